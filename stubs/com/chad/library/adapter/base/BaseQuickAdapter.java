// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base): one layout per row, child clicks, load-more.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends b_2> extends RecyclerView.Adapter<VH> {

    /** Click on a child view that a row registered with b_2.a(id). */
    public interface a {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final int layoutResId;
    private final List<T> data;
    private RecyclerView recyclerView;
    private a childClickListener;
    private LoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one row. */
    protected abstract void a(VH helper, T item);

    public void a(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    public void a(LoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        a(recyclerView);
    }

    public void a(a listener) {
        this.childClickListener = listener;
    }

    /** Enables or disables load-more; either way a load in progress is over. */
    public void a(boolean enable) {
        loadMoreEnabled = enable;
        loading = false;
    }

    /** Ends one load, so reaching the end again asks for the next. */
    public void e() {
        loading = false;
    }

    void onChildClick(View view, int position) {
        if (childClickListener != null && position != RecyclerView.NO_POSITION) {
            childClickListener.a(this, view, position);
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        b_2 holder = new b_2(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        a(holder, data.get(position));
        // The last row coming into view is the list reaching its end. The listener runs after
        // this layout pass, since it may change the data.
        if (position == data.size() - 1 && loadMoreEnabled && !loading && loadMoreListener != null && recyclerView != null) {
            loading = true;
            recyclerView.post(loadMoreListener::onLoadMore);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

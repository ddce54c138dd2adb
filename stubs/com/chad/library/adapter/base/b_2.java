// Stand-in for BaseRecyclerViewAdapterHelper's view holder (com.chad.library.adapter.base): row views by id, child-click registration.
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public b_2(View view) {
        super(view);
    }

    /** Sets the text of a TextView. */
    public b_2 a(int viewId, CharSequence text) {
        ((TextView) b(viewId)).setText(text);
        return this;
    }

    /** Reports clicks on this child to the adapter's listener of type BaseQuickAdapter.a. */
    public b_2 a(int viewId) {
        b(viewId).setOnClickListener(v -> adapter.onChildClick(v, getAdapterPosition()));
        return this;
    }

    /** Shows (VISIBLE) or hides (GONE). */
    public b_2 a(int viewId, boolean visible) {
        b(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Sets the image resource of an ImageView. */
    public b_2 a(int viewId, int imageResId) {
        ((ImageView) b(viewId)).setImageResource(imageResId);
        return this;
    }

    public View b(int viewId) {
        return itemView.findViewById(viewId);
    }
}

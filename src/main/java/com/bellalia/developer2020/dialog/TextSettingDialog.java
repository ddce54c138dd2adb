/*
 * A bottom-anchored overlay dialog with two tabs. The settings tab edits text size, speed, alpha
 * and one of eight colors; each value is written to KeyValueStore at once and the Listener is
 * told. The list tab shows TiciBean items page by page: requestPage sends the page number to
 * HomeFragment.handler, and results come back as a local broadcast to TiciReceiver, which fills
 * the list shared with the adapter. onCreate sets up the window, then runs initViews and then
 * bindListeners; the receiver is registered in initViews and unregistered in onDetachedFromWindow.
 */
package com.bellalia.developer2020.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.main.tabs.HomeFragment;
import com.bellalia.developer2020.main.videorecorder.ticiadapter.FloatTiciAdapter;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.utils.DensityUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部提词弹窗
 */

public class TextSettingDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and kept after dismissal; a refresh sets it to 1
     * and load-more adds one before it is sent to the handler.
     */
    private static int pageIndex = 1;

    /**
     * Id of the highlighted item; the adapter gets it when built in initViews and again after each
     * item tap.
     */
    private long ticiId;
    /**
     * Degrees applied to the root layout in applyRotation; 90 and 270 also change its height.
     */
    private int rotation = 0;

    private RelativeLayout rootLayout;
    private ImageView colorWhite, colorGray, colorGreen, colorCyan, colorBlue, colorPink, colorRed, colorOrange;
    private TickSeekBar sizeSeekBar, speedSeekBar, alphaSeekBar;
    private TextView sizeText, speedText, alphaText, wordSettingTab, wordChangeTab;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View wordSettingLayout, loadingView;
    private LinearLayoutManager layoutManager;
    private FloatTiciAdapter adapter;
    private TiciReceiver receiver;
    private Listener callback;

    private List<TiciBean> ticiList = new ArrayList<>();

    /**
     * One listener serves all three bars and tells them apart by view id.
     */
    private OnSeekChangeListener seekListener = new OnSeekChangeListener() {
        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
        }

        @Override
        public void onSeeking(SeekParams seekParams) {
            //正在滑动
            if (seekParams.seekBar.getId() == R.id.seekbar_size) {
                // Stored as a string; initViews reads it back with Integer.parseInt, so it must
                // stay an integer string.
                KeyValueStore.getDefault().putString("TAG_TEXTSIZE", String.valueOf(seekParams.progress));
                sizeText.setText(String.valueOf(seekParams.progress));
            } else if (seekParams.seekBar.getId() == R.id.seekbar_speed) {
                KeyValueStore.getDefault().putString("TAG_SPEED", String.valueOf(seekParams.progress));
                speedText.setText(String.valueOf(seekParams.progress));
            } else if (seekParams.seekBar.getId() == R.id.seekbar_alpha) {
                KeyValueStore.getDefault().putString("TAG_ALPHA", String.valueOf(seekParams.progress));
                alphaText.setText(String.valueOf(seekParams.progress));
            }
            // Runs on every onSeeking event, after the value is stored, so a listener that reads
            // KeyValueStore sees the new value.
            if (callback != null) {
                callback.onSeekChanged();
            }
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
        }
    };

    public TextSettingDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Fields are set before the dialog is shown because initViews reads ticiId when it builds the
     * adapter and applyRotation reads rotation.
     */
    public static TextSettingDialog newInstance(Context context, long ticiId, int rotation) {
        TextSettingDialog dialog = new TextSettingDialog(context);
        dialog.ticiId = ticiId;
        dialog.rotation = rotation;
        return dialog;
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rl_root);
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClicked(view));
        // Posted, so the rotation runs later on the UI thread rather than inside onCreate.
        rootLayout.post(() -> applyRotation());
        colorWhite = findViewById(R.id.iv_color_white);
        colorGray = findViewById(R.id.iv_color_E0E0E0);
        colorGreen = findViewById(R.id.iv_color_4DFC49);
        colorCyan = findViewById(R.id.iv_color_56F1FF);
        colorBlue = findViewById(R.id.iv_color_5D80FF);
        colorPink = findViewById(R.id.iv_color_FF51E5);
        colorRed = findViewById(R.id.iv_color_FF3456);
        colorOrange = findViewById(R.id.iv_color_FF9B3B);
        sizeSeekBar = findViewById(R.id.seekbar_size);
        speedSeekBar = findViewById(R.id.seekbar_speed);
        alphaSeekBar = findViewById(R.id.seekbar_alpha);
        sizeText = findViewById(R.id.tv_seekbar_size);
        speedText = findViewById(R.id.tv_seekbar_speed);
        alphaText = findViewById(R.id.tv_seekbar_alpha);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        wordSettingTab = findViewById(R.id.tv_word_setting);
        wordChangeTab = findViewById(R.id.tv_word_change);
        loadingView = findViewById(R.id.include_loading);
        wordSettingLayout = findViewById(R.id.rl_word_setting);

        // An empty key gives the defaults speed 10, size 40 and alpha 100; a stored value that is
        // not an integer makes parseInt throw.
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_SPEED"))) {
            speedSeekBar.setProgress(10);
        } else {
            speedSeekBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString("TAG_SPEED")));
        }
        // The label is read back from the bar, so it shows what the bar holds and not the raw
        // stored string.
        speedText.setText("" + speedSeekBar.getProgress());
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_TEXTSIZE"))) {
            sizeSeekBar.setProgress(40);
        } else {
            sizeSeekBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString("TAG_TEXTSIZE")));
        }
        sizeText.setText("" + sizeSeekBar.getProgress());
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_ALPHA"))) {
            alphaSeekBar.setProgress(100);
        } else {
            alphaSeekBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString("TAG_ALPHA")));
        }
        alphaText.setText("" + alphaSeekBar.getProgress());

        // The index order 0 to 7 (white, gray, green, cyan, blue, pink, red, orange) must match
        // the values onClick stores; any other value outlines no swatch.
        int colorSelect = KeyValueStore.getDefault().getInt("TAG_COLOR");
        switch (colorSelect) {
            case 0:
                colorWhite.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 1:
                colorGray.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 2:
                colorGreen.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 3:
                colorCyan.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 4:
                colorBlue.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 5:
                colorPink.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 6:
                colorRed.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
            case 7:
                colorOrange.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                break;
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list object; TiciReceiver clears and appends to it in place,
        // so the field must never be reassigned.
        adapter = new FloatTiciAdapter(ticiList, ticiId);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_dark);
        refreshLayout.setOnRefreshListener(() -> refreshList());
        adapter.bindToRecyclerView(recyclerView);
        // Load-more asks for pageIndex + 1; the adapter only calls this while setEnableLoadMore in
        // TiciReceiver has left it enabled.
        adapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, recyclerView);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClicked(baseQuickAdapter, view, position));

        // Registered here and unregistered in onDetachedFromWindow, so it listens only while the
        // dialog is attached.
        receiver = new TiciReceiver();
        IntentFilter filter = new IntentFilter("TAG_BROADCASTRECEIVER_TICI");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Only the tovideo child reacts, and only when a callback is set; with no callback the
     * highlight does not move either.
     */
    private void onItemChildClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tovideo) {
            if (callback != null) {
                ticiId = ticiList.get(position).getId();
                adapter.setCurrentId(ticiId);
                adapter.notifyDataSetChanged();
                callback.onTiciSelected(ticiList.get(position));
            }
        }
    }

    // 请求第 pageIndex 页的提词数据，加载更多时页码加一，否则回到第一页
    private void requestPage(boolean isLoadMore) {
        // For example, pageIndex 3 becomes 4 for load-more and 1 for a refresh.
        pageIndex = isLoadMore ? pageIndex + 1 : 1;
        // The page number travels as the message's obj with what 0; the loading view stays visible
        // until TiciReceiver calls onDataLoaded.
        if (HomeFragment.handler != null) {
            loadingView.setVisibility(View.VISIBLE);
            HomeFragment.handler.obtainMessage(0, pageIndex).sendToTarget();
        } else {
            // Nothing is asked for, so no broadcast ends this load: the page stays and the spinner
            // stops here.
            if (isLoadMore) {
                pageIndex--;
            }
            onDataLoaded();
        }
    }

    /**
     * Must run after initViews, which assigns every view field used here.
     */
    private void bindListeners() {
        colorWhite.setOnClickListener(this);
        colorGray.setOnClickListener(this);
        colorGreen.setOnClickListener(this);
        colorCyan.setOnClickListener(this);
        colorBlue.setOnClickListener(this);
        colorPink.setOnClickListener(this);
        colorRed.setOnClickListener(this);
        colorOrange.setOnClickListener(this);
        wordChangeTab.setOnClickListener(this);
        wordSettingTab.setOnClickListener(this);
        sizeSeekBar.setOnSeekChangeListener(seekListener);
        speedSeekBar.setOnSeekChangeListener(seekListener);
        alphaSeekBar.setOnSeekChangeListener(seekListener);
    }

    /**
     * Shared end of a load, reached from the broadcast and from requestPage when there is no
     * handler; it hides the loading view, stops the pull-to-refresh spinner and ends the adapter's
     * load-more state.
     */
    private void onDataLoaded() {
        loadingView.setVisibility(View.GONE);
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
    }

    /**
     * Clears every swatch to a transparent stroke so that exactly one outline remains after
     * onClick sets the chosen one.
     */
    private void resetColorBorders() {
        colorWhite.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorGray.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorGreen.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorCyan.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorBlue.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorPink.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorRed.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorOrange.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
    }

    private void loadNextPage() {
        requestPage(true);
    }

    private void refreshList() {
        requestPage(false);
    }

    /**
     * At 90 or 270 degrees the layout's height lies along the screen's width, so it is set to the
     * screen width; for example a 1080 px wide screen gives height 1080 px.
     */
    private void applyRotation() {
        if (rotation == 90 || rotation == 270) {
            rootLayout.getLayoutParams().height = DensityUtils.getScreenWidth(getContext());
        }
        rootLayout.setRotation(rotation);
    }

    /**
     * May be set or replaced at any time; every use checks it for null.
     */
    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Each color case clears all outlines, outlines the tapped swatch, stores its index (white
        // 0, gray 1, green 2, cyan 3, blue 4, pink 5, red 6, orange 7) and then notifies the
        // listener.
        switch (v.getId()) {
            case R.id.iv_color_white:
                resetColorBorders();
                colorWhite.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 0);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_5D80FF:
                resetColorBorders();
                colorBlue.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 4);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_FF3456:
                resetColorBorders();
                colorRed.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 6);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_56F1FF:
                resetColorBorders();
                colorCyan.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 3);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_4DFC49:
                resetColorBorders();
                colorGreen.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 2);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_E0E0E0:
                resetColorBorders();
                colorGray.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 1);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_FF9B3B:
                resetColorBorders();
                colorOrange.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 7);
                if (callback != null) callback.onColorSelected();
                break;
            case R.id.iv_color_FF51E5:
                resetColorBorders();
                colorPink.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 5);
                if (callback != null) callback.onColorSelected();
                break;
            // Switching to the list shows it and asks for page 1 on every tap, so the list reloads
            // from the start.
            case R.id.tv_word_change:
                wordChangeTab.setBackgroundResource(R.drawable.stroke_e68733_radius_5);
                wordSettingTab.setBackgroundResource(R.drawable.stroke_a8a8a8_radius_5);
                wordChangeTab.setTextColor(getContext().getResources().getColor(R.color.color_e68733));
                wordSettingTab.setTextColor(getContext().getResources().getColor(R.color.color_a8a8a8));
                wordSettingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                requestPage(false);
                break;
            // Switching back only swaps visibility and styling; it sends no request.
            case R.id.tv_word_setting:
                wordChangeTab.setBackgroundResource(R.drawable.stroke_a8a8a8_radius_5);
                wordSettingTab.setBackgroundResource(R.drawable.stroke_e68733_radius_5);
                wordChangeTab.setTextColor(getContext().getResources().getColor(R.color.color_a8a8a8));
                wordSettingTab.setTextColor(getContext().getResources().getColor(R.color.color_e68733));
                wordSettingLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, whose findViewById calls read this
        // layout.
        setContentView(R.layout.service_bottom_view);
        Window window = getWindow();
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and
        // older versions use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The window sits at the bottom and spans the full screen width.
        params.gravity = Gravity.BOTTOM;
        params.width = DensityUtils.getScreenWidth(getContext());
        window.setAttributes(params);
        initViews();
        bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * onDataLoaded runs first, so the spinner stops even when the intent is null. A missing page
     * extra counts as page 1 and clears the list. Load-more stays enabled only if the page had at
     * least 10 items; for example a page of 7 disables it.
     */
    private class TiciReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDataLoaded();
            if (intent == null) return;
            if (intent.getIntExtra("TAG_SERVICE_TICI_PAGE_NO", 1) == 1) {
                ticiList.clear();
            }
            List<TiciBean> beanList = (List<TiciBean>) intent.getSerializableExtra("TAG_SERVICE_TICI");
            adapter.setEnableLoadMore(beanList.size() >= 10);
            ticiList.addAll(beanList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only onTiciSelected passes data; for color and seek changes the listener must read the
     * values back from KeyValueStore.
     */
    public interface Listener {
        void onTiciSelected(TiciBean bean);

        void onColorSelected();

        void onSeekChanged();
    }
}

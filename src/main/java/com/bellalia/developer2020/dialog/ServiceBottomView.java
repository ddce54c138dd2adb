/*
 * Panel view, rotated a quarter turn, with a setting tab and a change tab. In the setting tab,
 * three tick seek bars store text size, speed and alpha as strings, and eight swatches store a
 * color index under TAG_COLOR; each change is then reported through ConfigChangeListener. The
 * change tab pages TiciBean items into a list. loadTici sends the page number to
 * HomeFragment.handler, and the reply arrives as a local broadcast that TiciReceiver, registered
 * only while the view is attached, adds to ticiBeans. The click handlers, the adapter and the
 * receiver share page, ticiBeans and curTiciBeanId.
 */
package com.bellalia.developer2020.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceBottomView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView colorWhite;
    private ImageView colorGray;
    private ImageView colorGreen;
    private ImageView colorCyan;
    private ImageView colorBlue;
    private ImageView colorPink;
    private ImageView colorRed;
    private ImageView colorOrange;
    private TextView   settingTab;
    private TextView   changeTab;
    /**
     * Shown while a request is outstanding and hidden again by onLoadFinished.
     */
    private View       loadingView;
    /**
     * Shown by the setting tab; the change tab shows refreshLayout instead, so after either tab
     * click one of the two is visible.
     */
    private View       settingPanel;
    private TickSeekBar sizeSeekBar;
    private TickSeekBar speedSeekBar;
    private TickSeekBar alphaSeekBar;

    private TextView sizeValue;
    private TextView speedValue;
    private TextView alphaValue;

    /**
     * Optional; every event checks it for null, and without it list item clicks change nothing.
     */
    private ConfigChangeListener configChangeListener;

    private LinearLayoutManager layoutManager;
    private TiciReceiver        ticiReceiver;

    private FloatTiciAdapter adapter;
    /**
     * The same list object the adapter was built with, so the receiver's clear and addAll show up
     * after notifyDataSetChanged.
     */
    private List<TiciBean>   ticiBeans    = new ArrayList<>();
    /**
     * Passed to the adapter at construction; the setter and an item click update the adapter's
     * current id.
     */
    private long             curTiciBeanId;
    /**
     * Each view pages on its own; a refresh or a tab switch resets it to 1.
     */
    private int              page         = 1;

    /**
     * One listener serves all three bars. Every seek step stores the new progress as a decimal
     * string, updates the matching label and notifies the listener, so values are saved during
     * dragging and not only on release.
     */
    private OnSeekChangeListener seekListener = new OnSeekChangeListener() {

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {

        }

        @Override
        public void onSeeking(SeekParams seekParams) {

            // Bars are told apart by view id; an id that matches none of them still reaches
            // onSeekChanged below.
            if (seekParams.seekBar.getId() == R.id.seekbar_size) {
                KeyValueStore.getDefault().putString("TAG_TEXTSIZE", String.valueOf(seekParams.progress));
                sizeValue.setText(String.valueOf(seekParams.progress));
            } else if (seekParams.seekBar.getId() == R.id.seekbar_speed) {
                KeyValueStore.getDefault().putString("TAG_SPEED", String.valueOf(seekParams.progress));
                speedValue.setText(String.valueOf(seekParams.progress));
            } else if (seekParams.seekBar.getId() == R.id.seekbar_alpha) {
                KeyValueStore.getDefault().putString("TAG_ALPHA", String.valueOf(seekParams.progress));
                alphaValue.setText(String.valueOf(seekParams.progress));
            }

            if (configChangeListener != null) {
                configChangeListener.onSeekChanged();
            }
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }

    };

    /**
     * Inflation must come before initViews, which finds the children, and initViews must come
     * before bindListeners, which uses the fields that initViews fills.
     */
    public ServiceBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.service_bottom_view, this, true);
        initViews();
        bindListeners();
    }

    private void onCloseClick(View v) {
        if (configChangeListener != null) {
            configChangeListener.onCloseRequested();
        }
    }

    /**
     * Only the child with id tovideo reacts. position indexes ticiBeans, the list the adapter
     * shows. The chosen id is pushed into the adapter and all rows are redrawn so the mark moves;
     * then the bean is handed to the listener.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.tovideo) {
            if (configChangeListener != null){
                curTiciBeanId = ticiBeans.get(position).getId();
                this.adapter.setCurrentId(curTiciBeanId);
                this.adapter.notifyDataSetChanged();
                configChangeListener.onTiciChosen(ticiBeans.get(position));
            }
        }
    }

    /**
     * loadMore false restarts at page 1. With no HomeFragment.handler nothing is requested, the
     * loading view stays hidden and the spinner stops.
     */
    private void loadTici(boolean loadMore) {
        if (!loadMore) {
            page = 1;
        }
        if (HomeFragment.handler != null){
            loadingView.setVisibility(View.VISIBLE);
            // the result arrives through the TAG_BROADCASTRECEIVER_TICI broadcast
            HomeFragment.handler.obtainMessage(0, page).sendToTarget();
        } else {
            onLoadFinished();
        }
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        // Turns the whole inner layout 90 degrees clockwise around its center.
        findViewById(R.id.rl_root).setRotation(90);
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

        sizeValue = findViewById(R.id.tv_seekbar_size);
        speedValue = findViewById(R.id.tv_seekbar_speed);
        alphaValue = findViewById(R.id.tv_seekbar_alpha);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);

        settingTab = findViewById(R.id.tv_word_setting);
        changeTab = findViewById(R.id.tv_word_change);
        loadingView = findViewById(R.id.include_loading);
        settingPanel = findViewById(R.id.rl_word_setting);

        // Stored values are read back as strings. An empty one, which getString returns for a
        // missing key, falls back to speed 10, size 40 and alpha 100. Values written by
        // seekListener are decimal ints, so they parse.
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_SPEED"))) {
            speedSeekBar.setProgress(10);
        } else {
            speedSeekBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString("TAG_SPEED")));
        }
        // The label reads the bar's progress, not the stored string, so it shows what the bar
        // accepted.
        speedValue.setText(speedSeekBar.getProgress() + "");

        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_TEXTSIZE"))) {
            sizeSeekBar.setProgress(40);
        } else {
            sizeSeekBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString("TAG_TEXTSIZE")));
        }
        sizeValue.setText(sizeSeekBar.getProgress() + "");

        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_ALPHA"))) {
            alphaSeekBar.setProgress(100);
        } else {
            alphaSeekBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString("TAG_ALPHA")));
        }
        alphaValue.setText(alphaSeekBar.getProgress() + "");

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // curTiciBeanId still holds its default of 0 here, until setCurTiciBeanId or an item click
        // changes it.
        adapter = new FloatTiciAdapter(ticiBeans,curTiciBeanId);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark);
        // A pull-to-refresh reloads through onRefresh, which starts again at the first page.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.bindToRecyclerView(recyclerView);
        // Reaching the end of the list calls onLoadMore, which requests the page number currently
        // held in page.
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Created once. It is registered and unregistered on attach and detach, so it receives
        // only while the view is in a window.
        ticiReceiver = new TiciReceiver();
    }

    private void bindListeners() {
        colorWhite.setOnClickListener(this);
        colorGray.setOnClickListener(this);
        colorGreen.setOnClickListener(this);
        colorCyan.setOnClickListener(this);
        colorBlue.setOnClickListener(this);
        colorPink.setOnClickListener(this);
        colorRed.setOnClickListener(this);
        colorOrange.setOnClickListener(this);
        changeTab.setOnClickListener(this);
        settingTab.setOnClickListener(this);

        sizeSeekBar.setOnSeekChangeListener(seekListener);
        speedSeekBar.setOnSeekChangeListener(seekListener);
        alphaSeekBar.setOnSeekChangeListener(seekListener);
    }

    /**
     * Ends any load: hides the loading view, stops the pull spinner, redraws the list and marks
     * the adapter's load-more step complete. It runs both when a reply arrives and when there is
     * no handler to ask.
     */
    private void onLoadFinished() {
        loadingView.setVisibility(GONE);

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
    }

    /**
     * Returns every swatch to the unselected stroke, so after a click only the tapped one carries
     * the highlight stroke.
     */
    private void resetColorBackgrounds() {
        colorWhite.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorGray.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorGreen.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorCyan.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorBlue.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorPink.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorRed.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
        colorOrange.setBackgroundResource(R.drawable.stroke_transparent_radius_1_29_29);
    }

    private void onLoadMore() {
        loadTici(true);
    }

    private void onRefresh() {
        loadTici(false);
    }

    @Override
    public void onClick(View v) {
        // Swatches store their index in FloatWindowService.textColors under TAG_COLOR, as
        // TextSettingDialog does.
        switch (v.getId()) {
            // Every swatch case follows the same steps: clear all highlights, highlight the tapped
            // swatch, store its index and notify. Indexes run from 0 to 7 in case order, white
            // first and orange last, so tapping iv_color_5D80FF stores 4.
            case R.id.iv_color_white:
                resetColorBackgrounds();
                colorWhite.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 0);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_E0E0E0:
                resetColorBackgrounds();
                colorGray.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 1);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_4DFC49:
                resetColorBackgrounds();
                colorGreen.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 2);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_56F1FF:
                resetColorBackgrounds();
                colorCyan.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 3);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_5D80FF:
                resetColorBackgrounds();
                colorBlue.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 4);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_FF51E5:
                resetColorBackgrounds();
                colorPink.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 5);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_FF3456:
                resetColorBackgrounds();
                colorRed.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 6);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            case R.id.iv_color_FF9B3B:
                resetColorBackgrounds();
                colorOrange.setBackgroundResource(R.drawable.stroke_939393_radius_1_29_29);
                KeyValueStore.getDefault().putInt("TAG_COLOR", 7);
                if (configChangeListener != null) {
                    configChangeListener.onColorChanged();
                }
                break;
            // Shows the settings panel and hides the list; nothing is loaded.
            case R.id.tv_word_setting:
                changeTab.setBackgroundResource(R.drawable.stroke_a8a8a8_radius_5);
                settingTab.setBackgroundResource(R.drawable.stroke_e68733_radius_5);
                changeTab.setTextColor(getContext().getResources().getColor(R.color.color_a8a8a8));
                settingTab.setTextColor(getContext().getResources().getColor(R.color.color_e68733));
                settingPanel.setVisibility(VISIBLE);
                refreshLayout.setVisibility(GONE);
                break;
            // Moves the highlight to this tab, shows the list and reloads, so every switch to this
            // tab refetches the first page.
            case R.id.tv_word_change:
                changeTab.setBackgroundResource(R.drawable.stroke_e68733_radius_5);
                settingTab.setBackgroundResource(R.drawable.stroke_a8a8a8_radius_5);
                changeTab.setTextColor(getContext().getResources().getColor(R.color.color_e68733));
                settingTab.setTextColor(getContext().getResources().getColor(R.color.color_a8a8a8));
                settingPanel.setVisibility(GONE);
                refreshLayout.setVisibility(VISIBLE);
                loadTici(false);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached, so a view attached again still gets its results.
        IntentFilter filter = new IntentFilter("TAG_BROADCASTRECEIVER_TICI");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(ticiReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(ticiReceiver);
    }

    /**
     * Replaces any earlier listener; passing null turns all reports off.
     */
    public void setConfigChangeListener(ConfigChangeListener configChangeListener) {
        this.configChangeListener = configChangeListener;
    }

    /**
     * The adapter exists once the constructor has run, so this can be called any time after that;
     * every row is redrawn so the current mark moves.
     */
    public void setCurTiciBeanId(long id){
        this.curTiciBeanId = id;
        adapter.setCurrentId(id);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles each reply to loadTici. When page is 1 the load is a fresh one, so the list is
     * cleared before the new items go in. A reply of fewer than 10 items turns load-more off and
     * leaves page unchanged; a reply of 10 or more turns it on and advances page. For example, a
     * refresh that gets 10 items leaves page at 2, so the next scroll asks for page 2; a reply of
     * 4 then brings the list to 14 items and stops further paging.
     */
    private class TiciReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            onLoadFinished();
            if (page == 1){
                ticiBeans.clear();
            }
            // The extra must be present and hold a list of TiciBean, because its size is read
            // next.
            List<TiciBean> tempTici = (List<TiciBean>) intent.getSerializableExtra("TAG_SERVICE_TICI");
            if (tempTici.size() < 10){
                adapter.setEnableLoadMore(false);
            } else {
                adapter.setEnableLoadMore(true);
                page = page +1;
            }

            // Items are appended after the clear above, so after a page 1 reply the list holds
            // exactly that reply.
            ticiBeans.addAll(tempTici);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reports from the panel: a seek bar moved, a list item was chosen, a swatch was tapped, or
     * the close button was pressed. Seek and color values are already stored in KeyValueStore when
     * their callbacks run.
     */
    public interface ConfigChangeListener {

        void onSeekChanged();

        void onTiciChosen(TiciBean bean);

        void onColorChanged();

        void onCloseRequested();
    }

}

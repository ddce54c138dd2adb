/*
 * Shows a draggable, resizable floating overlay that scrolls a text in a marquee, started through
 * start() with a serialized TiciBean extra. onCreate builds the window parameters and restores the
 * saved position and size, and onStartCommand inflates and attaches the view once, then loads the
 * text. Display settings (speed, size, background alpha, colour, margin) are read from
 * KeyValueStore into the marquee, and the settings dialog re-applies them through its callbacks.
 * DragTouchListener moves or resizes the window and writes x, y, width and height back to the
 * store on every move event, and onCreate reads them on the next start. Countdown subscriptions
 * share the disposables container, which onDestroy disposes before removing the view.
 */
package com.bellalia.developer2020.main.videorecorder.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bellalia.developer2020.QMallApplication;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.FloatWindowBaseBinding;
import com.bellalia.developer2020.dialog.TextSettingDialog;
import com.bellalia.developer2020.entity.TiciBean;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.utils.CountdownHelper;
import com.bellalia.developer2020.utils.DensityUtils;

/**
 * Description:悬浮窗服务，创建悬浮窗
 */
public class FloatWindowService extends Service implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only when a view was inflated.
     */
    public static boolean running;
    /**
     * Colour choices indexed by the stored TAG_COLOR value; index 0 and out-of-range indexes are
     * shown as white by applyTextSettings.
     */
    public static int[] textColors = new int[]{
            R.color.white,
            R.color.color_E0E0E0,
            R.color.color_4DFC49,
            R.color.color_56F1FF,
            R.color.color_5D80FF,
            R.color.color_FF51E5,
            R.color.color_FF3456,
            R.color.color_FF9B3B};

    protected int screenWidth;
    protected int screenHeight;
    /**
     * Holds the countdown subscriptions from onCreate and runCountdown; disposing it in onDestroy
     * stops their callbacks from touching the views after the service ends.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private FloatWindowBaseBinding binding;
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private View floatView;
    /**
     * Text currently shown; its id is passed to the settings dialog, or 0 when nothing has been
     * loaded.
     */
    private TiciBean currentTici;
    /**
     * Edges of the window captured on ACTION_DOWN and moved by the shift methods while resizing;
     * their differences give the new width and height.
     */
    private int leftEdge;
    private int rightEdge;
    private int topEdge;
    private int bottomEdge;
    private int rotation = 0;
    private int spare = 0;
    /**
     * Resize floor in pixels: a width or height at or below these values is rejected by
     * DragTouchListener.
     */
    private int minWidth = 320;
    private int minHeight = 320;

    /**
     * Wraps the model under KEY_MODEL, the key onStartCommand reads; any exception from
     * startService is printed and swallowed, so the caller always continues.
     */
    public static void start(Activity context, TiciBean model) {
        try {
            Intent intent = new Intent(context, FloatWindowService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MODEL", model);
            intent.putExtras(bundle);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons wired in setClickListeners; the binding exists by then because
        // listeners are only set after the view is bound.
        switch (v.getId()) {
            case R.id.iv_float_window_play:
                // While scrolling, play runs the countdown, whose finish pauses the scroll and
                // switches to the pause icon; otherwise scrolling starts and the play icon is
                // shown.
                if (binding.marqueeText.isScrolling()) {
                    runCountdown();
                    return;
                }
                binding.marqueeText.startScroll();
                binding.playButton.setImageResource(R.mipmap.ic_float_window_play);
                break;
            case R.id.iv_float_window_set:
                // The dialog gets the application instance, the current text id (0 if none) and
                // the current rotation.
                TextSettingDialog dialog = TextSettingDialog.newInstance(QMallApplication.instance,
                        currentTici != null ? currentTici.getId() : 0L,
                        rotation);
                // The callbacks apply dialog changes live: a seek change re-runs every text
                // setting, a selection replaces the text, and a colour pick recolours it.
                dialog.setCallback(new TextSettingDialog.Listener() {
                    @Override
                    public void onSeekChanged() {
                        applyTextSettings();
                    }

                    @Override
                    public void onTiciSelected(TiciBean model) {
                        currentTici = model;
                        // The leading newline matches the text format set in onStartCommand.
                        binding.marqueeText.setText("\n" + currentTici.getContent());
                        binding.marqueeText.startScroll();
                    }

                    @Override
                    public void onColorSelected() {
                        int colorIndex = KeyValueStore.getDefault().getInt("TAG_COLOR");
                        if (colorIndex != 0) {
                            binding.marqueeText.getTextView().setTextColor(getResources().getColor(textColors[colorIndex]));
                        } else {
                            binding.marqueeText.getTextView().setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                });
                dialog.show();

                break;
            case R.id.iv_float_window_replay:
                resetScroll();
                binding.playButton.setImageResource(R.mipmap.ic_float_window_play);
                break;
            case R.id.iv_float_window_hor:
                rotateView();
                break;
            case R.id.iv_float_window_close:
                // stopSelf leads to onDestroy, which removes the overlay view.
                ActivityUtils.exit(QMallApplication.instance);
                stopSelf();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("进入服务1","进入服务1");
        running = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        //    通过WindowManager生成LayoutParams对象为了悬浮窗显示
        windowParams = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is required for overlays from Android O; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowParams.format = PixelFormat.RGBA_8888;
        // With left-top gravity, x and y are offsets from the screen's top-left corner, which the
        // drag arithmetic adds to directly.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable keeps key input with the app underneath; not touch-modal lets touches
        // outside the window pass through to it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;


        // These values are written by DragTouchListener on every move event.
        int savedX = KeyValueStore.getDefault().getInt("TAG_SERVICE_VIEW_X");
        int savedY = KeyValueStore.getDefault().getInt("TAG_SERVICE_VIEW_Y");
        int savedWidth = KeyValueStore.getDefault().getInt("TAG_SERVICE_VIEW_WIDTH");
        int savedHeight = KeyValueStore.getDefault().getInt("TAG_SERVICE_VIEW_HEIGHT");

        // Only positive values are restored. Position 0 or negative stays at the default 0, and a
        // saved width of -1 (MATCH_PARENT saved after a plain drag) falls back to MATCH_PARENT.
        if (savedX > 0) {
            windowParams.x = savedX;
        }
        if (savedY > 0) {
            windowParams.y = savedY;
        }
        if (savedWidth > 0) {
            windowParams.width = savedWidth;
        } else {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (savedHeight > 0) {
            windowParams.height = savedHeight;
        } else {
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Hides the tip after a five-step countdown; the null checks cover the binding not having
        // been created yet, since it is built in attachView from onStartCommand.
        CountdownHelper.countdown(disposables, 5, new CountdownHelper.CountdownCallback() {
            @Override
            public void onTick(String second) {
            }

            @Override
            public void onFinish() {
                if (binding != null && binding.tipView != null) {
                    binding.tipView.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal runs before the early return, so countdowns stop even when no view was
        // inflated.
        disposables.dispose();
        if (floatView == null) {
            return;
        }

        // Without overlay permission the view was never added.
        if (floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        windowManager = null;
        running = false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("进入服务2","进入服务2");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("进入服务3","进入服务3");
        // attachView runs on every start command but inflates only the first time, so later
        // commands only reload the text.
        attachView();

        // The intent can be null when the system restarts the service, and then the previous text
        // is kept.
        if (intent != null && intent.getExtras() != null){
            currentTici = (TiciBean) intent.getExtras().getSerializable("KEY_MODEL");
            // Empty content leaves the marquee untouched, though currentTici is still replaced.
            if (currentTici != null && !TextUtils.isEmpty(currentTici.getContent())){
                binding.marqueeText.setText("\n"+currentTici.getContent());
                binding.marqueeText.startScroll();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void attachView() {
        if (floatView == null) {
            // Inflated with no parent because the WindowManager hosts it as its own window.
            floatView = LayoutInflater.from(this).inflate(R.layout.service_float_window, null);
            binding = DataBindingUtil.bind(floatView);

            // Settings run before setClickListeners, so the scroll listener installed there
            // (onMarqueeRestart) replaces the one applyTextSettings installs; a later re-apply
            // from the dialog swaps it back to onMarqueeStop.
            applyTextSettings();

            applyLayoutParams();

            setClickListeners();
        }

        // The view is added once, only before API 23 or when overlay permission has been granted.
        // Without it the view stays detached, but the touch listeners below are still set.
        if (floatView.getParent() == null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            windowManager.addView(floatView, windowParams);
        }

        // New listeners replace the previous ones on each start command; the scale button shares
        // the class, and ACTION_DOWN tells them apart by view id.
        floatView.setOnTouchListener(new DragTouchListener());
        binding.scaleButton.setOnTouchListener(new DragTouchListener());
    }

    private void setClickListeners() {
        binding.playButton.setOnClickListener(this);
        binding.replayButton.setOnClickListener(this);
        binding.horizontalButton.setOnClickListener(this);
        binding.settingButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        // Called with the start and current scroll offsets; see onMarqueeRestart.
        binding.marqueeText.setScrollPositionListener(this::onMarqueeRestart);
    }

    private void applyLayoutParams() {

        // The marquee height is fixed at 260 dp converted to pixels, whatever the saved window
        // size.
        binding.marqueeText.getLayoutParams().height = DensityUtils.dp2px(this, 260.0f);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.marqueeText.getLayoutParams();
        // The stored margin is applied to both sides as a raw pixel value.
        params.leftMargin = KeyValueStore.getDefault().getInt("TAG_MARGIN");
        params.rightMargin = KeyValueStore.getDefault().getInt("TAG_MARGIN");
        // Setting the params back makes the view lay out again with the new height and margins.
        binding.marqueeText.setLayoutParams(params);

        Log.i("Activity1111"," width="+binding.marqueeText.getLayoutParams().width+",height="+binding.marqueeText.getLayoutParams().height);

    }


    /**
     * This restarts scrolling only when currentY is 0 and nothing is scrolling, and
     * it also resets the play icon.
     */
    private void onMarqueeRestart(int initialY, int currentY) {
        // Only reacts when the scroll is back at the top.
        if (0 != currentY) {
            return;
        }

        if (binding.marqueeText.isScrolling()) {
            return;
        }

        binding.marqueeText.startScroll();
        binding.playButton.setImageResource(R.mipmap.ic_float_window_play);
    }


    /**
     * Reads each setting from KeyValueStore and falls back to a default when it is empty. Text
     * size is 40 sp when unset, else 20 plus the stored value, so "10" gives 30 sp. This runs at
     * inflation and again on every dialog seek change.
     */
    private void applyTextSettings() {
        TextView textView = binding.marqueeText.getTextView();

        // 设置速度
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_SPEED"))) {
            // Unset speed uses 10 without pausing.
            binding.marqueeText.setMarqueeSpeed(10);
        } else {
            int oldSpeed = binding.marqueeText.getMarqueeSpeed();
            // The stored value is offset by one, so "4" gives speed 5; a non-numeric string makes
            // parseInt throw.
            int newSpeed = Integer.parseInt(KeyValueStore.getDefault().getString("TAG_SPEED")) + 1;
            binding.marqueeText.setMarqueeSpeed(newSpeed);
            // A changed speed while scrolling pauses the marquee; an unchanged speed leaves it
            // running.
            if (oldSpeed != newSpeed && binding.marqueeText.isScrolling()) {
                binding.marqueeText.pauseScroll();
            }
        }

        // 设置字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_TEXTSIZE")) ? 40 : 20 + (Integer.parseInt(KeyValueStore.getDefault().getString("TAG_TEXTSIZE"))));
        // Replaces the listener from setClickListeners with onMarqueeStop, which restarts the
        // scroll without resetting the play icon.
        binding.marqueeText.setScrollPositionListener(this::onMarqueeStop);

        // 设置透明度
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_ALPHA"))) {
            // Unset alpha gives a mostly transparent background (50 of 255).
            binding.backgroundView.getBackground().setAlpha(50);
        } else {
            // Each stored step removes 2.5 alpha, with integer division: a value of 40 gives 255 -
            // 200 / 2 = 155, and 3 gives 255 - 15 / 2 = 248.
            binding.backgroundView.getBackground().setAlpha(255 - Integer.parseInt(KeyValueStore.getDefault().getString("TAG_ALPHA")) * 5 / 2);
        }

        // 设置文字颜色
        int colorIndex = KeyValueStore.getDefault().getInt("TAG_COLOR");
        // Index 0 and any index past the array end both give white.
        if (colorIndex == 0 || colorIndex >= textColors.length) {
            binding.marqueeText.getTextView().setTextColor(getResources().getColor(R.color.white));
        } else {
            binding.marqueeText.getTextView().setTextColor(getResources().getColor(textColors[colorIndex]));
        }
    }

    /**
     * Cycles the rotation 0, 90, 180, 270, 0 on each press, turning the text box and the countdown
     * image by the same angle and swapping the box's width and height each time.
     */
    private void rotateView() {
        if (rotation == 0) {
            rotation = 90;

            // For a 600x300 box this shifts by (150, -150), so the swapped box turned about its
            // centre lines up with the original bounds.
            binding.rotateLayout.setTranslationX((binding.rotateLayout.getWidth() - binding.rotateLayout.getHeight()) / 2);
            binding.rotateLayout.setTranslationY((binding.rotateLayout.getHeight() - binding.rotateLayout.getWidth()) / 2);
            Log.e("TAG", binding.rotateLayout.getLeft() + " " + binding.rotateLayout.getTop() + " " + binding.rotateLayout.getRight() + " " + binding.rotateLayout.getBottom());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rotateLayout.getLayoutParams();
            int width = binding.rotateLayout.getWidth();
            int height = binding.rotateLayout.getHeight();
            // Width and height come from the current measured size, so each step swaps them
            // relative to the previous step; two steps restore the original shape.
            layoutParams.width = height;
            layoutParams.height = width;

            binding.rotateLayout.setLayoutParams(layoutParams);
            binding.rotateLayout.setRotation(90);
            binding.countdownView.setRotation(90);
            Log.e("TAG1", binding.rotateLayout.getLeft() + " " + binding.rotateLayout.getTop() + " " + binding.rotateLayout.getRight() + " " + binding.rotateLayout.getBottom());
        } else if (rotation == 90) {
            rotation = 180;
            // At 180 and 0 the box keeps its own orientation, so the quarter-turn offset is
            // cleared.
            binding.rotateLayout.setTranslationX(0);
            binding.rotateLayout.setTranslationY(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rotateLayout.getLayoutParams();
            int width = binding.rotateLayout.getWidth();
            int height = binding.rotateLayout.getHeight();
            layoutParams.width = height;
            layoutParams.height = width;
            binding.rotateLayout.setLayoutParams(layoutParams);
            binding.rotateLayout.setRotation(180);
            binding.countdownView.setRotation(180);
        } else if (rotation == 180) {
            rotation = 270;
            binding.rotateLayout.setTranslationX((binding.rotateLayout.getWidth() - binding.rotateLayout.getHeight()) / 2);
            binding.rotateLayout.setTranslationY((binding.rotateLayout.getHeight() - binding.rotateLayout.getWidth()) / 2);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rotateLayout.getLayoutParams();
            int width = binding.rotateLayout.getWidth();
            int height = binding.rotateLayout.getHeight();
            layoutParams.width = height;
            layoutParams.height = width;
            binding.rotateLayout.setLayoutParams(layoutParams);
            binding.rotateLayout.setRotation(270);
            binding.countdownView.setRotation(270);
        } else {
            rotation = 0;
            binding.rotateLayout.setTranslationX(0);
            binding.rotateLayout.setTranslationY(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rotateLayout.getLayoutParams();
            int width = binding.rotateLayout.getWidth();
            int height = binding.rotateLayout.getHeight();
            layoutParams.width = height;
            layoutParams.height = width;
            binding.rotateLayout.setLayoutParams(layoutParams);
            binding.rotateLayout.setRotation(0);
            binding.countdownView.setRotation(0);
        }
    }

    /**
     * The shift methods only move the recorded edges; onTouch turns them into the new window size.
     * The view argument is not used.
     */
    private void shiftRight(View v, int step) {
        rightEdge += step;
    }

    private void shiftLeft(View v, int step) {
        leftEdge += step;
    }

    private void shiftTop(View v, int step) {
        topEdge += step;

        Log.e("TAG TOP", "MOVE " + topEdge);
        Log.e("TAG TOP1", "MOVE " + topEdge);

    }

    private void shiftBottom(View v, int step) {
        bottomEdge += step;
    }

    /**
     * Same restart at the top as onMarqueeRestart, but leaves the play icon as it is.
     */
    private void onMarqueeStop(int initialY, int currentY) {
        if (0 != currentY) {
            return;
        }

        if (binding.marqueeText.isScrolling()) {
            return;
        }

        binding.marqueeText.startScroll();
    }

    /**
     * Shows the countdown image over the text, swaps the image on each tick, and on finish hides
     * it, shows the pause icon and pauses a running scroll.
     */
    private void runCountdown() {
        binding.countdownView.setVisibility(View.VISIBLE);
        CountdownHelper.countdown(disposables, 4, new CountdownHelper.CountdownCallback() {
            @Override
            public void onTick(String second) {
                // Second "4" shows the "three" image, so each image lags its second by one, and "1"
                // shows the start image.
                if (TextUtils.equals(second, "4")) {
                    binding.countdownView.setImageResource(R.mipmap.ic_video_record_three);
                } else if (TextUtils.equals(second, "3")) {
                    binding.countdownView.setImageResource(R.mipmap.ic_video_record_two);
                } else if (TextUtils.equals(second, "2")) {
                    binding.countdownView.setImageResource(R.mipmap.ic_video_record_one);
                } else if (TextUtils.equals(second, "1")) {
                    binding.countdownView.setImageResource(R.mipmap.ic_video_record_start);
                }
            }

            @Override
            public void onFinish() {
                binding.countdownView.setVisibility(View.GONE);
                binding.playButton.setImageResource(R.mipmap.ic_float_window_pause);

                if (binding.marqueeText.isScrolling()) {
                    binding.marqueeText.pauseScroll();
                }
            }
        });
    }

    /**
     * Makes sure the marquee is scrolling, then puts the text view back at the top so the text
     * starts over.
     */
    private void resetScroll() {
        if (!binding.marqueeText.isScrolling()) {
            binding.marqueeText.startScroll();
        }
        binding.marqueeText.getTextView().setScrollY(0);
    }

    /**
     * Drags the floating window, or resizes it while the scale handle is held.
     */
    private class DragTouchListener implements View.OnTouchListener {

        /**
         * Last pointer position in screen coordinates, refreshed on every move so that each step
         * is relative to the previous event.
         */
        private int downRawX;
        private int downRawY;
        /**
         * Chosen on ACTION_DOWN: true only when the touch started on the scale button.
         */
        private boolean scaling;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();

            // Edges start from the window view's current bounds each time a gesture begins.
            leftEdge = floatView.getLeft();
            rightEdge = floatView.getRight();
            topEdge = floatView.getTop();
            bottomEdge = floatView.getBottom();

            scaling = v.getId() == R.id.iv_float_window_scale;
            Log.e("TAG1", "DOWN   " + binding.rotateLayout.getLeft() + " " + binding.rotateLayout.getTop() + " " + binding.rotateLayout.getRight() + " " + binding.rotateLayout.getBottom());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // Raw coordinates are used because the window itself moves under the finger,
                    // which would shift view-relative coordinates.
                    int stepX = rawX - downRawX;
                    int stepY = rawY - downRawY;

                    downRawX = rawX;
                    downRawY = rawY;
                    // A plain drag moves the window by the step; for example x 100 and stepX 12
                    // gives x 112.
                    if (!scaling) {
                        windowParams.x = windowParams.x + stepX;
                        windowParams.y = windowParams.y + stepY;
                        windowManager.updateViewLayout(v, windowParams);
                    } else {
                        // The edges that move follow the handle's on-screen corner for each
                        // rotation. When the left or top edge moves, x or y is shifted too, so the
                        // opposite side stays in place.
                        if (rotation == 0) {
                            shiftRight(v, stepX);
                            shiftBottom(v, stepY);
                        } else if (rotation == 90) {
                            shiftLeft(v, stepX);
                            shiftBottom(v, stepY);
                            windowParams.x = windowParams.x + stepX;
                        } else if (rotation == 180) {
                            shiftLeft(v, stepX);
                            shiftTop(v, stepY);
                            windowParams.x = windowParams.x + stepX;
                            windowParams.y = windowParams.y + stepY;
                        } else {
                            shiftRight(v, stepX);
                            shiftTop(v, stepY);
                            windowParams.y = windowParams.y + stepY;
                        }

                        // For example, edges 0 and 600 with stepX -300 give width 300, which is at
                        // or below minWidth; the event is ignored and nothing is saved, but the
                        // edge keeps its shifted value for the next step.
                        int width = Math.abs(rightEdge - leftEdge);
                        int height = Math.abs(bottomEdge - topEdge);

                        if (width <= minWidth || height <= minHeight) {
                            return true;
                        }
                        windowParams.width = width;
                        windowParams.height = height;

                        // The inner box gets the same size, swapped at 90 and 270 so that after
                        // rotation it fills the window.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rotateLayout.getLayoutParams();
                        if (rotation == 0 || rotation == 180) {
                            layoutParams.width = width;
                            layoutParams.height = height;

                            // Moves the box by the difference between its new centre and the
                            // current pivot so it stays centred in the resized window.
                            binding.rotateLayout.setTranslationX(width / 2 - binding.rotateLayout.getPivotX());
                            binding.rotateLayout.setTranslationY(height / 2 - binding.rotateLayout.getPivotY());
                        } else {
                            layoutParams.height = width;
                            layoutParams.width = height;

                            // At quarter turns the x and y offsets are taken from the opposite
                            // axes, because the box is drawn rotated.
                            binding.rotateLayout.setTranslationX(binding.rotateLayout.getPivotY() - height / 2);
                            binding.rotateLayout.setTranslationY(binding.rotateLayout.getPivotX() - width / 2);
                        }
                        binding.rotateLayout.setLayoutParams(layoutParams);
                        windowManager.updateViewLayout(floatView, windowParams);
                        Log.e("TAG1", "MOVE " + windowParams.x + " " + windowParams.y + " " + windowParams.width + " " + windowParams.height);
                        Log.e("TAG1", "MOVE1 " + leftEdge + " " + topEdge + " " + rightEdge + " " + bottomEdge);
                        Log.e("TAG1", "MOVE2 " + binding.rotateLayout.getX() + " " + binding.rotateLayout.getY() + " " + binding.rotateLayout.getPivotX() + " " + binding.rotateLayout.getPivotY() + " " + binding.rotateLayout.getWidth() + " " + binding.rotateLayout.getHeight());
                    }
                    // Stored after every move, including plain drags, so onCreate restores the
                    // latest position and size; a width still at MATCH_PARENT is stored as -1.
                    KeyValueStore.getDefault().putInt("TAG_SERVICE_VIEW_X", windowParams.x);
                    KeyValueStore.getDefault().putInt("TAG_SERVICE_VIEW_Y", windowParams.y);
                    KeyValueStore.getDefault().putInt("TAG_SERVICE_VIEW_WIDTH", windowParams.width);
                    KeyValueStore.getDefault().putInt("TAG_SERVICE_VIEW_HEIGHT", windowParams.height);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Clears the resize mode and lays the box out again with its final size; the
                    // event then falls through to return false.
                    scaling = false;
                    binding.rotateLayout.requestLayout();
                    binding.rotateLayout.invalidate();
                    break;
            }
            return false;
        }
    }
}

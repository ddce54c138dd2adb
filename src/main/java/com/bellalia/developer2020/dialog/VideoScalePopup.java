/*
 * A popup offering four aspect-ratio choices. When built, it swaps in the enabled icon for the
 * choice stored under TAG_INCODING_SIZE_LEVEL_POS. A tap passes that choice's index (9:16 is 0,
 * 3:4 is 1, 1:1 is 2, video is 3) to the Listener and closes the popup; the popup itself never
 * writes the stored value.
 */
package com.bellalia.developer2020.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bellalia.developer2020.QMallApplication;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.utils.DensityUtils;

public class VideoScalePopup extends PopupWindow implements View.OnClickListener {

    private Listener ratioListener;
    private ImageView ratio1x1View, ratio3x4View, ratio9x16View, ratioVideoView;

    /**
     * Focusable and outside-touchable with a non-null background, so a touch outside the popup
     * dismisses it.
     */
    public VideoScalePopup(Activity context, Listener listener) {
        super(context);
        this.ratioListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_video_scale_size, null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // 设置弹出窗体的背景
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(background);
        bindViews(view);
    }

    private void bindViews(View view) {
        ratio1x1View = view.findViewById(R.id.iv_1_1);
        ratio3x4View = view.findViewById(R.id.iv_3_4);
        ratio9x16View = view.findViewById(R.id.iv_9_16);
        ratioVideoView = view.findViewById(R.id.iv_video);
        ratio1x1View.setOnClickListener(this);
        ratio3x4View.setOnClickListener(this);
        ratio9x16View.setOnClickListener(this);
        ratioVideoView.setOnClickListener(this);

        // The index mapping must match the values onClick sends; only the stored choice gets its
        // enabled icon, and an unknown index changes none.
        switch (KeyValueStore.getDefault().getInt("TAG_INCODING_SIZE_LEVEL_POS")) {
            case 0:
                ratio9x16View.setImageResource(R.mipmap.qn_resize_9_16_enable);
                break;
            case 1:
                ratio3x4View.setImageResource(R.mipmap.qn_resize_3_4_enable);
                break;
            case 2:
                ratio1x1View.setImageResource(R.mipmap.qn_resize_1_1_enable);
                break;
            case 3:
                ratioVideoView.setImageResource(R.mipmap.qn_resize_video_enable);
                break;
            default:
                break;
        }
    }

    /**
     * Screen size comes from the application context, not the anchor's, and the offsets are
     * computed from the anchor's on-screen top-left corner.
     */
    public void showAbove(View root) {
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        // Gravity.NO_GRAVITY makes x and y absolute screen coordinates. x is the anchor's left minus half
        // the screen width, and y is its top minus 80dp. Example: an anchor at x 540 on a screen
        // 1080 px wide gives x 0.
        this.showAtLocation(root, Gravity.NO_GRAVITY,
                location[0] - DensityUtils.getScreenWidth(QMallApplication.instance.getBaseContext()) / 2,
                location[1] - DensityUtils.dp2px(QMallApplication.instance.getBaseContext(), 80f));
    }

    @Override
    public void onClick(View v) {
        // Each case returns before dismiss when no listener is set, so with a null listener the
        // popup stays open.
        switch (v.getId()) {
            case R.id.iv_1_1:
                if (ratioListener == null) return;
                ratioListener.videoRatio(2);
                dismiss();
                break;
            case R.id.iv_3_4:
                if (ratioListener == null) return;
                ratioListener.videoRatio(1);
                dismiss();
                break;
            case R.id.iv_9_16:
                if (ratioListener == null) return;
                ratioListener.videoRatio(0);
                dismiss();
                break;
            case R.id.iv_video:
                if (ratioListener == null) return;
                ratioListener.videoRatio(3);
                dismiss();
                break;
        }
    }

    /**
     * position is the same 0 to 3 index that bindViews reads from TAG_INCODING_SIZE_LEVEL_POS.
     */
    public interface Listener {
        void videoRatio(int position);
    }
}

/*
 * Finds eleven views of the floating window under the given root once, in the constructor, and
 * holds them as public final fields. Only this base declares them; FloatWindowBindingImpl just
 * calls this constructor.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView1;

/**
 * Views of service_float_window as FloatWindowService reads them; the mapper builds
 * FloatWindowBindingImpl.
 */
public abstract class FloatWindowBaseBinding extends NoVariableBinding {

    public final FrameLayout rotateLayout;
    /**
     * Typed as plain View, so any view class may sit under background_view.
     */
    public final View backgroundView;
    /**
     * The assignment casts to VerticalMarqueeTextView1, so the layout must use that class under
     * marquee_text or construction throws ClassCastException.
     */
    public final VerticalMarqueeTextView1 marqueeText;
    public final TextView tipView;
    public final ImageView countdownView;
    public final ImageView playButton;
    public final ImageView replayButton;
    public final ImageView horizontalButton;
    public final ImageView settingButton;
    public final ImageView closeButton;
    public final ImageView scaleButton;

    protected FloatWindowBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        rotateLayout = root.findViewById(R.id.rotate_layout);
        backgroundView = root.findViewById(R.id.background_view);
        marqueeText = root.findViewById(R.id.marquee_text);
        tipView = root.findViewById(R.id.tip_view);
        countdownView = root.findViewById(R.id.countdown_view);
        // From here the field names differ from the ids: iv_float_window_play, replay, hor, set,
        // close and scale become playButton through scaleButton.
        playButton = root.findViewById(R.id.iv_float_window_play);
        replayButton = root.findViewById(R.id.iv_float_window_replay);
        horizontalButton = root.findViewById(R.id.iv_float_window_hor);
        settingButton = root.findViewById(R.id.iv_float_window_set);
        closeButton = root.findViewById(R.id.iv_float_window_close);
        scaleButton = root.findViewById(R.id.iv_float_window_scale);
    }
}

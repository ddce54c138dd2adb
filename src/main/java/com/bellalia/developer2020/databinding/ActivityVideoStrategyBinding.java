/*
 * Finds the explanation text and the video button under the given root once, in the constructor,
 * and exposes them as final fields.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_video_strategy.
 */
public class ActivityVideoStrategyBinding extends NoVariableBinding {

    public final TextView tvExplain;
    public final Button btnVideo;

    public ActivityVideoStrategyBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Returns null rather than throwing when tv_explain is absent.
        tvExplain = root.findViewById(R.id.tv_explain);
        btnVideo = root.findViewById(R.id.btn_video);
    }
}

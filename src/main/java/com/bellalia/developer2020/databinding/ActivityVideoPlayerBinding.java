/*
 * Finds the video view and the back image under the given root once, at construction, and keeps
 * them as public final fields.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_video_player.
 */
public class ActivityVideoPlayerBinding extends NoVariableBinding {

    public final VideoView videoView;
    public final ImageView ivBack;

    public ActivityVideoPlayerBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The cast to VideoView happens on assignment, so another widget class under this id
        // throws ClassCastException.
        videoView = root.findViewById(R.id.video_view);
        ivBack = root.findViewById(R.id.iv_back);
    }
}

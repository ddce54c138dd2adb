/*
 * Plays a fixed agreement text in a vertical marquee whose speed, text size and side margins come
 * from KeyValueStore. onCreate restores those settings and leaves the marquee paused; the seek bar
 * listener then maps progress to a duration, saves the progress back under TAG_SPEED, and resumes
 * scrolling. Speed is stored as the raw progress string, and onCreate applies the same formula
 * when reading it back.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.databinding.SeekBarMarqueeBinding;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView;

public class VMTVActivity extends BaseToolBarActivity<SeekBarMarqueeBinding> {

    private VerticalMarqueeTextView marqueeView;

    /**
     * Moving the seek bar is what starts scrolling, since onCreate pauses the marquee.
     */
    private SeekBar.OnSeekBarChangeListener speedChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Higher progress gives a shorter duration: progress 50 gives 149, and progress 199
            // gives 0, which is raised to 1 so the duration is never zero.
            int duration = 200 - progress - 1;
            marqueeView.setDuration(duration == 0 ? 1 : duration);
            // Stored as the progress, not the duration, so the next onCreate recomputes the
            // duration from it.
            KeyValueStore.getDefault().putString("TAG_SPEED", String.valueOf(progress));
            if (marqueeView.isScrollBlocked()) {
                marqueeView.resumeScrolling();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vmtv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marqueeView = findViewById(R.id.vmTextView);
        marqueeView.setMovementMethod(new ScrollingMovementMethod());
        // With no stored speed the duration is 190, the same as progress 9 under the listener's
        // formula.
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_SPEED"))) {
            marqueeView.setDuration(190);
        } else {
            int duration = 199 - Integer.parseInt(KeyValueStore.getDefault().getString("TAG_SPEED"));
            marqueeView.setDuration(duration == 0 ? 1 : duration);
        }
        if (TextUtils.isEmpty(KeyValueStore.getDefault().getString("TAG_TEXTSIZE"))) {
            // The single-argument setTextSize uses scaled pixels, so the default is 50 sp, equal
            // to a stored offset of 30.
            marqueeView.setTextSize(50);
        } else {
            // The stored value is an offset added to 20 sp, e.g. 10 gives 30 sp.
            marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 + Integer.parseInt(KeyValueStore.getDefault().getString("TAG_TEXTSIZE")));
        }
        marqueeView.setText(
                "1.1 本协议是你与本公司（以下简称“公司”）之间就你下载、安装、使用“台词大师”软件，" +
                        "并获得“台词大师”软件提供的相关服务所订立的协议。就本协议项下涉及的某些服务，" +
                        "可能会由公司的关联公司、控制公司向你提供，" +
                        "你知晓并同意接受上述服务内容，即视为接受双方之间的相关权利义务" +
                        "关系亦受本协议约束。\n1.2 “用户”指所有直接或间接获取和使用“台词大师”软" +
                        "件及相关服务的使用者，包括自然人、法人和其他组织等。在本协议" +
                        "中称为“用户”或称“你”。\n1.3 “台词大师”指由公司合法拥有并运营的、标注" +
                        "名称为“台词大师”的客户端应用程序，公司向用户提供提供新颖、" +
                        "轻松" +
                        "的拍照服务。");
        // The marquee stays still until the seek bar is moved.
        marqueeView.pauseScrolling();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) marqueeView.getLayoutParams();
        // The same stored margin is applied to both sides, in pixels since layout margins are
        // pixel values.
        margin.leftMargin = KeyValueStore.getDefault().getInt("TAG_MARGIN");
        margin.rightMargin = KeyValueStore.getDefault().getInt("TAG_MARGIN");
        marqueeView.setLayoutParams(margin);
        binding.seekBar.setOnSeekBarChangeListener(speedChangeListener);
    }
}

/*
 * A SeekBar that draws its current progress number in red above the track, at a horizontal
 * position proportional to the progress. It also uses the thumb offset as the text's vertical
 * position.
 */
package com.bellalia.developer2020.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.bellalia.developer2020.QMallApplication;
import com.bellalia.developer2020.utils.DensityUtils;

public class ThumbSeekbar extends SeekBar {
    public ThumbSeekbar(Context context) {
        super(context);
    }

    public ThumbSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画进度文字
        double progress = getProgress();
        double width = getWidth();
        double max = getMax();

        float mTextOffset = getThumbOffset();

        // The x position scales the progress across the full view width: progress 50, max 100 and
        // width 600 place the text at x 300.
        double xpos = progress * width / max;

        //设置画笔
        Paint mPaint = new Paint();
        mPaint.setShadowLayer(10,5,5, Color.parseColor("#252525"));
        mPaint.setColor(Color.RED);
        mPaint.setTextSize(DensityUtils.dp2px(QMallApplication.instance,16));

        // The thumb offset is used as the text baseline, so the number's vertical placement
        // depends on the thumb's offset.
        canvas.drawText(getProgress()+"",(int)xpos,mTextOffset,mPaint);
    }
}

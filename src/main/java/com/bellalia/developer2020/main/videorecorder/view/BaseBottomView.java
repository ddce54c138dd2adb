package com.bellalia.developer2020.main.videorecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 底部布局，父类，类似抽象布局。
 */
public abstract class BaseBottomView extends FrameLayout {

    /**
     * Held so subclasses can reach the context given to whichever constructor ran.
     */
    protected Context mContext;

    //region ======================= 构造器 ============================================

    public BaseBottomView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BaseBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    //endregion

    //region ======================= 抽象方法 ==========================================
    // 初始化

    /**
     * 初始化
     */
    protected abstract void init();

    //endregion

    /**
     * 得到实际高度，外部使用。
     */
    public int getCalculateHeight() {
        // A view that has not yet been laid out reports 0 here.
        int height = getMeasuredHeight();
        if (0 == height) {
            // With UNSPECIFIED on both axes the view measures to its wanted height; this
            // overwrites any earlier measured size.
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            height = getMeasuredHeight();
        }
        return height;
    }
}

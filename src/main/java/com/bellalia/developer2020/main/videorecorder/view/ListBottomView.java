/*
 * A bottom layout with no content of its own; every constructor reaches the three-argument one,
 * which calls the empty init hook.
 */
package com.bellalia.developer2020.main.videorecorder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 列表布局。
 */
public class ListBottomView extends BaseBottomView {

    //region ================= 构造函数 ===============================================

    public ListBottomView(@NonNull Context context) {
        this(context, null);
    }

    public ListBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after the base constructor has stored the context, so an init that is filled
        // in can use mContext.
        init();
    }

    @Override
    protected void init() {

    }

    //endregion
}

/*
 * Shows a titled messages screen whose empty-state image and text are set in code.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;

/**
 * Messages. The program has no message source, so the empty state shows.
 */
public class MessageActivity extends BaseToolBarActivity<ViewDataBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty-state views are found by id and cast, since the binding type here is the plain
        // ViewDataBinding.
        setTitle("消息");
        ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.mipmap.ic_main_empty);
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无消息");
    }
}

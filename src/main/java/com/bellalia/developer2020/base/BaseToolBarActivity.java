/*
 * Activity base that stacks each subclass layout under a shared toolbar. onCreate swaps the
 * content root for a vertical LinearLayout, inflates activity_toolbar into it, finds the toolbar
 * views and sizes the status bar spacer. Only then does it call setContentView, whose override
 * data-binds the subclass layout and appends it below the toolbar. The right side of the toolbar
 * shows a text or an icon, each setter hiding the other. compositeDisposable is disposed in
 * onDestroy.
 */
package com.bellalia.developer2020.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bellalia.developer2020.R;

public abstract class BaseToolBarActivity<VB extends ViewDataBinding> extends AbstractActivity {

    protected VB binding;

    public io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    private LinearLayout contentLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView   rightText;
    private ImageView rightIcon;

    protected abstract @LayoutRes
    int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the lookups below and before setContentView, which inflates into
        // contentLayout.
        initContainer(R.layout.activity_toolbar);

        backButton = findViewById(R.id.iv_back);
        rightIcon = findViewById(R.id.iv_right);
        titleView = findViewById(R.id.title);
        rightText = findViewById(R.id.tv_right);
        // The height and the lookup both use this activity; activity_toolbar must contain a
        // LinearLayout with id ll_status.
        setStatusBarHeight(this, R.id.ll_status);

        setContentView(getLayoutId());

        backButton.setOnClickListener(this::onBackClick);
    }

    private void initContainer(@LayoutRes int toolbarLayoutId) {
        ViewGroup contentRoot = findViewById(android.R.id.content);
        // Clears whatever content was there, so contentLayout becomes the only child.
        contentRoot.removeAllViews();
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentRoot.addView(contentLayout);

        LayoutInflater.from(this).inflate(toolbarLayoutId, contentLayout, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }


    /**
     * Attaches under contentLayout after the toolbar; a second call appends another layout and
     * rebinds binding rather than replacing the first.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutResID, contentLayout, true);
    }

    protected void setRightText(@StringRes int textId, View.OnClickListener listener){
        if (rightText != null) {
            rightIcon.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getString(textId));
            rightText.setOnClickListener(listener);
        }
    }

    protected void setRightIcon(@DrawableRes int resId, View.OnClickListener listener){
        if (rightIcon != null) {
            rightText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resId);
            rightIcon.setOnClickListener(listener);
        }
    }

    /**
     * A String argument picks this overload over Activity's setTitle(CharSequence), so the text
     * goes to the toolbar's title view and not the window title.
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

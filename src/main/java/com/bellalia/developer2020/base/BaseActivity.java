/*
 * Activity base that data-binds the layout from getLayoutId after the parent's onCreate, and
 * disposes every subscription added to compositeDisposable when the activity is destroyed.
 */
package com.bellalia.developer2020.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<VB extends ViewDataBinding> extends AbstractActivity {

    protected VB binding;

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * Once this is disposed in onDestroy, RxJava disposes any Disposable added to it later at
     * once.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}

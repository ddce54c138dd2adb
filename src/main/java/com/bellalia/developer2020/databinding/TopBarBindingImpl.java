/*
 * Binds the top toolbar's title to a TopBean. Setting the bean, or invalidating, marks the binding
 * dirty and asks for a rebind, and executeBindings then clears the flag and writes the bean's
 * title into tvTitle. The dirty flag is read and written only under the object's lock.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.BR;
import com.bellalia.developer2020.entity.TopBean;

/**
 * Binding of layout_top_toolbar, the class the mapper builds: its one variable, topBean, gives
 * the title.
 */
public class TopBarBindingImpl extends TopBarBinding {

    private boolean dirty;

    public TopBarBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        // Starts dirty, so the first rebind writes the title, which is null until a bean is set.
        invalidateAll();
    }

    @Override
    public void setTopBean(TopBean topBean) {
        mTopBean = topBean;
        synchronized (this) {
            dirty = true;
        }
        notifyPropertyChanged(BR.topBean);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the text is written, so a bean set in the meantime marks the binding
            // dirty again.
            dirty = false;
        }
        tvTitle.setText(mTopBean != null ? mTopBean.getTitle() : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.topBean) {
            setTopBean((TopBean) value);
            return true;
        }
        return false;
    }
}

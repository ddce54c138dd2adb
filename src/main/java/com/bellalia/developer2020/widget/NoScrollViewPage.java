/*
 * A NoPreloadViewPager that ignores swipe gestures unless setScrollEnabled(true) has been called,
 * while still changing pages from code.
 */
package com.bellalia.developer2020.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPage extends NoPreloadViewPager {


    /**
     * Swiping is off by default and setScrollEnabled(true) turns it on. setCurrentItem still changes
     * pages either way.
     */
    private boolean scrollEnabled = false;

    public NoScrollViewPage(Context context) {
        super(context);
    }

    public NoScrollViewPage(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false leaves touch events to child views instead of the pager
        // taking them for a drag.
        if(scrollEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, returning false means the pager does not consume the touch, so it never
        // starts a swipe.
        if(scrollEnabled){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled=scrollEnabled;
    }
}

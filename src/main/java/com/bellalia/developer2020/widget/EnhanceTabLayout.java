/*
 * Wraps a Material TabLayout inflated from a layout resource, taking its height, tab mode and
 * colors from XML attributes. When a tab is selected, tab views are recolored: the selected tab's
 * text gets the selected color and its indicator is shown in the indicator color, while other tabs
 * get the unselected color and a hidden indicator. An internal listener restyles each tab's own
 * custom view. setupWithViewPager adds a PageChangeSync listener, which moves the pager and
 * restyles the views held in customViewList, so both listeners run on the same selection. Custom
 * tab views must contain the tab_item_text and tab_item_indicator ids.
 */
package com.bellalia.developer2020.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bellalia.developer2020.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {


    /**
     * Created in initView from the inflated layout, so it is non-null once any constructor
     * returns.
     */
    private TabLayout tabLayout;
    private List<String> tabTitles;
    /**
     * Views whose index is expected to match the tab position; PageChangeSync reads this list
     * through getCustomViewList.
     */
    private List<View> customViewList;

    private int indicatorHeight;
    private int indicatorColor;
    private int tabPadding;
    private int tabHeight;
    private int tabMode;
    private int tabTextSize;
    private int selectedTextColor;
    private int unselectedTextColor;

    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * The defaults given to getDimensionPixelSize are raw pixels, not dp: an indicator height of 1
     * px, text size 13 px and tab height 30 px; tab mode defaults to 2.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tab_indicator_color, context.getResources().getColor( R.color.color_939393));
        unselectedTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tab_unselected_text_color, context.getResources().getColor(R.color.color_999999));
        selectedTextColor = typedArray.getColor(R.styleable.EnhanceTabLayout_tab_selected_text_color, context.getResources().getColor(R.color.color_333333));
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tab_indicator_height,1);
        tabPadding = typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tab_padding,0);
        tabTextSize = typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tab_text_size,13);
        tabMode  = typedArray.getInt(R.styleable.EnhanceTabLayout_tab_mode,2);
        tabHeight = typedArray.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tab_height,30);
        typedArray.recycle();
    }


    /**
     * Attributes are read first because the tab height and mode applied below come from them.
     */
    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        tabTitles = new ArrayList<>();
        customViewList = new ArrayList<>();
        // With attachToRoot true, inflate returns this view, so the lookup below searches the
        // newly added children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = inflate.findViewById(R.id.enhance_tab_view);
        // The cast holds because the TabLayout's params were generated by this FrameLayout when
        // the layout was attached.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) tabLayout.getLayoutParams();
        layoutParams.height = tabHeight;
        tabLayout.setLayoutParams(layoutParams);
        // Only 1 selects MODE_FIXED; 2, the default, and every other value give a scrollable
        // strip.
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, with three tabs and position 1 selected, tab 1 gets the selected
                // color and a visible indicator, while tabs 0 and 2 get the unselected color. If a
                // tab has no custom view, the loop stops there and later tabs keep their old
                // styling.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    View customView = tabAt.getCustomView();
                    if (customView == null) {
                        return;
                    }
                    TextView textView = customView.findViewById(R.id.tab_item_text);
                    View indicatorView = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(selectedTextColor);
                        indicatorView.setBackgroundColor(indicatorColor);
                        indicatorView.setVisibility(VISIBLE);
                    } else {
                        textView.setTextColor(unselectedTextColor);
                        // INVISIBLE rather than GONE keeps the indicator's space, so a tab's size
                        // does not change when it is selected.
                        indicatorView.setVisibility(INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Returns the live list itself, so views a caller adds to it are the ones PageChangeSync
     * iterates.
     */
    public List<View> getCustomViewList() {
        return customViewList;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

     /**
      * Adds to the existing listeners rather than replacing them, so internal restyling still runs
      * alongside the pager sync.
      */
     public void setupWithViewPager(@Nullable final ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new PageChangeSync(viewPager, this));
    }

    /**
     * The pager is held strongly and the layout only weakly, so this listener does not keep the
     * layout reachable on its own.
     */
    public static class PageChangeSync implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        private final WeakReference<EnhanceTabLayout> layoutRef;
        private PageChangeSync(ViewPager viewPager, EnhanceTabLayout enhanceTabLayout) {
            this.viewPager = viewPager;
            layoutRef = new WeakReference<>(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves before the list checks, so it follows the tab even when there are no
            // custom views to restyle.
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout layout = layoutRef.get();
            List<View> customViewList = layout.getCustomViewList();

            if (customViewList == null || customViewList.size() == 0) {
                return;
            }
            // Indices in customViewList are compared with the tab position, so the list must be in
            // tab order; a null entry ends the pass early.
            for (int i = 0; i < customViewList.size(); i++) {
                View customView = customViewList.get(i);
                if (customView == null) {
                    return;
                }
                TextView textView = customView.findViewById(R.id.tab_item_text);
                View indicatorView = customView.findViewById(R.id.tab_item_indicator);
                if (i == tab.getPosition()) {
                    textView.setTextColor(layout.selectedTextColor);
                    indicatorView.setBackgroundColor(layout.indicatorColor);
                    indicatorView.setVisibility(VISIBLE);
                } else {
                    textView.setTextColor(layout.unselectedTextColor);
                    indicatorView.setVisibility(INVISIBLE);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}

/*
 * Keeps a row of tabs and a ViewPager in step. setTabItemViews adds the tabs with equal weights
 * and wires each tap to the matching page. setUpWithViewPager listens for page changes and calls
 * select, which marks exactly the tab at the current position. The tab list is shared state: a
 * tab's index in it is both its page number and the position select compares against. Each
 * TabItemView switches its own icon and text colour between its normal and selected resources.
 */
package com.wellano.RubikCube.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: tabs of equal width side by side. Bound to a ViewPager, a tap on tab i
 * opens page i and a page change highlights its tab.
 */
public class BottomTabView extends LinearLayout {

    /**
     * Tabs in display order; index i belongs to ViewPager page i.
     */
    private final List<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * Set by setUpWithViewPager; the tab click handlers use it, so binding must happen before any
     * tab is tapped.
     */
    private ViewPager viewPager;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        this.tabItemViews.addAll(tabItemViews);
        for (int i = 0; i < tabItemViews.size(); i++) {
            // Copied to a final local so that each lambda keeps its own tab's page number.
            final int index = i;
            TabItemView tab = tabItemViews.get(i);
            // Width 0 with weight 1 gives every tab an equal share of the bar; for example, four
            // tabs on a 1080 px bar get 270 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // Changing the page fires onPageSelected, and that call highlights the tab; the click
            // itself changes no tab state.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
        }
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the current page's tab right away, because onPageSelected fires only on later
        // page changes.
        select(viewPager.getCurrentItem());
    }

    /**
     * Exactly one tab ends up selected when position is within range; a position past the last tab
     * leaves every tab unselected.
     */
    private void select(int position) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * One tab: an icon above a title. Colours are colour resource ids, icons drawable/mipmap ids.
     * An empty title shows the icon alone.
     */
    public static class TabItemView extends LinearLayout {
        /**
         * Resource ids, resolved again on every status change.
         */
        private final int colorNormal;
        private final int colorSelected;
        private final int iconNormal;
        private final int iconSelected;
        private final ImageView icon;
        private final TextView title;

        public TabItemView(Context context, String title, int colorNormal, int colorSelected,
                           int iconNormal, int iconSelected) {
            super(context);
            this.colorNormal = colorNormal;
            this.colorSelected = colorSelected;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);

            icon = new ImageView(context);
            icon.setAdjustViewBounds(true);
            // Without a title the icon grows from 24 to 40 dp to use the space the text would
            // take; the value is converted from dp to pixels for this screen's density.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    TextUtils.isEmpty(title) ? 40 : 24, getResources().getDisplayMetrics());
            addView(icon, new LayoutParams(size, size));

            this.title = new TextView(context);
            this.title.setText(title);
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            this.title.setGravity(Gravity.CENTER);
            // GONE rather than INVISIBLE, so an icon-only tab centres its icon without reserving
            // room for text.
            this.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Every tab starts unselected; the bar selects one once it is bound to a pager.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            // Also sets the view's selected state, so state-list drawables on the tab follow it.
            setSelected(selected);
            icon.setImageResource(selected ? iconSelected : iconNormal);
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelected : colorNormal));
        }
    }
}

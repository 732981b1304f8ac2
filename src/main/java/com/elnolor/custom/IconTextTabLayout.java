/*
 * A TabLayout that accepts the usual three constructor forms, so it can be built in code or
 * inflated from XML. It turns setTabsFromPagerAdapter into a no-op, so an attached adapter never
 * replaces or retitles the tabs.
 */
package com.elnolor.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class IconTextTabLayout extends TabLayout {
    public IconTextTabLayout(Context context) {
        super(context);
    }

    public IconTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Tabs are set up manually; ignore the adapter's titles
    @Override
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
    }
}

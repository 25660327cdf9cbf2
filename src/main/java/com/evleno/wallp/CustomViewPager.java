/*
 * Adds no behaviour to ViewPager. Both constructors pass straight through, and the one taking
 * AttributeSet is the one layout inflation uses.
 */
package com.evleno.wallp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The intro's pager (R.id.viewPager in activity_preview); its Previous and Next buttons move it.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

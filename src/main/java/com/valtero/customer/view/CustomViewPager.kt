/*
 * ViewPager whose paging by touch can be switched off at runtime; one flag gates touch handling,
 * interception and horizontal scroll checks together, and the flag starts enabled.
 */
package com.valtero.customer.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {

    private var swipeEnable = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While swiping is disabled, super is never called, so the pager consumes no touch events.
        return swipeEnable && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return swipeEnable && super.onInterceptTouchEvent(event)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return swipeEnable && super.canScrollHorizontally(direction)
    }

    fun disableSwipe() {
        swipeEnable = false
    }

    fun enableSwipe() {
        swipeEnable = true
    }
}

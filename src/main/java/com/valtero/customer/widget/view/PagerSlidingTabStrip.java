/*
 * Horizontal tab strip bound to a ViewPager. notifyDataSetChanged builds one TextView per adapter
 * page, titled by getPageTitle, that moves the pager when clicked. The pager's page-selected
 * callback runs selectTab, which recolors the tabs and scrolls the chosen one into place, and
 * onDraw paints the indicator under the tab at the pager's current item. If the pager has no
 * adapter yet, the strip stays empty until notifyDataSetChanged is called again.
 */
package com.valtero.customer.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valtero.customer.R;

/**
 * One clickable tab per page title of the pager's adapter, with a line under the selected one.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    /**
     * Applied to both the left and right of each tab, in pixels.
     */
    private final int tabPadding;
    private boolean shouldExpand;
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab container stretch to the strip's width, which weighted tabs need in order
        // to share it.
        setFillViewport(true);
        // Scroll views skip onDraw by default; without this the indicator never appears.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorPaint.setColor(a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666));
        // Defaults are 3 dp and 24 dp converted to pixels, e.g. 6 px and 48 px at density 2.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (3 * density));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (24 * density));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        a.recycle();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) return;
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Final copy captured by the click lambda.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Expanded tabs get width 0 and weight 1, so they split the width equally; otherwise
            // each tab takes its text width.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? indicatorPaint.getColor() : Color.GRAY);
        }
        View tab = tabsContainer.getChildAt(position);
        // Scrolls so the selected tab's left edge lines up with the strip's left edge, as far as
        // the scroll range allows.
        if (tab != null) smoothScrollTo(tab.getLeft(), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null) return;
        // Uses the pager's current item, not the last selectTab argument, so the line follows the
        // pager.
        View tab = tabsContainer.getChildAt(pager.getCurrentItem());
        if (tab == null) return;
        // Fills the bottom indicatorHeight pixels under the tab, e.g. y 138 to 144 for a 144 px
        // strip with a 6 px indicator.
        canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}

// Stand-in for daimajia's com.daimajia.swipe.SimpleSwipeListener: a SwipeListener doing nothing.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}

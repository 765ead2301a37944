/*
 * Blends two ARGB colours by a fraction, one channel at a time, for colour transitions.
 */
package com.valtero.customer.utils;

public class SwipeAnimation {
    /**
     * This evaluator can be used to perform type interpolation between integer values that
     * represent ARGB colors.
     */
    public static Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        // Each shift and mask pulls out one 8-bit channel, from alpha in the top byte down to blue
        // in the lowest.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;
        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;
        // Each channel moves linearly and the fraction term is truncated toward zero; e.g. red
        // from 0 to 255 at fraction 0.5 gives 0 + (int) 127.5 = 127.
        return (startA + (int)(fraction * (endA - startA))) << 24 |
                (startR + (int)(fraction * (endR - startR))) << 16 |
                (startG + (int)(fraction * (endG - startG))) << 8 |
                (startB + (int)(fraction * (endB - startB)));
    }
}

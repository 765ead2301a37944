/*
 * Drives view effects from a Rebound spring. reboundPlay builds a new spring for each call, with
 * tension and friction each multiplied by 10. On every spring update it blends the current value
 * into a scale, translation or alpha using newValue = endValue * (1 - ratio) + current * ratio.
 * reboundShake is reboundPlay with endValue 1, ratio 0.1 and scaling on both axes. The instance
 * fields, set only by the constructor, hold those same defaults.
 */
package com.valtero.customer.remaster.utils;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    public static final int AXIS_BOTH = 2;
    public static final int TYPE_SCALE = 0;
    public static final int TYPE_TRANSLATE = 1;
    public static final int TYPE_FADE = 2;
    public static final int TYPE_FLASH = 3;
    private final float endValue;
    private final float swingRangeRatio;
    private final float tension;
    private final float fiction;
    private final int type;
    private final int axis;
    private Spring spring;
    private float oldValue;

    public AnimationUtil() {
        endValue = 1;
        tension = 40;
        fiction = 0.5f;
        swingRangeRatio = 0.1f;
        type = 0;
        axis = AXIS_BOTH;
    }

    public static void reboundShake(final View view, final float tension, final float fiction) {
        reboundPlay(view, tension, fiction, 1, 0.1f, TYPE_SCALE, AXIS_BOTH);
    }

    /**
     * Sets alpha from the blended value; axis has no effect here.
     */
    private static void playFade(final View view, float currentValue, float endValue, float ratio, int axis) {
        float newValue = endValue * (1 - ratio) + currentValue * ratio;
        view.setAlpha(newValue);
    }

    /**
     * The parameter named type receives the axis constant from reboundPlay. Any value other than
     * AXIS_X or AXIS_Y moves both axes.
     */
    private static void playTranslate(final View v, float currentValue, float endValue, float ratio, int type) {
        float newValue = endValue * (1 - ratio) + currentValue * ratio;
        switch (type) {
            case AXIS_X:
                v.setTranslationX(newValue);
                break;
            case AXIS_Y:
                v.setTranslationY(newValue);
                break;
            default:
                v.setTranslationX(newValue);
                v.setTranslationY(newValue);
                break;
        }

    }

    private static void playScale(final View v, float currentValue, float endValue, float ratio, int axis) {
        // With endValue 1 and ratio 0.1, a spring value of 0 gives 0.9 and an overshoot to 1.2
        // gives 1.02. The view therefore swings by a tenth of the spring's motion around endValue.
        float newValue = endValue * (1 - ratio) + currentValue * ratio;
        switch (axis) {
            case AXIS_X:
                v.setScaleX(newValue);
                break;
            case AXIS_Y:
                v.setScaleY(newValue);
                break;
            default:
                v.setScaleX(newValue);
                v.setScaleY(newValue);
                break;
        }
    }

    private static void playFlash(final View v, float currentValue, float endValue, float ratio, int axis) {

    }

    /**
     * Vibrate a view with incrementing magnitude.
     *
     * @param view    The view to vibrate
     * @param tension The base value of the tension that results in overshoot
     * @param fiction The base value of fiction to resolve overshoot
     */
    public static void reboundPlay(final View view, float tension, float fiction, final float endValue, final float swingRangeRatio, final int type, final int axis) {
        Spring spring = SpringSystem.create().createSpring();
        // For example, reboundShake(v, 40, 0.5) yields SpringConfig(400, 5).
        spring.setSpringConfig(new SpringConfig(tension * 10, fiction * 10));
        spring.addListener(new SimpleSpringListener() {

            /**
             * When updating, use swingRangeRatio to scale the view correctly.
             */
            @Override
            public void onSpringUpdate(Spring spring) {
                float currentValue = (float) spring.getCurrentValue();

                // The type constants are distinct, so at most one branch runs, and an unknown type
                // leaves the view unchanged.
                if (type == TYPE_SCALE) {
                    playScale(view, currentValue, endValue, swingRangeRatio, axis);
                }
                if (type == TYPE_TRANSLATE) {
                    playTranslate(view, currentValue, endValue, swingRangeRatio, axis);
                }
                if (type == TYPE_FADE) {
                    playFade(view, currentValue, endValue, swingRangeRatio, axis);
                }
                if (type == TYPE_FLASH) {
                    playFlash(view, currentValue, endValue, swingRangeRatio, axis);
                }
            }
        });


        // Setting the end value starts the motion. The listener is attached first so the first
        // update reaches the view.
        spring.setEndValue(endValue);
    }

    /**
     * Get clamp for current swing value.
     */
    private int clampSwing(float value, float oldValue, int left, int right) {
        // Returns left when value dropped below oldValue, and right otherwise, including ties. For
        // example, clampSwing(0.8f, 1f, -1, 1) gives -1.
        if (oldValue - value > 0) {
            return left;
        } else {
            return right;
        }
    }

}

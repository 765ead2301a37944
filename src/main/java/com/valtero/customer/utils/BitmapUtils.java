/*
 * Sets how a bitmap background tiles on each axis; a null drawable is ignored.
 */
package com.valtero.customer.utils;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class BitmapUtils {

    public static void fixBackgroundRepeat(BitmapDrawable bitmap, Shader.TileMode tileModeX, Shader.TileMode tileModeY) {
        if (bitmap != null) {
            // Mutating first keeps the tile change off other drawables that share this one's
            // state.
            bitmap.mutate();
            bitmap.setTileModeXY(tileModeX, tileModeY);
            //Note: Shader.TileMode.REPEAT, Shader.TileMode.CLAMP, Shader.TileMode.MIRROR
        }
    }

}

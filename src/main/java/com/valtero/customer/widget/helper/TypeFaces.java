/*
 * Caches Typefaces by asset path for the life of the process, so each font asset is read only
 * once.
 */
package com.valtero.customer.widget.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Typefaces loaded from assets, each created once and kept for the process.
 */
public class TypeFaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeFace(Context context, String assetPath) {
        // The check and the put must happen together, so two threads cannot both create the same
        // font.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}

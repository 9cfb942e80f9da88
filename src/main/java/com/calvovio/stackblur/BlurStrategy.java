package com.calvovio.stackblur;

import android.graphics.Bitmap;

/**
 * Lets BlurProcessor swap between the RenderScript path and the default one.
 */
interface BlurStrategy {

    /**
     * Blur the passed in bitmap
     * @param input The bitmap to blur
     * @param blurAmount How much to blur the bitmap
     * @return a blurred bitmap
     */
    Bitmap blur(Bitmap input, float blurAmount);
}

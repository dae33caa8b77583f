package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the photo-filter library's filter, which no package registry serves; written from
 * the editor's calls alone. a(Bitmap) changes the bitmap's pixels in place and returns it: contrast
 * about mid grey, a brightness offset, a saturation factor, then a mix towards a tint colour.
 */
public class a_2 {
    private final float contrast;
    private final int brightness;
    private final float saturation;
    private final int tint;
    private final float tintAmount;

    public a_2(float contrast, int brightness, float saturation, int tint, float tintAmount) {
        this.contrast = contrast;
        this.brightness = brightness;
        this.saturation = saturation;
        this.tint = tint;
        this.tintAmount = tintAmount;
    }

    public Bitmap a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] tintRgb = {Color.red(tint), Color.green(tint), Color.blue(tint)};
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float[] rgb = {Color.red(p), Color.green(p), Color.blue(p)};
            for (int c = 0; c < 3; c++) {
                rgb[c] = (rgb[c] - 128) * contrast + 128 + brightness;
            }
            float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
            for (int c = 0; c < 3; c++) {
                rgb[c] = grey + (rgb[c] - grey) * saturation;
                rgb[c] += (tintRgb[c] - rgb[c]) * tintAmount;
                rgb[c] = Math.max(0, Math.min(255, rgb[c]));
            }
            pixels[i] = Color.argb(Color.alpha(p), (int) rgb[0], (int) rgb[1], (int) rgb[2]);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

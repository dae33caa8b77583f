/*
 * Gives sixteen fixed filters: every method ignores its Context and returns a new
 * imageprocessors.a_2 that filter() builds from a contrast, a brightness, a saturation, a tint
 * colour and a tint amount.
 */
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the photo-filter library's filter pack, which no package registry serves; written
 * from the editor's calls alone. Each method gives a different filter: a mix of contrast,
 * brightness, saturation and a colour tint.
 */
public class a_2 {

    private static com.zomato.photofilters.imageprocessors.a_2 filter(float contrast, int brightness, float saturation, int tint, float tintAmount) {
        return new com.zomato.photofilters.imageprocessors.a_2(contrast, brightness, saturation, tint, tintAmount);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 a(Context context) {
        return filter(1.2f, 10, 1.3f, Color.rgb(255, 200, 120), 0.15f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 b(Context context) {
        return filter(1f, 0, 0f, Color.BLACK, 0f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 c(Context context) {
        return filter(1.1f, 0, 0.2f, Color.rgb(112, 66, 20), 0.35f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 d(Context context) {
        return filter(1.4f, 0, 1.1f, Color.BLACK, 0f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 e(Context context) {
        return filter(1f, 40, 1f, Color.WHITE, 0.1f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 f(Context context) {
        return filter(1f, -40, 1f, Color.BLACK, 0.1f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 g(Context context) {
        return filter(1f, 0, 1.8f, Color.BLACK, 0f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 h(Context context) {
        return filter(1f, 0, 1f, Color.rgb(0, 90, 255), 0.25f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 i(Context context) {
        return filter(1f, 10, 1f, Color.rgb(255, 140, 0), 0.25f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 j(Context context) {
        return filter(1f, 0, 1f, Color.rgb(0, 200, 80), 0.25f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 k(Context context) {
        return filter(1f, 0, 1f, Color.rgb(220, 0, 180), 0.25f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 l(Context context) {
        return filter(0.6f, 30, 0.7f, Color.rgb(240, 230, 200), 0.1f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 m(Context context) {
        return filter(1.6f, -20, 0f, Color.BLACK, 0f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 n(Context context) {
        return filter(1.2f, 0, 0.8f, Color.rgb(0, 180, 200), 0.2f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 o(Context context) {
        return filter(0.8f, 20, 1.2f, Color.rgb(255, 120, 160), 0.2f);
    }

    public static com.zomato.photofilters.imageprocessors.a_2 p(Context context) {
        return filter(1.3f, -10, 1.4f, Color.rgb(255, 215, 0), 0.3f);
    }
}

/*
 * Holds only static fields, which live as long as the process. Each screen reads whatever the one
 * before it wrote last, and nothing here clears them.
 */
package application.master.coffeemugphotoframe.com.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * What the screens hand on to each other: the picture being edited, the frame to highlight, and
 * the text bitmap with its opacity that the text screen leaves for the editor.
 */
public class SharedImages {
    public static Bitmap currentBitmap;
    public static int selectedFrame;
    public static Bitmap textBitmap;
    public static int textOpacity;

    /**
     * Created on the first call from that call's context and returned to every later call, which
     * ignores its own context.
     */
    private static Typeface titleTypeface;

    /** The font of the screens' titles, from assets/font. */
    public static Typeface getTypeface(Context context) {
        if (titleTypeface == null) {
            titleTypeface = Typeface.createFromAsset(context.getAssets(), "font/DejaVuSans-Bold.ttf");
        }
        return titleTypeface;
    }
}

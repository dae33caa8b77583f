/*
 * Passes the pattern drawable ids straight to OverlayAdapter, so patterns get its 64 dp thumbnails
 * and its selection highlight.
 */
package application.master.coffeemugphotoframe.com.Adapters;

import android.content.Context;

import application.master.coffeemugphotoframe.com.adapters.OverlayAdapter;

/** The text screen's texture list: one thumbnail a pattern drawable. */
public class PatternAdapter extends OverlayAdapter {

    public PatternAdapter(Context context, int[] patternIds) {
        super(context, patternIds);
    }
}

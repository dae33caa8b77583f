/*
 * Adds no behaviour to TextColorAdapter: background colours get the same inset 48 dp swatches.
 */
package application.master.coffeemugphotoframe.com.Adapters;

import android.content.Context;

/** The text screen's background colours: swatches like the text colours'. */
public class BackgroundColorAdapter extends TextColorAdapter {

    public BackgroundColorAdapter(Context context, int[] colors) {
        super(context, colors);
    }
}

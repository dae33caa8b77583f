/*
 * Turns the FrameItems into their thumbnail ids and hands those to OverlayAdapter, which does all
 * the showing and highlighting.
 */
package application.master.coffeemugphotoframe.com.adapters;

import android.content.Context;

import java.util.ArrayList;

import application.master.coffeemugphotoframe.com.models.FrameItem;

/** The editor's frame list: each item's thumbnail, the selected one highlighted. */
public class FrameAdapter extends OverlayAdapter {

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, thumbsOf(items));
    }

    /**
     * Static because it runs before the superclass constructor. Only thumbnail ids are copied, so
     * the frame for a position must be looked up in the caller's own list.
     */
    private static int[] thumbsOf(ArrayList<FrameItem> items) {
        int[] thumbs = new int[items.size()];
        for (int i = 0; i < thumbs.length; i++) {
            thumbs[i] = items.get(i).getThumbResId();
        }
        return thumbs;
    }
}

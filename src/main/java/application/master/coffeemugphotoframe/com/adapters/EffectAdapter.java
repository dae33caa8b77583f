/*
 * Identical to FrameAdapter: only the thumbnails of its FrameItems are shown, with the same
 * selection highlight.
 */
package application.master.coffeemugphotoframe.com.adapters;

import android.content.Context;

import java.util.ArrayList;

import application.master.coffeemugphotoframe.com.models.FrameItem;

/** The editor's effect list: shown like the frame list. */
public class EffectAdapter extends FrameAdapter {

    public EffectAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, items);
    }
}

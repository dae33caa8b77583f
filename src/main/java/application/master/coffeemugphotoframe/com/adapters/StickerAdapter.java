/*
 * Unboxes the sticker ids into an int array for OverlayAdapter, which does the showing and
 * highlighting.
 */
package application.master.coffeemugphotoframe.com.adapters;

import android.content.Context;

import java.util.ArrayList;

/** The editor's sticker list: one thumbnail a sticker drawable. */
public class StickerAdapter extends OverlayAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, toArray(stickerIds));
    }

    /**
     * A null entry throws NullPointerException when it is unboxed. An empty list gives an empty
     * row.
     */
    private static int[] toArray(ArrayList<Integer> ids) {
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        return array;
    }
}

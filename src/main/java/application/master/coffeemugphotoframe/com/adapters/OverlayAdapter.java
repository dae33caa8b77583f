/*
 * Holds the thumbnail ids and the selected position, and getView sizes, pads and paints each item
 * from them.
 */
package application.master.coffeemugphotoframe.com.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import application.master.coffeemugphotoframe.com.R;

/**
 * Shows one thumbnail a drawable in a row list and highlights the selected one. The other lists
 * of drawables (frames, effects, stickers, text patterns) show their items through it.
 */
public class OverlayAdapter extends BaseAdapter {
    private final Context context;
    private final int[] thumbs;
    /**
     * −1 matches no position, so nothing is highlighted until setSelected is called.
     */
    private int selected = -1;

    public OverlayAdapter(Context context, int[] thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    /**
     * Only records the position. Items show the change the next time the list calls getView, e.g.
     * after notifyDataSetChanged.
     */
    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return thumbs.length;
    }

    @Override
    public Object getItem(int position) {
        return thumbs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an ImageView can be rebound; any other convertView is replaced.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The padding is a tenth of the side on each edge. 64 dp is 128 px at density 2, which
        // gives 12 px padding after integer division.
        thumb.setPadding(size / 10, size / 10, size / 10, size / 10);
        thumb.setImageResource(thumbs[position]);
        // Set on every bind, so a reused view that was highlighted loses the highlight.
        thumb.setBackgroundColor(position == selected ? context.getResources().getColor(R.color.selecter_color) : Color.TRANSPARENT);
        return thumb;
    }
}

/*
 * Each item is a plain View whose background is the colour, inset from the edges. getItem returns
 * the colour as a boxed int.
 */
package application.master.coffeemugphotoframe.com.Adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A swatch a colour, for the text screen's colour lists. */
public class TextColorAdapter extends BaseAdapter {
    private final Context context;
    private final int[] colors;

    public TextColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item is a plain View, so any convertView can be reused.
        View swatch = convertView != null ? convertView : new View(context);
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // The inset is an eighth of the side on every edge. At density 2 the swatch is 96 px, and
        // the colour fills the middle 72 px after a 12 px inset.
        swatch.setBackground(new InsetDrawable(new ColorDrawable(colors[position]), size / 8));
        return swatch;
    }
}

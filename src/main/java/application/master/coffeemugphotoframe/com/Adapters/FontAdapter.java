/*
 * Every item is a TextView showing the same sample word, so only its typeface tells the fonts
 * apart. getItem gives back the asset path at that position.
 */
package application.master.coffeemugphotoframe.com.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A sample word in each font of the given asset paths. */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontPaths;

    public FontAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the asset path string itself.
        return fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView passed back is rebound in full, so a reused view gets this position's font,
        // size and params again.
        TextView sample = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 72 dp to pixels, e.g. 144 px at density 2. The height follows the row.
        int width = Math.round(72 * context.getResources().getDisplayMetrics().density);
        sample.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        sample.setGravity(Gravity.CENTER);
        sample.setTextColor(Color.WHITE);
        sample.setTextSize(18);
        sample.setText("Abc");
        // The typeface is loaded from assets on every bind, and nothing caches it.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        return sample;
    }
}

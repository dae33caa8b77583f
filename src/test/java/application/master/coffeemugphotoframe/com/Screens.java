/*
 * Test helpers that act as a user would: build a two-colour picture, put it in
 * SharedImages.currentBitmap and start ImageEditingActivity, find the editor's picture view, and
 * send one- and two-finger touch events. Screens post work to the main looper, so editor() and
 * tapItem() call idle() to run that work before tests read views or positions.
 */
package application.master.coffeemugphotoframe.com;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import application.master.coffeemugphotoframe.com.Activities.ImageEditingActivity;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;

/** What the tests do as a person would: make a picture, open the editor, touch and tap. */
final class Screens {

    static final int LEFT = Color.rgb(200, 60, 60);
    static final int RIGHT = Color.rgb(60, 60, 200);

    /** A picture whose left half is a red and right half a blue, neither at full strength. */
    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills the whole bitmap with RIGHT, then the loop paints columns 0 to width / 2 - 1 with
        // LEFT; for width 100 that is columns 0–49 LEFT and 50–99 RIGHT, and an odd width gives
        // RIGHT the extra column.
        bitmap.eraseColor(RIGHT);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, LEFT);
            }
        }
        return bitmap;
    }

    static ImageEditingActivity editor() {
        // Set before setupActivity so the activity finds the picture while it is being created;
        // 100 by 80 is the size the editor tests start from.
        SharedImages.currentBitmap = picture(100, 80);
        ImageEditingActivity editor = Robolectric.setupActivity(ImageEditingActivity.class);
        idle();
        return editor;
    }

    /** The editor's picture view, which the editor makes in code. */
    static ImageView picture(ImageEditingActivity editor) {
        return (ImageView) ((FrameLayout) editor.findViewById(R.id.fl_gallery_img)).getChildAt(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; the event is recycled after dispatch because obtain
        // takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Moves half way, then the full offset, then lifts there: from x = 50 with dx = 30 the
        // moves land at 65 and 80.
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** Taps the middle of a row list's item, the way a finger does. */
    static void tapItem(View list, int position) {
        idle();
        // getChildAt counts only laid-out children, so position matches the adapter position only
        // while the list is scrolled to its start.
        View item = ((android.view.ViewGroup) list).getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Two fingers on the view at the given points; action is a pointer or move action. */
    static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Robolectric tests of stickers in the editor. Tapping an item in the sticker list adds a
 * StickerView to the fl_sticker frame, and touches on that frame move, resize, delete or select
 * stickers. The helpers read StickerView's private inEdit, bitmap and matrix fields by reflection.
 * onView maps a point of the sticker's bitmap through the matrix to view coordinates, so tests can
 * aim at the body and at the corner handles. The last test follows the text tool's result back
 * into a new sticker.
 */
package application.master.coffeemugphotoframe.com;

import static application.master.coffeemugphotoframe.com.Screens.drag;
import static application.master.coffeemugphotoframe.com.Screens.editor;
import static application.master.coffeemugphotoframe.com.Screens.tapItem;
import static application.master.coffeemugphotoframe.com.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import application.master.coffeemugphotoframe.com.Activities.AddTextActivity;
import application.master.coffeemugphotoframe.com.Activities.ImageEditingActivity;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;
import application.master.coffeemugphotoframe.com.views.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    static boolean inEdit(StickerView sticker) {
        // Reads the field by name, so renaming it in StickerView breaks these tests only when they
        // run, not when they compile.
        return ReflectionHelpers.getField(sticker, "inEdit");
    }

    static Bitmap bitmapOf(StickerView sticker) {
        return ReflectionHelpers.getField(sticker, "bitmap");
    }

    /** Where the sticker's bitmap point (x, y) lies on the view. */
    static float[] onView(StickerView sticker, float x, float y) {
        float[] point = {x, y};
        ((Matrix) ReflectionHelpers.getField(sticker, "matrix")).mapPoints(point);
        return point;
    }

    static ViewGroup addStickers(ImageEditingActivity editor, int... items) {
        // Opens the sticker panel first so the list is there to tap; each listed position adds one
        // sticker, in the given order.
        editor.findViewById(R.id.sticker).performClick();
        for (int item : items) {
            tapItem(editor.findViewById(R.id.hlv_sticker), item);
        }
        return editor.findViewById(R.id.fl_sticker);
    }

    @Test
    public void stickerItemAddsAStickerInEditModeAndOnlyTheNewestStaysInIt() {
        ImageEditingActivity editor = editor();
        ViewGroup stickers = addStickers(editor, 1);
        StickerView first = (StickerView) stickers.getChildAt(0);
        assertTrue(inEdit(first));
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_2);
        // Item 1 of the list must show sticker_2; the sample point (32, 32) needs the sticker to
        // be at least 33 pixels each way.
        assertEquals(expected.getPixel(32, 32), bitmapOf(first).getPixel(32, 32));

        // A second sticker takes edit mode from the first, so only the newest stays in edit.
        tapItem(editor.findViewById(R.id.hlv_sticker), 2);
        assertEquals(2, stickers.getChildCount());
        assertFalse(inEdit(first));
        assertTrue(inEdit((StickerView) stickers.getChildAt(1)));
    }

    @Test
    public void dragMovesAStickerAndTheResizeHandleEnlargesIt() {
        ViewGroup stickers = addStickers(editor(), 0);
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        // (32, 32) is the middle of the 64 by 64 bitmap the test assumes, so the drag grabs the
        // body and not a handle.
        float[] centre = onView(sticker, 32, 32);
        drag(stickers, centre[0], centre[1], 40, 30);
        float[] moved = onView(sticker, 32, 32);
        // The 0.5 tolerance only covers float rounding; a drag by (40, 30) must move the centre by
        // that much.
        assertEquals(centre[0] + 40, moved[0], 0.5f);
        assertEquals(centre[1] + 30, moved[1], 0.5f);

        // (64, 64) is the bottom-right corner, where resizing starts; after a 32 px drag each way,
        // the bitmap's width on screen must exceed 64 × 1.5 = 96 px.
        float[] corner = onView(sticker, 64, 64);
        drag(stickers, corner[0], corner[1], 32, 32);
        float[] grown = onView(sticker, 64, 64);
        float[] origin = onView(sticker, 0, 0);
        assertTrue(grown[0] - origin[0] > 64 * 1.5f);
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        ViewGroup stickers = addStickers(editor(), 0);
        // The top-left corner (0, 0) is the delete handle; a DOWN alone removes the sticker from
        // the frame, with no UP needed.
        float[] corner = onView((StickerView) stickers.getChildAt(0), 0, 0);
        touch(stickers, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void tapOnALowerStickerSelectsItAndTheEditAreaEndsEditMode() {
        ImageEditingActivity editor = editor();
        ViewGroup stickers = addStickers(editor, 0, 1);
        StickerView first = (StickerView) stickers.getChildAt(0);
        StickerView second = (StickerView) stickers.getChildAt(1);
        float[] centre = onView(second, 32, 32);
        // Moves the top sticker 100 px down, so its old centre is now covered only by the first
        // sticker.
        drag(stickers, centre[0], centre[1], 0, 100);

        // A tap at the old centre selects the first sticker, which takes edit mode from the
        // second.
        touch(stickers, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(stickers, MotionEvent.ACTION_UP, centre[0], centre[1]);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));

        // A DOWN on fl_main at (2, 2), outside every sticker, ends edit mode; afterwards the
        // sticker returns false for that touch, so it does not consume it.
        touch(editor.findViewById(R.id.fl_main), MotionEvent.ACTION_DOWN, 2, 2);
        assertFalse(inEdit(first));
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, 2, 2));
    }

    @Test
    public void textToolAddsTheTextAsADoubledFadedSticker() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.text).performClick();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result below is delivered with the same intent, matched to the request code 111.
        assertEquals(111, started.requestCode);

        // A 30 by 10 opaque black bitmap at opacity 0x80 must come out as a 60 by 20 sticker,
        // twice each side, whose pixels have alpha within 1 of 128.
        Bitmap text = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.BLACK);
        SharedImages.textBitmap = text;
        SharedImages.textOpacity = 0x80;
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        ViewGroup stickers = editor.findViewById(R.id.fl_sticker);
        StickerView sticker = (StickerView) stickers.getChildAt(0);
        Bitmap shown = bitmapOf(sticker);
        assertEquals(60, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(0x80, Color.alpha(shown.getPixel(5, 5)), 1);
        // The new text sticker also becomes the editor's static activeSticker.
        assertSame(sticker, ImageEditingActivity.activeSticker);
    }
}

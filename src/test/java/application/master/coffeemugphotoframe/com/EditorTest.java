/*
 * Runs the editor under Robolectric and checks each tool through its views: the frame, overlay,
 * effect and sticker lists, the adjust and hue bars, and the reset, save, gallery and back
 * buttons. The tests reach the editor and drive it through the static Screens helpers. The helpers
 * below read back what a view shows (a resource id, a colour matrix or a highlight colour) so that
 * results can be compared with exact numbers.
 */
package application.master.coffeemugphotoframe.com;

import static application.master.coffeemugphotoframe.com.Screens.drag;
import static application.master.coffeemugphotoframe.com.Screens.editor;
import static application.master.coffeemugphotoframe.com.Screens.picture;
import static application.master.coffeemugphotoframe.com.Screens.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import application.master.coffeemugphotoframe.com.Activities.CropImageActivity;
import application.master.coffeemugphotoframe.com.Activities.ImageEditingActivity;
import application.master.coffeemugphotoframe.com.SplashExit.activities.SecondSplashActivity;
import application.master.coffeemugphotoframe.com.SplashExit.activities.ShareActivity;
import application.master.coffeemugphotoframe.com.Utilities.HueColorFilters;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Reads out the 4×5 matrix as 20 floats, row by row. Any filter other than a
     * ColorMatrixColorFilter fails the cast.
     */
    static float[] matrixOf(ColorFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /**
     * Asks Robolectric's shadow of the drawable which resource it was created from, so tests can
     * compare R.drawable ids.
     */
    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * A missing or non-colour background reads as 0, the same value as Color.TRANSPARENT, so an
     * unhighlighted item and a transparent one compare equal.
     */
    static int highlight(View item) {
        return item.getBackground() instanceof ColorDrawable ? ((ColorDrawable) item.getBackground()).getColor() : 0;
    }

    @Test
    public void frameItemShowsItsFrameAndIsHighlighted() {
        ImageEditingActivity editor = editor();
        ViewGroup frames = editor.findViewById(R.id.hlv_frame);
        // Expects twenty frame items. Position 2 maps to frame3 because positions start at 0.
        assertEquals(20, frames.getChildCount());
        tapItem(frames, 2);
        assertEquals(R.drawable.frame3, shownResource(editor.findViewById(R.id.frame_img)));
        int selected = editor.getResources().getColor(R.color.selecter_color);
        assertEquals(selected, highlight(frames.getChildAt(2)));
        assertNotEquals(selected, highlight(frames.getChildAt(0)));
    }

    @Test
    public void listTapAfterADragReportsTheItemUnderTheFinger() {
        ImageEditingActivity editor = editor();
        ViewGroup frames = editor.findViewById(R.id.hlv_frame);
        // Finds the first item lying wholly off screen before any drag. E.g. a 400 px row of 128
        // px items gives 400/128 + 1 = 4, whose left edge is at 512.
        int hidden = frames.getWidth() / frames.getChildAt(0).getWidth() + 1;
        drag(frames, 300, 30, -250, 0);
        View item = frames.getChildAt(hidden);
        // After the drag the item must lie fully inside the row, so the tap below lands on it at
        // its scrolled position.
        assertTrue(item.getLeft() > 0 && item.getRight() < frames.getWidth());
        tapItem(frames, hidden);
        assertEquals(frameId(hidden), shownResource(editor.findViewById(R.id.frame_img)));
    }

    /**
     * Covers positions 0 to 7 only; a larger position throws ArrayIndexOutOfBoundsException.
     */
    static int frameId(int position) {
        return new int[]{R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
                R.drawable.frame6, R.drawable.frame7, R.drawable.frame8}[position];
    }

    @Test
    public void adjustBarsCombineIntoOneFilter() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.adjust).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_adjust).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seek_brightness)).setProgress(120);
        // Brightness moves from its default of 100 to 120 and is expected as the middle argument
        // 20. Contrast 75 and saturation 256 stay at their defaults, expected as 0.75 and 1.
        assertArrayEquals(matrixOf(editor.buildColorFilter(0.75f, 20, 1f)), matrixOf(picture(editor).getColorFilter()), 1e-4f);
        ((SeekBar) editor.findViewById(R.id.seek_contrast)).setProgress(100);
        ((SeekBar) editor.findViewById(R.id.seek_saturation)).setProgress(128);
        // Contrast 100 and saturation 128 are expected as 1 and 0.5, their progress over 100 and
        // over 256.
        assertArrayEquals(matrixOf(editor.buildColorFilter(1f, 20, 0.5f)), matrixOf(picture(editor).getColorFilter()), 1e-4f);
    }

    @Test
    public void hueBarRotatesTheHue() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.hue).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_hue)).setProgress(120);
        assertArrayEquals(matrixOf(HueColorFilters.hueFilter(120)), matrixOf(picture(editor).getColorFilter()), 1e-4f);
    }

    @Test
    public void filterRules() {
        ImageEditingActivity editor = editor();
        float[] m = matrixOf(editor.buildColorFilter(0.75f, 20, 1f));
        // Checks the red output for a grey of 200 in every channel: the expected 170 is 200 × 0.75
        // + 20.
        assertEquals(170, m[0] * 200 + m[1] * 200 + m[2] * 200 + m[4], 0.01f);

        float[] red = {1, 0, 0};
        float[] same = apply(matrixOf(HueColorFilters.hueFilter(0)), new float[]{0.2f, 0.5f, 0.9f});
        // Hue 0 must leave any colour unchanged, here (0.2, 0.5, 0.9).
        assertArrayEquals(new float[]{0.2f, 0.5f, 0.9f}, same, 1e-4f);
        float[] turned = apply(matrixOf(HueColorFilters.hueFilter(120)), red);
        // Pure red at 120 degrees must come out mostly green.
        assertTrue(turned[1] > turned[0] && turned[1] > turned[2]);

        Bitmap opaque = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.RED);
        // Expects alpha 0x80, with a margin of 1 for rounding.
        assertEquals(0x80, Color.alpha(editor.applyOpacity(opaque, 0x80).getPixel(1, 1)), 1);
    }

    /**
     * Multiplies only the RGB columns of the first three rows, leaving out the alpha and offset
     * columns. That is enough for the hue matrix, whose offsets are 0. No clamping is done, so
     * results can be negative.
     */
    static float[] apply(float[] m, float[] rgb) {
        float[] out = new float[3];
        for (int row = 0; row < 3; row++) {
            out[row] = m[row * 5] * rgb[0] + m[row * 5 + 1] * rgb[1] + m[row * 5 + 2] * rgb[2];
        }
        return out;
    }

    @Test
    public void overlayShowsWithItsOpacityAndNoneHidesIt() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.overlay).performClick();
        ImageView overlay = editor.findViewById(R.id.overlay_img);
        SeekBar opacity = editor.findViewById(R.id.seek_opacity);
        tapItem(editor.findViewById(R.id.hlv_overlay), 3);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(R.drawable.galaxy_00003, shownResource(overlay));
        assertEquals(View.VISIBLE, opacity.getVisibility());
        opacity.setProgress(51);
        // Progress 51 of 255 must give alpha 0.2.
        assertEquals(0.2f, overlay.getAlpha(), 1e-3f);
        // Position 0 is the no-overlay item, and it hides both the overlay and its bar.
        tapItem(editor.findViewById(R.id.hlv_overlay), 0);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, opacity.getVisibility());
    }

    @Test
    public void effectAppliesToACopyAfterTwoSecondsAndZeroRestores() {
        ImageEditingActivity editor = editor();
        Bitmap source = SharedImages.currentBitmap;
        editor.findViewById(R.id.effect).performClick();
        View card = editor.findViewById(R.id.llProgress);
        tapItem(editor.findViewById(R.id.hlv_effect), 3);
        assertEquals(View.VISIBLE, card.getVisibility());
        // Advances the main looper two seconds so the delayed effect runs. The progress card must
        // be visible until then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap shown = ((BitmapDrawable) picture(editor).getDrawable()).getBitmap();
        assertNotSame(source, shown);
        // The effect must produce a new bitmap while the source keeps its Screens.LEFT pixel.
        assertNotEquals(source.getPixel(10, 10), shown.getPixel(10, 10));
        assertEquals(Screens.LEFT, source.getPixel(10, 10));
        assertEquals(View.GONE, card.getVisibility());

        tapItem(editor.findViewById(R.id.hlv_effect), 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 0 must restore the very same source bitmap object, not a copy.
        assertSame(source, ((BitmapDrawable) picture(editor).getDrawable()).getBitmap());

        // a filter, then the original before the filter shows: the original stays
        tapItem(editor.findViewById(R.id.hlv_effect), 3);
        tapItem(editor.findViewById(R.id.hlv_effect), 0);
        // The second tap comes before the two seconds pass, and the source must still be shown
        // afterwards: the later choice wins over the pending filter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(source, ((BitmapDrawable) picture(editor).getDrawable()).getBitmap());
    }

    @Test
    public void everyEffectLetterIsADistinctFilter() {
        java.util.Set<Integer> results = new java.util.HashSet<>();
        // Letters a to p name 16 static methods that each take a Context. Each one is called by
        // reflection, and the pixel of what a returns for one (120, 80, 200) pixel is collected.
        for (char letter = 'a'; letter <= 'p'; letter++) {
            Bitmap input = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            input.eraseColor(Color.rgb(120, 80, 200));
            try {
                com.zomato.photofilters.imageprocessors.a_2 filter = (com.zomato.photofilters.imageprocessors.a_2)
                        com.zomato.photofilters.a_2.class.getMethod(String.valueOf(letter), android.content.Context.class).invoke(null, (Object) null);
                results.add(filter.a(input).getPixel(0, 0));
            } catch (ReflectiveOperationException e) {
                // A missing letter or failed call fails the test as an AssertionError instead of a
                // checked exception.
                throw new AssertionError(e);
            }
        }
        // All 16 pixels must differ, so no two letters give the same result.
        assertEquals(16, results.size());
    }

    @Test
    public void galleryPicksAnotherPictureForTheCropScreen() {
        ImageEditingActivity editor = editor();
        Bitmap before = SharedImages.currentBitmap;
        editor.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent chooser = shadow.getNextStartedActivity();
        // The gallery button starts a chooser, and the picker is the intent wrapped in its
        // EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Feeds a picked picture back as the chooser's result. The editor must then replace the
        // shared picture and start the crop screen.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/2")));
        assertNotSame(before, SharedImages.currentBitmap);
        assertEquals(CropImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetAsksThenNoKeepsAndYesReverts() {
        ImageEditingActivity editor = editor();
        tapItem(editor.findViewById(R.id.hlv_frame), 4);
        editor.findViewById(R.id.sticker).performClick();
        tapItem(editor.findViewById(R.id.hlv_sticker), 0);
        SeekBar brightness = editor.findViewById(R.id.seek_brightness);
        brightness.setProgress(150);
        ViewGroup stickers = editor.findViewById(R.id.fl_sticker);

        editor.findViewById(R.id.reset).performClick();
        // No, the negative button, must leave frame5, the sticker and brightness 150 in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets posted work run before the checks.
        Screens.idle();
        assertEquals(R.drawable.frame5, shownResource(editor.findViewById(R.id.frame_img)));
        assertEquals(1, stickers.getChildCount());
        assertEquals(150, brightness.getProgress());

        editor.findViewById(R.id.reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Yes must bring back frame1, no stickers and the default bars: brightness 100, contrast
        // 75 and saturation 256.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(R.drawable.frame1, shownResource(editor.findViewById(R.id.frame_img)));
        assertEquals(0, stickers.getChildCount());
        assertEquals(100, brightness.getProgress());
        assertEquals(75, ((SeekBar) editor.findViewById(R.id.seek_contrast)).getProgress());
        assertEquals(256, ((SeekBar) editor.findViewById(R.id.seek_saturation)).getProgress());
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreen() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.save).performClick();
        // Save must write into a folder named after the app at the top of external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The file name is eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertTrue(saved[0].length() > 0);
        // sharedUri must hold the absolute path as its string.
        assertEquals(saved[0].getAbsolutePath(), SecondSplashActivity.sharedUri.toString());
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        // The first broadcast must name the saved file by its file URI.
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Saving must start the share screen and finish the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveThatCannotWriteStaysInTheEditor() throws Exception {
        ImageEditingActivity editor = editor();
        // a plain file where the picture folder should be, so the folder cannot be made
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        editor.findViewById(R.id.save).performClick();
        // A failed save starts nothing, keeps the editor open and shows the save_failed message.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureMovesWithOneFingerAndZoomsWithTwo() {
        ImageEditingActivity editor = editor();
        ImageView image = picture(editor);
        // A one-finger drag of (30, 20) must move the picture by the same amount.
        drag(image, 50, 40, 30, 20);
        assertEquals(30, image.getTranslationX(), 0.5f);
        assertEquals(20, image.getTranslationY(), 0.5f);
        Screens.touch(image, MotionEvent.ACTION_DOWN, 40, 40);
        // The OR puts pointer index 1 into the action, marking the second finger as the one going
        // down; getActionMasked strips it again.
        Screens.twoFingers(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 60, 40);
        Screens.twoFingers(image, MotionEvent.ACTION_MOVE, 30, 40, 70, 40);
        // The fingers go from 20 px apart to 40 px apart, a ratio of 2, so the scale goes from 1
        // to 2.
        assertEquals(2f, image.getScaleX(), 0.01f);
    }

    @Test
    public void backLeavesTheEditor() {
        ImageEditingActivity editor = editor();
        editor.findViewById(R.id.iv_back).performClick();
        assertTrue(editor.isFinishing());
    }
}

/*
 * Robolectric tests of AddTextActivity. Typing into the edit box and pressing editDone puts the
 * text into the resultTextview preview, and the font, colour, background, texture, shadow, opacity
 * and size tools each change that preview. done renders the preview into SharedImages.textBitmap,
 * stores the opacity and finishes with RESULT_OK. An empty preview gets an error instead, and
 * close cancels without writing. The helpers run the main looper after each step so that posted
 * list and layout work has run.
 */
package application.master.coffeemugphotoframe.com;

import static application.master.coffeemugphotoframe.com.Screens.idle;
import static application.master.coffeemugphotoframe.com.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapShader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import application.master.coffeemugphotoframe.com.Activities.AddTextActivity;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    static AddTextActivity textScreen() {
        AddTextActivity screen = Robolectric.setupActivity(AddTextActivity.class);
        idle();
        return screen;
    }

    static TextView apply(AddTextActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edittext)).setText(text);
        // editDone copies the edit box into the preview, which is returned so callers can check
        // it.
        screen.findViewById(R.id.editDone).performClick();
        idle();
        return screen.findViewById(R.id.resultTextview);
    }

    @Test
    public void applyShowsTheTypedText() {
        AddTextActivity screen = textScreen();
        assertEquals("Hello", apply(screen, "Hello").getText().toString());
        // A second apply replaces the preview's text rather than adding to it.
        assertEquals("Mug", apply(screen, "Mug").getText().toString());
    }

    @Test
    public void eachToolChangesThePreview() {
        AddTextActivity screen = textScreen();
        TextView preview = apply(screen, "Hello");

        // Keeps the old typeface so the check only needs a different object, not a particular
        // font.
        Typeface before = preview.getTypeface();
        tapItem(screen.findViewById(R.id.fontGV), 1);
        assertNotSame(before, preview.getTypeface());

        screen.findViewById(R.id.text_color).performClick();
        tapItem(screen.findViewById(R.id.colorGV), 2);
        // textColors is read from the activity, so the test follows its palette: grid item 2 sets
        // textColors[2].
        assertEquals(screen.textColors[2], preview.getCurrentTextColor());

        screen.findViewById(R.id.text_bg).performClick();
        tapItem(screen.findViewById(R.id.bgGV), 5);
        // The background grid uses the same textColors array, and item 5 gives a plain
        // ColorDrawable of textColors[5].
        assertEquals(screen.textColors[5], ((ColorDrawable) preview.getBackground()).getColor());

        screen.findViewById(R.id.text_bg_texture).performClick();
        tapItem(screen.findViewById(R.id.textureGv), 3);
        // A texture goes onto the text paint as a BitmapShader, not onto the background.
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);

        ImageView shadowIcon = screen.findViewById(R.id.ic_shadow);
        // The shadow button toggles: the first click gives radius 3 and the filled icon, and the
        // second sets radius 0 and restores the outline icon.
        screen.findViewById(R.id.text_shadow).performClick();
        assertEquals(3f, preview.getShadowRadius(), 0f);
        assertEquals(R.drawable.ic_shadow_fill, shadowOf(shadowIcon.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.text_shadow).performClick();
        assertEquals(0f, preview.getShadowRadius(), 0f);
        assertEquals(R.drawable.ic_shadow, shadowOf(shadowIcon.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.text_opacity).performClick();
        ((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(51);
        // Opacity progress becomes alpha as progress / 255, so 51 gives 0.2.
        assertEquals(0.2f, preview.getAlpha(), 1e-3f);

        screen.findViewById(R.id.text_size).performClick();
        ((SeekBar) screen.findViewById(R.id.seek_size)).setProgress(80);
        // Size progress is used directly as the text size in pixels, so 80 gives 80.
        assertEquals(80f, preview.getTextSize(), 0f);
    }

    @Test
    public void doneLeavesTheTextBitmapAndOpacity() {
        AddTextActivity screen = textScreen();
        TextView preview = apply(screen, "Hello");
        ((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(100);
        // Read before done, because the text bitmap must be exactly the preview's size.
        int width = preview.getWidth();
        int height = preview.getHeight();
        screen.findViewById(R.id.done).performClick();
        assertEquals(width, SharedImages.textBitmap.getWidth());
        assertEquals(height, SharedImages.textBitmap.getHeight());
        // textOpacity keeps the raw seek-bar progress, 100, not a 0–1 alpha.
        assertEquals(100, SharedImages.textOpacity);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doneWithoutTextShowsTheErrorAndStays() {
        AddTextActivity screen = textScreen();
        // With no apply, the preview is empty, so done must set an error on it and keep the screen
        // open.
        screen.findViewById(R.id.done).performClick();
        assertNotNull(((TextView) screen.findViewById(R.id.resultTextview)).getError());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void closeCancelsAndWritesNothing() {
        // Cleared first so the null check proves close wrote nothing, rather than seeing a bitmap
        // left by another test.
        SharedImages.textBitmap = null;
        AddTextActivity screen = textScreen();
        apply(screen, "Hello");
        screen.findViewById(R.id.close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertNull(SharedImages.textBitmap);
    }
}

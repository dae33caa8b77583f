/*
 * Robolectric tests of the path from launch to sharing. The launcher resolves to the splash
 * screen, whose start button asks for an image and, once one is picked, opens the crop screen.
 * Cropping writes the window's contents back to SharedImages.currentBitmap and goes on to the
 * editor, and saving from the editor opens the share screen. SharedImages is static and outlives a
 * single test, so each test sets currentBitmap itself before starting a screen.
 */
package application.master.coffeemugphotoframe.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import application.master.coffeemugphotoframe.com.Activities.AddTextActivity;
import application.master.coffeemugphotoframe.com.Activities.CropImageActivity;
import application.master.coffeemugphotoframe.com.Activities.ImageEditingActivity;
import application.master.coffeemugphotoframe.com.SplashExit.activities.SecondSplashActivity;
import application.master.coffeemugphotoframe.com.SplashExit.activities.ShareActivity;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherPicksAPictureAndOpensTheCropScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Lists the launcher activities of this package; get(0) needs at least one, and the check
        // below asks that the first is the splash screen.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(SecondSplashActivity.class.getName(), info.activityInfo.name);

        SecondSplashActivity splash = Robolectric.setupActivity(SecondSplashActivity.class);
        // performClick runs the listener directly, and the shadow records the started intent
        // instead of launching it.
        splash.findViewById(R.id.start).performClick();
        ShadowActivity shadow = shadowOf(splash);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // Cleared first so the null check below shows that a cancelled pick wrote nothing, rather
        // than passing on a bitmap left by another test.
        SharedImages.currentBitmap = null;
        // receiveResult calls the splash's result handling as if the picker had returned; a cancel
        // must start no screen.
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(SharedImages.currentBitmap);

        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        assertEquals(CropImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Robolectric's MediaStore answers getBitmap with a blank bitmap of its own, not the stream's.
        assertNotNull(SharedImages.currentBitmap);
    }

    @Test
    public void cropKeepsTheMovedPartInsideTheWindow() {
        Bitmap source = Screens.picture(100, 80);
        SharedImages.currentBitmap = source;
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        Screens.idle();
        View window = crop.findViewById(R.id.crop_window);
        ImageView image = crop.findViewById(R.id.crop_img);
        // fitCenter scales the picture to the window's width, so its left half fills x < width / 2
        int middle = window.getHeight() / 2;
        // captureView draws the window into a bitmap; before any move, x = 10 shows the LEFT half.
        assertEquals(Screens.LEFT, AddTextActivity.captureView(window).getPixel(10, middle));
        Screens.drag(image, 50, middle, 30, 0);
        crop.findViewById(R.id.crop_done).performClick();

        Bitmap cropped = SharedImages.currentBitmap;
        // The crop is the window's size, not the source's 100 by 80.
        assertEquals(window.getWidth(), cropped.getWidth());
        assertEquals(window.getHeight(), cropped.getHeight());
        // The 30 px drag moves the picture's left edge from 0 to 30, so x = 10 is uncovered and
        // comes out BLACK, while x = 40 shows what was at 10, still LEFT.
        assertEquals(Color.BLACK, cropped.getPixel(10, middle));
        assertEquals(Screens.LEFT, cropped.getPixel(40, middle));
        assertEquals(ImageEditingActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropCloseChangesNothing() {
        Bitmap source = Screens.picture(100, 80);
        SharedImages.currentBitmap = source;
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        crop.findViewById(R.id.crop_close).performClick();
        // assertSame, not just equal pixels: closing must leave the very same bitmap object in
        // place.
        assertSame(source, SharedImages.currentBitmap);
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSharesItsUri() {
        ImageEditingActivity editor = Screens.editor();
        editor.findViewById(R.id.save).performClick();
        // The intent the editor started is given to buildActivity, so the share screen receives
        // the same extras it would get on a device.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The share screen must show the editor's static finalBitmap object itself, not a copy.
        assertSame(ImageEditingActivity.finalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_img)).getDrawable()).getBitmap());

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra is compared with the static SecondSplashActivity.sharedUri, so this
        // checks state kept by another activity.
        assertEquals(SecondSplashActivity.sharedUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

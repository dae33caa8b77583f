package application.master.coffeemugphotoframe.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import application.master.coffeemugphotoframe.com.Activities.CropImageActivity;
import application.master.coffeemugphotoframe.com.Activities.ImageEditingActivity;
import application.master.coffeemugphotoframe.com.SplashExit.activities.SecondSplashActivity;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherPicksAPictureAndOpensTheCropScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(SecondSplashActivity.class.getName(), info.activityInfo.name);

        SecondSplashActivity splash = Robolectric.setupActivity(SecondSplashActivity.class);
        splash.findViewById(R.id.start).performClick();
        ShadowActivity shadow = shadowOf(splash);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        SharedImages.currentBitmap = null;
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(SharedImages.currentBitmap);

        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        assertEquals(CropImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Robolectric's MediaStore answers getBitmap with a blank bitmap of its own, not the stream's.
        assertNotNull(SharedImages.currentBitmap);
    }
}

/*
 * Starts a content picker for images and decodes the picked picture into
 * SharedImages.currentBitmap. Only then does it open the crop screen, which reads that field. It
 * also holds the static sharedUri that the save step writes and the share screen reads.
 */
package application.master.coffeemugphotoframe.com.SplashExit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;

import application.master.coffeemugphotoframe.com.Activities.CropImageActivity;
import application.master.coffeemugphotoframe.com.R;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;

/**
 * The start screen: its start button opens the image picker, and the picked picture goes to the
 * crop screen.
 */
public class SecondSplashActivity extends AppCompatActivity {
    // The saved picture's location: the editor's save writes it, the share screen sends it.
    public static Uri sharedUri;

    /**
     * Any value works, as long as onActivityResult compares against the same one.
     */
    private static final int PICK_IMAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_splash);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives with RESULT_CANCELED or without data and is ignored, so the
        // start screen stays as it was.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Decodes the picture at full size into the shared field before the crop screen
                // starts.
                SharedImages.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // This screen is not finished, so back from the crop screen returns here.
                startActivity(new Intent(this, CropImageActivity.class));
            } catch (IOException e) {
                // A read failure is only logged, and the crop screen does not open.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Takes its picture from SharedImages.currentBitmap, which the start screen or the editor's
 * gallery button fills before this screen starts. Done writes the result back to the same field
 * and then starts the editor.
 */
package application.master.coffeemugphotoframe.com.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import application.master.coffeemugphotoframe.com.R;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;
import application.master.coffeemugphotoframe.com.listeners.ImageTouchListener;

/**
 * Shows the picture in a square crop window, where it is moved and zoomed by touch. Done keeps
 * what lies inside the window as the picture and opens the editor; close changes nothing.
 */
public class CropImageActivity extends AppCompatActivity {
    /**
     * The view the done listener passes to captureView. It is the fixed window, not the image view
     * that moves and scales inside it.
     */
    private FrameLayout cropWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropWindow = (FrameLayout) findViewById(R.id.crop_window);
        ImageView image = (ImageView) findViewById(R.id.crop_img);
        image.setImageBitmap(SharedImages.currentBitmap);
        // Each screen gets its own listener with its own drag and zoom state, and it changes only
        // the image view's translation and scale.
        image.setOnTouchListener(new ImageTouchListener());

        findViewById(R.id.crop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the picture this screen opened with, so the shared field holds the
                // cropped one when the editor starts.
                SharedImages.currentBitmap = AddTextActivity.captureView(cropWindow);
                startActivity(new Intent(CropImageActivity.this, ImageEditingActivity.class));
                // Finishing drops the crop screen from the back stack, so back from the editor
                // does not return here.
                finish();
            }
        });
    }
}

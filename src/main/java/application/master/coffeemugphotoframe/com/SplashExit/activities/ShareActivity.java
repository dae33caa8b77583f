/*
 * Reads two statics that the save step filled: ImageEditingActivity.finalBitmap for the preview
 * and SecondSplashActivity.sharedUri for sharing. It keeps no state of its own.
 */
package application.master.coffeemugphotoframe.com.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import application.master.coffeemugphotoframe.com.Activities.ImageEditingActivity;
import application.master.coffeemugphotoframe.com.R;

/** Shows the picture the editor saved and shares it through the system's chooser. */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_img)).setImageBitmap(ImageEditingActivity.finalBitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The stream is whatever sharedUri holds when the button is pressed. The type is
                // JPEG to match the .jpg files that save writes.
                share.putExtra(Intent.EXTRA_STREAM, SecondSplashActivity.sharedUri);
                // A chooser is shown every time rather than a default app.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}

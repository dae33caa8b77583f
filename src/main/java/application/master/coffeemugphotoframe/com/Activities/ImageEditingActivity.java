/*
 * Runs the editing screen where the shared bitmap in SharedImages.currentBitmap is shown under a
 * frame image, an optional overlay and a layer of sticker views, all inside one edit area. The
 * tool buttons route through onClick, which shows one bottom panel at a time and highlights the
 * chosen button through selectToolButton. Adjust and hue bars set colour filters on the image
 * view, and effect taps show a processed copy of the shared bitmap after a delay. Stickers and
 * text become StickerView children tracked in stickerViews, and the static activeSticker marks the
 * one in edit mode. Saving draws the edit area into a bitmap, writes it as a JPEG, then opens the
 * share screen; initViews must run after setContentView, since every view is found in that layout.
 */
package application.master.coffeemugphotoframe.com.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import application.master.coffeemugphotoframe.com.R;
import application.master.coffeemugphotoframe.com.SplashExit.activities.SecondSplashActivity;
import application.master.coffeemugphotoframe.com.SplashExit.activities.ShareActivity;
import application.master.coffeemugphotoframe.com.Utilities.HorizontalListView;
import application.master.coffeemugphotoframe.com.Utilities.HueColorFilters;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;
import application.master.coffeemugphotoframe.com.adapters.EffectAdapter;
import application.master.coffeemugphotoframe.com.adapters.FrameAdapter;
import application.master.coffeemugphotoframe.com.adapters.OverlayAdapter;
import application.master.coffeemugphotoframe.com.adapters.StickerAdapter;
import application.master.coffeemugphotoframe.com.models.FrameItem;
import application.master.coffeemugphotoframe.com.listeners.ImageTouchListener;
import application.master.coffeemugphotoframe.com.views.EditStateListener;
import application.master.coffeemugphotoframe.com.views.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles every tool button click itself, so each button id must have a case in onClick or the
 * click is ignored by the default branch.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout imageContainer;
    private ImageView editedImageView;
    private ImageView frameImageView;
    /**
     * Static, so code outside this activity can reach the overlay view; it is hidden by the reset
     * tool and by picking the first overlay entry.
     */
    public static ImageView overlayImage;
    private FrameLayout editArea;
    private FrameLayout stickerContainer;
    private FrameLayout listPanel;
    private HorizontalListView frameList;
    private LinearLayout adjustLayout;
    private SeekBar brightnessSeekBar;
    private SeekBar contrastSeekBar;
    private SeekBar saturationSeekBar;
    private HorizontalListView effectList;
    private ArrayList<Integer> stickerIds;
    private HorizontalListView stickerList;
    private StickerAdapter stickerAdapter;
    private HorizontalListView overlayList;
    private ImageView frameButton;
    private ImageView adjustButton;
    private ImageView stickerButton;
    private ImageView effectButton;
    private ImageView textButton;
    private ImageView backButton;
    private ImageView resetButton;
    private ImageView saveButton;
    private TextView titleText;
    private ImageView galleryButton;
    private ImageView overlayButton;
    private ArrayList<FrameItem> frameItems;
    private FrameAdapter frameAdapter;
    private SeekBar hueSeekBar;
    private ImageView hueButton;
    private LinearLayout hueLayout;
    private CardView progressCard;
    /**
     * Set by a tap on the first effect entry and read back and cleared within that same tap's
     * handler.
     */
    private boolean revertPending = false;
    private EffectAdapter effectAdapter;
    /**
     * Last tapped effect position, written into the log lines of the effect handler.
     */
    private int selectedEffect;
    /**
     * Mutable copy of the shared bitmap made by the most recent effect run, so the source bitmap
     * itself is never handed to the effect code.
     */
    private Bitmap effectBitmap;
    /**
     * Every sticker or text view added to stickerContainer, in the order added; onBringToFront
     * moves an entry to the end.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    /**
     * The last captured edit area, kept in a public static field so it stays reachable after this
     * activity finishes.
     */
    public static Bitmap finalBitmap;
    /**
     * Null until the first sticker or text is added; afterwards it points at the sticker that was
     * most recently selected or added.
     */
    public static StickerView activeSticker;
    /**
     * Assigned in setupOverlayList and shown only while an overlay other than the first entry is
     * picked.
     */
    public static SeekBar overlayOpacitySeekBar;

    /**
     * Holds the object chosen by the last effect tap at positions 1 to 16; the delayed runnable
     * passes a fresh bitmap copy to its a method and shows what comes back.
     */
    com.zomato.photofilters.imageprocessors.a_2 currentFilter;
    /**
     * One thumbnail entry per effect position handled in the effect switch, so the list length
     * must match the switch cases.
     */
    ArrayList<FrameItem> effectItems;


    static {
        // Loads the native library once, when the class is first initialised; if it cannot be
        // found, that initialisation throws UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Draws the view and its children into a new ARGB bitmap of the view's current size; the view
     * must already be laid out, since Bitmap.createBitmap rejects a width or height of zero.
     */
    private Bitmap captureLayout(FrameLayout view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named after app_name under external
     * storage. Errors are printed and the result is false, so the caller knows the save failed.
     */
    private boolean saveBitmapToGallery(Bitmap b) {
        // The folder is rebuilt from the external storage root and the app_name string, and mkdirs
        // leaves an existing folder as it is.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ImageEditingActivity.this.getResources().getString(R.string.app_name));
        folder.mkdirs();
        // The pattern gives a 15-character stamp of year, month, day, an underscore, then 24-hour
        // time down to seconds, in the device's local time, plus the .jpg suffix.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File imageFile = new File(folder, fileName);
        // sharedUri is set before the write and keeps this value even if the write below fails;
        // the caller then opens no share screen.
        SecondSplashActivity.sharedUri = Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ImageEditingActivity.this.getResources().getString(R.string.app_name) + "/" + fileName);
        try {
            // The inner try/finally closes the stream even when compress or flush throws, and the
            // outer catch turns any such exception into a false result.
            OutputStream fout = new FileOutputStream(imageFile);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
            } finally {
                fout.close();
            }
            // Reached only after the stream closed without error; the broadcast asks the media
            // scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Every tool button that can be highlighted is first set back to white, so after the last tint
     * exactly one button carries the selected colour.
     */
    private void selectToolButton(ImageView v) {
        frameButton.setColorFilter(getResources().getColor(R.color.white));
        adjustButton.setColorFilter(getResources().getColor(R.color.white));
        effectButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        resetButton.setColorFilter(getResources().getColor(R.color.white));
        hueButton.setColorFilter(getResources().getColor(R.color.white));
        overlayButton.setColorFilter(getResources().getColor(R.color.white));
        saveButton.setColorFilter(getResources().getColor(R.color.white));

        v.setColorFilter(getResources().getColor(R.color.selecter_color));

        // Attaches the slide-up animation to the panel holding the lists each time a tool is
        // chosen.
        listPanel.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.bottom_up_slide));

    }

    // Takes the currently active sticker out of edit mode
    public static EditStateListener editStateListener = new EditStateListener() {
        @Override
        public void onEditReset() {
            // activeSticker is null until the first sticker or text is added, hence the check.
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
        }
    };

    /**
     * Expects a non-null argument; the previous sticker, if any, leaves edit mode first, so at
     * most one sticker is in edit mode afterwards.
     */
    private void setActiveSticker(StickerView active) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = active;
        activeSticker.setInEdit(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        frameButton = (ImageView) findViewById(R.id.frame);
        frameButton.setOnClickListener(this);

        adjustButton = (ImageView) findViewById(R.id.adjust);
        adjustButton.setOnClickListener(this);

        hueButton = (ImageView) findViewById(R.id.hue);
        hueButton.setOnClickListener(this);
        effectButton = (ImageView) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        overlayButton = (ImageView) findViewById(R.id.overlay);
        overlayButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.titleImageEditing);
        backButton.setOnClickListener(this);
        resetButton = (ImageView) findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;


        editArea = (FrameLayout) findViewById(R.id.fl_main);

        // Any touch on the edit area ends sticker editing; returning false lets the touch continue
        // to the child views underneath.
        editArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editStateListener.onEditReset();
                return false;
            }
        });

        imageContainer = (FrameLayout) findViewById(R.id.fl_gallery_img);
        editedImageView = new ImageView(this);
        // SharedImages.currentBitmap must already hold the image before this runs; the image view
        // is created here rather than in the layout and added to the gallery container.
        editedImageView.setImageBitmap(SharedImages.currentBitmap);
        // Drags and gestures on the photo are handled by ImageTouchListener.
        editedImageView.setOnTouchListener(new ImageTouchListener());
        imageContainer.addView(editedImageView);

        frameImageView = (ImageView) findViewById(R.id.frame_img);
        // The frame image starts as the first frame drawable, the same one confirmRevert restores.
        frameImageView.setImageResource(R.drawable.frame1);

        overlayImage = (ImageView) findViewById(R.id.overlay_img);

        stickerContainer = (FrameLayout) findViewById(R.id.fl_sticker);


        // Touching the sticker layer hides the overlay opacity bar; returning false keeps the
        // touch going to the stickers themselves.
        stickerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                overlayOpacitySeekBar.setVisibility(View.GONE);
                return false;
            }
        });


        listPanel = (FrameLayout) findViewById(R.id.fl_list_panel);

        // The list setups run before selectToolButton, and setupOverlayList assigns
        // overlayOpacitySeekBar, which the sticker layer's touch listener uses.
        setupFrameList();
        setupAdjustSeekBars();

        setupEffectList();

        setupStickerList();
        setupOverlayList();
        // selectToolButton tints every tool button it touches, so those buttons must already be
        // found; galleryButton is not among them, so it can be looked up after.
        selectToolButton(frameButton);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        galleryButton.setOnClickListener(this);

    }

    private void setupOverlayList() {
        // Position 0 is the no-image entry, and list positions index straight into this array, so
        // the adapter and the array must keep the same order.
        final int overlays[] = {R.mipmap.no_image, R.drawable.galaxy_00001, R.drawable.galaxy_00002, R.drawable.galaxy_00003, R.drawable.galaxy_00004, R.drawable.galaxy_00005, R.drawable.galaxy_00006, R.drawable.galaxy_00007, R.drawable.galaxy_00008, R.drawable.galaxy_00009, R.drawable.galaxy_00010};

        overlayList = (HorizontalListView) findViewById(R.id.hlv_overlay);
        final OverlayAdapter overlayAdapter = new OverlayAdapter(this, overlays);
        overlayList.setAdapter(overlayAdapter);

        overlayOpacitySeekBar = (SeekBar) findViewById(R.id.seek_opacity);

        overlayOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
                // Maps the bar value to a view alpha between 0 and 1; for example a value of 128
                // gives about 0.50, and 255 gives full opacity.
                overlayImage.setAlpha(value / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // the first entry removes the overlay
                if (pos == 0) {
                    overlayImage.setVisibility(View.GONE);
                } else {
                    overlayImage.setVisibility(View.VISIBLE);
                    overlayImage.setImageResource(overlays[pos]);
                }
                // The opacity bar is only shown while a real overlay is picked.
                overlayOpacitySeekBar.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                // The adapter highlights the tapped entry once it redraws after
                // notifyDataSetChanged.
                overlayAdapter.setSelected(pos);
                overlayAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupFrameList() {
        frameList = (HorizontalListView) findViewById(R.id.hlv_frame);
        frameItems = new ArrayList<>();

        // Each FrameItem gets the same drawable twice; the click handler reads getFrameResId to
        // pick the picture shown over the photo.
        frameItems.add(new FrameItem(R.drawable.frame1, R.drawable.frame1));

        frameItems.add(new FrameItem(R.drawable.frame2, R.drawable.frame2));

        frameItems.add(new FrameItem(R.drawable.frame3, R.drawable.frame3));

        frameItems.add(new FrameItem(R.drawable.frame4, R.drawable.frame4));

        frameItems.add(new FrameItem(R.drawable.frame5, R.drawable.frame5));

        frameItems.add(new FrameItem(R.drawable.frame6, R.drawable.frame6));

        frameItems.add(new FrameItem(R.drawable.frame7, R.drawable.frame7));

        frameItems.add(new FrameItem(R.drawable.frame8, R.drawable.frame8));

        frameItems.add(new FrameItem(R.drawable.frame9, R.drawable.frame9));

        frameItems.add(new FrameItem(R.drawable.frame10, R.drawable.frame10));

        frameItems.add(new FrameItem(R.drawable.frame11, R.drawable.frame11));

        frameItems.add(new FrameItem(R.drawable.frame12, R.drawable.frame12));

        frameItems.add(new FrameItem(R.drawable.frame13, R.drawable.frame13));

        frameItems.add(new FrameItem(R.drawable.frame14, R.drawable.frame14));

        frameItems.add(new FrameItem(R.drawable.frame15, R.drawable.frame15));

        frameItems.add(new FrameItem(R.drawable.frame16, R.drawable.frame16));

        frameItems.add(new FrameItem(R.drawable.frame17, R.drawable.frame17));

        frameItems.add(new FrameItem(R.drawable.frame18, R.drawable.frame18));

        frameItems.add(new FrameItem(R.drawable.frame19, R.drawable.frame19));

        frameItems.add(new FrameItem(R.drawable.frame20, R.drawable.frame20));

        frameAdapter = new FrameAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);
        // The highlighted entry starts at SharedImages.selectedFrame, the index stored in that
        // shared field.
        frameAdapter.setSelected(SharedImages.selectedFrame);
        frameAdapter.notifyDataSetChanged();
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                frameAdapter.setSelected(pos);
                frameAdapter.notifyDataSetChanged();
                // Swaps the frame picture for the tapped item's frame resource; nothing else about
                // the photo changes.
                frameImageView.setImageResource(frameItems.get(pos).getFrameResId());

            }
        });
        // The frame list starts visible, matching the frame button highlighted at the end of
        // initViews.
        frameList.setVisibility(View.VISIBLE);
    }

    private void setupAdjustSeekBars() {
        adjustLayout = (LinearLayout) findViewById(R.id.ll_adjust);
        hueLayout = (LinearLayout) findViewById(R.id.ll_hue);

        brightnessSeekBar = (SeekBar) findViewById(R.id.seek_brightness);
        // Progress 100 of 200 is the neutral point, because the listeners subtract 100 to get a
        // brightness offset from -100 to +100.
        brightnessSeekBar.setProgress(100);
        brightnessSeekBar.setMax(200);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Rebuilds the whole filter from all three bars; for example brightness 150,
                // contrast 75 and saturation 256 give an offset of 50, a contrast of 0.75 and a
                // saturation of 1.0.
                editedImageView.setColorFilter(buildColorFilter(contrastSeekBar.getProgress() / 100.0f, i - 100, saturationSeekBar.getProgress() / 256.0f));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The hue bar runs from 0 to 360, starting at 0.
        hueSeekBar = (SeekBar) findViewById(R.id.seek_hue);
        hueSeekBar.setProgress(0);
        hueSeekBar.setMax(360);

        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // setColorFilter replaces the image view's filter, so a hue change drops the
                // brightness, contrast and saturation filter, and the next adjust bar change drops
                // the hue filter.
                editedImageView.setColorFilter(HueColorFilters.hueFilter(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        contrastSeekBar = (SeekBar) findViewById(R.id.seek_contrast);
        // Progress 75 of 150 gives a contrast factor of 0.75, and the top of the bar gives 1.5.
        contrastSeekBar.setProgress(75);
        contrastSeekBar.setMax(150);

        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editedImageView.setColorFilter(buildColorFilter(i / 100.0f, brightnessSeekBar.getProgress() - 100, saturationSeekBar.getProgress() / 256.0f));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saturationSeekBar = (SeekBar) findViewById(R.id.seek_saturation);
        // The maximum is raised before the progress is set, since with the default maximum of 100
        // the value 256 would be clamped to 100.
        saturationSeekBar.setMax(512);
        // 256 divided by 256 is a saturation of 1.0, the unchanged image; 0 gives greyscale and
        // 512 gives double saturation.
        saturationSeekBar.setProgress(256);


        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editedImageView.setColorFilter(buildColorFilter(contrastSeekBar.getProgress() / 100.0f, brightnessSeekBar.getProgress() - 100, i / 256.0f));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupEffectList() {
        effectList = (HorizontalListView) findViewById(R.id.hlv_effect);
        // Seventeen entries, all sharing one thumbnail, one for each position the effect switch
        // handles.
        effectItems = new ArrayList<>();
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));


        effectAdapter = new EffectAdapter(this, effectItems);
        // The card is shown at each effect tap and hidden by the delayed runnable when the effect
        // is in place.
        progressCard = (CardView) findViewById(R.id.llProgress);

        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The progress card appears at once, before the 2000 ms delay below starts.
                progressCard.setVisibility(View.VISIBLE);

                effectAdapter.setSelected(pos);
                effectAdapter.notifyDataSetChanged();
                selectedEffect = pos;
                // Positions 1 to 15 call the a_2 methods b through p in order, and position 16
                // calls a.
                switch (pos) {

                    case 0:
                        // the first entry restores the unfiltered image
                        revertPending = true;
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 1:
                        currentFilter = com.zomato.photofilters.a_2.b(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 2:
                        currentFilter = com.zomato.photofilters.a_2.c(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 3:
                        currentFilter = com.zomato.photofilters.a_2.d(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 4:
                        currentFilter = com.zomato.photofilters.a_2.e(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 5:
                        currentFilter = com.zomato.photofilters.a_2.f(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 6:
                        currentFilter = com.zomato.photofilters.a_2.g(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 7:
                        currentFilter = com.zomato.photofilters.a_2.h(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 8:
                        currentFilter = com.zomato.photofilters.a_2.i(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 9:
                        currentFilter = com.zomato.photofilters.a_2.j(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 10:
                        currentFilter = com.zomato.photofilters.a_2.k(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 11:
                        currentFilter = com.zomato.photofilters.a_2.l(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 12:
                        currentFilter = com.zomato.photofilters.a_2.m(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 13:
                        currentFilter = com.zomato.photofilters.a_2.n(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 14:
                        currentFilter = com.zomato.photofilters.a_2.o(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 15:
                        currentFilter = com.zomato.photofilters.a_2.p(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 16:
                        currentFilter = com.zomato.photofilters.a_2.a(getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;


                }
                // The effect is applied on the main thread 2000 ms after the tap, and the card is
                // hidden once it is done. A second tap within that window posts a second runnable,
                // and each one runs. Each tap takes the revert flag here, so a later tap's
                // runnable cannot take it from this one.
                final boolean revert = revertPending;
                revertPending = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (revert) {
                            // Shows the untouched source bitmap. The flag was cleared at the tap,
                            // so the next pick applies a filter again.
                            editedImageView.setImageBitmap(SharedImages.currentBitmap);

                        } else {
                            // A new mutable ARGB copy of the source is made for each run, so
                            // effects never stack: each one starts from the untouched shared
                            // bitmap.
                            effectBitmap = SharedImages.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);

                            // Only the image's bitmap changes; a colour filter already set by the
                            // adjust or hue bars stays on the view.
                            editedImageView.setImageBitmap(currentFilter.a(effectBitmap));
                        }

                        // The card is hidden on both branches, after the new bitmap is set.
                        progressCard.setVisibility(View.GONE);

                    }
                }, 2000);

            }
        });
    }

    private void setupStickerList() {
        stickerList = (HorizontalListView) findViewById(R.id.hlv_sticker);
        // Each list position maps to the resource id at the same index of stickerIds.
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.sticker_1);
        stickerIds.add(R.drawable.sticker_2);
        stickerIds.add(R.drawable.sticker_3);
        stickerIds.add(R.drawable.sticker_4);
        stickerIds.add(R.drawable.sticker_6);
        stickerIds.add(R.drawable.sticker_9);
        stickerIds.add(R.drawable.sticker_10);
        stickerIds.add(R.drawable.sticker_11);
        stickerIds.add(R.drawable.sticker_12);
        stickerIds.add(R.drawable.sticker_13);
        stickerIds.add(R.drawable.sticker_14);
        stickerIds.add(R.drawable.sticker_15);
        stickerIds.add(R.drawable.sticker_17);
        stickerIds.add(R.drawable.sticker_18);
        stickerIds.add(R.drawable.sticker_20);
        stickerIds.add(R.drawable.sticker_21);
        stickerIds.add(R.drawable.sticker_22);
        stickerIds.add(R.drawable.sticker_23);


        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap creates a new sticker view, so tapping the same entry twice adds two
                // independent stickers.
                final StickerView sticker = new StickerView(ImageEditingActivity.this);
                // The sticker resource is decoded again on every tap.
                sticker.setBitmap(BitmapFactory.decodeResource(getResources(), stickerIds.get(i)));
                sticker.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onDelete() {
                        // The sticker is removed from the tracking list and from the container, so
                        // both stay in step.
                        stickerViews.remove(sticker);
                        stickerContainer.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {

                        // The previous active sticker leaves edit mode and the selected one enters
                        // it, keeping a single sticker in edit mode.
                        activeSticker.setInEdit(false);
                        activeSticker = view;
                        activeSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView stickerView) {
                        // Moves the sticker to the end of stickerViews; for example with [A, B, C]
                        // a request for B gives [A, C, B], while C is already last and is left
                        // alone.
                        int index = stickerViews.indexOf(stickerView);
                        if (index == stickerViews.size() - 1) {
                            return;
                        }

                        StickerView removedSticker = (StickerView) stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), removedSticker);
                    }

                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                // The sticker joins the container on top of the stickers added before it, is
                // recorded in stickerViews, and becomes the active one in edit mode.
                stickerContainer.addView(sticker, params);
                stickerViews.add(sticker);
                setActiveSticker(sticker);

            }
        });
    }

    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser wraps the content request so the user can pick any app that returns an
        // image; the result arrives in onActivityResult with request code 110.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 110);
    }


    private void confirmRevert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Are you sure you want to revert all changes?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A fresh ImageView has no colour filter, so replacing the old one discards
                // brightness, contrast, saturation, hue and effect results in one step.
                imageContainer.removeAllViews();
                editedImageView = new ImageView(ImageEditingActivity.this);
                editedImageView.setImageBitmap(SharedImages.currentBitmap);
                editedImageView.setOnTouchListener(new ImageTouchListener());
                imageContainer.addView(editedImageView);
                // The frame goes back to the first frame drawable and every sticker and text view
                // is removed from both the container and the tracking list.
                frameImageView.setImageResource(R.drawable.frame1);
                stickerContainer.removeAllViews();
                stickerViews.clear();
                // The bars go back to their starting values; a bar whose value actually changes
                // fires its listener, which sets a filter on the new image view.
                brightnessSeekBar.setProgress(100);
                contrastSeekBar.setProgress(75);
                saturationSeekBar.setProgress(256);
            }
        });


        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling only closes the dialog; the edits stay as they were.
                dialogInterface.cancel();
            }
        });

        alert.show();
    }

    /**
     * Captures the edit area, saves it, then opens the share screen and closes this one. If the
     * save fails, it says so and stays here.
     */
    private void saveAndShare() {
        // onClick has already ended sticker editing and hidden the panels and opacity bar before
        // this capture of the edit area.
        finalBitmap = captureLayout(editArea);
        if (!saveBitmapToGallery(finalBitmap)) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // The share screen opens only after a successful save, and finish removes this editor from
        // the back stack.
        startActivity(new Intent(ImageEditingActivity.this, ShareActivity.class));
        finish();
    }


    /**
     * Multiplies every pixel's alpha by the low byte of opacity and returns the result. A mutable
     * input is changed in place. An immutable one is copied first, because a Canvas cannot draw
     * into an immutable bitmap. For example, a low byte of 0x80 (128) leaves each pixel at about
     * 50% of its alpha.
     */
    public Bitmap applyOpacity(Bitmap bitmap, int opacity) {
        // Bitmaps decoded from resources or scaled are often immutable, which is why the copy
        // happens before the Canvas is made.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(bitmap);

        // the low byte of opacity becomes the alpha applied to the whole bitmap
        canvas.drawColor((opacity & 0xff) << 24, PorterDuff.Mode.DST_IN);
        return bitmap;
    }

    /**
     * Combines a contrast scale, a brightness offset and a saturation level into one colour
     * filter; the inputs come from the three adjust bars.
     */
    public ColorMatrixColorFilter buildColorFilter(float contrast, float brightness, float saturation) {
        ColorMatrix cm = new ColorMatrix();

        cm.setSaturation(saturation);


        // Each RGB channel becomes contrast times the channel plus brightness, with alpha kept;
        // for example a red of 200 with contrast 0.75 and brightness 20 becomes 170.
        ColorMatrix contrastAndBrightnessColorMatrix = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

        // postConcat runs the saturation matrix after the contrast and brightness matrix, so
        // saturation acts on the already scaled and shifted colours.
        contrastAndBrightnessColorMatrix.postConcat(cm);
        return new ColorMatrixColorFilter(contrastAndBrightnessColorMatrix);

    }


    /**
     * Request 111 comes from the text tool and request 110 from the gallery picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs only when the text screen returns RESULT_OK; a cancelled text screen
        // adds nothing.
        if (resultCode == RESULT_OK && requestCode == 111) {
            final StickerView sticker = new StickerView(ImageEditingActivity.this);

            // The text screen must leave textBitmap and textOpacity set before it returns. The
            // faded result replaces the shared bitmap.
            SharedImages.textBitmap = applyOpacity(SharedImages.textBitmap, SharedImages.textOpacity);
            // Doubles both sides without filtering; for example a 150 by 60 text bitmap becomes
            // 300 by 120.
            SharedImages.textBitmap = Bitmap.createScaledBitmap(SharedImages.textBitmap, SharedImages.textBitmap.getWidth() * 2, SharedImages.textBitmap.getHeight() * 2, false);

            // From here on the text is handled like an image sticker, with the same delete, select
            // and bring-to-front behaviour.
            sticker.setBitmap(SharedImages.textBitmap);
            sticker.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onDelete() {
                    stickerViews.remove(sticker);
                    stickerContainer.removeView(sticker);
                }

                @Override
                public void onSelect(StickerView view) {

                    activeSticker.setInEdit(false);
                    activeSticker = view;
                    activeSticker.setInEdit(true);
                }

                @Override
                public void onBringToFront(StickerView stickerView) {
                    int index = stickerViews.indexOf(stickerView);
                    if (index == stickerViews.size() - 1) {
                        return;
                    }

                    StickerView removedSticker = (StickerView) stickerViews.remove(index);
                    stickerViews.add(stickerViews.size(), removedSticker);
                }

            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
            stickerContainer.addView(sticker, params);
            stickerViews.add(sticker);
            setActiveSticker(sticker);

        }
        // The picked image URI must be present; a cancelled pick or a missing URI leaves
        // everything unchanged.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // The picked image replaces the shared bitmap, and the crop screen is started on
                // top of this one; this editor is not finished here.
                SharedImages.currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                startActivity(new Intent(this, CropImageActivity.class));
            } catch (IOException e) {
                // A read failure is only printed, so the shared bitmap keeps its previous value
                // and no crop screen opens.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behaviour, which finishes this activity.
        super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        ImageView selected;

        // Each tool case ends sticker editing, toggles its own panel, hides every other panel and
        // records its button for the highlight at the end.
        switch (v.getId()) {
            case R.id.frame:
                editStateListener.onEditReset();
                // Tapping the tool of the panel already shown hides it, but the button still ends
                // up highlighted.
                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.GONE);
                } else {
                    frameList.setVisibility(View.VISIBLE);
                }
                adjustLayout.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                selected = frameButton;
                hueLayout.setVisibility(View.GONE);
                break;
            case R.id.adjust:
                editStateListener.onEditReset();
                if (adjustLayout.getVisibility() == View.VISIBLE) {
                    adjustLayout.setVisibility(View.GONE);
                } else {
                    adjustLayout.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                selected = adjustButton;
                break;
            case R.id.hue:
                editStateListener.onEditReset();
                if (hueLayout.getVisibility() == View.VISIBLE) {
                    hueLayout.setVisibility(View.GONE);
                } else {
                    hueLayout.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                selected = hueButton;
                break;

            case R.id.effect:
                editStateListener.onEditReset();
                if (effectList.getVisibility() == View.VISIBLE) {
                    effectList.setVisibility(View.GONE);
                } else {
                    effectList.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                selected = effectButton;
                break;
            // Hiding the overlay list leaves the overlay image and its opacity bar as they were.
            case R.id.overlay:
                editStateListener.onEditReset();
                if (overlayList.getVisibility() == View.VISIBLE) {
                    overlayList.setVisibility(View.GONE);
                } else {
                    overlayList.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);

                effectList.setVisibility(View.GONE);
                selected = overlayButton;
                break;
            case R.id.sticker:
                editStateListener.onEditReset();
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                }
                frameList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                selected = stickerButton;
                break;
            case R.id.text:
                editStateListener.onEditReset();
                frameList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                // The text screen reports back with request code 111, handled in onActivityResult.
                startActivityForResult(new Intent(this, AddTextActivity.class), 111);
                selected = textButton;
                break;
            // The gallery and back buttons return early, so the current highlight stays as it was.
            case R.id.gallery:
                openGalleryPicker();
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.reset:
                editStateListener.onEditReset();
                frameList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                // Unlike the other tools, reset also hides the overlay image before asking to
                // revert.
                overlayImage.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);
                overlayOpacitySeekBar.setVisibility(View.GONE);
                // Reset highlights its own button and returns, so the shared highlight call at the
                // end is not run for it.
                selectToolButton(resetButton);
                confirmRevert();
                return;
            case R.id.save:
                editStateListener.onEditReset();
                frameList.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                hueLayout.setVisibility(View.GONE);
                overlayOpacitySeekBar.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);

                // After a save, saveAndShare calls finish(), and the highlight below still runs on
                // the finishing activity.
                saveAndShare();
                selected = saveButton;
                break;

            default:
                return;

        }

        // Only tools that break out of the switch reach this call, which tints the chosen button
        // and replays the panel animation.
        selectToolButton(selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since the platform rejects
        // window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //full screen
        setContentView(R.layout.activity_image_editing);
        // initViews looks up views in the layout just set, so it must run after setContentView.
        initViews();


    }


}

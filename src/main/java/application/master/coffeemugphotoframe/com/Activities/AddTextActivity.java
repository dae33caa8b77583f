/*
 * Lets the user type a caption, style it in a preview TextView and hand it back to the calling
 * screen as a bitmap. bindViews looks up every view, wires listeners, loads the color arrays and
 * fills the four pickers. Each styling control writes straight onto the preview: font, text color,
 * background color, tiled pattern shader, shadow, opacity and pixel size. The done button renders
 * the preview with captureView into SharedImages.textBitmap, stores the opacity seek value in
 * SharedImages.textOpacity and sets textConfirmed, so the caller reads static state rather than
 * Intent extras.
 */
package application.master.coffeemugphotoframe.com.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import application.master.coffeemugphotoframe.com.R;
import application.master.coffeemugphotoframe.com.Utilities.HorizontalListView;
import application.master.coffeemugphotoframe.com.Utilities.SharedImages;
import application.master.coffeemugphotoframe.com.Adapters.PatternAdapter;
import application.master.coffeemugphotoframe.com.Adapters.BackgroundColorAdapter;
import application.master.coffeemugphotoframe.com.Adapters.FontAdapter;
import application.master.coffeemugphotoframe.com.Adapters.TextColorAdapter;

import java.io.IOException;

@SuppressLint({"Range"})
public class AddTextActivity extends AppCompatActivity
{
    // Asset paths of the bundled fonts, each already prefixed with "font/"; static, so the array
    // outlives this activity instance.
    public static String[] fontFiles;
    // Static flag set to true when a non-empty caption is confirmed, readable by other classes
    // without an instance.
    public static boolean textConfirmed;
    HorizontalListView colorList,backgroundList,textureList;
    public int[] rainbowColors;
    // Loaded from R.array.textcolorarr; serves both the text-color and the background-color
    // pickers, indexed by list position.
    public int[] textColors;
    ImageView shadowIcon, editDoneButton;
    // Record the last font tapped in the font list.
    boolean fontChosen ;
    int selectedFontIndex;
    private ImageView closeButton,doneButton;
    private TextView titleView;
    private SeekBar opacitySeekBar,sizeSeekBar;
    LinearLayout edittextLayout,textFontPanel,textColorPanel,textBgPanel,textOpacityPanel,texturePanel,textSizePanel;
    LinearLayout fontButton,colorButton,shadowButton,bgButton,opacityButton,textureButton,sizeButton;
    TextView textPreview;
    EditText inputEditText;
    HorizontalListView fontList;
    // True while no shadow is applied; the shadow button flips it on every tap.
    boolean shadowOff = true;
    float textScale = 1;

    // Renders a view into a new ARGB_8888 bitmap of the view's current size, so the view must
    // already be laid out: Bitmap.createBitmap throws for a zero width or height.
    public static Bitmap captureView(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // A view with no background drawable leaves the bitmap transparent behind the text.
        if (background != null) {
            background.draw(canvas);
        }else{
            canvas.drawColor(Color.TRANSPARENT);
        }
        // Draws the view's own content on top of its background.
        view.draw(canvas);
        return bitmap;
    }
    // Hides the soft keyboard using the window token of the focused view.
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new detached View stands in so the call below still has a
        // non-null view.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Must run after setContentView, since every findViewById here reads the inflated layout.
    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Resets the preview to plain black text with no background before leaving with
                // RESULT_CANCELED.
                AddTextActivity.this.textPreview.setText("");
                AddTextActivity.this.textPreview.clearFocus();
                AddTextActivity.this.textPreview.setAlpha(255);
                AddTextActivity.this.opacitySeekBar.setProgress(255);
                AddTextActivity.this.textPreview.setBackgroundColor(Color.TRANSPARENT);
                AddTextActivity.this.textPreview.setTextColor(Color.BLACK);
                // Nothing is written to SharedImages on this path.
                AddTextActivity.this.setResult(RESULT_CANCELED);
                AddTextActivity.this.finish();
            }
        });
        titleView = (TextView) findViewById(R.id.titleAddText);
        titleView.setTypeface(SharedImages.getTypeface(this));
        editDoneButton = (ImageView) findViewById(R.id.editDone);
        editDoneButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Copies the typed text into the preview; only the preview's text counts when done
                // is pressed.
                AddTextActivity.this.textPreview.setText(AddTextActivity.this.inputEditText.getText().toString());
            }
        });
        doneButton= (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            public void onClick(View view) {
               // TextView.length() counts the text only, not the hint, so an empty caption falls
               // through to the error below.
               if( AddTextActivity.this.textPreview.length()!=0) {
                   textConfirmed= true;
                   // Saved separately from the bitmap so the caller can apply the opacity itself.
                   SharedImages.textOpacity = AddTextActivity.this.opacitySeekBar.getProgress();
                   // Hides the cursor first so it is not drawn into the captured bitmap.
                   AddTextActivity.this.textPreview.setCursorVisible(false);
                   // Captured before the reset below, which would otherwise blank the text and
                   // colors in the bitmap.
                   SharedImages.textBitmap = captureView(AddTextActivity.this.textPreview);
                   // Resets the preview to its defaults, the same as the close button.
                   AddTextActivity.this.textPreview.setText("");
                   AddTextActivity.this.textPreview.clearFocus();
                   AddTextActivity.this.textPreview.setAlpha(255);
                   AddTextActivity.this.opacitySeekBar.setProgress(255);
                   AddTextActivity.this.textPreview.setBackgroundColor(Color.TRANSPARENT);
                   AddTextActivity.this.textPreview.setTextColor(Color.BLACK);
                   AddTextActivity.this.textPreview.setHintTextColor(Color.BLACK);
                   // The caller gets the text through SharedImages.textBitmap and textOpacity,
                   // not through an Intent.
                   AddTextActivity.this.setResult(RESULT_OK);
                   AddTextActivity.this.finish();
                   return;
               }
                // Reached only when the preview is empty; shows the error on the preview and keeps
                // the activity open.
                AddTextActivity.this.textPreview.setError("Please Enter Something !!");
            }

        });
        edittextLayout = (LinearLayout) findViewById(R.id.edittextLL);
        edittextLayout.setOnClickListener(new View.OnClickListener() {
            // Tapping the text area forces the keyboard up and moves focus to the preview.
            public void onClick(View view) {
                ((InputMethodManager) AddTextActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(AddTextActivity.this.textPreview.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                AddTextActivity.this.textPreview.requestFocus();
            }
        });
        inputEditText = (EditText) findViewById(R.id.edittext);
        textPreview = (TextView) findViewById(R.id.resultTextview);
        fontButton = (LinearLayout) findViewById(R.id.text_font);
        colorButton = (LinearLayout) findViewById(R.id.text_color);
        shadowButton = (LinearLayout) findViewById(R.id.text_shadow);
        shadowIcon = (ImageView) findViewById(R.id.ic_shadow);
        bgButton = (LinearLayout) findViewById(R.id.text_bg);
        sizeButton = (LinearLayout) findViewById(R.id.text_size);
        opacityButton = (LinearLayout) findViewById(R.id.text_opacity);
        textureButton = (LinearLayout) findViewById(R.id.text_bg_texture);
        textFontPanel = (LinearLayout) findViewById(R.id.textfontLL);
        textColorPanel= (LinearLayout) findViewById(R.id.textcolorLL);
        textBgPanel = (LinearLayout) findViewById(R.id.textbgLL);
        texturePanel =(LinearLayout) findViewById(R.id.textureLL);
        textOpacityPanel = (LinearLayout) findViewById(R.id.textopacityLL);
        textSizePanel=(LinearLayout) findViewById(R.id.textsizeLL);
        fontList = (HorizontalListView) findViewById(R.id.fontGV);
        colorList = (HorizontalListView) findViewById(R.id.colorGV);
        backgroundList = (HorizontalListView) findViewById(R.id.bgGV);
        textureList = (HorizontalListView) findViewById(R.id.textureGv);
        opacitySeekBar = (SeekBar) findViewById(R.id.seek_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps seek progress to a 0..1 alpha; for example 128 gives 128 / 255.0 = about
                // 0.50.
                AddTextActivity.this.textPreview.setAlpha(progress / 255.0F);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sizeSeekBar=(SeekBar) findViewById(R.id.seek_size);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress is used directly as the text size in raw pixels, so a progress of 40
                // gives 40 px text.
                AddTextActivity.this.textPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX,progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        // Must precede the color pickers, which hand textColors to their adapters and would get
        // null otherwise.
        loadColorArrays();
        setupTextColorPicker();
        setupFontPicker();
        setupBackgroundPicker();
        setupPatternPicker();
        // Only the font panel is left visible at start; every panel button below hides the other
        // five, so exactly one panel shows at a time.
        textColorPanel.setVisibility(View.GONE);
        textBgPanel.setVisibility(View.GONE);
        textOpacityPanel.setVisibility(View.GONE);
        textSizePanel.setVisibility(View.GONE);
        texturePanel.setVisibility(View.GONE);
        fontButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                AddTextActivity.hideKeyboard(AddTextActivity.this);

                // Tapping the button of the panel that is already open does nothing; panels are
                // never toggled closed.
                if (AddTextActivity.this.textFontPanel.getVisibility() == View.GONE)
                {
                    AddTextActivity.this.textFontPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textColorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textBgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textOpacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textSizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                }
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.textColorPanel.getVisibility() == View.GONE)
                {
                    AddTextActivity.this.colorList.setVisibility(View.GONE);
                    AddTextActivity.this.colorList.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textColorPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textFontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textBgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textSizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.textOpacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                }
            }
        });
        bgButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.textBgPanel.getVisibility() == View.GONE)
                {
                    AddTextActivity.this.textBgPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textFontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textSizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.textColorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textOpacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);

                }
            }
        });
        shadowButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                // Shadow on: radius 3, offset one pixel left and one down, black. Shadow off:
                // radius 0, which clears the layer.
                if (AddTextActivity.this.shadowOff)
                {

                    AddTextActivity.this.textPreview.setShadowLayer(3.0F, -1.0F, 1.0F, Color.BLACK);
                    AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shadow_fill);
                    AddTextActivity.this.shadowOff=false;
                    return;
                }
                AddTextActivity.this.shadowIcon.setImageResource(R.drawable.ic_shadow);
                AddTextActivity.this.textPreview.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE);
                AddTextActivity.this.shadowOff=true;
            }
        });
        opacityButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.textOpacityPanel.getVisibility() == View.GONE)
                {
                    AddTextActivity.this.textOpacityPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textFontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textColorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textBgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textSizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);

                }
            }
        });

        sizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.textSizePanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.textSizePanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textFontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textColorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textBgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);

                    AddTextActivity.this.textOpacityPanel.setVisibility(View.GONE);
                }
            }
        });

        textureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                if (AddTextActivity.this.texturePanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.texturePanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.textFontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textColorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textBgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textOpacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.textSizePanel.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupPatternPicker() {
        // The list position is used as an index into this array, so it must match the
        // PatternAdapter's item order.
        final int[] patternIds = {
                R.drawable.pattern_01,
                R.drawable.pattern_02,
                R.drawable.pattern_03,
                R.drawable.pattern_04,
                R.drawable.pattern_05,
                R.drawable.pattern_06,
                R.drawable.pattern_07,
                R.drawable.pattern_08,
                R.drawable.pattern_09,
                R.drawable.pattern_10
        };

        PatternAdapter patternAdapter = new PatternAdapter(this, patternIds);
        textureList.setAdapter(patternAdapter);
        textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decodes a fresh bitmap on every tap.
                Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), patternIds[position]);
                // REPEAT on both axes tiles the pattern across the whole text area.
                BitmapShader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // Switches the preview to a software layer before the shader goes on its paint.
                textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // The shader is set on the text paint, so it fills the glyphs themselves rather
                // than the view background.
                textPreview.getPaint().setShader(shader);
            }
        });
    }

    private void setupFontPicker()
    {
        try
        {
            // On IOException fontFiles keeps its previous value, and stays null on a first run.
            AddTextActivity.fontFiles = getAssets().list("font");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Without a font list the picker gets neither an adapter nor a click listener.
        if (AddTextActivity.fontFiles != null)
        {
            for (int i = 0; i < AddTextActivity.fontFiles.length; i++) {
                // Rewrites each bare file name into a full asset path, for example "a.ttf" becomes
                // "font/a.ttf", as Typeface.createFromAsset needs.
                AddTextActivity.fontFiles[i] = ("font/" + AddTextActivity.fontFiles[i]);
            }
            FontAdapter fontAdapter = new FontAdapter(this, fontFiles);
            fontList.setAdapter(fontAdapter);
            fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Loads the typeface from assets on each tap; fonts are not cached.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), AddTextActivity.fontFiles[position]);
                    AddTextActivity.this.textPreview.setTypeface(typeface);
                    fontChosen=true;
                    selectedFontIndex= position;
                }
            });
        }
    }

    private void setupTextColorPicker() {
        TextColorAdapter textColorAdapter = new TextColorAdapter(this,textColors);
        colorList.setAdapter(textColorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Sets the hint color too, so an empty preview shows its hint in the chosen color.
                AddTextActivity.this.textPreview.setTextColor(AddTextActivity.this.textColors[position]);
                AddTextActivity.this.textPreview.setHintTextColor(AddTextActivity.this.textColors[position]);
            }
        });
    }
    private void setupBackgroundPicker() {
        // Draws from textColors, the same palette as the text color picker, not from
        // rainbowColors.
        BackgroundColorAdapter backgroundcolorAdapter = new BackgroundColorAdapter(this,textColors);
        backgroundList.setAdapter(backgroundcolorAdapter);
        backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                AddTextActivity.this.textPreview.setBackgroundColor(AddTextActivity.this.textColors[position]);
            }
        });
    }
    public void loadColorArrays()
    {
        // Reads both color arrays into plain int arrays so the adapters and click handlers can
        // index them directly.
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        rainbowColors = new int[rainbowArray.length()];
        for (int i = 0; i < rainbowArray.length(); i++) {
            // An entry that cannot be read as a color falls back to 0, which is fully transparent.
            rainbowColors[i] = rainbowArray.getColor(i, 0);
        }
        // Recycled after copying, since a TypedArray must not be used after recycle.
        rainbowArray.recycle();

        TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        textColors = new int[colorArray.length()];
        for (int i = 0; i < colorArray.length(); i++) {
            textColors[i] = colorArray.getColor(i, 0);
        }
        colorArray.recycle();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews looks up its views.
        setContentView(R.layout.textdemolayout);
        bindViews();
    }
}

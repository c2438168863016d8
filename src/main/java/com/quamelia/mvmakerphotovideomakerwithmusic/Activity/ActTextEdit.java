/*
 * Lets the user type a line of text, style it with a font, text colour, background colour, opacity
 * and an on/off shadow, then turns the styled text panel into a bitmap sticker for another editor
 * screen. onCreate binds the views and then calls setupViews, which loads the colour arrays and
 * font list into three grids and opens the font tab. Each tab click goes through selectTab, which
 * hides every panel and then shows only the chosen one. The ready button captures LLT_SSText,
 * hands the bitmap to the static sticker view of the screen picked by the intent's edit mode, and
 * finishes. The colour arrays and the captured bitmap are static, so they are shared by every
 * instance.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.core.adapter.FontAdapter;
import app.media.core.adapter.TextColorAdapter;
import app.media.model.EditParams;
import app.media.sticker.BitmapSticker;
import app.media.util.AdHelper;
import app.media.util.RecyclerItemClickListener;

import java.io.IOException;

/**
 * The tab handlers only switch panels or restyle Edt_usrTV. Only clk_CrdRedyTV reads the final
 * look, because it captures the panel that holds the text.
 */
public class ActTextEdit extends AppCompatActivity {
    @BindView(R.id.LLT_FontLst)
    public LinearLayout LLT_FontLst;
    @BindView(R.id.LLT_SSText)
    public LinearLayout LLT_SSText;
    @BindView(R.id.LLT_ShdowAds)
    public LinearLayout LLT_ShdowAds;
    @BindView(R.id.LLT_TextBgLst)
    public LinearLayout LLT_TextBgLst;
    @BindView(R.id.LLT_TextClrLst)
    public LinearLayout LLT_TextClrLst;
    @BindView(R.id.LLT_TextOpacity)
    public LinearLayout LLT_TextOpacity;
    @BindView(R.id.RV_TV_Bg)
    public RecyclerView RV_TV_Bg;
    @BindView(R.id.RV_TV_Color)
    public RecyclerView RV_TV_Color;
    @BindView(R.id.RV_TV_font)
    public RecyclerView RV_TV_font;
    @BindView(R.id.SB_TVOpacity)
    public AppCompatSeekBar SB_TVOpacity;
    /**
     * Holds the last captured sticker image. It is static, so it outlives the activity until the
     * next capture replaces it.
     */
    public static Bitmap capturedBitmap;
    @BindView(R.id.Edt_usrTV)
    public AppCompatEditText Edt_usrTV;
    @BindView(R.id.Img_txtedtBack)
    public AppCompatImageView Img_txtedtBack;
    @BindView(R.id.LLT_BGImg)
    public AppCompatImageView LLT_BGImg;
    @BindView(R.id.LLT_BGTV)
    public AppCompatTextView LLT_BGTV;
    @BindView(R.id.LLT_ColorImg)
    public AppCompatImageView LLT_ColorImg;
    @BindView(R.id.LLT_ColorTV)
    public AppCompatTextView LLT_ColorTV;
    @BindView(R.id.LLT_FontImg)
    public AppCompatImageView LLT_FontImg;
    @BindView(R.id.LLT_FontTV)
    public AppCompatTextView LLT_FontTV;
    @BindView(R.id.LLT_OpacityImg)
    public AppCompatImageView LLT_OpacityImg;
    @BindView(R.id.LLT_OpacityTV)
    public AppCompatTextView LLT_OpacityTV;
    @BindView(R.id.LLT_ShadowImg)
    public AppCompatImageView LLT_ShadowImg;
    @BindView(R.id.LLT_ShadowTV)
    public AppCompatTextView LLT_ShadowTV;
    /**
     * Background colours from R.array.textcolorbgarray. They are static so the click callbacks can
     * index them by grid position.
     */
    public static int[] bgColors;

    /**
     * Asset-relative font paths such as "fonts/x.ttf". The font grid's positions index into this
     * array.
     */
    public String[] fontPaths;

    /**
     * Starts false, so the first shadow tap turns the shadow on.
     */
    public boolean shadowEnabled;
    /**
     * Text colours from R.array.textcolorarray, indexed by the text colour grid's positions.
     */
    public static int[] textColors;

    /**
     * Does nothing when no view has focus, because there is then no window token to pass to the
     * input method manager.
     */
    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    // Hides the keyboard and renders the given view into a new bitmap.
    public Bitmap captureView(View view) {
        // When nothing has focus, a new unattached View stands in so that a window token can still
        // be passed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // The view must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero. ARGB_8888 keeps the alpha, so a faded or uncoloured background stays
        // see-through in the sticker.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public final void setupViews() {
        // This is set before the listener is attached, so it moves the thumb without changing the
        // text's alpha.
        this.SB_TVOpacity.setProgress(255);
        this.SB_TVOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is progress over the bar's maximum. For example, with a maximum of 255, a
                // progress of 128 gives 128/255 ≈ 0.50.
                ActTextEdit.this.Edt_usrTV.setAlpha(((float) progress) / ((float) seekBar.getMax()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The font grid uses one column and the two colour grids use five.
        this.RV_TV_font.setLayoutManager(new GridLayoutManager(this, 1));
        this.RV_TV_Color.setLayoutManager(new GridLayoutManager(this, 5));
        this.RV_TV_Bg.setLayoutManager(new GridLayoutManager(this, 5));
        // Must run before setupTextColorList and setupBgColorList, because those skip their grids
        // while the static arrays are still null.
        loadColors();
        selectTab(this.LLT_FontLst, this.LLT_FontImg, this.LLT_FontTV);
        loadFonts();
        setupTextColorList();
        setupBgColorList();
    }

    /**
     * Resets all five tab icons and labels to the unselected colours and hides the four option
     * panels, then highlights only the passed icon and label and shows the passed panel. The ad
     * container LLT_ShdowAds is not touched here, so callers set it themselves.
     */
    public final void selectTab(LinearLayout panel, ImageView icon, TextView txt) {
        this.LLT_FontLst.setVisibility(View.GONE);
        this.LLT_TextClrLst.setVisibility(View.GONE);
        this.LLT_TextBgLst.setVisibility(View.GONE);
        this.LLT_TextOpacity.setVisibility(View.GONE);
        this.LLT_FontImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        this.LLT_FontTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        this.LLT_ColorImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        this.LLT_ColorTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        this.LLT_ShadowImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        this.LLT_ShadowTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        this.LLT_BGImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        this.LLT_BGTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        this.LLT_OpacityImg.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        this.LLT_OpacityTV.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        icon.setColorFilter(getResources().getColor(R.color.clr_menu_txticnsel));
        txt.setTextColor(getResources().getColor(R.color.clr_menu_txticnsel));
        panel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.LLT_Opacity)
    public void LLT_Opacity() {
        hideKeyboard();
        // Shows the opacity panel and also the ad container, then loads a native ad into
        // native_ad_container.
        selectTab(LLT_TextOpacity, LLT_OpacityImg, LLT_OpacityTV);
        this.LLT_ShdowAds.setVisibility(View.VISIBLE);
        AdHelper.showNativeAd(this,(FrameLayout)findViewById(R.id.native_ad_container),(NativeAdLayout) findViewById(R.id.native_ad_containerFb));
    }

    public final void loadColors() {
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        textColors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // An entry that holds no colour falls back to 0, which is fully transparent.
            textColors[i] = ta.getColor(i, 0);
        }
        // The TypedArray is recycled after its values have been copied into the int array.
        ta.recycle();

        TypedArray ca = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        bgColors = new int[ca.length()];
        for (int i = 0; i < ca.length(); i++) {
            bgColors[i] = ca.getColor(i, 0);
        }
        ca.recycle();
    }


    public final void setupBgColorList() {
        if (bgColors != null) {
            // Each tap sets the edit text's background to the colour at the tapped grid position.
            this.RV_TV_Bg.setAdapter(new TextColorAdapter(bgColors, this));
            this.RV_TV_Bg.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int position) {
                    ActTextEdit.this.Edt_usrTV.setBackgroundColor(ActTextEdit.bgColors[position]);
                }
            }));
        }
    }

    public final void setupTextColorList() {
        if (textColors != null) {
            this.RV_TV_Color.setAdapter(new TextColorAdapter(textColors, this));
            this.RV_TV_Color.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int position) {
                    // The hint is recoloured as well, so that empty text shows the chosen colour
                    // before the user types.
                    ActTextEdit.this.Edt_usrTV.setTextColor(ActTextEdit.textColors[position]);
                    ActTextEdit.this.Edt_usrTV.setHintTextColor(ActTextEdit.textColors[position]);
                }
            }));
        }
    }

    public final void loadFonts() {
        try {
            // getAssets().list returns the bare file names in the assets "fonts" folder. The same
            // array is stored and then rewritten in place.
            String[] list = getAssets().list("fonts");
            this.fontPaths = list;
            if (list != null) {
                // Turn asset file names into paths relative to the assets root.
                for (int i = 0; i < this.fontPaths.length; i++) {
                    this.fontPaths[i] = "fonts/" + this.fontPaths[i];
                }
                this.RV_TV_font.setAdapter(new FontAdapter(this.fontPaths, this));
                this.RV_TV_font.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int position) {
                        // Builds a Typeface from the asset path each time a font is tapped, for
                        // example "fonts/a.ttf" for position 0 when the folder holds a.ttf.
                        ActTextEdit.this.Edt_usrTV.setTypeface(Typeface.createFromAsset(ActTextEdit.this.getAssets(), ActTextEdit.this.fontPaths[position]));
                    }
                }));
            }
        } catch (IOException e) {
            // On an IOException the font grid gets no adapter and stays empty.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.CrdRedyTV)
    public void clk_CrdRedyTV() {
        hideKeyboard();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // With empty text a toast is shown and the screen stays open, so nothing is captured.
        if(Edt_usrTV.getText().toString().length() == 0) {
            Toast.makeText(this, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cursor is hidden first so that it is not drawn into the captured bitmap.
        Edt_usrTV.setCursorVisible(false);
        capturedBitmap = captureView(LLT_SSText);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), capturedBitmap);
        // Reads the EditParams that the opening screen put in the intent under "mIntentData".
        EditParams mEditParams = (EditParams) getIntent().getSerializableExtra("mIntentData");
        // The edit mode tells which editor screen receives the text sticker.
        int editMode = mEditParams.getEditMode();
        // 0 targets ActSingleImage, 1 ActMultiImage, 2 ActVideoEdit and 3 ActImageEditing. Any
        // other value adds no sticker, but the screen still closes.
        if (editMode == 0) {

            ActSingleImage.stickerView.addSticker(new BitmapSticker(drawable), 1);
        } else if (editMode == 1) {
            ActMultiImage.stickerView.addSticker(new BitmapSticker(drawable), 1);
        } else if (editMode == 2) {
            ActVideoEdit.stickerView.addSticker(new BitmapSticker(drawable), 1);
        } else if (editMode == 3) {
            ActImageEditing.stickerView.addSticker(new BitmapSticker(drawable), 1);
        }

        finish();
    }

    @OnClick(R.id.Img_txtedtBack)
    public void clk_Img_txtedtBack() {
        hideKeyboard();
        onBackPressed();
    }

    @OnClick(R.id.LLT_BG)
    public void clk_LLT_BG() {
        hideKeyboard();
        selectTab(this.LLT_TextBgLst, this.LLT_BGImg, this.LLT_BGTV);
    }

    @OnClick(R.id.LLT_Color)
    public void clk_LLT_Color() {
        hideKeyboard();
        selectTab(this.LLT_TextClrLst, this.LLT_ColorImg, this.LLT_ColorTV);
    }

    @OnClick(R.id.LLT_Font)
    public void clk_LLT_Font() {
        hideKeyboard();
        selectTab(this.LLT_FontLst, this.LLT_FontImg, this.LLT_FontTV);
    }

    /**
     * The shadow tab reuses the opacity panel but hides the ad container, then loads a native ad
     * into nativeAdShadow.
     */
    @OnClick(R.id.LLT_Shadow)
    public void clk_LLT_Shadow() {
        hideKeyboard();
        selectTab(this.LLT_TextOpacity, this.LLT_ShadowImg, this.LLT_ShadowTV);
        this.LLT_ShdowAds.setVisibility(View.GONE);
        // Each click toggles the text shadow on or off.
        if (this.shadowEnabled) {
            // A blur radius of 0 removes the shadow layer. The colour passed here then has no
            // visible effect.
            this.Edt_usrTV.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
            this.shadowEnabled = false;
        } else {
            // Draws a black shadow with a blur radius of 3, offset 1 pixel left and 1 pixel down.
            this.Edt_usrTV.setShadowLayer(3.0f, -1.0f, 1.0f, getResources().getColor(R.color.clr_black));
            this.shadowEnabled = true;
        }
        AdHelper.showNativeAd(this,(FrameLayout)findViewById(R.id.nativeAdShadow),(NativeAdLayout) findViewById(R.id.native_ad_containerFb));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView, so that the annotated views can be
        // found in the inflated layout.
        setContentView(R.layout.act_textedit);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setupViews uses the bound fields, so it has to run after the bind.
        setupViews();
    }

    public void onResume() {
        super.onResume();
    }
}

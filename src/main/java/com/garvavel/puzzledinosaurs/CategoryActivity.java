/*
 * Shows the home menu. The menu has fixed image buttons declared in the layout, a grid of category
 * buttons built in code, and a banner ad added under the layout. onCreate looks up the views once
 * and starts the ad load. onStart decodes a screen-sized background and fills the grid, and onStop
 * recycles that bitmap and removes the grid, so the two run as a pair each time the screen becomes
 * visible. Every click goes through onBtnClicked, which reads and writes the shared AppState
 * fields drawing, category and item before it starts MainActivity, ItemActivity,
 * InstructionActivity or SaveItemActivity.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Category Activity is the 'main screen' for navigating the app.
 * It displays the home menu.
 */
public class CategoryActivity extends Activity {
    /**
     * Created and loaded in onCreate and kept so the later lifecycle methods can reach it; each
     * use is guarded against null.
     */
    private AdView adView = null;
    private ImageButton resumeButton = null;
    private ImageButton instructionButton = null;
    private ImageButton blankButton = null;
    private ImageButton loadButton = null;
    private ImageButton shareButton = null;
    private ImageButton bannerButton = null;
    /**
     * Holds the screen-sized background set in onStart; onStop casts that background back to
     * BitmapDrawable, so it must still be the drawable set there.
     */
    private LinearLayout categoryContainer = null;
    /**
     * Receives one horizontal row per four categories in onStart and is emptied again in onStop.
     */
    private LinearLayout categoryLayout = null;

    /**
     * Single click entry for both the fixed layout buttons and the generated category buttons,
     * which are told apart only by view ID.
     */
    public void onBtnClicked(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btnResume:
                // Resuming needs a drawing in progress; otherwise the dialog hands a confirmed
                // choice to CategoryResetListener.
                if (AppState.drawing) {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.no_cur_work))
                            .setMessage(getResources().getString(R.string.start_blank_msg))
                            .setPositiveButton(getResources().getString(R.string.yes), new CategoryResetListener(this))
                            .setNegativeButton(getResources().getString(R.string.no), new CategoryNoopListener(this))
                            .show()
                            .setCanceledOnTouchOutside(false);
                }
                break;
            case R.id.btnInstruction:
                intent = new Intent(this, InstructionActivity.class);
                startActivity(intent);
                break;
            case R.id.btnBlank:
                // A blank canvas is marked by category and item both being -1. When a drawing is
                // already in progress, the user must first confirm overwriting it.
                if (!AppState.drawing) {
                    AppState.category = -1;
                    AppState.item = -1;
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.overwrite))
                            .setMessage(getResources().getString(R.string.start_blank_msg))
                            .setPositiveButton(getResources().getString(R.string.yes), new CategoryNewGameListener(this))
                            .setNegativeButton(getResources().getString(R.string.no), new CategoryDismissListener(this))
                            .show()
                            .setCanceledOnTouchOutside(false);
                }
                break;
            case R.id.btnLoad:
                intent = new Intent(this, SaveItemActivity.class);
                intent.putExtra("Save", false);
                startActivity(intent);
                break;
            case R.id.btnShare:
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.share))
                        .setMessage(getResources().getString(R.string.share_msg))
                        .setPositiveButton(getResources().getString(R.string.share), new ShareConfirmListener(this))
                        .setNegativeButton(getResources().getString(R.string.no), new CategoryIgnoreListener(this))
                        .show()
                        .setCanceledOnTouchOutside(false);
                break;
            case R.id.btnBanner:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.drawingapp"));
                startActivity(intent);
                break;
            // Any ID not matched above is taken as a generated category button, whose ID is its
            // index plus 100 (set in onStart). For example, ID 103 selects category 3, which
            // ItemActivity then reads back from AppState.
            default:
                AppState.category = (v.getId() - 100);
                intent = new Intent(this, ItemActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);

        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        resumeButton = (ImageButton)findViewById(R.id.btnResume);
        instructionButton = (ImageButton)findViewById(R.id.btnInstruction);
        blankButton = (ImageButton)findViewById(R.id.btnBlank);
        loadButton = (ImageButton)findViewById(R.id.btnLoad);
        shareButton = (ImageButton)findViewById(R.id.btnShare);
        bannerButton = (ImageButton)findViewById(R.id.btnBanner);

        categoryContainer = (LinearLayout)findViewById(R.id.llContainer);
        categoryLayout = (LinearLayout)findViewById(R.id.llCategory);

        // Get suitable layout parameters
        Point point = new Point();
        d.getSize(point);

        // Prepare Ad View
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        // Places the ad at the bottom of its container, centred horizontally, before it is added
        // to llAdView.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adView.setLayoutParams(adParams);

        LinearLayout layout = (LinearLayout)findViewById(R.id.llAdView);
        layout.addView(adView);

        // Setup ad request
        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        // Releasing the back key opens an exit confirmation, with the choice handled by
        // CategoryExitListener or CategoryDialogIgnoreListener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.exit))
                    .setMessage(getResources().getString(R.string.exit_msg))
                    .setPositiveButton(getResources().getString(R.string.yes), new CategoryExitListener(this))
                    .setNegativeButton(getResources().getString(R.string.no), new CategoryDialogIgnoreListener(this))
                    .show()
                    .setCanceledOnTouchOutside(false);
        }
        return false;
    }

    @Override
    @SuppressLint({"NewApi", "DefaultLocale"})
    protected void onStart() {
        super.onStart();

        if (adView != null) {
            adView.c();
        }

        // Set button images
        resumeButton.setImageResource(R.drawable.btn_resume);
        // Button images are set here and cleared again in onStop, so their drawables are only held
        // while the activity is visible.
        instructionButton.setImageResource(R.drawable.btn_instructions);
        blankButton.setImageResource(R.drawable.btn_blank);
        loadButton.setImageResource(R.drawable.btn_load);
        shareButton.setImageResource(R.drawable.btn_shareapp);
        bannerButton.setImageResource(R.drawable.banner);

        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();

        // Get suitable layout parameters
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;

        // Set background image on the container
        Bitmap bmpBack = BitmapUtils.decodeSampledResource(getResources(), R.drawable.main_back, width, height);
        // setBackground exists from JELLY_BEAN on; older versions fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            categoryContainer.setBackground(new BitmapDrawable(getResources(), bmpBack));
        } else {
            categoryContainer.setBackgroundDrawable(new BitmapDrawable(getResources(), bmpBack));
        }

        // Calculate image button size
        int imageSize = (width - 200)/4;

        // Create a predetermined array of buttons based on the number of category images.
        LinearLayout subLayout = null;
        LinearLayout.LayoutParams layoutParams = null;


        // Every fourth index starts a new row, and the previous row is added only when the next
        // one starts. With 10 categories this builds rows of 4, 4 and 2, and the last row is added
        // after the loop.
        for (int i = 0; i < AppState.categoryCount; i++) {
            if (i%4 == 0) {
                if (i > 0) {
                    categoryLayout.addView(subLayout);
                }
                subLayout = new LinearLayout(this);
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, imageSize);
                layoutParams.setMargins(0, 20, 0, 0);
                subLayout.setLayoutParams(layoutParams);
                subLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            ImageButton imageButton = new ImageButton(this);
            layoutParams = new LinearLayout.LayoutParams(imageSize, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(15, 0, 15, 0);
            imageButton.setLayoutParams(layoutParams);
            imageButton.setBackgroundResource(R.drawable.category_back);
            // Asset names use a two-digit index formatted with Locale.US so the digits don't
            // follow the device language; index 3 loads category03.png.
            imageButton.setImageBitmap(BitmapUtils.loadAssetBitmap(this, String.format(Locale.US, "category%02d.png", i)));
            imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
            imageButton.setOnClickListener(new CategoryButtonListener(this));
            // The 100 offset is what onBtnClicked subtracts to recover the category index.
            imageButton.setId(i + 100);
            subLayout.addView(imageButton);
        }
        // Adds the final, possibly partial row, which the loop itself never adds.
        categoryLayout.addView(subLayout);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStop() {
        super.onStop();

        resumeButton.setImageDrawable(null);
        instructionButton.setImageDrawable(null);
        blankButton.setImageDrawable(null);
        loadButton.setImageDrawable(null);
        shareButton.setImageDrawable(null);
        bannerButton.setImageDrawable(null);

        // The bitmap is taken before the background is detached, because afterwards the container
        // no longer references it.
        Bitmap bmp = ((BitmapDrawable) categoryContainer.getBackground()).getBitmap();

        // Remove Layout background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            categoryContainer.setBackground(null);

        }
        else {
            categoryContainer.setBackgroundDrawable(null);
        }

        // Clean bitmap
        bmp.recycle();
        // The bitmap is recycled only after it is detached, so the container never draws a
        // recycled bitmap; the gc calls merely request a collection.
        Runtime.getRuntime().gc();
        System.gc();

        // Clears the generated rows so the next onStart rebuilds the grid instead of appending a
        // second copy.
        categoryLayout.removeAllViewsInLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }
    }
}

/*
 * Lists the drawings of the category chosen in CategoryActivity as a grid of thumbnail buttons and
 * opens the picked one in MainActivity. The category comes from AppState.category. A pick is
 * written to AppState.item before MainActivity starts, after a confirmation dialog if a drawing is
 * in progress. onStart builds the background and grid from the current screen size, and onStop
 * recycles the background and removes the grid, so each visible period rebuilds them.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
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
 * Item Activity displays a menu with the available drawings for each category
 */
public class ItemActivity extends Activity {
    private ImageButton homeButton = null;
    private AdView adView = null;
    /**
     * Holds the screen-sized background from onStart; onStop relies on it still being a
     * BitmapDrawable.
     */
    private LinearLayout itemContainer = null;
    /**
     * Receives one row per four thumbnails in onStart and is emptied in onStop.
     */
    private LinearLayout itemLayout = null;

    /**
     * The home button closes this screen; every other ID is treated as a generated thumbnail
     * button.
     */
    public void onBtnClicked(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btnHome:
                finish();
                break;
            default:
                // The item index is recorded before the dialog is shown, so it is already in
                // AppState whichever path follows. ID 105, for example, selects item 5.
                AppState.item = (v.getId() - 100);
                if (AppState.drawing) {
                    new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.overwrite))
                            .setMessage(getResources().getString(R.string.overwrite_msg))
                            .setPositiveButton(getResources().getString(R.string.yes), new ItemResetListener(this))
                            .setNegativeButton(getResources().getString(R.string.no), new ItemCancelListener(this))
                            .show()
                            .setCanceledOnTouchOutside(false);
                } else {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        itemContainer = (LinearLayout) findViewById(R.id.llContainer);
        itemLayout = (LinearLayout) findViewById(R.id.llItem);
        homeButton = (ImageButton) findViewById(R.id.btnHome);

        // Prepare Ad View
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adView.setLayoutParams(adParams);

        LinearLayout layout = (LinearLayout)findViewById(R.id.llAdView);
        layout.addView(adView);

        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
    }

    @Override
    @SuppressLint({"NewApi", "DefaultLocale"})
    protected void onStart() {
        super.onStart();

        if (adView != null) {
            adView.c();
        }

        // The image is set here and cleared in onStop, so it is only held while the screen is
        // visible.
        homeButton.setImageResource(R.drawable.btn_back);

        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();

        // Get suitable layout parameters
        Point size = new Point();
        d.getSize(size);
        int width = size.x;
        int height = size.y;

        // Set background image on the container
        Bitmap bmpBack = BitmapUtils.decodeSampledResource(getResources(), R.drawable.itemscreen_back, width, height);
        // setBackground exists from JELLY_BEAN on; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemContainer.setBackground(new BitmapDrawable(getResources(), bmpBack));
        } else {
            itemContainer.setBackgroundDrawable(new BitmapDrawable(getResources(), bmpBack));
        }

        // Calculate image button size
        int imageSize = (width - 200) / 4;

        // The number of thumbnails depends on the category stored in AppState by CategoryActivity.
        int itemCount = AppState.itemCount(AppState.category);

        // Create a predetermined array of buttons based on the number of items in the current category.
        LinearLayout subLayout = null;
        LinearLayout.LayoutParams layoutParams = null;

        // A new row starts at every fourth index, and the finished row is added only when the next
        // one begins. Seven items give rows of 4 and 3, the second added after the loop.
        for (int i = 0; i < itemCount; i++) {
            if (i % 4 == 0) {
                if (i > 0) {
                    itemLayout.addView(subLayout);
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
            imageButton.setBackgroundResource(R.drawable.item_back);
            // Thumbnails are read from the category's asset folder; category 2, item 5 loads
            // category02/thumb/item05_thumb.png.
            imageButton.setImageBitmap(BitmapUtils.loadAssetBitmap(this, String.format(Locale.US, "category%02d/thumb/item%02d_thumb.png", AppState.category, i)));
            // onBtnClicked subtracts this 100 offset to recover the item index.
            imageButton.setId(i + 100);
            imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
            imageButton.setOnClickListener(new ItemButtonListener(this));
            subLayout.addView(imageButton);
        }
        // Adds the last row, which the loop never adds itself.
        itemLayout.addView(subLayout);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStop() {
        super.onStop();

        if (adView != null) {
            adView.b();
        }

        homeButton.setImageDrawable(null);

        // The bitmap is read before the background is detached, since the container drops its
        // reference afterwards.
        Bitmap bmp = ((BitmapDrawable) itemContainer.getBackground()).getBitmap();

        // Remove Layout background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemContainer.setBackground(null);
        } else {
            itemContainer.setBackgroundDrawable(null);
        }

        // Clean bitmap
        bmp.recycle();
        // Recycling happens only after the bitmap is detached from the container; the gc calls
        // only request a collection.
        Runtime.getRuntime().gc();
        System.gc();

        // Removing the rows lets the next onStart rebuild the grid without duplicates.
        itemLayout.removeAllViewsInLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }
    }
}

/*
 * Start screen where the user picks one of six interface languages. onCreate restores the drawing
 * flag, item and category saved in the ALLINFO preferences, finds the buttons, adds a banner
 * AdView and sets up b_2 with ids read from resources. A language click stores the code in
 * AppState.language, applies that locale to the application resources, starts CategoryActivity and
 * finishes this screen. onStart loads the button images and a background scaled to the screen, and
 * onStop releases them, so the large bitmaps are held only while the screen is visible.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.a.a.b_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class SelectLanguageActivity extends Activity 
{
	/**
	 * Kept as fields so onStart can set, and onStop clear, the images of all six language buttons.
	 */
	private ImageButton engButton = null;
	private ImageButton rusButton = null;
	private ImageButton porButton = null;
	private ImageButton frenchButton = null;
	private ImageButton spanishButton = null;
	private ImageButton dutchButton = null;
	private LinearLayout langContainer = null;
	/**
	 * Null until onCreate assigns it; every lifecycle method checks it before calling it.
	 */
	private AdView adView = null;
	
	/**
	 * Handed to b_2 at the end of onCreate.
	 */
	private com.a.a.p cbListener = new SelectLanguageLogger(this);
	
	// OnClick Event
	public void onBtnClicked(View v)
	{
		// Maps each button id to a two-letter language code; any other view id falls back to
		// English.
		switch(v.getId()) 
		{
			case R.id.btnLangEng:
				AppState.language = "en";
				break;
				
			case R.id.btnLangRus:
				AppState.language = "ru";
				break;
				
			case R.id.btnLangSpa:
				AppState.language = "es";
				break;
				
			case R.id.btnLangFre:
				AppState.language = "fr";
				break;
				
			case R.id.btnLangPor:
				AppState.language = "pt";
				break;
				
			case R.id.btnLangDut:
				AppState.language = "nl";
				break;
				
			default:
				AppState.language = "en";
				break;
		}
		
		// Locale.setDefault changes the default for the whole process, and updateConfiguration
		// applies the new locale to the application resources so later screens load strings in
		// that language. A null DisplayMetrics keeps the current metrics.
		Locale locale = new Locale(AppState.language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getApplicationContext().getResources().updateConfiguration(config, null);
		
		Intent intent = new Intent(this, CategoryActivity.class);
    	startActivity(intent);
    	// Finishing removes this screen from the back stack, so going back from CategoryActivity
    	// does not return here.
    	finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellang);
        
        SharedPreferences settings = getSharedPreferences("ALLINFO", MODE_PRIVATE);
        
        // The defaults false and -1 apply on a first run, before anything has been saved.
        AppState.drawing = settings.getBoolean("bDrawing", false);
        AppState.item = settings.getInt("currentItem", -1);
        AppState.category = settings.getInt("currentCategory", -1);
        
        langContainer = (LinearLayout) findViewById(R.id.llContainer);
        langContainer.setLayerType(LinearLayout.LAYER_TYPE_SOFTWARE, null);
        
        engButton = (ImageButton) findViewById(R.id.btnLangEng);
        rusButton = (ImageButton) findViewById(R.id.btnLangRus);
        porButton = (ImageButton) findViewById(R.id.btnLangPor);
        spanishButton = (ImageButton) findViewById(R.id.btnLangSpa);
        frenchButton = (ImageButton) findViewById(R.id.btnLangFre);
        dutchButton = (ImageButton) findViewById(R.id.btnLangDut);
		
		adView = new AdView(this);
		
		adView.setAdSize(AdSize.g);
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		relParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		adView.setLayoutParams(relParams);
		
		// The banner goes into the llAdView container and is loaded straight away with a default
		// AdRequest.
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.llAdView);
		adContainer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

        // b_2 is called with the id and signature strings, then with cbListener, then with this
        // activity; onStart, onPause, onStop and onDestroy make matching b_2 calls.
        b_2.a(this, getResources().getString(R.string.cb_app_id), getResources().getString(R.string.cb_app_sign));
        b_2.a(cbListener);
        b_2.a(this);
    }
    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	b_2.f(this);
    	
    	if (adView != null)
		{
			adView.a();
		}
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
    	// Back opens a yes/no exit dialog: yes finishes the activity through
    	// SelectLanguageExitListener, no does nothing, and a tap outside the dialog does not close
    	// it.
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.exit))
            .setMessage(getResources().getString(R.string.exit_msg))
            .setPositiveButton(getResources().getString(R.string.yes), new SelectLanguageExitListener(this))
            .setNegativeButton(getResources().getString(R.string.no), new SelectLanguageCancelListener(this))
            .show().setCanceledOnTouchOutside(false);
    	}
    	
		return false;
	}
    
    @Override
    protected void onPause() 
    {
    	super.onPause();
    	b_2.d(this);
    	
    	if (adView != null)
		{
			adView.b();
		}
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	
    	if (adView != null)
		{
			adView.c();
		}
    }
    
	@SuppressLint("NewApi")
	@Override
    protected void onStart() 
    {
    	super.onStart();
    	
    	if (adView != null)
		{
    		adView.c();
		}
    	
    	b_2.b(this);
    	
    	// Images are set here rather than in onCreate and cleared again in onStop, so their
    	// drawables are held only between start and stop.
    	engButton.setImageResource(R.drawable.btn_lang_eng);
		rusButton.setImageResource(R.drawable.btn_lang_rus);
		porButton.setImageResource(R.drawable.btn_lang_por);
		spanishButton.setImageResource(R.drawable.btn_lang_spa);
		frenchButton.setImageResource(R.drawable.btn_lang_fre);
		dutchButton.setImageResource(R.drawable.btn_lang_dut);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		// The display size in pixels is the requested size, so the sampled background is never
		// smaller than the screen in either dimension unless the source image itself is smaller.
		Bitmap backBitmap = BitmapUtils.decodeSampledResource(getResources(), R.drawable.sellanguage_back, size.x, size.y);
		
		// setBackground exists from API 16 (Jelly Bean); older devices use setBackgroundDrawable
		// instead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
    	{
    		langContainer.setBackground(new BitmapDrawable(getResources(), backBitmap));
    	} 
    	else 
    	{
    		langContainer.setBackgroundDrawable(new BitmapDrawable(getResources(), backBitmap));
    	}
    }
    
    @SuppressLint("NewApi")
	@Override
    protected void onStop() 
    {
    	super.onStop();
    	
    	if (adView != null)
		{
			adView.b();
		}
    	
    	b_2.e(this);
    	
    	engButton.setImageDrawable(null);
		rusButton.setImageDrawable(null);
		porButton.setImageDrawable(null);
		spanishButton.setImageDrawable(null);
		frenchButton.setImageDrawable(null);
		dutchButton.setImageDrawable(null);
    	
		// The cast assumes the background is the BitmapDrawable set in onStart; the bitmap is
		// taken before the background is cleared and recycled only after the view no longer draws
		// it.
		Bitmap backBitmap = ((BitmapDrawable)langContainer.getBackground()).getBitmap();
		
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
    	{
    		langContainer.setBackground(null);
    	} 
    	else 
    	{
    		langContainer.setBackgroundDrawable(null);
    	}
    	
    	backBitmap.recycle();
    	// Both calls only ask the runtime to collect garbage; neither forces a collection.
    	Runtime.getRuntime().gc();
    	System.gc();
    }
}

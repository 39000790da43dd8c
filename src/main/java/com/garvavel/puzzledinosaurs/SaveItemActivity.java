/*
 * Shows a grid of saved pictures, four to a row, built in onStart from the paths
 * AppState.listPictures returns; in save mode an add tile ends the grid. onBtnClicked acts on the
 * tapped id: 1000 writes the drawing that MainActivity stored under "currentBitmap" to a new PNG
 * and finishes, and 100 plus an index asks whether to overwrite that picture. onStop tears down
 * the background and the grid, and onStart builds them again.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SaveItemActivity extends Activity{

	/**
	 * Taken from the "Save" extra in onCreate; when true the grid ends with the add tile.
	 */
	boolean isSaveMode = true;

	private AdView adView                    = null;
	private ImageButton backButton           = null;
	private LinearLayout container           = null;
	private LinearLayout itemList  	         = null;
	
    private int itemCount;
    String[] itemPaths;
    /**
     * Index of the picture tile tapped last, read by the overwrite dialog's listeners.
     */
    int itemIndex;
    
    public void onBtnClicked(View v){
        switch(v.getId()){
            case R.id.btnBack:
                finish();
                break;
            case 1000:
        	// The new file goes in <external storage>/<package> under a name from
        	// AppState.createPictureName.
        	String pathToExternalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            
        	File appDirectory = new File(pathToExternalStorage + String.format("/%s", this.getPackageName()));
        	File imageFile = new File(appDirectory.getAbsolutePath(), AppState.createPictureName(this.getPackageName()));

            try{
            	imageFile.createNewFile();
                OutputStream fout = new FileOutputStream(imageFile);
                
        		SharedPreferences settings = this.getSharedPreferences("ALLINFO", MODE_PRIVATE);
        		String imageEncoded = settings.getString("currentBitmap", null);
        		Bitmap decodedBitmap = AppState.decodeBitmap(imageEncoded);
                
                decodedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
                
                fout.flush();
                fout.close();
            }
            catch(Exception e){
              e.printStackTrace();
            }
            
            finish();
            break;
            default:
            	// Picture tiles get ids from 100 upward, so id 102 selects itemPaths[2].
            	itemIndex = v.getId() - 100;
            	new AlertDialog.Builder(this)
     			   .setTitle(getResources().getString(R.string.overwrite))
     			   .setMessage(getResources().getString(R.string.overwrite_msg))
     			   .setPositiveButton(getResources().getString(R.string.yes), new SaveItemDialogListener(this))
     			   .setNegativeButton(getResources().getString(R.string.no), new SaveItemCancelListener(this))
     			   .show()
     			   .setCanceledOnTouchOutside(false);
            	break;
        }
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveitem);
 
		container = (LinearLayout)findViewById(R.id.llContainer);
		itemList = (LinearLayout)findViewById(R.id.llItem);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        
        // retrieve args
    	Intent intent = getIntent();
    	// Defaults to true when the extra is absent, as in MainActivity's save button.
    	isSaveMode = intent.getBooleanExtra("Save", true);

    	itemCount = 0;
        itemPaths = AppState.listPictures(this.getPackageName());
        // A null list leaves the count at zero.
        if(itemPaths != null) itemCount = itemPaths.length;
        
		adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);  
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);  
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); 
		adView.setLayoutParams(lp);

		LinearLayout llAdView = (LinearLayout)findViewById(R.id.llAdView);
		llAdView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

	@SuppressLint("NewApi")
	@Override
	protected void onStart(){
		super.onStart();

		if(adView != null) adView.c();
 
    	backButton.setImageResource(R.drawable.btn_back);

    	Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
		Bitmap bi = BitmapUtils.decodeSampledResource(getResources(), R.drawable.itemscreen_back, size.x, size.y);
	   	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
			container.setBackground(new BitmapDrawable(getResources(), bi));
		else
			container.setBackgroundDrawable(new BitmapDrawable(getResources(), bi));
	    
    	// Four tiles share the width after a 50 px allowance each; 1080 px gives 220 px, used for
    	// the tile width and the row height.
    	int width = (size.x - 50 * 4) / 4;
    	LinearLayout llRow = null;
    	// The loop runs count+1 times. In save mode with 5 pictures, i runs 0 to 5: row one holds
    	// 0 to 3, row two holds 4 and the add tile at i == 5.
    	int count = isSaveMode ? itemCount : itemCount - 1;
	    for(int i = 0;i <= count;i ++){
			// A row is attached only when the next one starts, so the last row is added after the
			// loop.
			if(i % 4 == 0){
		   		if(i > 0) itemList.addView(llRow);
		    	llRow = new LinearLayout(this);
		    	LinearLayout.LayoutParams rowlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  width);	    		
	    		rowlp.setMargins(0, 20, 0, 0);
		    	llRow.setLayoutParams(rowlp);
		    	llRow.setOrientation(LinearLayout.HORIZONTAL);
			}
	    	ImageButton btn = new ImageButton(this);    	
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
	    	lp.setMargins(15, 0, 15, 0);
	    	btn.setLayoutParams(lp);
	    	btn.setBackgroundResource(R.drawable.item_back);
	    	btn.setScaleType(ImageView.ScaleType.FIT_XY);
            if(i == count && isSaveMode){
            	btn.setImageResource(R.drawable.btn_add);
	    		btn.setOnClickListener(new SaveItemFirstListener(this));
	    		btn.setId(1000);
            }
	    	else{
		        BitmapFactory.Options options = new BitmapFactory.Options ();
		        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		        options.inPurgeable = true;
		        options.inInputShareable = true;
	    		btn.setImageBitmap(BitmapFactory.decodeFile(itemPaths[i], options));
	       		btn.setId(i + 100);
	    		btn.setOnClickListener(new SaveItemSecondListener(this));
		    }
	    	llRow.addView(btn);
	    }
	    
	    // llRow stays null only when the loop never ran, which happens outside save mode with no
	    // pictures (count is -1).
	    if(llRow != null) itemList.addView(llRow);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStop(){
		super.onStop();

		if(adView != null) adView.b();

		backButton.setImageDrawable(null);
    	// Assumes the background is the BitmapDrawable set in onStart; it is detached before being
    	// recycled so the view never draws a recycled bitmap.
    	Bitmap bi = ((BitmapDrawable)container.getBackground()).getBitmap();
       	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
    		container.setBackground(null);
       	else
       		container.setBackgroundDrawable(null);
       	bi.recycle();
        Runtime.getRuntime().gc();
        System.gc();
        // Emptying the grid stops the next onStart from appending a second copy of every row.
        itemList.removeAllViewsInLayout();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

		if(adView != null) adView.a();
	}
}

/*
 * Runs a colouring screen that draws onto an offscreen bitmap and keeps an undo history of
 * strokes. onStart loads a template picture from assets, scales it into drawingBitmap and keeps a
 * copy of the placed template as an overlay that is stamped on top after every paint step. Toolbar
 * taps go through onBtnClicked, which changes toolMode, color or historyIndex and then refreshes
 * button states. The strokes list and historyIndex form the history: redrawAll replays the first
 * historyIndex strokes over savedBitmap. onStop releases button images and calls saveState, which
 * stores the drawing in shared preferences for the next onStart and for SaveItemActivity.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity implements ColorSelectedListener{

	/**
	 * Displays drawingBitmap; every paint path ends by invalidating it, and its stroke field
	 * carries the most recent stroke into drawLatestStroke.
	 */
	private DrawingView drawingView;
	/**
	 * Wraps drawingBitmap and is recreated in onStart; drawStroke, fillRegion and redrawAll all
	 * paint through it.
	 */
	private Canvas canvas;
	private AdView adView                    = null;
	InterstitialAd interstitialAd            = null;
        
        /**
         * Raw list of PaintStroke; this class only reads it, and entries at positions historyIndex
         * and above are the ones redo can bring back.
         */
        public ArrayList strokes;
	// 1 pencil, 2 marker, 3 eraser, 4 brush, 5 bucket
	public int toolMode;
        /**
         * Kept as an opaque RGB int so it compares equal to the Color.rgb palette values in
         * updateButtonStates.
         */
        public int color;
        /**
         * Count of strokes currently applied, from 0 up to strokes.size(); undo lowers it and redo
         * raises it.
         */
        public int historyIndex;

	/**
	 * ARGB_8888 bitmap the size of the display minus margins; it is the canvas target, the image
	 * that is shared and the image that saveState stores.
	 */
	public Bitmap drawingBitmap;
	/**
	 * Copy of drawingBitmap taken right after the template is placed; drawn last in every paint
	 * path so the template stays above the colour.
	 */
	public Bitmap backgroundBitmap           = null;
        /**
         * Snapshot taken at the end of onStart that redrawAll starts from, so undo can never go
         * back past the drawing that was restored.
         */
        private Bitmap savedBitmap               = null;
	
	private ImageButton homeButton           = null;
        private ImageButton clearButton          = null;
        private ImageButton saveButton           = null;
        private ImageButton shareButton          = null;
	private ImageButton pencilButton         = null;
        private ImageButton brushButton          = null;
	private ImageButton markerButton         = null;
        private ImageButton eraserButton         = null;
        private ImageButton bucketButton         = null;
	private ImageButton undoButton           = null;
        private ImageButton redoButton           = null;
	private ImageButton colorButton1         = null;
        private ImageButton colorButton2         = null;
        private ImageButton colorButton3         = null;
        private ImageButton colorButton4         = null;
        private ImageButton colorButton5         = null;
        private ImageButton colorButton6         = null;
        private ImageButton colorButton7         = null;
        private ImageButton colorButton8         = null;
        private ImageButton palletButton         = null;
        
        /**
         * Eight RGB triples; entry i backs btnCr(i+1) and the activated state of colorButton(i+1).
         */
        private final int[][] palette            = new int[][]{ 
                                                        {125, 125, 125},
                                                        {0, 114, 188},
                                                        {123, 197, 22},
                                                        {255, 222, 0},
                                                        {147, 95, 5},
                                                        {248, 177, 251},
                                                        {237, 28, 36},
                                                        {235, 36, 125}
                                                    };
        
        /**
         * Writes the current item, category, the encoded drawing under "currentBitmap" and the
         * drawing flag to the "ALLINFO" preferences, then recycles both large bitmaps. It runs
         * from onStop, and onStart rebuilds the bitmaps, so no paint method may run between the
         * two.
         */
        private void saveState(){
            SharedPreferences settings = this.getSharedPreferences("ALLINFO", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = settings.edit();

            prefsEditor.putInt("currentItem", AppState.item);

            prefsEditor.putInt("currentCategory", AppState.category);

            // The snapshot from onStart is released before a fresh copy of the current drawing
            // replaces it.
            if(savedBitmap != null) savedBitmap.recycle();

            if(drawingBitmap != null){
                    savedBitmap = drawingBitmap.copy(drawingBitmap.getConfig(), false);
            }

            // The snapshot exists only to be encoded and is freed straight away.
            if(savedBitmap != null){
                    String sBitmap = AppState.encodeBitmap(savedBitmap);
                    prefsEditor.putString("currentBitmap", sBitmap);
                    savedBitmap.recycle();
                    savedBitmap = null;
            }

            // Makes the next onStart restore "currentBitmap" instead of starting from the blank
            // template.
            prefsEditor.putBoolean("bDrawing", true);
            AppState.drawing = true;

            // commit writes synchronously, so the stored drawing is in place when this method
            // returns.
            prefsEditor.commit();

            // Both bitmaps are freed while the screen is stopped; onStart recreates them.
            if(backgroundBitmap != null){
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
            }

            if(drawingBitmap != null){
                    drawingBitmap.recycle();
                    drawingBitmap = null;
            }
    }
	
	/**
	 * The picked colour comes back through onColorSelected because this activity is set as the
	 * dialog's callback.
	 */
	public void openPalette(){
        	ColorPickerDialog cpd = new ColorPickerDialog(this);
        	cpd.colorCallback = this;
		cpd.show();
	}
	
	@Override 
	public void onColorSelected(int color) {
        	// Rebuilding from the channels forces alpha to 255, e.g. 0x800072BC becomes
        	// 0xFF0072BC, which equals palette entry 1, so that colour button lights up.
        	this.color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        	updateButtonStates();
	}
        
        /**
         * Traces only the stroke's path with its own width and colour, using round caps and joins;
         * a new Paint is built on every call.
         */
        public void drawStroke(PaintStroke stroke){
            Path strokePath = stroke.path;
            float strokeWidth = stroke.strokeWidth;
            int strokeColor = stroke.color;

            Paint brush = new Paint();
            brush.setColor(strokeColor);
            brush.setStrokeWidth(strokeWidth);
            brush.setDither(true);
            brush.setStrokeCap(Paint.Cap.ROUND);
            brush.setStrokeJoin(Paint.Join.ROUND);
            brush.setStyle(Paint.Style.STROKE);

            canvas.drawPath(strokePath, brush);
        }
        
        /**
         * Clears to transparent, lays down the snapshot, replays the applied strokes in their
         * original order and stamps the template on top. Order matters because each bucket fill
         * reads the pixels that the earlier strokes left.
         */
        public void redrawAll(){
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if(savedBitmap != null){
                    canvas.drawBitmap(savedBitmap, 0, 0, null);
            }

            for(int i = 0;i < historyIndex;i++){
                    PaintStroke iStroke = (PaintStroke) strokes.get(i);
                    if(iStroke.toolMode != 5) drawStroke(iStroke);
                    else{
                            fillRegion(iStroke);
                    }
            }

            // Drawn last so the template's lines stay visible over any paint, including fills that
            // covered them.
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);

            drawingView.invalidate();
        }
        
        /**
         * Reads the colour at stroke.origin from drawingBitmap, which holds everything painted so
         * far, floods a mutable copy and then replaces the whole canvas with that copy. If the
         * pixel already has the fill colour, nothing changes.
         */
        public void fillRegion(PaintStroke stroke){
            Point touchPoint = stroke.origin;
            int strokeColor = stroke.color;

            // The fill works on a copy because the canvas is cleared before drawing the result;
            // clearing drawingBitmap first would wipe the source.
            Bitmap fillBitmap = drawingBitmap.copy(drawingBitmap.getConfig(), true);

            int pointX = touchPoint.x;
            int pointY = touchPoint.y;
            int targetColor = drawingBitmap.getPixel(pointX, pointY);
            if(targetColor != strokeColor){
                new FloodFill(fillBitmap, targetColor, strokeColor).fill(pointX, pointY);
                // Clearing first makes the copy a full replacement; with a null Paint, drawBitmap
                // blends over the old pixels and does not replace them.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(fillBitmap, 0, 0, null);
            }
            fillBitmap.recycle();
	}
        
        /**
         * Derives every button state from strokes, historyIndex, toolMode and color. For example,
         * with 3 strokes and historyIndex 1, both undo and redo are enabled. Clear, save and
         * eraser need at least one stroke in the list, even an undone one.
         */
        public void updateButtonStates(){
            boolean bCanSave = strokes.size() != 0 ? true : false;
    
            clearButton.setEnabled(bCanSave);
            saveButton.setEnabled(bCanSave);
            eraserButton.setEnabled(bCanSave);

            // The eraser button has just been disabled, so its mode falls back to the bucket.
            if(toolMode == 3 && !bCanSave){
                    toolMode = 5;
            }

            eraserButton.setActivated(toolMode == 3 ? true : false);
            pencilButton.setActivated(toolMode == 1 ? true : false);
            markerButton.setActivated(toolMode == 2 ? true : false);
            brushButton.setActivated(toolMode == 4 ? true : false);

            // The bucket shows its selection by swapping its image, not by the activated state the
            // other tools use.
            if(toolMode == 5){
                    bucketButton.setImageResource(R.drawable.btn_bucket_sel);
            }
            else{
                    bucketButton.setImageResource(R.drawable.btn_bucket);
            }

            boolean bUndo = historyIndex != 0 ? true : false;
            undoButton.setEnabled(bUndo);

            bUndo = historyIndex < strokes.size() ? true : false;
            redoButton.setEnabled(bUndo);


            // An exact ARGB match is required, so a custom colour from the palette dialog
            // activates none of the eight buttons.
            colorButton1.setActivated(color == Color.rgb(palette[0][0], palette[0][1], palette[0][2]) ? true : false);
            colorButton2.setActivated(color == Color.rgb(palette[1][0], palette[1][1], palette[1][2]) ? true : false);
            colorButton3.setActivated(color == Color.rgb(palette[2][0], palette[2][1], palette[2][2]) ? true : false);
            colorButton4.setActivated(color == Color.rgb(palette[3][0], palette[3][1], palette[3][2]) ? true : false);
            colorButton5.setActivated(color == Color.rgb(palette[4][0], palette[4][1], palette[4][2]) ? true : false);
            colorButton6.setActivated(color == Color.rgb(palette[5][0], palette[5][1], palette[5][2]) ? true : false);
            colorButton7.setActivated(color == Color.rgb(palette[6][0], palette[6][1], palette[6][2]) ? true : false);
            colorButton8.setActivated(color == Color.rgb(palette[7][0], palette[7][1], palette[7][2]) ? true : false);
        }
        
        /**
         * Applies just drawingView.stroke, which must not be null, instead of replaying the whole
         * history, then restamps the template and clears the field.
         */
        public void drawLatestStroke(){
            if(drawingView.stroke.toolMode != 5) drawStroke(drawingView.stroke);
            else fillRegion(drawingView.stroke);

            canvas.drawBitmap(backgroundBitmap, 0, 0, null);

            drawingView.invalidate();
            drawingView.stroke = null;
        }

	public void showInterstitialAd(){
		// Posting to the UI thread lets this be called from any thread.
		this.runOnUiThread(new MainAdRunnable(this));
	}

	/**
	 * Dispatches on the tapped view's id; every branch except undo at zero ends in
	 * updateButtonStates.
	 */
	public void onBtnClicked(View v){
        	switch(v.getId()){
                	case R.id.btnHome: // Back
				finish();
				break;
            
			case R.id.btnClear:
				// Clearing asks for confirmation first; tapping outside the dialog does not
				// dismiss it.
				new AlertDialog.Builder(this)
					   .setTitle(getResources().getString(R.string.overwrite))
					   .setMessage(getResources().getString(R.string.overwrite_msg))
					   .setPositiveButton(getResources().getString(R.string.yes), new RestartClickListener(this))
					   .setNegativeButton(getResources().getString(R.string.no), new DismissClickListener(this))
					   .show()
					   .setCanceledOnTouchOutside(false);
				break;

			case R.id.btnSave:
				// No "Save" extra is passed, so SaveItemActivity uses its default of true and
				// shows the add tile.
				Intent saveIntent = new Intent(this, SaveItemActivity.class);
				startActivity(saveIntent);
				break;
		
			case R.id.btnSharepic:
				// Writes drawingBitmap as <external storage>/<package>/shareimage.png, replacing
				// any earlier file, then offers it through an ACTION_SEND chooser.
				String pathToExternalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();

				File appDirectory = new File(pathToExternalStorage + String.format("/%s", this.getPackageName()));
				if(!appDirectory.exists()) appDirectory.mkdirs();
				File imageFile = new File(appDirectory.getAbsolutePath(), "shareimage.png");
                		if(imageFile.exists())
					imageFile.delete();

				try{
					imageFile.createNewFile();
					OutputStream fout = new FileOutputStream(imageFile);

					// PNG is lossless, so the quality value 90 is ignored.
					drawingBitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);

					try{
						fout.flush();
						fout.close();
					}
					catch(IOException e){
						e.printStackTrace();
						// A failed write skips the share and drops to the button refresh.
						break;
					}
				}
				catch(Exception e){
					e.printStackTrace();
					break;
				}
                
				String shareBody = String.format(getResources().getString(R.string.share_extra_msg), this.getPackageName());

				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.setType("image/png");
				i.putExtra(Intent.EXTRA_TITLE, String.format(getResources().getString(R.string.share_extra_subject), getResources().getString(R.string.app_name)));
				i.putExtra(Intent.EXTRA_SUBJECT, String.format(getResources().getString(R.string.share_extra_subject), getResources().getString(R.string.app_name)));
				i.putExtra(Intent.EXTRA_TEXT, shareBody);
				i.putExtra(Intent.EXTRA_TEMPLATE, shareBody);
				i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
				i.putExtra("sms_body", shareBody);
				
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(i, "send"));
				break;

			case R.id.btnPencil:
				toolMode = 1;
				break;
            
			case R.id.btnMarker:
        		toolMode = 2;
        		break;

			case R.id.btnEraser:
				toolMode = 3;
                		break;
            
			case R.id.btnBrush:
				toolMode = 4;
                		break;

			case R.id.btnBucket:
				toolMode = 5;
				break;

			case R.id.btnUndo:
				// Returning here skips the refresh at the end, which is not needed because the
				// index did not change.
				if(historyIndex == 0) return;
				--historyIndex;
				redrawAll();
				break;

			case R.id.btnRedo:
				// Reached only while redo is enabled, that is historyIndex < strokes.size(), so
				// the raised index stays inside the list.
				++historyIndex;
				updateButtonStates();
				redrawAll();
                                PaintStroke recentStroke = (PaintStroke) strokes.get(historyIndex - 1);
                                
                                if(recentStroke.toolMode != 5) drawStroke(recentStroke);
                                else fillRegion(recentStroke);

                                canvas.drawBitmap(backgroundBitmap, 0, 0, null);

                                drawingView.invalidate();
				break;

			case R.id.btnCr1:
				// The matching colour button is highlighted by the refresh at the end of this
				// method.
				color = Color.rgb(palette[0][0], palette[0][1], palette[0][2]);
				break;
                
			case R.id.btnCr2:
        		color = Color.rgb(palette[1][0], palette[1][1], palette[1][2]);
				break;
                
			case R.id.btnCr3:
        		color = Color.rgb(palette[2][0], palette[2][1], palette[2][2]);
				break;
                
			case R.id.btnCr4:
        		color = Color.rgb(palette[3][0], palette[3][1], palette[3][2]);
				break;
                
			case R.id.btnCr5:
        		color = Color.rgb(palette[4][0], palette[4][1], palette[4][2]);
				break;
                
			case R.id.btnCr6:
        		color = Color.rgb(palette[5][0], palette[5][1], palette[5][2]);
				break;
                
			case R.id.btnCr7:
        		color = Color.rgb(palette[6][0], palette[6][1], palette[6][2]);
				break;
                
			case R.id.btnCr8:
        		color = Color.rgb(palette[7][0], palette[7][1], palette[7][2]);
				break;
                
			case R.id.btnPallet:
				openPalette();
				break;
            
			default:
				break;
    		}

		updateButtonStates();
	}

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@Override
	protected void onCreate(Bundle savedInstanceState){
        	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		strokes     = new ArrayList();
		toolMode    = 1;
		// Overwritten with palette entry 0 in onStart.
		color       = Color.GREEN;
		historyIndex = 0;

		drawingView = (DrawingView)findViewById(R.id.vDrawing);

		homeButton     = (ImageButton)findViewById(R.id.btnHome);
		clearButton    = (ImageButton)findViewById(R.id.btnClear);
		saveButton     = (ImageButton)findViewById(R.id.btnSave);
        	shareButton    = (ImageButton)findViewById(R.id.btnSharepic);
		pencilButton   = (ImageButton)findViewById(R.id.btnPencil);
                brushButton    = (ImageButton)findViewById(R.id.btnBrush);
		markerButton   = (ImageButton)findViewById(R.id.btnMarker);
                eraserButton   = (ImageButton)findViewById(R.id.btnEraser);
                bucketButton   = (ImageButton)findViewById(R.id.btnBucket);
		undoButton     = (ImageButton)findViewById(R.id.btnUndo);
                redoButton     = (ImageButton)findViewById(R.id.btnRedo);
		colorButton1   = (ImageButton)findViewById(R.id.btnCr1);
                colorButton2   = (ImageButton)findViewById(R.id.btnCr2);
                colorButton3   = (ImageButton)findViewById(R.id.btnCr3);
                colorButton4   = (ImageButton)findViewById(R.id.btnCr4);
                colorButton5   = (ImageButton)findViewById(R.id.btnCr5);
                colorButton6   = (ImageButton)findViewById(R.id.btnCr6);
                colorButton7   = (ImageButton)findViewById(R.id.btnCr7);
                colorButton8   = (ImageButton)findViewById(R.id.btnCr8);
                palletButton   = (ImageButton)findViewById(R.id.btnPallet);
		
		// The banner is built in code and placed at the bottom centre of llAdView.
		adView          = new AdView(this);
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

		com.a.a.b_2.a(this, getResources().getString(R.string.cb_app_id), getResources().getString(R.string.cb_app_sign));
		com.a.a.b_2.a(chartboostDelegate);
        	com.a.a.b_2.a(this);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_interstitial_id));
        
        	interstitialAd.setAdListener(new InterstitialAdListener(this));

		showInterstitialAd();
    	}

	@Override
	protected void onDestroy(){
        	super.onDestroy();
    
		com.a.a.b_2.f(this);
	
		if(adView != null) adView.a();
        }

	/**
	 * Field initialisers run while the activity is constructed, so this delegate is set before
	 * onCreate hands it over.
	 */
	private com.a.a.p chartboostDelegate = new MainLogger(this);

	@Override
	protected void onPause(){
        	super.onPause();

        	com.a.a.b_2.d(this);

		if(adView != null) adView.b();
	}

	@Override
	protected void onResume(){
        	super.onResume();

		if(adView != null) adView.c();
        }

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@Override
	public void onStart(){
        	super.onStart();

		if(adView != null) adView.c();
    
        	com.a.a.b_2.b(this);

		homeButton.setImageResource(R.drawable.btn_home);
        	clearButton.setImageResource(R.drawable.btn_clear);
        	saveButton.setImageResource(R.drawable.btn_save);
                shareButton.setImageResource(R.drawable.btn_sharepic);
        	pencilButton.setImageResource(R.drawable.btn_pencil);
                brushButton.setImageResource(R.drawable.btn_brush);
        	markerButton.setImageResource(R.drawable.btn_marker);
                eraserButton.setImageResource(R.drawable.btn_eraser);
                bucketButton.setImageResource(R.drawable.btn_bucket);
        	undoButton.setImageResource(R.drawable.btn_undo);
                redoButton.setImageResource(R.drawable.btn_redo);
                colorButton1.setImageResource(R.drawable.cr1);
                colorButton2.setImageResource(R.drawable.cr2);
                colorButton3.setImageResource(R.drawable.cr3);
                colorButton4.setImageResource(R.drawable.cr4);
                colorButton5.setImageResource(R.drawable.cr5);
                colorButton6.setImageResource(R.drawable.cr6);
                colorButton7.setImageResource(R.drawable.cr7);
                colorButton8.setImageResource(R.drawable.cr8);
                palletButton.setImageResource(R.drawable.btn_pallet);

		String backgroundAsset;
		Bitmap categoryBitmap;

		// A value of -1 in either index means no picture was chosen; otherwise category 3, item 7
		// gives "category03/item07.png", and Locale.US keeps the digits ASCII.
		if(AppState.category == -1 || AppState.item == -1)
			backgroundAsset = "emptytemplate.png";
		else
			backgroundAsset = String.format(Locale.US, "category%02d/item%02d.png", AppState.category, AppState.item);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Margins of 32 px in each direction plus a further 50 px in height; a 1080x1920 display
		// gives 1048x1838.
		int width = size.x - 32;
		int height = size.y - 32 - 50;

		backgroundBitmap = BitmapUtils.loadAssetBitmap(this, backgroundAsset);

		// The smaller ratio keeps the aspect ratio. An 800x600 template in 1048x1838 gets ratios
		// 1.31 and 3.06, so it is scaled to 838x628 after the 0.8 factor.
		float widthRatio = (float)width / backgroundBitmap.getWidth();
		float heightRatio = (float)height / backgroundBitmap.getHeight();

		float minRatio;
		if(widthRatio > heightRatio) minRatio = heightRatio;
		else minRatio = widthRatio;

		int scaledWidth = (int)(backgroundBitmap.getWidth() * minRatio * 0.8);
		int scaledHeight = (int)(backgroundBitmap.getHeight() * minRatio * 0.8);
		categoryBitmap = Bitmap.createScaledBitmap(backgroundBitmap, scaledWidth, scaledHeight, false);
		drawingBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		canvas = new Canvas(drawingBitmap);
		// Centring puts the 838x628 example at (105, 605).
		canvas.drawBitmap(categoryBitmap, (width - scaledWidth) / 2, (height - scaledHeight) / 2, null);
		categoryBitmap.recycle();
		backgroundBitmap.recycle();
		// drawingBitmap holds only the placed template at this point, so this immutable copy is
		// exactly the overlay.
		backgroundBitmap = drawingBitmap.copy(drawingBitmap.getConfig(), false);

		color = Color.rgb(palette[0][0], palette[0][1], palette[0][2]);

		drawingView.setBackgroundColor(Color.WHITE);

		// saveState always sets this flag, so after the first stop every start restores from the
		// preferences.
		if(AppState.drawing){
			SharedPreferences settings = this.getSharedPreferences("ALLINFO", MODE_PRIVATE);
			String imageEncoded = settings.getString("currentBitmap", null);
			savedBitmap = AppState.decodeBitmap(imageEncoded);
		}
		else{
			if(savedBitmap != null) savedBitmap.recycle();
			savedBitmap = null;
		}

		if(savedBitmap != null){
			canvas.drawBitmap(savedBitmap, 0, 0, null);
			savedBitmap.recycle();
		}
		else{
			canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		}

		// Whatever is on the canvas now becomes the base that undo cannot go below.
		savedBitmap = drawingBitmap.copy(drawingBitmap.getConfig(), false);
		updateButtonStates();
	}

	@Override
	public void onStop(){
        	super.onStop();

		if(adView != null) adView.b();

        	com.a.a.b_2.e(this);

		homeButton.setImageDrawable(null);
        	clearButton.setImageDrawable(null);
        	saveButton.setImageDrawable(null);
                shareButton.setImageDrawable(null);
        	pencilButton.setImageDrawable(null);
                brushButton.setImageDrawable(null);
        	markerButton.setImageDrawable(null);
                eraserButton.setImageDrawable(null);
                bucketButton.setImageDrawable(null);
        	undoButton.setImageDrawable(null);
                redoButton.setImageDrawable(null);
                colorButton1.setImageDrawable(null);
                colorButton2.setImageDrawable(null);
                colorButton3.setImageDrawable(null);
                colorButton4.setImageDrawable(null);
                colorButton5.setImageDrawable(null);
                colorButton6.setImageDrawable(null);
                colorButton7.setImageDrawable(null);
                colorButton8.setImageDrawable(null);
                palletButton.setImageDrawable(null);

		saveState();
    	}
}

/*
 * Decodes bitmaps from app assets and resources with options that save memory.
 * decodeSampledResource decodes twice: a bounds-only pass fills outWidth and outHeight,
 * calculateSampleSize turns those into a power-of-two inSampleSize, and a second pass loads the
 * reduced image. The public static cachedBitmap, density and debugMode fields are not used by
 * these methods.
 */
package com.garvavel.puzzledinosaurs;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	public static Bitmap cachedBitmap = null;
	public static float density = 1.0f;
	public static boolean debugMode = false;
	
	/**
	 * Example: a 2000x1200 image requested at 480x300 gives halves of 1000x600. Size 1 passes
	 * (1000>=480, 600>=300), so it becomes 2; 500>=480 and 300>=300 pass, so it becomes 4; 250<480
	 * stops. The result is 4, which decodes to 500x300, so the result never drops below the
	 * request.
	 */
	public static int calculateSampleSize(
	        BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // An image that already fits within both requested sizes keeps sample size 1 and is not
	    // downsampled.
	    if (height > reqHeight || width > reqWidth) {

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Double the sample size while both halved dimensions stay at least
	        // the requested height and width.
	        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}

	/**
	 * Returns null when the asset cannot be opened or read, because the IOException is caught and
	 * dropped. RGB_565 stores two bytes per pixel and has no alpha channel.
	 */
	public static Bitmap loadAssetBitmap(Context context, String filePath)
	{
		Bitmap bitmap = null;
	    AssetManager assetManager = context.getAssets();
	    InputStream istr;
		try {
			istr = assetManager.open(filePath);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			o.inPurgeable = true;
        	o.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(istr, null, o);
			istr.close();
		} catch (IOException e) {
		}
	    
	    return bitmap;
	}
	
	public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) 
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decode returns null and only fills the options' out
		// fields, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// inJustDecodeBounds was cleared just above; if it were still set, this decode would also
		// return null.
		return BitmapFactory.decodeResource(res, resId, options);
	}
}

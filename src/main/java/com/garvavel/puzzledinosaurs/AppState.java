/*
 * Holds the app's shared static state (selected category and item, drawing flag, language, last
 * picture name and picture list) and helpers that move pictures between Bitmap, Base64 text and
 * PNG files in a folder named after the package on external storage. encodeBitmap and decodeBitmap
 * are inverses (PNG bytes wrapped in Base64), so a picture can be kept as a string.
 * createPictureName reads category and item, so those must be set before it is called, and it also
 * sets currentFileName. listPictures rebuilds pictureList from that same folder.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

@SuppressLint("DefaultLocale")
public class AppState 
{
	/**
	 * Must equal the length of itemCounts: here one category holding 10 items.
	 */
	public  static int categoryCount = 1;
    public  static int[] itemCounts = new int[]{10};
	public  static boolean drawing = false;
	public static int category;
	public static int item;
	public static String[] pictureList;
	public static String currentFileName;
	public static String language;
	
	/**
	 * There is no bounds check, so a category outside 0..categoryCount-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int itemCount(int category)
	{
		return itemCounts[category];
	}
	
	/**
	 * Returns null for a null bitmap; PNG is lossless, so the quality value 100 is ignored by
	 * compress.
	 */
	public static String encodeBitmap(Bitmap bitmap)
	{
		String b1 = null;
		
		if (bitmap != null) 
		{
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bOut);
			byte[] b = bOut.toByteArray();
			b1 = Base64.encodeToString(b, Base64.DEFAULT);
		}
			
		return b1;
	}
	
	public static String createPictureName(String packageName)
	{
		String format = "pic%d_%d";
		String ext = ".png";

		// With category 2 and item 5 the template is pic2_5, so the first candidate is
		// pic2_5_0.png.
		String nameTemplate = String.format(format, category, item);

		int suffix = 0;
		
		currentFileName = String.format("%s_%d%s", nameTemplate, suffix, ext);

		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File myPath = new File(filePath +  String.format("/%s", packageName));
		
		// The folder is created so the existence checks below run against a real directory; a
		// failed mkdirs is not reported.
		if(!myPath.exists())
		{
			myPath.mkdirs();
		}
		
		File dest = new File(myPath.getAbsolutePath(), currentFileName);
		
		// The suffix is raised until no file has the name: if pic2_5_0.png and pic2_5_1.png exist,
		// the result is pic2_5_2.png. Only the name is chosen; no file is created here.
		while (dest.exists())
		{
			suffix++;
			currentFileName = String.format("%s_%d%s", nameTemplate, suffix, ext);
			dest = new File(myPath.toString(), currentFileName);
		}
		
		return currentFileName;
	}
	
	/**
	 * Returns absolute paths of the non-directory entries that PngFileFilter accepts. listFiles
	 * returns null when the folder is missing or unreadable, and the method then returns null. An
	 * empty folder also gives null, since pictureList is only assigned inside the loop.
	 */
	public static String[] listPictures(String packageName)
	{
		//init picture list
		pictureList = null;
		
		PngFileFilter filter = new PngFileFilter();
		
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File myPath = new File(filePath + String.format("/%s", packageName));
		
		File[] files = myPath.listFiles(filter);
		
		if (files != null)
		{
			String[] fileNames = new String[files.length];
			int cnt = 0;
			
			for (int i = 0; i < files.length; i++)
			{
				if(!files[i].isDirectory())
				{
					fileNames[cnt] = files[i].getAbsolutePath();
					cnt++;
				}
				
				pictureList = new String[cnt];
				
				for (int j = 0; j < cnt; j++)
				{
					pictureList[j] = fileNames[j];
				}
			}
			
			return pictureList;
		}
		
		//files not found
        return null;
	}
	
	/**
	 * Returns null for null input; Base64.decode throws IllegalArgumentException on malformed
	 * text, and decodeByteArray returns null if the bytes are not an image.
	 */
	public static Bitmap decodeBitmap(String str)
	{
		Bitmap bitmap = null;
		
		if (str != null)
		{
			byte[] byteArray = Base64.decode(str, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		}
		
		return bitmap;
	}
}

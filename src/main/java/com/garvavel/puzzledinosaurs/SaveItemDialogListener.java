/*
 * Acts on the picture at itemPaths[itemIndex] when the SaveItemActivity dialog is confirmed. In
 * save mode it deletes that file, writes the Base64 bitmap stored under currentBitmap in the
 * ALLINFO preferences to a new PNG named by AppState.createPictureName, and closes the activity.
 * Otherwise it loads the file into currentBitmap, restores category and item from its name, sets
 * drawing and opens MainActivity.
 */
package com.garvavel.puzzledinosaurs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

class SaveItemDialogListener implements DialogInterface.OnClickListener
{
	final private SaveItemActivity activity;
	
	SaveItemDialogListener(SaveItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		File file = new File(this.activity.itemPaths[this.activity.itemIndex]);
		if (this.activity.isSaveMode)
		{
			//delete picture
			file.delete();
			
			//create new picture
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File myPath = new File(filePath +  String.format("/%s", this.activity.getPackageName()));
			// createPictureName builds the name from AppState.category and item, so the new name
			// follows the current selection and not the deleted file's name.
			File dest = new File(myPath.getAbsolutePath(), AppState.createPictureName(this.activity.getPackageName()));
			
			//create file
			try 
			{
				dest.createNewFile();
				FileOutputStream fOut = new FileOutputStream(dest);
				// A missing currentBitmap decodes to null, compress then throws
				// NullPointerException, and the catch only prints the stack trace.
				Bitmap b = AppState.decodeBitmap(this.activity.getSharedPreferences("ALLINFO", Context.MODE_PRIVATE).getString("currentBitmap", null));
				b.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				fOut.flush();
				fOut.close();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// finish runs whether or not the write succeeded.
			this.activity.finish();
		}
		else
		{
			AppState.drawing = true;
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			o.inPurgeable = true;
    		o.inInputShareable = true;
			// RGB_565 has no alpha channel, so the copy stored under currentBitmap keeps no
			// transparency.
			Bitmap originalBitmap = BitmapFactory.decodeFile(this.activity.itemPaths[this.activity.itemIndex], o);
			SharedPreferences settings = this.activity.getSharedPreferences("ALLINFO", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("currentBitmap", AppState.encodeBitmap(originalBitmap));
			// commit writes synchronously, so the bitmap is stored before MainActivity starts and
			// reads the preferences.
			editor.commit();
			originalBitmap.recycle();
			
			// For pic2_5_0.png, split gives pic2, 5 and 0.png; substring(3) of pic2 is 2, so
			// category is 2 and item is 5. A name outside this pattern throws
			// NumberFormatException or ArrayIndexOutOfBoundsException.
			String[] items = file.getName().split("_");
			AppState.category = Integer.parseInt(items[0].substring(3));
			AppState.item = Integer.parseInt(items[1]);
			Intent intent = new Intent(this.activity, MainActivity.class);
			this.activity.startActivity(intent);
		}
	}
}

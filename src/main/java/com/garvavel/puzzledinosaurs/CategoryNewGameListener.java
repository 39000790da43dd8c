/*
 * Dialog button handler that clears the selection and the drawing flag in AppState, then opens
 * MainActivity from CategoryActivity.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;
import android.content.Intent;

class CategoryNewGameListener implements DialogInterface.OnClickListener
{
	final private CategoryActivity activity;
	
	CategoryNewGameListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// -1 is the same value SelectLanguageActivity uses as its default when no category or item
		// was saved.
		AppState.category = -1;
		AppState.item = -1;
		AppState.drawing = false;
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
	}
}

/*
 * Dialog button handler for CategoryActivity that does nothing; the AlertDialog still closes after
 * any button press.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class CategoryDialogIgnoreListener implements DialogInterface.OnClickListener 
{
	final CategoryActivity activity;
	
	CategoryDialogIgnoreListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		;
	}
}

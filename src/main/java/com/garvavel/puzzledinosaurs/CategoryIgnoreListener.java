/*
 * Dialog button handler for CategoryActivity with an empty click body, used where a button should
 * just close.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class CategoryIgnoreListener implements DialogInterface.OnClickListener
{
	final private CategoryActivity activity;
	
	CategoryIgnoreListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		;
	}
}

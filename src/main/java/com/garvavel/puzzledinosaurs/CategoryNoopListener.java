/*
 * Dialog button handler for CategoryActivity whose click deliberately does nothing beyond the
 * dialog closing.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class CategoryNoopListener implements DialogInterface.OnClickListener
{
	final private CategoryActivity activity;
	
	CategoryNoopListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		;
	}
}

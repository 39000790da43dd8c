/*
 * Dialog button handler for CategoryActivity whose click does nothing; pressing it only lets the
 * dialog close.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class CategoryDismissListener implements DialogInterface.OnClickListener
{
	final private CategoryActivity activity;
	
	CategoryDismissListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		;
	}
}

/*
 * Dialog button handler that closes the CategoryActivity passed to its constructor by calling that
 * activity's finish method.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class CategoryExitListener implements DialogInterface.OnClickListener
{
	final CategoryActivity activity;
	
	CategoryExitListener(CategoryActivity activity)
	{
		this.activity  = activity;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) 
	{
    	this.activity.finish();
	}
}

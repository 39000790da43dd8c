/*
 * Dialog button handler for SelectLanguageActivity's exit prompt that ends the activity by calling
 * its finish method.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class SelectLanguageExitListener implements DialogInterface.OnClickListener
{
	final private SelectLanguageActivity activity;
	
	SelectLanguageExitListener(SelectLanguageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		this.activity.finish();
	}
}

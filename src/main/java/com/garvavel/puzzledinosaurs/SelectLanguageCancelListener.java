/*
 * Dialog button handler for SelectLanguageActivity's exit prompt with an empty click body, so
 * choosing it only closes the dialog.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class SelectLanguageCancelListener implements DialogInterface.OnClickListener
{
	final private SelectLanguageActivity activity;
	
	SelectLanguageCancelListener(SelectLanguageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		;
	}
}

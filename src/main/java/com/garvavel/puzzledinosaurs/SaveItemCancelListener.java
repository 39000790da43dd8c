/*
 * Dialog button handler for SaveItemActivity whose click body is empty, so the button only closes
 * the dialog.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class SaveItemCancelListener implements DialogInterface.OnClickListener
{
	final private SaveItemActivity activity;
	
	SaveItemCancelListener(SaveItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}
}

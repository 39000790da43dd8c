/*
 * Dialog button handler for ItemActivity with an empty click body, so pressing it only closes the
 * dialog.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

class ItemCancelListener implements DialogInterface.OnClickListener
{
	final private ItemActivity activity;
	
	ItemCancelListener(ItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		;
	}
}

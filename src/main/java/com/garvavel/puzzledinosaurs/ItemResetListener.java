/*
 * Dialog button handler that clears AppState.drawing and opens MainActivity from ItemActivity,
 * leaving the selected category and item as they are.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;
import android.content.Intent;

class ItemResetListener implements DialogInterface.OnClickListener
{
	final private ItemActivity activity;
	
	ItemResetListener(ItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		AppState.drawing = false;
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
	}
}

/*
 * Dialog button handler that sets AppState category and item to -1 and opens MainActivity; unlike
 * the new-game handler it leaves AppState.drawing unchanged.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;
import android.content.Intent;

class CategoryResetListener implements DialogInterface.OnClickListener
{
	final private CategoryActivity activity;
	
	CategoryResetListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		AppState.category = -1;
		AppState.item = -1;
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
	}
}

/*
 * Forwards every click on a view to the owning ItemActivity's onBtnClicked, keeping the button
 * logic in that activity.
 */
package com.garvavel.puzzledinosaurs;

import android.view.View;

class ItemButtonListener implements View.OnClickListener
{
	final private ItemActivity activity;
	
	ItemButtonListener(ItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.onBtnClicked(v);
	}
}

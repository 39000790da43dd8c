/*
 * Forwards every click on a view to SaveItemActivity's onBtnClicked, the same target as the
 * first-button handler.
 */
package com.garvavel.puzzledinosaurs;

import android.view.View;

class SaveItemSecondListener implements View.OnClickListener
{
	final private SaveItemActivity activity;
	
	SaveItemSecondListener(SaveItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.onBtnClicked(v);
	}
}

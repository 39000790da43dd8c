/*
 * Forwards every click on a view to SaveItemActivity's onBtnClicked, which decides what to do from
 * the view.
 */
package com.garvavel.puzzledinosaurs;

import android.view.View;

class SaveItemFirstListener implements View.OnClickListener
{
	final private SaveItemActivity activity;
	
	SaveItemFirstListener(SaveItemActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.onBtnClicked(v);
	}
}

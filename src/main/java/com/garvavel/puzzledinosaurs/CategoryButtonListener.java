/*
 * Forwards every click on a view to the owning CategoryActivity's onBtnClicked, so the button
 * logic lives in that activity.
 */
package com.garvavel.puzzledinosaurs;

import android.view.View;

class CategoryButtonListener implements View.OnClickListener
{
	final private CategoryActivity activity;
	
	CategoryButtonListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.onBtnClicked(v);
	}
}

/*
 * Click handler that ends the InstructionActivity it was built with by calling that activity's
 * finish method.
 */
package com.garvavel.puzzledinosaurs;

import android.view.View;

class InstructionBackListener implements View.OnClickListener
{
	final private InstructionActivity activity;
	
	InstructionBackListener(InstructionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}
}

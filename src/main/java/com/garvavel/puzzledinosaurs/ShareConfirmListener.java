/*
 * On a dialog button press, builds a plain-text send intent with the app name formatted into the
 * subject and the package name into the body, then opens the system chooser from the stored
 * activity; which button was pressed is ignored.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;
import android.content.Intent;

class ShareConfirmListener implements DialogInterface.OnClickListener
{
	final private CategoryActivity activity;
	
	ShareConfirmListener(CategoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// share_extra_msg is expected to hold one placeholder for the package name; without one
		// the name is dropped.
		String shareBody = String.format(this.activity.getResources().getString(R.string.share_extra_msg), this.activity.getPackageName());
		
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, String.format(this.activity.getResources().getString(R.string.share_extra_subject), this.activity.getResources().getString(R.string.app_name)));
		i.putExtra(Intent.EXTRA_TEXT, shareBody);
		this.activity.startActivity(Intent.createChooser(i, "send"));
	}
}

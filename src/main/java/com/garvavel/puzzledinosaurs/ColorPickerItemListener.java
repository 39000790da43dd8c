/*
 * Handles a tap in the colour grid: it closes the dialog first, then reports the tapped cell's
 * colour to the dialog's colorCallback if one is set.
 */
package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

class ColorPickerItemListener implements AdapterView.OnItemClickListener 
{
	final ColorPickerDialog dialog;
	
	ColorPickerItemListener(ColorPickerDialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) 
	{
		dialog.dismiss();
		if (this.dialog.colorCallback != null) 
		{
			// Each cell's background must be a ColorDrawable; any other background makes this cast
			// throw ClassCastException.
			this.dialog.colorCallback.onColorSelected(((ColorDrawable) v.getBackground()).getColor());
		}
	}
}

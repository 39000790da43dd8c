/*
 * Dialog that shows a grid of colours supplied by ColorAdapter; a tap is handled by
 * ColorPickerItemListener, which reports the chosen colour through colorCallback.
 */
package com.garvavel.puzzledinosaurs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

public class ColorPickerDialog extends Dialog 
{
	/**
	 * Set by the caller before the user picks; when it is null a pick only closes the dialog.
	 */
	public ColorSelectedListener colorCallback;
	
	public ColorPickerDialog(Context context) 
	{
		super(context);
		setTitle(context.getResources().getString(R.string.choose_color));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.color_picker);
		
		GridView gridView = (GridView) findViewById(R.id.gridViewColors);
    	gridView.setAdapter(new ColorAdapter(getContext()));
    	gridView.setOnItemClickListener(new ColorPickerItemListener(this));
	}
}

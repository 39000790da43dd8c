/*
 * Feeds a colour picker grid with sixteen fixed colours, each shown as a plain view whose
 * background is that colour; getCount, getItem and getView all index the same array, so positions
 * 0 to 15 each map to one colour.
 */
package com.garvavel.puzzledinosaurs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Adapter of the colour picker grid: one cell a colour, its background a ColorDrawable
 */
public class ColorAdapter extends BaseAdapter 
{
	/**
	 * Passed as-is to the layout params, so it is a pixel height, not scaled by screen density.
	 */
	private static final int cellHeight = 60;
	
	private final int[] colors = new int[]{
			Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY,
			Color.WHITE, Color.RED, Color.rgb(255, 128, 0), Color.YELLOW,
			Color.GREEN, Color.rgb(0, 128, 0), Color.CYAN, Color.BLUE,
			Color.rgb(128, 0, 128), Color.MAGENTA, Color.rgb(255, 192, 203), Color.rgb(139, 69, 19)
	};
	
	private final Context context;
	
	public ColorAdapter(Context context) 
	{
		this.context = context;
	}
	
	@Override
	public int getCount() 
	{
		return colors.length;
	}
	
	@Override
	public Object getItem(int position) 
	{
		return colors[position];
	}
	
	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, which stays stable because the array never changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View cell = convertView;
		
		if (cell == null) 
		{
			cell = new View(context);
			// Layout params are only set on a new cell; a recycled convertView keeps its own and
			// is just recoloured below.
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
		}
		
		cell.setBackgroundColor(colors[position]);
		return cell;
	}
}

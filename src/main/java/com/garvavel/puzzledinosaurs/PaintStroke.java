/*
 * Data holder for one stroke: a path, an origin at 0,0, a tool mode, a width of 3 and the colour
 * green by default.
 */
package com.garvavel.puzzledinosaurs;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;

public class PaintStroke
{
	Path path = new Path();
	Point origin = new Point();
	int toolMode;
	float strokeWidth = 3.0f;
	int color = Color.GREEN;
	
	//constructor
	public PaintStroke()
	{
		origin.x = 0;
		origin.y = 0;
	}
}

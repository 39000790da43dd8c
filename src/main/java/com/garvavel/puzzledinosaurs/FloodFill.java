/*
 * Flood-fills a bitmap in place with a column scanline fill that uses an explicit stack instead of
 * recursion. Starting from one point, fill repaints each 4-connected pixel exactly equal to
 * targetColor with fillColor. Each column run is filled top to bottom, and only one seed is pushed
 * for each run of matching pixels in the left and right neighbour columns. The bitmap must be
 * mutable, because setPixel throws on an immutable bitmap.
 */
package com.garvavel.puzzledinosaurs;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Stack;

class FloodFill 
{
	private Bitmap bitmap;
	private int targetColor;
	private int fillColor;
	private int width;
	private int height;
	
	int fillCount = 0;
	
	public FloodFill(Bitmap bitmap, int targetColor, int fillColor) 
	{
		this.bitmap = bitmap;
		this.targetColor = targetColor;
		this.fillColor = fillColor;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	/**
	 * Always returns true; the caller sees the result only as changed pixels in the bitmap.
	 */
	public boolean fill(int startX, int startY) 
	{
		Point n;
		boolean spanLeftEdge;
		boolean spanRightEdge;
		Point node = new Point(startX, startY);
		final Stack<Point> processStack = new Stack<Point>();

		// With equal colours, filled pixels would still match the target and be pushed again
		// without end, so the method returns at once.
		if(this.targetColor == this.fillColor)
		{
			return true;
		}
		
		processStack.clear();
		processStack.push(node);

		while (!processStack.empty()) 
		{
			//pop the process stack
			node = processStack.pop();
			
			int currentY = node.y;
			
			// Walks up to the top of the matching run in this column; the loop overshoots by one,
			// which the increment below corrects.
			while(currentY >= 0 && bitmap.getPixel(node.x, currentY) == this.targetColor)
			{
				currentY--;
			}
			
			currentY++;
			spanLeftEdge = spanRightEdge = false;
			
			while(currentY < this.height && bitmap.getPixel(node.x, currentY) == this.targetColor)
			{
				bitmap.setPixel(node.x, currentY, this.fillColor);
				
				// spanLeftEdge allows one push per run of matching pixels on the left; it resets
				// when that run ends, so a later run further down gets its own seed.
				if(!spanLeftEdge && node.x > 0 && bitmap.getPixel(node.x - 1, currentY) == this.targetColor)
				{
					n = new Point(node.x - 1, currentY);
					processStack.push(n);
					spanLeftEdge = true;
				}
				else if(spanLeftEdge && node.x > 0 && bitmap.getPixel(node.x - 1, currentY) != this.targetColor)
				{
					spanLeftEdge = false;
				}
				
				// The right side uses the same one-seed-per-run rule, checked against width - 1 so
				// the last column never reads past the edge.
				if(!spanRightEdge && node.x < this.width - 1 && bitmap.getPixel(node.x + 1, currentY) == this.targetColor)
				{
					n = new Point(node.x + 1, currentY);
					processStack.push(n);
					spanRightEdge = true;
				}
				else if(spanRightEdge && node.x < this.width - 1 && bitmap.getPixel(node.x + 1, currentY) != this.targetColor)
				{
					spanRightEdge = false;
				}
				
				currentY++;
			}
		}
		return true;
	}
}

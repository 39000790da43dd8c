/*
 * Callback that receives the chosen colour as a packed ARGB int.
 */
package com.garvavel.puzzledinosaurs;

public interface ColorSelectedListener 
{
	public void onColorSelected(int color);
}

/*
 * Accepts file names ending in png except shareimage.png; the match is case-sensitive and does not
 * require a dot.
 */
package com.garvavel.puzzledinosaurs;

import java.io.File;
import java.io.FilenameFilter;

class PngFileFilter implements FilenameFilter 
{
	@Override
	public boolean accept(File dir, String name) 
	{
        return (name.endsWith("png") && (!name.equals("shareimage.png")));
	}
}

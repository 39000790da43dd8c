/*
 * Subclass of com.a.a.p for SelectLanguageActivity; each of its three overrides forwards its
 * string to a static method of b_2, as MainLogger does.
 */
package com.garvavel.puzzledinosaurs;

import com.a.a.b_2;

class SelectLanguageLogger extends com.a.a.p
{
	final SelectLanguageActivity activity;
	
	SelectLanguageLogger(SelectLanguageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void a(String s) 
	{
		b_2.b(s);
	}
	
	@Override
	public void b(String s) 
	{
		b_2.c(s);
	}
	
	@Override
	public void c(String s) 
	{
		b_2.a(s);
  	}
}

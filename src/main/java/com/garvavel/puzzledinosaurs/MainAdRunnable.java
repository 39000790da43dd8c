/*
 * Runnable that works on MainActivity's interstitialAd: if its a() returns true it calls b();
 * otherwise it builds a default AdRequest and passes it to a.
 */
package com.garvavel.puzzledinosaurs;

import com.google.android.gms.ads.AdRequest;

class MainAdRunnable implements Runnable
{
	final MainActivity activity;
	
	MainAdRunnable(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		if (activity.interstitialAd.a())
		{
			activity.interstitialAd.b();
		}
		else
		{
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			activity.interstitialAd.a(adRequest);
		}
	}
}

// Stand-in for the Google Mobile Ads banner view (ad service, not rebuilt): an empty view that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest adRequest)
	{
	}

	// destroy
	public void a()
	{
	}

	// pause
	public void b()
	{
	}

	// resume
	public void c()
	{
	}
}

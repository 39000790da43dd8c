// Stand-in for the Google Mobile Ads interstitial (ad service, not rebuilt): no ad is ever served,
// so every load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
	private AdListener adListener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	// is an ad loaded
	public boolean a()
	{
		return false;
	}

	// show the loaded ad
	public void b()
	{
	}

	// load an ad
	public void a(AdRequest adRequest)
	{
		if (adListener != null)
		{
			// 3: no fill
			adListener.onAdFailedToLoad(3);
		}
	}
}

// Stand-in for the Google Mobile Ads interstitial (ad service, not rebuilt): no ad is ever served,
// so every load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
	public static final int ERROR_CODE_NO_FILL = 3;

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
			adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}
}

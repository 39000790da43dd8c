// Stand-in for the Google Mobile Ads listener (ad service, not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener
{
	// an ad was loaded
	public void a()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}

// Stand-in for the Google Mobile Ads banner size (ad service, not rebuilt).
package com.google.android.gms.ads;

public final class AdSize
{
	// the smart banner size
	public static final AdSize g = new AdSize();
}

// Stand-in for the Chartboost SDK under its shrunk name (ad service, not rebuilt): every call does nothing.
package com.a.a;

import android.app.Activity;

public final class b_2
{
	// start with the app id and signature
	public static void a(Activity activity, String appId, String appSignature)
	{
	}

	// set the delegate
	public static void a(p delegate)
	{
	}

	// create
	public static void a(Activity activity)
	{
	}

	// start
	public static void b(Activity activity)
	{
	}

	// pause
	public static void d(Activity activity)
	{
	}

	// stop
	public static void e(Activity activity)
	{
	}

	// destroy
	public static void f(Activity activity)
	{
	}

	public static void a(String location)
	{
	}

	public static void b(String location)
	{
	}

	public static void c(String location)
	{
	}
}

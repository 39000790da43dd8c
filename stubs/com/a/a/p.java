// Stand-in for the Chartboost SDK's delegate under its shrunk name (ad service, not rebuilt).
package com.a.a;

public abstract class p
{
	public abstract void a(String location);

	public abstract void b(String location);

	public abstract void c(String location);
}

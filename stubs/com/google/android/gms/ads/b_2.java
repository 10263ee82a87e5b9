// Stand-in for the ads SDK's ad listener (not served): each event does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class b_2
{
    /** Closed. */
    public void f()
    {
    }

    /** Failed to load, with the error code. */
    public void g(int errorCode)
    {
    }

    /** Left the application. */
    public void i()
    {
    }

    /** Loaded. */
    public void j()
    {
    }

    /** Opened. */
    public void k()
    {
    }
}

/*
 * Runs a subclass's DoNetworkOperation on a separate thread once start() is called, passing
 * mContext, which stays null unless set beforehand.
 */
package com.norromex.magic.netlayer;

import android.content.Context;

public abstract class NetBase extends Thread
{
	public Object  activity;

	public String  cookie = null;
	
	public String  uriAPI;

    public static String errstr = null;
    
    public NetBase()
    {

    }

    Context mContext = null;

    @Override
    public void run()
    {
    	DoNetworkOperation(mContext);
    }

    public abstract void DoNetworkOperation(Context context);

}

/*
 * Connects the Heyzap library to the wrapper framework. onCreate loads it directly with false,
 * while start and checkin post their library calls to the game thread through the activity's
 * callback. init and load are empty, so the XML node is ignored and loading never fails.
 */
package com.telvinix.heyzap;

import android.os.Bundle;

import com.heyzap.sdk.HeyzapLib;
import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class HeyZap extends TelvinixWrapper 
{
	
	public HeyZap(IGameActivity parent, TelvinixTools tools) 
	{
		super(parent, tools);
	}

	public void checkin() 
	{
		// When IntegrationActivity is the callback, this runnable is dropped, not queued, if its
		// game thread is still null.
		getGameActivity().getCallback().postToGameThread(new Runnable() 
		{
            @Override
            public void run() 
            {
                HeyzapLib.checkin(getGameActivity().getActivity());
            }
        });
	}

	public void checkin(final String checkinMessage) 
	{
		getGameActivity().getCallback().postToGameThread(new Runnable() {
            @Override
            public void run() {
                HeyzapLib.checkin(getGameActivity().getActivity(), checkinMessage);
            }
        });
	}

	@Override
	public void init(Node xmlNode) throws TelvinixException 
	{
		
	}

	@Override
	public void load() throws TelvinixException 
	{
	
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        // Runs directly on the lifecycle call, unlike start, and passes false for the flag that
        // start(boolean) names promptForPublisherRegistration.
        HeyzapLib.load(getGameActivity().getActivity(), false);
    }

	public void start() 
	{
		getGameActivity().getCallback().postToGameThread(new Runnable() 
		{
            @Override
            public void run() 
            {
                HeyzapLib.load(getGameActivity().getActivity());
            }
        });
	}

	public void start(final boolean promptForPublisherRegistration) 
	{
		getGameActivity().getCallback().postToGameThread(new Runnable() 
		{
            @Override
            public void run() 
            {
                HeyzapLib.load(getGameActivity().getActivity(), promptForPublisherRegistration);
            }
        });
	}

}

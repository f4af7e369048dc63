/*
 * Launch activity that shows the wait screen on the first startGame call only, then defers to the
 * integration startup.
 */
package com.telvinix.game;

import android.os.Bundle;

import com.telvinix.integrationactivity.IntegrationActivity;

import unnamed.u5104;

public class MainActivity extends IntegrationActivity
{
	/**
	 * Once set, it stays true for the activity's lifetime.
	 */
	boolean mWaitActivityShown = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		u5104.三(this);
	}
	
	@Override
	public void startGame() 
	{
		if (!mWaitActivityShown)
		{
			getTelvinixTools().showWaitActivity();
			mWaitActivityShown = true;
		}
		super.startGame();
	}
}

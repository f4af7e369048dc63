/*
 * Runs a game's startup as a chain of callbacks and passes activity lifecycle events to the
 * TelvinixTools instance and, when downloads are enabled, to ResourcesManager. Init sets up the
 * tools and cloud saves, then reads game.xml. With downloads enabled, a finished download starts
 * the cloud load; otherwise the cloud load starts at once. A successful cloud load calls
 * startGame, which finally runs the base-class Init, and failures at the downloads step or later
 * call stopGame. The activity acts as its own IGameActivity and PostCallback for the wrappers.
 */
package com.telvinix.integrationactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telvinix.FortumoBillingCallback;
import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.resourcesmanager.ResourcesManager;
import com.telvinix.sf.MainActivity;
import com.telvinix.tools.CloudCallback;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IntegrationActivity extends MainActivity implements PostCallback, IGameActivity, FortumoBillingCallback
{
	private final String GAME_XML = "game.xml";
	
	private TelvinixTools mTools = new TelvinixTools(this);
	/**
	 * Stays true unless the first download element in game.xml sets enabled to false. It also
	 * decides whether ResourcesManager receives lifecycle calls.
	 */
	private boolean mUseResourceManager = true;
	
	protected List<String> GetSaveFiles()
	{
		return Utils.getFilesInDirectory(getSavesFileDir(), true);
	}

	@Override
	protected void Init() 
	{
		//for each integration activity we need save file list
		try 
		{
			// parseGameXml is an empty hook here. Its failure is printed and startup continues.
			parseGameXml();
		} catch (TelvinixException e) 
		{
			e.printStackTrace();
		}
		
		mTools.init();
		
		//init cloud save
		mTools.initCloudSaves(GetSaveFiles());
		
		// Set before initResourcesManager because both the download callback and the branch below
		// can call cloudLoad, and its result arrives here.
		mTools.setCloudCallback(new CloudCallback()
		{
			@Override
			public void cloudLoadSuccessful() 
			{
				startGame();
			}
			
			@Override
			public void cloudLoadFailed() 
			{
				stopGame();
			}
			
			@Override
			public void cloudSaveSuccessful() 
			{
				//do nothing...
			}
			
			@Override
			public void cloudSaveFailed() 
			{
				//do nothing...
			}
		});
		
		try
		{
			// If game.xml is missing, cannot be parsed or has no download element, the game stops
			// before any cloud load.
			initResourcesManager();
		} catch (TelvinixException e)
		{
			e.printStackTrace();
			stopGame();
			return;
		}
		
		//init resource manager
		if (mUseResourceManager)
		{
			startResourcesManager();
		}
		else
		{
			mTools.cloudLoad();
		}
	}
	
	@Override
	public Activity getActivity() 
	{
		return this;
	}

	@Override
	public PostCallback getCallback() 
	{
		return this;
	}
	
	protected TelvinixTools getTelvinixTools()
	{
		return mTools;
	}
	
	protected void initResourcesManager() throws TelvinixException
	{
		Document doc = null;
    	
    	DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    	docBuilderFactory.setNamespaceAware(true);
    	DocumentBuilder builder;

    	try 
    	{      		
    		builder = docBuilderFactory.newDocumentBuilder();
    	} 
    	catch (ParserConfigurationException e) 
    	{    	
    		e.printStackTrace();
    		throw new TelvinixException();
    	}
    	
		try 
		{
			doc = builder.parse(new File(getExternalFilesDir(), GAME_XML));
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
			throw new TelvinixException();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new TelvinixException();
		}

		// Only the children of the document's first child node are searched, so download must be a
		// direct child of the root element.
		NodeList nodes = doc.getChildNodes().item(0).getChildNodes();
		
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			// Only the first <download> element is used. Without one, TelvinixException is thrown.
			if (node.getNodeName().equals("download"))
			{
				NamedNodeMap attr = node.getAttributes();
				// If the enabled attribute is absent, downloads stay on.
				Node tempNode = attr.getNamedItem("enabled");
				if (tempNode != null)
				{
					boolean isEnabled = Boolean.parseBoolean(tempNode.getNodeValue());
					mUseResourceManager = isEnabled;
					//if disabled, dont call init
					if (!isEnabled)
						return;
				}
				final String folder = (Utils.isHdDevice(this) ? "Tablet" : "Phone");
				// A successful download starts the cloud load and a failed one stops the game, so
				// startGame waits for both steps.
				ResourcesManager.init(this, node, folder, new ResourcesManager.ResourceManagerCallback() 
				{
					
					@Override
					public void downloadSucessfull()
					{
						mTools.cloudLoad();
					}
					
					@Override
					public void downloadFailed() 
					{
						stopGame();
					}
				});
				return;
			}
		}
		throw new TelvinixException();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The tools receive every result. ResourcesManager receives results only when downloads
		// are enabled, because it is never initialised otherwise.
		mTools.handleActivityResult(requestCode, resultCode, data);
		if (mUseResourceManager)
			ResourcesManager.handleActivityResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mTools.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy()
	{
		// The tools are torn down before the base class.
		mTools.onDestroy();
		super.onDestroy();
		//will make the process exit
		System.exit(0);
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Back is consumed when the tools report that they handled it. Every other key goes to the
	    // base class.
	    if (keyCode == KeyEvent.KEYCODE_BACK 
	    	&& mTools.onBackPressed())
    	{
	        return true; 
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		mTools.OnNewIntent(intent);
		if (mUseResourceManager)
			ResourcesManager.onNewIntent();
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		mTools.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		mTools.onResume();
		super.onResume();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		mTools.onStart();
	}

	@Override
	protected void onStop()
	{
		mTools.onStop();
		super.onStop();
	}
	
	protected void parseGameXml() throws TelvinixException
	{
		
	}

	@Override
	public void postToGameThread(Runnable runnable) 
	{
		// Runnables posted before gameThread exists are dropped, not queued.
		if (gameThread != null)
			gameThread.post(runnable);
	}

	@Override
	public void postToMainThread(Runnable runnable) 
	{
		post(runnable);
	}
	
	protected void setTelvinixTools(TelvinixTools tools)
	{
		// Init and the lifecycle methods use whatever instance mTools holds, so a swap after Init
		// leaves the new instance without init or initCloudSaves.
		mTools = tools;
	}
	
	protected void startGame()
	{
		//the Kindle Fire uses a 24 bit back buffer
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		
		if (manufacturer.equals("Amazon") && model.equals("Kindle Fire")){
			setBackBufferColorDepth(24);
		}
		
		// Calls the base-class Init, not this override, so the integration setup does not run
		// again. The tools are told only after the game has initialised.
		super.Init();
		mTools.onGameStarted();
	}
	
	protected void startResourcesManager() 
	{
		// The result of this check arrives through the callback that initResourcesManager gave to
		// ResourcesManager.init.
		ResourcesManager.checkResources();
	}
}

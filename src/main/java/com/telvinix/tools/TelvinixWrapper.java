package com.telvinix.tools;

import android.content.Intent;
import android.os.Bundle;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;

import org.w3c.dom.Node;

/**
 * Base class for each tool. TelvinixTools calls load, then init with the tool's own element, and
 * then forwards lifecycle events. All hooks default to no-ops.
 */
public abstract class TelvinixWrapper {

	private final IGameActivity mGameActivity;
	private final TelvinixTools mMarketingTools;

	/**
	 * Private, so subclasses must pass both references through the public constructor.
	 */
	@SuppressWarnings("unused")
	private TelvinixWrapper() {
		mGameActivity = null;
		mMarketingTools = null;
	}
	
	public TelvinixWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) {
		mGameActivity = gameActivity;
		mMarketingTools = marketingTools;
	}
	
	protected IGameActivity getGameActivity(){
		return mGameActivity;
	}
	
	/**
	 * Looks up by getClass(). Returns null until TelvinixTools.init has stored this wrapper, which
	 * happens after init returns.
	 */
	public TelvinixWrapper getInstance(){
		return getTelvinixTools().getWrapperInstance(getClass());
	}
	
	protected TelvinixTools getTelvinixTools(){
		return mMarketingTools;
	}
	
	protected String getStringResource(String name) {
		return Utils.getStringResource(mGameActivity.getActivity(), name);
	}
	
	public abstract void init(Node node) throws TelvinixException;
	public abstract void load() throws TelvinixException;
	/**
	 * Return true to consume the back press. Wrappers not yet asked are then skipped.
	 */
	public boolean onBackPressed() {
		return false;
	}
	public void onCreate(Bundle bundle) {
	}
	public void onDestroy() {
	}
	public void onGameStarted() {
	}
	public void onPause() {
	}
	public void onRestart(){
	}
	public void onResume() {
	}
	public void onSaveInstanceState(Bundle outState) {
	}
	public void onStart() {
	}
	public void onStop() {
	}
	public void onNewIntent(final Intent intent){
	}
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
}

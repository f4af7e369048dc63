package com.telvinix.sf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import java.io.File;

/**
 * The engine's host activity. It loads the engine's native library, shows the engine's view and,
 * once created, calls the overridable Init(). The base Init() starts the game: the game thread
 * that gameThread posts to, and the window's back buffer at the chosen colour depth.
 */
public class MainActivity extends Activity {

	private static final String ENGINE_LIBRARY = "engine";

	static {
		System.loadLibrary(ENGINE_LIBRARY);
	}

	/**
	 * Null until Init() has started the game, and again after stopGame().
	 */
	protected Handler gameThread;

	private HandlerThread mGameThread;
	private Handler mMainThread;
	private View mView;
	private int mColorDepth = 16;

	/**
	 * Where the game keeps its save files: a folder "saves" in the app's files dir.
	 */
	protected String getSavesFileDir() {
		File dir = new File(getFilesDir(), "saves");
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * The app's external files dir, or its internal files dir when no external storage is there.
	 */
	public File getExternalFilesDir() {
		return com.telvinix.Utils.getExternalFilesDir(this);
	}

	/**
	 * The engine's renderer.
	 */
	public View getView() {
		return mView;
	}

	/**
	 * Starts the game: the game thread, then the back buffer at the colour depth set before.
	 */
	protected void Init() {
		if (mGameThread == null) {
			mGameThread = new HandlerThread("GameThread");
			mGameThread.start();
			gameThread = new Handler(mGameThread.getLooper());
		}
		getWindow().setFormat(mColorDepth == 24 ? PixelFormat.RGBX_8888 : PixelFormat.RGB_565);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainThread = new Handler(Looper.getMainLooper());
		mView = new View(this);
		mView.setBackgroundColor(Color.BLACK);
		setContentView(mView);
		Init();
	}

	public void post(Runnable runnable) {
		mMainThread.post(runnable);
	}

	/**
	 * 16 or 24 bits per pixel; must be set before Init() starts the game.
	 */
	public void setBackBufferColorDepth(int depth) {
		mColorDepth = depth;
	}

	/**
	 * Ends the game thread and closes the activity, as when the game cannot start.
	 */
	public void stopGame() {
		if (mGameThread != null) {
			mGameThread.quit();
			mGameThread = null;
			gameThread = null;
		}
		finish();
	}
}

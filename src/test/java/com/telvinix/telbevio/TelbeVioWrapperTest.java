/*
 * Starts MainActivity from a game.xml whose <telbevio /> element carries no settings, then waits
 * for the SDK's StartPlayRequest to succeed. After that it checks the ad-report flag and account
 * name the SDK holds.
 */
package com.telvinix.telbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbevio.sdk.ApiResult;
import com.telbevio.sdk.GameSettings;
import com.telbevio.sdk.RequestCallback;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.StartPlayRequest;
import com.telbevio.sdk.ZeeApplication;
import com.telvinix.game.MainActivity;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TelbeVioWrapperTest {

	@Test
	public void theShellsToolStartsTheSdkWithTheServersSettings() throws Exception {
		StandInServer.start();
		// Capacity one: both callbacks add to it, so poll gets the first answer, success or
		// failure, and add would throw if a second one arrived while the first is still queued.
		BlockingQueue<ApiResult> config = new ArrayBlockingQueue<ApiResult>(1);
		RequestCallback callback = new RequestCallback() {
			@Override
			public void onSuccess(ApiResult result) {
				config.add(result);
			}

			@Override
			public void onFailure(ApiResult result) {
				config.add(result);
			}
		};
		RequestManager.addCallback(StartPlayRequest.class, callback);
		try {
			// The game starts with game.xml's <telbevio /> element: the tool takes no settings.
			Robolectric.setupActivity(MainActivity.class);
			// poll returns null after 10 seconds without an answer, which fails the test with a
			// NullPointerException.
			assertTrue(config.poll(10, TimeUnit.SECONDS).isSuccess());
		} finally {
			// Removed in finally so the callback stays registered with RequestManager no longer
			// than this test.
			RequestManager.removeCallback(StartPlayRequest.class, callback);
		}
		assertTrue(ZeeApplication.getInstance().getAdSession().isAdvReportEnabled());
		assertEquals("telbevio-demo-game", GameSettings.getInstance().getAccountName());
	}
}

package com.telvinix.telbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telbevio.sdk.ApiResult;
import com.telbevio.sdk.GameSettings;
import com.telbevio.sdk.RequestCallback;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.StartPlayRequest;
import com.telbevio.sdk.ZeeApplication;
import com.telvinix.PostCallback;
import com.telvinix.tools.IGameActivity;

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
			// game.xml's <telbevio /> element: the tool takes no settings.
			Activity activity = Robolectric.buildActivity(Activity.class).get();
			new TelbeVioWrapper(new IGameActivity() {
				@Override
				public Activity getActivity() {
					return activity;
				}

				@Override
				public PostCallback getCallback() {
					return null;
				}

				@Override
				public View getView() {
					return null;
				}
			}, null).init(null);
			assertTrue(config.poll(10, TimeUnit.SECONDS).isSuccess());
		} finally {
			RequestManager.removeCallback(StartPlayRequest.class, callback);
		}
		assertTrue(ZeeApplication.getInstance().getAdSession().isAdvReportEnabled());
		assertEquals("telbevio-demo-game", GameSettings.getInstance().getAccountName());
	}
}

package com.telbevio.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Starts the SDK as the game does, against the server stand-in, and gives it a user. */
final class ScreenTestSupport {

	private ScreenTestSupport() {
	}

	/** Waits for the game's settings, so that a test's own ad switches are not overwritten by them. */
	static void startSdk() throws Exception {
		StandInServer.start();
		GameSettings.getInstance().modules = null;
		UserManager.getInstance().selectProfile(RequestManager.getApiUrl());
		UserManager.getInstance().logout();
		Application app = RuntimeEnvironment.getApplication();
		TelbeVio.start(app);
		await(() -> GameSettings.getInstance().modules != null);
	}

	/** Logs in, or with a null mail registers a new user who then earns the points. */
	static void signIn(String mail, String password, int points) {
		UserManager users = UserManager.getInstance();
		if (mail != null) {
			users.login(mail, password, null);
		} else {
			RegisterRequest register = new RegisterRequest(UUID.randomUUID() + "@mail.test");
			register.setPassword("pw");
			register.setConfirmPassword("pw");
			users.submitRequest(register, null);
		}
		await(RegistrationChecker::isRegistered);
		if (points > 0) {
			RequestManager.pointsSendTimeout = 0;
			RequestManager.pendingPoints = 0;
			RequestManager.pendingTime = 0;
			RequestManager.getInstance().sendPoints(points, 1, null);
			await(() -> RequestManager.pendingPoints == 0);
		}
	}

	/** Runs the main looper, its clock beside the real one, until the condition holds (at most 10 s). */
	static void await(BooleanSupplier condition) {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T view(Activity activity, String name) {
		return (T) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	static String text(Activity activity, String name) {
		return ScreenTestSupport.<TextView>view(activity, name).getText().toString();
	}
}

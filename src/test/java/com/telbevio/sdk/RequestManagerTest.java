/*
 * Tests RequestManager and UserManager directly against the local StandInServer, without any
 * screens. Requests go out through sendRequest or the UserManager helpers, and each answer comes
 * back to a RequestCallback. Result turns that callback into a latch, which send and the tests
 * wait on while ScreenTestSupport.await runs the main looper. Requests that fail their own checks
 * are answered at once: the call returns false and the listener has already been called. Server
 * refusals arrive later through the same callback.
 */
package com.telbevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	private RequestManager manager;
	private UserManager users;

	@Before
	public void startSdk() throws Exception {
		ScreenTestSupport.startSdk();
		manager = RequestManager.getInstance();
		users = UserManager.getInstance();
	}

	@Test
	public void requestsReachTheServerAndComeBackParsed() throws Exception {
		// The account name and the ad switch come from the game settings that startSdk waited for.
		assertEquals("telbevio-demo-game", GameSettings.getInstance().getAccountName());
		assertTrue(ZeeApplication.getInstance().getAdSession().isAdvReportEnabled());

		GetOffersRequest offers = new GetOffersRequest(10, 0);
		offers.setCount(2);
		GetOffersResponse page = (GetOffersResponse) send(offers);
		assertEquals(2, page.getTotal());
		assertEquals("Cinema ticket", page.getOffers().get(0).getTitle());

		// Logs in with the demo credentials and stores the returned profile id; the batched player
		// and account requests that follow depend on it.
		users.saveProfileId(((ProfileResponse) send(new CredentialsRequest("demo@telbevio.test", "demo123"))).getProfileId());
		EventBatch batch = new EventBatch();
		UpdatePlayerRequest player = new UpdatePlayerRequest();
		UserAccountRequest account = new UserAccountRequest();
		batch.add(player);
		batch.add(account);
		// Both requests go out in one batch, and each result is looked up by its own request
		// object.
		BatchResult both = (BatchResult) send(batch);
		assertEquals("demo", ((PlayerProfile) both.getResult(player)).getNick());
		assertEquals(500, ((UserData) both.getResult(account)).getPoints());
		// Coupon 402 is the same one that RewardsScreensTest opens on screen.
		CardEvent coupon = (CardEvent) send(new ConnectInfoRequest(402));
		assertEquals("ZEE-7311", coupon.getCode());
	}

	@Test
	public void userStoreRegistersLogsInAndSendsPoints() throws Exception {
		String mail = UUID.randomUUID() + "@mail.test";
		Result registered = new Result();
		// true means the request passed its local checks and was sent.
		assertTrue(users.submitRequest(register(mail, "pw1"), registered));
		registered.await();
		String id = users.getProfileId();
		assertEquals(((LoginResponse) registered.result).getProfileId(), id);

		// Clearing the id in profileStore does not lose it, because getProfileId still returns it;
		// only logout clears it.
		users.profileStore.setProfileId(null);
		assertEquals(id, users.getProfileId());
		users.logout();
		assertNull(users.getProfileId());
		Result login = new Result();
		users.login(mail, "pw1", login);
		login.await();
		assertEquals(id, users.getProfileId());

		// These statics persist between tests; zeroing them means no earlier pending points or
		// timer affect this send.
		RequestManager.pointsSendTimeout = 0;
		RequestManager.pendingPoints = 0;
		RequestManager.pendingTime = 0;
		Result points = new Result();
		assertTrue(manager.sendPoints(40, 30, points));
		points.await();
		Result profile = new Result();
		// fetchProfile returns null here and answers only through the callback.
		assertNull(users.fetchProfile(profile));
		profile.await();
		// The 40 points sent above appear in the fetched profile.
		assertEquals(40, users.getProfile().getPoints());
	}

	@Test
	public void checkedErrorsReachTheListeners() throws Exception {
		RegisterRequest mismatch = register("a@mail.test", "one");
		mismatch.setConfirmPassword("two");
		// Local checks fail with -261 for a mismatched confirmation and -262 for a blank mail; the
		// server later uses the same codes for a wrong password and a reused mail.
		assertEquals(-261, error(mismatch));
		assertEquals(-262, error(new CredentialsRequest(" ", "pw")));

		String mail = UUID.randomUUID() + "@mail.test";
		Result registered = new Result();
		users.submitRequest(register(mail, "right"), registered);
		registered.await();
		Result used = new Result();
		users.submitRequest(register(mail, "other"), used);
		used.await();
		assertEquals(-262, used.result.getErrorCode());
		Result wrong = new Result();
		users.logout();
		users.login(mail, "wrong", wrong);
		wrong.await();
		assertEquals(-261, wrong.result.getErrorCode());
		assertEquals("wrong password", wrong.result.getErrorMessage());
		// A refused login leaves no profile id stored.
		assertNull(users.getProfileId());

		users.saveProfileId("no-such-profile");
		assertEquals("unknown profile", send(new UpdatePlayerRequest()).getErrorMessage());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, login is refused before anything is sent: it returns false and
		// has already called the callback with -260.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Result offline = new Result();
		assertFalse(users.login(mail, "right", offline));
		assertEquals(-260, offline.result.getErrorCode());
	}

	private RegisterRequest register(String mail, String password) {
		RegisterRequest request = new RegisterRequest(mail);
		request.setPassword(password);
		request.setConfirmPassword(password);
		return request;
	}

	/** A request that fails its own checks is answered on the spot, without the server. */
	private int error(BaseRequest request) {
		Result result = new Result();
		request.addListener(result);
		// false means the request was rejected locally; the listener ran synchronously, so result
		// is already set when read.
		assertFalse(manager.sendRequest(request));
		return result.result.getErrorCode();
	}

	private ApiResult send(BaseRequest request) {
		Result result = new Result();
		request.addListener(result);
		// The return value is ignored because failures also reach the listener.
		manager.sendRequest(request);
		result.await();
		return result.result;
	}

	/**
	 * Collects the one answer a request gets, whether it succeeds or fails.
	 */
	private static final class Result implements RequestCallback {

		private final CountDownLatch done = new CountDownLatch(1);
		ApiResult result;

		@Override
		public void onSuccess(ApiResult result) {
			this.result = result;
			done.countDown();
		}

		@Override
		public void onFailure(ApiResult result) {
			// Failure is recorded the same way as success, so await returns on either outcome and
			// the test reads the error code itself.
			onSuccess(result);
		}

		void await() {
			// Polls through ScreenTestSupport instead of blocking on the latch, because blocking
			// would stop the main looper from running callbacks posted to it.
			ScreenTestSupport.await(() -> done.getCount() == 0);
		}
	}
}

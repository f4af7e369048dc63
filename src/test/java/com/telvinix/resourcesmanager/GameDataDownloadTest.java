/*
 * Runs the game's start-up download of resource packs under Robolectric and checks the result code
 * the download screen returns and the resource paths the engine reports. Each test starts
 * Downloading, which writes a game.xml around a given <download> element. download() then runs the
 * ResourceDownloaderActivity the game started and feeds its result back. newProcess has to run
 * before every start, because the resources manager keeps static flags between starts.
 */
package com.telvinix.resourcesmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.telvinix.TelvinixException;
import com.telvinix.game.EngineOutput;
import com.telvinix.game.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameDataDownloadTest {
	/**
	 * Only the Phone section lists a patch, so the expected paths main.3.zip and patch.1.zip show
	 * that the Phone packs were chosen.
	 */
	private static final String LINKS = "<download enabled=\"true\" check_wifi=\"Never\" stop_on_error=\"true\">"
			+ "<Phone><main link=\"http://127.0.0.1:18089/gamefiles/phone/main.3.zip\" /><patch link=\"http://127.0.0.1:18089/gamefiles/phone/patch.1.zip\" /></Phone>"
			+ "<Tablet><main link=\"http://127.0.0.1:18089/gamefiles/tablet/main.3.zip\" /></Tablet></download>";

	/** The game started with the assets' game.xml but this <download> element. */
	public static class Downloading extends MainActivity {
		/**
		 * Static because Robolectric builds the activity itself, and start() sets it just before
		 * each launch.
		 */
		static String sDownload;

		@Override
		protected void initResourcesManager() throws TelvinixException {
			try {
				// Written before super runs, so the file is in place for the superclass; the
				// IOException is wrapped because the override may only throw TelvinixException.
				Files.write(new File(getExternalFilesDir(), "game.xml").toPath(), ("<settings>" + sDownload + "</settings>").getBytes(StandardCharsets.UTF_8));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			super.initResourcesManager();
		}
	}

	private File mDir;

	@Before
	public void newProcess() throws Exception {
		// Each start of the game is a process of its own (onDestroy exits).
		Field inited = ResourcesManager.class.getDeclaredField("sIsInited");
		// Both flags are private statics, so they are cleared by reflection; without this a second
		// start within one test would find sIsInited still true.
		inited.setAccessible(true);
		inited.set(null, false);
		Field testDownload = ResourcesManager.class.getDeclaredField("sTestDownload");
		testDownload.setAccessible(true);
		testDownload.set(null, false);
		EngineOutput.start();
		mDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// Registers 100000 total, free and available blocks for the files folder with
		// Robolectric's StatFs shadow.
		ShadowStatFs.registerStats(mDir, 100000, 100000, 100000);
		StandInServer.start();
	}

	private static Downloading start(String download) {
		Downloading.sDownload = download;
		return Robolectric.setupActivity(Downloading.class);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 200 times with 50 ms sleeps, about 10 seconds, and idles the main looper
		// each round so posted work runs; the assert fails the test on timeout.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Runs the download screen the game started and hands its result back. */
	private static int download(MainActivity game) throws InterruptedException {
		// Consumes the pending for-result start, so a later call sees only the next one.
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		ResourceDownloaderActivity screen = Robolectric.buildActivity(ResourceDownloaderActivity.class, started.intent).setup().get();
		waitFor(screen::isFinishing);
		int result = shadowOf(screen).getResultCode();
		// Hands the code back as the game's activity result, with no data intent.
		shadowOf(game).receiveResult(started.intent, result, null);
		return result;
	}

	@Test
	public void theFirstStartDownloadsThePacksAndTheNextOneChecksTheirVersions() throws Exception {
		String paths = "setResourcesPaths(" + mDir + "/main.3.zip, " + mDir + "/patch.1.zip)";
		Downloading game = start(LINKS);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(2, download(game));
		EngineOutput.await(paths);
		// Then the cloud load starts the game, which shows its wait dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// On the second start the packs are already present, so no download screen is started and
		// the same paths are reported.
		newProcess();
		game = start(LINKS);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		EngineOutput.await(paths);

		// A pack without the assets' version is downloaded again.
		Files.write(new File(mDir, "main.3.zip").toPath(), new byte[0]);
		newProcess();
		assertEquals(2, download(start(LINKS)));
		EngineOutput.await(paths);
	}

	@Test
	public void aDownloadWithoutTheServerStopsTheGame() throws Exception {
		StandInServer.stop();
		try {
			Downloading game = start(LINKS);
			assertEquals(1, download(game));
			assertTrue(game.isFinishing());
		} finally {
			// Restarted in finally so the server runs again even if an assertion fails.
			StandInServer.start();
		}
	}

	@Test
	public void expansionFilesNeedALicenceThatIsRefused() throws Exception {
		// Without a link the packs are Google Play's expansion files, which need a licence.
		Downloading game = start("<download enabled=\"true\"><Phone><main /></Phone></download>");
		// Peeks rather than takes, so download() can still consume the started intent; the wait
		// covers a start that comes after setup returns.
		waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		assertEquals(1, download(game));
		assertTrue(game.isFinishing());
	}

	@Test
	public void refusedExpansionFilesFailTheDownloadWithoutTheirFolderOrInTestMode() throws Exception {
		String noLink = "<download enabled=\"true\"><Phone><main /></Phone></download>";
		// The folder of the expansion files is not there.
		Downloading game = start(noLink);
		// The assert shows the folder existed and was removed before the download screen runs.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/obb/" + game.getPackageName()).delete());
		waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		assertEquals(1, download(game));
		// The test server (.testdownload) has none of them.
		newProcess();
		// Creating the .testdownload marker before the second start puts that start in test mode.
		new File(mDir, ".testdownload").createNewFile();
		Downloading tested = start(noLink);
		waitFor(() -> shadowOf(tested).peekNextStartedActivityForResult() != null);
		assertEquals(1, download(tested));
	}

	@Test
	public void aGameXmlWithoutDownloadStopsTheGame() throws Exception {
		Files.write(new File(mDir, "game.xml").toPath(), "<settings><flurry /></settings>".getBytes(StandardCharsets.UTF_8));
		// A game.xml with no <download> element, together with the .loadmain marker, makes a plain
		// MainActivity finish during setup.
		new File(mDir, ".loadmain").createNewFile();
		assertTrue(Robolectric.setupActivity(MainActivity.class).isFinishing());
	}
}

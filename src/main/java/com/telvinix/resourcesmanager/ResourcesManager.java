/*
 * Decides whether the game's resource archives (a main file and an optional patch) are present
 * with the right version and, if not, drives their download before handing their paths to native
 * code. init must run first: it reads settings and download links from the game data XML node,
 * picks between direct links and store expansion files, and creates the downloader, and the file
 * getters return empty strings until then. checkResources or the expansion-files callback then
 * runs checkResourcesCorrect, which compares version values from assets with those inside the
 * archives, cleans stale files and launches ResourceDownloaderActivity. That activity reports back
 * through handleActivityResult, downloadStarted and the registered callbacks, and each success
 * path re-verifies versions in resourcesDownloaded before calling the app's callback. All state
 * lives in static fields shared by these steps.
 */
package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telvinix.TelvinixException;
import com.telvinix.WaitActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ResourcesManager {
    /**
     * Base URL for test downloads; a file name from getMainFileName or getPatchFileName is
     * appended directly, with no separator added.
     */
    private static final String TEST_DOWNLOAD_URL = "http://testserver.example/jenkins-win/app_data/";
    /**
     * Marker file in the files directory; when it exists, checkResourcesCorrect switches into test
     * download mode.
     */
    private static final String TEST_DOWNLOAD_FILE = ".testdownload";


    /**
     * Read from assets and from inside the main archive; checkResourcesCorrect also writes a copy
     * with .old appended to record the version a download targets.
     */
    private static final String VERSION_FILE = "version.txt";
    private static final String VERSION_PATCH_FILE = "version.patch.txt";

    /**
     * When this file is in assets no download is needed, and in link mode the main file name and
     * path resolve to empty strings.
     */
    private static final String GAME_PACK = "game.pack";
    /**
     * Marker in the files directory that makes init treat the download as not needed.
     */
    private static final String FORCE_START = ".loadmain";
    private static final String FIRST_START_FILE = ".firststart";

    /**
     * Attribute names read from the game data node in init; the default attribute names the
     * fallback child server node.
     */
    private static final String DEFAULT = "default";
    private static final String STOP_ON_ERROR = "stop_on_error";
    private static final String EXIT_REQUEST = "exit_request";
    private static final String CHECK_WIFI = "check_wifi";
    private static final String PUBLIC_KEY = "public_key";

    /**
     * Callback the app passes to init; downloadStarted is optional and receives the downloader
     * activity, while the other two report the final outcome.
     */
    public abstract static class ResourceManagerCallback {
        public abstract void downloadFailed();

        public void downloadStarted(Activity activity) {
        }

        public abstract void downloadSucessfull();
    }

    /**
     * Download policy read from the check_wifi attribute and passed to the downloader activity as
     * the checkWiFi extra.
     */
    public enum AskDownload {
        Always,
        Never,
        Only3G
    }

    /**
     * Rule for the files directory in expansion mode: check is true for names that are not hidden
     * and not .xml or .txt. For example, main.zip.tmp and version.txt.old give true, while
     * .firststart and version.txt give false.
     */
    private static Utils.DeleteFilter mExpansionFilesRule = new Utils.DeleteFilter() {
        @Override
        public boolean check(String fileName) {
            return !fileName.startsWith(".") && !fileName.endsWith(".xml") && !fileName.endsWith(".txt");
        }
    };

    /**
     * Link-mode rule for the files directory, which also gives false for .tmp and .zip names; e.g.
     * main.zip.tmp gives false, cache.bin gives true.
     */
    private static Utils.DeleteFilter mNonExpansionFilesRule = new Utils.DeleteFilter() {
        @Override
        public boolean check(String fileName) {
            return !fileName.startsWith(".") && !fileName.endsWith(".xml") && !fileName.endsWith(".txt") && !fileName.endsWith(".tmp") && !fileName.endsWith(".zip");
        }
    };

    /**
     * Matches leftovers of an interrupted download; the suffixes are tested without a dot, so any
     * name ending in tmp or old matches.
     */
    private static Utils.DeleteFilter mTmpFilesRule = new Utils.DeleteFilter() {
        @Override
        public boolean check(String fileName) {
            return fileName.endsWith("tmp") || fileName.endsWith("old");
        }
    };

    /**
     * Rule for the expansion directory: check is false only for names starting with the current
     * main or patch file name. With a current main name main.5.pkg.obb, main.4.pkg.obb gives true
     * while main.5.pkg.obb.tmp gives false, and any name not starting with main or patch gives
     * true. If a current name is unknown (null), files of that kind give false.
     */
    private static Utils.DeleteFilter mDeleteOldExpansionFiles = new Utils.DeleteFilter() {
        @Override
        public boolean check(String fileName) {
            String mainExpFileName;
            if (sTestDownload) {
                mainExpFileName = getMainExpansionFileName();
            } else {
                mainExpFileName = ApkExpansionFiles.getExpansionFileName(0);
            }
            String patchExpFileName;
            if (sTestDownload) {
                patchExpFileName = getPatchExpansionFileName();
            } else {
                patchExpFileName = ApkExpansionFiles.getExpansionFileName(1);
            }
            if (fileName.startsWith("main") || fileName.startsWith("patch")) {
                boolean boolMain = true;
                boolean boolPatch = true;
                if (mainExpFileName != null && fileName.startsWith("main")) {
                    boolMain = fileName.startsWith(mainExpFileName);
                }
                if (patchExpFileName != null && fileName.startsWith("patch")) {
                    boolPatch = fileName.startsWith(patchExpFileName);
                }
                return !(boolMain && boolPatch);
            } else {
                return true;
            }
        }
    };

    /**
     * Link-mode counterpart that gives false for every name not starting with main or patch; a
     * main or patch file gives true when its name does not start with the current file name
     * derived from the link.
     */
    private static Utils.DeleteFilter mDeleteOldOtherVersions = new Utils.DeleteFilter() {
        @Override
        public boolean check(String fileName) {
            String mainFileName = getMainFileName();
            String patchFileName = getPatchFileName();
            if (fileName.startsWith("main") || fileName.startsWith("patch")) {
                boolean boolMain = true;
                boolean boolPatch = true;
                if (mainFileName != null && fileName.startsWith("main")) {
                    boolMain = fileName.startsWith(mainFileName);
                }
                if (patchFileName != null && fileName.startsWith("patch")) {
                    boolPatch = fileName.startsWith(patchFileName);
                }
                return !(boolMain && boolPatch);
            } else {
                return false;
            }
        }
    };

    /**
     * Set by the downloader activity; startDownload and stopDownload act only when both this and
     * sDownloadStateCallback are set.
     */
    private static ActivityCallback sActivityCallback = null;
    private static DownloadStateCallback sDownloadStateCallback = null;

    private static Activity sActivity;
    private static String sFilesDir;
    /**
     * Target directory of downloads: the expansion files directory in expansion mode, otherwise
     * sFilesDir.
     */
    private static String sDownloadFilesDir;
    private static String sDownloadLink;
    private static String sDownloadPatchLink;
    private static String sPublicKey;

    private static ResourceManagerCallback sCallback;

    private static ResourcesDownloader sResourcesDownloader = null;

    /**
     * Matched in handleActivityResult to recognise the downloader activity's result.
     */
    private static final int REQUEST_CODE = 8268;

    private static final int PUBLIC_KEY_LENGTH = 392;

    private static boolean sIsInited = false;

    private static boolean sStopOnError = false;
    private static boolean sExitRequest = false;
    private static AskDownload sCheckWiFi = AskDownload.Never;

    /**
     * Set by checkResourcesCorrect from the version checks; getFilesList includes only the files
     * flagged here.
     */
    private static boolean sDownloadMain;
    private static boolean sDownloadPatch;

    private static ArrayList<String> sFilesToDownload = new ArrayList<String>();
    /**
     * Total bytes still to fetch, -1 until checkSize has run; used by the free-space check and the
     * WiFi prompt.
     */
    private static double sDownloadSize = -1.;

    /**
     * True when .loadmain exists or game.pack is in assets; checkResourcesCorrect then goes
     * straight to resourcesDownloaded.
     */
    private static boolean sDownloadIsNotNeeded = false;
    /**
     * True when game.xml gives no main link and there is no game.pack in assets, so files come
     * from the store's expansion files.
     */
    private static boolean sExpansionFiles = false;
    private static boolean sPatchExists = false;
    private static boolean sGamePackInAssets = false;

    /**
     * Stays true for the life of the process once free space was found sufficient, so
     * startDownload checks space only once.
     */
    private static boolean sMemoryChecked = false;

    private static boolean sTestDownload;

    private ResourcesManager() {
    }

    /**
     * A second call throws. The three flags come from attributes of gameData, and the download
     * links from its child named by server, falling back to the child named by the default
     * attribute, or Phone when that attribute is absent.
     */
    public static void init(final Activity activity, Node gameData, String server, ResourceManagerCallback callback) throws TelvinixException {
        if(sIsInited) {
            throw new TelvinixException();
        }

        sActivity = activity;
        sCallback = callback;

        sPublicKey = com.telvinix.Utils.getStringResource(sActivity, PUBLIC_KEY);

        // Falls back to internal storage when getExternalFilesDir returns null, i.e. external
        // storage is unavailable.
        File externalFilesDir = sActivity.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = sActivity.getFilesDir();
        }
        sFilesDir =  externalFilesDir.getPath();

        NamedNodeMap designAttributes = gameData.getAttributes();
        Node defaultNode = null;

        Node resourcesNode;

        defaultNode = designAttributes.getNamedItem(STOP_ON_ERROR);
        if (defaultNode != null) {
            sStopOnError = Boolean.parseBoolean(defaultNode.getNodeValue());
        }

        defaultNode = designAttributes.getNamedItem(EXIT_REQUEST);
        if (defaultNode != null) {
            sExitRequest = Boolean.parseBoolean(defaultNode.getNodeValue());
        }

        // The value must match an enum constant exactly, e.g. Only3G; an unknown or missing value
        // leaves Never.
        defaultNode = designAttributes.getNamedItem(CHECK_WIFI);
        if (defaultNode != null) {
            sCheckWiFi = AskDownload.Never;
            String value = defaultNode.getNodeValue();
            try {
                sCheckWiFi = AskDownload.valueOf(value);
            } catch (IllegalArgumentException ignored) {
            } catch (NullPointerException ignored) {
            }
        }

        String defaultServer = "Phone";
        defaultNode = designAttributes.getNamedItem(DEFAULT);
        if (defaultNode != null) {
            defaultServer = defaultNode.getNodeValue();
        }

        sDownloadLink = "";
        sDownloadPatchLink = "";

        // Links are read only when a server name is given and the node has children; otherwise
        // both stay empty, which selects expansion mode unless game.pack is in assets. A server
        // node without a main child throws, while a missing link attribute just leaves the link
        // empty.
        if (server != null && server.length() > 0 && gameData.getChildNodes().getLength() > 0) {
            resourcesNode = getChildNodeByName(gameData, server);
            if (resourcesNode == null) {
                resourcesNode = getChildNodeByName(gameData, defaultServer);
                if (resourcesNode == null) {
                    throw new TelvinixException();
                }
            }

            Node mainNode = getChildNodeByName(resourcesNode, "main");
            Node patchNode = getChildNodeByName(resourcesNode, "patch");
            if (mainNode == null) {
                throw new TelvinixException();
            }
            designAttributes = mainNode.getAttributes();
            defaultNode = designAttributes.getNamedItem("link");
            if (defaultNode != null) {
                sDownloadLink = defaultNode.getNodeValue();
            }
            if (patchNode != null) {
                designAttributes = patchNode.getAttributes();
                defaultNode = designAttributes.getNamedItem("link");
                if (defaultNode != null) {
                    sDownloadPatchLink = defaultNode.getNodeValue();
                }
            }
        }

        sGamePackInAssets = Utils.isFileInAssets(sActivity, GAME_PACK);

        // Example: no main link and no game.pack in assets gives expansion mode; a patch counts as
        // existing only when its link is non-empty.
        sExpansionFiles = (sDownloadLink == null || sDownloadLink.length() <= 0) && !sGamePackInAssets;
        sPatchExists = (sDownloadPatchLink != null && sDownloadPatchLink.length() > 0);

        sDownloadFilesDir = sExpansionFiles ? ApkExpansionFiles.getExpansionFilesDir(sActivity) : sFilesDir;

        sDownloadIsNotNeeded = new File(sFilesDir, FORCE_START).exists() || sGamePackInAssets;
        if (sExpansionFiles) {
            if (!sDownloadIsNotNeeded) {
                // Both outcomes of the expansion lookup re-enter checkResourcesCorrect on the UI
                // thread, which closes the wait screen and compares versions, so an error still
                // leads to a check rather than a direct failure.
                ApkExpansionFiles.setCallback(new ApkExpansionFilesCallback() {
                    @Override
                    public void onError(int errorCode) {
                        sActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkResourcesCorrect();
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        sActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkResourcesCorrect();
                            }
                        });
                    }
                });
            }
            // Started in expansion mode whether or not a download is needed; only the callback
            // above is skipped when none is.
            ApkExpansionFiles.start(sActivity.getApplicationContext(), sPublicKey);
        }

        // Created here, so setDownloadStateCallback, startDownload and getSize, which use it, work
        // only after init.
        sResourcesDownloader = new ResourcesDownloader(sDownloadFilesDir);

        // Set before the wait screen starts; the file name and path getters return empty strings
        // until this point.
        sIsInited = true;

        // The wait screen covers the time until the expansion callback fires;
        // checkResourcesCorrect closes it under the same condition.
        if (sExpansionFiles && !sDownloadIsNotNeeded) {
            Intent wait = new Intent(sActivity, WaitActivity.class);
            wait.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sActivity.startActivity(wait);
        }
    }

    /**
     * Final check before success: the version value in the assets version file must equal the one
     * stored in the main archive and, when a patch file exists on disk, the same holds for the
     * patch version file. Returns true at once when no download is needed.
     */
    private static boolean checkDownloadedResources() {
        if (!sDownloadIsNotNeeded) {
            long mainVersion = com.telvinix.Utils.getAssetsFileValue(VERSION_FILE, sActivity);
            if (mainVersion != Utils.getZipFileValue(getMainFilePath(), VERSION_FILE)) {
                return false;
            } else {
                String patchFile = getPatchFilePath();
                if (patchFile != null && patchFile.length() > 0 && new File(getPatchFilePath()).exists()) {
                    long patchVersion = com.telvinix.Utils.getAssetsFileValue(VERSION_PATCH_FILE, sActivity);
                    if (patchVersion != Utils.getZipFileValue(getPatchFilePath(), VERSION_PATCH_FILE)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * A patch counts as correct if it exists with the expected version, or if none is expected: in
     * expansion mode no patch name is known, in link mode game.xml gives no patch link. Example:
     * empty patch link, so sPatchExists is false, the path is empty, the first test fails and the
     * second gives true.
     */
    private static boolean checkPatchCorrect(long patchVersion) {
        return (new File(getPatchFilePath()).exists() && Utils.getZipFileValue(getPatchFilePath(), VERSION_PATCH_FILE) == patchVersion) ||
                (sExpansionFiles ? getPatchFilePath().equals("") : !sPatchExists);
    }

    /**
     * Stores the remaining size in sDownloadSize and logs it in whole MiB, e.g. 157286400 bytes
     * gives 150; true only for a positive size, so -1 (unknown) and 0 both give false.
     */
    private static boolean checkSize() {
        sDownloadSize = getSize();
        int resultMb = (int) (sDownloadSize / 1024. / 1024.);
        Utils.logError(Integer.valueOf(resultMb).toString());
        return (sDownloadSize > 0);
    }

    /**
     * In expansion mode with a download needed, the expansion callback from init runs the check
     * instead, so calling this then does nothing.
     */
    public static void checkResources() {
        if (!sExpansionFiles || sDownloadIsNotNeeded) {
            checkResourcesCorrect();
        }
    }

    /**
     * Central decision step, re-entered from init's callback, onNewIntent and resourcesDownloaded;
     * it reports success, reports failure, or writes version markers and starts
     * ResourceDownloaderActivity.
     */
    private static void checkResourcesCorrect() {
        if (sExpansionFiles && !sDownloadIsNotNeeded) {
            WaitActivity.close();
        }

        if (sDownloadIsNotNeeded) {
            resourcesDownloaded();
            return;
        }

        // Any running download is stopped before files are deleted and re-evaluated.
        stopDownload();

        if (new File(sFilesDir, TEST_DOWNLOAD_FILE).exists()) {
            sTestDownload = true;
        }

        // Stale files are cleared before the versions are compared.
        deleteExistingResources();

        // A value of -1 is treated as a missing or empty assets version file; without it nothing
        // can be compared, so the run fails.
        long mainValue = com.telvinix.Utils.getAssetsFileValue(VERSION_FILE, sActivity);
        if (mainValue == -1) {
            Utils.logError("File " + VERSION_FILE + " is empty or does not exists in assets");
            resourcesDownloadFailed();
            return;
        }

        long patchValue = -1;

        try {
            patchValue = com.telvinix.Utils.getAssetsFileValue(VERSION_PATCH_FILE, sActivity);
        } catch (NullPointerException ignored) {
        }

        // A patch link without an assets patch version fails the run; with neither, patchValue
        // stays -1.
        if ((patchValue == -1) && sPatchExists) {
            Utils.logError("File " + VERSION_PATCH_FILE + " is empty or does not exists in assets but game.xml contains record about patch file");
            resourcesDownloadFailed();
            return;
        }

        // version.txt.old records the version a previous download targeted; if it no longer equals
        // the current assets value, the tmp/old rule is applied to the files directory before
        // downloading again.
        if (new File(sFilesDir, VERSION_FILE + ".old").exists() &&
                !com.telvinix.Utils.checkFileValue(new File(sFilesDir, VERSION_FILE + ".old"), mainValue)) {
            Utils.deleteFileOnFileSystem(sFilesDir, mTmpFilesRule);
        }
        // Same for the patch marker, applied only when the main file is already on disk.
        if (new File(sFilesDir, VERSION_PATCH_FILE + ".old").exists() &&
                !com.telvinix.Utils.checkFileValue(new File(sFilesDir, VERSION_PATCH_FILE + ".old"), patchValue) &&
                new File(getMainFilePath()).exists()) {
            Utils.deleteFileOnFileSystem(sFilesDir, mTmpFilesRule);
        }
        // Main is correct only when the archive exists and holds the same version value as assets;
        // otherwise it is flagged for download.
        boolean mainCorrect = new File(getMainFilePath()).exists() && Utils.getZipFileValue(getMainFilePath(), VERSION_FILE) == mainValue;
        sDownloadMain = !mainCorrect;

        boolean patchCorrect = checkPatchCorrect(patchValue);
        sDownloadPatch = !patchCorrect;

        // In expansion mode ApkExpansionFiles.deleteOldVersion is given the current main and patch
        // file names before success is reported.
        if (mainCorrect && patchCorrect) {
            if (sExpansionFiles) {
                ApkExpansionFiles.deleteOldVersion( Utils.extractFileNameFromLink(getMainFilePath()) );
                ApkExpansionFiles.deleteOldVersion( Utils.extractFileNameFromLink(getPatchFilePath()) );
            }
            resourcesDownloaded();
            return;
        }

        // Test shortcut: in expansion test mode, a remaining size of exactly 0 plus matching
        // versions counts as success without starting the downloader.
        if (sExpansionFiles && sTestDownload && getSize() == 0 && checkDownloadedResources()) {
            resourcesDownloaded();
            return;
        }

        // Copies the assets version file out and renames it to version.txt.old, keeping any
        // existing marker, so the next run can compare the targeted version; an IO failure is only
        // printed.
        if (sDownloadMain) {
            try {
                com.telvinix.Utils.unpackAssetsFile(VERSION_FILE, sActivity, new File(sFilesDir));

                File version = new File(sFilesDir, VERSION_FILE);
                File versionBak = new File(sFilesDir, VERSION_FILE + ".old");

                if (!versionBak.exists()) {
                    version.renameTo(versionBak);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (sDownloadPatch) {
            try {
                com.telvinix.Utils.unpackAssetsFile(VERSION_PATCH_FILE, sActivity, new File(sFilesDir));

                File version = new File(sFilesDir, VERSION_PATCH_FILE);
                File versionBak = new File(sFilesDir, VERSION_PATCH_FILE + ".old");

                if (!versionBak.exists()) {
                    version.renameTo(versionBak);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Fills sDownloadSize before the downloader activity starts; the boolean result is not
        // used here.
        checkSize();

        Intent startActivity = new Intent(sActivity, ResourceDownloaderActivity.class);
        startActivity.putExtra("checkWiFi", sCheckWiFi);
        startActivity.putExtra("stopOnError", sStopOnError);
        startActivity.putExtra("exitQuery", sExitRequest);

        // With SINGLE_TOP, a launch while the downloader activity is already on top reuses it
        // instead of stacking another instance.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        sActivity.startActivityForResult(startActivity, REQUEST_CODE);
        NetworkWatcher.enable(sActivity);
    }

    /**
     * Re-runs the whole decision, from stopping the download to possibly launching the downloader
     * again.
     */
    public static void onNewIntent() {
        checkResourcesCorrect();
    }

    /**
     * Only the downloader's request code is handled; result codes other than downloaded and failed
     * are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE) {
            if (resultCode == ResourceDownloaderActivity.RESULT_DOWNLOADED) {
                resourcesDownloaded();
            } else if (resultCode == ResourceDownloaderActivity.RESULT_FAILED) {
                resourcesDownloadFailed();
            }

        }
    }

    /**
     * A downloaded result is re-verified: on a version mismatch control loops back to
     * checkResourcesCorrect, which may start another download. On success the tmp/old rule is
     * applied, paths go to native code, the network watcher is turned off and the app callback
     * runs.
     */
    private static void resourcesDownloaded() {
        if (!checkDownloadedResources()) {
            checkResourcesCorrect();
        } else {
            Utils.deleteFileOnFileSystem(sFilesDir, mTmpFilesRule);
            setResourcesPaths(getMainFilePath(), getPatchFilePath());
            NetworkWatcher.disable(sActivity);
            sCallback.downloadSucessfull();
        }
    }

    /**
     * The watcher is disabled and the download stopped before the app is told of the failure.
     */
    private static void resourcesDownloadFailed() {
        NetworkWatcher.disable(sActivity);
        stopDownload();
        sCallback.downloadFailed();
    }

    /**
     * Implemented in native code; the patch path may be an empty string when there is no patch.
     */
    private static native void setResourcesPaths(String mainFileName, String patchFileName);

    /**
     * In test mode the name is built from the app's version code and package, e.g. version 42 and
     * package com.a.b give main.42.com.a.b.zip, with an empty version part if the lookup fails.
     * Otherwise the name comes from ApkExpansionFiles, else from a scan of the expansion directory
     * for main.*.obb or main.*.zip, else it is empty.
     */
    private static String getMainExpansionFileName(){
        String pathToDownload = ApkExpansionFiles.getExpansionFilesDir();
        String fileName;
        if (sTestDownload) {
            String version = "";
            try {
                PackageInfo packageInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
                version = String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            fileName = "main." + version + "." + sActivity.getPackageName() + ".zip";
        } else {
            fileName = ApkExpansionFiles.getExpansionFileName(0);

            if (fileName == null) {
                String[] list = new File(pathToDownload).list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("main.") && (name.endsWith(".obb") || name.endsWith(".zip"));
                    }
                });
                if (list != null) {
                    // Keeps the last match; File.list guarantees no order, so with several
                    // candidates the choice depends on the file system.
                    for (String string : list) {
                        fileName = string;
                    }
                }
            }

            if (fileName == null)
                fileName = "";
        }
        return fileName;
    }

    /**
     * Directory and name are joined without adding a separator; an unknown name yields an empty
     * path.
     */
    private static String getMainExpansionFilePath(){
        String pathToDownload = ApkExpansionFiles.getExpansionFilesDir();
        String fileName = getMainFileName();
        if (fileName == null || fileName.length() == 0)
            return "";
        else
            return pathToDownload + fileName;
    }

    /**
     * Mirror of getMainExpansionFileName for expansion slot 1 and the patch. prefix.
     */
    private static String getPatchExpansionFileName(){
        String pathToDownload = ApkExpansionFiles.getExpansionFilesDir();
        String fileName;
        if (sTestDownload) {
            String version = "";
            try {
                PackageInfo packageInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
                version = String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            fileName = "patch." + version + "." + sActivity.getPackageName() + ".zip";
        } else {
            fileName = ApkExpansionFiles.getExpansionFileName(1);

            if (fileName == null) {
                String[] list = new File(pathToDownload).list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("patch.") && (name.endsWith(".obb") || name.endsWith(".zip"));
                    }
                });
                if (list != null) {
                    for (String string : list) {
                        fileName = string;
                    }
                }
            }

            if (fileName == null)
                fileName = "";
        }
        return fileName;
    }

    private static String getPatchExpansionFilePath() {
        String pathToDownload = ApkExpansionFiles.getExpansionFilesDir();
        String fileName = getPatchFileName();
        if (fileName == null || fileName.length() == 0)
            return "";
        else
            return pathToDownload + fileName;
    }

    /**
     * Builds the same alternating URL and temp-name list as getFilesList, but against the test
     * server; a file missing there is logged and left out, so the list can hold fewer pairs than
     * files flagged.
     */
    private static ArrayList<String> getTestFileList() {
        ArrayList<String> files = new ArrayList<String>();
        if (sDownloadMain) {
            String fileName = getMainFileName();
            String urlAddress = TEST_DOWNLOAD_URL + fileName;
            if (existsFileOnServer(urlAddress)) {
                files.add(urlAddress);
                files.add(fileName + ".tmp");
            } else {
                Log.e("TelvinixResourcesManager", "Main file is not found on test server");
            }
        }

        if (sDownloadPatch) {
            String fileName = getPatchFileName();
            String urlAddress = TEST_DOWNLOAD_URL + fileName;
            if (existsFileOnServer(urlAddress)) {
                files.add(urlAddress);
                files.add(fileName + ".tmp");
            } else {
                Log.e("TelvinixResourcesManager", "Patch file is not found on test server");
            }
        }

        return files;
    }

    /**
     * True only for an HTTP 200 reply to a HEAD request; any exception, redirect or other status
     * gives false.
     */
    private static boolean existsFileOnServer(final String URLName){
        final AtomicBoolean result = new AtomicBoolean(false);
        // HEAD request on a separate thread, waited for synchronously
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // setFollowRedirects is static and affects every later HttpURLConnection in
                    // the process, so a redirect shows up here as its 3xx status.
                    HttpURLConnection.setFollowRedirects(false);
                    HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
                    con.setRequestMethod("HEAD");
                    result.set((con.getResponseCode() == HttpURLConnection.HTTP_OK));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // Blocks the caller until the request ends; if interrupted, it returns whatever was
            // set so far, false unless the thread had already finished.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result.get();
    }

    /**
     * Returns a flat list of pairs, a download URL followed by the local temp file name (source
     * name plus .tmp); getSize reads each even index as a URL. Only files flagged by sDownloadMain
     * and sDownloadPatch appear.
     */
    static ArrayList<String> getFilesList() {
        if (sTestDownload) {
            return getTestFileList();
        }
        ArrayList<String> res = new ArrayList<String>();

        if (sExpansionFiles) {
            // The main pair needs at least one expansion file reported by the store.
            if (sDownloadMain && ApkExpansionFiles.getExpansionFilesCount() != 0) {
                res.add(ApkExpansionFiles.getExpansionURL(0));
                res.add(ApkExpansionFiles.getExpansionFileName(0) + ".tmp");
            }
            // The patch pair is added only when the store reports exactly two expansion files.
            if (sDownloadPatch && ApkExpansionFiles.getExpansionFilesCount() == 2) {
                res.add(ApkExpansionFiles.getExpansionURL(1));
                res.add(ApkExpansionFiles.getExpansionFileName(1) + ".tmp");
            }
        } else {
            if (sDownloadMain) {
                res.add(sDownloadLink);
                res.add(Utils.extractFileNameFromLink(sDownloadLink)+".tmp");
            }
            if (sDownloadPatch) {
                res.add(sDownloadPatchLink);
                res.add(Utils.extractFileNameFromLink(sDownloadPatchLink)+".tmp");
            }
        }

        return res;
    }

    /**
     * Needs init first, since sResourcesDownloader is created there and is null before.
     */
    static void setDownloadStateCallback(DownloadStateCallback callback) {
        sDownloadStateCallback = callback;
        sResourcesDownloader.setCallback(sDownloadStateCallback);
    }

    static void setActivityCallback(ActivityCallback callback) {
        sActivityCallback = callback;
    }

    /**
     * The app is always notified; the download itself starts only once the activity has registered
     * both callbacks.
     */
    static void downloadStarted(ResourceDownloaderActivity activity) {
        sCallback.downloadStarted(activity);
        if (sDownloadStateCallback != null && sActivityCallback != null) {
            startDownload();
        }
    }

    /**
     * Returns the first direct child whose node name equals name exactly, or null; deeper
     * descendants are not searched.
     */
    private static Node getChildNodeByName(Node node, String name){
        NodeList nodes = node.getChildNodes();
        for(int i = 0; i < nodes.getLength(); i++){
            if (nodes.item(i).getNodeName().equals(name))
                return nodes.item(i);
        }
        return null;
    }

    /**
     * Runs a gate sequence: size known, enough free space (checked once), WiFi prompt answered,
     * then the downloader starts. With too little space, e.g. 80 MiB free for 200 MiB, the message
     * gets 80, 200 and 120.
     */
    static void startDownload() {
        if (sDownloadStateCallback != null && sActivityCallback != null) {
            sActivityCallback.closeAlert();
            if (checkSize()) {
                if (!sMemoryChecked) {
                    double freeMemory = Utils.getAvailableMemory(sDownloadFilesDir);
                    if (freeMemory < sDownloadSize) {
                        int totalUseMb = (int) (freeMemory / 1024. / 1024.);
                        int sizeMb = (int) (sDownloadSize / 1024. / 1024.);
                        sDownloadStateCallback.onError(String.format(com.telvinix.Utils.getStringResource(sActivity, "no_free_memory_message"), totalUseMb, sizeMb, sizeMb - totalUseMb));
                    } else {
                        sMemoryChecked = true;
                        // Re-enters after the space check passes so the WiFi step is evaluated;
                        // this calls checkSize, and thus the network, again.
                        startDownload();
                    }
                } else if (!sActivityCallback.isWiFiChecked()) {
                    sActivityCallback.checkWiFi(sDownloadSize);
                } else {
                    sResourcesDownloader.start();
                }
            } else {
                // An unknown or zero size is reported as an error from a new thread rather than on
                // the caller's thread.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sDownloadStateCallback.onError();
                    }
                });
                th.start();
            }
        }
    }

    static void stopDownload() {
        if (sDownloadStateCallback != null && sActivityCallback != null) {
            sResourcesDownloader.stop();
        }
    }

    /**
     * Applies the old-version rule to the download directory and the leftover-file rule to the
     * files directory, each chosen by mode.
     */
    static void deleteExistingResources() {
        Utils.deleteFileOnFileSystem(sDownloadFilesDir, sExpansionFiles ? mDeleteOldExpansionFiles : mDeleteOldOtherVersions);
        Utils.deleteFileOnFileSystem(sFilesDir, sExpansionFiles ? mExpansionFilesRule : mNonExpansionFilesRule);
    }

    /**
     * Empty before init; in link mode the name is the file name of the main link, or empty when
     * game.pack is in assets.
     */
    private static String getMainFileName() {
        if (!sIsInited) {
            Utils.logError("You should init ResourceManager...");
            return "";
        }
        return sExpansionFiles ? getMainExpansionFileName() : (sGamePackInAssets ? "" : Utils.extractFileNameFromLink(sDownloadLink));
    }

    /**
     * Link-mode path is sFilesDir plus the link's file name; empty before init or with game.pack
     * in assets.
     */
    private static String getMainFilePath() {
        if (!sIsInited) {
            Utils.logError("You should init ResourceManager...");
            return "";
        }

        return sExpansionFiles ? getMainExpansionFilePath() : (sGamePackInAssets ? "" : getResourceFilePath(sDownloadLink));
    }

    private static String getPatchFileName() {
        if (!sIsInited) {
            Utils.logError("You should init ResourceManager...");
            return "";
        }

        return sExpansionFiles ? getPatchExpansionFileName() : (sGamePackInAssets ? "" : Utils.extractFileNameFromLink(sDownloadPatchLink));
    }

    /**
     * Unlike the main path, link mode decides by sPatchExists, so an empty patch link gives an
     * empty path.
     */
    private static String getPatchFilePath() {
        if (!sIsInited) {
            Utils.logError("You should init ResourceManager...");
            return "";
        }

        return sExpansionFiles ? getPatchExpansionFilePath() : (sPatchExists ? getResourceFilePath(sDownloadPatchLink) : "");
    }

    private static String getResourceFilePath(String link) {
        String fileName = Utils.extractFileNameFromLink(link);
        return sFilesDir + "/" + fileName;
    }

    /**
     * Sums the remote sizes of all URLs in getFilesList and subtracts what is already in the .tmp
     * files, returning -1 as soon as one remote size is under 1024 bytes. Example: a 150 MiB main
     * with 40 MiB already in its .tmp gives 110 MiB; with nothing to fetch the sum starts at 0.
     */
    private static double getSize() {
        double size = 0;
        ArrayList<String> files = getFilesList();
        for (int i = 0; i < files.size(); i += 2) {
            double fileSize = sResourcesDownloader.getFileSize(files.get(i));
            if (fileSize < 1024) {
                return -1;
            }
            size += fileSize;
        }
        // File.length is 0 for a missing file, so absent temp files subtract nothing.
        size -= new File(getMainFilePath() + ".tmp").length();
        size -= new File(getPatchFilePath() + ".tmp").length();

        return size;
    }
}

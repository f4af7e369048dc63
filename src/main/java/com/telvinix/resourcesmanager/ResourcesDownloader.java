/*
 * start works through the files list one link and .tmp-name pair at a time on a single background
 * thread. It reports progress, then either completion or the first I/O error's message to the
 * callback. stop interrupts that thread, and the download then ends without a callback. Its
 * partial .tmp file stays, so the next download of that file resumes from it. getFileSize asks the
 * server for a size with a HEAD request.
 */
package com.telvinix.resourcesmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the files of ResourcesManager.getFilesList() (link, local ".tmp" name, ...) into one
 * folder on its own thread. Each finished file loses its ".tmp" ending.
 */
final class ResourcesDownloader {
	private final String mDir;
	private DownloadStateCallback mCallback;
	private Thread mThread;

	ResourcesDownloader(String dir) {
		mDir = dir;
	}

	/**
	 * The size the server gives for the link, or -1 when it gives none.
	 */
	double getFileSize(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("HEAD");
			try {
				// Reading the status sends the request. A non-200 answer, or a length the server
				// leaves out, gives -1.
				return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getContentLengthLong() : -1;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return -1;
		}
	}

	void setCallback(DownloadStateCallback callback) {
		mCallback = callback;
	}

	synchronized void start() {
		// A live download thread is not started twice.
		if (mThread != null && mThread.isAlive()) {
			return;
		}
		final ArrayList<String> files = ResourcesManager.getFilesList();
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Entries go in pairs, link then .tmp name, and the i + 1 bound ignores a
					// trailing unpaired entry. Cutting four characters turns "main.zip.tmp" into
					// "main.zip".
					for (int i = 0; i + 1 < files.size(); i += 2) {
						File tmp = new File(mDir, files.get(i + 1));
						download(files.get(i), tmp);
						tmp.renameTo(new File(mDir, tmp.getName().substring(0, tmp.getName().length() - ".tmp".length())));
					}
					mCallback.onFinished();
				} catch (IOException e) {
					mCallback.onError(e.getMessage());
				} catch (InterruptedException e) {
				}
			}
		});
		mThread.start();
	}

	synchronized void stop() {
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
	}

	/**
	 * Goes on from the bytes a former try left in the ".tmp" file.
	 */
	private void download(String link, File tmp) throws IOException, InterruptedException {
		HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
		long done = tmp.length();
		if (done > 0) {
			// A .tmp file already holding 1000 bytes asks for "bytes=1000-".
			connection.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			throw new IOException(link + ": " + code);
		}
		// 200 means the server sent the whole file, ignoring any range. Counting restarts at zero,
		// and the stream below then overwrites the file instead of appending.
		if (code == HttpURLConnection.HTTP_OK) {
			done = 0;
		}
		// For 206 the length covers only the rest, so the bytes already held are added: 1000 held
		// plus 4000 sent gives 5000.
		long total = done + connection.getContentLengthLong();
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(tmp, done > 0);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				// Checked once per buffer, so stop takes effect at the next chunk of up to 8192
				// bytes.
				if (Thread.interrupted()) {
					throw new InterruptedException();
				}
				out.write(buffer, 0, read);
				done += read;
				mCallback.onProgress(done, total);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}

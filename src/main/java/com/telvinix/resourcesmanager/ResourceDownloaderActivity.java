/*
 * Shows a horizontal progress bar with a text line under it. It registers itself with
 * ResourcesManager as the download-state callback and the connection-question callback, then
 * reports the download as started. checkWiFi answers the connection question, either skipping it
 * or through a dialog, and only then calls startDownload. onProgress, onError(String) and end
 * route their UI work through runOnUiThread, so they can be called from the download thread.
 * mWiFiChecked records that the question was answered or skipped.
 */
package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The download screen: a progress bar while ResourcesManager downloads the game data. It ends
 * with result 2 when the data is there and 1 when the download failed.
 */
public class ResourceDownloaderActivity extends Activity implements DownloadStateCallback, ActivityCallback {
	static final int RESULT_DOWNLOADED = 2;
	static final int RESULT_FAILED = 1;

	private ResourcesManager.AskDownload mCheckWiFi;
	private boolean mWiFiChecked;
	private AlertDialog mAlert;
	private ProgressBar mProgress;
	private TextView mText;

	@Override
	public void checkWiFi(double size) {
		boolean onWiFi = isOnWiFi();
		// Never skips the question, and Only3G skips it when the active network is Wi-Fi. Any
		// other mode shows the dialog, including a null mode from a missing "checkWiFi" extra.
		if (mCheckWiFi == ResourcesManager.AskDownload.Never || (mCheckWiFi == ResourcesManager.AskDownload.Only3G && onWiFi)) {
			mWiFiChecked = true;
			ResourcesManager.startDownload();
			return;
		}
		// Bytes to whole megabytes, rounded down: 5,767,168 bytes gives 5.5, shown as 5 MB.
		final int sizeMb = (int) (size / 1024. / 1024.);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAlert = new AlertDialog.Builder(ResourceDownloaderActivity.this)
						.setMessage(com.telvinix.Utils.getStringResource(ResourceDownloaderActivity.this, "check_wifi") + " (" + sizeMb + " MB)")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mWiFiChecked = true;
								ResourcesManager.startDownload();
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								end(RESULT_FAILED);
							}
						}).setCancelable(false).show();
			}
		});
	}

	@Override
	public void closeAlert() {
		if (mAlert != null) {
			mAlert.dismiss();
			mAlert = null;
		}
	}

	@Override
	public boolean isWiFiChecked() {
		return mWiFiChecked;
	}

	@Override
	public void onError() {
		end(RESULT_FAILED);
	}

	@Override
	public void onError(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mText.setText(message);
				// Without stopOnError the message stays on screen and the activity stays open.
				if (getIntent().getBooleanExtra("stopOnError", false)) {
					end(RESULT_FAILED);
				}
			}
		});
	}

	@Override
	public void onFinished() {
		end(RESULT_DOWNLOADED);
	}

	@Override
	public void onProgress(final long done, final long total) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgress.setMax(1000);
				// Progress is counted in thousandths so the long values fit the bar's int range:
				// done 300 of total 1200 gives 250. A total of zero or less shows 0 instead of
				// dividing by zero.
				mProgress.setProgress(total > 0 ? (int) (done * 1000 / total) : 0);
			}
		});
	}

	/**
	 * Back stops the download; with exitQuery it asks first.
	 */
	@Override
	public void onBackPressed() {
		if (!getIntent().getBooleanExtra("exitQuery", false)) {
			end(RESULT_FAILED);
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(com.telvinix.Utils.getStringResource(this, "exit_download_query"))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						end(RESULT_FAILED);
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCheckWiFi = (ResourcesManager.AskDownload) getIntent().getSerializableExtra("checkWiFi");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		mText = new TextView(this);
		layout.addView(mProgress);
		layout.addView(mText);
		setContentView(layout);
		// Both callbacks are set before downloadStarted, so they already point at this screen when
		// the download begins.
		ResourcesManager.setDownloadStateCallback(this);
		ResourcesManager.setActivityCallback(this);
		ResourcesManager.downloadStarted(this);
	}

	/**
	 * Posts setResult and finish to the UI thread, so download callbacks and dialog buttons can
	 * both end the screen.
	 */
	private void end(final int result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setResult(result);
				finish();
			}
		});
	}

	private boolean isOnWiFi() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only the active network's type counts. No active network counts as not on Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}

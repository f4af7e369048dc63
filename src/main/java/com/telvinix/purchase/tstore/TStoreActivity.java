/*
 * Runs the store purchase flow inside a bare activity that shows only a centered spinner. Its
 * state lives in static fields that are set before launch: settings from initSettings, the product
 * id from setPid, and the dialog texts. Library callbacks and dialog buttons reach the running
 * instance through static methods on sThis. onCreate initializes the library with sSetting and
 * then shows a confirmation dialog. OK opens the library's purchase dialog, while cancel leads to
 * a notice that resets the item, reports failure and finishes.
 */
package com.telvinix.purchase.tstore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.telvinix.diag.Log;
import com.telvinix.purchase.R;

public class TStoreActivity extends IAPActivity {
	private static final String TAG = "TStoreActivity";

	/**
	 * Holds the instance from onCreate until close or setAvailableAndClose clears it, so later
	 * calls to most static helpers do nothing.
	 */
	private static TStoreActivity sThis = null;
	private static String sAid;
	private static String sPid;

	private static final String IP = null;
	private static final int PORT = 0;

	private static String purchaseTitle;
	private static String purchaseMessage;
	private static String cancelTitle;
	private static String cancelMessage;

	private static IAPLibSetting sSetting;

	/**
	 * Used on success, so it finishes without touching the stored purchase state.
	 */
	public static void close() {
		if (sThis != null) {
			sThis.finish();
			sThis = null;
		}
	}

	/**
	 * Must run before the activity is launched, because onCreate passes sSetting to IAPLibInit; a
	 * second call replaces the whole setting object.
	 */
	public static void initSettings(String aid, IAPLib.OnClientListener clientListener) {
		Log.i(TAG, "init IAP activity");

		sAid = aid;

		sSetting = new IAPLibSetting();
		sSetting.AppID = sAid;
		sSetting.BP_IP = IP;
		sSetting.BP_Port = PORT;
		sSetting.ClientListener = clientListener;

		Log.i(TAG, "init IAP activity done");
	}

	public static void purchaseDlg() {
		if (sThis != null) {
			sThis.popPurchaseDlg(sPid, null, null, null);
		}
	}

	public static void sendAuth() {
		if (sThis != null) {
			sThis.sendItemAuth(sPid);
		}
	}

	/**
	 * This is the exit for failure and cancel. consume writes AVAILABLE for sPid, fail reports
	 * onFail with code -1, and the activity then finishes. Because sThis is cleared, a second
	 * call, such as from both a button and the cancel listener, is ignored.
	 */
	public static void setAvailableAndClose() {
		if (sThis != null) {
			TStorePurchase.instance.consume(sPid);
			TStorePurchase.fail();

			sThis.finish();
			sThis = null;
		}
	}

	public static void setMessages(String purchaseTitle, String purchaseMessage, String cancelTitle, String cancelMessage) {
		TStoreActivity.purchaseTitle = purchaseTitle;
		TStoreActivity.purchaseMessage = purchaseMessage;
		TStoreActivity.cancelTitle = cancelTitle;
		TStoreActivity.cancelMessage = cancelMessage;
	}

	public static void setPid(String pid) {
		sPid = pid;
	}

	/**
	 * Leaves the cancel texts untouched, so unlock can change the confirmation text per item and
	 * keep the cancel text set during init.
	 */
	public static void setPurchaseMessages(String purchaseTitle, String purchaseMessage) {
		TStoreActivity.purchaseTitle = purchaseTitle;
		TStoreActivity.purchaseMessage = purchaseMessage;
	}

	/**
	 * The OK button and dismissal both call setAvailableAndClose, so every way out of this notice
	 * ends the flow as a failure.
	 */
	public static void showCancelPurchaseDialog() {
		new AlertDialog.Builder(sThis).setTitle(cancelTitle).setMessage(cancelMessage).setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TStoreActivity.setAvailableAndClose();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				TStoreActivity.setAvailableAndClose();
			}
		}).show();
	}

	/**
	 * OK opens the library purchase dialog for sPid, while the Cancel button or back press both
	 * lead to the cancel notice.
	 */
	public static void showPrePurchaseDialog() {
		if (sThis != null) {
			new AlertDialog.Builder(sThis).setTitle(purchaseTitle).setMessage(purchaseMessage)
					.setPositiveButton(sThis.getString(R.string.tstore_dialog_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TStoreActivity.purchaseDlg();
						}
					})
					.setNegativeButton(sThis.getString(R.string.tstore_dialog_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TStoreActivity.showCancelPurchaseDialog();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							TStoreActivity.showCancelPurchaseDialog();
						}
					})
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "start init");
		// Init exceptions are only logged, so the spinner and dialogs still appear if library
		// setup fails.
		try {
			IAPLibInit(sSetting);
		}
		catch (Exception e) {
			Log.i(TAG, "error init" + e.getMessage());
			e.printStackTrace();
		}
		Log.i(TAG, "finish init");

		// Assigned before the branch below, because setAvailableAndClose does nothing while sThis
		// is null and the empty-pid case could not finish the activity.
		sThis = this;

		final LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);

		setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
		layout.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// With no product id, the purchase fails at once: the state is reset, failure is reported
		// and the activity closes.
		if (sPid == null || sPid.length() == 0) {
			Log.e(TAG, "pid is empty");
			TStoreActivity.setAvailableAndClose();
		}
		else {
			TStoreActivity.showPrePurchaseDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

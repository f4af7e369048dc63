/*
 * Builds a chooser dialog of installed apps that can send the given text, and shows it on request.
 * The constructor must finish before share is called: it reads the configured package prefixes and
 * fills the service list from matching ACTION_SEND handlers plus email entries. It then inflates
 * the layout, binds that list to a ShareAdapter and creates the dialog. share shows the dialog, or
 * a toast when no service was found.
 */
package com.jaltezo.core.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltezo.core.R;
import com.jaltezo.core.share.email.EmailShare;

import java.util.ArrayList;
import java.util.List;

public class Share {

	private Activity mContext;

	private ShareAdapter mAdapter;

	/**
	 * The adapter is given this same list and reads its rows by position from it.
	 */
	private ArrayList<SocialNetwork> mAvailableServices = new ArrayList<SocialNetwork>();

	private String mMessage;

	/**
	 * Package-name prefixes from the share_services array; the field is static, so each new Share
	 * overwrites it for every instance.
	 */
	private static String[] shareApps;

	private AlertDialog alertDialog;

	private AlertDialog.Builder builder;

	public Share(final Activity context, final String message) {

		mContext = context;

		mMessage = message;

		// Must be loaded before prepareShareApps, whose outer loop walks these prefixes.
		shareApps = mContext.getResources().getStringArray(R.array.share_services);

		prepareShareApps();

		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View shareLayout = inflater.inflate(R.layout.share, (ViewGroup) mContext.findViewById(R.id.share_layout));

		ListView list = (ListView) shareLayout.findViewById(R.id.share_list);

		Button button = (Button) shareLayout.findViewById(R.id.share_cancel_btn);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// alertDialog is only assigned at the end of the constructor, which runs before
				// the dialog can be shown and clicked.
				alertDialog.dismiss();
			}
		});

		mAdapter = new ShareAdapter(context, R.layout.share_item, R.id.share_service, mAvailableServices);

		list.setAdapter(mAdapter);

		list.setCacheColorHint(Color.TRANSPARENT);

		builder = new AlertDialog.Builder(mContext);

		builder.setView(shareLayout);

		builder.setInverseBackgroundForced(true);

		alertDialog = builder.create();
	}

	private void prepareShareApps() {

		Intent emailShare = new Intent(android.content.Intent.ACTION_SEND);

		emailShare.setType("text/plain");

		PackageManager pm = mContext.getPackageManager();

		List<ResolveInfo> resInfos = pm.queryIntentActivities(emailShare, PackageManager.MATCH_DEFAULT_ONLY);

		// the application of the current match; a package gone meanwhile is skipped
		ApplicationInfo app = null;

		// Prefixes form the outer loop and resolved activities the inner loop, so results come
		// grouped in prefix order. For example, prefixes {a, b} put every package starting with a
		// before those starting with b, and a package matching both prefixes is added twice.
		for (int i = 0; i < shareApps.length; i++) {

			for (ResolveInfo rs : resInfos) {

				String packageName = rs.activityInfo.packageName;

				try {
					app = pm.getApplicationInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					continue;
				}

				final String label = (String) (app != null ? pm.getApplicationLabel(app) : "(unknown)");

				final Drawable img = pm.getApplicationIcon(app);

				if (packageName != null && packageName.startsWith(shareApps[i])) {

					// The same Intent is changed on each match, so a copy is stored below; without
					// new Intent(...) every entry would carry the last package set.
					emailShare.setPackage(packageName);

					emailShare.putExtra(android.content.Intent.EXTRA_TEXT, mMessage);

					mAvailableServices.add(new SocialNetwork(new Intent(emailShare), img, label, mMessage));
				}
			}
		}

		// Email entries from EmailShare are appended after all matched apps.
		mAvailableServices.addAll(new EmailShare(mContext, mMessage).getEmailServices());
	}

	public void share() {

		// An empty list means there is nothing to offer, so a toast is shown instead of an empty
		// dialog.
		if (mAvailableServices.size() > 0) {
			alertDialog.show();
		} else {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.sorryShare), Toast.LENGTH_LONG).show();
		}
	}
}

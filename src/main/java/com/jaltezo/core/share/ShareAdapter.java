/*
 * Binds SocialNetwork entries to list rows. The parent ArrayAdapter inflates each row, and getView
 * fills in its name and icon, then attaches a click listener that starts the entry's stored
 * Intent. It keeps the very list it was given, so its indices line up with the parent's.
 */
package com.jaltezo.core.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends ArrayAdapter<SocialNetwork> {

	private ArrayList<SocialNetwork> mList;

	private Context mContext;

	public ShareAdapter(Context context, int resource, int textViewResourceId, List<SocialNetwork> objects) {
		super(context, resource, textViewResourceId, objects);
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		mList = (ArrayList<SocialNetwork>) objects;
		mContext = context;
	}

	private View.OnClickListener setServiceClickListener(final int position) {

		return new View.OnClickListener() {

			public void onClick(View v) {

				// A new thread is started on each click to call startActivity with the entry's
				// Intent.
				new Thread(new Runnable() {

					public void run() {
						mContext.startActivity(mList.get(position).getService());
					}
				}).start();
			}
		};
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = super.getView(position, convertView, parent);

		// The listener is replaced on every bind, so a recycled row starts the service of its
		// current position.
		view.setOnClickListener(setServiceClickListener(position));

		((TextView) view.findViewById(R.id.share_service)).setText(mList.get(position).getServiceName());

		((ImageView) view.findViewById(R.id.share_img)).setImageDrawable(mList.get(position).getImg());

		return view;
	}
}

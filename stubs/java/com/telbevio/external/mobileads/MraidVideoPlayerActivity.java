package com.telbevio.external.mobileads;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Stand-in for the video player activity of the MoPub ad SDK that the rewards SDK carries under
 * its own package (com.telbevio.external, no registry serves it): plays the video named by the
 * intent extra "video_url" and closes when it ends.
 */
public class MraidVideoPlayerActivity extends Activity {

	public static final String VIDEO_URL = "video_url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		String url = getIntent().getStringExtra(VIDEO_URL);
		if (url != null) {
			video.setVideoURI(Uri.parse(url));
			video.setOnCompletionListener(mp -> finish());
			video.start();
		}
	}
}

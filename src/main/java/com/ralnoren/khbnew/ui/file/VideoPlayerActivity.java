package com.ralnoren.khbnew.ui.file;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralnoren.khbnew.base.BaseActivity;

/**
 * Plays the video at the address given as extra "url" (a replay's roomUrl).
 */
public class VideoPlayerActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Gives play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        // A missing extra becomes the text "null" rather than a null string.
        videoView.setVideoURI(Uri.parse(String.valueOf(getIntent().getStringExtra(EXTRA_URL))));
        videoView.start();
    }
}

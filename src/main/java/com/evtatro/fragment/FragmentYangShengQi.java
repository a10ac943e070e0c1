package com.evtatro.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.ToastUtils;

/**
 * Speaker test page: the button plays the system's default ringtone in a loop and stops it again.
 */
public class FragmentYangShengQi extends BaseFragment {
    private MediaPlayer mediaPlayer;
    private TextView tvPlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yang_sheng_qi, container, false);
        tvPlay = view.findViewById(R.id.tv_play);
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a live player means the sound is playing, so this tap stops
                // it.
                if (mediaPlayer != null) {
                    stopMediaplayer();
                    return;
                }
                // create() also prepares the player and returns null when the uri can't be played,
                // e.g. when no default ringtone is set.
                mediaPlayer = MediaPlayer.create(mContext, Settings.System.DEFAULT_RINGTONE_URI);
                if (mediaPlayer == null) {
                    ToastUtils.showShort(mContext, "无法播放测试音");
                    return;
                }
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                tvPlay.setText("停止播放");
            }
        });
        return view;
    }

    /** Stops and releases the test sound, if it is playing. */
    public void stopMediaplayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling marks the sound as stopped, so the next tap plays again and a second stop
            // does nothing.
            mediaPlayer = null;
            tvPlay.setText("播放测试音");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the sound so it does not outlive the page.
        stopMediaplayer();
    }
}

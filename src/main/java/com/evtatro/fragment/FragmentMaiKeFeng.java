/*
 * Microphone test screen: it lists the input devices reported by AudioManager. On a button press
 * it starts a thread that copies microphone samples straight into a streaming AudioTrack until the
 * button is pressed again. The UI thread and the loopback thread share isRecording and
 * recordThread. Each new thread first joins the one it replaced, so the recorder and track are
 * used by one thread at a time. onDestroy stops the loop and joins it before releasing both audio
 * objects.
 */
package com.evtatro.fragment;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.evtatro.adapter.SheXiangTouListAdapter;
import com.evtatro.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FragmentMaiKeFeng extends BaseFragment implements SheXiangTouListAdapter.OnItemClick {
    private SheXiangTouListAdapter adapter;
    private AudioManager audioManager;
    AudioRecord audioRecord;
    AudioTrack audioTrack;
    /** Both record and playback use 16-bit stereo at 44100 Hz. */
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    static final int channelConfiguration = AudioFormat.CHANNEL_IN_STEREO;
    static final int frequency = 44100;
    RecyclerView mListConf2;
    int playBufSize;
    /**
     * The recorder's minimum buffer in bytes; it also sizes the read buffer and each read, so one
     * loop pass moves at most this many bytes.
     */
    int recBufSize;
    SeekBar skbVolume;
    TextView tvCheck;
    TextView tvList;
    /**
     * volatile makes the UI thread's write visible to the loopback thread's loop check without
     * locking.
     */
    volatile boolean isRecording = false;
    // The loopback thread started last; an older one ends as soon as it is no longer this one.
    private volatile RecordPlayThread recordThread;
    /**
     * Bound to the looper of the thread that constructs the fragment; the loopback thread posts
     * through it to touch tvCheck.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact_member, container, false);
        // initLayout and initAudio dereference tvCheck and skbVolume, which nothing in this class
        // assigns, so the views must be bound first.
        ButterKnife.bind(this, view);
        initLayout();
        initAudio();
        initData();
        return view;
    }

    private void initAudio() {
        this.recBufSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);
        this.playBufSize = AudioTrack.getMinBufferSize(frequency, AudioFormat.CHANNEL_OUT_STEREO, audioEncoding);
        // In streaming mode, written samples play as they arrive.
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncoding, this.recBufSize);
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, AudioFormat.CHANNEL_OUT_STEREO, audioEncoding, this.playBufSize, AudioTrack.MODE_STREAM);
        this.skbVolume.setMax(100);
        // Progress 70 of 100 matches the 0.7 gain set two lines down, so the bar and the track
        // start in step.
        this.skbVolume.setProgress(70);
        this.audioTrack.setStereoVolume(0.7f, 0.7f);
    }

    private void initData() {
        List<DeviceBean> list = new ArrayList<>();
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (int i = 0; i < devices.length; i++) {
            // A device with a product name is listed under that name unless the name contains the
            // filter string. A device with no name gets the fixed label instead, so only the
            // filter can make the list shorter than devices.
            if (devices[i].getProductName() != null) {
                if (!devices[i].getProductName().toString().contains("Hi3798MV200")) {
                    list.add(new DeviceBean((String) devices[i].getProductName(), 0));
                }
            } else {
                list.add(new DeviceBean("麦克风", 0));
            }
        }
        // tvList shows only when at least one device survived the filter; the adapter is attached
        // either way, possibly with an empty list.
        if (list.size() > 0) {
            this.tvList.setVisibility(View.VISIBLE);
        } else {
            this.tvList.setVisibility(View.GONE);
        }
        this.adapter = new SheXiangTouListAdapter(getActivity(), list, this);
        this.mListConf2.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mListConf2.setAdapter(this.adapter);
    }

    private void initLayout() {
        int width = KHBApplication.getApp().width;
        // The seek bar is a quarter of the width held by the application object and 50 pixels
        // tall; for a width of 1920 that gives 480 by 50.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 4, 50);
        this.tvCheck.setFocusable(true);
        this.tvCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    FragmentMaiKeFeng.this.tvCheck.setBackground(FragmentMaiKeFeng.this.getResources().getDrawable(R.drawable.my_wallet_icon));
                    FragmentMaiKeFeng.this.tvCheck.setTextColor(FragmentMaiKeFeng.this.getResources().getColor(R.color.mtrl_btn_text_color_disabled));
                    return;
                }
                FragmentMaiKeFeng.this.tvCheck.setBackground(FragmentMaiKeFeng.this.getResources().getDrawable(R.drawable.text_border));
                FragmentMaiKeFeng.this.tvCheck.setTextColor(FragmentMaiKeFeng.this.getResources().getColor(R.color.btnPressedColor));
            }
        });
        this.skbVolume.setLayoutParams(layoutParams);
        this.skbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The gain changes only when a drag ends, since onProgressChanged does nothing.
                // The float cast keeps the fraction: progress 35 of max 100 gives 0.35, where
                // integer division would give 0 for anything below the maximum.
                float progress = (float) seekBar.getProgress() / seekBar.getMax();
                FragmentMaiKeFeng.this.audioTrack.setStereoVolume(progress, progress);
            }
        });
    }

    // Loops microphone input straight back to the speaker while isRecording is set.
    class RecordPlayThread extends Thread {
        /**
         * Read when the object is built. onClickView creates the thread before assigning
         * recordThread, so this captures the loopback that was current until then, or null on the
         * first start.
         */
        private final Thread previous = recordThread;

        @Override
        public void run() {
            try {
                // A quick stop and start waits for the previous loopback to let go of the recorder
                // and the track.
                if (previous != null) previous.join();
                byte[] buffer = new byte[FragmentMaiKeFeng.this.recBufSize];
                FragmentMaiKeFeng.this.audioRecord.startRecording();
                FragmentMaiKeFeng.this.audioTrack.play();
                // isRecording is written from the UI thread and read here; the loop ends at the
                // first check after it turns false or after a newer loopback has started.
                while (FragmentMaiKeFeng.this.isRecording && recordThread == this) {
                    int read = FragmentMaiKeFeng.this.audioRecord.read(buffer, 0, FragmentMaiKeFeng.this.recBufSize);
                    // A negative read result (an error code) makes this allocation throw, which
                    // the catch below handles.
                    byte[] chunk = new byte[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    Log.v("throwable", "我在说话");
                    // In streaming mode this write blocks until the chunk is queued, so playback
                    // and the blocking read together pace the loop.
                    FragmentMaiKeFeng.this.audioTrack.write(chunk, 0, read);
                }
                // Reached after a normal exit from the loop; stopping here frees the recorder and
                // track for the next thread, which may be waiting in join.
                FragmentMaiKeFeng.this.audioTrack.stop();
                FragmentMaiKeFeng.this.audioRecord.stop();
            } catch (Throwable th) {
                Log.v("throwable", String.valueOf(th.getMessage()));
                // A failed read or start ends the test: playback and recording stop, and the button
                // offers the check again.
                try {
                    FragmentMaiKeFeng.this.audioTrack.stop();
                    FragmentMaiKeFeng.this.audioRecord.stop();
                } catch (IllegalStateException e) {
                    Log.v("throwable", String.valueOf(e.getMessage()));
                }
                handler.post(() -> {
                    // Only the current loopback may reset the flag and label, so a late failure of
                    // a superseded thread cannot end a newer test.
                    if (recordThread == this) {
                        FragmentMaiKeFeng.this.isRecording = false;
                        FragmentMaiKeFeng.this.tvCheck.setText("检测设备");
                    }
                });
            }
        }
    }

    public void onClickView(View view) {
        // Each press on this id toggles the test. Starting sets the flag and recordThread before
        // start, so the new thread's first loop check passes.
        if (view.getId() == R.id.rl_bottom) {
            if (!this.isRecording) {
                this.isRecording = true;
                this.recordThread = new RecordPlayThread();
                this.recordThread.start();
                this.tvCheck.setText("停止检测");
                return;
            }
            // Stopping only clears the flag. The running thread notices after its current read
            // returns, then stops the track and recorder itself.
            this.tvCheck.setText("检测设备");
            this.isRecording = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the loopback thread; once it has stopped using the audio objects,
        // the microphone and the track are released.
        this.isRecording = false;
        try {
            // join blocks this thread until the loop sees the cleared flag, which can take as long
            // as one pending read.
            if (this.recordThread != null) this.recordThread.join();
        } catch (InterruptedException e) {
            Log.v("fragmentmaikefeng", String.valueOf(e.getMessage()));
        }
        this.audioRecord.release();
        this.audioTrack.release();
        Log.v("fragmentmaikefeng", "88");
    }

    @Override
    public void onItemClick(int position) {
        ToastUtils.showShort(getActivity(), "无法切换设备");
    }

    @Override
    public void onLongClick(int position) {

    }
}

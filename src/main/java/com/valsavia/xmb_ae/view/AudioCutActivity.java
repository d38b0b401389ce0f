/*
 * Lets the user choose a fixed-length window of an audio clip, listen to it, and either cut that
 * window into a new file or return the clip unchanged. launch starts the screen for a result with
 * a clip and a duration extra. initViews loads the clip into the shared player and wires the views
 * through initCutViews only when that duration is non-zero. The range bar's left edge is the
 * playback origin: the seek bar, the progress timer and every seek measure offsets from it.
 * Picking another clip rebinds the views and reloads the player, while cutAudio runs the cutter
 * and returns its output through setResultAndFinish.
 */
package com.valsavia.xmb_ae.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.aereplace.SharedAudioPlayer;
import com.app.aereplace.CutCallback;
import com.app.aereplace.CutterManager;
import com.app.aereplace.FileUtils;
import com.app.aereplace.LoadingDialog;
import com.app.aereplace.StorageUtils;
import com.app.aereplace.TimeFormatUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.widget.MusicIntercept;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCutActivity extends BaseActivity {
    /**
     * Request code for MusicChooseActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private final int REQUEST_CODE_GET_MATERIAL = 889;

    public VoiceBean voiceBean;

    public MusicIntercept rangeSeekBar;
    public TextView nameText;

    public TextView totalDurationText;
    public TextView maxSelectTimeText;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView startTimeText;
    public TextView endTimeText;
    /**
     * True between startPlayer and stopPlayer; the play button toggles on it.
     */
    public boolean isPlaying;
    /**
     * Set while the user drags the seek bar, so that the progress timer stops overwriting the
     * thumb under the finger.
     */
    public boolean isSeeking;
    /**
     * Polls playback while playing. cancelProgressTimer nulls it so the next start creates a fresh
     * one, since a cancelled Timer accepts no new tasks.
     */
    public Timer progressTimer;
    /**
     * The duration extra divided by 1000. It sets both the maximum and the fixed width of the
     * range bar selection, and the cut length.
     */
    public float maxSelectDuration;

    public AudioCutActivity() {
        super(R.layout.activity_audio_cut);
    }

    /**
     * The clip travels under "data" and the duration under "duration"; initViews reads both keys
     * back.
     */
    public static void launch(Activity activity, VoiceBean voiceBean,long duration, int requestCode) {
        Intent intent = new Intent(activity, AudioCutActivity.class);
        intent.putExtra("data", voiceBean);
        intent.putExtra("duration",duration);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is dropped before the codes are checked, so a cancelled
        // picker leaves the current clip bound.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GET_MATERIAL) {
            VoiceBean voiceBean = (VoiceBean) data.getSerializableExtra("data");

            if (voiceBean == null) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("选择失败");
                return;
            }
            bindVoice(voiceBean);
            // The player takes the new clip, so play and seek use what the cut uses.
            audioPlayer.loadAndListen(voiceBean.getUrl(), null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer first stops later ticks from touching the player after it is
        // released below.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;

        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * Returns whichever clip is bound at that moment: the original or picked clip from the export
     * button, or the cut output from cutAudio.
     */
    public final void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("data", voiceBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    public LoadingDialog progressDialog;

    public SharedAudioPlayer audioPlayer;

    @SuppressLint("SetTextI18n")
    public final void initCutViews() {
        nameText = findViewById(R.id.tv_name);
        totalDurationText = findViewById(R.id.tv_seleced_time);
        maxSelectTimeText = findViewById(R.id.tv_allow_seleced_time);
        rangeSeekBar = findViewById(R.id.range_seekbar);
        playButton = findViewById(R.id.iv_sounds_controller);
        seekBar = findViewById(R.id.seekBar);
        startTimeText = findViewById(R.id.tv_start_time_bottom);
        endTimeText = findViewById(R.id.tv_end_time_bottom);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish();
            }
        });

        findViewById(R.id.ll_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicChooseActivity.launch(AudioCutActivity.this, REQUEST_CODE_GET_MATERIAL);
            }
        });

        findViewById(R.id.iv_sounds_controller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing needs a bound clip with a non-empty url; a missing player is ignored
                // without a message.
                if (voiceBean == null || TextUtils.isEmpty(voiceBean.getUrl())) {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请选择音乐！");
                    return;
                }
                if (audioPlayer == null) {
                    return;
                }
                if (isPlaying) {
                    stopPlayer();
                } else {
                    startPlayer();
                }
            }
        });

        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutAudio();
            }
        });


        // These callbacks keep the seek bar's max equal to the selection width and park the player
        // at the selection's left edge; the start and end of a drag stop playback and clear
        // progress.
        rangeSeekBar.setThumbListener(new MusicIntercept.ThumbListener() {
            @Override
            public void onRangeStart(Number minValue, Number maxValue) {
                resetPlayback();
            }

            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                seekBar.setMax(maxValue.intValue() - minValue.intValue());
                audioPlayer.seekTo((int) rangeSeekBar.getSelectedAbsoluteLeftValue());
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onRangeUpdated(Number minValue, Number maxValue) {
                endTimeText.setText(TimeFormatUtils.formatTime(maxValue.intValue() - minValue.intValue()));
            }

            @Override
            public void onRangeEnd() {
                resetPlayback();
            }

            @Override
            public void onRangeSettled(Number minValue, Number maxValue) {
                seekBar.setMax(maxValue.intValue() - minValue.intValue());
                audioPlayer.seekTo((int) rangeSeekBar.getSelectedAbsoluteLeftValue());
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Seek bar progress is an offset inside the selection, so the left edge is added
                // back; for example, left 20000 and progress 4000 seek to 24000.
                audioPlayer.seekTo(seekBar.getProgress() + (int) rangeSeekBar.getSelectedAbsoluteLeftValue());
            }
        });


        // Binding comes after the listeners are attached and relies on maxSelectDuration, which
        // initViews has already set.
        bindVoice(voiceBean);
        maxSelectTimeText.setText("最大可选时长：" + TimeFormatUtils.formatTime((int) maxSelectDuration));
    }

    @SuppressLint("SetTextI18n")
    public final void bindVoice(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
        // Playback is stopped and progress cleared before the range bar changes, so the old clip's
        // position does not carry over.
        resetPlayback();
        nameText.setText(voiceBean.getName());
        rangeSeekBar.clearSelection();
        rangeSeekBar.resetThumbs();
        // The bar spans the whole clip while the selection width stays fixed at maxSelectDuration;
        // endTimeText shows that width until the user drags.
        rangeSeekBar.setAbsoluteMaxValue(voiceBean.getDuration());
        rangeSeekBar.setMaxSelectDuration(maxSelectDuration);
        rangeSeekBar.setFixedSelectedAbsoluteValue(maxSelectDuration);
        endTimeText.setText(TimeFormatUtils.formatTime((int) maxSelectDuration));
        totalDurationText.setText("音频总时长:" + TimeFormatUtils.formatTime(voiceBean.getDuration()));
    }

    public final void cancelProgressTimer() {

        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;
    }

    public final void stopPlayer() {
        try {
            audioPlayer.pause();
            cancelProgressTimer();
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_normal));
            isPlaying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startPlayer() {
        try {
            audioPlayer.play();
            startProgressTimer();

            // Every start rewinds to the selection's left edge, so pausing and playing again
            // restarts the window instead of resuming it.
            audioPlayer.seekTo((int) rangeSeekBar.getSelectedAbsoluteLeftValue());

            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_normal));
            isPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startProgressTimer() {
        // An existing timer is reused. After a stop the field is null, so a new Timer is made.
        if (progressTimer == null) progressTimer = new Timer();
        // The task runs at once and then every 1000 / 8 = 125 ms.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread, so the work on views and the player is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSeeking) return;
                        try {
                            int currentPlayPosition = audioPlayer.getPosition();
                            int min = (int) rangeSeekBar.getSelectedAbsoluteLeftValue();
                            int max = (int) rangeSeekBar.getSelectedAbsoluteRightValue();
                            seekBar.setMax(max - min);
                            // Example: left 10000, right 40000 and position 13500 give a max of
                            // 30000 and a progress of 3500.
                            int progress = currentPlayPosition - min;
                            seekBar.setProgress(progress);
                            // Reaching the right edge stops playback and pins the elapsed text to
                            // the full selection width, not to the overshoot.
                            if (currentPlayPosition >= max) {
                                stopPlayer();
                                startTimeText.setText(TimeFormatUtils.formatTime(max - min));
                            } else {
                                startTimeText.setText(TimeFormatUtils.formatTime(progress));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 1000 / 8);
    }

    @Override
    public void initViews() {
        voiceBean = (VoiceBean) getIntent().getSerializableExtra("data");
        // Without a clip the method returns before anything is wired, so every view field stays
        // null.
        if (voiceBean == null) {
            return;
        }
        //初始化播放器
        try {
            // The player comes from SharedAudioPlayer.getInstance() only when none is set yet.
            if (audioPlayer == null) audioPlayer = SharedAudioPlayer.getInstance();
            audioPlayer.loadAndListen(voiceBean.getUrl(), new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Without a duration extra the views are never bound, see below.
                    if (seekBar != null) seekBar.setMax(audioPlayer.getDuration());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or zero duration skips initCutViews, so the layout shows with no handlers
        // attached.
        long duration = getIntent().getLongExtra("duration", 0L);
        if (duration == 0L) {
            return;
        }
        // Example: a duration extra of 30000 gives 30.0.
        maxSelectDuration = duration / 1000.0F;
        initCutViews();
    }

    @SuppressLint("SetTextI18n")
    public final void resetPlayback() {
        try {
            // stopPlayer catches its own failures, so this outer catch covers only the seek bar
            // and text updates.
            stopPlayer();
            seekBar.setProgress(0);
            startTimeText.setText("00:00:00");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void cutAudio() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(AudioCutActivity.this);
        }
        progressDialog.show(false, "正在为您剪切音乐,请您稍等...");
        // 缓存文件，先删除旧的
        File dirFile = new File(StorageUtils.getCacheDir(), "cache." + getFileExtension(voiceBean.getUrl()));
        FileUtils.deleteFile(dirFile);
        float selectAbsoluteLeftValue = rangeSeekBar.getSelectedAbsoluteLeftValue();
        // The bar's left value is divided by 1000 for the cutter's start time; for example, 12000
        // gives 12.
        float startTime = selectAbsoluteLeftValue / 1000;
        float duration = maxSelectDuration / 1000;
        // The end is the start plus maxSelectDuration divided by 1000, so the cut takes the fixed
        // selection width and not the right thumb's value.
        float endTime = startTime + duration;
        CutterManager.getInstance()
                .getCutter()
                .cut(
                        voiceBean,                  // 音频源
                        dirFile.getAbsolutePath(),  // 裁剪后文件的路径
                        startTime,                  // 裁剪的开始时间，单位秒
                        endTime,                    // 裁剪的结束时间，单位秒
                        new CutCallback() {
                            @Override
                            public void onFinish(int code, VoiceBean... result) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Success needs a non-null first result. That result replaces
                                // voiceBean and goes back to the caller, while a failure keeps the
                                // screen open.
                                if (result != null && result[0] != null) {
                                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("剪切成功");
                                    voiceBean = result[0];
                                    setResultAndFinish();
                                } else {
                                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("剪切失败");
                                }
                            }

                            @Override
                            public void onProgress(int percent, int total) {
                                // Progress updates that arrive after the dialog is dismissed are
                                // ignored.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.setMessage(percent + "%");
                                }
                            }
                        }
                );
    }

    /**
     * Returns the text after the last dot, without the dot; for example, "a/b.wav" gives "wav".
     * With no dot it falls back to "mp3". A null url gives "".
     */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        int dotPos = url.lastIndexOf('.');
        if (dotPos > -1) {
            return url.substring(dotPos + 1);
        } else {
            return "mp3";
        }
    }
}

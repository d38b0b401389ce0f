/*
 * Runs a video editing screen that takes a VideoEditParameterBean, shows or hides each editing
 * control by its flags, previews the chosen video and collects trim, compression, rotation, speed,
 * scale, audio and watermark choices into an ExportParameterBean for ExportActivity. onCreate
 * either uses the video path from the bean or opens the media picker, whose results return through
 * onActivityResult. A ready TextureView surface triggers preparePlayer, which builds the
 * MediaPlayer, fits the preview to the player layout and starts playback. The startTime and
 * endTime fields are shared by the seek bar listeners, the progress poller, playback and export.
 * Export always passes through checkVipAndExport, which may route through a rewarded ad and
 * checkExportQuota before exportVideo runs.
 */
package com.app.abjspjjq.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vy.AbstractRewardVideo;
import com.android.vy.RewardVideo;
import com.android.vy.SplashUI;
import com.app.aereplace.R;
import com.app.aereplace.ScreenInfo;
import com.app.aereplace.VipConfigHelper;
import com.app.aereplace.LogUtils;
import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.TitleBarListener;
import com.app.aereplace.StringResUtils;
import com.app.aereplace.StringUtils;
import com.app.aereplace.SeekBarListener;
import com.app.aereplace.PermissionHelper2;
import com.app.file.util.bean.Music;
import com.app.vedit.bean.ExportParameterBean;
import com.app.vedit.bean.VideoEditParameterBean;
import com.app.view.DragView;
import com.app.view.StateButton;
import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.bar.TitleBar;
import com.jaygoo.widget.RangeSeekBar;
import com.lansosdk.LansongInit;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.TextureRenderView;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.evtatro.sdk.payment.utils.PayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Every view field below is injected by ButterKnife.bind in onCreate, so none of them can be used
 * before setContentView and bind have run.
 */
public class VideoEditActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.layout_player)
    public RelativeLayout layoutPlayer;
    @BindView(R.id.textureView)
    public TextureRenderView textureView;
    @BindView(R.id.dragView)
    public DragView dragView;
    @BindView(R.id.btn_play)
    public StateButton btnPlay;
    @BindView(R.id.tv_time_cur)
    public TextView tvTimeCur;
    @BindView(R.id.tv_time_begin)
    public TextView tvTimeBegin;
    @BindView(R.id.tv_time_end)
    public TextView tvTimeEnd;
    @BindView(R.id.seekbar_time)
    public RangeSeekBar seekbarTime;
    @BindView(R.id.layout_edit)
    public LinearLayout layoutEdit;
    @BindView(R.id.tv_scale)
    public TextView tvScale;
    @BindView(R.id.et_scale_width)
    public EditText etScaleWidth;
    @BindView(R.id.et_scale_height)
    public EditText etScaleHeight;
    @BindView(R.id.vg_scale)
    public LinearLayout vgScale;
    @BindView(R.id.tv_speed_tip)
    public TextView tvSpeedTip;
    @BindView(R.id.rg_speed)
    public RadioGroup rgSpeed;
    @BindView(R.id.rb_speed_05)
    public RadioButton rbSpeed05;
    @BindView(R.id.rb_speed_075)
    public RadioButton rbSpeed075;
    @BindView(R.id.rb_speed_15)
    public RadioButton rbSpeed15;
    @BindView(R.id.rb_speed_2)
    public RadioButton rbSpeed2;
    @BindView(R.id.rg_compress)
    public RadioGroup rgCompress;
    @BindView(R.id.rb_compress_blur)
    public RadioButton rbCompressBlur;
    @BindView(R.id.rb_compress_normal)
    public RadioButton rbCompressNormal;
    @BindView(R.id.rb_compress_clear)
    public RadioButton rbCompressClear;
    @BindView(R.id.rg_rotate)
    public RadioGroup rgRotate;
    @BindView(R.id.rb_rotate_90)
    public RadioButton rbRotate90;
    @BindView(R.id.rb_rotate_270)
    public RadioButton rbRotate270;
    @BindView(R.id.seekbar_range)
    public RangeSeekBar seekbarRange;
    @BindView(R.id.tv_pick_audio)
    public TextView tvPickAudio;
    @BindView(R.id.vg_pick_audio)
    public RelativeLayout vgPickAudio;
    @BindView(R.id.tv_pick_img)
    public TextView tvPickImg;
    @BindView(R.id.vg_pick_img)
    public RelativeLayout vgPickImg;
    @BindView(R.id.btn_pick_audio)
    public StateButton btnPickAudio;
    @BindView(R.id.btn_pick_img)
    public StateButton btnPickImg;
    @BindView(R.id.vg_tip)
    public RelativeLayout vgTip;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    /**
     * Stays null until preparePlayer succeeds and goes back to null on a prepare failure or in
     * onDestroy, which is why every playback helper checks it first.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Set by rangeListener.onStartTracking so that onRangeChanged knows whether the start or the
     * end thumb is moving.
     */
    public boolean trackingLeft = false;
    /**
     * Trim bounds in milliseconds. An endTime of 0 means unset, and preparePlayer replaces it with
     * the full duration; startPlayback and progressRunnable keep playback between these bounds,
     * and exportVideo copies both values into the export bean.
     */
    public int startTime, endTime;

    public MediaInfo mediaInfo;            //当前视频文件信息
    public Media selectedVideo;            //选中的视频
    public ArrayList<Media> selectedMedia; //选中的视频们
    public Media logoMedia;
    public String audioPath;               //配乐路径

    public SurfaceTexture surfaceTexture;
    /**
     * Preview pixels per video pixel, set in preparePlayer and used by exportVideo to convert the
     * drag item's on-screen box back into video coordinates.
     */
    public double scale;

    public VideoEditParameterBean editParameter;//编辑参数

    public RewardVideo rewardVideo;

    @OnClick({R.id.btn_play, R.id.btn_pick_audio, R.id.btn_pick_img})
    public void onViewClicked(View view) {
        // The play button does nothing until a player exists; after that it toggles between pause
        // and play.
        switch (view.getId()) {
            case R.id.btn_play:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                }
                break;
            case R.id.btn_pick_audio:
                pickAudio();
                break;
            case R.id.btn_pick_img:
                pickImage();
                break;
            default:
                break;
        }
    }

    public final void pickAudio() {
        AudioPickerActivity.start(this, "请选择背景音乐");
    }

    /**
     * Allows a single selection, and request code 300 sends the result to the watermark branch of
     * onActivityResult.
     */
    public final void pickImage() {
        Intent intent = new Intent(VideoEditActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        VideoEditActivity.this.startActivityForResult(intent, 300);
    }

    /**
     * Listener for the trim bar. Dragging either thumb pauses playback, seeks the preview to that
     * thumb and moves the matching trim bound.
     */
    public SeekBarListener rangeListener = new SeekBarListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // Changes made in code are ignored, so only a user's drag moves the bounds.
            if (isFromUser) {
                if (mediaPlayer != null) {
                    pausePlayback();
                    // Picks the value of the thumb being dragged: min for the left thumb, max for
                    // the right one.
                    float time = trackingLeft ? min : max;
                    // From API 26, SEEK_CLOSEST lands on the exact frame. The older seekTo(int)
                    // may land on a nearby sync frame instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo((long) time, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo((int) time);
                    }
                    if (trackingLeft) {
                        // Stores the position the player reports after the seek, not the raw thumb
                        // value, so the bound matches where the preview actually is.
                        startTime = mediaPlayer.getCurrentPosition();
                        tvTimeBegin.setText(formatTime(startTime));
                    } else {
                        endTime = mediaPlayer.getCurrentPosition();
                        tvTimeEnd.setText(formatTime(endTime));
                    }
                }
            }
        }

        @Override
        public void onStartTracking(RangeSeekBar view, boolean isLeft) {
            trackingLeft = isLeft;
        }

        @Override
        public void onStopTracking(RangeSeekBar rangeSeekBar, boolean isLeft) {

        }
    };

    /**
     * Listener for the position bar. It only moves the preview and never changes startTime or
     * endTime.
     */
    public SeekBarListener timeListener = new SeekBarListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            if (isFromUser) {
                if (mediaPlayer != null) {
                    pausePlayback();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Seeks to the larger of the two values, so the target is the same
                        // whichever order the bar reports them in.
                        mediaPlayer.seekTo((long) Math.max(min, max), MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo((int) Math.max(min, max));
                    }
                }
            }
        }

        @Override
        public void onStartTracking(RangeSeekBar rangeSeekBar, boolean isLeft) {

        }

        @Override
        public void onStopTracking(RangeSeekBar rangeSeekBar, boolean isLeft) {

        }
    };

    /**
     * Created during field initialisation on the activity, so it posts to the main thread, where
     * the views and the player are used.
     */
    public Handler handler = new Handler();
    /**
     * Polls every 100 ms while it keeps reposting. It moves the position bar and the current-time
     * label, and pauses playback once the position reaches endTime, for example at 5000 when
     * endTime is 5000.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            seekbarTime.setValue(mediaPlayer.getCurrentPosition());
            tvTimeCur.setText(formatTime(mediaPlayer.getCurrentPosition()));
            if (mediaPlayer.getCurrentPosition() >= endTime) {
                pausePlayback();
            } else {
                handler.postDelayed(progressRunnable, 100);
            }
        }
    };

    /**
     * 启动视频编辑器
     */
    public static void startVideoEdit(Activity activity, VideoEditParameterBean parameterBean) {
        // The SDK initialisation and the launch both happen only after write-storage permission is
        // granted. If it is denied, nothing opens.
        PermissionHelper2.PermissionCallback callback = new PermissionHelper2.PermissionCallback() {
            @Override
            public void onGranted() {
                LansongInit.initLanSo();
                Intent intent = new Intent(activity, VideoEditActivity.class);
                intent.putExtra("editParameterBean", parameterBean);
                // The bean travels as a Serializable extra under "editParameterBean", the same key
                // onCreate reads.
                ActivityLauncher.start(intent);
            }
        };
        PermissionHelper2.request(callback, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
        // The TitleBar bound above takes over the role of the hidden action bar.
        getSupportActionBar().hide();

        Intent intent = getIntent();
        // The code below dereferences editParameter without a null check, so every launch must
        // supply this extra.
        editParameter = (VideoEditParameterBean) intent.getSerializableExtra("editParameterBean");

        //初始化参数
        if (!editParameter.isOpenCutDuration()) {
            seekbarRange.setVisibility(View.GONE);
            seekbarTime.setProgressColor(getResources().getColor(R.color.AppButton));
            seekbarTime.setProgressDefaultColor(0xFFD7D7D7);
        } else {
            seekbarRange.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenCompress()) {
            rgCompress.setVisibility(View.GONE);
        } else {
            rgCompress.setVisibility(View.VISIBLE);
        }
        // The radio defaults are checked even when a group is hidden, so exportVideo still reads
        // them. With all groups hidden, an export gets compress rate 0.5, rotate 1 and speed 0.5.
        rgCompress.check(R.id.rb_compress_normal);
        if (!editParameter.isOpenRotate()) {
            rgRotate.setVisibility(View.GONE);
        } else {
            rgRotate.setVisibility(View.VISIBLE);
        }
        rgRotate.check(R.id.rb_rotate_90);
        if (!editParameter.isOpenSpeed()) {
            rgSpeed.setVisibility(View.GONE);
            tvSpeedTip.setVisibility(View.GONE);
        } else {
            rgSpeed.setVisibility(View.VISIBLE);
            tvSpeedTip.setVisibility(View.VISIBLE);
        }
        rgSpeed.check(R.id.rb_speed_05);
        if (!editParameter.isOpenPickAudio()) {
            vgPickAudio.setVisibility(View.GONE);
        } else {
            vgPickAudio.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenScale()) {
            vgScale.setVisibility(View.GONE);
            tvScale.setVisibility(View.GONE);
        } else {
            vgScale.setVisibility(View.VISIBLE);
            tvScale.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenDragView()) {
            dragView.setVisibility(View.GONE);
        } else {
            dragView.setVisibility(View.VISIBLE);
        }
        if (!editParameter.isOpenAddPic()) {
            vgPickImg.setVisibility(View.GONE);
        } else {
            vgPickImg.setVisibility(View.VISIBLE);
        }
        seekbarRange.setOnRangeChangedListener(rangeListener);
        seekbarTime.setOnRangeChangedListener(timeListener);
        // A tip of 0 means none. Any other value goes to setText(int) and is treated as a string
        // resource id, as the title is on the next line.
        if (editParameter.getTip() != 0) {
            tvTip.setText(editParameter.getTip());
        }
        titleBar.setTitle(getString(editParameter.getTitle()));
        titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right title button starts the export gate rather than exporting directly.
                checkVipAndExport();
            }
        });

        //选择视频
        String path = editParameter.getVideoPath();
        // A path supplied in the bean skips the picker. This is also the route taken after the
        // relaunch from onActivityResult on Android P and later.
        if (path != null) {
            mediaInfo = new MediaInfo(path);
            // The width and height fields are prefilled with the source resolution only when the
            // file opens and scaling is enabled.
            if (mediaInfo.prepare() && editParameter.isOpenScale()) {
                tvScale.setText(String.format("设置宽度x高度(当前分辨率%d×%d)：", mediaInfo.getWidth(), mediaInfo.getHeight()));
                etScaleWidth.setText(mediaInfo.getWidth() + "");
                etScaleHeight.setText(mediaInfo.getHeight() + "");
            }
            // Nothing plays yet. The player is built only once the surface reports that it is
            // available.
            setupTextureView();
            LogUtils.d("默认选择视频：\n" + path);
        } else {
            pickVideo();
        }
        // The rewarded ad object exists only under this flag, and checkVipAndExport offers the ad
        // button only under the same flag.
        if (AdSwitchUtils.Sws.Ys2.flag) {
            rewardVideo = new RewardVideo(this, false, new AbstractRewardVideo.XmbRewardVideoADListener() {
                @Override
                public void onPoppingError() {
                    // When the ad cannot be shown, SplashUI.startAsCP is opened instead, and no
                    // export follows from this callback.
                    LogUtils.i("onPoppingError, user KP as CP");
                    SplashUI.startAsCP(VideoEditActivity.this, true);
                }

                @Override
                public void onNotReady() {
                    LogUtils.i("onNotReady, user KP as CP");
                    SplashUI.startAsCP(VideoEditActivity.this, true);
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    //观看完成，开始导出
                    checkExportQuota();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 comes from pickVideo. The result code 19901026 is the value this class
        // compares for picker results.
        if (requestCode == 200 && resultCode == 19901026) {
            try {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Merge mode skips the editor entirely. It sends every selected path to
                // ExportActivity and closes this screen.
                if (editParameter.isOpenMergeVideo()) {
                    //如果是合并视频
                    if (selectedMedia.size() == 0) {
                        finish();
                        return;
                    }
                    ExportParameterBean parameterBean = new ExportParameterBean();
                    parameterBean.setTitle(editParameter.getTitle());
                    String[] videos = new String[selectedMedia.size()];
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        videos[i] = selectedMedia.get(i).path;
                    }
                    parameterBean.setVideos(videos);
                    ExportActivity.start(this, parameterBean);
                    finish();
                } else {
                    //非合并视频的实现方法
                    selectedVideo = selectedMedia.get(0);
                    mediaInfo = new MediaInfo(selectedVideo.path);
                    if (mediaInfo.prepare() && editParameter.isOpenScale()) {
                        tvScale.setText(String.format("设置宽度x高度(当前分辨率%d×%d)：", mediaInfo.getWidth(), mediaInfo.getHeight()));
                        etScaleWidth.setText(mediaInfo.getWidth() + "");
                        etScaleHeight.setText(mediaInfo.getHeight() + "");
                    }
                    // On Android P and later, this screen finishes and relaunches itself with the
                    // path stored in the bean, so the new instance starts through the path branch
                    // of onCreate. Earlier versions reuse the current TextureView.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        finish();
                        editParameter.setVideoPath(selectedVideo.path);
                        startVideoEdit(this, editParameter);
                    } else {
                        setupTextureView();
                    }
                    LogUtils.d("选择视频：\n" + selectedVideo.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else if (requestCode == 300 && resultCode == 19901026) {
            try {
                ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                logoMedia = list.get(0);
                LogUtils.d(logoMedia.path);
                tvPickImg.setText(logoMedia.name);
                dragView.setVisibility(View.VISIBLE);
                // Sizes the drag overlay to the current preview so the logo box lines up with the
                // video.
                dragView.getLayoutParams().width = textureView.getWidth();
                dragView.getLayoutParams().height = textureView.getHeight();
                // The logo item is added only when none exists, so picking again replaces only the
                // image. For a 1067×600 preview the call passes 266, 150, 800 and 450.
                if (dragView.getMoveLayouts() == null || dragView.getMoveLayouts().size() == 0) {
                    dragView.addInflatedItem(R.layout.layout_logo, textureView.getWidth() / 4, textureView.getHeight() / 4, (int) (textureView.getWidth() * 0.75), (int) (textureView.getHeight() * 0.75), false, false);
                }
                dragView.setBG(logoMedia.path);

            } catch (Exception e) {

            }
        } else if (requestCode == 909 && resultCode == RESULT_OK) {
            Music music = (Music) data.getSerializableExtra("audio");
            audioPath = music.getPath();
            tvPickAudio.setText(music.getName());
        } else if (requestCode == 1040) {
            checkExportQuota();
        } else if (resultCode == 19901026) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the poller before the player is released, so no queued run touches a released
        // player.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Stops the progress poller and pauses, so nothing plays or updates while the screen
            // is in the background.
            handler.removeCallbacks(progressRunnable);
            pausePlayback();
        }
    }

    public final String formatTime(int msTime) {
        return StringResUtils.getString(msTime);
    }

    /**
     * The surface is stored on the activity because preparePlayer wraps it in a Surface for the
     * MediaPlayer.
     */
    public final void setupTextureView() {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
                LogUtils.d("onSurfaceTextureAvailable");
                VideoEditActivity.this.surfaceTexture = surfaceTexture;
                VideoEditActivity.this.preparePlayer();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * Fits the video inside layoutPlayer while keeping its aspect ratio, builds and prepares the
     * player, syncs both bars and the end label, then starts playing.
     */
    public final void preparePlayer() {
        if (mediaInfo.prepare()) {
            int vWidth = mediaInfo.getWidth();
            int vHeight = mediaInfo.getHeight();
            int sWidth = ScreenInfo.getWidth();
            int sHeight = ScreenInfo.getHeight();
            LogUtils.d("sWidth * sHeight：\n" + sWidth + " * " + sHeight);
            LogUtils.d("vWidth * vHeight：\n" + vWidth + " * " + vHeight);
            int w, h;
            int layoutWidth = layoutPlayer.getWidth();
            int layoutHeight = layoutPlayer.getHeight();
            // Takes the tighter of the two ratios. For a 1080×600 layout and a 1920×1080 video:
            // min(0.5625, 0.5556) gives 0.5556, so the preview is round(1066.7) = 1067 by 600.
            scale = Math.min(layoutWidth * 1.0 / vWidth, layoutHeight * 1.0 / vHeight);
            w = (int) Math.round(vWidth * scale);
            h = (int) Math.round(vHeight * scale);
            LogUtils.d("layoutWidth * layoutHeight：\n" + layoutWidth + " * " + layoutHeight);
            LogUtils.d("w * h：\n" + w + " * " + h);
            try {
                mediaPlayer = new MediaPlayer();
                // The order matters here: data source and surface must be set before prepare, and
                // prepare must finish before getDuration and start are called.
                mediaPlayer.reset();
                //设置音频流类型
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(mediaInfo.filePath);
                mediaPlayer.setSurface(new Surface(surfaceTexture));
                mediaPlayer.prepare();
                // 设置播放完成回调
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        btnPlay.setText("播放");
                    }
                });
                textureView.setVideoSize(w, h);
                textureView.requestLayout();
                // The drag view is given the fitted preview size, so the box positions read in
                // exportVideo are in preview pixels.
                if (VideoEditActivity.this.editParameter.isOpenDragView()) {
                    dragView.getLayoutParams().width = w;
                    dragView.getLayoutParams().height = h;
                    dragView.addInflatedItem(VideoEditActivity.this.editParameter.getDragViewLayout(), w / 4, h / 4, (int) (w * 0.75), (int) (h * 0.75), false, false);
                }
                int duration = mediaPlayer.getDuration();
                // A bound that is already set is kept, so only the first preparation sets the end
                // to the full duration.
                if (endTime == 0) {
                    endTime = mediaPlayer.getDuration();
                }
                tvTimeEnd.setText(formatTime(endTime));
                seekbarTime.槕阠籽榋崐蠶预昀爐篐褨劵泼啄(0, duration);
                seekbarRange.槕阠籽榋崐蠶预昀爐篐褨劵泼啄(0, duration);
                seekbarRange.慺膔窈欝螹褧韸礘紌餧栶(startTime, endTime);
                LogUtils.d("时长： " + duration + "   " + mediaInfo.vDuration);
                // Playback starts on its own as soon as the player is ready.
                startPlayback();
            } catch (IOException ex) {
                ex.printStackTrace();
                // An unprepared player cannot start, so play finds none.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            // Shown when MediaInfo cannot read the file. No player is created in that case.
            ToastUtils.鬂輊慒襽("该视频无法打开，请重新选择！");
        }
    }

    public final void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            btnPlay.setText("播放");
        }
    }

    /**
     * Playback starts from startTime when the position lies outside the trim range. For example,
     * with bounds 2000 and 5000, a position of 5000 or 1500 first seeks to 2000.
     */
    public final void startPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.getCurrentPosition() >= endTime || mediaPlayer.getCurrentPosition() < startTime) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(startTime, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(startTime);
                }
            }
            mediaPlayer.start();
            btnPlay.setText("暂停");
            // Starts the progress poller right away instead of after its first 100 ms delay.
            handler.post(progressRunnable);
        }
    }

    public final void pickVideo() {
        Intent intent = new Intent(VideoEditActivity.this, PickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("select_mode", 102);
        // Merge mode allows up to 8 videos, and any other mode allows only 1. Request code 200
        // routes the result back to the video branch of onActivityResult.
        intent.putExtra("max_select_count", editParameter.isOpenMergeVideo() ? 8 : 1);
        long maxSize = 180 * 1024L * 1024L * 1000L;
        intent.putExtra("max_select_size", maxSize);
        startActivityForResult(intent, 200);
    }

    /**
     * Reads every control into an ExportParameterBean, validates audio, scale and watermark input,
     * then hands off to ExportActivity. Each validation failure shows a toast and returns, leaving
     * the editor open.
     */
    public final void exportVideo() {
        pausePlayback();
        //获取设置信息
        float rate = 0.7f;
        switch (rgCompress.getCheckedRadioButtonId()) {
            case R.id.rb_compress_blur:
                rate = 0.3f;
                break;
            case R.id.rb_compress_normal:
                rate = 0.5f;
                break;
        }
        // Rotation is coded as 1 for 90 degrees and 2 for 270 degrees.
        int rotate = 1;
        switch (rgRotate.getCheckedRadioButtonId()) {
            case R.id.rb_rotate_90:
                rotate = 1;
                break;
            case R.id.rb_rotate_270:
                rotate = 2;
                break;
        }
        float speed = 0.5f;
        switch (rgSpeed.getCheckedRadioButtonId()) {
            case R.id.rb_speed_05:
                speed = 0.5f;
                break;
            case R.id.rb_speed_075:
                speed = 0.75f;
                break;
            case R.id.rb_speed_15:
                speed = 1.5f;
                break;
            case R.id.rb_speed_2:
                speed = 2f;
                break;
        }
        // When audio picking is enabled, an audio file is required before export.
        if (editParameter.isOpenPickAudio()) {
            if (StringUtils.isEmpty(audioPath)) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先选择音频文件！");
                return;
            }
        }
        ExportParameterBean parameterBean = new ExportParameterBean();
        parameterBean.setVIPFunction(editParameter.isVIPFunction());
        parameterBean.setTitle(editParameter.getTitle());
        parameterBean.setMediaInfo(mediaInfo);
        parameterBean.setTimeBegin(startTime);
        parameterBean.setTimeEnd(endTime);
        parameterBean.setCompressRate(rate);
        parameterBean.setRotate(rotate);
        parameterBean.setSpeed(speed);
        parameterBean.setAudioSrc(audioPath);
        if (editParameter.isOpenScale()) {
            String strW = etScaleWidth.getText().toString();
            String strH = etScaleHeight.getText().toString();
            if (StringUtils.isEmpty(strW) || StringUtils.isEmpty(strH)) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先输入要导出视频的宽度和高度！");
                return;
            }
            try {
                // Non-numeric input is caught below. Values that parse are passed on without a
                // range check.
                int scaleWidth = Integer.parseInt(strW);
                int scaleHeight = Integer.parseInt(strH);
                parameterBean.setScaleWidth(scaleWidth);
                parameterBean.setScaleHeight(scaleHeight);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先输入正确的宽度和高度！");
                return;
            }
        }
        // Converts the first child of the drag view from preview pixels to video pixels by
        // dividing by scale. With scale 0.5556, a box 267 wide at x 266 becomes 480 wide at x 478.
        if (editParameter.isOpenDragView() || editParameter.isOpenAddPic()) {
            if (editParameter.isOpenAddPic()) {
                if (logoMedia == null || StringUtils.isEmpty(logoMedia.path)) {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先选择水印图片！");
                    return;
                }
            }
            //Logo view
            View dragLayout = dragView.getChildAt(0);
            //实际裁切宽高
            String log = "cutWidth:" + dragLayout.getWidth();
            log += "\ncutHeight:" + dragLayout.getHeight();
            log += "\ngetX:" + dragLayout.getX();
            log += "\ngetY:" + dragLayout.getY();
            LogUtils.d(log);
            int cutWidth = (int) (dragLayout.getWidth() / scale);
            int cutHeight = (int) (dragLayout.getHeight() / scale);
            //实际裁切位置
            int cutX = (int) (dragLayout.getX() / scale);
            int cutY = (int) (dragLayout.getY() / scale);
            parameterBean.setCutWidth(cutWidth);
            parameterBean.setCutHeight(cutHeight);
            parameterBean.setCutX(cutX);
            parameterBean.setCutY(cutY);
            if (editParameter.isOpenAddPic()) {
                // The logo path is added only in picture mode. Drag-only mode exports just the cut
                // box.
                parameterBean.setLogoImgPath(logoMedia.path);
            }
        }
        ExportActivity.start(this, parameterBean);
        // The editor closes once export starts, so its player is released through onDestroy.
        finish();
    }

    public final void checkVipAndExport() {
        pausePlayback();
        //视频剪辑功能判断条件为是否VIP
        boolean vip = editParameter.isVIPFunction() && VipConfigHelper.getAppConfig(getActivity()).isPaySwitch() && !VipConfigHelper.isVip(this);
        if (vip) {
            // When BaseUtils.isPayIntercepted returns true, the gate stops here with no dialog and
            // no export.
            if (BaseUtils.isPayIntercepted(this)) {
                return;
            } else if (AdSwitchUtils.Sws.Ys2.flag) {
                new AlertDialog.Builder(VideoEditActivity.this)
                        .setTitle("VIP功能")
                        .setMessage("导出功能为VIP特权功能，你可以升级为VIP解锁所有特权，或者看广告免费体验本次导出~")
                        .setNegativeButton("看广告免费导出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                rewardVideo.showAd();
                            }
                        })
                        .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PayUtils.gotoBuyViPUI(getActivity());
                            }
                        }).create().show();
            } else {
                PayUtils.gotoBuyViPUI(getActivity());
            }
        } else {
            exportVideo();
        }
    }

    /**
     * Exports only while free exports remain. At zero or below, a dialog that cannot be cancelled
     * offers only cancel or an upgrade.
     */
    public final void checkExportQuota() {
        //剩余免费体验导出次数
        int residualTimes = VipConfigHelper.getExportResidualTimes();
        if (residualTimes <= 0) {
            new AlertDialog.Builder(VideoEditActivity.this)
                    .setTitle("VIP功能")
                    .setMessage("非常遗憾，你的免费体验导出次数已经用完啦，觉得软件不错的话就开通VIP解锁特权吧。成为VIP会员，可以无限次数使用软件内所有功能~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PayUtils.gotoBuyViPUI(getActivity());
                        }
                    }).setCancelable(false)
                    .create().show();
        } else {
            exportVideo();
        }
    }
}

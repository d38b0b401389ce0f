/*
 * Screen that loads a template package from the path passed in the intent, lets the user fill its
 * image and video slots and pick background music, previews the result in an LSOAexPlayerView and
 * exports it to a video file. initViews binds the views, then loadTemplate parses the package
 * asynchronously, builds and prepares an LSOAexModule and sizes the player before the first
 * preview. A slot click stores selectedIndex and opens a media picker; onActivityResult routes the
 * returned files to handleSelectResult, which reads selectedIndex back, or music to addAudio, and
 * sets hasMaterial. Export runs in two stages: exportVideo first starts a preview in export mode,
 * and when the player reports compression done it calls exportVideo again, which now finds the
 * player running and shows the size popup that starts the export.
 */
package com.valsavia.xmb_ae.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.aereplace.BaseRecyclerAdapter;
import com.app.aereplace.ExportPopupWindow;
import com.app.aereplace.ExportSizeListener;
import com.app.aereplace.FileUtils;
import com.app.aereplace.ImageListPanel;
import com.app.aereplace.MediaPickerHelper;
import com.app.aereplace.PermissionCallback;
import com.app.aereplace.SeekBarChangeListener;
import com.app.aereplace.StringUtils;
import com.app.aereplace.TimeFormatUtils;
import com.app.aereplace.ZipFileUtils;
import com.app.aereplace.AeZipHelper;
import com.app.aereplace.ZipLoadCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.OnAexJsonPrepareListener;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.videoeditor.LSOAexPlayerView;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.ae_new.AeZipDemo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity and passes it the layout; showLoading, dismissLoading,
 * updateLoadingMessage, hideSoftInput, checkAndRequestPermissions and mContext are not defined
 * here and come from that base class.
 */
public class AEMakeUp2Activity extends BaseActivity {

    /**
     * Template package path from the intent extra "zip"; loadTemplate shows a toast when it is
     * empty.
     */
    public String zipPath;

    public LSOAexPlayerView playerView;

    public ImageView playButton;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView materialText;
    public TextView volumeText;
    public TextView musicText;

    public LinearLayout progressLayout;

    public ProgressBar progressBar;
    /**
     * Index of the slot last clicked in the list; it outlives the trip to the picker and tells
     * handleSelectResult which slot the returned file belongs to.
     */
    public int selectedIndex;
    /**
     * Set by onActivityResult after a material or music result; startPreview and exportVideo
     * refuse to run while it is false.
     */
    public boolean hasMaterial;
    /**
     * Last volume derived from the seek bar, progress divided by 50 and rounded to one decimal.
     */
    public float volume;
    /**
     * Null until loadTemplate's asynchronous load builds it; startPreview, exportVideo and
     * addAudio return early while it is null.
     */
    public LSOAexModule aexModule;

    /**
     * Created in showImageList only after the module is prepared, so handleSelectResult returns
     * early while it is null.
     */
    public ImageListPanel imageAdapter;
    /**
     * Built on the first export and reused by later ones.
     */
    public ExportPopupWindow exportPopup;

    /**
     * Layer from the last addAudio call; the seek bar sets its volume and the reset button removes
     * it from the player.
     */
    public LSOAudioLayer audioLayer;

    public AEMakeUp2Activity(){
        super(R.layout.activity_ae_makeup2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result can return no intent, so nothing is read from it.
        if (data == null) {
            return;
        }
        // Request 120 returns a single path string in the "data" extra, which is applied to the
        // selected slot.
        if (resultCode == RESULT_OK && requestCode == 120) {
            handleSelectResult(requestCode, null, data.getStringExtra("data"));
            hasMaterial = true;
        } else if (resultCode == 19901026) {
            // 媒体选择器返回的结果码
            ArrayList<Media> select_result = data.getParcelableArrayListExtra("select_result");
            if (select_result == null || select_result.size() == 0) {
                return;
            }
            // The request code is passed on unchanged, so any code other than 120, such as the 121
            // and 122 used by the slot click handler, takes the multi-pick branch of
            // handleSelectResult.
            handleSelectResult(requestCode, select_result, null);
            hasMaterial = true;
        } else if (resultCode == RESULT_OK && requestCode == 889) {
            // Request 889 is the code the choose button launches MusicChooseActivity with; its
            // result carries a VoiceBean.
            VoiceBean bean = (VoiceBean) data.getSerializableExtra("data");
            if (bean == null) {
                return;
            }
            addAudio(bean.getUrl(), bean.getName());
            hasMaterial = true;
        }
    }

    //初始化对象
    @Override
    public void initViews() {
        // zipPath must be read, and the views bound in bindViews, before loadTemplate, because
        // its callbacks use playerView and the text views.
        zipPath = getIntent().getStringExtra("zip");
        bindViews();
        loadTemplate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player; playerView is null only if bindViews never ran.
        if (playerView != null) {
            playerView.release();
        }
    }

    public final void loadTemplate() {
        // A path that is set but whose file does not exist matches neither branch, so the screen
        // stays without a template and without a message.
        if (StringUtils.isEmpty(zipPath)) {
            ToastUtils.鬂輊慒襽("文件路径不能为空");
        } else if (ZipFileUtils.exists(zipPath)) {
            showLoading("加载中...");
            AeZipHelper.loadDemoAsync(zipPath, new ZipLoadCallback() {
                @Override
                public void onLoaded(AeZipDemo demo) {
                    // A null demo means the package could not be parsed, so the screen closes.
                    if (demo == null) {
                        dismissLoading();
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("解析失败");
                        finish();
                        return;
                    }
                    try {
                        // The module is built from the package's JSON and given its background
                        // video and its MV colour and mask videos before it is prepared.
                        aexModule = new LSOAexModule(demo.getJson());
                        aexModule.setBackGroundVideo(demo.getBg());
                        aexModule.setMvVideo(demo.getMvColor(), demo.getMvMask());
                        aexModule.prepareAsync(mContext, new OnAexJsonPrepareListener() {
                            @Override
                            public void onPrepared(boolean success, String errMsg) {
                                dismissLoading();
                                if (success) {
                                    // On success the slot list is filled first, then the player
                                    // view is resized to the template's width and height, and
                                    // preview starts only once the new size is ready. On the first
                                    // load hasMaterial is still false, so that startPreview call
                                    // only shows the add-material toast.
                                    showImageList();
                                    playerView.setAexPlayerViewSizeAsync(aexModule.getWith(), aexModule.getHeight(), new LSOAexPlayerView.OnSizeReadyListener() {
                                        @Override
                                        public void onSizeReady() {
                                            startPreview(false);
                                        }
                                    });
                                } else {
                                    finish();
                                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("json文件或替换错误,请查看打印信息.");
                                }
                            }
                        });
                    } catch (Exception e) {
                        dismissLoading();
                        e.printStackTrace();
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("解析出错");
                        finish();
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showImageList() {
        List<LSOAexImage> images = aexModule.getAexImageList();
        // Returns without creating imageAdapter when the template has no replaceable slots, so
        // handleSelectResult later drops any picked files.
        if (images == null || images.size() == 0) {
            return;
        }
        // The counter starts at zero filled slots out of the template's total.
        materialText.setText("0/" + images.size() + "个");
        endTimeText.setText(TimeFormatUtils.format(aexModule.getDurationUs()));
        imageAdapter = new ImageListPanel(this);
        imageAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter click, View view, int position) {
                selectedIndex = position;
                List<LSOAexImage> images = click.getData();
                LSOAexImage image = images.get(position);
                // A slot that already has a file is replaced by exactly one pick. For an empty
                // slot the picker allows as many picks as there are slots from the first empty one
                // to the end: with 5 slots of which the first 2 are filled, num is 3.
                int num = 1;
                if (TextUtils.isEmpty(image.getUpdatePath())) {
                    num = countFilledImages(images)[1];
                }
                // Video slots open the picker in video mode with request 122, image slots in image
                // mode with request 121.
                if (image.isVideo()) {
                    hideSoftInput();
                    MediaPickerHelper.pickMedia(AEMakeUp2Activity.this, MediaPickerHelper.SELECT_VIDEO, num, 122);
                } else {
                    hideSoftInput();
                    MediaPickerHelper.pickMedia(AEMakeUp2Activity.this, MediaPickerHelper.SELECT_IMAGE, num, 121);
                }
            }
        });
        imageAdapter.setData(aexModule.getAexImageList());
    }

    @SuppressLint("SetTextI18n")
    public final void handleSelectResult(int requestCode, ArrayList<Media> select_result, String pathResult) {
        // Each early return below dismisses the loading dialog shown here.
        showLoading("加载中...");
        if (imageAdapter == null) {
            dismissLoading();
            return;
        }
        List<LSOAexImage> images = imageAdapter.getImages();
        if (images == null || images.size() == 0) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("加载出错");
            dismissLoading();
            return;
        }
        if (120 == requestCode) {
            // selectedIndex must still be within the current list before it is used.
            if (images.size() <= selectedIndex) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("加载出错");
                dismissLoading();
                return;
            }
            if (TextUtils.isEmpty(pathResult)) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("文件选择失败");
                dismissLoading();
                return;
            }
            LSOAexImage image = images.get(selectedIndex);
            // When updatePath returns false the method returns before refreshing the row or the
            // counter.
            boolean b = image.updatePath(pathResult, null);
            if (!b) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("文件解析失败,请另选其他文件");
                dismissLoading();
                return;
            }
            imageAdapter.getAdapter().notifyItemChanged(selectedIndex);
            materialText.setText(countFilledImages(images)[0] + "/" + images.size() + "个");
            dismissLoading();
        } else {
            if (images.size() <= selectedIndex) {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("加载出错");
                dismissLoading();
                return;
            }
            LSOAexImage image = images.get(selectedIndex);
            // An empty selected slot starts a batch fill at the first empty slot, which need not
            // be the clicked one; a filled slot just has its file replaced.
            if (TextUtils.isEmpty(image.getUpdatePath())) {
                int size = images.size();
                int[] counts = countFilledImages(images);
                int startPosition = counts[2];
                int j = -1;
                // Picks go in order to consecutive slots and stop at the end of the list: with 5
                // slots, the first empty at 2 and 4 picks, i runs 2, 3, 4 with j 0, 1, 2, and the
                // fourth pick is not used. A pick with an empty path leaves its slot as it was,
                // and updatePath's result is not checked here.
                for (int i = startPosition; i < Math.min((select_result.size() + startPosition), size); i++) {
                    j++;
                    if (select_result.size() > j) {
                        String path = select_result.get(j).path;
                        if (!TextUtils.isEmpty(path)) {
                            LSOAexImage slotImage = images.get(i);
                            slotImage.updatePath(path, null);
                        }
                    }
                }
                // Several rows may have changed, so the whole list is redrawn.
                imageAdapter.getAdapter().notifyDataSetChanged();
            } else {
                // Only the first pick is used when replacing a filled slot.
                Media media = select_result.get(0);
                if (TextUtils.isEmpty(media.path)) {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("文件选择失败");
                    dismissLoading();
                    return;
                }
                boolean b = image.updatePath(media.path, null);
                if (!b) {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("文件解析失败,请另选其他文件");
                    dismissLoading();
                    return;
                }
                imageAdapter.getAdapter().notifyItemChanged(selectedIndex);
            }
            // The counter shows the leading run of filled slots from countFilledImages, not every
            // filled slot.
            materialText.setText(countFilledImages(images)[0] + "/" + images.size() + "个");
            dismissLoading();
        }
    }

    /**
     * isPlaying is the player's state at call time: a playing player is paused and shows the play
     * icon, a paused one is resumed and shows the pause icon. When nothing is running a new
     * preview is started instead.
     */
    public final void togglePlay(boolean isPlaying) {
        if (playerView == null) {
            return;
        }
        if (!playerView.isRunning()) {
            playButton.setImageDrawable(ContextCompat.getDrawable(AEMakeUp2Activity.this, R.drawable.icon_play_ae));
            startPreview(false);
        } else if (isPlaying) {
            playerView.pause();
            playButton.setImageDrawable(ContextCompat.getDrawable(AEMakeUp2Activity.this, R.drawable.icon_play_ae));
        } else {
            playerView.resume();
            playButton.setImageDrawable(ContextCompat.getDrawable(AEMakeUp2Activity.this, R.drawable.icon_pause_ae));
        }
    }

    public final void startPreview(final boolean isExportStart) {
        if (!hasMaterial) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请添加素材");
            return;
        }
        if (aexModule == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        if (playerView.isRunning()) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("已经有一个在运行了");//不让重复开始预览.
            return;
        }
        showLoading("加载中...");
        try {
            //添加模板到预览view
            playerView.addAeModule(aexModule);

            // Playback progress updates the start-time label with the current position and the
            // progress bar with the percentage.
            playerView.setOnLanSongSDKPlayProgressListener(new OnLanSongSDKPlayProgressListener() {
                @Override
                public void onLanSongSDKPlayProgress(long ptsUS, int progress) {
                    startTimeText.setText(TimeFormatUtils.format(ptsUS));
                    progressBar.setProgress(progress);
                }
            });
            playerView.setOnLanSongSDKPlayCompletedListener(new OnLanSongSDKPlayCompletedListener() {
                @Override
                public void onLanSongSDKPlayCompleted() {
                    startTimeText.setText(TimeFormatUtils.format(aexModule.getDurationUs()));
                    // Rewinds to zero and then calls togglePlay with true, which pauses the player
                    // if it is still running or starts a new preview if it is not.
                    playerView.seekToTimeUs(0);
                    togglePlay(true);
                }
            });

            // On an error the player is released and the loading dialog closed; exportVideo sets
            // the same handler again for the export stage.
            playerView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int what) {
                    dismissLoading();
                    playerView.release();
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("执行出错");
                }
            });

            // The compression stage keeps the loading dialog up with its progress; when it
            // finishes, an export-mode preview hands over to exportVideo, which now sees the
            // player running and shows the size popup.
            playerView.setOnLanSongSDKCompressListener(new OnLanSongSDKCompressListener() {
                @Override
                public void onCompressCompleted() {
                    dismissLoading();
                    if (isExportStart) {
                        exportVideo();
                    }
                }

                @Override
                public void onCompressProgress(int progress, int index, int total) {
                    updateLoadingMessage("渲染中" + progress + "% " + index + "/" + total);
                }
            });

            // The player must be laid out before it can start; otherwise the loading dialog is
            // closed and a failure toast shown.
            if (playerView.isLayoutValid()) {
                playerView.startPreview(isExportStart);
            } else {
                dismissLoading();
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("预览失败");
            }
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("开启预览失败,请查看打印信息");
        }
    }

    /**
     * 返回已经选择的文件个数. 以及 优先放在哪个位置
     */
    public final int[] countFilledImages(List<LSOAexImage> images) {
        // count stops at the first slot without a file, so it counts only the leading run: for
        // slots filled, empty, filled it is 1. The result is {count, slots left after that run,
        // first empty slot clamped to the last index}; five slots with two leading files give {2,
        // 3, 2}, three full slots give {3, 0, 2}.
        int count = 0;
        int length = images.size();
        int position = 0;
        for (LSOAexImage image : images) {
            if (TextUtils.isEmpty(image.getUpdatePath())) {
                break;
            }

            count++;
        }
        // The clamp keeps the position a valid index when every slot is filled; an empty list
        // would give -1, which the callers avoid by returning early on empty lists.
        position = Math.min(count, length - 1);
        return new int[]{count, length - count, position};
    }


    public final void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView title = findViewById(R.id.tv_title);
        AEBean bean = (AEBean) getIntent().getSerializableExtra("data");
        // The title comes from the AEBean extra and stays blank when it is missing or has no name.
        title.setText((bean != null && !TextUtils.isEmpty(bean.getTemplate_name())) ? bean.getTemplate_name() : "");
        findViewById(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportVideo();
            }
        });
        playerView = findViewById(R.id.lso);
        // The listener reads progressLayout only when tapped, by which time it has been bound a
        // few lines below.
        findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressLayout.getVisibility() == View.GONE) {
                    progressLayout.setVisibility(View.VISIBLE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
        progressLayout = findViewById(R.id.ll_pb);
        playButton = findViewById(R.id.iv_pb);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current playing state so togglePlay can choose between pause and
                // resume.
                togglePlay(playerView.isPlaying());
            }
        });
        progressBar = findViewById(R.id.pb);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        materialText = findViewById(R.id.tv_sucai);
        volumeText = findViewById(R.id.tv_volume);
        SeekBar seekBar = findViewById(R.id.seekbar);
        // Starts at 50, the position that maps to volume 1.0.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                volumeText.setText(String.valueOf(progress));
                if (playerView != null && playerView.isRunning()) {
                    // Volume is progress divided by 50, rounded half-up to one decimal: 75 gives
                    // 1.5, 33 gives 0.66 and then 0.7. It is applied only while the player is
                    // running and a music layer exists; otherwise only the label changes.
                    BigDecimal bigDecimal = new BigDecimal(progress / 50.0);
                    volume = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    if (audioLayer != null) audioLayer.setAudioVolume(volume);
                }
            }
        });
        musicText = findViewById(R.id.tv_music);
        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage read and write permissions are requested before the music chooser opens
                // with request 889, whose result onActivityResult handles.
                checkAndRequestPermissions(new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        MusicChooseActivity.launch(AEMakeUp2Activity.this, 889);
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});

            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label returns to the default text at once, while the layer is removed from
                // the player asynchronously.
                musicText.setText("默认");
                if (playerView != null && audioLayer != null) {
                    playerView.removeAudioLayerAsync(audioLayer);
                }
            }
        });
        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPreview(false);
            }
        });

    }

    public final void addAudio(String path, String title) {
        // The failure text is set first so every early return leaves it showing; it is overwritten
        // with the title at the end whether or not the player returned a layer.
        musicText.setText("添加失败");
        if (TextUtils.isEmpty(path)) return;
        if (aexModule == null) {
            return;
        }
        // The returned layer is kept so the seek bar and reset button can act on it; each call
        // replaces the stored reference.
        audioLayer = playerView.addAudioLayer(path, 0);
        if (audioLayer != null) {
            Log.e("sana", "mLsoAudioLayer!=null");
        } else {
            Log.e("sana", "mLsoAudioLayer==null");
        }
        musicText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public final void exportVideo() {
        if (!hasMaterial) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请添加素材");
            return;
        }
        if (aexModule == null) {
            return;
        }
        if (playerView == null) {
            return;
        }

        // When the player is idle, export begins by starting a preview in export mode, whose
        // compression listener calls back into this method once compression is done.
        if (!playerView.isRunning()) {
            startPreview(true);//开启预览,同时开始导出
        } else {
            // When the player is running, the export-stage listeners are registered and the size
            // popup is opened; the toast reports whether it is currently playing.
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤(playerView.isPlaying() ? "正在播放" : "未在播放");
            playerView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int what) {
                    dismissLoading();
                    playerView.release();
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("执行出错");
                }
            });

            playerView.setOnLanSongSDKExportProgressListener(new OnLanSongSDKExportProgressListener() {
                @Override
                public void onLanSongSDKExportProgress(long ptsUs, int progress) {
                    updateLoadingMessage("导出中" + progress + "%");
                }
            });

            playerView.setOnLanSongSDKExportCompletedListener(new OnLanSongSDKExportCompletedListener() {
                @Override
                public void onLanSongSDKExportCompleted(String dstPath) {
                    dismissLoading();
                    playButton.setImageDrawable(ContextCompat.getDrawable(AEMakeUp2Activity.this, R.drawable.icon_play_ae));
                    // The result screen opens only when the output file exists, and this screen
                    // then closes.
                    if (FileUtils.exists(dstPath)) {
                        AeExportResultActivity.start(AEMakeUp2Activity.this, dstPath);
                        finish();
                    } else {
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("导出失败,目标文件不存在,请重试 ");
                    }
                }
            });

            //弹出窗口,让用户选择导出规格.
            if (exportPopup == null) {
                // Choosing a size shows the loading dialog and starts the export at that width and
                // height; progress and completion go to the listeners registered above.
                exportPopup = new ExportPopupWindow(getLayoutInflater().inflate(R.layout.dialog_export, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this, new ExportSizeListener() {
                    @Override
                    public void onSizeSelected(int width, int height) {
                        showLoading("导出中...");
                        playerView.startExport(width, height);
                    }
                });
            }
            exportPopup.show(true);
            exportPopup.showAt(getWindow().getDecorView());
        }
    }
}

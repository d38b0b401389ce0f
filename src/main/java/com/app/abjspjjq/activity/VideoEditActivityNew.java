/*
 * Previews one video in a LanSong concat composition view above a horizontally scrolling strip of
 * per-second time marks and thumbnails, then turns the chosen panel settings into an
 * ExportParameterBean for ExportActivity. initViews reads the VideoEditParameterBean from the
 * "data" extra, fixes the timeline scale, shows the panel for the parameter type, builds the
 * adapters and calls calculatePreviewSize, which sizes the preview and then loads the video
 * asynchronously. applyLayerList, given the loaded layers, fills the strip and starts playback.
 * pixelsPerSecond is the shared scale between scroll pixels and playback time: the progress
 * listener, the scroll listener and the export all convert through it. onActivityResult applies
 * picker results to videoParam, and when no video path is set the activity goes straight to
 * picking videos to merge.
 */
package com.app.abjspjjq.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.ConcatLoadListener;
import com.app.aereplace.DensityUtil;
import com.app.aereplace.ErrorDialogUtil;
import com.app.aereplace.PermissionHelper2;
import com.app.aereplace.R;
import com.app.aereplace.R2;
import com.app.aereplace.ScreenInfo;
import com.app.aereplace.StatusBarUtil;
import com.app.aereplace.StringResUtils;
import com.app.aereplace.StringUtils;
import com.app.aereplace.ThumbnailAdapter;
import com.app.aereplace.TimeLineAdapter;
import com.app.base.BaseActivity;
import com.app.file.util.bean.Music;
import com.app.vedit.bean.ExportParameterBean;
import com.app.vedit.bean.VideoEditParameterBean;
import com.app.view.DragView;
import com.app.view.FrameSelectorView;
import com.app.view.ObservableHorizontalScrollView;
import com.app.view.StateButton;
import com.app.view.TitleLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.LansongInit;
import com.lansosdk.box.LSOAsset;
import com.lansosdk.box.LSOConcatVideoLayer;
import com.lansosdk.box.LSOVideoAsset;
import com.lansosdk.videoeditor.LSOConcatCompositionView;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑页面:
 * 支持视频裁剪,视频拼接,视频变速,水印图片,视频压缩,添加logo
 */
public class VideoEditActivityNew extends BaseActivity
{
    @BindView(R2.id.mDragView)
    public DragView mDragView;
    @BindView(R2.id.mTitleLayout)
    public TitleLayout mTitleLayout;
    @BindView(R2.id.btnPlay)
    public StateButton btnPlay;
    @BindView(R2.id.mPreview)
    public LSOConcatCompositionView mPreview;
    @BindView(R2.id.mViewCenter)
    public View mViewCenter;
    @BindView(R2.id.mRecyclerViewPic)
    public RecyclerView mRecyclerViewPic;
    @BindView(R2.id.mRecyclerViewTime)
    public RecyclerView mRecyclerViewTime;
    @BindView(R2.id.mFrameSelector)
    public FrameSelectorView mFrameSelector;
    @BindView(R2.id.mScrollView)
    public ObservableHorizontalScrollView mScrollView;
    @BindView(R2.id.mTvTip)
    public TextView mTvTip;
    @BindView(R2.id.mFlFunction)
    public FrameLayout mFlFunction;
    @BindView(R2.id.mLlVCut)
    public LinearLayout mLlVCut;
    @BindView(R2.id.mTvTimeCur)
    public TextView mTvTimeCur;
    @BindView(R2.id.mTvTimeEnd)
    public TextView mTvTimeEnd;
    @BindView(R2.id.mLlVAddAduio)
    public LinearLayout mLlVAddAduio;
    @BindView(R2.id.mTvPickAudio)
    public TextView mTvPickAudio;
    @BindView(R2.id.mLlVFbl)
    public LinearLayout mLlVFbl;
    @BindView(R2.id.mTvScale)
    public TextView mTvScale;
    @BindView(R2.id.mEtScaleWidth)
    public EditText mEtScaleWidth;
    @BindView(R2.id.mEtScaleHeight)
    public EditText mEtScaleHeight;
    @BindView(R2.id.mLlVAddLogo)
    public LinearLayout mLlVAddLogo;
    @BindView(R2.id.mLlVChangeSpeed)
    public LinearLayout mLlVChangeSpeed;
    @BindView(R2.id.mLlVCompress)
    public LinearLayout mLlVCompress;
    @BindView(R2.id.mRgCompress)
    public RadioGroup mRgCompress;
    @BindView(R2.id.mLlVRotate)
    public LinearLayout mLlVRotate;
    @BindView(R2.id.mRgRotate)
    public RadioGroup mRgRotate;
    @BindView(R2.id.mRgSpeed)
    public RadioGroup mRgSpeed;
    @BindView(R2.id.mFlRc)
    public FrameLayout mFlRc;
    @BindView(R2.id.mTvPickImg)
    public TextView mTvPickImg;

    /**
     * Built in initAdapters; applyLayerList later fills them with time marks and thumbnails.
     */
    public TimeLineAdapter timeAdapter;
    public ThumbnailAdapter picAdapter;

    /**
     * Pixel length of the whole clip at pixelsPerSecond, set in applyLayerList. It limits user
     * scrolling and is the frame selector's body width.
     */
    public int timelineWidth;

    /**
     * 每一秒对应的像素
     */
    public int pixelsPerSecond;
    /**
     * 当前预览指针所在的像素位置
     */
    public int currentPosition;

    /**
     * Set in initViews to 1.25 × pixelsPerSecond, for example 168 when pixelsPerSecond is 135. It
     * is handed to the thumbnail adapter and is the frame selector height.
     */
    public int frameHeight;
    /**
     * Rebuilt on each loadVideo call to hold exactly one video asset.
     */
    public List<LSOAsset> assetList = new ArrayList<>();
    /**
     * Fitted preview size from calculatePreviewSize; overlays in the drag view are sized and
     * placed from it.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Read from the intent in initViews. Its type and flags choose panels and checks, and picker
     * results write the audio, logo and video paths back into it.
     */
    public VideoEditParameterBean videoParam;

    public VideoEditActivityNew()
    {
        super(2131427374);
        transparentStatusBar = true;
    }


    /**
     * 设置预览视频的宽度和高度
     */
    public final void calculatePreviewSize()
    {
        // The height left for content is the screen height minus a fixed 50dp and the status bar.
        previewWidth = ScreenInfo.getScreenWidth();
        int viewHeight = ScreenInfo.getScreenHeight() - DensityUtil.dp2px(50.0f)
                         - StatusBarUtil.getStatusBarHeight();

        // The preview takes 8/12.5 of that height when the function panel shows and 8/11.5 when it
        // is hidden. For viewHeight 1600 that gives 1024 or 1113. This reads visibility, so
        // setupFunctionPanel must run first.
        if (mFlFunction.getVisibility() == View.VISIBLE)
        {
            previewHeight = Double.valueOf(8 * viewHeight / (10 + 2.5)).intValue();
        }
        else
        {
            previewHeight = Double.valueOf(8 * viewHeight / (10 + 1.5)).intValue();
        }

        // If the source can be probed, the video is fitted inside the box at its own aspect ratio.
        // For a 1080×1024 box and a 1920×1080 video, scalePre is min(0.5625, 0.948) = 0.5625,
        // giving 1080×608. If the probe fails, the box size is used as it is.
        MediaInfo mInfo = new MediaInfo(videoParam.getVideoPath());
        if (mInfo.prepare())
        {
            double scalePre = Math.min(previewWidth * 1.0 / mInfo.getWidth(),
                                       previewHeight * 1.0 / mInfo.getHeight());
            previewWidth = (int) Math.round(mInfo.getWidth() * scalePre);
            previewHeight = (int) Math.round(mInfo.getHeight() * scalePre);
        }

        // loadVideo runs only once the composition size has been applied, so assets are added to a
        // view that already has its final size.
        mPreview.setCompositionSizeAsync(previewWidth, previewHeight, this::loadVideo);

        mPreview.setOnLanSongSDKErrorListener(e -> {
            ErrorDialogUtil.showError(VideoEditActivityNew.this,
                                      "视频合成预览失败,请查看打印信息.");
        });

        // Progress is turned into a scroll offset: at 135 px/s, 2,500,000 µs gives 2.5 s × 135 =
        // 337 px. The same value goes into currentPosition, so start and end taps during playback
        // use the playhead.
        mPreview.setOnLanSongSDKPlayProgressListener((presentationTimeUs, percent) -> {
            if (mScrollView == null)
            {
                return;
            }

            currentPosition = Double.valueOf(((presentationTimeUs / 1000.0) / 1000) *
                                             pixelsPerSecond).intValue();
            mScrollView.smoothScrollTo(currentPosition, 0);

            // Near the end the label goes back to "播放", the text onViewClicked compares to decide
            // between play and pause.
            if (percent > 99)
            {
                btnPlay.setText("播放");
            }

            if (mTvTimeCur != null)
            {
                mTvTimeCur.setText(StringResUtils.formatTime(presentationTimeUs));
            }
        });
    }

    /**
     * Writes the source's width and height into the scale fields, so the export defaults to the
     * original resolution. It does nothing on an empty path or a failed probe.
     */
    @SuppressLint("DefaultLocale")
    public final void showScaleInfo(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return;
        }

        MediaInfo mInfo = new MediaInfo(path);
        if (mInfo.prepare())
        {
            mTvScale.setText(String.format("设置宽度x高度\n(当前分辨率%d×%d)：",
                                           mInfo.getWidth(),
                                           mInfo.getHeight()));
            mEtScaleWidth.setText(String.valueOf(mInfo.getWidth()));
            mEtScaleHeight.setText(String.valueOf(mInfo.getHeight()));
        }
    }

    public final void setupFunctionPanel()
    {
        // Each type code shows the function frame with one panel, hides the frame, or (21/22)
        // hides it and shows the drag view. Codes not listed keep whatever visibility the layout
        // gave. Panel flags are set once and never cleared here.
        switch (videoParam.getType())
        {
            case 21:
            case 22:
                mFlFunction.setVisibility(View.GONE);
                mDragView.setVisibility(View.VISIBLE);
                break;
            case 23:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVCut.setVisibility(View.VISIBLE);
                break;
            case 24:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVAddAduio.setVisibility(View.VISIBLE);
                break;
            case 25:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVCompress.setVisibility(View.VISIBLE);
                // Default selections are ids that onExportPermitted maps to values. This id
                // becomes compressRate 0.5. The speed and rotate defaults below match no case
                // there, so they fall through to speed 0.5 and rotate 1.
                mRgCompress.check(2131296810);
                break;
            case 26:
            case 27:
            case 31:
            case 32:
            case 34:
                mFlFunction.setVisibility(View.GONE);
                break;
            case 28:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVFbl.setVisibility(View.VISIBLE);
                showScaleInfo(videoParam.getVideoPath());
                break;
            case 29:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVAddLogo.setVisibility(View.VISIBLE);
                break;
            case 30:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVChangeSpeed.setVisibility(View.VISIBLE);
                mRgSpeed.check(2131296814);
                break;
            case 33:
                mFlFunction.setVisibility(View.VISIBLE);
                mLlVRotate.setVisibility(View.VISIBLE);
                mRgRotate.check(2131296813);
                break;
        }
    }

    /**
     * Uses only the first layer. It returns quietly, leaving the strip empty, if that layer is
     * null or has no thumbnails.
     */
    public final void applyLayerList(List<?> layers)
    {
        final LSOConcatVideoLayer layer =
               (LSOConcatVideoLayer) layers.get(0);
        if (layer == null)
        {
            return;
        }

        List<Bitmap> thumbnails = layer.getDisplayThumbnailList();
        if (thumbnails == null || thumbnails.size() == 0)
        {
            return;
        }

        final long totalTimeUs = layer.getDisplayDurationUs();//总时间
        // Duration in seconds. At 135 px/s a 10.4 s clip gives timelineWidth 1404.
        double totalTime = totalTimeUs / 1000.0 / 1000;
        // 重新设置拼接时间轴和图片轴布局

        timelineWidth = Double.valueOf(pixelsPerSecond * totalTime).intValue();

        // 添加时间轴
        int time = (int) totalTime;
        // Marks run from 0 to the whole-second floor inclusive: 10.4 s gives 11 marks, 0 through
        // 10.
        for (int i = 0; i <= time; i++)
        {
            timeAdapter.addTimeMark(i);
        }
        // 添加硕图片帧
        picAdapter.setThumbnails(thumbnails);

        // With a fractional remainder and no more thumbnails than whole seconds, the last
        // thumbnail is repeated so the row covers the partial final second. For 10.4 s with 10
        // thumbnails, an 11th is added.
        if (totalTime > time && thumbnails.size() <= time)
        {
            picAdapter.addThumbnail(thumbnails.get(thumbnails.size() - 1));    // 最后的1秒
        }

        mViewCenter.setVisibility(View.VISIBLE);

        //设置画布拖动预览
        if (videoParam.isOpenDragView() || videoParam.isOpenAddPic())
        {
            // The drag canvas is made the same size as the preview. Its first item, from
            // videoParam's layout, is placed using a quarter and three quarters of the preview
            // size.
            mDragView.getLayoutParams().width = previewWidth;
            mDragView.getLayoutParams().height = previewHeight;
            mDragView.addInflatedItem(videoParam.getDragViewLayout(),
                                      previewWidth / 4,
                                      previewHeight / 4,
                                      (int) (previewWidth * 0.75),
                                      (int) (previewHeight * 0.75),
                                      false,
                                      false);
        }

        //设置裁剪区域
        if (videoParam.isOpenCutDuration())
        {
            // The selector is as tall as the thumbnails, spans the whole timeline and starts at 0.
            // currentPosition is set to the end, so an end-point tap before any scrolling marks
            // the full length.
            ViewGroup.LayoutParams layoutParams = mFrameSelector.getLayoutParams();
            layoutParams.height = frameHeight;
            mFrameSelector.setLayoutParams(layoutParams);

            mFrameSelector.setBodyWidth(timelineWidth);

            mFrameSelector.setStartPosition(0);
            currentPosition = timelineWidth;
            mFrameSelector.setVisibility(View.VISIBLE);
        }

        if (mTvTimeEnd != null)
        {
            mTvTimeEnd.setText(StringResUtils.formatTime(totalTimeUs));
        }

        // Playback is started, paused at once through onBeforeExportCheck, and started again 300
        // ms later by a Handler, so playing resumes after that delay.
        startPreview();
        onBeforeExportCheck();

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                startPreview();
            }
        }, 300);
    }

    /**
     * 开始添加视频
     */
    public final void loadVideo()
    {
        // Returns early if the preview is already running or no video path is set, so repeated
        // calls do not add the layer twice.
        try
        {
            if (mPreview.isRunning())
            {
                return;
            }
            if (TextUtils.isEmpty(videoParam.getVideoPath()))
            {
                return;
            }
            assetList.clear();
            assetList.add(new LSOVideoAsset(videoParam.getVideoPath()));

            if (assetList.size() == 0)
            {
                return;
            }

            // The layer list goes through a background thread with a ConcatLoadListener bound to
            // this activity. The catch below covers only the work done before that thread starts;
            // on failure it hides the loading dialog and closes the activity.
            showLoading("加载中...");
            new Thread(() -> mPreview.addConcatLayerListAsync(assetList,
                                                              new ConcatLoadListener(this))).start();
        }
        catch (Exception e)
        {
            dismissLoadingDialog();
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("添加视频出错");
            e.printStackTrace();
            finish();
        }
    }

    public final void exportMergedVideos(ArrayList<Media> videos)
    {
        // An empty selection closes the activity without exporting.
        if (videos.size() == 0)
        {
            finish();
            return;
        }

        ExportParameterBean parameterBean = new ExportParameterBean();
        parameterBean.setTitle(videoParam.getTitle());
        // Paths are passed in the order they were picked, and this activity closes once
        // ExportActivity is started.
        String[] videoPaths = new String[videos.size()];
        for (int i = 0; i < videos.size(); i++)
        {
            videoPaths[i] = videos.get(i).path;
        }
        parameterBean.setVideos(videoPaths);

        ExportActivity.start(this, parameterBean);
        finish();
    }


    public static void startWithPermission(final Activity activity,
                                           final VideoEditParameterBean videoParam)
    {
        // The SDK is initialised and the editor launched only after the storage-write permission
        // is granted. videoParam goes under "data", the key initViews reads, and nothing here runs
        // if permission is refused.
        PermissionHelper2.requestPermission(new PermissionHelper2.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                LansongInit.initLanSo();

                Intent intent = new Intent(activity, VideoEditActivityNew.class);
                intent.putExtra("data", videoParam);
                ActivityLauncher.launch(intent);
            }
        }, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the video picker. Its result, like 300's, must carry result code
        // 19901026. Branches are tested in order, so these codes never reach the final finish
        // branch.
        if (requestCode == 200 &&
            resultCode == 19901026)
        {
            if (data == null)
            {
                return;
            }
            try
            {
                ArrayList<Media> picked = data.getParcelableArrayListExtra("select_result");
                // An empty pick closes the editor, while a pick with an empty path only shows a
                // toast and keeps it open.
                if (picked == null || picked.size() == 0)
                {
                    finish();
                    return;
                }
                String pickedPath = picked.get(0).path;
                if (TextUtils.isEmpty(pickedPath))
                {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("选择出错");
                    return;
                }

                if (videoParam.isOpenMergeVideo())
                {
                    //视频合并
                    exportMergedVideos(picked);
                }
                else
                {
                    if (videoParam.isOpenScale())
                    {
                        //视频改变分辨率
                        showScaleInfo(pickedPath);
                    }
                    // For a single video, the path is stored, this instance finishes and a new one
                    // is launched through startWithPermission, so the whole setup runs again for
                    // the new file.
                    videoParam.setVideoPath(pickedPath);
                    finish();
                    startWithPermission(this, videoParam);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                finish();
            }
        }
        else if (requestCode == 300 &&
                 resultCode == 19901026)
        {
            if (data == null)
            {
                return;
            }

            // Request 300 is the logo image pick. Any exception, including from an absent list, is
            // printed and the screen stays as it was.
            try
            {
                ArrayList<Media> picked = data.getParcelableArrayListExtra("select_result");
                Media pickedImage = picked.get(0);
                if (pickedImage == null)
                {
                    return;
                }

                mTvPickImg.setText(pickedImage.name);

                videoParam.setLogoPicPath(pickedImage.path);
                mDragView.setVisibility(View.VISIBLE);
                // A drag item is added only when none exists, so later picks reuse the same
                // overlay and only replace its background.
                if (mDragView.getMoveLayouts() == null ||
                    mDragView.getMoveLayouts().size() == 0)
                {
                    mDragView.addInflatedItem(2131428065,
                                              previewWidth / 4,
                                              previewHeight / 4,
                                              (int) (previewWidth * 0.75),
                                              (int) (previewHeight * 0.75),
                                              false,
                                              false);
                }

                mDragView.setBG(pickedImage.path);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (requestCode == 909 && resultCode == RESULT_OK)
        {
            if (data == null)
            {
                return;
            }
            // Request 909 returns a Music object under "audio". Its path is what onExportPermitted
            // checks when audio picking is on.
            Music audioInfo = (Music) data.getSerializableExtra("audio");
            if (audioInfo == null)
            {
                return;
            }
            mTvPickAudio.setText(audioInfo.getName());
            videoParam.setAudioPath(audioInfo.getPath());
        }
        else if (requestCode == 1040)
        {
            // Request 1040 shows the dialog whatever the result code is.
            showVipExhaustedDialog();
        }
        else if (resultCode == 19901026)
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pausing here stops playback as the activity is torn down.
        onBeforeExportCheck();
    }

    @OnClick({R2.id.btnPlay,
              2131296395,
              2131296396,
              R2.id.mIbCancelPic,
              R2.id.mTvStartPoint,
              2131297069})
    public void onViewClicked(View view)
    {
        // Play and pause are chosen by the button's text, so every path that starts or stops
        // playback must also set the label, as startPreview and onBeforeExportCheck do.
        switch (view.getId())
        {
            case R.id.btnPlay:
                if (TextUtils.equals(btnPlay.getText().toString(), "播放"))
                {
                    startPreview();
                }
                else
                {
                    onBeforeExportCheck();
                }
                break;
            case 2131296395:     //选择音频
                pickBackgroundMusic();
                break;
            case 2131296396:     //添加图片
                pickImage();
                break;
            case R.id.mIbCancelPic:
                findViewById(2131296701).setVisibility(View.GONE);
                break;
            case R.id.mTvStartPoint:
                if (mFrameSelector != null)
                {
                    // Start and end points take currentPosition, which is in timeline pixels;
                    // onExportPermitted turns the selector body back into milliseconds.
                    mFrameSelector.setStartPosition(currentPosition);
                }
                break;
            case 2131297069:
                if (mFrameSelector != null)
                {
                    mFrameSelector.setEndPosition(currentPosition);
                }
                break;
        }
    }


    /**
     * 滚动时间轴监听
     */
    public class ScrollListener implements ObservableHorizontalScrollView
            .OnScrollChangedListener
    {

        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView,
                                    int x,
                                    int y,
                                    int oldx,
                                    int oldy,
                                    boolean fromUser)
        {

            // Only user-initiated scrolls seek the player; other changes are ignored here.
            if (fromUser == false)
            {
                return;
            }

            VideoEditActivityNew.this.runOnUiThread(() -> {
                // Scrolling past the clip end snaps back to timelineWidth and does not seek.
                if (x > timelineWidth)
                {
                    mScrollView.scrollTo(timelineWidth, 0);
                    return;
                }

                // Dragging pauses playback so the preview follows the finger.
                if (mPreview != null && mPreview.isPlaying())
                {
                    onBeforeExportCheck();
                }

                currentPosition = Math.max(x, 0);

                // This is the inverse of the progress mapping: 337 px at 135 px/s is 2.496 s,
                // which is 2,496,296 µs.
                long presentationTimeUs =
                        Double.valueOf(currentPosition / (double) pixelsPerSecond * 1000 *
                                       1000).longValue();
                if (mPreview != null)
                {
                    mPreview.seekToTimeUs(presentationTimeUs);
                }
                if (mTvTimeCur != null)
                {
                    mTvTimeCur.setText(StringResUtils.formatTime(presentationTimeUs));
                }
            });
        }
    }


    @Override
    public void initViews()
    {
        // With no video path, all setup is skipped and the activity goes straight to picking
        // videos to merge.
        videoParam = (VideoEditParameterBean) getIntent().getSerializableExtra("data");
        if (TextUtils.isEmpty(videoParam.getVideoPath()))
        {
            pickVideosForMerge(videoParam);
            return;
        }

        // Eight seconds span the screen width: on a 1080 px screen this gives 135 px per second.
        pixelsPerSecond = ScreenInfo.getScreenWidth() / 8;
        frameHeight = Double.valueOf(pixelsPerSecond * 1.25f).intValue();

        mTitleLayout.setTitle(getString(videoParam.getTitle()));
        mTitleLayout.setRightClick(view -> checkExportPermission(videoParam));

        // A tip of 0 falls back to a fixed string id.
        mTvTip.setText(videoParam.getTip() == 0 ? 2131690048 : videoParam.getTip());
        mScrollView.setOnScrollListener(new ScrollListener());
        initRewardVideo();

        // setupFunctionPanel must come before calculatePreviewSize, which reads mFlFunction's
        // visibility. initAdapters needs pixelsPerSecond and frameHeight, which are set above.
        setupFunctionPanel();

        initAdapters();

        calculatePreviewSize();
    }

    /**
     * 开始预览
     */
    public void startPreview()
    {
        try
        {
            // Each step is null-guarded and exceptions are only printed. Drag-scroll is turned off
            // while playing, and the label becomes "暂停" so the play button will pause next.
            if (mPreview != null)
            {
                mPreview.startPreview();
            }

            if (btnPlay != null)
            {
                btnPlay.setText("暂停");
            }
            if (mScrollView != null)
            {
                mScrollView.setDragScroll(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onExportPermitted()
    {
        // Playback is paused before any checks, so the preview also stays paused if a check fails.
        onBeforeExportCheck();

        // Each checked radio id becomes a value, and unmatched ids keep the default. Compress is
        // 0.7 unless one of two ids gives 0.3 or 0.5. Rotate is 1 unless one id gives 2. Speed is
        // 0.5 unless one of three ids gives 0.75, 1.5 or 2.
        float compressRate = 0.7f;
        switch (mRgCompress.getCheckedRadioButtonId())
        {
            case 2131296808:
                compressRate = 0.3f;
                break;
            case 2131296810:
                compressRate = 0.5f;
                break;
        }

        int rotate = 1;
        switch (mRgRotate.getCheckedRadioButtonId())
        {
            case 2131296812:
                rotate = 2;
                break;
        }

        float speed = 0.5f;
        switch (mRgSpeed.getCheckedRadioButtonId())
        {
            case 2131296815:
                speed = 0.75f;
                break;
            case 2131296816:
                speed = 1.5f;
                break;
            case 2131296817:
                speed = 2f;
                break;
        }

        // The checks run in order: audio, scale fields, logo, drag item, media probe. Each shows a
        // toast and returns without exporting.
        if (videoParam.isOpenPickAudio())
        {
            if (StringUtils.isBlank(videoParam.getAudioPath()))
            {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先选择音频文件！");
                return;
            }
        }

        MediaInfo mediaInfo = new MediaInfo(videoParam.getVideoPath());
        ExportParameterBean parameterBean = new ExportParameterBean();
        parameterBean.setVIPFunction(videoParam.isVIPFunction());
        parameterBean.setTitle(videoParam.getTitle());
        parameterBean.setMediaInfo(mediaInfo);
        // The selector body is converted to milliseconds: a right edge at 1404 px at 135 px/s
        // gives 10400 ms. When the selector was never set up, its current state is used as it is.
        parameterBean.setTimeBegin(Double.valueOf((mFrameSelector.getBodyLeft() /
                                                   (double) pixelsPerSecond) *
                                                  1000).intValue());
        parameterBean.setTimeEnd(Double.valueOf((mFrameSelector.getBodyRight() /
                                                 (double) pixelsPerSecond) *
                                                1000).intValue());

        parameterBean.setCompressRate(compressRate);
        parameterBean.setRotate(rotate);
        parameterBean.setSpeed(speed);
        parameterBean.setAudioSrc(videoParam.getAudioPath());

        //如果缩放分辨率，设置宽度和高度
        if (videoParam.isOpenScale())
        {
            String mStrScaleWidth = mEtScaleWidth.getText().toString();
            String mStrScaleHeight = mEtScaleHeight.getText().toString();
            if (StringUtils.isBlank(mStrScaleWidth) || StringUtils.isBlank(mStrScaleHeight))
            {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先输入要导出视频的宽度和高度！");
                return;
            }
            try
            {
                // Non-numeric or int-overflowing text raises NumberFormatException and stops the
                // export. Zero and negative numbers pass through.
                int mWidth = Integer.parseInt(mStrScaleWidth);
                int mHeight = Integer.parseInt(mStrScaleHeight);
                parameterBean.setScaleWidth(mWidth);
                parameterBean.setScaleHeight(mHeight);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先输入正确的宽度和高度！");
                return;
            }
        }


        //设置水印和logo的坐标
        if (videoParam.isOpenDragView() || videoParam.isOpenAddPic())
        {
            if (videoParam.isOpenAddPic())
            {
                if (StringUtils.isBlank(videoParam.getLogoPicPath()))
                {
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先选择水印图片！");
                    return;
                }
                parameterBean.setLogoImgPath(videoParam.getLogoPicPath());
            }
            // The first drag child's rectangle in preview pixels is mapped back to source pixels
            // by dividing by the fit scale. With a 1080 px preview of a 1920 px video the scale is
            // 0.5625, so a 540 px wide child becomes 960. The view's actual size is used, not
            // previewWidth.
            View childView = mDragView.getChildAt(0);
            if (childView == null)
            {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("裁剪信息获取出错！");
                return;
            }

            if (!mediaInfo.prepare())
            {
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("裁剪信息获取出错！");
                return;
            }
            double scaleW = mPreview.getWidth() * 1.0 / mediaInfo.getWidth();
            double scaleH = mPreview.getHeight() * 1.0 / mediaInfo.getHeight();
            double scale = Math.min(scaleW, scaleH);
            parameterBean.setCutWidth((int) (childView.getWidth() / scale));
            parameterBean.setCutHeight((int) (childView.getHeight() / scale));
            parameterBean.setCutX((int) (childView.getX() / scale));
            parameterBean.setCutY((int) (childView.getY() / scale));
        }

        ExportActivity.start(this, parameterBean);
        finish();
    }

    @Override
    public void onBeforeExportCheck()
    {
        // Besides the export path, this is used as the general pause: it stops the preview and
        // sets the label back to "播放".
        try
        {
            if (mPreview != null)
            {
                mPreview.pause();
            }
            if (btnPlay != null)
            {
                btnPlay.setText("播放");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void initAdapters()
    {
        // 1. 初始化底部图片
        picAdapter = new ThumbnailAdapter(this, pixelsPerSecond, frameHeight);
        // The thumbnail row scrolls horizontally inside mFlRc together with the time marks.
        mRecyclerViewPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewPic.setAdapter(picAdapter);
        //初始化底部时间轴适配器
        timeAdapter = new TimeLineAdapter(this, mRecyclerViewTime, pixelsPerSecond);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerViewTime.getLayoutParams();
        // Time marks are shifted right by half the screen width.
        layoutParams.setMargins(ScreenInfo.getScreenWidth() / 2, 0, 0, 0);
        mRecyclerViewTime.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rcLayoutParams = (RelativeLayout.LayoutParams) mFlRc.getLayoutParams();

        // In cut mode the container's left margin shrinks by a dimension value, and the thumbnail
        // list is pushed right by the same amount. The thumbnails still start at half the screen
        // width, since (w/2 − m) + m = w/2, which leaves room to the left for the selector.
        if (videoParam.isOpenCutDuration())
        {
            int mLeftMargin =
                    Float.valueOf(getResources().getDimension(2131165317)).intValue();

            rcLayoutParams.setMargins(ScreenInfo.getScreenWidth() / 2 - mLeftMargin, 0,
                                      ScreenInfo.getScreenWidth() / 2, 0);

            FrameLayout.LayoutParams picLayoutParams =
                    (FrameLayout.LayoutParams) mRecyclerViewPic.getLayoutParams();
            picLayoutParams.setMargins(mLeftMargin, 0, 0, 0);
            mRecyclerViewPic.setLayoutParams(picLayoutParams);
        }
        else
        {
            rcLayoutParams.setMargins(ScreenInfo.getScreenWidth() / 2, 0,
                                      ScreenInfo.getScreenWidth() / 2, 0);
        }

        mFlRc.setLayoutParams(rcLayoutParams);
    }
}

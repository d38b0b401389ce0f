/*
 * Lets the user fill a downloaded animation template with their own text, images, videos and
 * music, preview the result and export it as an MP4. The template zip is parsed asynchronously
 * into zipVo, its JSON compositions are loaded to learn the duration, and its replaceable slots
 * are listed in a draggable list. Tapping a slot opens a text editor or a media picker, whose
 * results come back through onActivityResult and are written into that slot list. Preview and
 * export both copy the slot values into zipVo, reload the JSON compositions, size the composition
 * view to the JSON dimensions, then stack the layers before starting playback or encoding. Export
 * also merges the chosen music file into the finished video.
 */
package com.valsavia.xmb_ae.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.aereplace.MediaPickerHelper;
import com.app.aereplace.PermissionCallback;
import com.app.aereplace.ExportCallback;
import com.app.aereplace.StringUtils;
import com.app.aereplace.ZipFileUtils;
import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.ExportManager;
import com.app.aereplace.BaseRecyclerAdapter;
import com.app.aereplace.BaseViewHolder;
import com.app.aereplace.ReplaceTypeListener;
import com.app.aereplace.ReplaceTypeListView;
import com.app.aereplace.AeZipUtils;
import com.app.aereplace.AeReplaceHelper;
import com.app.aereplace.ZipCallback;
import com.app.aereplace.TimeFormatUtils;
import com.app.aereplace.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.LanSongAe.LSOAeText;
import com.lansosdk.LanSongAe.LSOLoadAeJsons;
import com.lansosdk.LanSongAe.OnLSOAeJsonLoadedListener;
import com.lansosdk.box.LSOAudioAsset;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKRenderProgressListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.videoeditor.AECompositionView;
import com.nil.crash.utils.CrashApp;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceItemVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceVO;
import com.valsavia.xmb_ae.bean.ae.AEZipVO;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ae模板制作
 */
public class AEMakeUpActivity extends BaseActivity {
    /**
     * Playback bar holding the play button, progress bar and time labels; tapping the preview area
     * toggles it between visible and gone.
     */
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public TextView startTimeView, endTimeView;
    public TextView musicNameView;
    /**
     * Created in initRecyclerViews, so it is null until the template has loaded; a long press on a
     * slot starts a drag through it.
     */
    public ItemTouchHelper dragHelper;
    public ImageView playButton;

    /**
     * Wraps the slot RecyclerView; its data list is the live list of slots that drags reorder in
     * place and that startPreview copies into zipVo.
     */
    public ReplaceTypeListView replaceAdapter;
    /**
     * Position of the slot last clicked; updateReplaceItem writes the editor or picker result back
     * at this index when it arrives.
     */
    public int selectedIndex;
    //true:多选，从空白项开始填充
    public boolean multiSelect;
    /**
     * The slot object last clicked; updateReplaceItem overwrites its type, media type and value.
     */
    public AeReplaceType currentReplace;

    public AECompositionView compositionView;
    /**
     * Absolute path of the template zip, passed by launch in the zip extra.
     */
    public String zipPath;
    //模板信息
    public AEBean templateBean;
    /**
     * Parsed template; null until the async zip load succeeds, and startPreview returns early
     * while it is null.
     */
    public AEZipVO zipVo;
    /*** 音频地址 */
    public String audioPath;
    /**
     * Duration of the first JSON composition in microseconds, from getDurationUS; a chosen track
     * longer than this is sent to the cutting screen first.
     */
    public long maxDuration;

    public AEMakeUpActivity() {
        super(R.layout.activity_ae_makeup);
    }

    /**
     * Starts this screen with the zip path under zip and the template bean under data, the keys
     * initViews reads back; with a null file, only a toast is shown and nothing is launched.
     */
    public static void launch(Activity activity, File file, AEBean templateBean) {
        if (file != null) {
            Intent intent = new Intent(activity, AEMakeUpActivity.class);
            intent.putExtra("zip", file.getAbsolutePath());
            intent.putExtra("data", templateBean);
            ActivityLauncher.launch(intent);
        } else {
            ToastUtils.鬂輊慒襽("下载模板失败，请再试一次~");
        }
    }

    @Override
    public void initViews() {
        // Extras are read before bindViews because bindViews uses templateBean for the title;
        // loadTemplateData runs last because its callbacks write to views that bindViews looks up.
        zipPath = getIntent().getStringExtra("zip");
        templateBean = (AEBean) getIntent().getSerializableExtra("data");
        bindViews();
        loadTemplateData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads extras, so a null intent ends handling for all request codes.
        if (data == null) return;
        // Request code 120 is the text editor opened for a text slot; its result string is stored
        // with media type 0.
        if (resultCode == Activity.RESULT_OK && (requestCode == 120)) {
            //文字编辑结果
            final String res = data.getStringExtra("data");
            updateReplaceItem(requestCode, res, 0);
        } else if (resultCode == 19901026) {
            ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
            if (list == null || list.isEmpty()) return;
            //多选, 从空白item开始选择
            if (multiSelect) {
                addMediaToReplaceList(list);
            } else {
                //单选
                final Media media = list.get(0);
                if (media == null) return;
                updateReplaceItem(requestCode, media.path, media.mediaType);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 889) {
            VoiceBean voiceBean = (VoiceBean) data.getSerializableExtra("data");
            if (voiceBean == null) return;
            // Scaled by 1000 so it compares with maxDuration in microseconds; e.g. with a 30 s
            // template maxDuration is 30,000,000, and a track reporting 45000 gives 45,000,000, so
            // it goes to AudioCutActivity limited to maxDuration with request 890.
            long duration = voiceBean.getDuration() * 1000L;
            if (duration > maxDuration) {
                AudioCutActivity.launch(this, voiceBean, maxDuration, 890);
            } else {
                addAudio(voiceBean.getUrl(), voiceBean.getName());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 890) {
            VoiceBean voiceBean = (VoiceBean) data.getSerializableExtra("data");
            if (voiceBean == null) return;
            addAudio(voiceBean.getUrl(), voiceBean.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != compositionView) {
            compositionView.release();
        }
    }

    /**
     * Cancels a running preview or export; callers use it after changing inputs such as the music,
     * so the next start rebuilds the composition.
     */
    public final void cancelPreview() {
        if (compositionView != null) {
            compositionView.cancel();
        }
    }

    /**
     * The label is set to the failure text first and only replaced by the track name once the
     * audio asset is set, so an empty url, a null zipVo or an exception from LSOAudioAsset all
     * leave it showing failure.
     */
    public final void addAudio(String url, String name) {
        musicNameView.setText("添加失败");
        if (TextUtils.isEmpty(url)) return;
        // audioPath is stored even when zipVo is still null, and it alone drives the audio merge
        // after export.
        audioPath = url;
        if (zipVo == null) return;
        try {
            zipVo.setAudioAsset(new LSOAudioAsset(url));
            // The preview is stopped because addAeModuleAudio is only called while binding layers,
            // so the new track is heard only after a fresh start.
            cancelPreview();
            musicNameView.setText(TextUtils.isEmpty(name) ? "" : name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the display on during long previews and exports; clearKeepScreenOn undoes it on error,
     * at render completion and at export completion.
     */
    public final void setKeepScreenOn() {
        Window window = getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs once zipVo is set: click and drag handling is wired first, then the slot data is filled
     * from collectReplaceTypes, then the loading dialog is dismissed.
     */
    public final void initRecyclerViews() {
        replaceAdapter = new ReplaceTypeListView(this, new ReplaceTypeListener() {
            @Override
            public void onItemLongClick(BaseViewHolder holder) {
                // Long press starts dragging and enlarges the item to 1.2; onSelectedChanged
                // scales it back when the drag ends.
                if (dragHelper != null)
                    dragHelper.startDrag(holder);
                holder.itemView.setScaleX(1.2f);
                holder.itemView.setScaleY(1.2f);
            }
        });
        replaceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @SuppressWarnings("all")
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Index and slot are stored because the editor or picker result arrives later in
                // onActivityResult.
                selectedIndex = position;
                List<AeReplaceType> models = adapter.getData();
                currentReplace = models.get(position);
                // An empty slot turns on multi-select, so one pick can fill several blank slots; a
                // slot that already has a value is replaced by exactly one item.
                multiSelect = TextUtils.isEmpty(currentReplace.getValue());
                // Slot type 120 opens the text editor; 121, 122 and 123 open the picker for
                // images, videos, or both, each using its type as request code so the result keeps
                // that type.
                switch (currentReplace.getType()) {
                    case 120://文本
                        AeTextAddActivity.startForResult(AEMakeUpActivity.this, 120);
                        break;
                    case 121:
                        hideProgress();
                        // Limit example: with slot values "a", "", "" the picker allows 2 items
                        // when a blank slot is tapped and 1 when the filled one is tapped.
                        MediaPickerHelper.pickMedia(AEMakeUpActivity.this, MediaPickerHelper.SELECT_IMAGE, multiSelect ? countEmptyItems(models) : 1, 121);
                        break;
                    case 122:
                        hideProgress();
                        MediaPickerHelper.pickMedia(AEMakeUpActivity.this, MediaPickerHelper.SELECT_VIDEO, multiSelect ? countEmptyItems(models) : 1, 122);
                        break;
                    case 123:
                        hideProgress();
                        MediaPickerHelper.pickMedia(AEMakeUpActivity.this, MediaPickerHelper.SELECT_IMAGE_VIDEO, multiSelect ? countEmptyItems(models) : 1, 123);
                        break;
                }
                // The preview is paused while the user edits, so it does not keep playing behind
                // the editor or picker.
                compositionView.pausePreview();
            }
        });

        dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // The view last moved in onMove, kept so its scale can be reset when the drag ends.
            public View draggedView;

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only left and right drag is allowed; swipe flags of 0 turn swiping off, so
                // onSwiped has nothing to handle.
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // 获取拖拽的 item 的 position 和目标 position
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // 进行数据交换
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(replaceAdapter.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(replaceAdapter.getData(), i, i - 1);
                    }
                }
                // 通知 Adapter 更新数据
                replaceAdapter.getAdapter().notifyItemMoved(fromPosition, toPosition);
                draggedView = viewHolder.itemView;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // 这里不需要实现
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // 当拖拽停止后，恢复原始状态
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && draggedView != null) {
                    draggedView.setScaleX(1.0f);
                    draggedView.setScaleY(1.0f);
                }
            }
        });

        dragHelper.attachToRecyclerView(replaceAdapter.getRecyclerView());
        // The slot list is derived from zipVo, so this step must come after zipVo is assigned.
        List<AeReplaceType> list = AeReplaceHelper.collectReplaceTypes(zipVo);
        replaceAdapter.setData(list);
        dismissLoading();
    }

    public final void clearKeepScreenOn() {
        Window window = getWindow();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化视图与点击事件
     */
    public final void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final TextView tvTitle = findViewById(R.id.tv_title);
        // Falls back to an empty title when there is no bean or it has no name.
        final String name = templateBean != null && !TextUtils.isEmpty(templateBean.getTemplate_name()) ? templateBean.getTemplate_name() : "";
        tvTitle.setText(name);
        //导出
        findViewById(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A VIP template with hasPayNoViP true sends the user to the purchase screen
                // instead; otherwise startPreview(false) takes the export path.
                if (templateBean.isVipTemplate() && OrderBeanV2.hasPayNoViP()) {
                    hideProgress();
                    PayUtils.gotoBuyViPUI(AEMakeUpActivity.this);
                } else {
                    startPreview(false);
                }
            }
        });
        compositionView = findViewById(R.id.aec);
        //点击切换进度条的显示
        findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                // Passes the current playing state so updatePlayState can pause, resume or start a
                // new preview.
                updatePlayState(compositionView.isPlaying());
            }
        });
        progressBar = findViewById(R.id.pb);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        musicNameView = (TextView) findViewById(R.id.tv_music);
        //音乐选择
        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music list opens only after storage read and write permissions are granted;
                // its result returns as request 889.
                checkAndRequestPermissions(new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        MusicChooseActivity.launch(AEMakeUpActivity.this, 889);
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        //音乐重置
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset removes the custom track from both zipVo and audioPath, so the preview
                // plays without it and export skips the merge step.
                musicNameView.setText("默认");
                if (zipVo != null) {
                    zipVo.setAudioAsset(null);
                }
                audioPath = null;
                cancelPreview();
            }
        });
        //预览
        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects the preview path in applyCompositionLayers: looping playback,
                // progress callbacks and the chosen music.
                startPreview(true);
            }
        });
    }

    public final void loadTemplateData() {
        // An empty path shows a toast, while an invalid zip returns silently before any loading
        // dialog is shown.
        if (StringUtils.isEmpty(zipPath)) {
            ToastUtils.鬂輊慒襽("文件路径不能为空");
            return;
        }
        if (!ZipFileUtils.isValidZip(zipPath)) {
            return;
        }
        showLoading("加载中...");
        AeZipUtils.loadAsync(zipPath, new ZipCallback() {
            @Override
            public void onLoaded(final AEZipVO loaded) {
                CrashApp.runSafely(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or a total of zero means nothing usable was parsed, so the
                        // loading dialog closes and the screen finishes.
                        if (loaded == null || loaded.total == 0) {
                            dismissLoading();
                            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("解析失败");
                            finish();
                            return;
                        }
                        zipVo = loaded;
                        // loadAeJsons only starts an async load; initRecyclerViews then builds the
                        // slot list right away from zipVo, and both paths dismiss the loading
                        // dialog.
                        loadAeJsons();
                        //初始化可供修改的视图
                        initRecyclerViews();
                    }
                });
            }
        });
    }

    /**
     * 多选图片、视频后，从空白item开始填充数据
     */
    public final void addMediaToReplaceList(final ArrayList<Media> mediaList) {

        if (replaceAdapter != null) {
            // fillValues takes the current slots and the picked media and returns a new list; the
            // adapter's data is then replaced as a whole rather than patched.
            ArrayList<AeReplaceType> tmpList = AeReplaceHelper.fillValues(replaceAdapter.getData(), mediaList);
            replaceAdapter.clearData();
            replaceAdapter.setData(tmpList);
        }
    }

    public final void loadAeJsons() {
        // Loads the JSON compositions only to read the first one's duration into maxDuration and
        // show it as the end time; the drawables are not kept, and startPreview loads them again.
        List<String> list = zipVo.getJsonPathAry();
        if (list == null || list.size() == 0) {
            dismissLoading();
            return;
        }
        LSOLoadAeJsons.loadAsync(getApplicationContext(), list.toArray(new String[0]), new OnLSOAeJsonLoadedListener() {
            @Override
            public void onCompositionsLoaded(@Nullable LSOAeDrawable[] drawables) {
                if (drawables == null || drawables.length == 0) {
                    dismissLoading();
                    return;
                }
                // Only the first composition sets the duration shown and used to limit music
                // length.
                LSOAeDrawable drawable = drawables[0];
                maxDuration = drawable.getDurationUS();
                endTimeView.setText(TimeFormatUtils.format(maxDuration));
                dismissLoading();
            }
        });
    }

    //计算为空的item数量
    public final int countEmptyItems(List<AeReplaceType> list) {
        int count = 0;
        // Null and empty values both count as empty; e.g. values "a", "", null give 2, and a null
        // or empty list gives 0.
        if (null == list || list.size() == 0) return count;
        for (AeReplaceType node : list) {
            if (TextUtils.isEmpty(node.getValue())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shared entry for preview (true) and export (false): slot values are copied into zipVo, the
     * JSON compositions are reloaded, and once the composition view matches the JSON width and
     * height applyCompositionLayers binds the layers and starts the run.
     */
    public void startPreview(boolean preview) {
        // Until the template has loaded there is neither zipVo nor a slot list to read.
        if (zipVo == null) return;
        // applyValues returning false stops here with a toast asking for material, before any
        // loading dialog is shown.
        if (!AeReplaceHelper.applyValues(replaceAdapter.getData(), zipVo)) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请添加素材");
            return;
        }
        if (null == compositionView) return;
        // A running preview is cancelled so the layers can be rebuilt from scratch.
        if (compositionView.isRunning()) {
            cancelPreview();
        }
        List<String> list = zipVo.getJsonPathAry();
        if (list != null && list.size() > 0) {
            showLoading(preview ? "加载中..." : "准备中...");
            LSOLoadAeJsons.loadAsync(getApplicationContext(), list.toArray(new String[0]), new OnLSOAeJsonLoadedListener() {
                @Override
                public void onCompositionsLoaded(@Nullable final LSOAeDrawable[] drawables) {
                    if (drawables == null || drawables.length == 0) {
                        dismissLoading();
                        return;
                    }
                    AECompositionView.printDrawableInfo(drawables[0]);
                    //并需要设置width,height为json中的高,宽
                    compositionView.setDrawPadSize(drawables[0].getJsonWidth(), drawables[0].getJsonHeight(), new onDrawPadSizeChangedListener() {
                        @Override
                        public void onSizeChanged(int newWidth, int newHeight) {
                            applyCompositionLayers(drawables, preview);
                        }
                    });
                }
            });
        } else {
            ToastUtils.鬂輊慒襽("Json图层加载错误，请重试！");
        }
    }

    /**
     * 绑定图层
     */
    public final void applyCompositionLayers(LSOAeDrawable[] drawables, boolean preview) {
        // Runs inside the draw pad size callback. The NumberFormatException catch covers parseInt
        // on the layer keys: one non-numeric key aborts the rest of the binding and shows a
        // preview failure toast, even on the export path.
        try {
            AEZipVO model = zipVo;
            // bindDrawables links the loaded drawables to zipVo before its layer map is read.
            AeReplaceHelper.bindDrawables(model, drawables);
            Map<String, AELayerVO> layerMap = model.getLayerMap();
            Set<String> keySet = layerMap.keySet();
            // With a background layer, key 1 is the background image and keys 2 to 5 alternate
            // drawable and MV layers; without one every key shifts down by one, so key 1 is the
            // first drawable layer. Keys above the highest supported one only show a toast.
            boolean hasBgLayer = model.isHasBgLayer();
            for (String key : keySet) {
                AELayerVO layer = layerMap.get(key);
                if (layer == null) continue;
                int layerIndex = Integer.parseInt(key);
                int jsonNO = layer.getJsonNO();
                // A jsonNO outside the drawables array gives null, which skips both the drawable
                // layer and the text replacement below for this layer.
                LSOAeDrawable drawable = (jsonNO >= 0 && jsonNO < drawables.length) ? drawables[jsonNO] : null;
                String bgPath = layer.getBgPath();
                String mvColorPath = layer.getMvColorPath();
                String mvMaskPath = layer.getMvMaskPath();
                if (hasBgLayer) {
                    if (layerIndex == 1) {//背景图层
                        try {
                            if (StringUtils.isValidPath(bgPath)) {
                                //背景图必须存在
                                compositionView.addFirstLayer(bgPath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (layerIndex == 2) {//普通图层
                        if (null != drawable) {
                            compositionView.addSecondLayer(drawable);
                        }
                    } else if (layerIndex == 3) {//MV图层
                        // An MV layer needs both the color file and the mask file; if either path
                        // is invalid the layer is left out.
                        if (StringUtils.isValidPath(mvColorPath) && StringUtils.isValidPath(mvMaskPath)) {
                            //添加MV视频需判断
                            compositionView.addThirdLayer(mvColorPath, mvMaskPath);
                        }
                    } else if (layerIndex == 4) {//普通图层
                        if (null != drawable) {
                            compositionView.addForthLayer(drawable);
                        }
                    } else if (layerIndex == 5) {//MV图层
                        if (StringUtils.isValidPath(mvColorPath) && StringUtils.isValidPath(mvMaskPath)) {
                            //添加MV视频需判断
                            compositionView.addFifthLayer(mvColorPath, mvMaskPath);
                        }
                    } else {
                        ToastUtils.鬂輊慒襽(String.format("第%d图层暂时不支持叠加（最多支持五层），敬请期待！！！", layerIndex));
                    }
                } else {
                    if (layerIndex == 1) {//普通图层
                        if (null != drawable) {
                            compositionView.addSecondLayer(drawable);
                        }
                    } else if (layerIndex == 2) {//MV图层
                        if (StringUtils.isValidPath(mvColorPath) && StringUtils.isValidPath(mvMaskPath)) {
                            //添加MV视频需判断
                            compositionView.addThirdLayer(mvColorPath, mvMaskPath);
                        }
                    } else if (layerIndex == 3) {//普通图层
                        if (null != drawable) {
                            compositionView.addForthLayer(drawable);
                        }
                    } else if (layerIndex == 4) {//MV图层
                        if (StringUtils.isValidPath(mvColorPath) && StringUtils.isValidPath(mvMaskPath)) {
                            //添加MV视频需判断
                            compositionView.addFifthLayer(mvColorPath, mvMaskPath);
                        }
                    } else {
                        ToastUtils.鬂輊慒襽(String.format("第%d图层暂时不支持叠加（最多支持五层），敬请期待！！！", layerIndex));
                    }
                }
                //处理JSON的替换内容
                AEReplaceVO jsonReplace = layer.getJsonReplace();
                if (jsonReplace == null) continue;
                List<AEReplaceItemVO> repItems = jsonReplace.getRepItems();
                if (repItems == null || repItems.size() == 0) continue;
                // Text replacement goes to this layer's own drawable, the one its jsonNO picks.
                if (drawable == null) continue;
                List<LSOAeText> textList = drawable.getJsonTexts();
                if (textList == null || textList.size() == 0) continue;
                int tLen = textList.size();
                // Items are matched to texts from the end of the list backwards: with three texts
                // and two items, the first item's path replaces text 2 and the second's replaces
                // text 1; items beyond the number of texts are ignored.
                for (AEReplaceItemVO item : repItems) {
                    tLen--;
                    if (tLen < 0) break;
                    drawable.updateTextWithJsonText(textList.get(tLen).text, item.getPath());
                }
            }
            // Music goes into the composition only for preview; on export it is merged afterwards
            // from audioPath into the finished file.
            if (null != model.getAudioAsset() && preview) {
                //预览时添加选择的音乐
                compositionView.addAeModuleAudio(model.getAudioAsset());
            }
            //设置是否循环播放.
            if (preview) {
                //预览
                compositionView.setPreviewLooping(true);
                //错误监听
                compositionView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int errorCode) {
                        // An error undoes what the run set up: the composition is cancelled, the
                        // loading dialog, keep-screen-on flag and progress bar are cleared, and an
                        // alert is shown.
                        cancelPreview();
                        dismissLoading();
                        clearKeepScreenOn();
                        hideProgress();
                        showAlertDialog(AEMakeUpActivity.this, "执行错误");
                    }
                });
                //渲染进度
                compositionView.setOnLanSongSDKRenderProgressListener(new OnLanSongSDKRenderProgressListener() {
                    @Override
                    public void onLanSongSDKRenderProgress(long presentationTimeUs, int percent) {
                        // Render progress fills the secondary bar; at 99 percent or more the
                        // loading dialog closes and updatePlayState(false) is called, which
                        // resumes the preview if it is still running.
                        progressBar.setSecondaryProgress(percent);
                        updateLoadingMessage("渲染中" + percent + "%");
                        if (percent >= 99) {
                            dismissLoading();
                            clearKeepScreenOn();
                            updatePlayState(false);
                        }
                    }
                });
                //预览进度
                compositionView.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
                    @Override
                    public void onLanSongSDKProgress(long presentationTimeUs, int percent) {
                        // Playback position in microseconds drives the start label, and the
                        // percent drives the primary progress.
                        startTimeView.setText(TimeFormatUtils.format(presentationTimeUs));
                        progressBar.setProgress(percent);
                    }
                });
                // Playback starts only if the layout is valid; on success the bar resets to zero,
                // the end label shows the composition's own duration and the button shows pause.
                boolean ret = compositionView.isLayoutValid();
                if (ret) {
                    ret = compositionView.startPreview();
                }
                if (ret) {
                    setKeepScreenOn();
                    updatePlayState(true);
                    progressBar.setProgress(0);
                    startTimeView.setText(TimeFormatUtils.format(0L));
                    endTimeView.setText(TimeFormatUtils.format(compositionView.getAeDurationUs()));
                    playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_pause_ae));
                } else {
                    dismissLoading();
                    hideProgress();
                    showAlertDialog(this, "预览开启失败");
                }
            } else {
                //导出
                //错误监听
                compositionView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int errorCode) {
                        cancelPreview();
                        dismissLoading();
                        clearKeepScreenOn();
                        hideProgress();
                        showAlertDialog(AEMakeUpActivity.this, "执行错误");
                    }
                });
                //导出
                compositionView.setOnLanSongSDKExportProgressListener(new OnLanSongSDKExportProgressListener() {
                    @Override
                    public void onLanSongSDKExportProgress(long presentationTimeUs, int percent) {
                        updateLoadingMessage("导出中" + percent + "%");
                    }
                });
                //导出完成
                compositionView.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
                    @Override
                    public void onLanSongSDKCompleted(final String mp4Path) {
                        // On completion the run is cancelled and keep-screen-on cleared; if the
                        // file exists and music was chosen, ExportManager merges audioPath into it
                        // and the result screen gets the merged path, otherwise it gets mp4Path
                        // directly, and this activity finishes after the hand-off.
                        cancelPreview();
                        clearKeepScreenOn();
                        playButton.setImageDrawable(ContextCompat.getDrawable(AEMakeUpActivity.this, R.drawable.icon_play_ae));
                        if (FileUtils.exists(mp4Path)) {
                            if (!TextUtils.isEmpty(audioPath)) {
                                ExportManager.getInstance().export(mp4Path, audioPath, new ExportCallback() {
                                    @Override
                                    public void onProgress(int progress, int total) {
                                        updateLoadingMessage("导出中" + progress + "%");
                                    }

                                    @Override
                                    public void onSuccess(String path) {
                                        dismissLoading();
                                        AeExportResultActivity.start(AEMakeUpActivity.this, path);
                                        finish();
                                    }
                                });
                            } else {
                                dismissLoading();
                                AeExportResultActivity.start(AEMakeUpActivity.this, mp4Path);
                                finish();
                            }
                        } else {
                            // A missing output file keeps the user on this screen with a toast.
                            dismissLoading();
                            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("导出失败,目标文件不存在,请重试 ");
                        }
                    }
                });
                // Export also calls startPreview before startExport; only when both succeed is the
                // screen kept on.
                boolean ret = compositionView.isLayoutValid();
                if (ret) {
                    ret = compositionView.startPreview();
                }
                if (ret) {
                    ret = compositionView.startExport();
                    if (!ret) {
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("导出执行失败,请查看打印信息.");
                        dismissLoading();
                    } else {
                        setKeepScreenOn();
                    }
                } else {
                    dismissLoading();
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("导出失败");
                }
            }
        } catch (NumberFormatException e) {
            dismissLoading();
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("预览失败");
            e.printStackTrace();
        }
    }

    /**
     * Three cases: with nothing running it starts a fresh preview through startPreview(true);
     * while running, true pauses and false resumes, and the icon is set to match.
     */
    public final void updatePlayState(boolean playing) {
        if (compositionView == null) return;
        if (!compositionView.isRunning()) {
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_play_ae));
            startPreview(true);
        } else if (playing) {
            compositionView.pausePreview();
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_play_ae));
        } else {
            compositionView.resumePreview();
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_pause_ae));
        }
    }

    /**
     * Writes the result into currentReplace, using the request code as its new type, then stores
     * it back at selectedIndex and refreshes that row; an empty value, no adapter or no clicked
     * slot leaves the list unchanged.
     */
    public final void updateReplaceItem(int updateType, String value, int mediaType){
        if(TextUtils.isEmpty(value)) return;
        if(null == replaceAdapter) return;
        if(null == currentReplace) return;
        currentReplace.setType(updateType);
        currentReplace.setMediaType(mediaType);
        currentReplace.setValue(value);
        List<AeReplaceType> list = replaceAdapter.getData();
        // The write is skipped when selectedIndex is no longer inside the current list.
        if (list.size() > selectedIndex) {
            list.set(selectedIndex, currentReplace);
            replaceAdapter.getAdapter().notifyItemChanged(selectedIndex);
        }
    }
}

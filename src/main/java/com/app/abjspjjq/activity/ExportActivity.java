/*
 * Runs one video edit on a background thread, shows its progress, and then opens the result screen
 * or a failure dialog. onCreate reads the ExportParameterBean extra, creates a VideoEditor with
 * this activity as its progress listener, and calls startExport. startExport picks the operation
 * from the bean's title id, stores the produced path in outputPath (or tempPath for audio
 * extraction), and posts the outcome back to the UI thread. The editor and both path fields are
 * shared by the worker thread, the progress callback and the back-press cancel, which the final UI
 * step detects through isFinishing.
 */
package com.app.abjspjjq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.LogUtils;
import com.app.aereplace.MediaScanner;
import com.app.aereplace.R;
import com.app.aereplace.VideoEditUtil;
import com.app.aereplace.VipConfigHelper;
import com.app.vedit.bean.ExportParameterBean;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.gastudio.gabottleloading.library.GABottleLoadingView;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.nil.sdk.ui.BaseAppCompatActivity;

public class ExportActivity extends BaseAppCompatActivity implements onVideoEditorProgressListener {

    @BindView(R.id.gaBottleLoadingView)
    public GABottleLoadingView gaBottleLoadingView;
    @BindView(R.id.tvProgress)
    public TextView tvProgress;

    /**
     * Created in onCreate before startExport, so the worker, onProgress and the back-press cancel
     * all act on the same instance.
     */
    public VideoEditor editor = null;
    /**
     * Holds the result of every operation except audio extraction; a null value after the worker
     * ends counts as failure unless tempPath was set.
     */
    public String outputPath = null;
    /**
     * Set only by the audio extraction case, where outputPath stays null; a non-null tempPath
     * alone counts as success.
     */
    public String tempPath = null;
    public ExportParameterBean exportParams;

    /**
     * The bean travels as a Serializable extra under "exportParameterBean", the key onCreate reads
     * back; the launch goes through ActivityLauncher, so the activity argument only serves as the
     * Intent's context.
     */
    public static void start(Activity activity, ExportParameterBean exportParameterBean) {
        Intent intent = new Intent(activity, ExportActivity.class);
        intent.putExtra("exportParameterBean", exportParameterBean);
        ActivityLauncher.launch(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: only the confirm button cancels and finishes, while the
        // cancel button just closes the dialog and the export continues.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("中断导出")
                .setContentText("当前正在导出视频，确定中断吗？")
                .setConfirmText("中断")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Stops the running edit on the shared editor; when the worker's UI
                        // callback runs afterwards, isFinishing is true, so neither the error
                        // dialog nor the result screen appears.
                        editor.cancel();
                        finish();
                    }
                })
                .setCancelText("取消")
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427363);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The bean must be present, because startExport dereferences it right away in the worker.
        exportParams = (ExportParameterBean) getIntent().getSerializableExtra("exportParameterBean");
        editor = new VideoEditor();
        // Registered before startExport so that progress from the very first edit reaches
        // onProgress.
        editor.setOnProgressListener(this);
        // The export starts as soon as the screen is created, with no separate start action.
        startExport();

    }

    @Override
    public void onProgress(VideoEditor v, int percent) {
        LogUtils.log("正在处理中..." + String.valueOf(percent) + "%");
        // The percent is shown unchanged, so 42 displays as "42%".
        tvProgress.setText(String.valueOf(percent) + "%");
        // Only exactly 100 reaches this branch; outputPath may still be null when it is logged,
        // because the worker assigns it only after the edit call returns.
        if (percent == 100) {
            gaBottleLoadingView.晖褉詾虀斀怿脨孾();
            LogUtils.log(outputPath);
        }
    }

    public final void startExport() {
        gaBottleLoadingView.匼漦();
        // The edit call blocks until it finishes, so it runs off the UI thread, and the outcome
        // comes back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                // the title string resource id selects the edit operation
                switch (exportParams.getTitle()) {
                    case 2131689838:
                        outputPath = VideoEditUtil.trim(editor, exportParams.getMediaInfo().filePath, exportParams.getTimeBegin(), exportParams.getTimeEnd());
                        break;
                    case 2131689950:
                        outputPath = VideoEditUtil.scale(editor, exportParams.getMediaInfo().filePath, exportParams.getScaleWidth(), exportParams.getScaleHeight());
                        break;
                    case 2131689516:
                        outputPath = VideoEditUtil.addAudio(editor, exportParams.getMediaInfo().filePath, exportParams.getAudioSrc());
                        break;
                    case 2131689517:
                        outputPath = VideoEditUtil.addLogo(editor, exportParams.getMediaInfo().filePath, exportParams.getLogoImgPath(), exportParams.getCutX(), exportParams.getCutY(), exportParams.getCutWidth(), exportParams.getCutHeight());
                        break;
                    case 2131689864:
                        tempPath = VideoEditUtil.extractAudio(editor, exportParams.getMediaInfo().filePath);
                        break;
                    case 2131689901:
                        outputPath = VideoEditUtil.merge(editor, exportParams.getVideos());
                        break;
                    case 2131689839:
                        outputPath = VideoEditUtil.crop(editor, exportParams.getMediaInfo().filePath, exportParams.getCutWidth(), exportParams.getCutHeight(), exportParams.getCutX(), exportParams.getCutY());
                        break;
                    case 2131689822:
                        outputPath = VideoEditUtil.cut(editor, exportParams.getMediaInfo().filePath, exportParams.getCutX(), exportParams.getCutY(), exportParams.getCutWidth(), exportParams.getCutHeight());
                        break;
                    case 2131689948:
                        // A value of 1 rotates clockwise and 2 counterclockwise; any other value
                        // runs nothing and leaves outputPath null, so the failure dialog appears.
                        if (exportParams.getRotate() == 1) {
                            outputPath = editor.executeVideoRotate90Clockwise(exportParams.getMediaInfo().filePath);
                        } else if (exportParams.getRotate() == 2) {
                            outputPath = editor.executeVideoRotate90CounterClockwise(exportParams.getMediaInfo().filePath);
                        }
                        break;
                    case 2131689884:
                        outputPath = editor.executeVideoRotateHorizontally(exportParams.getMediaInfo().filePath);
                        break;
                    case 2131690038:
                        outputPath = editor.executeVideoRotateVertically(exportParams.getMediaInfo().filePath);
                        break;
                    case 2131689833:
                        outputPath = VideoEditUtil.compress(editor, exportParams.getMediaInfo().filePath, exportParams.getCompressRate());
                        break;
                    case 2131689958:
                        outputPath = editor.executeAdjustVideoSpeed(exportParams.getMediaInfo().filePath, exportParams.getSpeed());
                        break;
                    case 2131689947:
                        outputPath = editor.executeVideoReverse(exportParams.getMediaInfo().filePath);
                        break;
                    // An unmatched title id runs no edit and leaves both paths null, which leads
                    // to the failure dialog.
                    default:
                        break;
                }
                LogUtils.log(outputPath);
                // getString needs the title to be a valid string resource id; otherwise it throws
                // on the worker thread.
                LogUtils.log(getString(exportParams.getTitle()) + "\n" + exportParams);
                // Dialogs and activity starts must happen on the main thread, so the outcome is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs only one non-null path; for example, audio extraction sets
                        // tempPath and leaves outputPath null.
                        if (outputPath == null && tempPath == null) {
                            // A confirmed interrupt has already closed the screen: no dialog on it.
                            if (isFinishing()) return;
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("导出失败")
                                    .setContentText("导出视频失败，该视频编码暂不兼容，您可以向我们反馈，我们会即时修复")
                                    .setCancelText("知道了")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // Both paths go to the scanner even though, for a given operation, one
                            // of them is usually null.
                            MediaScanner.scanFile(getApplication(), outputPath);
                            MediaScanner.scanFile(getApplication(), tempPath);
                            // The remaining export count drops only for a VIP function when the
                            // user is not VIP and the pay switch is on; this happens before the
                            // isFinishing check, so it also applies after an interrupt.
                            if (exportParams.isVIPFunction()) {
                                if (!VipConfigHelper.isVip(getApplication()) && VipConfigHelper.getAppConfig(getActivity()).isPaySwitch()) {
                                    VipConfigHelper.reduceExportResidualTimes();
                                }
                            }
                            // The result screen gets the operation's title text plus both paths,
                            // one of which may be null; after a confirmed interrupt it stays shut.
                            if (isFinishing()) return;
                            SucExportActivity.start(ExportActivity.this, getString(exportParams.getTitle()), outputPath, tempPath);
                            // Finishing here means going back from the result screen skips this
                            // one.
                            finish();
                        }
                    }
                });

            }
        }.start();
    }
}

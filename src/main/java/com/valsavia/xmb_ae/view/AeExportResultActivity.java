/*
 * Shows an exported video. It reads the path from the "data" extra and closes early if the path is
 * empty or the file is gone. Otherwise it wires back, delete, share, open and copy actions to that
 * one path. It then passes the file to MediaScanner and parses it with MediaInfo. If parsing
 * works, three text rows show duration, size and location, and a thumbnail fills the cover; if
 * not, the screen closes. All handlers share the videoPath field, which is set at the start of
 * initViews.
 */
package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.FileUtils;
import com.app.aereplace.FileTypeUtils;
import com.app.aereplace.MediaScanner;
import com.blankj.utilcode.util.ToastUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;

import java.io.File;

/**
 * The layout id goes to BaseActivity through the constructor, and all screen setup is done in the
 * overridden initViews.
 */
public class AeExportResultActivity extends BaseActivity {

    /**
     * Set once in initViews from the launching Intent; the delete, share, open and copy handlers
     * all read this field when they fire.
     */
    public String videoPath;

    public AeExportResultActivity() {
        super(R.layout.activity_ae_export_result);
    }

    /**
     * The path is stored under the "data" key that initViews reads back. The activity argument
     * only supplies the Context for the Intent, and ActivityLauncher performs the launch.
     */
    public static void start(Activity activity ,String path){
        Intent intent = new Intent(activity,AeExportResultActivity.class);
        intent.putExtra("data",path);
        ActivityLauncher.launch(intent);
    }

    @Override
    public void initViews() {
        videoPath = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(videoPath)){
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("导出失败");
            finish();
            return;
        }

        // A non-empty path can still name a file that no longer exists, so existence is checked
        // separately and handled the same way.
        if (!FileUtils.isExists(videoPath)){
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("导出失败");
            finish();
            return;
        }

        // 返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 删除
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AeExportResultActivity.this)
                        .setTitle("提示")
                        .setMessage("是否确定删除当前作品").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion and closing happen only after the user confirms in the dialog;
                        // the videoPath field itself keeps its old value.
                        FileUtils.deleteFile(videoPath);
                        finish();
                    }
                }).show();

            }
        });

        // 分享
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoPath)) return;
                FileTypeUtils.shareFile(new File(videoPath));
            }
        });


        ImageView ivCover = findViewById(R.id.iv_cover);
        View coverTag = findViewById(R.id.iv_cover_tag);
        // 封面
        coverTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoPath)) return;
                FileTypeUtils.openWith(new File(videoPath));
            }
        });
        // 视频信息
        final TextView tvVideoInfo1 = (TextView) findViewById(R.id.tv_video_info_1);
        final TextView tvVideoInfo2 = (TextView) findViewById(R.id.tv_video_info_2);
        final TextView tvVideoInfo3 = (TextView) findViewById(R.id.tv_video_info_3);

        //  复制
        tvVideoInfo3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This is the android.text ClipboardManager, whose setText stores the path as
                // plain text. The call after the null check runs even when no clipboard service
                // was returned.
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(videoPath);
                }
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("复制成功!");

                // Returning false leaves the long press unconsumed, so the view's default
                // long-click handling can still run after the copy.
                return false;
            }
        });

        if (!TextUtils.isEmpty(videoPath)) {
            // The file goes to MediaScanner before MediaInfo parses it. prepare() must succeed for
            // any info row or the cover to be filled; otherwise the else branch closes the screen.
            MediaScanner.scanFile(getApplication(), videoPath);
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            final boolean isRead = mediaInfo.prepare();
            if (isRead) {
                // Duration is rounded to one decimal by scaling by 10, rounding and dividing back:
                // 12.345 becomes 123.45, rounds to 123, and shows as 12.3. Spans start at index 5
                // because the label before the value is five characters, so only the value is
                // coloured and enlarged.
                SpannableString spannableString = new SpannableString("视频时长：" + (double) Math.round(mediaInfo.vDuration * 10) / 10 + "秒");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#70AFCE"));
                spannableString.setSpan(span, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.1f), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 利用RelativeSizeSpan调整文字大小
                tvVideoInfo1.setText(spannableString);

                // Built like the duration row: the five-character label stays plain, and the size
                // text from FileUtils.getFileSize gets the colour and 1.1x size.
                SpannableString spannableString2 = new SpannableString("视频大小：" + FileUtils.getFileSize(videoPath));
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#70AFCE"));
                spannableString2.setSpan(span2, 5, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new RelativeSizeSpan(1.1f), 5, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 利用RelativeSizeSpan调整文字大小
                tvVideoInfo2.setText(spannableString2);

                // Shows the full path, which is the same string the long-press handler on this row
                // copies.
                SpannableString spannableString3 = new SpannableString("视频位置：" + videoPath);
                ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#70AFCE"));
                spannableString3.setSpan(span3, 5, spannableString3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString3.setSpan(new RelativeSizeSpan(1.1f), 5, spannableString3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 利用RelativeSizeSpan调整文字大小
                tvVideoInfo3.setText(spannableString3);

                // A null result leaves whatever image the layout set.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    ivCover.setImageBitmap(bitmap);
                }
            } else {
                // Reached when MediaInfo cannot parse the file. The screen closes even though the
                // file exists and was already passed to MediaScanner.
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("抱歉,暂时不支持当前视频格式");
                finish();
            }
        }
    }


}

/*
 * Shows the result of an export. start packs the title and the two paths into the intent, and
 * onCreate reads them back, lists each non-empty path with its file size, and wires the open and
 * done buttons.
 */
package com.app.abjspjjq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import com.app.aereplace.R;
import com.app.aereplace.FileTypeUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;

import java.io.File;

/**
 * 导出成功页：显示所用工具、导出文件的位置和大小，可直接打开导出的文件
 */
public class SucExportActivity extends BaseAppCompatActivity {
    public String outputPath;
    public String tempPath;

    /**
     * One of the two paths may be null: outputPath is the edited video, tempPath the extracted
     * audio.
     */
    public static void start(Activity activity, String title, String outputPath, String tempPath) {
        Intent intent = new Intent(activity, SucExportActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("outputPath", outputPath);
        intent.putExtra("tempPath", tempPath);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suc_export);
        setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        outputPath = getIntent().getStringExtra("outputPath");
        tempPath = getIntent().getStringExtra("tempPath");
        setTitle(title);
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        StringBuilder paths = new StringBuilder();
        // A newline goes only between entries, so one video and one audio give two lines, each
        // path followed by its size in full-width parentheses; a file that does not exist shows a
        // size of 0.
        for (String path : new String[]{outputPath, tempPath}) {
            if (!TextUtils.isEmpty(path)) {
                paths.append(paths.length() == 0 ? "" : "\n").append(path)
                        .append("（").append(Formatter.formatFileSize(this, new File(path).length())).append("）");
            }
        }
        ((TextView) findViewById(R.id.tv_path)).setText(paths);

        // Opens the edited video when there is one, else the extracted audio.
        findViewById(R.id.tv_open).setOnClickListener(v ->
                FileTypeUtils.openWith(new File(TextUtils.isEmpty(outputPath) ? tempPath : outputPath)));
        // Done only closes this screen.
        findViewById(R.id.tv_done).setOnClickListener(v -> finish());
    }
}

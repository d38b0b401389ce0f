// Stand-in for dmcbig mediapicker's PickerActivity: lists the images and/or videos on external storage (newest
// first), lets the user pick up to max_select_count files no larger than max_select_size each, and returns them
// with result code 19901026 under "select_result", in the order they were ticked. Plain UI built in code.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PickerActivity extends Activity {
    public static final String SELECT_MODE = "select_mode", MAX_SELECT_COUNT = "max_select_count",
            MAX_SELECT_SIZE = "max_select_size", EXTRA_RESULT = "select_result";
    public static final int PICKER_IMAGE = 100, PICKER_IMAGE_VIDEO = 101, PICKER_VIDEO = 102;
    public static final int RESULT_CODE = 19901026;
    public static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};
    public static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".mov", ".webm", ".avi", ".flv"};

    public int mode, maxCount;
    public long maxSize;
    public List<Media> medias = new ArrayList<>();
    /** the ticked rows, in the order they were ticked */
    public List<Integer> ticked = new ArrayList<>();
    public ListView listView;
    public Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(SELECT_MODE, PICKER_IMAGE_VIDEO);
        maxCount = getIntent().getIntExtra(MAX_SELECT_COUNT, 40);
        maxSize = getIntent().getLongExtra(MAX_SELECT_SIZE, 188743680L);
        // Finds files by walking external storage on the main thread and matching name extensions,
        // skipping folders whose names start with a dot; the library queries the MediaStore in the
        // background and shows a grid of thumbnails, not this plain list of names and sizes.
        scan(Environment.getExternalStorageDirectory());
        Collections.sort(medias, (a, b) -> Long.compare(b.time, a.time));

        List<String> rows = new ArrayList<>();
        for (Media m : medias) rows.add(m.name + "  (" + Formatter.formatFileSize(this, m.size) + ")");
        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position)) {
                if (medias.get(position).size > maxSize) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(this, "文件超过" + Formatter.formatFileSize(this, maxSize), Toast.LENGTH_SHORT).show();
                } else if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
            }
            ticked.remove(Integer.valueOf(position));
            if (listView.isItemChecked(position)) ticked.add(position);
            updateDone();
        });
        done = new Button(this);
        done.setOnClickListener(v -> finishWithResult());
        updateDone();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public void updateDone() {
        done.setText("完成(" + listView.getCheckedItemCount() + "/" + maxCount + ")");
    }

    public void finishWithResult() {
        ArrayList<Media> picked = new ArrayList<>();
        for (int position : ticked) picked.add(medias.get(position));
        setResult(RESULT_CODE, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, picked));
        finish();
    }

    public void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) scan(f);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            int type = mode != PICKER_VIDEO && endsWith(name, IMAGE_EXT) ? Media.MEDIA_TYPE_IMAGE
                    : mode != PICKER_IMAGE && endsWith(name, VIDEO_EXT) ? Media.MEDIA_TYPE_VIDEO : 0;
            if (type != 0) medias.add(new Media(f.getAbsolutePath(), f.getName(), f.lastModified(), type, f.length()));
        }
    }

    public static boolean endsWith(String name, String[] extensions) {
        for (String ext : extensions) if (name.endsWith(ext)) return true;
        return false;
    }
}

/*
 * Gathers video files from fixed folders of other apps on external storage. Each method passes a
 * directory path and a FileFilter to FileUtils.listFiles. The douyin method instead reads several
 * relative paths from the app config and merges what each returns.
 */
package com.app.aereplace;

import android.os.Environment;
import android.text.TextUtils;

import com.app.abjspjjq.bean.AppConfigVO;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class MediaFileFinder {

    public static List<File> listWeixinVideos() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/WeiXin";
        return FileUtils.listFiles(path, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Keeps only non-empty files that are not directories and whose name ends with
                // mp4.
                if (pathname.length() == 0) {
                    return false;
                }
                if (pathname.isDirectory()) {
                    return false;
                }
                if (pathname.getName().endsWith("mp4")) {
                    return true;
                }
                return false;
            }
        }, true);
    }

    public static List<File> listQqVideos() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo";
        return FileUtils.listFiles(path, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Decides by FileUtils.getFileType rather than by the name, and a null or empty
                // type rejects the file.
                String type = FileUtils.getFileType(pathname);
                if (TextUtils.isEmpty(type)) {
                    return false;
                }
                if (type.contains("mp4")) {
                    return true;
                }
                return false;
            }
        }, true);
    }

    public static List<File> listDouyinVideos() {
        AppConfigVO appConfig = VipConfigHelper.getAppConfig(MyApp.appContext);
        String[] douyinPaths = appConfig.getDouyinPaths();
        List<File> douyinFiles = new ArrayList<>();
        // Each configured path is appended to the storage root, and a null listing for one path is
        // skipped so the others still count.
        for (String douyinPath : douyinPaths) {
            List<File> files = FileUtils.listFiles(StorageHelper.getRootPath() +
                    douyinPath, new LargeFileFilter(), false);
            if (files != null) {
                douyinFiles.addAll(files);
            }
        }
        return douyinFiles;
    }

    public static class LargeFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Accepts files strictly larger than 102400 bytes, so a file of exactly 100 KiB is
            // rejected.
            return pathname.length() > 100 * 1024;
        }
    }

    public static List<File> listTaobaoCache() {
        String path = StorageHelper.getRootPath() + "/Android/data/com.taobao.taobao/cache/video-cache";
        return FileUtils.listFiles(path, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Same 102400-byte threshold as LargeFileFilter, written inline.
                return pathname.length() > 100 * 1024;
            }
        }, false);
    }
}

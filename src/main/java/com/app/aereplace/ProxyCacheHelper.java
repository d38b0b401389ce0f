/*
 * Keeps a disk cache of remote videos under video-cache in the app's cache directory. getProxyUrl
 * returns the cached file's path once it exists; otherwise it returns the url and starts a
 * background OkHttp download. A download writes to a .download file and renames it only when
 * complete, so only whole files are ever returned. The downloading set, guarded by the instance
 * lock, stops the same url from being fetched twice at once.
 */
package com.app.aereplace;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Caches remote videos on disk: a url is played from its cached copy once that has been fully
 * downloaded, and from the network meanwhile, while a background download fills the cache.
 */
public class ProxyCacheHelper {
    public static ProxyCacheHelper instance;

    public final File cacheDir;
    public final OkHttpClient client = new OkHttpClient();
    public final Set<String> downloading = new HashSet<>();

    public ProxyCacheHelper(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ProxyCacheHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyCacheHelper(new File(context.getApplicationContext().getCacheDir(), "video-cache"));
        }
        return instance;
    }

    /**
     * The cached file's path when there is one, else the url itself (and its download starts).
     */
    public String getProxyUrl(String url) {
        // Local paths and other strings that don't start with http pass through untouched.
        if (StringUtils.isEmpty(url) || !url.startsWith("http")) return url;
        File cached = cacheFile(url);
        if (cached.isFile()) return cached.getAbsolutePath();
        download(url, cached);
        return url;
    }

    public final File cacheFile(String url) {
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return new File(cacheDir, PathUtils.getBaseName(url) + extension);
    }

    public final synchronized void download(final String url, final File target) {
        // add returns false when the url is already downloading.
        if (!downloading.add(url)) return;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(target.getPath() + ".download");
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        cacheDir.mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                            FileUtils.copyStream(in, out);
                        }
                        // The rename happens only after a full copy, so a failed copy never leaves
                        // a file that getProxyUrl would take as cached.
                        part.renameTo(target);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Removes the partial file after a failure; after a successful rename it no
                    // longer exists. Clearing the url lets a later getProxyUrl retry.
                    part.delete();
                    response.close();
                    finished(url);
                }
            }
        });
    }

    public final synchronized void finished(String url) {
        downloading.remove(url);
    }
}

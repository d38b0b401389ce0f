/*
 * Persists Serializable objects and bitmaps under a folder, one file per key. Each file holds an
 * 8-byte expiry time in milliseconds (0 for none) and a 1-byte kind, followed by Java-serialized
 * bytes or a PNG. Instances are shared per absolute folder path through open, and reads and writes
 * on one instance are synchronized. get checks the expiry on each read and deletes a stale file,
 * and a failed write deletes its partial file.
 */
package com.app.aereplace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache of objects and bitmaps, one file per key, each with an optional lifetime in seconds.
 * {@link #getInstance(Context)} is the cache in the app's cache folder; {@link AppInfo} keeps its
 * values in another folder through {@link #open(File)}.
 */
public class ThumbnailCache {
    /**
     * Keyed by absolute path, so two File objects for the same folder give one instance and
     * therefore one lock.
     */
    public static final Map<String, ThumbnailCache> caches = new HashMap<>();
    public static final byte KIND_OBJECT = 0;
    public static final byte KIND_BITMAP = 1;

    public final File dir;

    public ThumbnailCache(File dir) {
        this.dir = dir;
    }

    public static ThumbnailCache getInstance(Context context) {
        return open(new File(context.getApplicationContext().getCacheDir(), "ThumbnailCache"));
    }

    public static ThumbnailCache getCache(Context context) {
        return getInstance(context);
    }

    public static synchronized ThumbnailCache open(File dir) {
        ThumbnailCache cache = caches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ThumbnailCache(dir);
            caches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * Kept for good.
     */
    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * Kept for the given seconds; 0 or less keeps it for good. A null value removes the key.
     */
    public synchronized void put(String key, Serializable value, int seconds) {
        if (value == null) {
            remove(key);
            return;
        }
        // openWrite has already written the header. Try-with-resources closes the outer stream,
        // which flushes the buffered bytes to the file.
        try (DataOutputStream out = openWrite(key, seconds, KIND_OBJECT)) {
            ObjectOutputStream objects = new ObjectOutputStream(out);
            objects.writeObject(value);
            objects.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the file after a failure keeps a header-only or truncated file from being
            // read back.
            remove(key);
        }
    }

    public synchronized void put(String key, Bitmap bitmap, int seconds) {
        if (bitmap == null) {
            remove(key);
            return;
        }
        try (DataOutputStream out = openWrite(key, seconds, KIND_BITMAP)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            remove(key);
        }
    }

    /**
     * The stored object or bitmap, or null when the key is missing, expired or unreadable.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            long expiresAt = in.readLong();
            // Example: put with 60 seconds at time T stores T+60000, so a get after T+60000 ms
            // deletes the file and returns null.
            if (expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
                in.close();
                file.delete();
                return null;
            }
            if (in.readByte() == KIND_BITMAP) {
                // The cast is unchecked, so a caller expecting another type than the one stored
                // gets a ClassCastException at its own call site, outside this catch.
                return (T) BitmapFactory.decodeStream(in);
            }
            return (T) new ObjectInputStream(in).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    public final DataOutputStream openWrite(String key, int seconds, byte kind) throws IOException {
        dir.mkdirs();
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileOf(key))));
        // seconds * 1000L is computed as a long, so large lifetimes do not overflow int
        // arithmetic.
        out.writeLong(seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0);
        out.writeByte(kind);
        return out;
    }

    public final File fileOf(String key) {
        return new File(dir, PathUtils.getBaseName(key));
    }
}

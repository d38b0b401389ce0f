/*
 * Wraps one MediaPlayer behind a process-wide singleton for playing audio files by path. load
 * creates the player on first use, pauses and resets it, points it at the file's descriptor and
 * prepares it synchronously. play, pause, seekTo and the getters then act on that player and do
 * nothing or return 0 while it is null. release stops and frees the player and clears the fields,
 * and the next load then builds a fresh one.
 */
package com.app.aereplace;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SharedAudioPlayer {


    public MediaPlayer player;


    public AssetManager assetManager;
    public AssetFileDescriptor fileDescriptor;

    public volatile static SharedAudioPlayer instance;


    public static SharedAudioPlayer getInstance() {
        // The holder's static field is created when InstanceHolder is first initialised, so this
        // lock only guards copying that same object into instance.
        if (instance == null) {
            synchronized (SharedAudioPlayer.class) {
                if (null == instance)
                    instance = InstanceHolder.getInstance();
            }
        }
        return instance;
    }

    public void play() throws Exception {
        // Before any load, or after release, player is null and this does nothing.
        if (player == null) return;

        // Checking isPlaying first means repeated calls don't restart playback.
        if (!player.isPlaying()) {
            player.start();

        }

    }


    public void pause() throws Exception {
        if (player == null) return;

        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 加载数据
     *
     * @param assetPath 音频文件绝对路径
     */
    public SharedAudioPlayer load(String assetPath, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnPreparedListener onPreparedLis) {
        FileInputStream is = null;
        try {
            // The player is reused across loads. Only the first load, or the first after release,
            // builds one.
            if (player == null) {
                player = createMediaPlayer(AppContext.getContext());
            }
            // pause and prepare are declared to throw. Any exception in this block ends in the
            // catch, and load then returns null.
            pause();
            if (listener != null) {
                // A null listener leaves any completion listener from an earlier load in place.
                player.setOnCompletionListener(listener);
            }
            // reset returns the player to the idle state that setDataSource needs, so it must come
            // before setDataSource.
            reset();

            is = new FileInputStream(new File(assetPath));
            player.setDataSource(is.getFD());

            // prepare blocks until the file is ready, so duration and position can be read as soon
            // as load returns.
            prepare();
            if (onPreparedLis != null) {
                player.setOnPreparedListener(onPreparedLis);
            }
            // Returns the static singleton field. When load is reached through getInstance, that
            // is the same object as this.
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds a new MediaPlayer. On KitKat and later it also tries, by reflection, to attach a
     * SubtitleController whose mHandler is set to a Handler made on the calling thread. Any
     * reflective failure is logged, and the player is returned without the controller.
     */
    public final MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mp = new MediaPlayer();
        // 通过反射为 MediaPlayer 设置带 Handler 的 SubtitleController
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String timerClassName;
            final String subtitleControllerClassName;
            final String anchorClassName;
            final String subtitleControllerlistenerClassName;
            timerClassName = "android.media.MediaTimeProvider";
            subtitleControllerClassName = "android.media.SubtitleController";
            anchorClassName = "android.media.SubtitleController$Anchor";
            subtitleControllerlistenerClassName = "android.media.SubtitleController$Listener";

            try {
                Class<?> mtp = Class.forName(timerClassName);
                Class<?> sc = Class.forName(subtitleControllerClassName);

                Class<?> anchor = Class.forName(anchorClassName);
                Class<?> stl = Class.forName(subtitleControllerlistenerClassName);
                Constructor<?> scc = sc.getConstructor(Context.class, mtp, stl);

                // The time provider and listener are passed as null. Only the controller object is
                // needed for attaching.
                Object subtitleInstance = scc.newInstance(context, null, null);
                Field f = sc.getDeclaredField("mHandler");

                f.setAccessible(true);
                try {
                    // new Handler() binds to the calling thread's Looper and throws if that thread
                    // has none. The outer catch then logs it.
                    f.set(subtitleInstance, new Handler());
                } catch (IllegalAccessException e) {
                    // The finally block still restores the accessibility flag before this return.
                    return mp;
                } finally {
                    f.setAccessible(false);
                }

                Method setsubtitleanchor = mp.getClass().getMethod("setSubtitleAnchor", sc, anchor);
                // The anchor is passed as null, so only the controller is attached.
                setsubtitleanchor.invoke(mp, subtitleInstance, null);
            } catch (Exception ex) {
                LogUtils.log("getMediaPlayer crash ," + "exception = " + ex);
            }
        }
        return mp;
    }

    /**
     * 重置播放器，异常仅打印
     */
    public void reset() {
        try {
            if (player == null) return;
            player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变当前播放位置
     */
    public void seekTo(int i) {
        try {
            if (player == null) return;
            // Position is in milliseconds. Errors such as a call in an invalid player state are
            // printed, not thrown.
            player.seekTo(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回音频文件的时常
     */
    public int getDuration() {
        try {
            // Returns 0 milliseconds both when nothing is loaded and on error.
            if (player == null) return 0;
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            // Clearing player makes play, pause and the getters no-ops until the next load creates
            // a fresh player.
            player = null;
        }

        if (assetManager != null) {
            assetManager = null;
        }
        if (fileDescriptor != null) {
            fileDescriptor = null;
        }
    }


    /**
     * 加载音频并监听准备完成
     */
    public SharedAudioPlayer loadAndListen(String assetPath, MediaPlayer.OnPreparedListener listener) {
        // Passes a null completion listener, so any listener from an earlier load stays set.
        return load(assetPath, null, listener);
    }

    public void prepare() throws Exception {
        if (player == null) return;
        player.prepare();
    }


    public int getPosition() {
        try {
            // Returns 0 when nothing is loaded or the call fails.
            if (player == null) return 0;
            return player.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static class InstanceHolder {
        /**
         * Built under the JVM's class-initialisation lock the first time InstanceHolder is used.
         */
        public static final SharedAudioPlayer instance = new SharedAudioPlayer();

        public static SharedAudioPlayer getInstance() {
            return instance;
        }
    }


}

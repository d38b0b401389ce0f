package com.app.aereplace;

import android.content.Context;

import com.app.file.util.bean.Music;
import com.valsavia.xmb_ae.bean.VoiceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The music on the device (found by {@link VoiceRepository}) for the edit tools' audio picker.
 */
public class MusicLoader {
    public static MusicLoader instance;
    public final Context context;

    public MusicLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MusicLoader(context);
        }
        return instance;
    }

    /**
     * Each with its file name, path and size in bytes.
     */
    public List<Music> loadMusic() {
        List<Music> musics = new ArrayList<>();
        for (VoiceBean voice : VoiceRepository.getInstance().queryAudio(context, false)) {
            musics.add(new Music(voice.fullName, voice.url, new File(voice.url).length()));
        }
        return musics;
    }
}

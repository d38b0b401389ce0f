/*
 * Builds the music list in two passes: a media store query fills a path-keyed map first, so its
 * titles, artists and durations are kept, then a walk of four shared folders adds the audio files
 * not yet keyed. loadVoices sorts that list by letter and name and puts a header row before each
 * letter's group. toVoice and firstLetter shape each entry, and durationOf reads a file's length
 * for folder finds, but only when asked. One lazily created instance is shared through
 * getInstance.
 */
package com.app.aereplace;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;

import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.VoiceEntity;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The music on the device: what the media store lists, plus the audio files in the shared Music,
 * Download, Podcasts and Recordings folders that it has not indexed yet.
 */
public class VoiceRepository {
    /**
     * Set on the first getInstance call; the class keeps no other state.
     */
    public static VoiceRepository instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VoiceRepository getInstance() {
        if (instance == null) {
            instance = new VoiceRepository();
        }
        return instance;
    }

    /**
     * The music sorted by first letter, each letter ("#" for other names) headed by a title row:
     * VoiceEntity(0, letter), then VoiceEntity(1, music).
     */
    public ArrayList<VoiceEntity> loadVoices(Context context) {
        List<VoiceBean> voices = queryAudio(context);
        // Sorting by letter first keeps each letter's rows together, which the header loop below
        // relies on; "#" sorts before "A" because '#' comes before 'A' in char order. Within a
        // letter, names compare ignoring case, so "alpha" comes before "Apple".
        Collections.sort(voices, new Comparator<VoiceBean>() {
            @Override
            public int compare(VoiceBean a, VoiceBean b) {
                int c = a.firstLetter.compareTo(b.firstLetter);
                return c != 0 ? c : a.name.compareToIgnoreCase(b.name);
            }
        });
        ArrayList<VoiceEntity> entities = new ArrayList<>();
        // Starts as null so the first voice always opens a header; letters A, A, B give header A,
        // two rows, header B, one row.
        String letter = null;
        for (VoiceBean voice : voices) {
            if (!voice.firstLetter.equals(letter)) {
                letter = voice.firstLetter;
                entities.add(new VoiceEntity(0, letter));
            }
            entities.add(new VoiceEntity(1, voice));
        }
        return entities;
    }

    /**
     * Every audio file found, once each.
     */
    public List<VoiceBean> queryAudio(Context context) {
        return queryAudio(context, true);
    }

    /**
     * Every audio file found, once each; the durations of files the media store does not know are read only
     * when asked for.
     */
    public List<VoiceBean> queryAudio(Context context, boolean withDuration) {
        // Keyed by path so a file found in both the store and a folder is listed once;
        // LinkedHashMap keeps the insertion order for the returned list.
        Map<String, VoiceBean> found = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // The columns below are read by position (0 path, 1 title, 2 duration, 3 artist, 4
            // album, 5 year), so this projection's order must stay in step with them.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.YEAR},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Store rows whose file is gone or is not a regular file are skipped, so stale
                // index entries never reach the list.
                if (path == null || !new File(path).isFile()) continue;
                found.put(path, toVoice(new File(path), cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } catch (Exception e) {
            // A failed query is only logged; rows read before the failure stay, and the folder
            // scan still runs.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        String[] folders = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_PODCASTS, "Recordings"};
        for (String folder : folders) {
            // Each folder is taken under the external storage root, for example the root's Music
            // folder.
            List<File> files = FileUtils.listFiles(new File(Environment.getExternalStorageDirectory(), folder).getPath(), null, true);
            if (files == null) continue;
            for (File file : files) {
                // A path already taken from the store keeps the store's data; only files that
                // FileTypeUtils classes as audio are added.
                if (found.containsKey(file.getPath()) || FileTypeUtils.getFileType(file) != FileTypeUtils.TYPE_AUDIO) continue;
                // Folder finds have no title, artist, album or year, so toVoice falls back to the
                // file name; the duration stays 0 unless withDuration, because reading it opens
                // each file.
                found.put(file.getPath(), toVoice(file, null, withDuration ? durationOf(file) : 0, null, null, null));
            }
        }
        // Returned as a new list, so callers such as loadVoices can sort it without touching the
        // map.
        return new ArrayList<>(found.values());
    }

    /**
     * A blank title falls back to the file name without its extension, and that name also decides
     * the first letter; the extension is lowercased, so Song.MP3 gives "mp3".
     */
    public static VoiceBean toVoice(File file, String title, long duration, String artist, String album, String year) {
        String name = StringUtils.isBlank(title) ? FileUtils.getNameWithoutExtension(file) : title;
        return new VoiceBean(firstLetter(name), FileUtils.formatFileSize(file), file.getAbsolutePath(), duration,
                album, name, artist, FileUtils.getExtension(file).toLowerCase(), file.getName(), year, null);
    }

    /**
     * In milliseconds; 0 when it cannot be read.
     */
    public static long durationOf(File file) {
        // The retriever is released on every path; a missing duration key and a non-numeric value
        // (a NumberFormatException caught below) both give 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * "A"–"Z" from the name's first letter (a Chinese character by its pinyin), else "#".
     */
    public static String firstLetter(String name) {
        // A blank name goes under "#"; otherwise leading spaces are trimmed before the first char
        // is taken.
        if (StringUtils.isBlank(name)) return "#";
        char c = name.trim().charAt(0);
        // When pinyin4j reads the char as Chinese, the first letter of its first reading replaces
        // it; a reading "zhong1" gives 'z'. Other chars get null and stay as they are.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) c = pinyin[0].charAt(0);
        c = Character.toUpperCase(c);
        // Uppercasing before the range check sends digits, punctuation and non-Latin letters to
        // "#"; "9 Lives" gives "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}

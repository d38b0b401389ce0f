// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): mixes audio tracks into one file with ffmpeg.
package com.lansosdk.box;

import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioMerger {
    public long durationUs;
    public final List<String> tracks = new ArrayList<>();
    public final List<Long> startTimes = new ArrayList<>();
    public String outputPath;

    public void setDuration(long durationUs) {
        this.durationUs = durationUs;
    }

    /** @param startMs where the track starts in the mix */
    public void addTrack(String path, long trackDurationUs, int startMs) {
        tracks.add(path);
        startTimes.add((long) startMs);
    }

    public void prepare() {
        if (tracks.isEmpty() || durationUs <= 0) {
            return;
        }
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < tracks.size(); i++) {
            args.add("-i");
            args.add(tracks.get(i));
            filter.append(String.format(Locale.US, "[%d:a]adelay=%d|%d[a%d];", i, startTimes.get(i), startTimes.get(i), i));
        }
        for (int i = 0; i < tracks.size(); i++) {
            filter.append("[a").append(i).append("]");
        }
        filter.append("amix=inputs=").append(tracks.size()).append("[a]");
        String path = FileUtils.createFilePath(".m4a");
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[a]");
        args.add("-t");
        args.add(String.valueOf(durationUs / 1000000f));
        args.add(path);
        if (new VideoEditor().executeVideoEditor(args.toArray(new String[0])) == 0) {
            outputPath = path;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }
}

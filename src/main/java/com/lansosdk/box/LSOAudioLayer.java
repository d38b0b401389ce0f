/*
 * Plays an audio track in step with the composition clock. A layer built from MediaInfo2 needs
 * prepareAudio to resolve a playable file and create the player; a layer built from an audio path
 * creates the player at once. updatePlayback maps composition time through the PlaybackClock,
 * which holds the cut range and the looping pin, then seeks or starts the AudioSegmentPlayer.
 * pause and setSilent move the paused flag and the player together, and setCutDurationUs and
 * setLooping update both the clock and the player, so the two share one range.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

public class LSOAudioLayer extends LSOObject {
    public String filePath; //源视频,音频的文件路径.
    public String audioFilePath;//音频文件路径,单独的音频文件.

    public long originalDurationUs;//原始视频的时长us.
    public long displayDurationUs = 0;//在合成中显示的时长,也是开始和结束的时长.
    public float audioVolume = 1.0f;

    public long endTimeUs; //结束时间
    public boolean playing;

    public AudioSegmentPlayer player;
    public PlaybackClock cutter;//播放时间辅助类

    public long startTimeOfComp = 0;//在合成中的开始时间, 默认0.

    public boolean silent;// 静音

    public AtomicBoolean paused = new AtomicBoolean(false); //是否暂停播放.初始化的时候可以指定.
    /**
     * A value of -1 means nothing is pending. updatePlayback stores the wrapped target here while
     * the player is already running, and resume seeks to it.
     */
    public long pendingSeekUs = -1;
    public AtomicBoolean looping = new AtomicBoolean(false);  //当前的,是否循环

    /**
     * This constructor leaves player null. prepareAudio must run before pause, setSilent,
     * setCutDurationUs or setLooping, because they call the player without a null check;
     * updatePlayback simply returns until then.
     */
    public LSOAudioLayer(MediaInfo2 info, boolean paused) {
        this.filePath = info.filePath;
        this.paused.set(paused);
        // Seconds are scaled to microseconds, so 4.0 becomes 4,000,000. The display duration
        // starts equal to the full length.
        this.originalDurationUs = (long) (info.aDuration * 1000.0f * 1000.0f);
        this.displayDurationUs = this.originalDurationUs;
        this.cutter = new PlaybackClock(this.originalDurationUs);
    }

    public LSOAudioLayer(String audioPath, long durationUs, boolean paused) {
        this.audioFilePath = audioPath;
        this.paused.set(paused);

        this.originalDurationUs = durationUs;
        this.displayDurationUs = this.originalDurationUs;
        this.cutter = new PlaybackClock(this.originalDurationUs);


        this.player = new AudioSegmentPlayer(this.audioFilePath, this.displayDurationUs);
        this.player.prepare();
        if (this.paused.get()) {
            this.player.pause();
        }
    }
    /**
     * 准备音频部分,
     */
    public final void prepareAudio() {
        AudioPathResolver audioPathResolver = new AudioPathResolver();
        // audioFilePath is resolved from the source path into a scratch file. Release later deletes
        // that file.
        this.audioFilePath = audioPathResolver.resolve(this.filePath);

        this.player = new AudioSegmentPlayer(this.audioFilePath, this.displayDurationUs);
        this.player.prepare();
        if (this.paused.get()) {
            this.player.pause();
        }
    }

    /**
     * 设置层的结束时间.
     */
    public final void setEndTimeUs(long endTimeUs) {
        this.endTimeUs = endTimeUs;

    }

    public final void setSilent(boolean silent) {
        this.silent = silent;
        if (this.silent) {
            this.paused.set(true);
            this.player.pause();
        }
    }

    public final String getAudioFilePath() {
        return audioFilePath;
    }

    public final void updatePlayback(long timeUs) {

        // Returns without touching the player when the layer is paused, when it is not yet
        // prepared, or when the time is before the layer's start in the composition.
        if (this.paused.get()||this.player==null||timeUs < startTimeOfComp) {
            return;
        }
        if (silent) {
            this.player.pause();
            this.playing=false;
            return;
        }

        // The time is first shifted into layer-local time: startTimeOfComp 2,000,000 and timeUs
        // 5,000,000 give 3,000,000 before the clock wraps it. A negative result means out of
        // range, and the player is paused only if it was playing.
        long targetTime = cutter.wrapTime(timeUs - startTimeOfComp);
        if (targetTime < 0) {
            if(this.playing) {
                this.player.pause();
                this.playing=false;
            }
            return;
        }

        // A stopped player is seeked and started. A running player is re-seeked only when the
        // clock has flagged a seek, and that flag is cleared here. Otherwise the target is only
        // recorded in pendingSeekUs.
        if (!player.isPlaying()) { //播放器没有在播放, 则seek过去播放.
            this.player.seekTo(targetTime);
            this.player.play();
            this.playing=true;
        } else if (this.cutter.seeking.get()) {
            this.cutter.seeking.set(false);
            this.player.seekTo(targetTime);
            this.player.play();
            this.playing=true;
        } else {
            pendingSeekUs = targetTime;
        }
    }


    public final void pause() {
        // Only the first call acts, so repeated pauses do not call player.pause again.
        if (!this.paused.get()) {
            this.paused.set(true);
            this.player.pause();
        }
    }

    public final void resume() {
        if (this.paused.get()) {
            this.paused.set(false);
            if (this.pendingSeekUs >= 0) {
                this.player.seekTo(this.pendingSeekUs);
            }
        }
    }



    public final boolean isCutActive() {
        return this.cutter.isPinned();
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public long getCutEndTimeUs() {
        return this.cutter.getRangeEnd();
    }

    public long getCutStartTimeUs() {
        return this.cutter.getRangeStart();
    }

    public long getDisplayDurationUs() {
        // With looping, the layer spans from startTimeOfComp to endTimeUs, so 1,000,000 and
        // 10,000,000 give 9,000,000. Without looping, the value is the cut length.
        if (looping.get()) {
            return (endTimeUs - startTimeOfComp);
        } else {
            return displayDurationUs;
        }
    }

    public long getOriginalDurationUs() {
        return originalDurationUs;
    }

    public long getStartTimeOfComp() {
        return startTimeOfComp;
    }


    @Override
    public void release() {
        super.release();
        // Deletes the scratch file prepareAudio resolved from filePath; a file passed to the path
        // constructor is the caller's and stays.
        if (filePath != null) {
            FileUtils.deleteFile(audioFilePath);
        }
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    /**
     * 设置音量的大小
     *
     * @param volume 音量值, 最大5.0f
     */
    public void setAudioVolume(float volume) {
        // A value above 5.0 is logged but still stored and passed to the player.
        if (volume > 5.0f) {
            LSOLog.e("setAudioVolume error. audio volume max value is 5.0f");
        }
        this.audioVolume = volume;
        if (this.player != null) {
            this.player.setVolume(volume);
        }
    }

    /**
     * 裁剪视频.(从开始到结束换个时间段) 裁剪, 使用时间us来索引
     * 要求长度要大于300ms,否则报错.
     */
    public void setCutDurationUs(long startTimeUs, long endTimeUs) {

        // The range is clamped to 0 through originalDurationUs and must then be longer than
        // 300,000 µs. Start 0 with end 300,000 is rejected, and end 300,001 is accepted. On
        // rejection the clock, the player and displayDurationUs stay unchanged.
        if (endTimeUs > this.originalDurationUs) {
            endTimeUs = this.originalDurationUs;
        }
        if (startTimeUs < 0) {
            startTimeUs = 0;
        }
        if (endTimeUs <= (startTimeUs + 300000)) {
            LSOLog.e("The minimum time is at least 300ms 裁剪至少300毫秒. ");
            return;
        }
        this.cutter.setRange(startTimeUs, endTimeUs);
        this.player.setCutRange(startTimeUs, endTimeUs);
        this.displayDurationUs = this.cutter.getRangeEnd() - this.cutter.getRangeStart();
    }

    public void setLooping(boolean looping) {
        this.looping.set(looping);
        // Pinning the clock is what isCutActive reports.
        this.cutter.setPinned(looping);
        this.player.setLooping(looping);
    }

    public void setStartTimeOfComp(long startTimeOfComp) {
        // A negative start is ignored, and the previous value stays.
        if(startTimeOfComp>=0) {
            this.startTimeOfComp = startTimeOfComp;
        }
    }
}

/*
 * Records GL frames to a video file. start prepares a VideoEncoder and an EGL surface on the
 * encoder's input surface that shares the caller's context. For each frame the caller runs
 * beginFrame, draws, then calls encodeFrame. stop finishes the file and returns its path; cancel
 * releases everything and deletes the file.
 */
package com.lansosdk.box;

public final class VideoRecorder {

    public EglHelper renderer = null;
    public VideoEncoder encoder = null;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bits per second.
     */
    public int bitRate = 10 * 1024 * 1024;//10Mbps

    public int width;
    public int height;

    public long baseTimestamp = -1;
    public String outputPath;
    public long elapsedTime = 0;


    public VideoRecorder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 开始
     */
    public final void start(EglContext sharedContext) {

        outputPath = FileUtils.createVideoPath();

        encoder = new VideoEncoder();
        final boolean result = startEncoder();
        // If prepare fails, or the EGL surface cannot initialize, renderer stays null and
        // beginFrame and encodeFrame do nothing.
        if (!result) {
            encoder = null;
            return;
        }
        renderer = new EglHelper(sharedContext, encoder.getInputSurface());
        if (!renderer.init()) {
            renderer = null;
            return;
        }
        try {
            encoder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean startEncoder() {
        if (encoder != null) {
            try {
                // The frame rate passed here is fixed at 25.
                encoder.prepare(width, height, bitRate, 25, outputPath);
                return true;
            } catch (final Exception e) {
                LSOLog.e("DrawPad Camera Error.", e);
                encoder = null;
                return false;
            }
        }
        return false;
    }

    /**
     * 结束
     */
    public final String stop() {
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // Resetting the base lets a later session start its timestamps at zero.
        baseTimestamp = -1;
        return outputPath;
    }

    /**
     * 取消, 并删除输出文件
     */
    public final void cancel() {
        try {
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        baseTimestamp = -1;
        FileUtils.deleteFile(outputPath);
    }


    public final void beginFrame() {
        if (renderer != null) {
            renderer.makeCurrent();
            OffscreenSurface.setViewport(width, height);
            // Each frame starts from opaque black.
            LayerShader.clearColor(0.0f, 0.0f, 0.0f, 1.0f, 1);
        }
    }

    public final long encodeFrame(long timeMS) {
        if (renderer != null) {
            // The first frame's time becomes the base, so timestamps count from zero. Example:
            // base 1000 and timeMS 1040 give a presentation time of 40000 and an elapsedTime of
            // 40.
            if (baseTimestamp == -1) {
                baseTimestamp = timeMS;
            }

            LayerShader.finishFrame();

            long time= encoder.getNextPts();  //下一帧
            renderer.setPresentationTime( (timeMS-baseTimestamp)*1000);
            renderer.swapBuffers();

            elapsedTime=timeMS-baseTimestamp;
            // Returns the encoder's next pts when it is non-negative; otherwise returns the
            // elapsed time since the base.
            return time<0?elapsedTime:time;

        } else {
            return 0;
        }

    }

}

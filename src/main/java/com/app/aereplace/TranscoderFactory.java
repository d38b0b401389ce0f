package com.app.aereplace;

public class TranscoderFactory {

    /**
     * Hands the resource on as it is; only used where Z is already an R.
     */
    @SuppressWarnings("unchecked")
    public static <Z, R> Transcoder<Z, R> getUnitTranscoder() {
        return new Transcoder<Z, R>() {
            @Override
            public R transcode(Z resource) {
                return (R) resource;
            }
        };
    }
}

package com.app.aereplace;

import com.valsavia.xmb_ae.bean.VoiceBean;

public interface CutCallback {
    /**
     * code 0 with the cut music as result[0]; any other code with a null result.
     */
    void onFinish(int code, VoiceBean... result);

    void onProgress(int percent, int total);
}

package com.app.aereplace;

import com.valsavia.xmb_ae.bean.ae.AEZipVO;

/**
 * Gets the parsed template of {@link AeZipUtils#loadAsync}, or null when a step failed.
 */
public interface ZipCallback {
    void onLoaded(AEZipVO zipVO);
}

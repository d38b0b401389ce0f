package com.app.aereplace;

import com.valsavia.xmb_ae.bean.ae_new.AeZipDemo;

/**
 * Gets the template files found by {@link AeZipHelper#loadDemoAsync}, or null when a step failed.
 */
public interface ZipLoadCallback {
    void onLoaded(AeZipDemo demo);
}

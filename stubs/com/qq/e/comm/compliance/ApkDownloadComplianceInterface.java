// Stand-in for GDT's ApkDownloadComplianceInterface: an ad that may download an app.
package com.qq.e.comm.compliance;

public interface ApkDownloadComplianceInterface {
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}

// Stand-in for GDT's DownloadConfirmListener: asks the user before an ad downloads an app.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String info, DownloadConfirmCallBack callBack);
}

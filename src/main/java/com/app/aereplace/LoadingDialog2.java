package com.app.aereplace;

import android.content.Context;

/**
 * A second name of {@link LoadingDialog}.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }
}

package com.app.aereplace;

import android.view.View;

/**
 * Clicks on the parts of a com.hjq.bar.TitleBar.
 */
public interface TitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}

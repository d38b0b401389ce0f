package com.app.aereplace;

import android.support.v4.app.Fragment;

/**
 * One bottom tab of MainActivity: its icon, title and page.
 */
public class TabItem {
    public final int iconRes;
    public final String title;
    public final Fragment fragment;

    public TabItem(int iconRes, String title, Fragment fragment) {
        this.iconRes = iconRes;
        this.title = title;
        this.fragment = fragment;
    }
}

// Stand-in for the maker's com.nil.sdk.ui.BaseActivity: the activity base of the AE-template screens.
package com.nil.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseActivity extends BaseAppCompatActivity {
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /** Hook run before a dialog, picker or other screen is shown over this one: hides the keyboard. */
    public void prepare() {
        hideSoftInput();
    }

    /** Hook run before a view or dialog is built for this screen: hides the keyboard. */
    public void prepareView() {
        hideSoftInput();
    }

    /** Hides the keyboard before a picker opens; the SDK's own progress overlay is not stood in. */
    public void hideProgress() {
        hideSoftInput();
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

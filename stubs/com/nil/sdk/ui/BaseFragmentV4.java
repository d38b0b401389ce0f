// Stand-in for the maker's com.nil.sdk.ui.BaseFragmentV4: the support-library Fragment base of the app's tabs.
package com.nil.sdk.ui;

import android.support.v4.app.Fragment;

public class BaseFragmentV4 extends Fragment {
}

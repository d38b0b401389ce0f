// Stand-in for the maker's com.nil.vvv.utils.ZzAdUtils: its fallback chain of banner / full-screen ad networks.
package com.nil.vvv.utils;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class ZzAdUtils {
    /** One ad network; res is the next network tried when this one cannot show. */
    public abstract static class FallbackAd {
        public FallbackAd res;

        public abstract void addBarBn(Activity act, ViewGroup vg, String ids) throws Exception;

        public abstract void showCPAd(Activity act, String ids);

        /** The maker's banner slot and ids are not stood in: no banner ad. */
        public void addBannerAd(Activity act) {
            Log.i("ZzAdUtils", "no banner ad for " + act.getClass().getSimpleName());
        }

        /** The maker's full-screen slot and ids are not stood in: no full-screen ad. */
        public void openCpAd(Activity act) {
            Log.i("ZzAdUtils", "no full-screen ad for " + act.getClass().getSimpleName());
        }
    }
}

// Stand-in for the maker's com.nil.vvv.utils.AdSwitchUtils: the remote switch table. Each switch and value reads
// a stored setting (Spu "sws_<name>", "ads_<name>", "vs_<name>") with a default: switches off, no ad network,
// values unset (kp_gap_second 120), so a run or a test turns one on by storing it before the app starts.
package com.nil.vvv.utils;

import android.content.Context;

import com.nil.sdk.utils.Spu;

public class AdSwitchUtils {
    public enum Sws {
        Ys2, Jlsp, C2, C3, C4, C5, C6, Gdt2, O2;
        public boolean flag;

        Sws() {
            load();
        }

        void load() {
            flag = Spu.getBoolean("sws_" + name(), false);
        }
    }

    /** Ad networks; getKey() names the stored "##"-joined id string of the network. */
    public enum Ads {
        Csj, Qq;
        public boolean flag;

        Ads() {
            load();
        }

        void load() {
            flag = Spu.getBoolean("ads_" + name(), false);
        }

        public String getKey() {
            return name().toLowerCase() + "_id";
        }
    }

    public enum Vs {
        kp_gap_second("120"), kf_qq(null), kf_wx(null), vip_config(null);
        public final String def;
        public String value;

        Vs(String def) {
            this.def = def;
            load();
        }

        void load() {
            value = Spu.getString("vs_" + name(), def);
        }
    }

    /** Reads every switch and value again from the stored settings (CrashApp does it at each start). */
    public static void reload() {
        for (Sws s : Sws.values()) s.load();
        for (Ads a : Ads.values()) a.load();
        for (Vs v : Vs.values()) v.load();
    }

    public final Context context;

    public AdSwitchUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdSwitchUtils getInstance(Context context) {
        return new AdSwitchUtils(context);
    }

    /** The stored value of key, else the string resource defStrRes. */
    public String getString(String key, int defStrRes) {
        String value = Spu.getString(key, null);
        return value != null ? value : context.getString(defStrRes);
    }

    /** The stored value of key, or null. */
    public String getValue(String key) {
        return Spu.getString(key, null);
    }
}

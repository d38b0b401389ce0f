// Stand-in for blankj utilcode's BusUtils (under the obfuscated names the app calls): registered receivers get
// the posts of a tag through the method com.valsavia.xmb_ae.constant.BusConfig maps the tag to.
package com.blankj.utilcode.util;

import android.util.Log;

import com.valsavia.xmb_ae.constant.BusConfig;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BusUtils {
    public static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();

    /** Registers receiver. */
    public static void 鬂輊慒襽(Object receiver) {
        if (!RECEIVERS.contains(receiver)) RECEIVERS.add(receiver);
    }

    /** Unregisters receiver. */
    public static void 軅几欸麎澻弄愠怂矪苟湹馠鋯齵抽(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    /** Calls the tag's method with arg on every registered receiver of the tag's class, on this thread. */
    public static void 鑏婜斷炤枅庮蹿枱恚肕(String tag, Object arg) {
        for (String[] entry : BusConfig.BUS_METHODS) {
            if (!entry[0].equals(tag)) continue;
            for (Object receiver : RECEIVERS) {
                if (!isA(receiver.getClass(), entry[1])) continue;
                for (Method m : receiver.getClass().getMethods()) {
                    if (m.getName().equals(entry[2]) && m.getParameterTypes().length == 1
                            && (arg == null || m.getParameterTypes()[0].isInstance(arg))) {
                        try {
                            m.invoke(receiver, arg);
                        } catch (Exception e) {
                            Log.e("BusUtils", tag + " -> " + entry[1] + "." + entry[2], e);
                        }
                        break;
                    }
                }
            }
        }
    }

    public static boolean isA(Class<?> c, String className) {
        for (; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) return true;
        }
        return false;
    }
}

package com.app.aereplace;

import com.evtatro.sdk.payment.db.UserDb;

/**
 * The signed-in account.
 */
public class UserSession {

    /**
     * Signs out: the stored account is forgotten.
     */
    public static void clear() {
        UserDb.clear();
    }
}

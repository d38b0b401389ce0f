package com.evtatro.sdk.payment.vo;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * What PayDlgActivity shows: logo, title, content and the three button texts. A null or empty
 * button text hides that button (OK always shows); logo_id -1 keeps the layout's image.
 */
@Keep
public class PayDlgVO implements Serializable {
    public static final long serialVersionUID = 3021846127395048157L;
    public int logo_id = -1;
    public String title;
    public String content;
    public String ok;
    public String cancel;
    public String neutral;
    /**
     * false: the dialog has no up arrow and ignores the back key.
     */
    public boolean isCancel = true;

    public PayDlgVO(String title, String content, String ok, String cancel) {
        this.title = title;
        this.content = content;
        this.ok = ok;
        this.cancel = cancel;
    }

    public int getLogo_id() {
        return logo_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOk() {
        return ok;
    }

    public String getCancel() {
        return cancel;
    }

    public String getNeutral() {
        return neutral;
    }

    public boolean isCancel() {
        return isCancel;
    }
}

/*
 * A plain public-field holder with no methods and an empty inner MyData type.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

@Keep
public class Chars {

    public MyData data;
    public String ch;
    public int size;
    public String style;
    public String fFamily;
    public int w;

    public class MyData{
    }
}

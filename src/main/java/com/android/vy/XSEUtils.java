/*
 * Deprecated empty subclass that exposes LegacyAdUtils under this name.
 */
package com.android.vy;

import com.app.aereplace.LegacyAdUtils;

@Deprecated
public class XSEUtils extends LegacyAdUtils {
}

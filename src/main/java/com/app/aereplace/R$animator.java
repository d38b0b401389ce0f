/*
 * Holds two animator resource identifiers, consecutive from 2130837504.
 */
package com.app.aereplace;

public final class R$animator {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int scale_with_alpha = 2130837505;
}

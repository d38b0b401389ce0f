/*
 * Holds three boolean resource identifiers, consecutive from 2131034112, in alphabetical order.
 */
package com.app.aereplace;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
}

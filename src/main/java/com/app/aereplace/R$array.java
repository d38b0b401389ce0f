/*
 * Maps array resource names to int identifiers: 14 consecutive values from 2130903040 to
 * 2130903053, listed in alphabetical order of name. Each value is a compile-time constant that is
 * copied into any code reading it.
 */
package com.app.aereplace;

public final class R$array {
    public static final int a_cache_permission_array = 2130903040;
    /**
     * The key and value arrays have adjacent identifiers only because of alphabetical order. The
     * numbers themselves do not link the contents of the two arrays.
     */
    public static final int agreement_el_key = 2130903041;
    public static final int agreement_el_value = 2130903042;
    public static final int crane_swl_colors = 2130903043;
    public static final int function_list = 2130903044;
    public static final int gdt_permission_array = 2130903045;
    public static final int mac_permission_array = 2130903046;
    public static final int phone_permission_array = 2130903047;
    public static final int rail_swl_colors = 2130903048;
    public static final int reply_swl_colors = 2130903049;
    public static final int shrine_swl_colors = 2130903050;
    public static final int um_permission_array = 2130903051;
    public static final int xmb_mta_permission_array = 2130903052;
    public static final int xmta_permission_array = 2130903053;
}

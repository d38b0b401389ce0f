/*
 * Holds int IDs for array resources with type byte 0x03, so 0x7f030005 means package 0x7f, type
 * 0x03, entry 0x0005; entry numbers skip values between constants.
 */
package com.android.OpenAdSDK;

public final class R$array {
    public static final int a_cache_permission_array = 0x7f030000;
    public static final int agreement_el_key = 0x7f030001;
    public static final int agreement_el_value = 0x7f030002;
    public static final int gdt_permission_array = 0x7f030005;
    public static final int mac_permission_array = 0x7f030006;
    public static final int phone_permission_array = 0x7f030007;
    public static final int um_permission_array = 0x7f03000b;
    public static final int xmb_mta_permission_array = 0x7f03000c;
    public static final int xmta_permission_array = 0x7f03000d;
}

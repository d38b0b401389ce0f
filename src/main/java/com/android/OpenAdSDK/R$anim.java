/*
 * Holds compile-time int constants that identify animation resources for lookup through the
 * Android resource system; no logic runs here, and callers pass these values to resource-loading
 * APIs.
 */
package com.android.OpenAdSDK;

/**
 * Each value follows the Android resource ID layout of package byte, type byte and entry index, so
 * 0x7f010000 splits into package 0x7f, type 0x01 and entry 0x0000, and every constant in this
 * class shares the 0x7f01 prefix.
 */
public final class R$anim {
    /**
     * Because these are static final primitives set from constants, their values are inlined into
     * calling classes at compile time, so changing one here without rebuilding callers leaves them
     * holding the old number.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entry indexes jump from 0x000b to 0x0010 here, so the constants are not contiguous and code
     * must not derive one ID from another by arithmetic.
     */
    public static final int bullet_bottom_dialog_enter = 0x7f010010;
    public static final int bullet_bottom_dialog_exit = 0x7f010011;
    public static final int cj_pay_activity_add_in_animation = 0x7f010012;
    public static final int cj_pay_activity_fade_in_animation = 0x7f010013;
    public static final int cj_pay_activity_fade_out_animation = 0x7f010014;
    public static final int cj_pay_activity_remove_out_animation = 0x7f010015;
    /**
     * This name ends in interpolator yet sits in the anim group; its ID still carries type byte
     * 0x01 like its neighbours.
     */
    public static final int cj_pay_expo_easeout_interpolator = 0x7f010016;
    public static final int cj_pay_fragment_down_out_animation = 0x7f010017;
    public static final int cj_pay_fragment_up_in_animation = 0x7f010018;
    public static final int cj_pay_quadratic_easein_interpolator = 0x7f010019;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f01001a;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f01001b;
    public static final int cj_pay_slide_right_in = 0x7f01001c;
    public static final int ec_alpha_in = 0x7f010025;
    public static final int ec_alpha_out = 0x7f010026;
    public static final int ec_base_enter = 0x7f010027;
    public static final int ec_base_exit = 0x7f010028;
    public static final int ec_bottom_in = 0x7f010029;
    public static final int ec_bottom_out = 0x7f01002a;
    public static final int ec_commerce_activity_in = 0x7f01002b;
    public static final int ec_commerce_activity_out = 0x7f01002c;
    public static final int ec_commerce_pre_out = 0x7f01002d;
    public static final int ec_pop_bottom_in = 0x7f01002e;
    public static final int ec_pop_bottom_out = 0x7f01002f;
    public static final int ec_pop_slide_in = 0x7f010030;
    public static final int ec_pop_slide_out = 0x7f010031;
    public static final int ec_slide_in = 0x7f010032;
    public static final int ec_slide_out = 0x7f010033;
    public static final int ec_zoom_in = 0x7f010034;
    public static final int ec_zoom_out = 0x7f010035;
    public static final int error_frame_in = 0x7f010036;
    public static final int error_x_in = 0x7f010037;
    public static final int modal_in = 0x7f01003a;
    public static final int modal_out = 0x7f01003b;
    public static final int shopping_popup_fade_in = 0x7f01003c;
    public static final int shopping_popup_fade_out = 0x7f01003d;
    public static final int slide_right_in = 0x7f01003e;
    public static final int slide_up = 0x7f01003f;
    public static final int success_bow_roate = 0x7f010040;
    public static final int success_mask_layout = 0x7f010041;
}

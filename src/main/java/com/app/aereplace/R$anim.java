/*
 * Maps each animation resource name to a fixed int identifier, which callers pass to Android APIs
 * such as AnimationUtils.loadAnimation or overridePendingTransition in place of the name. The
 * class holds only static final int constants, with no state or methods. Each constant is a
 * compile-time constant, so Java copies its number into any class that reads it, and those classes
 * must be recompiled if a value changes. The names are listed alphabetically, and the identifiers
 * rise by one in that order.
 */
package com.app.aereplace;

public final class R$anim {
    /**
     * Lowest identifier in this class. Each later field is one more than the field before it, so
     * abc_fade_out is 2130771969.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * Enter and exit entries with a shared prefix sit next to each other, so the identifiers of
     * each such pair differ by exactly one.
     */
    public static final int actionnotice_dialog_in = 2130771980;
    public static final int actionnotice_dialog_out = 2130771981;
    public static final int actionsheet_dialog_in = 2130771982;
    public static final int actionsheet_dialog_out = 2130771983;
    public static final int bullet_bottom_dialog_enter = 2130771984;
    public static final int bullet_bottom_dialog_exit = 2130771985;
    /**
     * The cj_pay entries stay in alphabetical order among themselves, so adding a name in the
     * middle would shift every later number by one.
     */
    public static final int cj_pay_activity_add_in_animation = 2130771986;
    public static final int cj_pay_activity_fade_in_animation = 2130771987;
    public static final int cj_pay_activity_fade_out_animation = 2130771988;
    public static final int cj_pay_activity_remove_out_animation = 2130771989;
    public static final int cj_pay_expo_easeout_interpolator = 2130771990;
    public static final int cj_pay_fragment_down_out_animation = 2130771991;
    public static final int cj_pay_fragment_up_in_animation = 2130771992;
    public static final int cj_pay_quadratic_easein_interpolator = 2130771993;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130771994;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130771995;
    public static final int cj_pay_slide_right_in = 2130771996;
    public static final int common_dialog_bottom_enter = 2130771997;
    public static final int common_dialog_bottom_exit = 2130771998;
    public static final int common_right_enter = 2130771999;
    public static final int common_right_exit = 2130772000;
    public static final int design_bottom_sheet_slide_in = 2130772001;
    public static final int design_bottom_sheet_slide_out = 2130772002;
    public static final int design_snackbar_in = 2130772003;
    public static final int design_snackbar_out = 2130772004;
    public static final int ec_alpha_in = 2130772005;
    public static final int ec_alpha_out = 2130772006;
    public static final int ec_base_enter = 2130772007;
    public static final int ec_base_exit = 2130772008;
    public static final int ec_bottom_in = 2130772009;
    public static final int ec_bottom_out = 2130772010;
    public static final int ec_commerce_activity_in = 2130772011;
    public static final int ec_commerce_activity_out = 2130772012;
    public static final int ec_commerce_pre_out = 2130772013;
    public static final int ec_pop_bottom_in = 2130772014;
    public static final int ec_pop_bottom_out = 2130772015;
    public static final int ec_pop_slide_in = 2130772016;
    public static final int ec_pop_slide_out = 2130772017;
    public static final int ec_slide_in = 2130772018;
    public static final int ec_slide_out = 2130772019;
    public static final int ec_zoom_in = 2130772020;
    public static final int ec_zoom_out = 2130772021;
    public static final int error_frame_in = 2130772022;
    public static final int error_x_in = 2130772023;
    public static final int item_slide_down_anim_file_picker = 2130772024;
    public static final int layout_item_anim_file_picker = 2130772025;
    /**
     * modal_in and modal_out follow the same paired pattern: 2130772026 and 2130772027.
     */
    public static final int modal_in = 2130772026;
    public static final int modal_out = 2130772027;
    public static final int shopping_popup_fade_in = 2130772028;
    public static final int shopping_popup_fade_out = 2130772029;
    public static final int slide_right_in = 2130772030;
    public static final int slide_up = 2130772031;
    public static final int success_bow_roate = 2130772032;
    /**
     * Highest identifier in this class. It is the 66th field, so its value is 2130771968 plus 65,
     * which is 2130772033.
     */
    public static final int success_mask_layout = 2130772033;
}

/*
 * Exposes drawable resource identifiers as named integer constants, so code can refer to a
 * drawable by name instead of by raw number. Each field is a compile-time constant, so javac
 * copies its literal value into any class that reads it. A changed value here therefore reaches
 * those classes only after they are recompiled as well. Every value follows the standard Android
 * 0xPPTTEEEE resource id layout: package byte, type byte, then a 16-bit entry index. All fields
 * here share the 0x7f08 prefix and differ only in that index.
 */
package com.android.OpenMtaSDK;

/**
 * The class has no methods; it is read only through its static fields. Those fields can appear
 * anywhere a constant is allowed, including switch case labels. Each one can be passed as the
 * resource id argument to Android APIs that load a drawable.
 */
public final class R$drawable {
  /**
   * Worked layout of the first value: 2131230862 is 0x7f08008e, made of package byte 0x7f, type
   * byte 0x08 and entry index 0x008e, which is 142. Every later field shares 0x7f08 and differs
   * only in the low 16 bits.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230862;
  
  public static final int abc_action_bar_item_background_material = 2131230863;
  
  public static final int abc_btn_borderless_material = 2131230864;
  
  public static final int abc_btn_check_material = 2131230865;
  
  /**
   * This field and the next hold adjacent values, 2131230866 and 2131230867, so their entry
   * indices are 146 and 147. Neighbouring names get neighbouring numbers only where the table has
   * no gap between them.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230866;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230867;
  
  public static final int abc_btn_colored_material = 2131230868;
  
  public static final int abc_btn_default_mtrl_shape = 2131230869;
  
  public static final int abc_btn_radio_material = 2131230870;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230871;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230872;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230873;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230874;
  
  public static final int abc_cab_background_internal_bg = 2131230875;
  
  public static final int abc_cab_background_top_material = 2131230876;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230877;
  
  public static final int abc_control_background_material = 2131230878;
  
  public static final int abc_dialog_material_background = 2131230879;
  
  public static final int abc_edit_text_material = 2131230880;
  
  public static final int abc_ic_ab_back_material = 2131230881;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230882;
  
  public static final int abc_ic_clear_material = 2131230883;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230884;
  
  public static final int abc_ic_go_search_api_material = 2131230885;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230886;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230887;
  
  public static final int abc_ic_menu_overflow_material = 2131230888;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230889;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230890;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230891;
  
  public static final int abc_ic_search_api_material = 2131230892;
  
  public static final int abc_ic_star_black_16dp = 2131230893;
  
  public static final int abc_ic_star_black_36dp = 2131230894;
  
  public static final int abc_ic_star_black_48dp = 2131230895;
  
  public static final int abc_ic_star_half_black_16dp = 2131230896;
  
  public static final int abc_ic_star_half_black_36dp = 2131230897;
  
  public static final int abc_ic_star_half_black_48dp = 2131230898;
  
  public static final int abc_ic_voice_search_api_material = 2131230899;
  
  public static final int abc_item_background_holo_dark = 2131230900;
  
  public static final int abc_item_background_holo_light = 2131230901;
  
  public static final int abc_list_divider_material = 2131230902;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230903;
  
  public static final int abc_list_focused_holo = 2131230904;
  
  public static final int abc_list_longpressed_holo = 2131230905;
  
  public static final int abc_list_pressed_holo_dark = 2131230906;
  
  public static final int abc_list_pressed_holo_light = 2131230907;
  
  /**
   * A long name has no effect on the value. This one is just entry 0x00bc, which is 188, because
   * 2131230908 minus the 0x7f080000 base of 2131230720 is 188.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230908;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230909;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230910;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230911;
  
  public static final int abc_list_selector_holo_dark = 2131230912;
  
  public static final int abc_list_selector_holo_light = 2131230913;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230914;
  
  public static final int abc_popup_background_mtrl_mult = 2131230915;
  
  public static final int abc_ratingbar_indicator_material = 2131230916;
  
  public static final int abc_ratingbar_material = 2131230917;
  
  public static final int abc_ratingbar_small_material = 2131230918;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230919;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230920;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230921;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230922;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230923;
  
  public static final int abc_seekbar_thumb_material = 2131230924;
  
  public static final int abc_seekbar_tick_mark_material = 2131230925;
  
  public static final int abc_seekbar_track_material = 2131230926;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230927;
  
  public static final int abc_spinner_textfield_background_material = 2131230928;
  
  public static final int abc_switch_thumb_material = 2131230929;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230930;
  
  public static final int abc_tab_indicator_material = 2131230931;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230932;
  
  public static final int abc_text_cursor_material = 2131230933;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 2131230934;
  
  public static final int abc_text_select_handle_left_mtrl_light = 2131230935;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230936;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 2131230937;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 2131230938;
  
  public static final int abc_text_select_handle_right_mtrl_light = 2131230939;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230940;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230941;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230942;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230943;
  
  public static final int abc_textfield_search_material = 2131230944;
  
  /**
   * This is the last entry of the unbroken run that starts at index 142. Here the index is 225,
   * since 2131230945 minus 2131230720 is 225.
   */
  public static final int abc_vector_test = 2131230945;
  
  /**
   * The numbering jumps from 2131230945 to 2131231107, so the entry index goes from 225 to 387. A
   * value cannot be worked out by adding one to the field above it; each one is fixed by the
   * resource table.
   */
  public static final int blue_button_background = 2131231107;
  
  public static final int brvah_sample_footer_loading = 2131231109;
  
  public static final int brvah_sample_footer_loading_progress = 2131231110;
  
  public static final int default_drawable_indicator = 2131231132;
  
  public static final int dialog_background = 2131231141;
  
  /**
   * Across the whole class the values rise in the same order as the alphabetically sorted names. A
   * new field's position among the names therefore matches its position in the numbering.
   */
  public static final int error_center_x = 2131231151;
  
  public static final int error_circle = 2131231152;
  
  public static final int gray_button_background = 2131231181;
  
  public static final int lanuch_bg = 2131231259;
  
  /**
   * The twelve fields from here through notify_panel_notification_icon_bg form an unbroken run,
   * 2131231269 to 2131231280. That is entry indices 549 to 560.
   */
  public static final int notification_action_background = 2131231269;
  
  public static final int notification_bg = 2131231270;
  
  public static final int notification_bg_low = 2131231271;
  
  public static final int notification_bg_low_normal = 2131231272;
  
  public static final int notification_bg_low_pressed = 2131231273;
  
  public static final int notification_bg_normal = 2131231274;
  
  public static final int notification_bg_normal_pressed = 2131231275;
  
  public static final int notification_icon_background = 2131231276;
  
  public static final int notification_template_icon_bg = 2131231277;
  
  public static final int notification_template_icon_low_bg = 2131231278;
  
  public static final int notification_tile_bg = 2131231279;
  
  public static final int notify_panel_notification_icon_bg = 2131231280;
  
  /**
   * The run breaks again here. This value, 2131231295, is entry 575, which is 15 above the 560 of
   * the field before it.
   */
  public static final int red_button_background = 2131231295;
  
  public static final int rv_item_selector = 2131231301;
  
  /**
   * This value and the next, 2131231343 and 2131231344, are adjacent entries 623 and 624.
   */
  public static final int success_bow = 2131231343;
  
  public static final int success_circle = 2131231344;
  
  public static final int tooltip_frame_dark = 2131231359;
  
  public static final int tooltip_frame_light = 2131231360;
  
  public static final int utils_toast_bg = 2131231380;
  
  public static final int warning_circle = 2131231383;
  
  public static final int warning_sigh = 2131231384;
  
  /**
   * From here to the end of the class the values are unbroken. There are 74 fields, from
   * 2131231387 to 2131231460, which is entry indices 667 to 740.
   */
  public static final int xmat_permission_add = 2131231387;
  
  public static final int xmat_shape_corner_white_bg = 2131231388;
  
  public static final int xmta_bg_radar_begin_clicked = 2131231389;
  
  public static final int xmta_btn_color_primary = 2131231390;
  
  public static final int xmta_btn_white_sel = 2131231391;
  
  public static final int xmta_fb_btn_nomal = 2131231392;
  
  public static final int xmta_fb_ic_arrow = 2131231393;
  
  public static final int xmta_fb_item_selector = 2131231394;
  
  public static final int xmta_fb_multi_line = 2131231395;
  
  public static final int xmta_fb_news_green = 2131231396;
  
  public static final int xmta_fb_news_kf = 2131231397;
  
  public static final int xmta_fb_news_notice = 2131231398;
  
  public static final int xmta_fb_news_user = 2131231399;
  
  public static final int xmta_fb_news_white = 2131231400;
  
  public static final int xmta_fb_one_line = 2131231401;
  
  public static final int xmta_gdt_icon_logo = 2131231402;
  
  public static final int xmta_gplus_search_args = 2131231403;
  
  public static final int xmta_gplus_search_bg = 2131231404;
  
  public static final int xmta_ignore_frame = 2131231405;
  
  public static final int xmta_list_blockbg_bottom = 2131231406;
  
  public static final int xmta_list_blockbg_bottom_pressed = 2131231407;
  
  public static final int xmta_list_blockbg_bottom_selector = 2131231408;
  
  public static final int xmta_list_blockbg_middle = 2131231409;
  
  public static final int xmta_list_blockbg_middle_pressed = 2131231410;
  
  public static final int xmta_list_blockbg_middle_selector = 2131231411;
  
  public static final int xmta_list_blockbg_normal = 2131231412;
  
  public static final int xmta_list_blockbg_normal_pressed = 2131231413;
  
  public static final int xmta_list_blockbg_single_selector = 2131231414;
  
  public static final int xmta_list_blockbg_top = 2131231415;
  
  public static final int xmta_list_blockbg_top_pressed = 2131231416;
  
  public static final int xmta_list_blockbg_top_selector = 2131231417;
  
  public static final int xmta_list_line = 2131231418;
  
  public static final int xmta_nc_oncrash_error_image = 2131231419;
  
  public static final int xmta_radio_small_btn_sel = 2131231420;
  
  public static final int xmta_ss_clear_normal = 2131231421;
  
  public static final int xmta_ss_clear_pressed = 2131231422;
  
  public static final int xmta_ss_clear_selector = 2131231423;
  
  public static final int xmta_toast_bg = 2131231424;
  
  public static final int xmta_version_limit_inform_image = 2131231425;
  
  /**
   * The sixteen xpay_pay_ fields hold 2131231426 to 2131231441, which is entry indices 706 to 721.
   */
  public static final int xpay_pay_bg_button_pay = 2131231426;
  
  public static final int xpay_pay_bg_vip_group = 2131231427;
  
  public static final int xpay_pay_bg_vip_group_press = 2131231428;
  
  public static final int xpay_pay_bg_white2gray = 2131231429;
  
  public static final int xpay_pay_btn_red_sel = 2131231430;
  
  public static final int xpay_pay_dash_line_normal = 2131231431;
  
  public static final int xpay_pay_dash_line_press = 2131231432;
  
  public static final int xpay_pay_ic_checked = 2131231433;
  
  public static final int xpay_pay_ic_fukuang = 2131231434;
  
  public static final int xpay_pay_ic_phone = 2131231435;
  
  public static final int xpay_pay_ic_unchecked = 2131231436;
  
  public static final int xpay_pay_ic_voice = 2131231437;
  
  public static final int xpay_pay_ic_weixin = 2131231438;
  
  public static final int xpay_pay_ic_zhifubao = 2131231439;
  
  public static final int xpay_pay_icon_vip = 2131231440;
  
  public static final int xpay_pay_redpkg_head = 2131231441;
  
  /**
   * The xuser_ fields start at 2131231442, entry 722, right after the last xpay_pay_ value. No
   * index is left unused between the two groups.
   */
  public static final int xuser_account_icon_code = 2131231442;
  
  public static final int xuser_account_icon_exit = 2131231443;
  
  public static final int xuser_account_icon_help = 2131231444;
  
  public static final int xuser_account_icon_logout = 2131231445;
  
  public static final int xuser_account_icon_password = 2131231446;
  
  public static final int xuser_account_icon_pwd = 2131231447;
  
  public static final int xuser_account_icon_user = 2131231448;
  
  public static final int xuser_arrow = 2131231449;
  
  public static final int xuser_btn_corner_normal = 2131231450;
  
  public static final int xuser_btn_corner_press = 2131231451;
  
  public static final int xuser_btn_kuang = 2131231452;
  
  public static final int xuser_btn_normal = 2131231453;
  
  public static final int xuser_btn_press = 2131231454;
  
  public static final int xuser_dialog_corner_bg = 2131231455;
  
  public static final int xuser_et_bg = 2131231456;
  
  public static final int xuser_icon_right = 2131231457;
  
  public static final int xuser_icon_user = 2131231458;
  
  public static final int xuser_my_btn = 2131231459;
  
  /**
   * This is the highest value in the class. 2131231460 is 0x7f0802e4, which gives entry index 740.
   * That is still far below 0xffff, so every field stays inside the 16-bit entry part of the id.
   */
  public static final int xuser_my_btn_corner = 2131231460;
}

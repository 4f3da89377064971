package com.tencent.gcloud.msdk.core;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int msdk_bind_account_exists = 2131492959;
        public static final int msdk_bind_and = 2131492960;
        public static final int msdk_bind_button_confirm = 2131492961;
        public static final int msdk_bind_button_next = 2131492962;
        public static final int msdk_bind_email_hint = 2131492963;
        public static final int msdk_bind_enter_valid_verification_code = 2131492964;
        public static final int msdk_bind_enter_verification_code = 2131492965;
        public static final int msdk_bind_enter_your_email = 2131492966;
        public static final int msdk_bind_not_get_verification_code = 2131492967;
        public static final int msdk_bind_please_enter_valid_email = 2131492968;
        public static final int msdk_bind_privacy_policy = 2131492969;
        public static final int msdk_bind_receive_email_notice = 2131492970;
        public static final int msdk_bind_resend = 2131492971;
        public static final int msdk_bind_terms_of_service = 2131492972;
        public static final int msdk_bind_verification_sent_notification = 2131492973;
        public static final int msdk_bind_you_are_all_set = 2131492974;
        public static final int cancel = 2131492906;
        public static final int msdk_policy_layout_title = 2131492989;
        public static final int msdk_policy_layout_confirm_button_text = 2131492987;
        public static final int msdk_policy_layout_reject_button_text = 2131492988;
        public static final int msdk_permission_layout_title = 2131492986;
        public static final int msdk_permission_layout_confirm_button_text = 2131492980;
        public static final int msdk_permission_layout_second_quit_button_text = 2131492982;
        public static final int msdk_permission_layout_second_setting_button_text = 2131492984;
        public static final int msdk_permission_layout_second_title = 2131492985;
        public static final int msdk_permission_layout_second_confirm_button_text = 2131492981;
        public static final int msdk_permission_layout_second_request_permission_msg = 2131492983;

        private string() {
        }
    }

    public static final class dimen {
        public static final int msdk_bind_home_page_width = 2131099758;
        public static final int msdk_bind_home_page_height = 2131099755;
        public static final int msdk_bind_icon_width = 2131099760;
        public static final int msdk_bind_icon_height = 2131099759;
        public static final int msdk_bind_edittext_with = 2131099754;
        public static final int msdk_bind_next_button_with = 2131099762;
        public static final int msdk_bind_next_button_height = 2131099761;
        public static final int msdk_bind_ui_text_size_10 = 2131099782;
        public static final int msdk_bind_ui_text_size_12_5 = 2131099783;
        public static final int msdk_bind_ui_text_size_13 = 2131099784;
        public static final int msdk_bind_ui_text_size_15 = 2131099785;
        public static final int msdk_bind_ui_text_size_17_5 = 2131099786;
        public static final int msdk_bind_ui_text_size_22_5 = 2131099787;
        public static final int msdk_bind_ui_text_size_30 = 2131099788;
        public static final int msdk_bind_checked_width = 2131099753;
        public static final int msdk_bind_checked_height = 2131099752;
        public static final int msdk_bind_verify_code_view_width = 2131099790;
        public static final int msdk_bind_verify_code_view_height = 2131099789;
        public static final int msdk_bind_space_positive_2 = 2131099766;
        public static final int msdk_bind_space_positive_5 = 2131099775;
        public static final int msdk_bind_space_positive_7_5 = 2131099779;
        public static final int msdk_bind_space_positive_8_5 = 2131099780;
        public static final int msdk_bind_space_positive_10 = 2131099763;
        public static final int msdk_bind_space_positive_13_5 = 2131099764;
        public static final int msdk_bind_space_positive_15 = 2131099765;
        public static final int msdk_bind_space_positive_22 = 2131099768;
        public static final int msdk_bind_space_positive_27 = 2131099769;
        public static final int msdk_bind_space_positive_31_5 = 2131099770;
        public static final int msdk_bind_space_positive_35 = 2131099771;
        public static final int msdk_bind_space_positive_40 = 2131099772;
        public static final int msdk_bind_space_positive_43 = 2131099773;
        public static final int msdk_bind_space_positive_43_75 = 2131099774;
        public static final int msdk_bind_space_positive_58 = 2131099776;
        public static final int msdk_bind_space_positive_72 = 2131099777;
        public static final int msdk_bind_space_positive_73 = 2131099778;
        public static final int msdk_bind_space_positive_90 = 2131099781;
        public static final int msdk_bind_space_positive_210 = 2131099767;
        public static final int msdk_bind_home_page_outer_height = 2131099756;
        public static final int msdk_bind_home_page_outer_width = 2131099757;
        public static final int msdk_policy_content_width = 2131099801;
        public static final int msdk_policy_content_height = 2131099799;
        public static final int msdk_policy_content_text_size = 2131099800;
        public static final int msdk_policy_popup_window_height_second = 2131099809;
        public static final int msdk_policy_popup_window_width_second = 2131099811;
        public static final int msdk_policy_popup_window_grey_bg_width = 2131099807;
        public static final int msdk_policy_popup_window_grey_bg_height = 2131099806;
        public static final int msdk_policy_popup_window_height = 2131099808;
        public static final int msdk_policy_popup_window_width = 2131099810;
        public static final int msdk_policy_button_corner_radius = 2131099797;
        public static final int msdk_policy_large_button_height = 2131099802;
        public static final int msdk_policy_large_button_width = 2131099803;
        public static final int msdk_policy_small_button_height = 2131099816;
        public static final int msdk_policy_small_button_width = 2131099818;
        public static final int msdk_policy_small_button_margin = 2131099817;
        public static final int msdk_policy_button_text_size = 2131099798;
        public static final int msdk_permisson_layout_button_group_height = 2131099796;
        public static final int msdk_permission_layout_button_margin = 2131099791;
        public static final int msdk_permission_layout_second_button_group_height = 2131099792;
        public static final int msdk_permission_layout_title_text_size = 2131099795;
        public static final int msdk_permission_layout_second_title_text_size = 2131099794;
        public static final int msdk_permission_layout_second_content_height = 2131099793;
        public static final int msdk_policy_positive_space_width_12dp = 2131099812;
        public static final int msdk_policy_positive_space_width_24dp = 2131099814;
        public static final int msdk_policy_positive_space_width_30dp = 2131099815;
        public static final int msdk_policy_positive_space_width_16dp = 2131099813;
        public static final int msdk_policy_layout_button_group_height = 2131099804;
        public static final int msdk_policy_layout_title_text_size = 2131099805;

        private dimen() {
        }
    }

    public static final class color {
        public static final int msdk_button_bg_color_397afe = 2131034195;
        public static final int msdk_button_bg_color_13c9c5 = 2131034194;
        public static final int button_bg_blue_color = 2131034153;
        public static final int button_bg_pressed_color = 2131034154;
        public static final int msdk_container_bg_color_397aff = 2131034200;
        public static final int msdk_container_bg_color_13c9c6 = 2131034199;
        public static final int msdk_button_bg_disabled_color_bcbcbc = 2131034196;
        public static final int msdk_button_color = 2131034197;
        public static final int msdk_clickable_text_color_2d98d3 = 2131034198;
        public static final int msdk_notice_text_color_e93a29 = 2131034205;
        public static final int msdk_inner_bg_color_ffffffff = 2131034204;
        public static final int msdk_inner_bg_color_ffffff = 2131034203;
        public static final int msdk_inner_bg_color_2c2c2c = 2131034202;
        public static final int msdk_inner_bg_color_000000 = 2131034201;
        public static final int msdk_transparent_color = 2131034218;
        public static final int msdk_policy_confirm_button_color_start = 2131034207;
        public static final int msdk_policy_confirm_button_color_end = 2131034206;
        public static final int msdk_policy_confirm_button_pressed_color_start = 2131034209;
        public static final int msdk_policy_confirm_button_pressed_color_end = 2131034208;
        public static final int msdk_policy_confirm_button_text_color = 2131034210;
        public static final int msdk_policy_other_button_color = 2131034214;
        public static final int msdk_policy_other_button_pressed_color = 2131034215;
        public static final int msdk_policy_other_button_text_color = 2131034216;
        public static final int msdk_policy_layout_inner_bg_color = 2131034212;
        public static final int msdk_policy_layout_inner_bg_outline_color = 2131034213;
        public static final int msdk_policy_title_text_color = 2131034217;
        public static final int msdk_policy_content_text_color = 2131034211;
        public static final int bg_gray = 2131034142;

        private color() {
        }
    }

    public static final class style {
        public static final int MSDK = 2131558562;
        public static final int MSDK_Bind_Button_Normal = 2131558563;
        public static final int MSDK_Bind_Button_Normal_Clickable = 2131558564;
        public static final int MSDK_Bind_Checkbox = 2131558565;
        public static final int MSDK_Bind_Window_Inner = 2131558566;
        public static final int MSDK_Bind_Window_Outer_Background = 2131558567;
        public static final int MSDK_VerificationCode_TextView = 2131558579;
        public static final int MSDKPolicyTheme = 2131558580;
        public static final int MSDK_Policy_Confirm_Button_Large = 2131558568;
        public static final int MSDK_Policy_Confirm_Button_Small = 2131558570;
        public static final int MSDK_Policy_Other_Button_Large = 2131558573;
        public static final int MSDK_Policy_Other_Button_Small = 2131558574;
        public static final int MSDK_Policy_Content_Window = 2131558572;
        public static final int MSDK_Policy_Popup = 2131558575;
        public static final int MSDK_Policy_Popup_Permission_Second = 2131558576;
        public static final int MSDK_Policy_Title = 2131558577;
        public static final int MSDK_Policy_Window_Inner = 2131558578;
        public static final int DialogTransparentFullScreen = 2131558561;
        public static final int MSDK_Policy_Confirm_Button_Large_Size = 2131558569;
        public static final int MSDK_Policy_Confirm_Button_Small_Size = 2131558571;

        private style() {
        }
    }

    public static final class drawable {
        public static final int msdk_bind_checkbox_selector = 2131165269;
        public static final int msdk_bind_ui_button_disabled_bg = 2131165270;
        public static final int msdk_bind_ui_button_enabled_bg = 2131165271;
        public static final int msdk_bind_ui_button_selector = 2131165272;
        public static final int msdk_bind_ui_circle_checked = 2131165273;
        public static final int msdk_bind_ui_gradient_bg = 2131165274;
        public static final int msdk_bind_ui_inner_window_bg = 2131165275;
        public static final int msdk_bind_ui_text_line = 2131165276;
        public static final int msdk_img_icon_bind_back = 2131165277;
        public static final int msdk_img_icon_bind_cancel = 2131165278;
        public static final int msdk_img_icon_check_white = 2131165279;
        public static final int msdk_img_icon_checkbox_checked = 2131165280;
        public static final int msdk_img_icon_checkbox_unchecked = 2131165281;
        public static final int msdk_policy_bg = 2131165282;
        public static final int msdk_policy_confirm_button_bg = 2131165283;
        public static final int msdk_policy_confirm_button_bg_pressed = 2131165284;
        public static final int msdk_policy_confirm_button_selector = 2131165285;
        public static final int msdk_policy_grey_bg = 2131165286;
        public static final int msdk_policy_other_button_bg = 2131165289;
        public static final int msdk_policy_other_button_bg_pressed = 2131165290;
        public static final int msdk_policy_other_button_selector = 2131165291;
        public static final int msdk_policy_layout_button_group_bg = 2131165287;
        public static final int msdk_policy_layout_inner_window_bg = 2131165288;

        private drawable() {
        }
    }

    public static final class array {
        public static final int msdk_permission_list = 2130837505;

        private array() {
        }
    }

    public static final class layout {
        public static final int activity_msdk_policy = 2131361821;
        public static final int msdk_bind_ui_container = 2131361827;
        public static final int layout_msdk_verify_code = 2131361826;
        public static final int layout_msdk_bind_ui_enter_verifycode = 2131361825;
        public static final int layout_msdk_bind_ui_enter_email = 2131361824;
        public static final int msdk_policy_layout = 2131361830;
        public static final int msdk_permission_layout = 2131361828;
        public static final int msdk_permission_layout_second = 2131361829;

        private layout() {
        }
    }

    public static final class id {
        public static final int msdk_bind_ui_main_container = 2131230838;
        public static final int msdk_bindui_success_layout = 2131230846;
        public static final int layout_msdk_bind_ui_enter_verify_code = 2131230811;
        public static final int layout_msdk_bind_ui_enter_email = 2131230810;
        public static final int msdk_bind_verify_code_layout = 2131230844;
        public static final int msdk_bind_ui_success_textview = 2131230841;
        public static final int msdk_bind_ui_terms_and_policy_text = 2131230842;
        public static final int msdk_bind_ui_receive_email_notice_checkbox = 2131230839;
        public static final int msdk_bind_ui_send_email_notice_checkbox = 2131230840;
        public static final int msdk_bind_ui_bg_container = 2131230834;
        public static final int msdk_bind_ui_back = 2131230833;
        public static final int msdk_bind_ui_close = 2131230835;
        public static final int msdk_bind_receive_email = 2131230829;
        public static final int msdk_bind_email_input_edittext = 2131230822;
        public static final int msdk_bind_email_check_group = 2131230821;
        public static final int msdk_bind_ui_email_confirm_button = 2131230836;
        public static final int msdk_bind_ui_email_next_button = 2131230837;
        public static final int msdk_bind_resend = 2131230831;
        public static final int msdk_bind_email_title = 2131230824;
        public static final int msdk_bind_email_notice_textview = 2131230823;
        public static final int msdk_bind_enter_verifycode_title = 2131230826;
        public static final int msdk_bind_not_get_code = 2131230827;
        public static final int msdk_bind_enter_verify_code_home_layout = 2131230825;
        public static final int msdk_bind_verification_sent_notification = 2131230843;
        public static final int msdk_bind_verify_code_notice = 2131230845;
        public static final int msdk_bind_not_get_code_textview = 2131230828;
        public static final int msdk_bind_receive_email_check_group = 2131230830;
        public static final int edit_text_view = 2131230783;
        public static final int msdk_bind_resent_countdown = 2131230832;
        public static final int tv_0 = 2131230946;
        public static final int tv_1 = 2131230947;
        public static final int tv_2 = 2131230948;
        public static final int tv_3 = 2131230949;
        public static final int tv_4 = 2131230950;
        public static final int tv_5 = 2131230951;
        public static final int msdk_perimission_layout = 2131230847;
        public static final int msdk_perimission_layout_second = 2131230848;
        public static final int msdk_permission_confirm_btn = 2131230850;
        public static final int msdk_permission_second_confirm_btn = 2131230853;
        public static final int msdk_permission_btn_layout = 2131230849;
        public static final int msdk_permission_second_btn_layout = 2131230852;
        public static final int msdk_permission_second_quit_btn = 2131230855;
        public static final int msdk_permission_second_setting_btn = 2131230856;
        public static final int msdk_permission_content_tv = 2131230851;
        public static final int msdk_permission_second_content_tv = 2131230854;
        public static final int msdk_permission_second_title_tv = 2131230857;
        public static final int msdk_permission_title_tv = 2131230858;
        public static final int msdk_policy_btn_layout = 2131230859;
        public static final int msdk_policy_confirm_btn = 2131230860;
        public static final int msdk_policy_content_tv = 2131230861;
        public static final int msdk_policy_layout = 2131230862;
        public static final int msdk_policy_reject_btn = 2131230863;
        public static final int msdk_policy_title_tv = 2131230864;

        private id() {
        }
    }
}

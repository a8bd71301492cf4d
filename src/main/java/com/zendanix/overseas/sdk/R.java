package com.zendanix.overseas.sdk;

public final class R {
    private R() {
    }

    /**
     * UI尺寸
     */
    public static final class dimen {
        private dimen() {
        }

        public static int dp_1 = 2131165306;
        public static int dp_3 = 2131165326;
        public static int dp_4 = 2131165331;
        public static int dp_5 = 2131165335;
        public static int dp_6 = 2131165337;
        public static int dp_8 = 2131165339;
        public static int dp_10 = 2131165307;
        public static int dp_12 = 2131165309;
        public static int dp_15 = 2131165311;
        public static int dp_16 = 2131165312;
        public static int dp_17 = 2131165314;
        public static int dp_18 = 2131165315;
        public static int dp_20 = 2131165317;
        public static int dp_21 = 2131165319;
        public static int dp_23 = 2131165320;
        public static int dp_24 = 2131165321;
        public static int dp_25 = 2131165322;
        public static int dp_26 = 2131165324;
        public static int dp_27 = 2131165325;
        public static int dp_30 = 2131165327;
        public static int dp_32 = 2131165328;
        public static int dp_35 = 2131165329;
        public static int dp_36 = 2131165330;
        public static int dp_40 = 2131165332;
        public static int dp_42 = 2131165333;
        public static int dp_44 = 2131165334;
        public static int dp_50 = 2131165336;
        public static int dp_64 = 2131165338;
        public static int dp_80 = 2131165340;
        public static int dp_100 = 2131165308;
        public static int dp_140 = 2131165310;
        public static int dp_160 = 2131165313;
        public static int dp_180 = 2131165316;
        public static int dp_200 = 2131165318;
        public static int dp_250 = 2131165323;
        public static int sp_10 = 2131165396;
        public static int sp_11 = 2131165397;
        public static int sp_12 = 2131165398;
        public static int sp_13 = 2131165399;
        public static int sp_14 = 2131165400;
        public static int sp_15 = 2131165401;
        public static int sp_16 = 2131165402;
        public static int sp_17 = 2131165403;
        public static int sp_21 = 2131165404;
        public static int sp_33 = 2131165405;
        public static int sp_45 = 2131165406;
        public static int tips_size = 2131165412;
        public static int title_size = 2131165413;
        public static int msg_size = 2131165372;
        public static int btn_txt_size = 2131165275;
        public static int line_height = 2131165359;
        public static int button_height = 2131165276;
        public static int h_margin = 2131165348;
        public static int padding_dialog_bottom = 2131165388;
        public static int login_view_top_spacing = 2131165360;
        public static int ed_view_spacing = 2131165344;
        public static int ed_height = 2131165341;
        public static int ed_hint_iv_size = 2131165342;
        public static int ed_size = 2131165343;
    }

    /**
     * UI颜色
     */
    public static final class color {
        private color() {
        }

        public static int  transparent = 2131099875;
        public static int  c_333 = 2131099716;
        public static int  c_00c6f = 2131099715;
        public static int c_fff = 2131099721;
        public static int c_bbb = 2131099719;
        public static int c_e300 = 2131099720;
        public static int c_666 = 2131099717;
        public static int c_777 = 2131099718;
        public static int c50_black = 2131099714;
        //输入框文字颜色
        public static int ed_color = 2131099758;
        //输入框提示文字颜色
        public static int ed_hint_color = 2131099759;
        public static int line = 2131099772;
        public static int email_bg = 2131099760;
        public static int fb_bg = 2131099766;
        //验证码发送按钮颜色
        public static int send_code_color = 2131099865;
        public static int line_bg = 2131099773;
        //mg按钮颜色
        public static int mg_bg = 2131099846;
        public static int google_bg = 2131099769;
        public static int twitter_bg = 2131099891;
        public static int yahoo_bg = 2131099892;
    }

    /**
     * 图片、背景、dialog等样式资源
     */
    public static final class drawable {
        private drawable() {
        }
        public static int sm_bg = 2131231091;
        public static int sm_check_style = 2131231097;
        public static int sm_bg_loading = 2131231096;
        public static int sm_ic_loading = 2131231146;
        //email icon
        public static int sm_ic_email = 2131231126;
        public static int sm_edit_text_bg = 2131231107;
        //google按钮背景
        public static int sm_google_button_bg = 2131231111;
        //fb按钮背景
        public static int sm_facebook_button_bg = 2131231109;
        public static int sm_left_circle_bg_selector = 2131231191;
        public static int sm_right_circle_bg_selector = 2131231200;
        public static int sm_left_circle_yellow_bg = 2131231193;
        public static int sm_right_circle_yellow_bg = 2131231202;
        public static int sm_right_circle_gray_bg = 2131231201;
        public static int sm_left_circle_gray_bg = 2131231192;

        public static int sm_ic_account = 2131231112;

        //arrow
        public static int sm_ic_arrow_right = 2131231114;
        public static int sm_ic_del = 2131231121;
        public static int sm_ic_user = 2131231186;

        public static int sm_ed_bg = 2131231106;

        public static int sm_ic_account_bind = 2131231113;
        public static int sm_ic_bind_account = 2131231115;
        public static int sm_ic_twitter = 2131231185;
        public static int sm_ic_gift = 2131231140;
        public static int sm_ic_copy_write = 2131231120;

        public static int sm_bg_enjoy_more_discounts = 2131231092;
        public static int sm_bg_jp_copy_btn = 2131231093;
        public static int sm_bg_jp_resend_btn = 2131231094;
        public static int sm_bg_jp_save_btn = 2131231095;
        public static int sm_countdown_blue_bg = 2131231098;
        public static int sm_countdown_dialog_bg = 2131231099;
        public static int sm_countdown_discord = 2131231100;
        public static int sm_countdown_f = 2131231101;
        public static int sm_countdown_green_bg = 2131231102;
        public static int sm_countdown_img = 2131231103;
        public static int sm_countdown_titlebar_bg = 2131231104;
        public static int sm_countdown_x = 2131231105;
        public static int sm_edit_text_yellow_bg = 2131231108;
        public static int sm_float_bg = 2131231110;
        public static int sm_ic_checked = 2131231116;
        public static int sm_ic_close = 2131231117;
        public static int sm_ic_copy = 2131231118;
        public static int sm_ic_copy2 = 2131231119;
        public static int sm_ic_del_account = 2131231122;
        public static int sm_ic_del_account2 = 2131231123;
        public static int sm_ic_dialog_return = 2131231124;
        public static int sm_ic_drop_down = 2131231125;
        public static int sm_ic_email_hint = 2131231127;
        public static int sm_ic_facebook = 2131231128;
        public static int sm_ic_float_account = 2131231129;
        public static int sm_ic_float_account_warn = 2131231130;
        public static int sm_ic_float_button = 2131231131;
        public static int sm_ic_float_button_left_warn = 2131231132;
        public static int sm_ic_float_button_right_warn = 2131231133;
        public static int sm_ic_float_game = 2131231134;
        public static int sm_ic_float_gift = 2131231135;
        public static int sm_ic_float_gift_warn = 2131231136;
        public static int sm_ic_float_notice = 2131231137;
        public static int sm_ic_float_notice_warn = 2131231138;
        public static int sm_ic_float_service = 2131231139;
        public static int sm_ic_google = 2131231141;
        public static int sm_ic_google_white_bg = 2131231142;
        public static int sm_ic_huawei = 2131231143;
        public static int sm_ic_lead_code = 2131231144;
        public static int sm_ic_line = 2131231145;
        public static int sm_ic_logout = 2131231147;
        public static int sm_ic_mg = 2131231148;
        public static int sm_ic_mg_min = 2131231149;
        public static int sm_ic_naver = 2131231150;
        public static int sm_ic_no_checked = 2131231151;
        public static int sm_ic_normal_item_bg = 2131231152;
        public static int sm_ic_notice = 2131231153;
        public static int sm_ic_ok = 2131231154;
        public static int sm_ic_password = 2131231155;
        public static int sm_ic_pay_9pay = 2131231156;
        public static int sm_ic_pay_atm = 2131231157;
        public static int sm_ic_pay_checked = 2131231158;
        public static int sm_ic_pay_credit = 2131231159;
        public static int sm_ic_pay_funcard = 2131231160;
        public static int sm_ic_pay_google = 2131231161;
        public static int sm_ic_pay_momo = 2131231162;
        public static int sm_ic_pay_momo2 = 2131231163;
        public static int sm_ic_pay_mycard = 2131231164;
        public static int sm_ic_pay_no_checked = 2131231165;
        public static int sm_ic_pay_paymentwall = 2131231166;
        public static int sm_ic_pay_paypal = 2131231167;
        public static int sm_ic_pay_razer = 2131231168;
        public static int sm_ic_pay_razer_card = 2131231169;
        public static int sm_ic_pay_uber = 2131231170;
        public static int sm_ic_pay_vietqr = 2131231171;
        public static int sm_ic_pay_viettel = 2131231172;
        public static int sm_ic_pay_xsolla = 2131231173;
        public static int sm_ic_picture = 2131231174;
        public static int sm_ic_privacy_policy = 2131231175;
        public static int sm_ic_pwd = 2131231176;
        public static int sm_ic_pwd_hide = 2131231177;
        public static int sm_ic_pwd_show = 2131231178;
        public static int sm_ic_radio_normal = 2131231179;
        public static int sm_ic_radio_selected = 2131231180;
        public static int sm_ic_resend = 2131231181;
        public static int sm_ic_round_close = 2131231182;
        public static int sm_ic_service = 2131231183;
        public static int sm_ic_special_item_bg = 2131231184;
        public static int sm_ic_user_agreement = 2131231187;
        public static int sm_ic_user_hint = 2131231188;
        public static int sm_ic_visitors = 2131231189;
        public static int sm_ic_yahoo = 2131231190;
        public static int sm_mg_button_bg = 2131231194;
        public static int sm_pay_age_button_bg = 2131231195;
        public static int sm_push_point = 2131231196;
        public static int sm_radio_selector = 2131231197;
        public static int sm_red_circle_bg = 2131231198;
        public static int sm_red_point_layout = 2131231199;
        public static int sm_round_gray_bg = 2131231203;
        public static int sm_tab_text_selector = 2131231204;
        public static int sm_top_round_gray_bg = 2131231205;
        public static int sm_yellow_border_bg = 2131231206;
        public static int sm_yellow_btn_bg = 2131231207;
        public static int tp_bg_bottom_clickbtn = 2131231210;
    }

    /**
     * UI Id
     */
    public static final class id {
        private id() {
        }

        public static int close_btn = 2131296442;

        public static int lay_show_again = 2131296616;
        public static int lv_pay = 2131296641;

        public static int tv_google_bar = 2131297028;
        public static int tv_email_bar = 2131297024;
        public static int iv_email = 2131296563;
        public static int iv_mg = 2131296577;
        public static int iv_xiala_login_member = 2131296603;
        public static int iv_right_img = 2131296594;
        public static int tv_title = 2131297074;
        public static int tv_service = 2131297067;
        public static int rl_account_bind = 2131296895;
        public static int rl_user_agreement = 2131296907;
        public static int rl_privacy_policy = 2131296906;
        public static int tv_user_agreement = 2131297077;
        public static int tv_privacy_policy = 2131297056;
        public static int layout_account_bar = 2131296620;
        public static int rl_password = 2131296905;
        public static int rl_gift = 2131296902;
        public static int rl_notice = 2131296904;
        public static int rl_del_account = 2131296899;
        public static int rl_logout = 2131296903;
        public static int tv_history_account = 2131297030;
        public static int rv_item = 2131296910;
        public static int icon = 2131296527;
        public static int tv_name_item = 2131297043;
        public static int tv_server_item = 2131297066;
        public static int tv_item = 2131297032;
        public static int tv_name_bind_item = 2131297042;
        public static int tv_opera_bind_item = 2131297049;
        public static int tv_content = 2131297017;
        public static int rv_unbind_list = 2131296913;
        public static int gl_container = 2131296516;
        public static int tv_lead_code_info2 = 2131297036;
        public static int iv_again = 2131296552;
        public static int iv_lead_code_info = 2131296574;
        public static int tv_lead_code_info = 2131297035;
        public static int iv_resend_lead_code_info = 2131296593;
        public static int iv_save_lead_code_info = 2131296596;
        public static int iv_copy_lead_code_info = 2131296561;
        public static int btn_confirm = 2131296391;
        public static int lay_title_base = 2131296617;
        public static int view_blank = 2131297085;
        public static int tv_title_base = 2131297075;
        public static int iv_close = 2131296557;
        public static int view_line_base = 2131297087;
        public static int iv_top_left_base = 2131296600;
        public static int iv_top_right_base = 2131296602;
        public static int iv_old = 2131296584;
        public static int iv_icon = 2131296572;
        public static int iv_password = 2131296586;
        public static int ll_container = 2131296635;
        public static int tv_label = 2131297034;
        public static int iv_quit = 2131296591;
        public static int iv_google = 2131296566;
        public static int iv_item_icon = 2131296573;
        public static int tv_info = 2131297031;
        public static int rv_login_type_list = 2131296911;
        public static int other_login_choose = 2131296857;
        public static int iv_old_pwd = 2131296585;
        public static int iv_new_pwd = 2131296579;
        public static int iv_new_pwd2 = 2131296580;
        public static int iv_progress = 2131296590;
        public static int tv_progress = 2131297058;

        public static int view_picture = 2131297089;
        public static int tv_msg_pay = 2131297039;
        public static int title = 2131296987;

        public static int tv_pay = 2131297052;
        public static int tv_forget_login_member = 2131297026;

        public static int other_login_item_lay = 2131296858;

        public static int rv_select_verify = 2131296912;

        public static int view_line_bind_list = 2131297088;
        public static int min_item_login_btn = 2131296832;
        public static int tv_mg_bar = 2131297038;

        public static int flow_layout = 2131296510;
        public static int rl_first_line_bind_list = 2131296901;

        public static int iv_check_pay = 2131296556;
        public static int bottom_sheet = 2131296376;
        public static int forget_lay_login_member = 2131296512;
        public static int tv_point = 2131297054;

        public static int layout_container = 2131296621;
        public static int view_flag = 2131297086;

        public static int rv_bind_list = 2131296909;

        public static int iv_account = 2131296546;
        public static int succeeding_layout = 2131296965;

        public static int lay_root_bind_item = 2131296613;

        public static int btn_goto_bind = 2131296398;

        public static int lay_net_info = 2131296609;

        public static int tv_tips = 2131297073;

        public static int lay_root_login_item = 2131296614;
        public static int iv_gif_float = 2131296564;
        public static int tv_pay_label = 2131297053;

        public static int refuse_btn = 2131296885;

        public static int tv_item_name = 2131297033;

        public static int agree_btn = 2131296328;
        public static int apk_info_tv = 2131296336;
        public static int base_content_layout = 2131296368;
        public static int bind_channel_btn = 2131296372;
        public static int bind_layout = 2131296373;
        public static int btn_bind = 2131296384;
        public static int btn_bundle_check = 2131296385;
        public static int btn_bundle_email = 2131296386;
        public static int btn_bundle_email_verify = 2131296387;
        public static int btn_bundle_get_back_password = 2131296388;
        public static int btn_check_net = 2131296389;
        public static int btn_commit_reset = 2131296390;
        public static int btn_copy_apk_info = 2131296392;
        public static int btn_copy_net_info = 2131296393;
        public static int btn_custom_service = 2131296394;
        public static int btn_email_login = 2131296395;
        public static int btn_fb_login = 2131296396;
        public static int btn_google_login = 2131296397;
        public static int btn_huawei_login = 2131296399;
        public static int btn_leadcode_login = 2131296400;
        public static int btn_line_login = 2131296401;
        public static int btn_mg_login = 2131296402;
        public static int btn_naver_login = 2131296403;
        public static int btn_next = 2131296404;
        public static int btn_password_bundle_email = 2131296405;
        public static int btn_pay = 2131296406;
        public static int btn_select_verify = 2131296407;
        public static int btn_sign_in_tab = 2131296408;
        public static int btn_sign_login_member = 2131296409;
        public static int btn_sign_up_tab = 2131296410;
        public static int btn_twitter_login = 2131296411;
        public static int btn_verify = 2131296412;
        public static int btn_yahoo_login = 2131296413;
        public static int cb_age_1 = 2131296423;
        public static int cb_age_2 = 2131296424;
        public static int cb_age_3 = 2131296425;
        public static int cb_all_msg_notice = 2131296426;
        public static int cb_bind_tips = 2131296427;
        public static int cb_game_msg_notice = 2131296428;
        public static int cb_item = 2131296429;
        public static int cb_other_msg_notice = 2131296430;
        public static int change_pwd_layout = 2131296436;
        public static int close_iv = 2131296443;
        public static int content_layout = 2131296458;
        public static int del_account = 2131296467;
        public static int device_info_tv = 2131296471;
        public static int ed_again_login_member = 2131296488;
        public static int ed_bundle_email = 2131296489;
        public static int ed_bundle_email_verify = 2131296490;
        public static int ed_bundle_get_back_password = 2131296491;
        public static int ed_email_code = 2131296492;
        public static int ed_name_login_member = 2131296493;
        public static int ed_old_login_member = 2131296494;
        public static int ed_password_bundle_email = 2131296495;
        public static int ed_pwd_login_member = 2131296496;
        public static int ed_pwd_reset1 = 2131296497;
        public static int ed_pwd_reset2 = 2131296498;
        public static int gl_other_login_type_container = 2131296517;
        public static int ied_sm_e = 2131296531;
        public static int iv_account1 = 2131296547;
        public static int iv_account2 = 2131296548;
        public static int iv_account4 = 2131296549;
        public static int iv_account5 = 2131296550;
        public static int iv_account_float = 2131296551;
        public static int iv_arrow_1 = 2131296553;
        public static int iv_arrow_2 = 2131296554;
        public static int iv_arrow_3 = 2131296555;
        public static int iv_close_msg_notice = 2131296558;
        public static int iv_copy = 2131296559;
        public static int iv_copy_account = 2131296560;
        public static int iv_del_all_msg_notice = 2131296562;
        public static int iv_gift_tips = 2131296565;
        public static int iv_goto_account2 = 2131296567;
        public static int iv_goto_account4 = 2131296568;
        public static int iv_goto_account5 = 2131296569;
        public static int iv_guest = 2131296570;
        public static int iv_history_account = 2131296571;
        public static int iv_left_img = 2131296575;
        public static int iv_left_logo_float = 2131296576;
        public static int iv_new = 2131296578;
        public static int iv_next = 2131296581;
        public static int iv_notice_float = 2131296582;
        public static int iv_notice_item = 2131296583;
        public static int iv_password1 = 2131296587;
        public static int iv_password2 = 2131296588;
        public static int iv_pay_icon = 2131296589;
        public static int iv_red_circle = 2131296592;
        public static int iv_right_logo_float = 2131296595;
        public static int iv_service = 2131296597;
        public static int iv_service_float = 2131296598;
        public static int iv_sm_e = 2131296599;
        public static int iv_top_left_base2 = 2131296601;
        public static int lay_account_float = 2131296607;
        public static int lay_gif_float = 2131296608;
        public static int lay_notice_float = 2131296610;
        public static int lay_push_del_msg_notice = 2131296611;
        public static int lay_push_msg_notice = 2131296612;
        public static int lay_service_float = 2131296615;
        public static int lay_xieyi_member = 2131296618;
        public static int layout_discount_bar = 2131296622;
        public static int layout_webview_container = 2131296623;
        public static int line_push_msg_notice = 2131296628;
        public static int line_sys_msg_notice = 2131296629;
        public static int line_tips = 2131296630;
        public static int ll_guest = 2131296636;
        public static int login_channel_container = 2131296638;
        public static int lv_message_notice = 2131296640;
        public static int net_info_tv = 2131296843;
        public static int payment_options = 2131296867;
        public static int progress_bar_net_info = 2131296875;
        public static int promo_text = 2131296878;
        public static int pwd_ed_layout = 2131296879;
        public static int radio = 2131296880;
        public static int red_msg_notice = 2131296884;
        public static int register_container = 2131296886;
        public static int rl_age_1 = 2131296896;
        public static int rl_age_2 = 2131296897;
        public static int rl_age_3 = 2131296898;
        public static int rl_email_bar = 2131296900;
        public static int scroll_view = 2131296921;
        public static int tv_account = 2131297001;
        public static int tv_age_1 = 2131297002;
        public static int tv_age_2 = 2131297003;
        public static int tv_age_3 = 2131297004;
        public static int tv_age_desc = 2131297005;
        public static int tv_age_desc_1 = 2131297006;
        public static int tv_age_desc_2 = 2131297007;
        public static int tv_age_desc_3 = 2131297008;
        public static int tv_auth_tips = 2131297009;
        public static int tv_befor_push = 2131297010;
        public static int tv_bind_account = 2131297011;
        public static int tv_bind_pwd_account = 2131297012;
        public static int tv_cancel_tips = 2131297013;
        public static int tv_choose_pay_way = 2131297014;
        public static int tv_code_bundle_email_verify = 2131297015;
        public static int tv_confirm_tips = 2131297016;
        public static int tv_content_notice_item = 2131297018;
        public static int tv_countdown = 2131297019;
        public static int tv_del_all_msg_notice = 2131297020;
        public static int tv_del_notice_item = 2131297021;
        public static int tv_des_bundle_check = 2131297022;
        public static int tv_des_bundle_email = 2131297023;
        public static int tv_error_content = 2131297025;
        public static int tv_gift = 2131297027;
        public static int tv_guest = 2131297029;
        public static int tv_left = 2131297037;
        public static int tv_msg_tips = 2131297040;
        public static int tv_n_account = 2131297041;
        public static int tv_name_notice_item = 2131297044;
        public static int tv_name_verify_other = 2131297045;
        public static int tv_next_push = 2131297046;
        public static int tv_no_message_notice = 2131297047;
        public static int tv_notice = 2131297048;
        public static int tv_other_login = 2131297050;
        public static int tv_page_push = 2131297051;
        public static int tv_privacy = 2131297055;
        public static int tv_privacy_tips = 2131297057;
        public static int tv_push_msg_notice = 2131297059;
        public static int tv_register = 2131297060;
        public static int tv_right = 2131297061;
        public static int tv_right_k_account = 2131297062;
        public static int tv_save_bundle_check = 2131297063;
        public static int tv_send = 2131297064;
        public static int tv_send_code = 2131297065;
        public static int tv_signup_login_member = 2131297068;
        public static int tv_sub_title = 2131297069;
        public static int tv_suggest_content = 2131297070;
        public static int tv_sys_msg_notice = 2131297071;
        public static int tv_text = 2131297072;
        public static int tv_unread_num = 2131297076;
        public static int user_ed_layout = 2131297083;
        public static int view_point = 2131297090;
        public static int web_pay = 2131297097;
        public static int web_view = 2131297098;

    }

    /**
     * 属性
     */
    public static final class attr {
        private attr() {
        }

        public static int bgColor = 2130968652;
        public static int text = 2130969109;
        public static int ivSrc = 2130968862;
        public static int textHint = 2130969121;
        public static int textSize = 2130969123;
        public static int textcolor = 2130969124;
    }

    /**
     * 动画
     */
    public static final class anim {
        private anim() {
        }

        public static int sm_slide_up = 2130771998;
        public static int sm_slide_down = 2130771997;
    }

    /**
     * 样式
     */
    public static final class style {
        private style() {
        }

        public static int custom_dialog = 2131820984;
        public static int base_dialog_style = 2131820946;
        public static int bottom_sheet_animation = 2131820947;
        public static int bottom_sheet_dialog_theme = 2131820948;

    }

    /**
     * xml资源
     */
    public static final class xml {
        private xml() {
        }
        public static int my_provider_paths = 2131951618;
    }

    /**
     * 布局
     */
    public static final class layout {
        private layout() {
        }
        public static int sm_base_dialog_layout = 2131493022;
        public static int sm_progress_content_layout = 2131493086;

        public static int sm_check_net_layout = 2131493031;
        public static int sm_game_role_item = 2131493042;
        public static int sm_init_fail_layout = 2131493046;
        public static int sm_float_item_layout = 2131493041;
        public static int sm_hide_layout = 2131493043;
        public static int sm_account_layout = 2131493019;


        public static int sm_history_account_item = 2131493044;
        public static int sm_bind_item = 2131493025;
        public static int sm_info_login_type_list_layout = 2131493045;
        public static int sm_lead_code_info_layout = 2131493048;

        public static int sm_lead_code_login_layout = 2131493049;
        public static int sm_lead_code_picture_layout = 2131493050;
        public static int sm_new_info_layout = 2131493071;
        public static int sm_dialog_payment = 2131493038;

        public static int sm_activity_account_center = 2131493020;

        public static int sm_mg_register_layout = 2131493066;

        public static int sm_choose_login_layout = 2131493032;
        public static int sm_mg_login_layout = 2131493065;
        public static int sm_bind_tips_layout = 2131493029;

        public static int sm_account_item_privacy_policy = 2131493017;

        public static int sm_unbind_mg_layout = 2131493095;

        public static int sm_verify_mg_layout = 2131493097;

        public static int sm_retrieve_pwd_input_account_layout = 2131493090;

        public static int sm_retrieve_pwd_check_code_layout = 2131493089;

        public static int sm_reset_pwd_layout = 2131493087;
        public static int sm_bind_mg_layout = 2131493026;

        public static int sm_reset_pwd_success_layout = 2131493088;
        public static int sm_verify_other_layout = 2131493098;

        public static int sm_pay_age_limited_layout = 2131493079;

        public static int sm_new_bind_list_layout = 2131493070;

        public static int sm_bind_email_layout = 2131493024;

        public static int sm_new_login_layout = 2131493073;

        public static int sm_unbind_email_layout = 2131493094;
        public static int sm_modify_pwd_layout = 2131493067;

        public static int sm_payment_dialog_layout = 2131493083;
        public static int sm_new_bind_item = 2131493069;

        public static int sm_other_login_type_layout = 2131493077;
        public static int sm_bind_reward2_layout = 2131493027;

        public static int sm_notice_message_layout = 2131493076;
        public static int sm_bind_channel_layout = 2131493023;
        public static int sm_pay_channel_select_layout = 2131493081;

        public static int sm_account_item_account_bind = 2131493011;
        public static int sm_pay_channel_item = 2131493080;
        public static int sm_account_item_logout = 2131493014;
        public static int sm_verify_email_layout = 2131493096;
        public static int sm_account_item_gift = 2131493013;

        public static int sm_delete_game_info_layout = 2131493037;
        public static int sm_del_select_verify_item = 2131493035;
        public static int sm_delete_account_finish_layout = 2131493036;
        public static int sm_account_item_user_agreement = 2131493018;
        public static int sm_account_item_password = 2131493016;
        public static int sm_account_item_del_account = 2131493012;
        public static int sm_ed_layout = 2131493039;

        public static int sm_server_open_dialog_layout = 2131493093;

        public static int sm_activity_web_layout = 2131493021;

        public static int sm_del_model_item = 2131493034;

        public static int sm_del_game_info_item = 2131493033;

        public static int sm_login_item_mg = 2131493059;
        public static int sm_pay_error_info_layout = 2131493082;

        public static int sm_login_channel_layout = 2131493051;
        public static int sm_login_item_line = 2131493058;
        public static int sm_login_item_yahoo = 2131493062;
        public static int sm_login_item_twitter = 2131493061;

        public static int sm_email_login_layout = 2131493040;

        public static int sm_login_item_naver = 2131493060;
        public static int sm_login_item_google = 2131493055;

        public static int sm_login_item_lead_code = 2131493057;
        public static int sm_login_item_facebook = 2131493054;

        public static int sm_login_item_email = 2131493053;
        public static int sm_login_item_huawei = 2131493056;

        public static int sm_account_item_notice = 2131493015;
        public static int sm_bind_reward_tips_layout = 2131493028;
        public static int sm_bing_channel_list_layout = 2131493030;
        public static int sm_item_payment_option = 2131493047;
        public static int sm_login_delete_tips_layout = 2131493052;
        public static int sm_login_type_item = 2131493063;
        public static int sm_message_push_layout = 2131493064;
        public static int sm_msg_tips_layout = 2131493068;
        public static int sm_new_login_item = 2131493072;
        public static int sm_new_privacy_layout = 2131493074;
        public static int sm_notice_message_item = 2131493075;
        public static int sm_pay_age_layout = 2131493078;
        public static int sm_privacy_notice_layout = 2131493084;
        public static int sm_privacy_text_layout = 2131493085;
        public static int sm_select_verify_channel_layout = 2131493091;
        public static int sm_send_lead_code_layout = 2131493092;
        public static int sm_web_layout = 2131493099;
    }

    /**
     * 字符串
     */
    public static final class string {
        private string() {
        }

        public static int binding_email_tips = 2131755160;

        public static int register = 2131755591;
        public static int empty_code = 2131755307;
        public static int enter_password_again = 2131755310;

        public static int agree_user_agreement = 2131755125;

        public static int guest_login = 2131755393;

        public static int connection_lost = 2131755244;
        public static int retrieve_password = 2131755602;
        public static int old_password_unable_blank = 2131755551;

        public static int new_password = 2131755526;
        public static int old_password = 2131755550;
        public static int app_name = 2131755133;
        public static int error_message = 2131755318;
        public static int cancel = 2131755175;
        public static int confirm = 2131755236;
        public static int not_open = 2131755537;
        public static int loading = 2131755433;
        public static int unbind = 2131755783;

        public static int Ccrrier_Information = 2131755008;
        public static int account_binding_binding_now = 2131755037;
        public static int account_binding_facebook = 2131755038;
        public static int account_binding_google = 2131755039;
        public static int account_binding_mg_tips = 2131755040;
        public static int account_binding_tips = 2131755041;
        public static int account_binding_title = 2131755042;
        public static int account_bundle_success_tips = 2131755043;
        public static int account_bundle_success_title = 2131755044;
        public static int account_del_in_progress = 2131755045;
        public static int account_info = 2131755046;
        public static int account_information = 2131755047;
        public static int account_nonstandard = 2131755048;
        public static int account_safety_tip = 2131755049;
        public static int account_settings = 2131755050;
        public static int account_unable_blank = 2131755051;
        public static int account_unbind = 2131755052;
        public static int account_verification = 2131755053;
        public static int account_verify = 2131755054;
        public static int acquisition_fail = 2131755055;
        public static int ad_loading = 2131755056;
        public static int agree = 2131755123;
        public static int agree_term_privacy = 2131755124;
        public static int all = 2131755126;
        public static int alter_password_success = 2131755127;
        public static int and = 2131755128;
        public static int another_login = 2131755132;
        public static int app_not_install_facebook = 2131755134;
        public static int app_not_install_line = 2131755135;
        public static int app_not_install_twitter = 2131755136;
        public static int apple_login = 2131755137;
        public static int apple_login_must_select = 2131755138;
        public static int approve = 2131755150;
        public static int approve_access_system = 2131755151;
        public static int before_using_the_service = 2131755152;
        public static int bind = 2131755153;
        public static int bind_fail = 2131755154;
        public static int bind_fb_account_safety = 2131755155;
        public static int bind_mg = 2131755156;
        public static int bind_success = 2131755157;
        public static int bind_tips = 2131755158;
        public static int binding = 2131755159;
        public static int binding_now = 2131755161;
        public static int binding_reward = 2131755162;
        public static int binding_reward_tips = 2131755163;
        public static int binding_tip = 2131755164;
        public static int bundle_choose_bundle_now_btn = 2131755166;
        public static int bundle_choose_sevent_describe = 2131755167;
        public static int bundle_choose_title = 2131755168;
        public static int bundle_id = 2131755169;
        public static int bundle_name = 2131755170;
        public static int bundle_size = 2131755171;
        public static int cancel_login = 2131755176;
        public static int cant_repeat = 2131755177;
        public static int change_password = 2131755178;
        public static int change_password_success = 2131755179;
        public static int change_success = 2131755180;
        public static int changing = 2131755181;
        public static int check_del_account = 2131755182;
        public static int choose_account_bundle_fb = 2131755183;
        public static int choose_account_bundle_google = 2131755184;
        public static int choose_account_bundle_line = 2131755185;
        public static int choose_account_bundle_mg = 2131755186;
        public static int choose_account_bundle_title = 2131755187;
        public static int choose_account_bundle_twitter = 2131755188;
        public static int choose_payment_method = 2131755189;
        public static int click_confirm_button_know_policy = 2131755190;
        public static int close = 2131755191;
        public static int code_sent = 2131755192;
        public static int common = 2131755217;
        public static int confirm_changes = 2131755237;
        public static int confirm_delete = 2131755238;
        public static int confirm_email_send = 2131755239;
        public static int confirm_exit = 2131755240;
        public static int confirm_if_pay_finish = 2131755241;
        public static int confirm_pay = 2131755242;
        public static int connect_lost_try_again = 2131755243;
        public static int copy = 2131755245;
        public static int copy_success = 2131755246;
        public static int current_status = 2131755248;
        public static int customer_care = 2131755249;
        public static int customer_service = 2131755250;
        public static int customer_service_verify = 2131755251;
        public static int customer_support = 2131755252;
        public static int declaration = 2131755253;
        public static int default_login_fb = 2131755254;
        public static int default_login_google = 2131755255;
        public static int default_login_mg = 2131755256;
        public static int default_login_other = 2131755257;
        public static int default_login_title = 2131755258;
        public static int default_login_visitor = 2131755259;
        public static int del = 2131755261;
        public static int del_account_pro_tips = 2131755262;
        public static int del_all = 2131755263;
        public static int del_tips = 2131755264;
        public static int delete_account = 2131755265;
        public static int delete_auth_tips = 2131755266;
        public static int delete_information = 2131755267;
        public static int delete_success = 2131755268;
        public static int delete_tips = 2131755269;
        public static int demo_zendanix_simple_app_name = 2131755270;
        public static int device_code = 2131755271;
        public static int device_ip = 2131755272;
        public static int device_language = 2131755273;
        public static int dont_show_agan = 2131755275;
        public static int easy_detection = 2131755293;
        public static int email = 2131755294;
        public static int email_code_empty = 2131755295;
        public static int email_error = 2131755296;
        public static int email_login = 2131755297;
        public static int email_login_label = 2131755298;
        public static int email_no_Empty = 2131755299;
        public static int email_password = 2131755300;
        public static int email_password_error = 2131755301;
        public static int email_password_input = 2131755302;
        public static int email_register = 2131755303;
        public static int email_unable_blank = 2131755304;
        public static int email_update = 2131755305;
        public static int email_verify_tips = 2131755306;
        public static int enjoy_more_discounts = 2131755308;
        public static int enter_game = 2131755309;
        public static int erase_account = 2131755311;
        public static int erase_community = 2131755312;
        public static int erase_customer_service = 2131755313;
        public static int erase_platform = 2131755314;
        public static int erase_purchase = 2131755315;
        public static int erase_vip = 2131755316;
        public static int error = 2131755317;
        public static int exit = 2131755319;
        public static int exit_game = 2131755320;
        public static int expire_date = 2131755322;
        public static int expired = 2131755323;
        public static int facebook_app_id = 2131755324;
        public static int facebook_client_token = 2131755325;
        public static int facebook_login = 2131755326;
        public static int facebook_official_link = 2131755327;
        public static int facebook_website = 2131755328;
        public static int fb_login_protocol_scheme = 2131755332;
        public static int flow_account_binding = 2131755334;
        public static int flow_account_bound = 2131755335;
        public static int flow_account_email_binding = 2131755336;
        public static int flow_account_logout = 2131755337;
        public static int flow_account_update = 2131755338;
        public static int flow_binding_email_email = 2131755339;
        public static int flow_binding_email_tips = 2131755340;
        public static int flow_gift_title = 2131755341;
        public static int flow_notice_title = 2131755342;
        public static int flow_password_update_again_password = 2131755343;
        public static int flow_password_update_new_password = 2131755344;
        public static int flow_password_update_old_password = 2131755345;
        public static int flow_password_update_title = 2131755346;
        public static int flow_service_online = 2131755347;
        public static int flow_service_title = 2131755348;
        public static int forget_password_code = 2131755349;
        public static int forget_password_inconsistent = 2131755350;
        public static int forget_password_input_account_tips = 2131755351;
        public static int forget_password_input_code_tips = 2131755352;
        public static int forget_password_send_agin = 2131755353;
        public static int forget_password_submit = 2131755354;
        public static int frequent_registration = 2131755355;
        public static int game = 2131755356;
        public static int game_name = 2131755357;
        public static int game_version = 2131755358;
        public static int gateway_information = 2131755359;
        public static int get_power_fail = 2131755361;
        public static int gift_content = 2131755362;
        public static int gift_info_not_found = 2131755363;
        public static int gift_name = 2131755364;
        public static int gift_received_success = 2131755365;
        public static int go_back = 2131755367;
        public static int goods_failed = 2131755368;
        public static int google_api_key = 2131755369;
        public static int google_app_id = 2131755370;
        public static int google_info_api_fatal_error = 2131755371;
        public static int google_info_cannot_connect_service = 2131755372;
        public static int google_info_cannot_purchase_product = 2131755373;
        public static int google_info_check_if_store_ok = 2131755374;
        public static int google_info_check_if_store_pay_ok = 2131755375;
        public static int google_info_check_network_or_clear_store_cache = 2131755376;
        public static int google_info_error_api = 2131755377;
        public static int google_info_network_error = 2131755378;
        public static int google_info_product_is_owned = 2131755379;
        public static int google_info_product_not_belong_user = 2131755380;
        public static int google_info_purchase_error = 2131755381;
        public static int google_info_service_unavailable = 2131755382;
        public static int google_info_store_clear_cache = 2131755383;
        public static int google_info_store_not_support = 2131755384;
        public static int google_info_store_two_advices = 2131755385;
        public static int google_info_try_again = 2131755386;
        public static int google_info_update_store = 2131755387;
        public static int google_login = 2131755388;
        public static int goto_binding = 2131755389;
        public static int goto_discord = 2131755390;
        public static int goto_facebook = 2131755391;
        public static int guest = 2131755392;
        public static int guest_login_tip1 = 2131755394;
        public static int guest_login_tip2 = 2131755395;
        public static int guest_unbind_tips = 2131755396;
        public static int hide_float = 2131755397;
        public static int iap_no_support_device = 2131755405;
        public static int iap_request = 2131755406;
        public static int iap_success = 2131755407;
        public static int init_false_btn = 2131755410;
        public static int init_false_tv = 2131755411;
        public static int input_6_20_pwd = 2131755412;
        public static int input_account = 2131755413;
        public static int input_account_tips = 2131755414;
        public static int input_code = 2131755415;
        public static int input_email_end = 2131755416;
        public static int input_email_start = 2131755417;
        public static int input_id_username_send_email = 2131755418;
        public static int input_pwd_verify_tips = 2131755419;
        public static int input_set_leadcode_tips = 2131755420;
        public static int input_verify_email_tips = 2131755421;
        public static int invalid_product_id = 2131755422;
        public static int is_need_help = 2131755423;
        public static int is_network_connected = 2131755424;
        public static int jiuwan_login = 2131755425;
        public static int last_pay_failed = 2131755426;
        public static int last_pay_success = 2131755427;
        public static int last_pay_wrong = 2131755428;
        public static int lead_code = 2131755429;
        public static int lead_code_account = 2131755430;
        public static int lead_code_success = 2131755431;
        public static int lead_code_tips = 2131755432;
        public static int logging = 2131755434;
        public static int login_account = 2131755435;
        public static int login_choose_facebook = 2131755436;
        public static int login_choose_google = 2131755437;
        public static int login_choose_mg = 2131755438;
        public static int login_exception_try_bind_new = 2131755439;
        public static int login_exception_try_binding = 2131755440;
        public static int login_exception_try_custom_service = 2131755441;
        public static int login_exception_try_custom_service_new = 2131755442;
        public static int login_exception_try_others = 2131755443;
        public static int login_failed = 2131755444;
        public static int login_failed_retry = 2131755445;
        public static int login_first = 2131755446;
        public static int login_password = 2131755447;
        public static int login_success = 2131755448;
        public static int login_tips = 2131755449;
        public static int logout = 2131755450;
        public static int mg_account = 2131755500;
        public static int mg_bundle_bind_now = 2131755501;
        public static int mg_bundle_password = 2131755502;
        public static int mg_bundle_title = 2131755503;
        public static int mg_bundle_username = 2131755504;
        public static int mg_login_account = 2131755505;
        public static int mg_login_forget_password = 2131755506;
        public static int mg_login_password = 2131755507;
        public static int mg_login_register = 2131755508;
        public static int mg_login_sign_in = 2131755509;
        public static int mg_login_title = 2131755510;
        public static int mg_register_agree = 2131755511;
        public static int mobile_phone_brand = 2131755512;
        public static int mobile_phone_model = 2131755513;
        public static int naver_login = 2131755517;
        public static int need_help = 2131755518;
        public static int net_error_retry = 2131755519;
        public static int net_server_error = 2131755520;
        public static int network_environment_monitoring = 2131755521;
        public static int network_type = 2131755522;
        public static int network_unavailable = 2131755523;
        public static int new_login_account = 2131755524;
        public static int new_login_password = 2131755525;
        public static int new_password_tips = 2131755527;
        public static int new_password_unable_blank = 2131755528;
        public static int next = 2131755529;
        public static int no_ads = 2131755530;
        public static int no_app = 2131755531;
        public static int no_more_tip = 2131755532;
        public static int no_notice = 2131755533;
        public static int no_push_msg = 2131755534;
        public static int no_ready = 2131755535;
        public static int not_logged_in = 2131755536;
        public static int one_use_sx = 2131755552;
        public static int order_payment = 2131755553;
        public static int other = 2131755554;
        public static int overuse = 2131755555;
        public static int package_info = 2131755556;
        public static int params_error = 2131755557;
        public static int password_agin = 2131755558;
        public static int password_nonstandard = 2131755559;
        public static int password_unable_blank = 2131755560;
        public static int password_update_tips = 2131755561;
        public static int pay_cancel = 2131755562;
        public static int pay_failed = 2131755563;
        public static int pay_finish = 2131755564;
        public static int pay_verifying = 2131755565;
        public static int payment_amount = 2131755566;
        public static int platform_account_login = 2131755567;
        public static int please_agree = 2131755568;
        public static int please_email = 2131755569;
        public static int please_input_lead_code_pwd = 2131755570;
        public static int please_input_lead_code_pwd_again = 2131755571;
        public static int privacy_click_tips = 2131755573;
        public static int privacy_policy = 2131755574;
        public static int privacy_policy_bracket = 2131755575;
        public static int product_id_error = 2131755576;
        public static int product_not_found = 2131755577;
        public static int product_sold_out = 2131755578;
        public static int project_id = 2131755579;
        public static int pt_guest_login = 2131755580;
        public static int push = 2131755581;
        public static int push_message_title = 2131755584;
        public static int push_permission_content = 2131755585;
        public static int push_permission_title = 2131755586;
        public static int pwd_no_real = 2131755587;
        public static int read_agreement_policy = 2131755588;
        public static int receive = 2131755589;
        public static int refuse = 2131755590;
        public static int register_agreement = 2131755592;
        public static int registering = 2131755593;
        public static int remember_me = 2131755594;
        public static int resend = 2131755595;
        public static int resend_email = 2131755596;
        public static int resend_go = 2131755597;
        public static int reset = 2131755598;
        public static int reset_password_email_send = 2131755599;
        public static int restrictions = 2131755600;
        public static int retrieve_now = 2131755601;
        public static int retrieve_password_explain = 2131755603;
        public static int retrieve_pwd = 2131755604;
        public static int role = 2131755605;
        public static int save_fail = 2131755613;
        public static int save_picture = 2131755614;
        public static int save_success = 2131755615;
        public static int sdk_tracking = 2131755616;
        public static int sdk_version = 2131755617;
        public static int select_age = 2131755620;
        public static int select_all_tips = 2131755621;
        public static int select_max2_tips = 2131755622;
        public static int select_min2_tips = 2131755623;
        public static int send_code = 2131755625;
        public static int send_go = 2131755626;
        public static int send_lead_code_txt = 2131755627;
        public static int send_reset_email = 2131755628;
        public static int send_yiji_tips = 2131755629;
        public static int sending = 2131755630;
        public static int server = 2131755631;
        public static int server_racking = 2131755632;
        public static int service = 2131755633;
        public static int share_failed = 2131755634;
        public static int share_success = 2131755635;
        public static int show_detail = 2131755636;
        public static int sign_in = 2131755637;
        public static int sign_up = 2131755638;
        public static int sign_up_success = 2131755639;
        public static int ssl_cancel = 2131755640;
        public static int ssl_continue = 2131755641;
        public static int ssl_error = 2131755642;
        public static int start_binding = 2131755643;
        public static int storage = 2131755645;
        public static int submit_finish_audit_in_72_hour = 2131755646;
        public static int suggestion = 2131755647;
        public static int system_version = 2131755649;
        public static int tap_to_verify = 2131755650;
        public static int team_of_use = 2131755651;
        public static int terms = 2131755652;
        public static int the_product_id_not_found = 2131755653;
        public static int third_party_login = 2131755654;
        public static int third_party_tracking = 2131755655;
        public static int tips_title = 2131755656;
        public static int unbind_emial = 2131755784;
        public static int unbind_fail = 2131755785;
        public static int unbind_mg_tips = 2131755786;
        public static int unbind_success = 2131755787;
        public static int unbind_tips = 2131755788;
        public static int upay_tips = 2131755789;
        public static int update_email = 2131755790;
        public static int update_password_success = 2131755791;
        public static int usage_method = 2131755792;
        public static int use_lead_code_tips = 2131755793;
        public static int user = 2131755794;
        public static int user_agreement = 2131755795;
        public static int user_agreement_bracket = 2131755796;
        public static int user_help = 2131755797;
        public static int user_name = 2131755798;
        public static int user_sign_up = 2131755799;
        public static int verification_code_error = 2131755802;
        public static int verification_failed = 2131755803;
        public static int verification_succeed = 2131755804;
        public static int verify = 2131755805;
        public static int verify_account_tips = 2131755806;
        public static int verify_failed = 2131755807;
        public static int visitor_login = 2131755808;

    }

    /**
     * 应用图标
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static int app_logo = 2131623936;
        public static int app_logo_round = 2131623937;
        public static int app_logo_round_background = 2131623938;
        public static int app_logo_round_foreground = 2131623939;
    }

    /**
     * 自定义属性
     */
    public static final class styleable {
        private styleable() {
        }

        public static int BtnTxt_bgColor;
        public static int BtnTxt_text = 1;
        public static int BtnTxt_textSize = 2;
        public static int BtnTxt_textcolor = 3;
        public static int SmEd_ivSrc;
        public static int SmEd_textHint = 1;
        public static int[] BtnTxt = {2130968652, 2130969109, 2130969123, 2130969124};
        public static int[] SmEd = {2130968862, 2130969121};
    }


}

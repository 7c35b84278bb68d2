package com.loopj.android.http;

public final class R {
    public static final class styleable {
        public static final int[] AspectKeptContainer = {
                0x7f010031
        };
        public static final int AspectKeptContainer_src = 0;
        public static final int[] CirclePageIndicator = {
                0x010100d4, 0x7f010017, 0x7f010019, 0x7f01001b, 0x7f01001c,
                0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 1;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 2;
        public static final int[] DragSortListView = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int[] GifView = {
                0x7f01002f, 0x7f010030
        };
        public static final int GifView_bg = 0;
        public static final int GifView_rotate = 1;
        public static final int[] LinePageIndicator = {
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f010020,
                0x7f010021
        };
        public static final int LinePageIndicator_centered = 0;
        public static final int LinePageIndicator_gapWidth = 5;
        public static final int LinePageIndicator_lineWidth = 4;
        public static final int LinePageIndicator_selectedColor = 1;
        public static final int LinePageIndicator_strokeWidth = 2;
        public static final int LinePageIndicator_unselectedColor = 3;
        public static final int[] RatioLinearLayout = {
                0x7f010032, 0x7f010033, 0x7f010034
        };
        public static final int RatioLinearLayout_acalcheight = 2;
        public static final int RatioLinearLayout_aheight = 1;
        public static final int RatioLinearLayout_awidth = 0;
        public static final int[] TitlePageIndicator = {
                0x01010095, 0x01010098, 0x7f010018, 0x7f010022, 0x7f010023,
                0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
                0x7f010029, 0x7f01002a, 0x7f01002b
        };
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 7;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 8;
        public static final int TitlePageIndicator_footerLineHeight = 5;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_selectedBold = 10;
        public static final int TitlePageIndicator_selectedColor = 2;
        public static final int TitlePageIndicator_titlePadding = 11;
        public static final int TitlePageIndicator_topPadding = 12;
        public static final int[] UnderlinePageIndicator = {
                0x7f010018, 0x7f01002c, 0x7f01002d, 0x7f01002e
        };
        public static final int UnderlinePageIndicator_fadeDelay = 2;
        public static final int UnderlinePageIndicator_fadeLength = 3;
        public static final int UnderlinePageIndicator_fades = 1;
        public static final int UnderlinePageIndicator_selectedColor = 0;
        public static final int[] ViewPagerIndicator = {
                0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;
    }

    public static final class style {
        public static final int AppTheme = 0x7f060000;
        public static final int Theme_PageIndicatorDefaults = 0x7f060001;
        public static final int Widget = 0x7f060002;
        public static final int Widget_TabPageIndicator = 0x7f060003;
        public static final int TextAppearance_TabPageIndicator = 0x7f060004;
        public static final int Theme_Transparent = 0x7f060005;
        public static final int SettingsText = 0x7f060006;
        public static final int TitleText = 0x7f060007;
        public static final int SettingsVersionText = 0x7f060008;
        public static final int SettingsCopyrightText = 0x7f060009;
        public static final int BindSinaText = 0x7f06000a;
        public static final int NavButtonText = 0x7f06000b;
        public static final int TogButtonText = 0x7f06000c;
        public static final int HomeButtonText = 0x7f06000d;
        public static final int MMLineButton = 0x7f06000e;
        public static final int MMButton = 0x7f06000f;
        public static final int MMLineActionButton = 0x7f060010;
        public static final int DataSheetAnimation = 0x7f060011;
        public static final int MMTheme_DataSheet = 0x7f060012;
        public static final int umeng_xp_grad_but = 0x7f060013;
        public static final int umeng_xp_download_but = 0x7f060014;
        public static final int umeng_xp_more_but = 0x7f060015;
        public static final int umeng_xp_dialog_but = 0x7f060016;
        public static final int umeng_xp_dialog_download = 0x7f060017;
        public static final int umeng_xp_dialog_cancel = 0x7f060018;
        public static final int umeng_xp_dialog_download_window = 0x7f060019;
        public static final int umeng_xp_dialog_animations = 0x7f06001a;
    }

    /**
     * Contains strings that can be displayed to the user.
     */
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int app_ok = 0x7f050001;
        public static final int app_cancel = 0x7f050002;
        public static final int homeview_tips = 0x7f050003;
        public static final int notification_no_memory = 0x7f050004;
        public static final int notification_catalog_downloaded = 0x7f050005;
        public static final int notification_error = 0x7f050006;
        public static final int notification_decompress_error = 0x7f050007;
        public static final int notification_package_damaged1 = 0x7f050008;
        public static final int notification_package_damaged2 = 0x7f050009;
        public static final int settings_emoticons_btn_local = 0x7f05000a;
        public static final int settings_emoticons_btn_online = 0x7f05000b;
        public static final int config_market_not_exist = 0x7f05000c;
        public static final int config_logout = 0x7f05000d;
        public static final int config_logout_comfirm = 0x7f05000e;
        public static final int config_market_logout_btn = 0x7f05000f;
        public static final int config_unbound = 0x7f050010;
        public static final int config_logout_cancel = 0x7f050011;
        public static final int config_login_failed = 0x7f050012;
        public static final int network_sending = 0x7f050013;
        public static final int network_sent = 0x7f050014;
        public static final int network_send_failed = 0x7f050015;
        public static final int network_weibo_send_failed = 0x7f050016;
        public static final int network_weibo_checking_lonin_status = 0x7f050017;
        public static final int feedback_leak_contact = 0x7f050018;
        public static final int feedback_leak_content = 0x7f050019;
        public static final int feedback_contact_hint = 0x7f05001a;
        public static final int feedback_contact = 0x7f05001b;
        public static final int online_download_title = 0x7f05001c;
        public static final int online_download_comfirm = 0x7f05001d;
        public static final int online_download_ok = 0x7f05001e;
        public static final int online_download_cancel = 0x7f05001f;
        public static final int home_btn_weixin_send = 0x7f050020;
        public static final int home_menu_weixin = 0x7f050021;
        public static final int home_menu_square = 0x7f050022;
        public static final int home_menu_weixincircle = 0x7f050023;
        public static final int home_menu_sina_weibo = 0x7f050024;
        public static final int home_menu_share = 0x7f050025;
        public static final int home_btn_latest = 0x7f050026;
        public static final int home_btn_sound = 0x7f050027;
        public static final int home_wxold = 0x7f050028;
        public static final int home_wxbug = 0x7f050029;
        public static final int home_wxbug_title = 0x7f05002a;
        public static final int home_wxbug_ok = 0x7f05002b;
        public static final int home_wxbug_nomore = 0x7f05002c;
        public static final int general_nav_back = 0x7f05002d;
        public static final int more_downloading = 0x7f05002e;
        public static final int setting_help = 0x7f05002f;
        public static final int setting_help_known = 0x7f050030;
        public static final int setting_helpqq1 = 0x7f050031;
        public static final int setting_helpqq2 = 0x7f050032;
        public static final int setting_helpweixin1 = 0x7f050033;
        public static final int setting_helpweixin2 = 0x7f050034;
        public static final int setting_helpother1 = 0x7f050035;
        public static final int setting_helpother2 = 0x7f050036;
        public static final int xuan_unlock = 0x7f050037;
        public static final int xuan_hint = 0x7f050038;
        public static final int xuan_hint2 = 0x7f050039;
        public static final int wallet_info = 0x7f05003a;
        public static final int wallet_mine = 0x7f05003b;
        public static final int wallet_continue = 0x7f05003c;
        public static final int wallet_ok = 0x7f05003d;
        public static final int money_get = 0x7f05003e;
        public static final int to_get = 0x7f05003f;
        public static final int update_gift = 0x7f050040;
        public static final int umeng_common_action_info_exist = 0x7f050041;
        public static final int umeng_common_info_interrupt = 0x7f050042;
        public static final int umeng_common_action_pause = 0x7f050043;
        public static final int umeng_common_action_continue = 0x7f050044;
        public static final int umeng_common_action_cancel = 0x7f050045;
        public static final int umeng_common_download_notification_prefix = 0x7f050046;
        public static final int umeng_common_network_break_alert = 0x7f050047;
        public static final int umeng_common_download_failed = 0x7f050048;
        public static final int UMEmptyFbNotAllowed = 0x7f050049;
        public static final int UMContentTooLong = 0x7f05004a;
        public static final int UMFbList_ListItem_State_ReSend = 0x7f05004b;
        public static final int UMFbList_ListItem_State_Sending = 0x7f05004c;
        public static final int UMFbList_ListItem_State_Resending = 0x7f05004d;
        public static final int UMFbList_ListItem_State_Fail = 0x7f05004e;
        public static final int UMFb_Atom_State_Fail = 0x7f05004f;
        public static final int UMFb_Atom_State_Sending = 0x7f050050;
        public static final int UMFb_Atom_State_Resending = 0x7f050051;
        public static final int UMFeedbackUmengTitle = 0x7f050052;
        public static final int UMFeedbackListTitle = 0x7f050053;
        public static final int UMFeedbackConversationTitle = 0x7f050054;
        public static final int UMFeedbackTitle = 0x7f050055;
        public static final int UMFeedbackContent = 0x7f050056;
        public static final int UMFeedbackSummit = 0x7f050057;
        public static final int UMFeedbackGoBack = 0x7f050058;
        public static final int UMFeedbackGotIt = 0x7f050059;
        public static final int UMFeedbackSeeDetail = 0x7f05005a;
        public static final int UMViewThread = 0x7f05005b;
        public static final int UMNewReplyAlertTitle = 0x7f05005c;
        public static final int UMDeleteThread = 0x7f05005d;
        public static final int UMViewFeedback = 0x7f05005e;
        public static final int UMDeleteFeedback = 0x7f05005f;
        public static final int UMResendFeedback = 0x7f050060;
        public static final int UMDeleteMsg = 0x7f050061;
        public static final int UMNewReplyFlick = 0x7f050062;
        public static final int UMNewReplyTitle = 0x7f050063;
        public static final int UMNewReplyHint = 0x7f050064;
        public static final int UMBreak_Network = 0x7f050065;
        public static final int UMUpdateTitle = 0x7f050066;
        public static final int UMNewVersion = 0x7f050067;
        public static final int UMUpdateSize = 0x7f050068;
        public static final int UMTargetSize = 0x7f050069;
        public static final int UMGprsCondition = 0x7f05006a;
        public static final int UMUpdateNow = 0x7f05006b;
        public static final int UMAppUpdate = 0x7f05006c;
        public static final int UMNotNow = 0x7f05006d;
        public static final int UMToast_IsUpdating = 0x7f05006e;
        public static final int UMDialog_InstallAPK = 0x7f05006f;
        public static final int umeng_xp_size = 0x7f050070;
        public static final int umeng_xp_action_open = 0x7f050071;
        public static final int umeng_xp_action_browse = 0x7f050072;
        public static final int umeng_xp_action_download = 0x7f050073;
        public static final int umeng_xp_network_break_alert = 0x7f050074;
        public static final int umeng_xp_back_to_top = 0x7f050075;
        public static final int umeng_xp_more = 0x7f050076;
        public static final int umeng_xp_back = 0x7f050077;
        public static final int umeng_xp_title_info = 0x7f050078;
        public static final int umeng_xp_dowload_dialog_dinfo = 0x7f050079;
        public static final int umeng_xp_dowload_dialog_cinfo = 0x7f05007a;
        public static final int umeng_xp_dowloadOrNot = 0x7f05007b;
        public static final int umeng_xp_failed_loading = 0x7f05007c;
        public static final int umeng_xp_tip_download_pre = 0x7f05007d;
        public static final int umeng_xp_info_banner_deprecated = 0x7f05007e;
        public static final int umeng_xp_action_callphone = 0x7f05007f;
        public static final int umeng_xp_no_browser_tips = 0x7f050080;
    }

    public static final class layout {
        public static final int activity_singlepane_empty = 0x7f030000;
        public static final int alert_dialog_icon_menu_item_layout = 0x7f030001;
        public static final int alert_dialog_icon_menu_layout = 0x7f030002;
        public static final int alert_dialog_menu_layout = 0x7f030003;
        public static final int alert_dialog_menu_list_layout = 0x7f030004;
        public static final int alert_dialog_menu_list_layout_cancel = 0x7f030005;
        public static final int alert_dialog_menu_list_layout_special = 0x7f030006;
        public static final int alert_dialog_menu_list_layout_title = 0x7f030007;
        public static final int alert_xuan_unlock = 0x7f030008;
        public static final int app_download_notification = 0x7f030009;
        public static final int app_recommend_layout = 0x7f03000a;
        public static final int content_view = 0x7f03000b;
        public static final int customer_notitfication_layout = 0x7f03000c;
        public static final int customer_notitfication_layout_one = 0x7f03000d;
        public static final int dialog_loading = 0x7f03000e;
        public static final int download_fromwx_layout = 0x7f03000f;
        public static final int download_section_header = 0x7f030010;
        public static final int downloadfragment_layout = 0x7f030011;
        public static final int emotion_line = 0x7f030012;
        public static final int emotionfragment_fromwx_layout = 0x7f030013;
        public static final int emotionfragment_layout = 0x7f030014;
        public static final int emotiongrid_item2 = 0x7f030015;
        public static final int emotiongrid_item_fromwx = 0x7f030016;
        public static final int emotiongrid_item_in_search = 0x7f030017;
        public static final int entry = 0x7f030018;
        public static final int google_ad = 0x7f030019;
        public static final int helptips_layout = 0x7f03001a;
        public static final int home_button = 0x7f03001b;
        public static final int homeview2_layout = 0x7f03001c;
        public static final int homeview_fromchat_layout = 0x7f03001d;
        public static final int homeview_fromwx_layout = 0x7f03001e;
        public static final int imageview = 0x7f03001f;
        public static final int intro1_layout = 0x7f030020;
        public static final int intro2_layout = 0x7f030021;
        public static final int magic_cell = 0x7f030022;
        public static final int manage_emoticons_item = 0x7f030023;
        public static final int manage_emoticons_layout = 0x7f030024;
        public static final int more_mask_downloading = 0x7f030025;
        public static final int nd_assistant_noitifyview = 0x7f030026;
        public static final int notification = 0x7f030027;
        public static final int qqhelptips_layout = 0x7f030028;
        public static final int recommend_layout_item = 0x7f030029;
        public static final int settings_emoticons_layout = 0x7f03002a;
        public static final int settings_emotions_item = 0x7f03002b;
        public static final int settings_emotions_item2 = 0x7f03002c;
        public static final int settings_emotions_weixin = 0x7f03002d;
        public static final int settings_layout = 0x7f03002e;
        public static final int small_icons = 0x7f03002f;
        public static final int svprogresshud = 0x7f030030;
        public static final int tabfragment_fromwx_item = 0x7f030031;
        public static final int tabfragment_fromwx_layout = 0x7f030032;
        public static final int tabfragment_item = 0x7f030033;
        public static final int tabfragment_layout = 0x7f030034;
        public static final int umeng_common_download_notification = 0x7f030035;
        public static final int umeng_example_xp_container_activity = 0x7f030036;
        public static final int umeng_xp_banner = 0x7f030037;
        public static final int umeng_xp_clould_dialog = 0x7f030038;
        public static final int umeng_xp_component_back_bottom = 0x7f030039;
        public static final int umeng_xp_component_back_top = 0x7f03003a;
        public static final int umeng_xp_component_flipper_content = 0x7f03003b;
        public static final int umeng_xp_component_focus_banner = 0x7f03003c;
        public static final int umeng_xp_component_foucused_app = 0x7f03003d;
        public static final int umeng_xp_container_banner = 0x7f03003e;
        public static final int umeng_xp_container_banner_more = 0x7f03003f;
        public static final int umeng_xp_download_dialog = 0x7f030040;
        public static final int umeng_xp_download_dialog_landscape = 0x7f030041;
        public static final int umeng_xp_fimageview_landscape = 0x7f030042;
        public static final int umeng_xp_fimageview_portrait = 0x7f030043;
        public static final int umeng_xp_floatdialog_content = 0x7f030044;
        public static final int umeng_xp_full_screen_focus = 0x7f030045;
        public static final int umeng_xp_full_screen_list = 0x7f030046;
        public static final int umeng_xp_full_screen_list_layout = 0x7f030047;
        public static final int umeng_xp_handler_gallery = 0x7f030048;
        public static final int umeng_xp_handler_grid_item = 0x7f030049;
        public static final int umeng_xp_handler_template = 0x7f03004a;
        public static final int umeng_xp_highlight_banner = 0x7f03004b;
        public static final int umeng_xp_highlight_banner_more = 0x7f03004c;
        public static final int umeng_xp_large_gallery = 0x7f03004d;
        public static final int umeng_xp_large_gallery_item = 0x7f03004e;
        public static final int umeng_xp_normal_banner = 0x7f03004f;
        public static final int umeng_xp_partners_banner = 0x7f030050;
        public static final int umeng_xp_partners_banner_grid_item = 0x7f030051;
        public static final int umeng_xp_recom_header = 0x7f030052;
        public static final int umeng_xp_scroll_view_list = 0x7f030053;
        public static final int umeng_xp_webview_landing_page = 0x7f030054;
        public static final int view_camera_horizontal_listview = 0x7f030055;
        public static final int view_custom_horizontal_listview = 0x7f030056;
        public static final int webalert = 0x7f030057;
        public static final int webview_layout = 0x7f030058;
        public static final int xml_type = 0x7f030059;
    }

    /**
     * Contains animation files.
     */
    public static final class anim {
        public static final int push_down_out = 0x7f040000;
        public static final int push_up_in = 0x7f040001;
        public static final int translate_left = 0x7f040002;
        public static final int translate_right = 0x7f040003;
        public static final int umeng_xp_fade_in = 0x7f040004;
        public static final int umeng_xp_fade_out = 0x7f040005;
        public static final int umeng_xp_large_gallery_in = 0x7f040006;
        public static final int umeng_xp_progressbar = 0x7f040007;
        public static final int umeng_xp_push_down_out = 0x7f040008;
        public static final int umeng_xp_push_up_in = 0x7f040009;
        public static final int umeng_xp_push_up_out = 0x7f04000a;
        public static final int umeng_xp_slide_in_from_bottom = 0x7f04000b;
        public static final int umeng_xp_slide_in_from_left = 0x7f04000c;
        public static final int umeng_xp_slide_in_from_right = 0x7f04000d;
        public static final int umeng_xp_slide_in_from_top = 0x7f04000e;
        public static final int umeng_xp_slide_out_from_bottom = 0x7f04000f;
        public static final int umeng_xp_slide_out_from_left = 0x7f040010;
        public static final int umeng_xp_slide_out_from_right = 0x7f040011;
        public static final int umeng_xp_slide_out_from_top = 0x7f040012;
        public static final int umeng_xp_zoom_in = 0x7f040013;
        public static final int umeng_xp_zoom_out = 0x7f040014;
        public static final int zoom_out_enter = 0x7f040015;
        public static final int zoom_out_exit = 0x7f040016;
    }

    /**
     * Contains the dimension scalar values used in the application.
     */
    public static final class dimen {
        public static final int default_circle_indicator_radius = 0x7f0b0000;

        public static final int default_circle_indicator_stroke_width = 0x7f0b0001;

        public static final int default_line_indicator_line_width = 0x7f0b0002;

        public static final int default_line_indicator_gap_width = 0x7f0b0003;

        public static final int default_line_indicator_stroke_width = 0x7f0b0004;

        public static final int default_title_indicator_clip_padding = 0x7f0b0005;

        public static final int default_title_indicator_footer_line_height = 0x7f0b0006;

        public static final int default_title_indicator_footer_indicator_height = 0x7f0b0007;

        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b0008;

        public static final int default_title_indicator_footer_padding = 0x7f0b0009;

        public static final int default_title_indicator_text_size = 0x7f0b000a;

        public static final int default_title_indicator_title_padding = 0x7f0b000b;

        public static final int default_title_indicator_top_padding = 0x7f0b000c;

        public static final int LargeTextSize = 0x7f0b000d;

        public static final int BasicTextSize = 0x7f0b000e;

        public static final int TitleTextSize = 0x7f0b000f;

        public static final int SmallTextSize = 0x7f0b0010;

        public static final int SmallerTextSize = 0x7f0b0011;

        public static final int LargestTextSize = 0x7f0b0012;

        public static final int ChattingTextSize = 0x7f0b0013;

        public static final int ChattingContentMinHeight = 0x7f0b0014;

        public static final int PreferenceItemHeight = 0x7f0b0015;

        public static final int ConversationItemHeight = 0x7f0b0016;

        public static final int LargeAvatarSize = 0x7f0b0017;
    }

    public static final class array {
        public static final int UMageList = 0x7f0c0000;

        public static final int UMgenderList = 0x7f0c0001;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f090000;

        public static final int default_circle_indicator_snap = 0x7f090001;

        public static final int default_line_indicator_centered = 0x7f090002;

        public static final int default_title_indicator_selected_bold = 0x7f090003;

        public static final int default_underline_indicator_fades = 0x7f090004;
    }

    public static final class color {
        public static final int vpi__background_holo_dark = 0x7f080000;

        public static final int vpi__background_holo_light = 0x7f080001;

        public static final int vpi__bright_foreground_holo_dark = 0x7f080002;

        public static final int vpi__bright_foreground_holo_light = 0x7f080003;

        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f080004;

        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f080005;

        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f080006;

        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f080007;

        public static final int default_circle_indicator_fill_color = 0x7f080008;

        public static final int default_circle_indicator_page_color = 0x7f080009;

        public static final int default_circle_indicator_stroke_color = 0x7f08000a;

        public static final int default_line_indicator_selected_color = 0x7f08000b;

        public static final int default_line_indicator_unselected_color = 0x7f08000c;

        public static final int default_title_indicator_footer_color = 0x7f08000d;

        public static final int default_title_indicator_selected_color = 0x7f08000e;

        public static final int default_title_indicator_text_color = 0x7f08000f;

        public static final int default_underline_indicator_selected_color = 0x7f080010;

        public static final int white = 0x7f080011;

        public static final int black = 0x7f080012;

        public static final int blue = 0x7f080013;

        public static final int grey = 0x7f080014;

        public static final int darkgrey = 0x7f080015;

        public static final int toasterro = 0x7f080016;

        public static final int lightgrey = 0x7f080017;

        public static final int semitransparent = 0x7f080018;

        public static final int lightransparent = 0x7f080019;

        public static final int transparent = 0x7f08001a;

        public static final int navpage = 0x7f08001b;

        public static final int half_transparent = 0x7f08001c;

        public static final int TextColor = 0x7f08001d;

        public static final int bgColor = 0x7f08001e;

        public static final int steelblue = 0x7f08001f;

        public static final int royalblue = 0x7f080020;

        public static final int mm_btn_text = 0x7f080021;

        public static final int mm_style_one_btn_text = 0x7f080022;

        public static final int mm_style_two_btn_text = 0x7f080023;

        public static final int vpi__dark_theme = 0x7f080024;

        public static final int vpi__light_theme = 0x7f080025;
    }

    public static final class attr {
        public static final int collapsed_height = 0x7f010000;

        public static final int drag_scroll_start = 0x7f010001;

        public static final int max_drag_scroll_speed = 0x7f010002;

        public static final int float_background_color = 0x7f010003;

        public static final int remove_mode = 0x7f010004;

        public static final int track_drag_sort = 0x7f010005;

        public static final int float_alpha = 0x7f010006;

        public static final int slide_shuffle_speed = 0x7f010007;

        public static final int remove_animation_duration = 0x7f010008;

        public static final int drop_animation_duration = 0x7f010009;

        public static final int drag_enabled = 0x7f01000a;

        public static final int sort_enabled = 0x7f01000b;

        public static final int remove_enabled = 0x7f01000c;

        public static final int drag_start_mode = 0x7f01000d;

        public static final int drag_handle_id = 0x7f01000e;

        public static final int fling_handle_id = 0x7f01000f;

        public static final int click_remove_id = 0x7f010010;

        public static final int use_default_controller = 0x7f010011;

        public static final int vpiCirclePageIndicatorStyle = 0x7f010012;

        public static final int vpiLinePageIndicatorStyle = 0x7f010013;

        public static final int vpiTitlePageIndicatorStyle = 0x7f010014;

        public static final int vpiTabPageIndicatorStyle = 0x7f010015;

        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010016;

        public static final int centered = 0x7f010017;

        public static final int selectedColor = 0x7f010018;

        public static final int strokeWidth = 0x7f010019;

        public static final int unselectedColor = 0x7f01001a;

        public static final int fillColor = 0x7f01001b;

        public static final int pageColor = 0x7f01001c;

        public static final int radius = 0x7f01001d;

        public static final int snap = 0x7f01001e;

        public static final int strokeColor = 0x7f01001f;

        public static final int lineWidth = 0x7f010020;

        public static final int gapWidth = 0x7f010021;

        public static final int clipPadding = 0x7f010022;

        public static final int footerColor = 0x7f010023;

        public static final int footerLineHeight = 0x7f010024;

        public static final int footerIndicatorStyle = 0x7f010025;

        public static final int footerIndicatorHeight = 0x7f010026;

        public static final int footerIndicatorUnderlinePadding = 0x7f010027;

        public static final int footerPadding = 0x7f010028;

        public static final int selectedBold = 0x7f010029;

        public static final int titlePadding = 0x7f01002a;

        public static final int topPadding = 0x7f01002b;

        public static final int fades = 0x7f01002c;

        public static final int fadeDelay = 0x7f01002d;

        public static final int fadeLength = 0x7f01002e;

        public static final int bg = 0x7f01002f;

        public static final int rotate = 0x7f010030;

        public static final int src = 0x7f010031;

        public static final int awidth = 0x7f010032;

        public static final int aheight = 0x7f010033;

        public static final int acalcheight = 0x7f010034;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0a0000;

        public static final int default_title_indicator_footer_indicator_style = 0x7f0a0001;

        public static final int default_underline_indicator_fade_delay = 0x7f0a0002;

        public static final int default_underline_indicator_fade_length = 0x7f0a0003;
    }

    public static final class id {
        public static final int clickRemove = 0x7f070000;
        public static final int flingRemove = 0x7f070001;
        public static final int onDown = 0x7f070002;
        public static final int onMove = 0x7f070003;
        public static final int onLongPress = 0x7f070004;
        public static final int none = 0x7f070005;
        public static final int triangle = 0x7f070006;
        public static final int underline = 0x7f070007;
        public static final int root_container = 0x7f070008;
        public static final int popup_layout = 0x7f070009;
        public static final int popup_icon = 0x7f07000a;
        public static final int popup_text = 0x7f07000b;
        public static final int text_title = 0x7f07000c;
        public static final int content_list = 0x7f07000d;
        public static final int button_cancel = 0x7f07000e;
        public static final int hint = 0x7f07000f;
        public static final int btn_unlock = 0x7f070010;
        public static final int btn_get_money = 0x7f070011;
        public static final int btn_cancel = 0x7f070012;
        public static final int download_icon = 0x7f070013;
        public static final int download_name = 0x7f070014;
        public static final int update_notification_progresstext = 0x7f070015;
        public static final int update_notification_progressblock = 0x7f070016;
        public static final int update_notification_progressbar = 0x7f070017;
        public static final int home_title = 0x7f070018;
        public static final int recommend_layout = 0x7f070019;
        public static final int btn_back = 0x7f07001a;
        public static final int content_view_image = 0x7f07001b;
        public static final int content_view_text1 = 0x7f07001c;
        public static final int content_view_progress = 0x7f07001d;
        public static final int icon = 0x7f07001e;
        public static final int title = 0x7f07001f;
        public static final int text = 0x7f070020;
        public static final int m_icon = 0x7f070021;
        public static final int m_title = 0x7f070022;
        public static final int m_text = 0x7f070023;
        public static final int progressBar1 = 0x7f070024;
        public static final int waitloadingtextview = 0x7f070025;
        public static final int parent = 0x7f070026;
        public static final int content = 0x7f070027;
        public static final int header_image = 0x7f070028;
        public static final int settings_emotions_listview = 0x7f070029;
        public static final int line_root = 0x7f07002a;
        public static final int cell1 = 0x7f07002b;
        public static final int cell2 = 0x7f07002c;
        public static final int cell3 = 0x7f07002d;
        public static final int viewPager = 0x7f07002e;
        public static final int indicator = 0x7f07002f;
        public static final int emotion_name = 0x7f070030;
        public static final int price_label = 0x7f070031;
        public static final int free_label = 0x7f070032;
        public static final int gridview = 0x7f070033;
        public static final int main_view = 0x7f070034;
        public static final int gifView = 0x7f070035;
        public static final int info = 0x7f070036;
        public static final int grid_root = 0x7f070037;
        public static final int image = 0x7f070038;
        public static final int name_container = 0x7f070039;
        public static final int gif_name = 0x7f07003a;
        public static final int btnDel = 0x7f07003b;
        public static final int adView = 0x7f07003c;
        public static final int title_layout = 0x7f07003d;
        public static final int pager = 0x7f07003e;
        public static final int pageindicator = 0x7f07003f;
        public static final int homeview_layout_title = 0x7f070040;
        public static final int tab_fragment = 0x7f070041;
        public static final int content_fragment = 0x7f070042;
        public static final int home_title_btngroup_normal = 0x7f070043;
        public static final int btn_setting = 0x7f070044;
        public static final int btn_wallet = 0x7f070045;
        public static final int ad_root = 0x7f070046;
        public static final int ad_image = 0x7f070047;
        public static final int btn_install = 0x7f070048;
        public static final int btn_skip = 0x7f070049;
        public static final int intro_group = 0x7f07004a;
        public static final int root_layout = 0x7f07004b;
        public static final int imageview = 0x7f07004c;
        public static final int skip_btn = 0x7f07004d;
        public static final int sounds_cell_root = 0x7f07004e;
        public static final int sounds_cell_con = 0x7f07004f;
        public static final int thumbImageView = 0x7f070050;
        public static final int sound_btn_desc_text_id = 0x7f070051;
        public static final int sound_btn_share = 0x7f070052;
        public static final int item_img = 0x7f070053;
        public static final int item_title = 0x7f070054;
        public static final int settings_emotion_btn_order = 0x7f070055;
        public static final int settings_emotion_btn_delete = 0x7f070056;
        public static final int list = 0x7f070057;
        public static final int btn_order = 0x7f070058;
        public static final int nd_assistant_textview = 0x7f070059;
        public static final int nd_assistant_progress = 0x7f07005a;
        public static final int notification_background = 0x7f07005b;
        public static final int notification_layout = 0x7f07005c;
        public static final int notification_icon = 0x7f07005d;
        public static final int notification_title = 0x7f07005e;
        public static final int notification_name = 0x7f07005f;
        public static final int app_icon = 0x7f070060;
        public static final int app_title = 0x7f070061;
        public static final int app_desc = 0x7f070062;
        public static final int ad = 0x7f070063;
        public static final int item_info = 0x7f070064;
        public static final int settings_emotion_btn_download = 0x7f070065;
        public static final int settings_download_hint = 0x7f070066;
        public static final int linearLayout_rate = 0x7f070067;
        public static final int linearLayout_checkversion = 0x7f070068;
        public static final int linearLayout_help = 0x7f070069;
        public static final int textview_version = 0x7f07006a;
        public static final int imageView1 = 0x7f07006b;
        public static final int imageView2 = 0x7f07006c;
        public static final int imageView3 = 0x7f07006d;
        public static final int imageView4 = 0x7f07006e;
        public static final int imageView5 = 0x7f07006f;
        public static final int imageView6 = 0x7f070070;
        public static final int imageView7 = 0x7f070071;
        public static final int imageView8 = 0x7f070072;
        public static final int tabitem_seprater = 0x7f070073;
        public static final int listview = 0x7f070074;
        public static final int arrowLeft = 0x7f070075;
        public static final int arrowRight = 0x7f070076;
        public static final int lock_img = 0x7f070077;

        public static final int umeng_common_app = 0x7f070078;

        public static final int umeng_common_appIcon = 0x7f070079;

        public static final int umeng_common_progress_text = 0x7f07007a;

        public static final int umeng_common_notification_controller = 0x7f07007b;

        public static final int umeng_common_rich_notification_continue = 0x7f07007c;

        public static final int umeng_common_rich_notification_cancel = 0x7f07007d;

        public static final int umeng_common_notification = 0x7f07007e;

        public static final int umeng_common_title = 0x7f07007f;

        public static final int umeng_common_description = 0x7f070080;

        public static final int umeng_common_progress_bar = 0x7f070081;

        public static final int rootId = 0x7f070082;

        public static final int header = 0x7f070083;

        public static final int footer = 0x7f070084;

        public static final int adccc = 0x7f070085;

        public static final int umeng_xp_display_switch = 0x7f070086;

        public static final int umeng_xp_display_first = 0x7f070087;

        public static final int umeng_xp_banner_bg = 0x7f070088;

        public static final int umeng_xp_appIcon0 = 0x7f070089;

        public static final int umeng_xp_flipper = 0x7f07008a;

        public static final int umeng_xp_display_second = 0x7f07008b;

        public static final int umeng_xp_web_main = 0x7f07008c;

        public static final int umeng_xp_actionBar = 0x7f07008d;

        public static final int umeng_xp_cancel = 0x7f07008e;

        public static final int webView = 0x7f07008f;

        public static final int umeng_xp_loading_view = 0x7f070090;

        public static final int umeng_xp_loading = 0x7f070091;

        public static final int umeng_xp_loading_progress = 0x7f070092;

        public static final int umeng_xp_bottom = 0x7f070093;

        public static final int umeng_xp_back = 0x7f070094;

        public static final int umeng_xp_more = 0x7f070095;

        public static final int divider = 0x7f070096;

        public static final int umeng_xp_titleContainer = 0x7f070097;

        public static final int umeng_xp_name0 = 0x7f070098;

        public static final int umeng_xp_size0 = 0x7f070099;

        public static final int umeng_xp_content0 = 0x7f07009a;

        public static final int umeng_xp_banner = 0x7f07009b;

        public static final int umeng_xp_detail0 = 0x7f07009c;

        public static final int umeng_xp_download = 0x7f07009d;

        public static final int umeng_xp_appname = 0x7f07009e;

        public static final int umeng_xp_dev = 0x7f07009f;

        public static final int umeng_xp_ScrollView = 0x7f0700a0;

        public static final int umeng_xp_des0 = 0x7f0700a1;

        public static final int dlCon = 0x7f0700a2;

        public static final int umeng_xp_pb = 0x7f0700a3;

        public static final int umeng_xp_icon_area = 0x7f0700a4;

        public static final int umeng_xp_icon = 0x7f0700a5;

        public static final int umeng_xp_new_tip = 0x7f0700a6;

        public static final int umeng_xp_ad_action_btn_frame = 0x7f0700a7;

        public static final int umeng_xp_name = 0x7f0700a8;

        public static final int umeng_xp_des = 0x7f0700a9;

        public static final int umeng_xp_ad_action_btn = 0x7f0700aa;

        public static final int umeng_xp_content = 0x7f0700ab;

        public static final int umeng_xp_banner_more_txt = 0x7f0700ac;

        public static final int umeng_xp_panelHeight = 0x7f0700ad;

        public static final int umeng_xp_message = 0x7f0700ae;

        public static final int umeng_xp_dlCon = 0x7f0700af;

        public static final int umeng_xp_photo = 0x7f0700b0;

        public static final int umeng_xp_size = 0x7f0700b1;

        public static final int umeng_xp_ok = 0x7f0700b2;

        public static final int umeng_xp_download_popup_title = 0x7f0700b3;

        public static final int umeng_xp_button = 0x7f0700b4;

        public static final int umeng_xp_title = 0x7f0700b5;

        public static final int umeng_xp_descript = 0x7f0700b6;

        public static final int umeng_xp_imagev = 0x7f0700b7;

        public static final int umeng_xp_float_dialog_root = 0x7f0700b8;

        public static final int umeng_xp_float_dialog_content = 0x7f0700b9;

        public static final int umeng_xp_float_dialog_close = 0x7f0700ba;

        public static final int umeng_xp_rootId = 0x7f0700bb;

        public static final int umeng_xp_list = 0x7f0700bc;

        public static final int umeng_xp_template_content = 0x7f0700bd;

        public static final int umeng_xp_gallery = 0x7f0700be;

        public static final int umeng_xp_gallery_page_pointer = 0x7f0700bf;

        public static final int umeng_xp_handler_grid_item_icon = 0x7f0700c0;

        public static final int umeng_xp_handler_grid_item_tv = 0x7f0700c1;

        public static final int umeng_xp_open_type = 0x7f0700c2;

        public static final int umeng_xp_gallery_entity = 0x7f0700c3;

        public static final int umeng_xp_gallery_pointer = 0x7f0700c4;

        public static final int umeng_xp_gallery_progress = 0x7f0700c5;

        public static final int umeng_xp_gallery_errorpage = 0x7f0700c6;

        public static final int umeng_xp_large_gallery_item_imv = 0x7f0700c7;

        public static final int umeng_xp_large_gallery_item_progressbar = 0x7f0700c8;

        public static final int umeng_xp_scroll_view_item_id = 0x7f0700c9;

        public static final int umeng_xp_recom = 0x7f0700ca;

        public static final int HorizontalScrollView01 = 0x7f0700cb;

        public static final int horizontalScrolView_list_id = 0x7f0700cc;

        public static final int umeng_xp_webview = 0x7f0700cd;

        public static final int btnHighlight = 0x7f0700ce;

        public static final int btnArea = 0x7f0700cf;

        public static final int info_wv = 0x7f0700d0;

        public static final int webview = 0x7f0700d1;

        public static final int title_image = 0x7f0700d2;

        public static final int adsMogoView = 0x7f0700d3;
    }

    public static final class drawable {
        public static final int actionbar_back_indicator = 0x7f020000;
        public static final int actionbar_compat_background = 0x7f020001;
        public static final int actionbar_compat_logo = 0x7f020002;
        public static final int actionbar_compat_separator = 0x7f020003;
        public static final int actionsheet_black_button = 0x7f020004;
        public static final int actionsheet_black_button_selected = 0x7f020005;
        public static final int actionsheet_panel = 0x7f020006;
        public static final int actionsheet_sendicon_favor = 0x7f020007;
        public static final int actionsheet_sendicon_qq = 0x7f020008;
        public static final int actionsheet_sendicon_sinaweibo = 0x7f020009;
        public static final int actionsheet_sendicon_square = 0x7f02000a;
        public static final int actionsheet_sendicon_tencentweibo = 0x7f02000b;
        public static final int actionsheet_sendicon_weiixn = 0x7f02000c;
        public static final int adrecommend_normal_bg = 0x7f02000d;
        public static final int adrecommend_selected_bg = 0x7f02000e;
        public static final int border = 0x7f02000f;
        public static final int border_bg = 0x7f020010;
        public static final int bottom_bg = 0x7f020011;
        public static final int btn_bg_pressed = 0x7f020012;
        public static final int btn_bg_selected = 0x7f020013;
        public static final int btn_check_off_disable = 0x7f020014;
        public static final int btn_check_off_normal = 0x7f020015;
        public static final int btn_check_on_disable = 0x7f020016;
        public static final int btn_check_on_normal = 0x7f020017;
        public static final int btn_make_money_normal = 0x7f020018;
        public static final int btn_make_money_pressed = 0x7f020019;
        public static final int btn_style_alert_dialog_background = 0x7f02001a;
        public static final int btn_style_alert_dialog_button = 0x7f02001b;
        public static final int btn_style_alert_dialog_button_normal = 0x7f02001c;
        public static final int btn_style_alert_dialog_button_pressed = 0x7f02001d;
        public static final int btn_style_alert_dialog_cancel = 0x7f02001e;
        public static final int btn_style_alert_dialog_cancel_normal = 0x7f02001f;
        public static final int btn_style_alert_dialog_special = 0x7f020020;
        public static final int btn_style_alert_dialog_special_normal = 0x7f020021;
        public static final int btn_style_alert_dialog_special_pressed = 0x7f020022;
        public static final int btn_style_one = 0x7f020023;
        public static final int btn_style_one_disabled = 0x7f020024;
        public static final int btn_style_one_focused = 0x7f020025;
        public static final int btn_style_one_normal = 0x7f020026;
        public static final int btn_style_one_pressed = 0x7f020027;
        public static final int corners_bg = 0x7f020028;
        public static final int default_color = 0x7f020029;
        public static final int default_gray = 0x7f02002a;
        public static final int delete_button_selector = 0x7f02002b;
        public static final int download_button_selector = 0x7f02002c;
        public static final int download_cell_bg = 0x7f02002d;
        public static final int emotion_bg = 0x7f02002e;
        public static final int emotion_bg_tile = 0x7f02002f;
        public static final int emotion_grid_text = 0x7f020030;
        public static final int emotion_item_bg = 0x7f020031;
        public static final int emotion_item_bg2 = 0x7f020032;
        public static final int emotion_tv = 0x7f020033;
        public static final int enter_normal = 0x7f020034;
        public static final int enter_pressed = 0x7f020035;
        public static final int feedback_sep = 0x7f020036;
        public static final int header_all_gifs = 0x7f020037;
        public static final int header_recommand_gifs = 0x7f020038;
        public static final int heart_button_selector = 0x7f020039;
        public static final int help0 = 0x7f02003a;
        public static final int help1 = 0x7f02003b;
        public static final int help2 = 0x7f02003c;
        public static final int help3 = 0x7f02003d;
        public static final int home_bg = 0x7f02003e;
        public static final int home_btn_cancel_normal = 0x7f02003f;
        public static final int home_btn_cancel_pressed = 0x7f020040;
        public static final int home_btn_search_normal = 0x7f020041;
        public static final int home_btn_search_pressed = 0x7f020042;
        public static final int home_btn_settings_normal = 0x7f020043;
        public static final int home_btn_settings_pressed = 0x7f020044;
        public static final int home_btn_wallet_normal = 0x7f020045;
        public static final int home_btn_wallet_pressed = 0x7f020046;
        public static final int home_button_bar_bg = 0x7f020047;
        public static final int home_button_bar_spliter = 0x7f020048;
        public static final int home_button_fromwx_selected = 0x7f020049;
        public static final int home_button_selected = 0x7f02004a;
        public static final int home_head = 0x7f02004b;
        public static final int home_heart_normal = 0x7f02004c;
        public static final int home_heart_pressed = 0x7f02004d;
        public static final int home_paper = 0x7f02004e;
        public static final int home_seprater = 0x7f02004f;
        public static final int home_sound_btn_normal = 0x7f020050;
        public static final int home_sound_btn_pressed = 0x7f020051;
        public static final int home_title = 0x7f020052;
        public static final int ic_dialog_alert = 0x7f020053;
        public static final int ic_launcher = 0x7f020054;
        public static final int ic_title_home_default = 0x7f020055;
        public static final int ic_title_refresh_default = 0x7f020056;
        public static final int ic_title_share_default = 0x7f020057;
        public static final int icon = 0x7f020058;
        public static final int install_normal = 0x7f020059;
        public static final int install_pressed = 0x7f02005a;
        public static final int jpush_notification_icon = 0x7f02005b;
        public static final int limit_free = 0x7f02005c;
        public static final int lock = 0x7f02005d;
        public static final int manage_delete_normal = 0x7f02005e;
        public static final int manage_delete_pressed = 0x7f02005f;
        public static final int manage_order_finish_normal = 0x7f020060;
        public static final int manage_order_finish_pressed = 0x7f020061;
        public static final int manage_order_normal = 0x7f020062;
        public static final int manage_order_pressed = 0x7f020063;
        public static final int manage_orderbar_normal = 0x7f020064;
        public static final int manage_orderbar_pressed = 0x7f020065;
        public static final int manage_title = 0x7f020066;
        public static final int mm_trans = 0x7f020067;
        public static final int money_logo = 0x7f020068;
        public static final int more_delete_normal = 0x7f020069;
        public static final int more_delete_pressed = 0x7f02006a;
        public static final int more_download_normal = 0x7f02006b;
        public static final int more_download_pressed = 0x7f02006c;
        public static final int more_last_normal = 0x7f02006d;
        public static final int more_last_pressed = 0x7f02006e;
        public static final int more_listview_seprator = 0x7f02006f;
        public static final int more_thumb_bg = 0x7f020070;
        public static final int nav_button_normal = 0x7f020071;
        public static final int nav_button_pressed = 0x7f020072;
        public static final int nd_icon_notify = 0x7f020073;
        public static final int page0 = 0x7f020074;
        public static final int page1 = 0x7f020075;
        public static final int page_indicator_bg = 0x7f020076;
        public static final int page_indicator_focused = 0x7f020077;
        public static final int page_indicator_unfocused = 0x7f020078;
        public static final int recent_color = 0x7f020079;
        public static final int recent_gray = 0x7f02007a;
        public static final int recommend_bg = 0x7f02007b;
        public static final int search_button2_normal = 0x7f02007c;
        public static final int search_button_disable = 0x7f02007d;
        public static final int search_button_normal = 0x7f02007e;
        public static final int search_button_pressed = 0x7f02007f;
        public static final int search_edit_bg = 0x7f020080;
        public static final int search_fromwx_bg = 0x7f020081;
        public static final int search_fromwx_button2_normal = 0x7f020082;
        public static final int search_fromwx_button_normal = 0x7f020083;
        public static final int search_fromwx_button_pressed = 0x7f020084;
        public static final int search_fromwx_edit_bg1 = 0x7f020085;
        public static final int search_fromwx_edit_bg2 = 0x7f020086;
        public static final int selector_actionsheet_black_button = 0x7f020087;
        public static final int selector_emotion_mask = 0x7f020088;
        public static final int selector_enter_button = 0x7f020089;
        public static final int selector_home_btn_cancel = 0x7f02008a;
        public static final int selector_home_btn_settings = 0x7f02008b;
        public static final int selector_home_btn_wallet = 0x7f02008c;
        public static final int selector_home_sound_btn = 0x7f02008d;
        public static final int selector_install_btn = 0x7f02008e;
        public static final int selector_list_down_button = 0x7f02008f;
        public static final int selector_list_middle_button = 0x7f020090;
        public static final int selector_list_more_button = 0x7f020091;
        public static final int selector_list_single_button = 0x7f020092;
        public static final int selector_list_up_button = 0x7f020093;
        public static final int selector_manage_delete = 0x7f020094;
        public static final int selector_manage_order = 0x7f020095;
        public static final int selector_manage_orderbar = 0x7f020096;
        public static final int selector_more_last = 0x7f020097;
        public static final int selector_nav_button = 0x7f020098;
        public static final int selector_nav_button_back = 0x7f020099;
        public static final int selector_nav_button_search = 0x7f02009a;
        public static final int selector_search_button = 0x7f02009b;
        public static final int selector_search_button2 = 0x7f02009c;
        public static final int selector_search_fromwx_button = 0x7f02009d;
        public static final int selector_search_fromwx_button2 = 0x7f02009e;
        public static final int selector_skip_btn = 0x7f02009f;
        public static final int selector_unlock_button = 0x7f0200a0;
        public static final int settings_arrow = 0x7f0200a1;
        public static final int settings_btn_down_normal = 0x7f0200a2;
        public static final int settings_btn_down_pressed = 0x7f0200a3;
        public static final int settings_btn_middle_normal = 0x7f0200a4;
        public static final int settings_btn_middle_pressed = 0x7f0200a5;
        public static final int settings_btn_more_normal = 0x7f0200a6;
        public static final int settings_btn_more_pressed = 0x7f0200a7;
        public static final int settings_btn_single_normal = 0x7f0200a8;
        public static final int settings_btn_single_pressed = 0x7f0200a9;
        public static final int settings_btn_up_normal = 0x7f0200aa;
        public static final int settings_btn_up_pressed = 0x7f0200ab;
        public static final int settings_check = 0x7f0200ac;
        public static final int settings_feedback = 0x7f0200ad;
        public static final int settings_help = 0x7f0200ae;
        public static final int settings_manage = 0x7f0200af;
        public static final int settings_more = 0x7f0200b0;
        public static final int settings_more_bg = 0x7f0200b1;
        public static final int settings_more_new = 0x7f0200b2;
        public static final int settings_nav_button_normal = 0x7f0200b3;
        public static final int settings_nav_button_pressed = 0x7f0200b4;
        public static final int settings_qqhelp = 0x7f0200b5;
        public static final int settings_rating = 0x7f0200b6;
        public static final int settings_recommend = 0x7f0200b7;
        public static final int settings_repair = 0x7f0200b8;
        public static final int settings_sina = 0x7f0200b9;
        public static final int settings_title = 0x7f0200ba;
        public static final int settings_watch1 = 0x7f0200bb;
        public static final int settings_watch2 = 0x7f0200bc;
        public static final int share_gif_bg = 0x7f0200bd;
        public static final int share_icon = 0x7f0200be;
        public static final int share_text_bg = 0x7f0200bf;
        public static final int shootbg1 = 0x7f0200c0;
        public static final int shop2_gray = 0x7f0200c1;
        public static final int shop_color = 0x7f0200c2;
        public static final int shop_gray = 0x7f0200c3;
        public static final int skip_normal = 0x7f0200c4;
        public static final int skip_pressed = 0x7f0200c5;
        public static final int sound_btn_bg = 0x7f0200c6;
        public static final int sound_btn_image_bg = 0x7f0200c7;
        public static final int sound_btn_play = 0x7f0200c8;
        public static final int sounds_view_bg = 0x7f0200c9;
        public static final int sounds_view_bg_bitmap = 0x7f0200ca;
        public static final int splash = 0x7f0200cb;
        public static final int sticker_close = 0x7f0200cc;
        public static final int story_title = 0x7f0200cd;
        public static final int stripes = 0x7f0200ce;
        public static final int svprogresshud_bg = 0x7f0200cf;
        public static final int tab_bg = 0x7f0200d0;
        public static final int tab_bg_tile = 0x7f0200d1;
        public static final int tab_fromwx_array_left = 0x7f0200d2;
        public static final int tab_fromwx_array_right = 0x7f0200d3;
        public static final int tab_fromwx_bg = 0x7f0200d4;
        public static final int tiledstripes = 0x7f0200d5;
        public static final int tips_arrow = 0x7f0200d6;
        public static final int title_blank = 0x7f0200d7;
        public static final int title_download = 0x7f0200d8;
        public static final int title_text = 0x7f0200d9;
        public static final int top_bg = 0x7f0200da;
        public static final int tv_seprater = 0x7f0200db;
        public static final int tv_seprater_tile = 0x7f0200dc;
        public static final int umeng_ad2_gray = 0x7f0200dd;
        public static final int umeng_ad_color = 0x7f0200de;
        public static final int umeng_ad_gray = 0x7f0200df;
        public static final int umeng_analytics = 0x7f0200e0;
        public static final int umeng_common_gradient_green = 0x7f0200e1;
        public static final int umeng_common_gradient_orange = 0x7f0200e2;
        public static final int umeng_common_gradient_red = 0x7f0200e3;
        public static final int umeng_example_xp_action_refresh = 0x7f0200e4;
        public static final int umeng_example_xp_shape_gradient_grey_list = 0x7f0200e5;
        public static final int umeng_strock_bg_1 = 0x7f0200e6;
        public static final int umeng_xp_ad_action_bg = 0x7f0200e7;
        public static final int umeng_xp_ad_action_bg_clicked = 0x7f0200e8;
        public static final int umeng_xp_ad_action_bg_selector = 0x7f0200e9;
        public static final int umeng_xp_ad_action_browse = 0x7f0200ea;
        public static final int umeng_xp_ad_action_browse_clicked = 0x7f0200eb;
        public static final int umeng_xp_ad_action_browse_selector = 0x7f0200ec;
        public static final int umeng_xp_ad_action_download = 0x7f0200ed;
        public static final int umeng_xp_ad_action_download_clicked = 0x7f0200ee;
        public static final int umeng_xp_ad_action_download_selector = 0x7f0200ef;
        public static final int umeng_xp_ad_action_open = 0x7f0200f0;
        public static final int umeng_xp_ad_action_open_clicked = 0x7f0200f1;
        public static final int umeng_xp_ad_action_open_selector = 0x7f0200f2;
        public static final int umeng_xp_ad_action_phone = 0x7f0200f3;
        public static final int umeng_xp_ad_action_phone_clicked = 0x7f0200f4;
        public static final int umeng_xp_ad_action_phone_selector = 0x7f0200f5;
        public static final int umeng_xp_back = 0x7f0200f6;
        public static final int umeng_xp_back_button = 0x7f0200f7;
        public static final int umeng_xp_back_button_normal = 0x7f0200f8;
        public static final int umeng_xp_back_button_selected = 0x7f0200f9;
        public static final int umeng_xp_back_click = 0x7f0200fa;
        public static final int umeng_xp_banner_grey = 0x7f0200fb;
        public static final int umeng_xp_btn_gradient_dark_grey = 0x7f0200fc;
        public static final int umeng_xp_btn_gradient_grey = 0x7f0200fd;
        public static final int umeng_xp_button_cancel = 0x7f0200fe;
        public static final int umeng_xp_button_cancel_click = 0x7f0200ff;
        public static final int umeng_xp_button_cancel_selector = 0x7f020100;
        public static final int umeng_xp_button_download = 0x7f020101;
        public static final int umeng_xp_button_download_click = 0x7f020102;
        public static final int umeng_xp_button_download_selector = 0x7f020103;
        public static final int umeng_xp_container_banner_background_selector = 0x7f020104;
        public static final int umeng_xp_darkbg = 0x7f020105;
        public static final int umeng_xp_detail = 0x7f020106;
        public static final int umeng_xp_detail365 = 0x7f020107;
        public static final int umeng_xp_detail_bg = 0x7f020108;
        public static final int umeng_xp_download_dialog_bg = 0x7f020109;
        public static final int umeng_xp_download_dialog_close = 0x7f02010a;
        public static final int umeng_xp_download_dialog_close_clicked = 0x7f02010b;
        public static final int umeng_xp_download_dialog_close_selector = 0x7f02010c;
        public static final int umeng_xp_download_gradient_grey = 0x7f02010d;
        public static final int umeng_xp_gradient_grey = 0x7f02010e;
        public static final int umeng_xp_gradient_grey1 = 0x7f02010f;
        public static final int umeng_xp_gradient_grey2 = 0x7f020110;
        public static final int umeng_xp_greenbg_selector = 0x7f020111;
        public static final int umeng_xp_handler_rc = 0x7f020112;
        public static final int umeng_xp_highlight_banner_background_selector = 0x7f020113;
        public static final int umeng_xp_highlight_banner_bg = 0x7f020114;
        public static final int umeng_xp_highlight_footview_dashed_line = 0x7f020115;
        public static final int umeng_xp_highlight_footview_loading = 0x7f020116;
        public static final int umeng_xp_highlight_item_bg = 0x7f020117;
        public static final int umeng_xp_highlight_item_bg_clicked = 0x7f020118;
        public static final int umeng_xp_highlight_item_bg_selector = 0x7f020119;
        public static final int umeng_xp_horizontal_divider = 0x7f02011a;
        public static final int umeng_xp_icon_background = 0x7f02011b;
        public static final int umeng_xp_icon_background_clicked = 0x7f02011c;
        public static final int umeng_xp_icon_background_selector = 0x7f02011d;
        public static final int umeng_xp_kaijuan_bg = 0x7f02011e;
        public static final int umeng_xp_large_gallery_failed = 0x7f02011f;
        public static final int umeng_xp_large_gallery_item_bg = 0x7f020120;
        public static final int umeng_xp_link_radius_shape = 0x7f020121;
        public static final int umeng_xp_list_item_text_selector = 0x7f020122;
        public static final int umeng_xp_loading = 0x7f020123;
        public static final int umeng_xp_loading_seek = 0x7f020124;
        public static final int umeng_xp_more_bottom = 0x7f020125;
        public static final int umeng_xp_more_top = 0x7f020126;
        public static final int umeng_xp_new_tip = 0x7f020127;
        public static final int umeng_xp_new_tip_bg = 0x7f020128;
        public static final int umeng_xp_new_tip_button = 0x7f020129;
        public static final int umeng_xp_normal_banner_background_selector = 0x7f02012a;
        public static final int umeng_xp_point_normal = 0x7f02012b;
        public static final int umeng_xp_point_selected = 0x7f02012c;
        public static final int umeng_xp_progressbar = 0x7f02012d;
        public static final int umeng_xp_radius_shape = 0x7f02012e;
        public static final int umeng_xp_recommend_titile_bg = 0x7f02012f;
        public static final int umeng_xp_recoright = 0x7f020130;
        public static final int umeng_xp_seek = 0x7f020131;
        public static final int umeng_xp_seek_bg = 0x7f020132;
        public static final int umeng_xp_selector_back = 0x7f020133;
        public static final int umeng_xp_selector_cancel = 0x7f020134;
        public static final int umeng_xp_selector_download = 0x7f020135;
        public static final int umeng_xp_shadow_bg = 0x7f020136;
        public static final int umeng_xp_shape_conner_blackish_green = 0x7f020137;
        public static final int umeng_xp_shape_conner_green = 0x7f020138;
        public static final int umeng_xp_shape_gradient_blue = 0x7f020139;
        public static final int umeng_xp_shape_gradient_blue_container = 0x7f02013a;
        public static final int umeng_xp_shape_gradient_blue_v2 = 0x7f02013b;
        public static final int umeng_xp_shape_gradient_gray_stroke = 0x7f02013c;
        public static final int umeng_xp_shape_gradient_grey_0 = 0x7f02013d;
        public static final int umeng_xp_shape_gradient_grey_1 = 0x7f02013e;
        public static final int umeng_xp_shape_gradient_grey_2 = 0x7f02013f;
        public static final int umeng_xp_shape_gradient_grey_3 = 0x7f020140;
        public static final int umeng_xp_shape_gradient_grey_4 = 0x7f020141;
        public static final int umeng_xp_shape_gradient_grey_5 = 0x7f020142;
        public static final int umeng_xp_shape_gradient_grey_7 = 0x7f020143;
        public static final int umeng_xp_shape_gradient_grey_list = 0x7f020144;
        public static final int umeng_xp_shape_grey = 0x7f020145;
        public static final int umeng_xp_standalone_bg = 0x7f020146;
        public static final int umeng_xp_strock_bg_1 = 0x7f020147;
        public static final int umeng_xp_vertical_divider = 0x7f020148;
        public static final int umeng_xp_x_button = 0x7f020149;
        public static final int umeng_xp_x_button_clicked = 0x7f02014a;
        public static final int umeng_xp_x_button_selector = 0x7f02014b;
        public static final int umeng_xp_zhanwei = 0x7f02014c;
        public static final int unlock_normal = 0x7f02014d;
        public static final int unlock_pressed = 0x7f02014e;
        public static final int vpi__tab_indicator = 0x7f02014f;
        public static final int vpi__tab_selected_focused_holo = 0x7f020150;
        public static final int vpi__tab_selected_holo = 0x7f020151;
        public static final int vpi__tab_selected_pressed_holo = 0x7f020152;
        public static final int vpi__tab_unselected_focused_holo = 0x7f020153;
        public static final int vpi__tab_unselected_holo = 0x7f020154;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020155;
    }

}

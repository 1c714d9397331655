package com.jd.lib.dolphin;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int demo_background = 0x72010000;
        public static final int demo_enabled = 0x72010001;
        public static final int demo_mode = 0x72010002;
        public static final int demo_scale = 0x72010003;
        public static final int demo_size = 0x72010004;
        public static final int max_visible = 0x72010005;
        public static final int min_adapter_stack = 0x72010006;
        public static final int offset_step = 0x72010007;
        public static final int rotation_degrees = 0x72010008;
        public static final int scale_step = 0x72010009;
        public static final int show_other_in_bottom = 0x7201000a;
        public static final int show_other_with_alpha = 0x7201000b;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 0x72020000;
        public static final int colorPrimary = 0x72020001;
        public static final int colorPrimaryDark = 0x72020002;

        private color() {
        }
    }

    public static final class drawable {
        public static final int article_video_round_black = 0x72030000;
        public static final int bottom_jd_grey = 0x72030001;
        public static final int common_navigator_follow = 0x72030002;
        public static final int depreciate_icon = 0x72030003;
        public static final int dolphin_anchor_black = 0x72030004;
        public static final int dolphin_anchor_down_black = 0x72030005;
        public static final int dolphin_anchor_down_white = 0x72030006;
        public static final int dolphin_anchor_red = 0x72030007;
        public static final int dolphin_anchor_up_black = 0x72030008;
        public static final int dolphin_anchor_up_white = 0x72030009;
        public static final int dolphin_anchor_white = 0x7203000a;
        public static final int dolphin_arrow_left_icon = 0x7203000b;
        public static final int dolphin_article_theme_play_btn = 0x7203000c;
        public static final int dolphin_category_left_normal = 0x7203000d;
        public static final int dolphin_category_left_selected = 0x7203000e;
        public static final int dolphin_checkin_gift_available = 0x7203000f;
        public static final int dolphin_checkin_gift_await = 0x72030010;
        public static final int dolphin_checkin_gift_get = 0x72030011;
        public static final int dolphin_checkin_gift_lack = 0x72030012;
        public static final int dolphin_checkin_normal_available = 0x72030013;
        public static final int dolphin_checkin_normal_await = 0x72030014;
        public static final int dolphin_checkin_normal_get = 0x72030015;
        public static final int dolphin_checkin_normal_lack = 0x72030016;
        public static final int dolphin_coner_shadow = 0x72030017;
        public static final int dolphin_copper_medal_icon = 0x72030018;
        public static final int dolphin_coupon_bg = 0x72030019;
        public static final int dolphin_coupon_label = 0x7203001a;
        public static final int dolphin_coupon_srcollbar_bg = 0x7203001b;
        public static final int dolphin_cursor_gray = 0x7203001c;
        public static final int dolphin_cursor_white = 0x7203001d;
        public static final int dolphin_dark_more_icon = 0x7203001e;
        public static final int dolphin_detail_list_views = 0x7203001f;
        public static final int dolphin_feeds_country_bg = 0x72030020;
        public static final int dolphin_feeds_top1_2x = 0x72030021;
        public static final int dolphin_feeds_top2_2x = 0x72030022;
        public static final int dolphin_feeds_top3_2x = 0x72030023;
        public static final int dolphin_flash_sale_footer_arrow_icon = 0x72030024;
        public static final int dolphin_flash_sale_title_icon = 0x72030025;
        public static final int dolphin_float_close_icon = 0x72030026;
        public static final int dolphin_floor_decorate_1_icon = 0x72030027;
        public static final int dolphin_floor_decorate_2_icon = 0x72030028;
        public static final int dolphin_gift_close = 0x72030029;
        public static final int dolphin_gold_medal_icon = 0x7203002a;
        public static final int dolphin_icon_play_big = 0x7203002b;
        public static final int dolphin_icons_left = 0x7203002c;
        public static final int dolphin_look_all_icon = 0x7203002d;
        public static final int dolphin_medal_btn_bg = 0x7203002e;
        public static final int dolphin_medal_icon = 0x7203002f;
        public static final int dolphin_more_icon = 0x72030030;
        public static final int dolphin_new_comer_btn_round_bg = 0x72030031;
        public static final int dolphin_play = 0x72030032;
        public static final int dolphin_search_box_round_bg = 0x72030033;
        public static final int dolphin_search_icon = 0x72030034;
        public static final int dolphin_shap_corner = 0x72030035;
        public static final int dolphin_sign_arrow_icon = 0x72030036;
        public static final int dolphin_sign_icon = 0x72030037;
        public static final int dolphin_sign_medal_icon = 0x72030038;
        public static final int dolphin_silver_medal_icon = 0x72030039;
        public static final int dolphin_sub_title_round_bg = 0x7203003a;
        public static final int dolphin_sub_title_round_purple_bg = 0x7203003b;
        public static final int dolphin_top1_icon = 0x7203003c;
        public static final int dolphin_top2_icon = 0x7203003d;
        public static final int dolphin_top_jd_icon = 0x7203003e;
        public static final int dolphin_video_icon = 0x7203003f;
        public static final int dolphin_video_label = 0x72030040;
        public static final int dophin_pinkage_stock_bg_icon = 0x72030041;
        public static final int home_more_loading_icon = 0x72030042;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_tv = 0x72040000;
        public static final int bable_category_left_text = 0x72040001;
        public static final int bg = 0x72040002;
        public static final int bottom_layout_2 = 0x72040003;
        public static final int bottom_layout_3 = 0x72040004;
        public static final int bp_price = 0x72040005;
        public static final int brand_dynamics_name = 0x72040006;
        public static final int brand_dynamics_sub_name = 0x72040007;
        public static final int card_bg = 0x72040008;
        public static final int card_goods_view = 0x72040009;
        public static final int carousel_figure_view = 0x7204000a;
        public static final int channel_loading_layout = 0x7204000b;
        public static final int channel_loading_pb = 0x7204000c;
        public static final int channel_loading_tv = 0x7204000d;
        public static final int channel_nodata_layout = 0x7204000e;
        public static final int click_hot_spot = 0x7204000f;
        public static final int common_navi_jd_theme_title = 0x72040010;
        public static final int common_navi_root = 0x72040011;
        public static final int content0 = 0x72040012;
        public static final int content1 = 0x72040013;
        public static final int content2 = 0x72040014;
        public static final int content3 = 0x72040015;
        public static final int count_down_view = 0x72040016;
        public static final int coupon_amount_text = 0x72040017;
        public static final int coupon_condition_1 = 0x72040018;
        public static final int coupon_condition_2 = 0x72040019;
        public static final int coupon_condition_3 = 0x7204001a;
        public static final int coupon_container = 0x7204001b;
        public static final int coupon_desc_1 = 0x7204001c;
        public static final int coupon_desc_2 = 0x7204001d;
        public static final int coupon_desc_3 = 0x7204001e;
        public static final int coupon_layout_1 = 0x7204001f;
        public static final int coupon_layout_2 = 0x72040020;
        public static final int coupon_layout_3 = 0x72040021;
        public static final int coupon_list = 0x72040022;
        public static final int coupon_par_value_1 = 0x72040023;
        public static final int coupon_par_value_2 = 0x72040024;
        public static final int coupon_par_value_3 = 0x72040025;
        public static final int coupon_time_desc_1 = 0x72040026;
        public static final int crownImg1 = 0x72040027;
        public static final int crownImg2 = 0x72040028;
        public static final int crownImg3 = 0x72040029;
        public static final int cursorContent = 0x7204002a;
        public static final int cursor_layout = 0x7204002b;
        public static final int demo_finished = 0x7204002c;
        public static final int demo_idle = 0x7204002d;
        public static final int demo_progressing = 0x7204002e;
        public static final int demo_started = 0x7204002f;
        public static final int depreciate_icon = 0x72040030;
        public static final int depreciate_layout = 0x72040031;
        public static final int depreciate_text = 0x72040032;
        public static final int dh_scrollView = 0x72040033;
        public static final int dolphin_anchor_tab_imgbtn = 0x72040034;
        public static final int dolphin_anchor_tab_scrollview = 0x72040035;
        public static final int dolphin_anchor_window_grid = 0x72040036;
        public static final int dolphin_anchor_window_imgbtn = 0x72040037;
        public static final int dolphin_anchor_window_layout = 0x72040038;
        public static final int dolphin_att_image = 0x72040039;
        public static final int dolphin_att_play_btn = 0x7204003a;
        public static final int dolphin_att_publisher = 0x7204003b;
        public static final int dolphin_att_publisher_icon = 0x7204003c;
        public static final int dolphin_att_publisher_name = 0x7204003d;
        public static final int dolphin_att_subtitle = 0x7204003e;
        public static final int dolphin_att_title = 0x7204003f;
        public static final int dolphin_att_vv = 0x72040040;
        public static final int dolphin_authorpic = 0x72040041;
        public static final int dolphin_bottom = 0x72040042;
        public static final int dolphin_category_right_image = 0x72040043;
        public static final int dolphin_category_right_text = 0x72040044;
        public static final int dolphin_channel_entry_item_img = 0x72040045;
        public static final int dolphin_channel_entry_item_txt = 0x72040046;
        public static final int dolphin_contents = 0x72040047;
        public static final int dolphin_coupon_bg = 0x72040048;
        public static final int dolphin_coupon_btn = 0x72040049;
        public static final int dolphin_coupon_close = 0x7204004a;
        public static final int dolphin_coupon_cover = 0x7204004b;
        public static final int dolphin_coupon_desc = 0x7204004c;
        public static final int dolphin_coupon_img = 0x7204004d;
        public static final int dolphin_coupon_plus = 0x7204004e;
        public static final int dolphin_coupon_price = 0x7204004f;
        public static final int dolphin_coupon_time = 0x72040050;
        public static final int dolphin_coupon_title = 0x72040051;
        public static final int dolphin_float_close_btn = 0x72040052;
        public static final int dolphin_float_img = 0x72040053;
        public static final int dolphin_gift_btn = 0x72040054;
        public static final int dolphin_gift_close = 0x72040055;
        public static final int dolphin_gift_img = 0x72040056;
        public static final int dolphin_horizontal_gridview_item_img = 0x72040057;
        public static final int dolphin_horizontal_gridview_item_logo = 0x72040058;
        public static final int dolphin_horizontal_gridview_item_txt = 0x72040059;
        public static final int dolphin_module_contents = 0x7204005a;
        public static final int dolphin_module_float = 0x7204005b;
        public static final int dolphin_module_float_bottom = 0x7204005c;
        public static final int dolphin_module_head = 0x7204005d;
        public static final int dolphin_product_img = 0x7204005e;
        public static final int dolphin_sliding_head = 0x7204005f;
        public static final int dolphin_video_icon = 0x72040060;
        public static final int dolphin_video_img = 0x72040061;
        public static final int dolphin_video_label = 0x72040062;
        public static final int dolphin_video_play = 0x72040063;
        public static final int entry = 0x72040064;
        public static final int first_colon = 0x72040065;
        public static final int first_row_left_goods_image = 0x72040066;
        public static final int first_row_left_goods_sub_title = 0x72040067;
        public static final int first_row_left_goods_title = 0x72040068;
        public static final int first_row_left_layout = 0x72040069;
        public static final int first_row_right_goods_image = 0x7204006a;
        public static final int first_row_right_goods_sub_title = 0x7204006b;
        public static final int first_row_right_goods_title = 0x7204006c;
        public static final int first_row_right_layout = 0x7204006d;
        public static final int float_holdontop_holderview = 0x7204006e;
        public static final int floor_bg = 0x7204006f;
        public static final int floor_decorate = 0x72040070;
        public static final int floor_head_layout = 0x72040071;
        public static final int floor_layout = 0x72040072;
        public static final int footer_layout = 0x72040073;
        public static final int full_bg = 0x72040074;
        public static final int full_bg_image = 0x72040075;
        public static final int get_btn = 0x72040076;
        public static final int get_button_1 = 0x72040077;
        public static final int get_button_2 = 0x72040078;
        public static final int get_button_3 = 0x72040079;
        public static final int goods = 0x7204007a;
        public static final int goods_category_first_row_layout = 0x7204007b;
        public static final int goods_category_layout = 0x7204007c;
        public static final int goods_category_second_row_layout = 0x7204007d;
        public static final int goods_container = 0x7204007e;
        public static final int goods_copper_medal = 0x7204007f;
        public static final int goods_copper_medal_layout = 0x72040080;
        public static final int goods_gold_medal = 0x72040081;
        public static final int goods_gold_medal_layout = 0x72040082;
        public static final int goods_image = 0x72040083;
        public static final int goods_layout = 0x72040084;
        public static final int goods_left_image = 0x72040085;
        public static final int goods_left_layout = 0x72040086;
        public static final int goods_list = 0x72040087;
        public static final int goods_list_layout = 0x72040088;
        public static final int goods_price = 0x72040089;
        public static final int goods_price_layout = 0x7204008a;
        public static final int goods_price_strike = 0x7204008b;
        public static final int goods_ranking_list_layout = 0x7204008c;
        public static final int goods_right_image = 0x7204008d;
        public static final int goods_right_layout = 0x7204008e;
        public static final int goods_silver_medal = 0x7204008f;
        public static final int goods_silver_medal_layout = 0x72040090;
        public static final int goods_title = 0x72040091;
        public static final int grid_view = 0x72040092;
        public static final int gv_coupons = 0x72040093;
        public static final int gv_four = 0x72040094;
        public static final int headerlayout = 0x72040095;
        public static final int hour_time = 0x72040096;
        public static final int icon_country = 0x72040097;
        public static final int icon_sv = 0x72040098;
        public static final int image_bg = 0x72040099;
        public static final int image_main = 0x7204009a;
        public static final int image_no_more_1 = 0x7204009b;
        public static final int image_no_more_2 = 0x7204009c;
        public static final int image_no_more_3 = 0x7204009d;
        public static final int indicatoView = 0x7204009e;
        public static final int ivImg1 = 0x7204009f;
        public static final int iv_dolphin_swipe_img = 0x720400a0;
        public static final int layout_babel_product_normal_item = 0x720400a1;
        public static final int left_goods_image = 0x720400a2;
        public static final int left_goods_view = 0x720400a3;
        public static final int left_layout = 0x720400a4;
        public static final int left_top_icon = 0x720400a5;
        public static final int line = 0x720400a6;
        public static final int ll_container = 0x720400a7;
        public static final int ll_cut_list = 0x720400a8;
        public static final int llyt_content = 0x720400a9;
        public static final int llyt_coupon_dilog = 0x720400aa;
        public static final int llyt_gift_dilog = 0x720400ab;
        public static final int llyt_left = 0x720400ac;
        public static final int llyt_right = 0x720400ad;
        public static final int medal_desc = 0x720400ae;
        public static final int medal_icon = 0x720400af;
        public static final int medal_text = 0x720400b0;
        public static final int middle_goods_image = 0x720400b1;
        public static final int minute_time = 0x720400b2;
        public static final int more_text = 0x720400b3;
        public static final int must_buy_name = 0x720400b4;
        public static final int must_buy_sub_name = 0x720400b5;
        public static final int new_goods_layout = 0x720400b6;
        public static final int note_layout = 0x720400b7;
        public static final int operate_tv = 0x720400b8;
        public static final int pager_container = 0x720400b9;
        public static final int pager_last_icon = 0x720400ba;
        public static final int pager_last_rl = 0x720400bb;
        public static final int pager_last_tab = 0x720400bc;
        public static final int pager_sliding_tab = 0x720400bd;
        public static final int pager_sliding_vp = 0x720400be;
        public static final int pager_tab_bg = 0x720400bf;
        public static final int pager_tab_layout = 0x720400c0;
        public static final int people = 0x720400c1;
        public static final int pinkage_card_name = 0x720400c2;
        public static final int pinkage_card_sub_name = 0x720400c3;
        public static final int pinkage_layout = 0x720400c4;
        public static final int pinkage_left_pic = 0x720400c5;
        public static final int pinkage_left_text = 0x720400c6;
        public static final int pinkage_right_pic = 0x720400c7;
        public static final int pinkage_right_text = 0x720400c8;
        public static final int pull_header_layout = 0x720400c9;
        public static final int pull_note = 0x720400ca;
        public static final int pull_to_refresh_footer = 0x720400cb;
        public static final int pull_to_refresh_header = 0x720400cc;
        public static final int pull_to_refresh_wrapper = 0x720400cd;
        public static final int rank1_img = 0x720400ce;
        public static final int rank1_name = 0x720400cf;
        public static final int rank2_img = 0x720400d0;
        public static final int rank2_name = 0x720400d1;
        public static final int rank3_img = 0x720400d2;
        public static final int rank3_name = 0x720400d3;
        public static final int rank_title = 0x720400d4;
        public static final int refresh_time = 0x720400d5;
        public static final int right_goods_image = 0x720400d6;
        public static final int right_goods_view = 0x720400d7;
        public static final int right_layout = 0x720400d8;
        public static final int rl_navi_content = 0x720400d9;
        public static final int rl_shadow = 0x720400da;
        public static final int rlyt_country = 0x720400db;
        public static final int root_view = 0x720400dc;
        public static final int second_colon = 0x720400dd;
        public static final int second_row_left_goods_image = 0x720400de;
        public static final int second_row_left_goods_sub_title = 0x720400df;
        public static final int second_row_left_goods_title = 0x720400e0;
        public static final int second_row_left_layout = 0x720400e1;
        public static final int second_row_right_goods_image = 0x720400e2;
        public static final int second_row_right_goods_sub_title = 0x720400e3;
        public static final int second_row_right_goods_title = 0x720400e4;
        public static final int second_row_right_layout = 0x720400e5;
        public static final int second_time = 0x720400e6;
        public static final int sign_desc = 0x720400e7;
        public static final int sign_icon = 0x720400e8;
        public static final int sign_text = 0x720400e9;
        public static final int speed = 0x720400ea;
        public static final int stages_first_layout = 0x720400eb;
        public static final int stages_first_state = 0x720400ec;
        public static final int stages_first_time = 0x720400ed;
        public static final int stages_fourth_layout = 0x720400ee;
        public static final int stages_fourth_state = 0x720400ef;
        public static final int stages_fourth_time = 0x720400f0;
        public static final int stages_second_layout = 0x720400f1;
        public static final int stages_second_state = 0x720400f2;
        public static final int stages_second_time = 0x720400f3;
        public static final int stages_state = 0x720400f4;
        public static final int stages_third_layout = 0x720400f5;
        public static final int stages_third_state = 0x720400f6;
        public static final int stages_third_time = 0x720400f7;
        public static final int stock_card_name = 0x720400f8;
        public static final int stock_card_sub_name = 0x720400f9;
        public static final int stock_layout = 0x720400fa;
        public static final int stock_left_pic = 0x720400fb;
        public static final int stock_left_text = 0x720400fc;
        public static final int stock_right_pic = 0x720400fd;
        public static final int stock_right_text = 0x720400fe;
        public static final int swipe_pic_bg = 0x720400ff;
        public static final int swipe_view = 0x72040100;
        public static final int text_country = 0x72040101;
        public static final int text_one = 0x72040102;
        public static final int text_two = 0x72040103;
        public static final int text_video = 0x72040104;
        public static final int title = 0x72040105;
        public static final int title_dynamics_name = 0x72040106;
        public static final int title_dynamics_sub_name = 0x72040107;
        public static final int title_icon = 0x72040108;
        public static final int title_more_icon = 0x72040109;
        public static final int title_more_text = 0x7204010a;
        public static final int title_tv = 0x7204010b;
        public static final int top_content = 0x7204010c;
        public static final int top_layout_2 = 0x7204010d;
        public static final int top_layout_3 = 0x7204010e;
        public static final int top_one_icon = 0x7204010f;
        public static final int top_two_icon = 0x72040110;
        public static final int tvAuthorName = 0x72040111;
        public static final int tvName = 0x72040112;
        public static final int tvNumViews = 0x72040113;
        public static final int tvStock = 0x72040114;
        public static final int tvViews = 0x72040115;
        public static final int tv_babel_product_normal_comments_count = 0x72040116;
        public static final int tv_babel_product_normal_saled_num = 0x72040117;
        public static final int tv_dolphin_product_name = 0x72040118;
        public static final int viewpager = 0x72040119;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_demo = 0x72050000;
        public static final int adapter_goods_common = 0x72050001;
        public static final int adapter_goods_flash_sale = 0x72050002;
        public static final int adapter_horizontal_list = 0x72050003;
        public static final int app_home_pull_to_refresh_header = 0x72050004;
        public static final int dolphin_activity = 0x72050005;
        public static final int dolphin_anchor_tab = 0x72050006;
        public static final int dolphin_anchor_window = 0x72050007;
        public static final int dolphin_article_theme_item_view = 0x72050008;
        public static final int dolphin_brand_dynamics_view = 0x72050009;
        public static final int dolphin_carousel_figure_bg_view = 0x7205000a;
        public static final int dolphin_carousel_goods_both_view = 0x7205000b;
        public static final int dolphin_carousel_goods_view = 0x7205000c;
        public static final int dolphin_carousel_view = 0x7205000d;
        public static final int dolphin_category_left = 0x7205000e;
        public static final int dolphin_category_right_item = 0x7205000f;
        public static final int dolphin_channel_entry_grid_item = 0x72050010;
        public static final int dolphin_channel_entry_view = 0x72050011;
        public static final int dolphin_common_grid_adapter = 0x72050012;
        public static final int dolphin_common_navigator = 0x72050013;
        public static final int dolphin_count_down_view = 0x72050014;
        public static final int dolphin_coupon_item = 0x72050015;
        public static final int dolphin_coupon_view = 0x72050016;
        public static final int dolphin_detail_list_view = 0x72050017;
        public static final int dolphin_flash_sale_view = 0x72050018;
        public static final int dolphin_float_banner = 0x72050019;
        public static final int dolphin_float_icon = 0x7205001a;
        public static final int dolphin_floor_grid_view = 0x7205001b;
        public static final int dolphin_footer_view = 0x7205001c;
        public static final int dolphin_footer_view_test = 0x7205001d;
        public static final int dolphin_gift_dialog = 0x7205001e;
        public static final int dolphin_gv_coupons_item = 0x7205001f;
        public static final int dolphin_horizontal_four_grid = 0x72050020;
        public static final int dolphin_horizontal_four_grid_item = 0x72050021;
        public static final int dolphin_horizontal_list_view = 0x72050022;
        public static final int dolphin_hotspot_view = 0x72050023;
        public static final int dolphin_medal_view = 0x72050024;
        public static final int dolphin_module_fragment = 0x72050025;
        public static final int dolphin_must_buy_view = 0x72050026;
        public static final int dolphin_new_comer_gift_view = 0x72050027;
        public static final int dolphin_pager_sliding_view = 0x72050028;
        public static final int dolphin_pinkage_stock_view = 0x72050029;
        public static final int dolphin_product_putong_big_view = 0x7205002a;
        public static final int dolphin_product_putong_big_view1 = 0x7205002b;
        public static final int dolphin_rank_list_view = 0x7205002c;
        public static final int dolphin_sign_view = 0x7205002d;
        public static final int dolphin_special_grid_adapter = 0x7205002e;
        public static final int dolphin_special_grid_adapter_test = 0x7205002f;
        public static final int dolphin_swipe_fling_pic_item = 0x72050030;
        public static final int dolphin_swipe_fling_pic_view = 0x72050031;
        public static final int dolphin_title_view = 0x72050032;
        public static final int dolphin_video_view = 0x72050033;
        public static final int dolphin_view_new_rights_flipper_inner = 0x72050034;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x72060000;
        public static final int cart_error_fail = 0x72060001;
        public static final int cart_error_fail_check = 0x72060002;
        public static final int channel_footer_no_data = 0x72060003;
        public static final int dolphin_affirm = 0x72060004;
        public static final int dolphin_already_over = 0x72060005;
        public static final int dolphin_already_over_simple = 0x72060006;
        public static final int dolphin_article_pageview = 0x72060007;
        public static final int dolphin_brand_dynamics_desc = 0x72060008;
        public static final int dolphin_brand_dynamics_name = 0x72060009;
        public static final int dolphin_button = 0x7206000a;
        public static final int dolphin_cancel = 0x7206000b;
        public static final int dolphin_detail_goodsnum = 0x7206000c;
        public static final int dolphin_flash_sale_footer = 0x7206000d;
        public static final int dolphin_footer_enddata = 0x7206000e;
        public static final int dolphin_footer_err = 0x7206000f;
        public static final int dolphin_footer_loading = 0x72060010;
        public static final int dolphin_footer_nodata = 0x72060011;
        public static final int dolphin_gift_dialog_fail = 0x72060012;
        public static final int dolphin_head_follow = 0x72060013;
        public static final int dolphin_medal = 0x72060014;
        public static final int dolphin_medal_desc = 0x72060015;
        public static final int dolphin_more = 0x72060016;
        public static final int dolphin_must_buy_desc = 0x72060017;
        public static final int dolphin_must_buy_name = 0x72060018;
        public static final int dolphin_network_error = 0x72060019;
        public static final int dolphin_new_comer_gift_get = 0x7206001a;
        public static final int dolphin_new_comer_gift_look = 0x7206001b;
        public static final int dolphin_new_comer_gift_title = 0x7206001c;
        public static final int dolphin_not_available_name = 0x7206001d;
        public static final int dolphin_page_kuaibao_enddata = 0x7206001e;
        public static final int dolphin_page_kuaibao_update = 0x7206001f;
        public static final int dolphin_pinkage_desc = 0x72060020;
        public static final int dolphin_pinkage_name = 0x72060021;
        public static final int dolphin_product_sale_num = 0x72060022;
        public static final int dolphin_product_whole_comments_count = 0x72060023;
        public static final int dolphin_pull_tip = 0x72060024;
        public static final int dolphin_pull_to_refresh_header_hint_normal = 0x72060025;
        public static final int dolphin_pull_wait = 0x72060026;
        public static final int dolphin_rushing_purchase = 0x72060027;
        public static final int dolphin_search_box = 0x72060028;
        public static final int dolphin_search_hind = 0x72060029;
        public static final int dolphin_sign = 0x7206002a;
        public static final int dolphin_sign_desc = 0x7206002b;
        public static final int dolphin_stock_desc = 0x7206002c;
        public static final int dolphin_stock_emergency = 0x7206002d;
        public static final int dolphin_stock_name = 0x7206002e;
        public static final int dolphin_upcoming = 0x7206002f;
        public static final int dolphin_use_not_wifi_network_watch_video_will_flow = 0x72060030;
        public static final int dolphin_video = 0x72060031;
        public static final int dolphin_video_join_num = 0x72060032;
        public static final int dolphin_video_ten_plus_vv = 0x72060033;
        public static final int dolphin_video_ten_vv = 0x72060034;
        public static final int dolphin_video_vv = 0x72060035;
        public static final int favo_add_to_cart_full = 0x72060036;
        public static final int loading_error_again = 0x72060037;
        public static final int pull_to_refresh_header_hint_home_pullmore = 0x72060038;
        public static final int pull_to_refresh_header_hint_home_pullmore_releaseloading = 0x72060039;
        public static final int text_day = 0x7206003a;
        public static final int text_hour = 0x7206003b;
        public static final int text_minute = 0x7206003c;
        public static final int text_second = 0x7206003d;

        private string() {
        }
    }

    public static final class style {
        public static final int lib_demo_app_theme = 0x72070000;
        public static final int lib_demo_layout = 0x72070001;
        public static final int lib_demo_layout_2 = 0x72070002;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] Customized = { 0x72010000, 0x72010001, 0x72010002, 0x72010003, 0x72010004 };
        public static final int Customized_demo_background = 0;
        public static final int Customized_demo_enabled = 1;
        public static final int Customized_demo_mode = 2;
        public static final int Customized_demo_scale = 3;
        public static final int Customized_demo_size = 4;
        public static final int[] SwipeFlingAdapterView = {
                0x72010005,
                0x72010006,
                0x72010007,
                0x72010008,
                0x72010009,
                0x7201000a,
                0x7201000b
        };
        public static final int SwipeFlingAdapterView_max_visible = 0;
        public static final int SwipeFlingAdapterView_min_adapter_stack = 1;
        public static final int SwipeFlingAdapterView_offset_step = 2;
        public static final int SwipeFlingAdapterView_rotation_degrees = 3;
        public static final int SwipeFlingAdapterView_scale_step = 4;
        public static final int SwipeFlingAdapterView_show_other_in_bottom = 5;
        public static final int SwipeFlingAdapterView_show_other_with_alpha = 6;

        private styleable() {
        }
    }
}

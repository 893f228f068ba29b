/*
 * Holds 1177 named int constants and nothing else. Their values rise by one in declaration order
 * from 0x7f110000 to 0x7f110499, and every one has 0x7f11 in its upper 16 bits, so entries differ
 * only in the low 16 bits. Nothing here runs or keeps state at run time: other code reads a field
 * by name and passes the int on wherever such a key is expected. The one step larger than one
 * falls between percentage (0x7f110238) and permission_denied_albums (0x7f11023a), so the values
 * are all distinct but do not form one unbroken run.
 */
package com.cn.bellatia;

/**
 * Declared final and paired with the private constructor at the bottom, so the type cannot be
 * subclassed or instantiated from outside; it acts only as a namespace for its static fields.
 * Every field is public static final int with a literal initializer, which makes each one a
 * constant variable in Java. Code that names such a field gets the literal value fixed when that
 * code is compiled, so editing a value here has no effect on classes built earlier until they are
 * rebuilt as well.
 */
public final class R$string {
  /**
   * First and lowest value: 0x7f110000 is 2,131,820,544 in decimal, and every later field is this
   * base plus its low-16-bit offset. For example, zip_code_ at offset 0x499 (1177) is
   * 2,131,821,721. The top bit is clear in every value, so all of them are positive as signed
   * ints, and ordinary < and > comparisons on them match their hex order.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  /**
   * Last of the 27 abc_ entries, which hold offsets 0x00 through 0x1a (0x1a = 26, plus one for the
   * zero offset). No entry with another prefix falls inside that range, so a test such as value >=
   * 0x7f110000 && value <= 0x7f11001a picks out exactly these 27 fields.
   */
  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The first field without the abc_ prefix, and the value climbs straight on from 0x1a to 0x1b.
   * Up to percentage, a field's 1-based place in the declaration order is its low offset plus one:
   * about at offset 0x1b = 27 is the 28th field. After the gap at percentage, that rule changes.
   */
  public static final int about = 0x7f11001b;

  public static final int account = 0x7f11001c;

  public static final int account_info = 0x7f11001d;

  public static final int account_setting = 0x7f11001e;

  public static final int activity_des = 0x7f11001f;

  public static final int activity_rule = 0x7f110020;

  public static final int add = 0x7f110021;

  public static final int add2cart = 0x7f110022;

  public static final int add_invoice_address = 0x7f110023;

  public static final int add_new_vehicle = 0x7f110024;

  public static final int add_receive_address = 0x7f110025;

  public static final int after_bundle_you_can_login_anyway = 0x7f110026;

  public static final int agency_brand = 0x7f110027;

  public static final int agency_classification_control_center = 0x7f110028;

  public static final int agency_control_center = 0x7f110029;

  public static final int agency_district = 0x7f11002a;

  public static final int agency_level = 0x7f11002b;

  public static final int agree_notice = 0x7f11002c;

  public static final int agriculture_bank = 0x7f11002d;

  public static final int album_view = 0x7f11002e;

  public static final int alipay = 0x7f11002f;

  public static final int alipay_client_inavailable = 0x7f110030;

  public static final int all = 0x7f110031;

  /**
   * all_amount (0x32) and all_amount_ (0x33) are separate constants, because the trailing
   * underscore is part of the Java identifier. Picking the wrong one still compiles and simply
   * yields the other int. The same pattern recurs throughout, for example
   * bank_account/bank_account_ (0x57/0x58) and brand/brand_ (0x62/0x63).
   */
  public static final int all_amount = 0x7f110032;

  public static final int all_amount_ = 0x7f110033;

  public static final int all_amount_include_freight = 0x7f110034;

  public static final int all_auction = 0x7f110035;

  public static final int all_city = 0x7f110036;

  public static final int already_have_pp_accound = 0x7f110037;

  public static final int already_varified_number = 0x7f110038;

  public static final int amount_of_money_of_product = 0x7f110039;

  /**
   * The seven ams_ fields span 0x3a through 0x40 (0x40 - 0x3a + 1 = 7). Like every field here,
   * each holds only an int key with no text attached, so reading ams_appKey yields 0x7f11003b and
   * nothing more.
   */
  public static final int ams_accountId = 0x7f11003a;

  public static final int ams_appKey = 0x7f11003b;

  public static final int ams_appSecret = 0x7f11003c;

  public static final int ams_hotfix_idSecret = 0x7f11003d;

  public static final int ams_hotfix_rsaSecret = 0x7f11003e;

  public static final int ams_httpdns_secretKey = 0x7f11003f;

  public static final int ams_packageName = 0x7f110040;

  /**
   * app_name (0x41) and banner_app_name (0x5a) are unrelated constants 25 apart (0x5a - 0x41 =
   * 0x19). Sharing a word in their names does not make their values adjacent or linked in any way
   * the code expresses.
   */
  public static final int app_name = 0x7f110041;

  public static final int appbar_scrolling_view_behavior = 0x7f110042;

  public static final int apply_for_after_sales = 0x7f110043;

  public static final int apply_refund = 0x7f110044;

  public static final int apply_return_cash = 0x7f110045;

  public static final int apply_return_cash_submit_succed = 0x7f110046;

  public static final int attention_item = 0x7f110047;

  public static final int auction_center = 0x7f110048;

  public static final int auction_failed = 0x7f110049;

  public static final int auction_ing = 0x7f11004a;

  public static final int auction_success = 0x7f11004b;

  public static final int auth_cancel = 0x7f11004c;

  public static final int auth_complete = 0x7f11004d;

  public static final int auth_error = 0x7f11004e;

  public static final int auto_position = 0x7f11004f;

  public static final int auto_position_error_please_manual_position = 0x7f110050;

  public static final int auto_position_ing = 0x7f110051;

  public static final int available_integral_ = 0x7f110052;

  public static final int back = 0x7f110053;

  public static final int bad = 0x7f110054;

  public static final int baidutieba = 0x7f110055;

  public static final int baidutieba_client_inavailable = 0x7f110056;

  public static final int bank_account = 0x7f110057;

  public static final int bank_account_ = 0x7f110058;

  public static final int bank_name = 0x7f110059;

  public static final int banner_app_name = 0x7f11005a;

  public static final int basic_info = 0x7f11005b;

  public static final int bid_fixed_price = 0x7f11005c;

  public static final int bid_history = 0x7f11005d;

  public static final int bid_number_ = 0x7f11005e;

  public static final int bid_regular = 0x7f11005f;

  public static final int bluetooth = 0x7f110060;

  public static final int bottom_sheet_behavior = 0x7f110061;

  public static final int brand = 0x7f110062;

  public static final int brand_ = 0x7f110063;

  public static final int brand_center = 0x7f110064;

  public static final int brand_recognization = 0x7f110065;

  public static final int bundle_ready_account = 0x7f110066;

  public static final int business_extension = 0x7f110067;

  public static final int business_info = 0x7f110068;

  public static final int business_license = 0x7f110069;

  public static final int business_license_registration_number = 0x7f11006a;

  public static final int business_license_registration_number_ = 0x7f11006b;

  public static final int business_success = 0x7f11006c;

  public static final int businessman_send_wrong_goods = 0x7f11006d;

  public static final int buy_again = 0x7f11006e;

  public static final int buy_immediatly = 0x7f11006f;

  public static final int by_camera = 0x7f110070;

  /**
   * Because every field is a constant variable of type int, any of them can serve as a case label
   * in a switch statement. All 1177 values are distinct, so any mix of them fits in one switch
   * without the duplicate-label error Java would raise. cancel (0x71), cancel_ (0x72) and
   * ysf_cancel (0x3ad), for instance, land in three different cases.
   */
  public static final int cancel = 0x7f110071;

  public static final int cancel_ = 0x7f110072;

  public static final int cancel_collect = 0x7f110073;

  public static final int cancel_order = 0x7f110074;

  public static final int car_brand = 0x7f110075;

  public static final int car_type_search = 0x7f110076;

  public static final int car_type_search_keyword = 0x7f110077;

  public static final int cart = 0x7f110078;

  public static final int cash_on_deliver = 0x7f110079;

  public static final int certificating = 0x7f11007a;

  public static final int change = 0x7f11007b;

  public static final int character_counter_content_description = 0x7f11007c;

  public static final int character_counter_overflowed_content_description = 0x7f11007d;

  public static final int character_counter_pattern = 0x7f11007e;

  public static final int chart_search_hint = 0x7f11007f;

  public static final int check_all_order = 0x7f110080;

  public static final int chip_text = 0x7f110081;

  public static final int choose_another_way_pay = 0x7f110082;

  public static final int choose_coupon = 0x7f110083;

  public static final int choose_new_vehicle = 0x7f110084;

  public static final int choose_vehicle = 0x7f110085;

  public static final int chose_item = 0x7f110086;

  public static final int clear_cache = 0x7f110087;

  public static final int clear_search_history = 0x7f110088;

  public static final int clear_text_end_icon_content_description = 0x7f110089;

  public static final int click_picture_get_validate = 0x7f11008a;

  public static final int click_send_licensenumber = 0x7f11008b;

  public static final int click_send_market_photo = 0x7f11008c;

  public static final int click_to_upload_voucher = 0x7f11008d;

  public static final int client = 0x7f11008e;

  public static final int collect = 0x7f11008f;

  public static final int collect_successed = 0x7f110090;

  /**
   * comapny_name (0x91) and company_name (0x99) are two identifiers that differ only in letter
   * order, and they hold different values eight apart. A search for one spelling will not find the
   * other, and referring to either one compiles.
   */
  public static final int comapny_name = 0x7f110091;

  public static final int common_invoice = 0x7f110092;

  public static final int common_setting = 0x7f110093;

  public static final int company_address = 0x7f110094;

  public static final int company_address_format_error = 0x7f110095;

  public static final int company_authentication_buy = 0x7f110096;

  public static final int company_bank_name = 0x7f110097;

  public static final int company_info = 0x7f110098;

  public static final int company_name = 0x7f110099;

  /**
   * company_name_ (0x9a) sits directly after company_name (0x99). Like the other
   * underscore-suffixed pairs, the two are distinct identifiers with distinct values.
   */
  public static final int company_name_ = 0x7f11009a;

  public static final int company_name_format_error = 0x7f11009b;

  public static final int complete = 0x7f11009c;

  public static final int complete_information_hint = 0x7f11009d;

  public static final int confirm = 0x7f11009e;

  public static final int confirm_book_content = 0x7f11009f;

  public static final int confirm_exchange = 0x7f1100a0;

  public static final int congratulation_order_submit_succeed = 0x7f1100a1;

  public static final int connect_now = 0x7f1100a2;

  public static final int contact_method = 0x7f1100a3;

  public static final int contact_person = 0x7f1100a4;

  public static final int contact_person_ = 0x7f1100a5;

  public static final int contact_person_name_format_error = 0x7f1100a6;

  public static final int contact_server = 0x7f1100a7;

  public static final int contact_way = 0x7f1100a8;

  public static final int continue_buy = 0x7f1100a9;

  public static final int copy_link = 0x7f1100aa;

  public static final int copyright_detail = 0x7f1100ab;

  public static final int count = 0x7f1100ac;

  public static final int counter_fee = 0x7f1100ad;

  public static final int counter_fee_ = 0x7f1100ae;

  public static final int coupon = 0x7f1100af;

  public static final int coupon_deduction = 0x7f1100b0;

  /**
   * The five crop__ entries (0xb1 to 0xb5) use a double underscore after crop. Java treats
   * crop__done and a single-underscore crop_done as different names, and only the
   * double-underscore form is declared in this class.
   */
  public static final int crop__cancel = 0x7f1100b1;

  public static final int crop__done = 0x7f1100b2;

  public static final int crop__pick_error = 0x7f1100b3;

  public static final int crop__saving = 0x7f1100b4;

  public static final int crop__wait = 0x7f1100b5;

  public static final int current_city = 0x7f1100b6;

  public static final int current_default = 0x7f1100b7;

  public static final int current_price_ = 0x7f1100b8;

  public static final int customer_service = 0x7f1100b9;

  public static final int damage_on_the_deliver = 0x7f1100ba;

  public static final int deal_logistic_info = 0x7f1100bb;

  public static final int deal_price_ = 0x7f1100bc;

  public static final int deal_success = 0x7f1100bd;

  public static final int delete = 0x7f1100be;

  public static final int delete_order = 0x7f1100bf;

  public static final int delicate_shop = 0x7f1100c0;

  public static final int deposit_time_ = 0x7f1100c1;

  public static final int detail_address = 0x7f1100c2;

  public static final int detail_describtion = 0x7f1100c3;

  public static final int detailed_address_ = 0x7f1100c4;

  public static final int discount_brand = 0x7f1100c5;

  public static final int discount_price = 0x7f1100c6;

  public static final int discount_price_ = 0x7f1100c7;

  public static final int do_you_use_integer = 0x7f1100c8;

  public static final int douban = 0x7f1100c9;

  public static final int draft = 0x7f1100ca;

  public static final int dropbox = 0x7f1100cb;

  /**
   * The twelve ecu_ fields run from 0xcc to 0xd7 (0xd7 - 0xcc = 11, plus one). They form one
   * unbroken block between dropbox (0xcb) and edit (0xd9), with edit following ecu_see_detail at
   * 0xd8.
   */
  public static final int ecu_after_sale = 0x7f1100cc;

  public static final int ecu_after_sale_info = 0x7f1100cd;

  public static final int ecu_car_info = 0x7f1100ce;

  public static final int ecu_data_search = 0x7f1100cf;

  public static final int ecu_introdcue = 0x7f1100d0;

  public static final int ecu_join_policy = 0x7f1100d1;

  public static final int ecu_join_us = 0x7f1100d2;

  public static final int ecu_more_brand = 0x7f1100d3;

  public static final int ecu_more_car = 0x7f1100d4;

  public static final int ecu_power_update = 0x7f1100d5;

  public static final int ecu_repair_info = 0x7f1100d6;

  public static final int ecu_see_all = 0x7f1100d7;

  public static final int ecu_see_detail = 0x7f1100d8;

  public static final int edit = 0x7f1100d9;

  public static final int edit_email = 0x7f1100da;

  public static final int edit_nick_name = 0x7f1100db;

  public static final int edit_receive_address = 0x7f1100dc;

  public static final int edit_tel_number = 0x7f1100dd;

  public static final int email = 0x7f1100de;

  public static final int empty_cart = 0x7f1100df;

  public static final int error_hint = 0x7f1100e0;

  public static final int error_icon_content_description = 0x7f1100e1;

  public static final int error_null_cursor = 0x7f1100e2;

  public static final int error_reason = 0x7f1100e3;

  public static final int evaluation_sun = 0x7f1100e4;

  public static final int evernote = 0x7f1100e5;

  public static final int examined = 0x7f1100e6;

  public static final int exchange_area = 0x7f1100e7;

  public static final int exchange_quickly = 0x7f1100e8;

  public static final int excluding_freight = 0x7f1100e9;

  public static final int exhaust = 0x7f1100ea;

  public static final int exit_login = 0x7f1100eb;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100ec;

  public static final int fab_transformation_scrim_behavior = 0x7f1100ed;

  public static final int fab_transformation_sheet_behavior = 0x7f1100ee;

  public static final int facebook = 0x7f1100ef;

  public static final int facebookmessenger = 0x7f1100f0;

  public static final int factory_number = 0x7f1100f1;

  public static final int factory_number_ = 0x7f1100f2;

  public static final int feedback = 0x7f1100f3;

  public static final int filepath = 0x7f1100f4;

  public static final int filter = 0x7f1100f5;

  public static final int find = 0x7f1100f6;

  public static final int finish = 0x7f1100f7;

  public static final int finish_pay_time_ = 0x7f1100f8;

  public static final int finish_time_ = 0x7f1100f9;

  public static final int first_request = 0x7f1100fa;

  public static final int fixed_price_ = 0x7f1100fb;

  public static final int flagship_price = 0x7f1100fc;

  public static final int flagship_price_ = 0x7f1100fd;

  public static final int flash_data = 0x7f1100fe;

  public static final int flash_time = 0x7f1100ff;

  /**
   * flash_time ends on low byte 0xff, and flickr moves to 0x100. The step is still exactly one
   * (0xff + 1 = 0x100), so the sequence carries straight across the byte boundary. Masking with
   * 0xff alone would wrongly make flickr look like offset 0.
   */
  public static final int flickr = 0x7f110100;

  public static final int fmsi_ = 0x7f110101;

  public static final int forget_password = 0x7f110102;

  public static final int foursquare = 0x7f110103;

  public static final int frame_number = 0x7f110104;

  public static final int franchise_price = 0x7f110105;

  public static final int franchise_price_ = 0x7f110106;

  public static final int free_register = 0x7f110107;

  public static final int freight = 0x7f110108;

  public static final int freight_ = 0x7f110109;

  public static final int freight_collect = 0x7f11010a;

  public static final int from_album = 0x7f11010b;

  public static final int general = 0x7f11010c;

  public static final int general_logistic = 0x7f11010d;

  public static final int get_integral = 0x7f11010e;

  public static final int get_invoice_person_name = 0x7f11010f;

  public static final int get_invoice_person_name_ = 0x7f110110;

  public static final int get_invoice_person_phone = 0x7f110111;

  public static final int get_invoice_person_phone_ = 0x7f110112;

  public static final int get_varify_code = 0x7f110113;

  public static final int go_to_buy = 0x7f110114;

  public static final int go_to_cart = 0x7f110115;

  public static final int go_to_pay = 0x7f110116;

  public static final int go_to_see = 0x7f110117;

  public static final int goods_detail = 0x7f110118;

  public static final int google_plus_client_inavailable = 0x7f110119;

  public static final int googleplus = 0x7f11011a;

  public static final int grant_permission = 0x7f11011b;

  public static final int have_goods = 0x7f11011c;

  public static final int have_pp_account = 0x7f11011d;

  public static final int headportrait = 0x7f11011e;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11011f;

  public static final int hint_tel_num_or_phone_num_is_optional = 0x7f110120;

  public static final int hob = 0x7f110121;

  public static final int home = 0x7f110122;

  public static final int honour_price = 0x7f110123;

  public static final int honour_price_ = 0x7f110124;

  public static final int hot_city = 0x7f110125;

  public static final int hot_recommand = 0x7f110126;

  public static final int hot_search = 0x7f110127;

  public static final int hot_sort = 0x7f110128;

  public static final int hotline = 0x7f110129;

  public static final int i_agreed = 0x7f11012a;

  public static final int i_have_payed = 0x7f11012b;

  public static final int icon_content_description = 0x7f11012c;

  /**
   * identify_code (0x12d) and identifying_code (0x12e) are adjacent but separate constants.
   * pic_identifying_code (0x249) and text_identifying_code (0x327) share the suffix, yet they lie
   * hundreds of offsets away, because placement follows the full name rather than a shared word.
   */
  public static final int identify_code = 0x7f11012d;

  public static final int identifying_code = 0x7f11012e;

  public static final int if_register_needed = 0x7f11012f;

  public static final int image_letter_introduce = 0x7f110130;

  public static final int image_view = 0x7f110131;

  public static final int immidiate_bundle = 0x7f110132;

  public static final int income = 0x7f110133;

  /**
   * The thirty input_ fields occupy 0x134 through 0x151 (0x151 - 0x134 = 29, plus one). Digits
   * inside names such as input_4_identifying_code or input_password_6_16 are just identifier
   * characters. The values are not derived from those digits: input_4_identifying_code is 0x134
   * and input_6_identifying_code is 0x135.
   */
  public static final int input_4_identifying_code = 0x7f110134;

  public static final int input_6_identifying_code = 0x7f110135;

  public static final int input_6_identifying_code_p = 0x7f110136;

  public static final int input_basicinfo = 0x7f110137;

  public static final int input_company_address = 0x7f110138;

  public static final int input_company_name = 0x7f110139;

  public static final int input_contact = 0x7f11013a;

  public static final int input_contact_person_name = 0x7f11013b;

  public static final int input_contact_phone = 0x7f11013c;

  public static final int input_email = 0x7f11013d;

  public static final int input_identifying_code = 0x7f11013e;

  public static final int input_invitation_code = 0x7f11013f;

  public static final int input_legal_person_name = 0x7f110140;

  public static final int input_line_number = 0x7f110141;

  public static final int input_location_detail = 0x7f110142;

  public static final int input_market_license_number = 0x7f110143;

  public static final int input_market_name = 0x7f110144;

  public static final int input_mobile_number = 0x7f110145;

  public static final int input_new_password_6_16 = 0x7f110146;

  public static final int input_old_password_6_16 = 0x7f110147;

  public static final int input_open_account_bank = 0x7f110148;

  public static final int input_password = 0x7f110149;

  public static final int input_password_6_16 = 0x7f11014a;

  public static final int input_password_hint = 0x7f11014b;

  public static final int input_phone_number = 0x7f11014c;

  public static final int input_register_address = 0x7f11014d;

  public static final int input_rightside_varifycode = 0x7f11014e;

  public static final int input_sms_code = 0x7f11014f;

  public static final int input_varifycode = 0x7f110150;

  public static final int input_varifycode_confirm = 0x7f110151;

  public static final int instagram = 0x7f110152;

  public static final int instagram_client_inavailable = 0x7f110153;

  public static final int installment_only_support_icbc = 0x7f110154;

  public static final int installment_payment = 0x7f110155;

  public static final int installment_payment_creditcard = 0x7f110156;

  public static final int instapager_email_or_password_incorrect = 0x7f110157;

  public static final int instapager_login_html = 0x7f110158;

  public static final int instapaper = 0x7f110159;

  public static final int instapaper_email = 0x7f11015a;

  public static final int instapaper_login = 0x7f11015b;

  public static final int instapaper_logining = 0x7f11015c;

  public static final int instapaper_pwd = 0x7f11015d;

  public static final int integral = 0x7f11015e;

  public static final int integral_deduction = 0x7f11015f;

  public static final int integral_detail = 0x7f110160;

  public static final int integral_mall = 0x7f110161;

  public static final int integral_price_ = 0x7f110162;

  public static final int integral_product = 0x7f110163;

  public static final int integration = 0x7f110164;

  public static final int invitation_code_ = 0x7f110165;

  public static final int invite_code = 0x7f110166;

  public static final int invite_code_ = 0x7f110167;

  public static final int invited_store = 0x7f110168;

  public static final int invited_store_detail = 0x7f110169;

  /**
   * The fourteen invoice_ fields cover 0x16a through 0x177. Other names that mention invoices
   * without the leading prefix, such as get_invoice_person_name (0x10f) or select_invoice_info
   * (0x2ce), fall outside that range. A range test on 0x16a to 0x177 therefore matches only the
   * prefixed ones.
   */
  public static final int invoice_address_ = 0x7f11016a;

  public static final int invoice_content = 0x7f11016b;

  public static final int invoice_content_ = 0x7f11016c;

  public static final int invoice_declaration = 0x7f11016d;

  public static final int invoice_deliver_addr = 0x7f11016e;

  public static final int invoice_header = 0x7f11016f;

  public static final int invoice_header_ = 0x7f110170;

  public static final int invoice_information = 0x7f110171;

  public static final int invoice_information_ = 0x7f110172;

  public static final int invoice_inof = 0x7f110173;

  public static final int invoice_notice = 0x7f110174;

  public static final int invoice_person_information = 0x7f110175;

  public static final int invoice_prompt = 0x7f110176;

  public static final int invoice_type = 0x7f110177;

  public static final int is_default_address = 0x7f110178;

  /**
   * The four jg_channel_name_p_ constants hold 0x179, 0x17a, 0x17b and 0x17c, declared in the
   * order default, high, low, min. Their ascending values follow that declaration order. Any
   * ranking among them must come from code elsewhere, not from comparing these ints.
   */
  public static final int jg_channel_name_p_default = 0x7f110179;

  public static final int jg_channel_name_p_high = 0x7f11017a;

  public static final int jg_channel_name_p_low = 0x7f11017b;

  public static final int jg_channel_name_p_min = 0x7f11017c;

  public static final int just_look_spot_goods = 0x7f11017d;

  public static final int kaixin = 0x7f11017e;

  public static final int kakaostory = 0x7f11017f;

  public static final int kakaostory_client_inavailable = 0x7f110180;

  public static final int kakaotalk = 0x7f110181;

  public static final int kakaotalk_client_inavailable = 0x7f110182;

  public static final int laiwang = 0x7f110183;

  public static final int laiwang_client_inavailable = 0x7f110184;

  public static final int laiwangmoments = 0x7f110185;

  public static final int last_month_sale_extra = 0x7f110186;

  public static final int last_step = 0x7f110187;

  public static final int left_time = 0x7f110188;

  public static final int legal_person = 0x7f110189;

  public static final int legal_person_ = 0x7f11018a;

  public static final int legal_person_name = 0x7f11018b;

  public static final int legal_person_name_format_error = 0x7f11018c;

  public static final int lic_detail_info_confirm = 0x7f11018d;

  public static final int limit_exceeded = 0x7f11018e;

  public static final int line = 0x7f11018f;

  public static final int line_client_inavailable = 0x7f110190;

  public static final int linkedin = 0x7f110191;

  public static final int list_friends = 0x7f110192;

  public static final int little_satisfy = 0x7f110193;

  /**
   * loading (0x194) and ysf_loading (0x421) are distinct constants 653 apart (0x421 - 0x194 =
   * 0x28d). Choosing one for the other changes which key is used, even though their names end the
   * same way.
   */
  public static final int loading = 0x7f110194;

  public static final int located = 0x7f110195;

  public static final int login = 0x7f110196;

  public static final int login_bundle = 0x7f110197;

  public static final int login_with_other_plat = 0x7f110198;

  public static final int login_with_qzone = 0x7f110199;

  public static final int login_with_wechat = 0x7f11019a;

  public static final int logining = 0x7f11019b;

  public static final int logistic_company_ = 0x7f11019c;

  public static final int logistic_information = 0x7f11019d;

  public static final int logistic_status_ = 0x7f11019e;

  public static final int logistic_time_ = 0x7f11019f;

  public static final int manage = 0x7f1101a0;

  public static final int manage_order = 0x7f1101a1;

  public static final int manage_vehicle = 0x7f1101a2;

  public static final int market_license = 0x7f1101a3;

  public static final int market_license_format_error = 0x7f1101a4;

  public static final int market_name_format_error = 0x7f1101a5;

  public static final int market_photo = 0x7f1101a6;

  public static final int market_price_ = 0x7f1101a7;

  public static final int max_add_price_ = 0x7f1101a8;

  public static final int me = 0x7f1101a9;

  public static final int merchant_certification = 0x7f1101aa;

  public static final int merchant_name = 0x7f1101ab;

  public static final int merchanting = 0x7f1101ac;

  public static final int message_center = 0x7f1101ad;

  public static final int message_permission_always_failed = 0x7f1101ae;

  public static final int message_permission_rationale = 0x7f1101af;

  public static final int mileage = 0x7f1101b0;

  public static final int min_add_price_ = 0x7f1101b1;

  public static final int min_deal_price_ = 0x7f1101b2;

  public static final int mingdao = 0x7f1101b3;

  public static final int mingdao_share_content = 0x7f1101b4;

  public static final int mobile_number = 0x7f1101b5;

  public static final int mobile_register = 0x7f1101b6;

  public static final int modify = 0x7f1101b7;

  public static final int most_new = 0x7f1101b8;

  public static final int move_to_collect = 0x7f1101b9;

  public static final int msg_compress_failed = 0x7f1101ba;

  public static final int msg_crop_canceled = 0x7f1101bb;

  public static final int msg_crop_failed = 0x7f1101bc;

  public static final int msg_operation_canceled = 0x7f1101bd;

  /**
   * The mtrl_ prefix covers 35 fields, from 0x1be to 0x1e0. Of these,
   * mtrl_badge_numberless_content_description, mtrl_chip_close_icon_content_description and
   * mtrl_exceed_max_badge_number_suffix take the first three slots, and
   * mtrl_slider_range_content_description takes the last.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1101be;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101bf;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101c0;

  /**
   * The 31 mtrl_picker_ fields form a contiguous run from 0x1c1 to 0x1df (0x1df - 0x1c1 = 30, plus
   * one). That run is nested inside the wider mtrl_ range, so a test on 0x1c1 to 0x1df selects
   * only picker entries.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f1101c1;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101c2;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101c3;

  public static final int mtrl_picker_cancel = 0x7f1101c4;

  public static final int mtrl_picker_confirm = 0x7f1101c5;

  public static final int mtrl_picker_date_header_selected = 0x7f1101c6;

  public static final int mtrl_picker_date_header_title = 0x7f1101c7;

  public static final int mtrl_picker_date_header_unselected = 0x7f1101c8;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1101c9;

  public static final int mtrl_picker_invalid_format = 0x7f1101ca;

  public static final int mtrl_picker_invalid_format_example = 0x7f1101cb;

  public static final int mtrl_picker_invalid_format_use = 0x7f1101cc;

  public static final int mtrl_picker_invalid_range = 0x7f1101cd;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1101ce;

  public static final int mtrl_picker_out_of_range = 0x7f1101cf;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101d0;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101d1;

  public static final int mtrl_picker_range_header_selected = 0x7f1101d2;

  public static final int mtrl_picker_range_header_title = 0x7f1101d3;

  public static final int mtrl_picker_range_header_unselected = 0x7f1101d4;

  public static final int mtrl_picker_save = 0x7f1101d5;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1101d6;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101d7;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101d8;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1101d9;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1101da;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1101db;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101dc;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101dd;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101de;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101df;

  public static final int mtrl_slider_range_content_description = 0x7f1101e0;

  public static final int multi_share = 0x7f1101e1;

  public static final int my_auction = 0x7f1101e2;

  public static final int my_collection = 0x7f1101e3;

  public static final int my_common_vehicle = 0x7f1101e4;

  public static final int my_integral = 0x7f1101e5;

  public static final int my_invitation_code = 0x7f1101e6;

  public static final int my_order = 0x7f1101e7;

  public static final int my_papa = 0x7f1101e8;

  public static final int my_preorder = 0x7f1101e9;

  public static final int my_preorder_blank = 0x7f1101ea;

  public static final int my_price_ = 0x7f1101eb;

  public static final int my_price_range = 0x7f1101ec;

  public static final int my_work = 0x7f1101ed;

  public static final int name = 0x7f1101ee;

  public static final int neteasemicroblog = 0x7f1101ef;

  public static final int network_error = 0x7f1101f0;

  public static final int new_sort = 0x7f1101f1;

  public static final int new_version_update = 0x7f1101f2;

  public static final int news = 0x7f1101f3;

  public static final int next_step = 0x7f1101f4;

  public static final int nickname_formula = 0x7f1101f5;

  public static final int nieck_name = 0x7f1101f6;

  /**
   * no has offset 0x1f7 = 503, making it the 504th field under the plus-one rule that holds before
   * the gap. ysf_no (0x440 = 1088) is a separate constant. It lies after the gap, so its place in
   * the declaration order equals its offset: the 1088th field.
   */
  public static final int no = 0x7f1101f7;

  public static final int no_info_temporary = 0x7f1101f8;

  public static final int no_invoice = 0x7f1101f9;

  public static final int no_more = 0x7f1101fa;

  public static final int no_product_found = 0x7f1101fb;

  public static final int no_url = 0x7f1101fc;

  public static final int no_valible_integer = 0x7f1101fd;

  public static final int noninfo = 0x7f1101fe;

  public static final int not_businessmen_reason_deduct = 0x7f1101ff;

  /**
   * not_businessmen_reason_deduct ends at 0x1ff, and not_found_hint takes 0x200. This is another
   * plain one-step carry, from the second byte's 0x1 to 0x2. Offsets keep growing across it with
   * no gap.
   */
  public static final int not_found_hint = 0x7f110200;

  public static final int not_have_pp_accound_yet = 0x7f110201;

  /**
   * not_have_pp_accound_yet (0x201) and not_have_pp_account_yet (0x202) differ by one letter and
   * are two constants with adjacent values. The same two spellings appear in
   * already_have_pp_accound (0x37) and have_pp_account (0x11d), which lie far apart.
   */
  public static final int not_have_pp_account_yet = 0x7f110202;

  public static final int not_include_producting_time = 0x7f110203;

  public static final int notification_info = 0x7f110204;

  public static final int offline_pay_warm_prompt = 0x7f110205;

  public static final int offline_remittance = 0x7f110206;

  public static final int on_shelves_time = 0x7f110207;

  public static final int open_account_bank = 0x7f110208;

  public static final int open_account_bank_ = 0x7f110209;

  public static final int optional_to_supply_your_special_needs = 0x7f11020a;

  public static final int order_amount_of_money = 0x7f11020b;

  public static final int order_detail = 0x7f11020c;

  public static final int order_number = 0x7f11020d;

  public static final int order_number_ = 0x7f11020e;

  public static final int order_remark = 0x7f11020f;

  public static final int order_remark_ = 0x7f110210;

  public static final int order_submit_succeed = 0x7f110211;

  public static final int order_submit_succeed_hint = 0x7f110212;

  public static final int order_sum = 0x7f110213;

  public static final int order_time_ = 0x7f110214;

  public static final int org_name = 0x7f110215;

  public static final int org_name_ = 0x7f110216;

  public static final int organ_name_ = 0x7f110217;

  public static final int original_price_ = 0x7f110218;

  public static final int our_hotline = 0x7f110219;

  public static final int outcome = 0x7f11021a;

  public static final int over = 0x7f11021b;

  public static final int package_detail = 0x7f11021c;

  public static final int papa_activity = 0x7f11021d;

  public static final int papa_help = 0x7f11021e;

  public static final int papa_hot_auction = 0x7f11021f;

  public static final int parts_brand = 0x7f110220;

  public static final int password_format_error = 0x7f110221;

  public static final int password_toggle_content_description = 0x7f110222;

  /**
   * The four path_password_ fields hold 0x223 through 0x226 in the order eye,
   * eye_mask_strike_through, eye_mask_visible, strike_through. Their ascending values carry no
   * meaning beyond that declaration order.
   */
  public static final int path_password_eye = 0x7f110223;

  public static final int path_password_eye_mask_strike_through = 0x7f110224;

  public static final int path_password_eye_mask_visible = 0x7f110225;

  public static final int path_password_strike_through = 0x7f110226;

  public static final int pay = 0x7f110227;

  public static final int pay_again = 0x7f110228;

  public static final int pay_by_ali_pay = 0x7f110229;

  public static final int pay_by_card = 0x7f11022a;

  public static final int pay_by_offline = 0x7f11022b;

  public static final int pay_by_wechat = 0x7f11022c;

  public static final int pay_center = 0x7f11022d;

  public static final int pay_delivery = 0x7f11022e;

  public static final int pay_failed = 0x7f11022f;

  public static final int pay_notice = 0x7f110230;

  public static final int pay_online = 0x7f110231;

  public static final int pay_payment = 0x7f110232;

  public static final int pay_settlement = 0x7f110233;

  public static final int pay_stage_detail = 0x7f110234;

  public static final int pay_time_ = 0x7f110235;

  public static final int pay_way = 0x7f110236;

  public static final int payment_hint = 0x7f110237;

  /**
   * percentage holds 0x7f110238 (offset 568), and the next field holds 0x7f11023a. No field in
   * this class has 0x7f110239. Code that walks offsets one by one and expects a field at each will
   * find none at 0x239, and any mapping that counts declarations must account for this skipped
   * value.
   */
  public static final int percentage = 0x7f110238;

  /**
   * From here to the end, a field's 1-based place in declaration order equals its offset rather
   * than offset plus one. permission_denied_albums has offset 0x23a = 570 and is the 570th field,
   * since 569 fields (offsets 0 to 568) come before it. Traced to the end, zip_code_ at offset
   * 1177 is the 1177th field.
   */
  public static final int permission_denied_albums = 0x7f11023a;

  public static final int permission_denied_images = 0x7f11023b;

  /**
   * The nine permission_name_ fields run from 0x23c (calendar) to 0x244 (storage), in the same
   * order as their suffixes sort. The two permission_denied_ fields just above, at 0x23a and
   * 0x23b, fall outside this range.
   */
  public static final int permission_name_calendar = 0x7f11023c;

  public static final int permission_name_camera = 0x7f11023d;

  public static final int permission_name_contacts = 0x7f11023e;

  public static final int permission_name_location = 0x7f11023f;

  public static final int permission_name_microphone = 0x7f110240;

  public static final int permission_name_phone = 0x7f110241;

  public static final int permission_name_sensors = 0x7f110242;

  public static final int permission_name_sms = 0x7f110243;

  public static final int permission_name_storage = 0x7f110244;

  public static final int personal_info = 0x7f110245;

  public static final int phone_number = 0x7f110246;

  public static final int phone_number_ = 0x7f110247;

  public static final int phone_number_format_error = 0x7f110248;

  public static final int pic_identifying_code = 0x7f110249;

  public static final int pinterest = 0x7f11024a;

  public static final int pinterest_client_inavailable = 0x7f11024b;

  public static final int please_bundle_account = 0x7f11024c;

  public static final int please_contact_our_hotline = 0x7f11024d;

  /**
   * The 21 please_input_ fields span 0x24e through 0x262 (0x262 - 0x24e = 20, plus one).
   * please_select_area follows at 0x263, so a range test ending at 0x262 excludes the
   * please_select_ entries.
   */
  public static final int please_input_bank_account = 0x7f11024e;

  public static final int please_input_detail_problem = 0x7f11024f;

  public static final int please_input_email = 0x7f110250;

  public static final int please_input_exchange_num = 0x7f110251;

  public static final int please_input_host_name = 0x7f110252;

  public static final int please_input_invoice_person_address = 0x7f110253;

  public static final int please_input_invoice_person_name = 0x7f110254;

  public static final int please_input_invoice_person_phone = 0x7f110255;

  public static final int please_input_nickname = 0x7f110256;

  public static final int please_input_open_account_bank = 0x7f110257;

  public static final int please_input_org_name = 0x7f110258;

  public static final int please_input_other_addr = 0x7f110259;

  public static final int please_input_password = 0x7f11025a;

  public static final int please_input_phonenumber = 0x7f11025b;

  public static final int please_input_port = 0x7f11025c;

  public static final int please_input_recognize_num = 0x7f11025d;

  public static final int please_input_register_addr = 0x7f11025e;

  public static final int please_input_register_phone = 0x7f11025f;

  public static final int please_input_registered_phonenumber = 0x7f110260;

  public static final int please_input_tel_phone = 0x7f110261;

  public static final int please_input_wap_host = 0x7f110262;

  public static final int please_select_area = 0x7f110263;

  public static final int please_select_media_src = 0x7f110264;

  public static final int please_select_picture_src = 0x7f110265;

  public static final int please_select_specification = 0x7f110266;

  public static final int please_select_video_src = 0x7f110267;

  public static final int please_select_year = 0x7f110268;

  public static final int please_wait = 0x7f110269;

  public static final int pocket = 0x7f11026a;

  public static final int ppb_edit_error_hint = 0x7f11026b;

  public static final int ppb_over_own = 0x7f11026c;

  /**
   * The six bellatia_ fields hold 0x26d through 0x272, but they are declared between ppb_over_own
   * (0x26c) and pre_order_way (0x273). Values follow declaration order, not the alphabetical order
   * of names. Sorting these identifiers by name would not sort their values here.
   */
  public static final int bellatia_agriculture_account = 0x7f11026d;

  public static final int bellatia_allday_service = 0x7f11026e;

  public static final int bellatia_bank_number = 0x7f11026f;

  public static final int bellatia_chinese_name = 0x7f110270;

  public static final int bellatia_hotline = 0x7f110271;

  public static final int bellatia_hotline_ = 0x7f110272;

  public static final int pre_order_way = 0x7f110273;

  public static final int preferential_package = 0x7f110274;

  public static final int preferential_price_ = 0x7f110275;

  public static final int preferential_volume = 0x7f110276;

  public static final int price = 0x7f110277;

  public static final int private_policy_lisence = 0x7f110278;

  public static final int problem_description = 0x7f110279;

  public static final int product_all_amount = 0x7f11027a;

  public static final int product_detail = 0x7f11027b;

  public static final int product_evaluate = 0x7f11027c;

  public static final int product_num_and_total_price = 0x7f11027d;

  public static final int product_params = 0x7f11027e;

  public static final int product_pay_amount = 0x7f11027f;

  public static final int progress_payment = 0x7f110280;

  /**
   * protocol_hint_1 through protocol_hint_4 are consecutive, so protocol_hint_n equals 0x7f110280
   * + n for n from 1 to 4. For example, n = 3 gives 0x7f110283. The relation holds only for these
   * four as declared, and naming the fields directly does not depend on it.
   */
  public static final int protocol_hint_1 = 0x7f110281;

  public static final int protocol_hint_2 = 0x7f110282;

  public static final int protocol_hint_3 = 0x7f110283;

  public static final int protocol_hint_4 = 0x7f110284;

  /**
   * pull_to_refresh (0x285), refreshing (0x298) and release_to_refresh (0x2a4) are spread apart.
   * ysf_ptr_pull_to_refresh (0x461), ysf_ptr_refreshing (0x464) and ysf_ptr_release_to_refresh
   * (0x466) are a separate set. None of these six ints equals another, so mixing the sets changes
   * which key is used.
   */
  public static final int pull_to_refresh = 0x7f110285;

  public static final int put_into_cart = 0x7f110286;

  public static final int qq = 0x7f110287;

  public static final int qq_client_inavailable = 0x7f110288;

  public static final int qq_friend_success = 0x7f110289;

  public static final int qq_zone_success = 0x7f11028a;

  public static final int query_logistic = 0x7f11028b;

  public static final int quick_register = 0x7f11028c;

  public static final int qzone = 0x7f11028d;

  public static final int receive_address = 0x7f11028e;

  public static final int receive_address_ = 0x7f11028f;

  public static final int receive_notification = 0x7f110290;

  public static final int receiver = 0x7f110291;

  public static final int receiver_ = 0x7f110292;

  public static final int receiver_address = 0x7f110293;

  public static final int receiver_address_ = 0x7f110294;

  public static final int recognize_num = 0x7f110295;

  public static final int refit_shop = 0x7f110296;

  public static final int refit_work = 0x7f110297;

  public static final int refreshing = 0x7f110298;

  public static final int refuse_cruel = 0x7f110299;

  public static final int region = 0x7f11029a;

  public static final int region_ = 0x7f11029b;

  public static final int register = 0x7f11029c;

  public static final int register_ = 0x7f11029d;

  public static final int register_addr = 0x7f11029e;

  public static final int register_addr_ = 0x7f11029f;

  public static final int register_jump = 0x7f1102a0;

  public static final int register_now = 0x7f1102a1;

  public static final int register_phone_ = 0x7f1102a2;

  public static final int register_tel = 0x7f1102a3;

  public static final int release_to_refresh = 0x7f1102a4;

  public static final int remark_register_lisence = 0x7f1102a5;

  public static final int remit_voucher_ = 0x7f1102a6;

  public static final int remittance_hint = 0x7f1102a7;

  public static final int remittance_info = 0x7f1102a8;

  public static final int remitter_ = 0x7f1102a9;

  public static final int renren = 0x7f1102aa;

  public static final int replay = 0x7f1102ab;

  public static final int request = 0x7f1102ac;

  public static final int require_confirm_book = 0x7f1102ad;

  public static final int reserve_notice = 0x7f1102ae;

  public static final int reset = 0x7f1102af;

  public static final int reset_host = 0x7f1102b0;

  public static final int reset_password = 0x7f1102b1;

  public static final int resume = 0x7f1102b2;

  public static final int retail_price = 0x7f1102b3;

  public static final int retail_price_ = 0x7f1102b4;

  public static final int retry_ = 0x7f1102b5;

  public static final int return_cash_number_ = 0x7f1102b6;

  public static final int return_cash_progress = 0x7f1102b7;

  public static final int return_directly = 0x7f1102b8;

  public static final int return_goods = 0x7f1102b9;

  public static final int return_goods_number = 0x7f1102ba;

  public static final int return_reason = 0x7f1102bb;

  public static final int right_varifycode_format_error = 0x7f1102bc;

  public static final int sale_history = 0x7f1102bd;

  public static final int same_as_order_addr = 0x7f1102be;

  /**
   * save (0x2bf) is followed directly by save_to_draft (0x2c0) and save_use (0x2c1). A shared
   * leading word gives adjacent values when the names also sort next to each other.
   */
  public static final int save = 0x7f1102bf;

  public static final int save_to_draft = 0x7f1102c0;

  public static final int save_use = 0x7f1102c1;

  public static final int say_somthing = 0x7f1102c2;

  public static final int scan_text = 0x7f1102c3;

  public static final int search_hint = 0x7f1102c4;

  public static final int search_history = 0x7f1102c5;

  public static final int search_menu_title = 0x7f1102c6;

  public static final int second_request = 0x7f1102c7;

  public static final int see_all_order = 0x7f1102c8;

  public static final int see_example = 0x7f1102c9;

  public static final int see_order = 0x7f1102ca;

  public static final int select_a_friend = 0x7f1102cb;

  public static final int select_car_type_to_find_exactly_one = 0x7f1102cc;

  public static final int select_head_portrait = 0x7f1102cd;

  public static final int select_invoice_info = 0x7f1102ce;

  public static final int select_one_plat_at_least = 0x7f1102cf;

  public static final int select_stage_num = 0x7f1102d0;

  public static final int selecte_all = 0x7f1102d1;

  public static final int selected = 0x7f1102d2;

  public static final int selected_model = 0x7f1102d3;

  public static final int selected_year = 0x7f1102d4;

  public static final int sell_center = 0x7f1102d5;

  public static final int send_licensenumber = 0x7f1102d6;

  public static final int send_licensenumber_caution = 0x7f1102d7;

  public static final int send_market_photo = 0x7f1102d8;

  public static final int send_photo = 0x7f1102d9;

  public static final int send_shop_photo = 0x7f1102da;

  public static final int service_declare = 0x7f1102db;

  public static final int set_default = 0x7f1102dc;

  public static final int setting = 0x7f1102dd;

  public static final int setting_password = 0x7f1102de;

  public static final int settlement = 0x7f1102df;

  public static final int shake2share = 0x7f1102e0;

  public static final int share = 0x7f1102e1;

  /**
   * share_cancel (0x2e2) and share_canceled (0x2e3) are distinct constants. So are share_fail
   * (0x2e5) and share_failed (0x2e6), with share_completed (0x2e4) between the two pairs. A switch
   * needs a separate case for each spelling it has to handle.
   */
  public static final int share_cancel = 0x7f1102e2;

  public static final int share_canceled = 0x7f1102e3;

  public static final int share_completed = 0x7f1102e4;

  public static final int share_fail = 0x7f1102e5;

  public static final int share_failed = 0x7f1102e6;

  public static final int share_to = 0x7f1102e7;

  public static final int share_to_baidutieba = 0x7f1102e8;

  public static final int share_to_mingdao = 0x7f1102e9;

  public static final int share_to_qq = 0x7f1102ea;

  public static final int share_to_qzone = 0x7f1102eb;

  public static final int share_to_qzone_default = 0x7f1102ec;

  public static final int sharing = 0x7f1102ed;

  public static final int shine_comment_order = 0x7f1102ee;

  public static final int shock_absorber = 0x7f1102ef;

  public static final int shop_img = 0x7f1102f0;

  public static final int shop_info = 0x7f1102f1;

  public static final int shortmessage = 0x7f1102f2;

  public static final int shut_down = 0x7f1102f3;

  public static final int sina_success = 0x7f1102f4;

  public static final int sinaweibo = 0x7f1102f5;

  public static final int single_integer_amount = 0x7f1102f6;

  public static final int skip = 0x7f1102f7;

  public static final int sms_validate_format_error = 0x7f1102f8;

  public static final int sohumicroblog = 0x7f1102f9;

  public static final int sohusuishenkan = 0x7f1102fa;

  public static final int sorry_pay_failed = 0x7f1102fb;

  public static final int specification = 0x7f1102fc;

  /**
   * The seventeen ssdk_recomm_ fields cover 0x2fd through 0x30d (0x30d - 0x2fd = 16, plus one).
   * That block ends just before stage_amount_ at 0x30e, so a range test on these bounds matches
   * nothing else.
   */
  public static final int ssdk_recomm_app_friends_title = 0x7f1102fd;

  public static final int ssdk_recomm_click_for_more = 0x7f1102fe;

  public static final int ssdk_recomm_close = 0x7f1102ff;

  public static final int ssdk_recomm_download = 0x7f110300;

  public static final int ssdk_recomm_friends_sharing = 0x7f110301;

  public static final int ssdk_recomm_share_before_date = 0x7f110302;

  public static final int ssdk_recomm_share_before_hour = 0x7f110303;

  public static final int ssdk_recomm_share_before_minute = 0x7f110304;

  public static final int ssdk_recomm_share_before_second = 0x7f110305;

  public static final int ssdk_recomm_share_completed = 0x7f110306;

  public static final int ssdk_recomm_share_failed = 0x7f110307;

  public static final int ssdk_recomm_share_msg_link = 0x7f110308;

  public static final int ssdk_recomm_share_share_to_another_plats = 0x7f110309;

  public static final int ssdk_recomm_share_to = 0x7f11030a;

  public static final int ssdk_recomm_today_news = 0x7f11030b;

  public static final int ssdk_recomm_view_count = 0x7f11030c;

  public static final int ssdk_recomm_webpage_def_title = 0x7f11030d;

  public static final int stage_amount_ = 0x7f11030e;

  public static final int stage_buy = 0x7f11030f;

  /**
   * stage_pay_1 (0x310) is the only stage_pay_ field in the class. No stage_pay_2 or later exists,
   * so code that builds a name by number would find only this one. stage_amount_ (0x30e) and
   * stage_buy (0x30f) precede it directly.
   */
  public static final int stage_pay_1 = 0x7f110310;

  public static final int start_experience = 0x7f110311;

  public static final int start_price_ = 0x7f110312;

  public static final int status_bar_notification_info_overflow = 0x7f110313;

  public static final int stock = 0x7f110314;

  public static final int stock_ = 0x7f110315;

  public static final int storage_not_goods = 0x7f110316;

  public static final int submit = 0x7f110317;

  public static final int submit2check = 0x7f110318;

  public static final int submit_bid = 0x7f110319;

  public static final int submit_certification_success_detail = 0x7f11031a;

  public static final int submit_merchant_success = 0x7f11031b;

  public static final int submit_order = 0x7f11031c;

  public static final int submit_stage_order = 0x7f11031d;

  public static final int submit_verify = 0x7f11031e;

  /**
   * sure (0x31f = 799, so the 799th field) is unrelated to confirm (0x9e), ysf_button_sure (0x3aa)
   * and ysf_leave_msg_sure (0x41f). Four different ints with overlapping names are not
   * interchangeable wherever one of them is expected.
   */
  public static final int sure = 0x7f11031f;

  public static final int sure_to_pay = 0x7f110320;

  public static final int systhesis_sort = 0x7f110321;

  public static final int take_photo = 0x7f110322;

  public static final int tax_num = 0x7f110323;

  public static final int tel_number = 0x7f110324;

  public static final int tel_number_ = 0x7f110325;

  public static final int tencentweibo = 0x7f110326;

  public static final int text_identifying_code = 0x7f110327;

  public static final int third_login = 0x7f110328;

  public static final int third_request = 0x7f110329;

  public static final int this_product_couldnot_provide_invoice = 0x7f11032a;

  /**
   * The eight tip_ fields occupy 0x32b to 0x332. tips_not_wifi, tips_not_wifi_cancel and
   * tips_not_wifi_confirm follow at 0x333 to 0x335, and tips differs from tip_ by one letter. A
   * prefix test on "tip_" leaves those three out, while a test on "tip" takes in all eleven.
   */
  public static final int tip_compress = 0x7f11032b;

  public static final int tip_compress_failed = 0x7f11032c;

  public static final int tip_no_camera = 0x7f11032d;

  public static final int tip_permission_camera = 0x7f11032e;

  public static final int tip_permission_camera_storage = 0x7f11032f;

  public static final int tip_permission_storage = 0x7f110330;

  public static final int tip_tips = 0x7f110331;

  public static final int tip_type_not_image = 0x7f110332;

  public static final int tips_not_wifi = 0x7f110333;

  public static final int tips_not_wifi_cancel = 0x7f110334;

  public static final int tips_not_wifi_confirm = 0x7f110335;

  public static final int title_activity_kotlin_main = 0x7f110336;

  public static final int title_dialog = 0x7f110337;

  public static final int to_change = 0x7f110338;

  public static final int to_complete_information = 0x7f110339;

  public static final int to_login_hint = 0x7f11033a;

  /**
   * The six toast_ fields span 0x33b to 0x340. Like the other fields, each is just an int key.
   * Nothing in the class ties a field to the kind of message its name suggests.
   */
  public static final int toast_camera = 0x7f11033b;

  public static final int toast_cannot_retrieve_cropped_image = 0x7f11033c;

  public static final int toast_cannot_retrieve_selected_image = 0x7f11033d;

  public static final int toast_flash = 0x7f11033e;

  public static final int toast_momery = 0x7f11033f;

  public static final int toast_unexpected_error = 0x7f110340;

  public static final int truth_stock_ = 0x7f110341;

  public static final int tumblr = 0x7f110342;

  public static final int twitter = 0x7f110343;

  /**
   * The five ucrop_ fields run from 0x344 to 0x348. They are followed by uncollect_successed at
   * 0x349, so they sit apart from the earlier crop__ block at 0xb1 to 0xb5.
   */
  public static final int ucrop_error_input_data_is_absent = 0x7f110344;

  public static final int ucrop_label_edit_photo = 0x7f110345;

  public static final int ucrop_label_original = 0x7f110346;

  public static final int ucrop_menu_crop = 0x7f110347;

  public static final int ucrop_mutate_exception_hint = 0x7f110348;

  public static final int uncollect_successed = 0x7f110349;

  public static final int universal = 0x7f11034a;

  public static final int update_immidiate = 0x7f11034b;

  public static final int update_version = 0x7f11034c;

  public static final int upgrade_package = 0x7f11034d;

  public static final int upload_ = 0x7f11034e;

  public static final int upload_certificate = 0x7f11034f;

  public static final int upload_license = 0x7f110350;

  public static final int upload_success = 0x7f110351;

  public static final int use_login_button = 0x7f110352;

  public static final int user_name = 0x7f110353;

  public static final int user_private_protocol = 0x7f110354;

  public static final int user_satification = 0x7f110355;

  public static final int userid_found = 0x7f110356;

  public static final int value_add_tax = 0x7f110357;

  /**
   * varify_code (0x358), varify_confirm (0x359) and varifycode_format_error (0x35a) are
   * consecutive. Related spellings sit elsewhere: get_varify_code at 0x113, input_varifycode at
   * 0x150 and right_varifycode_format_error at 0x2bc. An underscore between varify and code
   * produces a different identifier.
   */
  public static final int varify_code = 0x7f110358;

  public static final int varify_confirm = 0x7f110359;

  public static final int varifycode_format_error = 0x7f11035a;

  public static final int vehicle_manage = 0x7f11035b;

  public static final int vehicle_model = 0x7f11035c;

  public static final int version_number = 0x7f11035d;

  public static final int very_satisfy = 0x7f11035e;

  public static final int view_logistics = 0x7f11035f;

  public static final int vin = 0x7f110360;

  public static final int vin_search = 0x7f110361;

  public static final int vkontakte = 0x7f110362;

  public static final int waiting_diliver = 0x7f110363;

  public static final int waiting_examine = 0x7f110364;

  public static final int waiting_pay = 0x7f110365;

  public static final int waiting_receive = 0x7f110366;

  public static final int want_bid = 0x7f110367;

  public static final int warm_prompt = 0x7f110368;

  public static final int warranty_end_time = 0x7f110369;

  public static final int website = 0x7f11036a;

  public static final int wechat = 0x7f11036b;

  public static final int wechat_client_inavailable = 0x7f11036c;

  public static final int wechat_favrite_success = 0x7f11036d;

  public static final int wechat_friend_success = 0x7f11036e;

  public static final int wechat_moment_success = 0x7f11036f;

  public static final int wechatfavorite = 0x7f110370;

  public static final int wechatmoments = 0x7f110371;

  public static final int weibo_oauth_regiseter = 0x7f110372;

  public static final int weibo_upload_content = 0x7f110373;

  public static final int weichat_login = 0x7f110374;

  public static final int welcome_give_us_your_advice = 0x7f110375;

  public static final int whatsapp = 0x7f110376;

  public static final int whatsapp_client_inavailable = 0x7f110377;

  public static final int whole = 0x7f110378;

  public static final int whole_classification = 0x7f110379;

  public static final int wholesale_price = 0x7f11037a;

  public static final int wholesale_price_ = 0x7f11037b;

  public static final int win_coin_island = 0x7f11037c;

  public static final int work_detail = 0x7f11037d;

  public static final int year = 0x7f11037e;

  public static final int yes_i_know = 0x7f11037f;

  public static final int yixin = 0x7f110380;

  public static final int yixin_client_inavailable = 0x7f110381;

  public static final int yixinmoments = 0x7f110382;

  public static final int youdao = 0x7f110383;

  /**
   * Start of the ysf_ block, the largest in the class. It has 277 fields, from 0x384 (900) to
   * 0x498 (1176), about 23.5 percent of the 1177 total. After the gap, positions equal offsets, so
   * this field is the 900th.
   */
  public static final int ysf_activity_file_download = 0x7f110384;

  public static final int ysf_activity_leave_message_detail = 0x7f110385;

  public static final int ysf_album_activity_label = 0x7f110386;

  public static final int ysf_album_name_all = 0x7f110387;

  public static final int ysf_already_cancel = 0x7f110388;

  public static final int ysf_app_name = 0x7f110389;

  public static final int ysf_audio_current_mode_is_earphone = 0x7f11038a;

  public static final int ysf_audio_current_mode_is_speaker = 0x7f11038b;

  public static final int ysf_audio_is_playing_by_earphone = 0x7f11038c;

  public static final int ysf_audio_play_by_earphone = 0x7f11038d;

  public static final int ysf_audio_play_by_speaker = 0x7f11038e;

  public static final int ysf_audio_record_alert = 0x7f11038f;

  public static final int ysf_audio_record_cancel_tip = 0x7f110390;

  public static final int ysf_audio_record_move_up_to_cancel = 0x7f110391;

  public static final int ysf_audio_record_sdcard_not_exist_error = 0x7f110392;

  public static final int ysf_audio_record_time_is_up_tips = 0x7f110393;

  public static final int ysf_audio_record_touch_to_record = 0x7f110394;

  public static final int ysf_audio_record_up_to_complete = 0x7f110395;

  public static final int ysf_audio_switch_to_speaker = 0x7f110396;

  public static final int ysf_audio_translate = 0x7f110397;

  public static final int ysf_audio_translate_failed = 0x7f110398;

  public static final int ysf_audio_translate_to_text_failed = 0x7f110399;

  public static final int ysf_audio_under_translating = 0x7f11039a;

  public static final int ysf_bot_form_can_not_empty = 0x7f11039b;

  public static final int ysf_bot_form_disabled = 0x7f11039c;

  public static final int ysf_bot_form_input = 0x7f11039d;

  public static final int ysf_bot_form_upload_image = 0x7f11039e;

  public static final int ysf_bot_form_upload_image_failed = 0x7f11039f;

  public static final int ysf_bot_form_uploading_image = 0x7f1103a0;

  public static final int ysf_bot_load_more_disabled = 0x7f1103a1;

  public static final int ysf_bot_order_list_title = 0x7f1103a2;

  public static final int ysf_bot_send_product_fail = 0x7f1103a3;

  public static final int ysf_button_apply = 0x7f1103a4;

  public static final int ysf_button_apply_default = 0x7f1103a5;

  public static final int ysf_button_back = 0x7f1103a6;

  public static final int ysf_button_ok = 0x7f1103a7;

  public static final int ysf_button_original = 0x7f1103a8;

  public static final int ysf_button_preview = 0x7f1103a9;

  public static final int ysf_button_sure = 0x7f1103aa;

  public static final int ysf_button_sure_default = 0x7f1103ab;

  public static final int ysf_call_str = 0x7f1103ac;

  public static final int ysf_cancel = 0x7f1103ad;

  public static final int ysf_cancel_in_queue = 0x7f1103ae;

  public static final int ysf_capture_video_size_in_kb = 0x7f1103af;

  public static final int ysf_capture_video_size_in_mb = 0x7f1103b0;

  public static final int ysf_choose_video = 0x7f1103b1;

  public static final int ysf_close = 0x7f1103b2;

  public static final int ysf_connect_vedio_device_fail = 0x7f1103b3;

  public static final int ysf_copy_file_exception = 0x7f1103b4;

  public static final int ysf_copy_has_blank = 0x7f1103b5;

  public static final int ysf_copy_phone_error_str = 0x7f1103b6;

  public static final int ysf_copy_phone_str = 0x7f1103b7;

  public static final int ysf_copy_phone_success_str = 0x7f1103b8;

  public static final int ysf_delete_has_blank = 0x7f1103b9;

  public static final int ysf_dialog_close_session = 0x7f1103ba;

  public static final int ysf_dialog_message_queue = 0x7f1103bb;

  public static final int ysf_dialog_quit_queue = 0x7f1103bc;

  public static final int ysf_done = 0x7f1103bd;

  public static final int ysf_download_network_not_available = 0x7f1103be;

  public static final int ysf_download_progress_description = 0x7f1103bf;

  public static final int ysf_download_tips_message = 0x7f1103c0;

  public static final int ysf_download_tips_sure = 0x7f1103c1;

  public static final int ysf_download_tips_title = 0x7f1103c2;

  public static final int ysf_download_video = 0x7f1103c3;

  public static final int ysf_download_video_fail = 0x7f1103c4;

  public static final int ysf_empty_text = 0x7f1103c5;

  public static final int ysf_enter_store = 0x7f1103c6;

  public static final int ysf_error_file_type = 0x7f1103c7;

  public static final int ysf_error_gif = 0x7f1103c8;

  public static final int ysf_error_no_video_activity = 0x7f1103c9;

  public static final int ysf_error_over_count = 0x7f1103ca;

  public static final int ysf_error_over_count_default = 0x7f1103cb;

  public static final int ysf_error_over_original_count = 0x7f1103cc;

  public static final int ysf_error_over_original_size = 0x7f1103cd;

  public static final int ysf_error_over_quality = 0x7f1103ce;

  public static final int ysf_error_type_conflict = 0x7f1103cf;

  public static final int ysf_error_under_quality = 0x7f1103d0;

  public static final int ysf_evaluation = 0x7f1103d1;

  public static final int ysf_evaluation_btn_submit = 0x7f1103d2;

  public static final int ysf_evaluation_btn_submitting = 0x7f1103d3;

  public static final int ysf_evaluation_bubble_btn_submit = 0x7f1103d4;

  public static final int ysf_evaluation_bubble_remark_tips = 0x7f1103d5;

  public static final int ysf_evaluation_common = 0x7f1103d6;

  public static final int ysf_evaluation_complete = 0x7f1103d7;

  public static final int ysf_evaluation_dialog_et_hint_remark = 0x7f1103d8;

  public static final int ysf_evaluation_dialog_message = 0x7f1103d9;

  public static final int ysf_evaluation_dialog_message_multi = 0x7f1103da;

  public static final int ysf_evaluation_dissatisfied = 0x7f1103db;

  public static final int ysf_evaluation_empty_label = 0x7f1103dc;

  public static final int ysf_evaluation_empty_remark = 0x7f1103dd;

  public static final int ysf_evaluation_error = 0x7f1103de;

  public static final int ysf_evaluation_message_item_btn = 0x7f1103df;

  public static final int ysf_evaluation_message_item_text = 0x7f1103e0;

  public static final int ysf_evaluation_modify = 0x7f1103e1;

  public static final int ysf_evaluation_msg_result_tip = 0x7f1103e2;

  public static final int ysf_evaluation_much_dissatisfied = 0x7f1103e3;

  public static final int ysf_evaluation_much_satisfied = 0x7f1103e4;

  public static final int ysf_evaluation_remark_done = 0x7f1103e5;

  public static final int ysf_evaluation_result_default_prefix = 0x7f1103e6;

  public static final int ysf_evaluation_result_suffix = 0x7f1103e7;

  public static final int ysf_evaluation_satisfied = 0x7f1103e8;

  /**
   * ysf_evaluation_time_out (0x3e9) and ysf_evaluation_timeout (0x3ea) are two adjacent constants
   * whose names differ only by an underscore. Both exist and compile, so choosing between them
   * picks a different int.
   */
  public static final int ysf_evaluation_time_out = 0x7f1103e9;

  public static final int ysf_evaluation_timeout = 0x7f1103ea;

  public static final int ysf_evaluation_tips = 0x7f1103eb;

  public static final int ysf_exceed_limit_str = 0x7f1103ec;

  /**
   * Java identifiers are case-sensitive. ysf_file_Cancel (0x3ed) is therefore unrelated to
   * ysf_cancel (0x3ad), and the capitalised ysf_file_ names sort before the lower-case ones. That
   * is why ysf_file_UpOneLevel (0x3f8) precedes ysf_file_download (0x3f9).
   */
  public static final int ysf_file_Cancel = 0x7f1103ed;

  public static final int ysf_file_ChooseTip = 0x7f1103ee;

  public static final int ysf_file_Detail = 0x7f1103ef;

  public static final int ysf_file_FileSize = 0x7f1103f0;

  public static final int ysf_file_LItem = 0x7f1103f1;

  public static final int ysf_file_NotFoundBooks = 0x7f1103f2;

  public static final int ysf_file_NotFoundPath = 0x7f1103f3;

  public static final int ysf_file_OK = 0x7f1103f4;

  public static final int ysf_file_OutSize = 0x7f1103f5;

  public static final int ysf_file_SelectAll = 0x7f1103f6;

  public static final int ysf_file_Selected = 0x7f1103f7;

  public static final int ysf_file_UpOneLevel = 0x7f1103f8;

  public static final int ysf_file_download = 0x7f1103f9;

  public static final int ysf_file_download_fail = 0x7f1103fa;

  public static final int ysf_file_download_file_size = 0x7f1103fb;

  public static final int ysf_file_download_progress = 0x7f1103fc;

  public static final int ysf_file_invalid = 0x7f1103fd;

  public static final int ysf_file_limit_str = 0x7f1103fe;

  public static final int ysf_file_open = 0x7f1103ff;

  /**
   * ysf_file_open holds 0x3ff, and ysf_file_open_fail holds 0x400. The offset crosses into 0x4xx
   * with a normal one-step increase and no gap. The same kind of carry happened at 0xff to 0x100
   * and 0x1ff to 0x200.
   */
  public static final int ysf_file_open_fail = 0x7f110400;

  public static final int ysf_file_open_tips = 0x7f110401;

  public static final int ysf_file_out_of_date = 0x7f110402;

  public static final int ysf_go_call_error = 0x7f110403;

  public static final int ysf_group_status_toast = 0x7f110404;

  public static final int ysf_im_choose_video = 0x7f110405;

  public static final int ysf_im_choose_video_file_size_too_large = 0x7f110406;

  public static final int ysf_image_download_failed = 0x7f110407;

  public static final int ysf_image_out_of_memory = 0x7f110408;

  public static final int ysf_image_retake = 0x7f110409;

  public static final int ysf_image_show_error = 0x7f11040a;

  public static final int ysf_input_panel_photo = 0x7f11040b;

  public static final int ysf_input_panel_take = 0x7f11040c;

  public static final int ysf_inputing_title = 0x7f11040d;

  public static final int ysf_is_send_video = 0x7f11040e;

  public static final int ysf_leave_activity_label = 0x7f11040f;

  public static final int ysf_leave_custom_field_commit_success = 0x7f110410;

  public static final int ysf_leave_menu_activity_label = 0x7f110411;

  public static final int ysf_leave_message = 0x7f110412;

  public static final int ysf_leave_msg_annex_toast = 0x7f110413;

  public static final int ysf_leave_msg_custom_field_abort_commit_confirm = 0x7f110414;

  public static final int ysf_leave_msg_delete_prompt = 0x7f110415;

  public static final int ysf_leave_msg_empty = 0x7f110416;

  public static final int ysf_leave_msg_input_hint = 0x7f110417;

  public static final int ysf_leave_msg_menu_item_all = 0x7f110418;

  public static final int ysf_leave_msg_menu_item_none = 0x7f110419;

  public static final int ysf_leave_msg_menu_required_tips = 0x7f11041a;

  public static final int ysf_leave_msg_my_leave_msg = 0x7f11041b;

  public static final int ysf_leave_msg_null_tip = 0x7f11041c;

  public static final int ysf_leave_msg_process_hint = 0x7f11041d;

  public static final int ysf_leave_msg_success_str = 0x7f11041e;

  public static final int ysf_leave_msg_sure = 0x7f11041f;

  public static final int ysf_leave_msg_title = 0x7f110420;

  public static final int ysf_loading = 0x7f110421;

  public static final int ysf_look_video_fail = 0x7f110422;

  public static final int ysf_look_video_fail_try_again = 0x7f110423;

  public static final int ysf_matiss_activity_label = 0x7f110424;

  public static final int ysf_media_exception = 0x7f110425;

  public static final int ysf_menu_close_session = 0x7f110426;

  public static final int ysf_menu_request_staff = 0x7f110427;

  public static final int ysf_menu_request_vip_staff = 0x7f110428;

  public static final int ysf_menu_shop_name = 0x7f110429;

  public static final int ysf_message_new_message_tips = 0x7f11042a;

  public static final int ysf_message_robot_evaluation_guide = 0x7f11042b;

  public static final int ysf_message_robot_evaluation_hint = 0x7f11042c;

  public static final int ysf_message_text_yidun_tips = 0x7f11042d;

  public static final int ysf_msg_file_downloaded = 0x7f11042e;

  public static final int ysf_msg_file_expired = 0x7f11042f;

  public static final int ysf_msg_file_not_downloaded = 0x7f110430;

  public static final int ysf_msg_notify_audio = 0x7f110431;

  public static final int ysf_msg_notify_custom_default = 0x7f110432;

  public static final int ysf_msg_notify_custom_send = 0x7f110433;

  public static final int ysf_msg_notify_default_title = 0x7f110434;

  public static final int ysf_msg_notify_file = 0x7f110435;

  public static final int ysf_msg_notify_hide = 0x7f110436;

  public static final int ysf_msg_notify_image = 0x7f110437;

  public static final int ysf_msg_notify_location = 0x7f110438;

  public static final int ysf_msg_notify_multi_person = 0x7f110439;

  public static final int ysf_msg_notify_ticker_text = 0x7f11043a;

  public static final int ysf_msg_quit_queue_failed = 0x7f11043b;

  public static final int ysf_msg_quit_session_failed = 0x7f11043c;

  public static final int ysf_msg_quit_session_tips = 0x7f11043d;

  public static final int ysf_network_broken = 0x7f11043e;

  public static final int ysf_network_error = 0x7f11043f;

  public static final int ysf_no = 0x7f110440;

  public static final int ysf_no_permission_audio_error = 0x7f110441;

  public static final int ysf_no_permission_camera = 0x7f110442;

  public static final int ysf_no_permission_photo = 0x7f110443;

  public static final int ysf_no_permission_save_image = 0x7f110444;

  public static final int ysf_no_permission_send_audio = 0x7f110445;

  public static final int ysf_no_permission_video = 0x7f110446;

  public static final int ysf_no_staff = 0x7f110447;

  public static final int ysf_no_staff_disabled = 0x7f110448;

  /**
   * ysf_ok (0x449) differs from ysf_file_OK (0x3f4) by case and by prefix. The two lie 85 apart
   * (0x449 - 0x3f4 = 0x55), so neither can stand in for the other.
   */
  public static final int ysf_ok = 0x7f110449;

  public static final int ysf_photo_grid_capture = 0x7f11044a;

  public static final int ysf_pick_file_activity_label = 0x7f11044b;

  public static final int ysf_pick_video_record = 0x7f11044c;

  public static final int ysf_picker_image_album_empty = 0x7f11044d;

  public static final int ysf_picker_image_album_loading = 0x7f11044e;

  public static final int ysf_picker_image_choose_from_photo_album = 0x7f11044f;

  public static final int ysf_picker_image_error = 0x7f110450;

  public static final int ysf_picker_image_exceed_max_image_select = 0x7f110451;

  public static final int ysf_picker_image_folder = 0x7f110452;

  public static final int ysf_picker_image_folder_info = 0x7f110453;

  public static final int ysf_picker_image_preview = 0x7f110454;

  public static final int ysf_picker_image_preview_original = 0x7f110455;

  public static final int ysf_picker_image_preview_original_select = 0x7f110456;

  public static final int ysf_picker_image_sdcard_not_enough_error = 0x7f110457;

  public static final int ysf_picker_image_send_select = 0x7f110458;

  public static final int ysf_picker_video_from_photo_album = 0x7f110459;

  public static final int ysf_picture_save_fail = 0x7f11045a;

  public static final int ysf_picture_save_to = 0x7f11045b;

  public static final int ysf_ptr_load_completed = 0x7f11045c;

  public static final int ysf_ptr_load_failed = 0x7f11045d;

  public static final int ysf_ptr_load_succeed = 0x7f11045e;

  public static final int ysf_ptr_loading = 0x7f11045f;

  public static final int ysf_ptr_pull_to_load = 0x7f110460;

  public static final int ysf_ptr_pull_to_refresh = 0x7f110461;

  public static final int ysf_ptr_refresh_failed = 0x7f110462;

  public static final int ysf_ptr_refresh_succeed = 0x7f110463;

  public static final int ysf_ptr_refreshing = 0x7f110464;

  public static final int ysf_ptr_release_to_load = 0x7f110465;

  public static final int ysf_ptr_release_to_refresh = 0x7f110466;

  public static final int ysf_re_download_message = 0x7f110467;

  public static final int ysf_re_send_has_blank = 0x7f110468;

  public static final int ysf_re_send_message = 0x7f110469;

  public static final int ysf_requesting_staff = 0x7f11046a;

  public static final int ysf_retry_connect = 0x7f11046b;

  public static final int ysf_robot_answer_useful = 0x7f11046c;

  public static final int ysf_robot_answer_useless = 0x7f11046d;

  public static final int ysf_robot_evaluate_disable = 0x7f11046e;

  public static final int ysf_robot_msg_invalid = 0x7f11046f;

  public static final int ysf_robot_recent_content = 0x7f110470;

  public static final int ysf_save_to_device = 0x7f110471;

  public static final int ysf_see_more = 0x7f110472;

  public static final int ysf_selected_preview_activity_label = 0x7f110473;

  public static final int ysf_send = 0x7f110474;

  public static final int ysf_send_card_error = 0x7f110475;

  public static final int ysf_send_card_robot = 0x7f110476;

  public static final int ysf_send_message_disallow_as_requesting = 0x7f110477;

  public static final int ysf_send_string = 0x7f110478;

  public static final int ysf_service_in_queue = 0x7f110479;

  public static final int ysf_service_in_queue_hide_length = 0x7f11047a;

  public static final int ysf_service_product_invalid = 0x7f11047b;

  public static final int ysf_service_quit_queue = 0x7f11047c;

  public static final int ysf_service_source_title_notification = 0x7f11047d;

  public static final int ysf_service_title_default = 0x7f11047e;

  public static final int ysf_some_error_happened = 0x7f11047f;

  public static final int ysf_staff_assigned = 0x7f110480;

  public static final int ysf_staff_assigned_with_group = 0x7f110481;

  public static final int ysf_staff_name_group = 0x7f110482;

  public static final int ysf_staff_withdrawal_str = 0x7f110483;

  public static final int ysf_start_camera_to_record_failed = 0x7f110484;

  public static final int ysf_stop_fail_maybe_stopped = 0x7f110485;

  public static final int ysf_transfer_staff_error = 0x7f110486;

  public static final int ysf_unknown_desc = 0x7f110487;

  public static final int ysf_unknown_title = 0x7f110488;

  public static final int ysf_video_exception = 0x7f110489;

  public static final int ysf_video_play = 0x7f11048a;

  public static final int ysf_video_record = 0x7f11048b;

  public static final int ysf_video_record_begin = 0x7f11048c;

  public static final int ysf_video_record_short = 0x7f11048d;

  public static final int ysf_video_record_symbol = 0x7f11048e;

  public static final int ysf_video_save_fail = 0x7f11048f;

  public static final int ysf_video_save_success = 0x7f110490;

  public static final int ysf_video_save_to = 0x7f110491;

  public static final int ysf_video_save_to_local = 0x7f110492;

  public static final int ysf_watch_picture_activity_label = 0x7f110493;

  public static final int ysf_work_sheet_auth = 0x7f110494;

  public static final int ysf_work_sheet_item_none = 0x7f110495;

  public static final int ysf_work_sheet_label = 0x7f110496;

  public static final int ysf_work_sheet_session_change = 0x7f110497;

  /**
   * ysf_yes, at 0x498 (1176), closes the ysf_ block. It is also the last field whose upper 16 bits
   * are followed by an offset below 0x499.
   */
  public static final int ysf_yes = 0x7f110498;

  /**
   * Last and highest field: 0x7f110499, or 2,131,821,721 in decimal, at offset 1177 and position
   * 1177. Across all 1177 fields the offsets 0 to 1177 are used once each, except for 0x239, which
   * no field holds.
   */
  public static final int zip_code_ = 0x7f110499;

  /**
   * The only constructor, and private, so `new` from any other class fails to compile. Nothing
   * inside the class calls it either, so no instance ever exists and the fields are reached only
   * through the class name.
   */
  private R$string() {}
}

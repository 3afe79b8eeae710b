/*
 * Maps 851 names to distinct int constants that run without a gap from 2131361792 to 2131362642,
 * with each value one more than the field above it. The fields are listed in character-code order
 * of their names. That order puts upper-case names first, then names that begin with an
 * underscore, then lower-case names, so related names can end up far apart. The class has no
 * methods, no instance state and no required call order. Because every field is a static final int
 * set to a literal, the Java compiler copies these values into any class that reads them, so those
 * classes must be recompiled whenever a value here changes.
 */
package com.valvavia.hot.video;

/**
 * Declared final and made only of static constants, so it cannot be subclassed and an instance of
 * it would carry no data. Readers use the fields directly through the class name. The values are
 * distinct, so a number found at run time maps back to at most one name here. A number outside
 * 2131361792 to 2131362642 matches none of them.
 */
public final class R$id {
  /**
   * First and lowest value. In hex it is 0x7F0A0000, so its low 16 bits are zero. The field that
   * is k places below it holds 2131361792 + k. For example, SYM is six places below, so it holds
   * 2131361792 + 6 = 2131361798. Upper-case names such as this one come before all others because
   * 'A' to 'Z' have lower character codes than '_' and 'a' to 'z'.
   */
  public static final int ALT = 2131361792;
  
  public static final int CTRL = 2131361793;
  
  public static final int FUNCTION = 2131361794;
  
  public static final int META = 2131361795;
  
  /**
   * Used under this exact name. Its value, 2131361796, differs from bg (2131361939, 143 higher)
   * and from view_bg (2131362620). Code or markup that refers to one of these three names will not
   * match a view tagged with either of the others.
   */
  public static final int R_id_bg = 2131361796;
  
  public static final int SHIFT = 2131361797;
  
  public static final int SYM = 2131361798;
  
  /**
   * Starts a run of seven constants, 2131361799 to 2131361805, that share the double-underscore
   * prefix. An underscore (0x5F) sorts after every upper-case letter and before every lower-case
   * letter. That is why this run falls between SYM and the first lower-case name, and why it stays
   * unbroken.
   */
  public static final int __leak_canary_action = 2131361799;
  
  public static final int __leak_canary_display_leak_failure = 2131361800;
  
  public static final int __leak_canary_display_leak_list = 2131361801;
  
  public static final int __leak_canary_row_connector = 2131361802;
  
  public static final int __leak_canary_row_more = 2131361803;
  
  public static final int __leak_canary_row_text = 2131361804;
  
  public static final int __leak_canary_row_time = 2131361805;
  
  public static final int accessibility_action_clickable_span = 2131361806;
  
  /**
   * Starts 32 constants, 2131361807 to 2131361838, whose names end in 0 to 31. They are ordered by
   * characters, not by number: _1 is followed by _10 through _19 before _2 appears. As a result,
   * the value for suffix n is not the value of _0 plus n. For example, 2131361807 + 2 = 2131361809
   * is _10, while _2 holds 2131361819. Code that needs the constant for a given index has to pick
   * the named field instead of adding to a base value.
   */
  public static final int accessibility_custom_action_0 = 2131361807;
  
  public static final int accessibility_custom_action_1 = 2131361808;
  
  public static final int accessibility_custom_action_10 = 2131361809;
  
  public static final int accessibility_custom_action_11 = 2131361810;
  
  public static final int accessibility_custom_action_12 = 2131361811;
  
  public static final int accessibility_custom_action_13 = 2131361812;
  
  public static final int accessibility_custom_action_14 = 2131361813;
  
  public static final int accessibility_custom_action_15 = 2131361814;
  
  public static final int accessibility_custom_action_16 = 2131361815;
  
  public static final int accessibility_custom_action_17 = 2131361816;
  
  public static final int accessibility_custom_action_18 = 2131361817;
  
  public static final int accessibility_custom_action_19 = 2131361818;
  
  public static final int accessibility_custom_action_2 = 2131361819;
  
  public static final int accessibility_custom_action_20 = 2131361820;
  
  public static final int accessibility_custom_action_21 = 2131361821;
  
  public static final int accessibility_custom_action_22 = 2131361822;
  
  public static final int accessibility_custom_action_23 = 2131361823;
  
  public static final int accessibility_custom_action_24 = 2131361824;
  
  public static final int accessibility_custom_action_25 = 2131361825;
  
  public static final int accessibility_custom_action_26 = 2131361826;
  
  public static final int accessibility_custom_action_27 = 2131361827;
  
  public static final int accessibility_custom_action_28 = 2131361828;
  
  public static final int accessibility_custom_action_29 = 2131361829;
  
  public static final int accessibility_custom_action_3 = 2131361830;
  
  public static final int accessibility_custom_action_30 = 2131361831;
  
  public static final int accessibility_custom_action_31 = 2131361832;
  
  public static final int accessibility_custom_action_4 = 2131361833;
  
  public static final int accessibility_custom_action_5 = 2131361834;
  
  public static final int accessibility_custom_action_6 = 2131361835;
  
  public static final int accessibility_custom_action_7 = 2131361836;
  
  public static final int accessibility_custom_action_8 = 2131361837;
  
  public static final int accessibility_custom_action_9 = 2131361838;
  
  public static final int action = 2131361839;
  
  /**
   * Lies between action (2131361839) and action_append_playlist (2131361841). The digit '0' (0x30)
   * sorts before '_' (0x5F), so this name comes directly after its prefix and before the
   * underscore names. Despite the similar names, action, action0 and action_btn (2131361849) are
   * three separate values.
   */
  public static final int action0 = 2131361840;
  
  public static final int action_append_playlist = 2131361841;
  
  public static final int action_bar = 2131361842;
  
  public static final int action_bar_activity_content = 2131361843;
  
  public static final int action_bar_container = 2131361844;
  
  public static final int action_bar_root = 2131361845;
  
  public static final int action_bar_spinner = 2131361846;
  
  public static final int action_bar_subtitle = 2131361847;
  
  public static final int action_bar_title = 2131361848;
  
  public static final int action_btn = 2131361849;
  
  public static final int action_container = 2131361850;
  
  public static final int action_context_bar = 2131361851;
  
  public static final int action_divider = 2131361852;
  
  public static final int action_history = 2131361853;
  
  public static final int action_history_clear = 2131361854;
  
  public static final int action_image = 2131361855;
  
  /**
   * The value of this name, 2131361856, is separate from the ids of the two names inside it.
   * introductionFragment2 holds 2131362227 and productDetailFragment holds 2131362388. A check
   * that expects one of those values will not accept this one, and the reverse also holds.
   */
  public static final int action_introductionFragment2_to_productDetailFragment = 2131361856;
  
  public static final int action_menu_divider = 2131361857;
  
  public static final int action_menu_presenter = 2131361858;
  
  public static final int action_mode_bar = 2131361859;
  
  public static final int action_mode_bar_stub = 2131361860;
  
  public static final int action_mode_close_button = 2131361861;
  
  public static final int action_play_with_kodi = 2131361862;
  
  /**
   * Three adjacent constants, 2131361863 to 2131361865, share the prefix
   * action_productListFragment_to_. Each of them differs from productListFragment (2131362389) and
   * from its target name. For example, the historyOrderFragment target holds 2131362193, not
   * 2131361863, so each pair has to be referenced by its own field.
   */
  public static final int action_productListFragment_to_historyOrderFragment = 2131361863;
  
  public static final int action_productListFragment_to_introductionFragment2 = 2131361864;
  
  public static final int action_productListFragment_to_productDetailFragment = 2131361865;
  
  public static final int action_search = 2131361866;
  
  public static final int action_settings = 2131361867;
  
  public static final int action_show_downloads = 2131361868;
  
  public static final int action_show_license = 2131361869;
  
  public static final int action_switch_background = 2131361870;
  
  public static final int action_switch_main = 2131361871;
  
  public static final int action_switch_popup = 2131361872;
  
  public static final int action_system_audio = 2131361873;
  
  public static final int action_text = 2131361874;
  
  public static final int action_website = 2131361875;
  
  public static final int actions = 2131361876;
  
  public static final int activity_chooser_view_content = 2131361877;
  
  /**
   * Starts 19 constants with the ad_ prefix, 2131361878 to 2131361896. Within the run, ad_stars
   * (2131361892) and ad_starss (2131361893) are adjacent because one name is a prefix of the
   * other. They are still distinct values, so code that looks up one name will not find a view
   * tagged with the other.
   */
  public static final int ad_advertiser = 2131361878;
  
  public static final int ad_attribution = 2131361879;
  
  public static final int ad_bar = 2131361880;
  
  public static final int ad_body = 2131361881;
  
  public static final int ad_call_to_action = 2131361882;
  
  public static final int ad_choices_container = 2131361883;
  
  public static final int ad_container = 2131361884;
  
  public static final int ad_full_id = 2131361885;
  
  public static final int ad_headline = 2131361886;
  
  public static final int ad_icon = 2131361887;
  
  public static final int ad_layout = 2131361888;
  
  public static final int ad_media = 2131361889;
  
  public static final int ad_price = 2131361890;
  
  public static final int ad_small_id = 2131361891;
  
  public static final int ad_stars = 2131361892;
  
  public static final int ad_starss = 2131361893;
  
  public static final int ad_store = 2131361894;
  
  public static final int ad_time = 2131361895;
  
  public static final int ad_view = 2131361896;
  
  /**
   * add (2131361897) and add_ (2131361898) are adjacent because a name sorts directly before the
   * same name with a trailing underscore whenever no other name falls between them. The same
   * layout holds for coin and coin_ (2131361984, 2131361985) and for icon and icon_ (2131362210,
   * 2131362211). Each pair is two separate ids, not aliases of one another.
   */
  public static final int add = 2131361897;
  
  public static final int add_ = 2131361898;
  
  public static final int adjust_height = 2131361899;
  
  public static final int adjust_width = 2131361900;
  
  public static final int alertTitle = 2131361901;
  
  public static final int all = 2131361902;
  
  public static final int all_coins = 2131361903;
  
  public static final int all_coins_tip = 2131361904;
  
  public static final int always = 2131361905;
  
  public static final int animation = 2131361906;
  
  public static final int animation_layout = 2131361907;
  
  public static final int animation_view = 2131361908;
  
  public static final int app_video_brightness = 2131361909;
  
  public static final int app_video_brightness_box = 2131361910;
  
  public static final int app_video_brightness_icon = 2131361911;
  
  public static final int appbar = 2131361912;
  
  public static final int async = 2131361913;
  
  public static final int auto = 2131361914;
  
  public static final int award_group = 2131361915;
  
  public static final int award_img = 2131361916;
  
  public static final int award_layout = 2131361917;
  
  public static final int award_num = 2131361918;
  
  public static final int award_status = 2131361919;
  
  public static final int award_status_lose = 2131361920;
  
  public static final int award_tip = 2131361921;
  
  public static final int back = 2131361922;
  
  public static final int back_tiny = 2131361923;
  
  public static final int background = 2131361924;
  
  public static final int banner = 2131361925;
  
  public static final int barrier = 2131361926;
  
  public static final int baseline = 2131361927;
  
  public static final int beginning = 2131361928;
  
  /**
   * Starts ten constants with the bet_ prefix, 2131361929 to 2131361938. Names that share a prefix
   * form an unbroken run whenever no other name sorts inside that prefix. Here bet_tip is the last
   * one, and the next value, 2131361939, is bg.
   */
  public static final int bet_button = 2131361929;
  
  public static final int bet_et_tip = 2131361930;
  
  public static final int bet_guideline = 2131361931;
  
  public static final int bet_guideline_vertical = 2131361932;
  
  public static final int bet_guideline_vertical2 = 2131361933;
  
  public static final int bet_num_detail = 2131361934;
  
  public static final int bet_number = 2131361935;
  
  public static final int bet_number_layout = 2131361936;
  
  public static final int bet_number_title = 2131361937;
  
  public static final int bet_tip = 2131361938;
  
  public static final int bg = 2131361939;
  
  public static final int blocking = 2131361940;
  
  public static final int body = 2131361941;
  
  public static final int bonus_num = 2131361942;
  
  public static final int bottom = 2131361943;
  
  public static final int bottom_progressbar = 2131361944;
  
  public static final int browser_actions_header_text = 2131361945;
  
  public static final int browser_actions_menu_item_icon = 2131361946;
  
  public static final int browser_actions_menu_item_text = 2131361947;
  
  public static final int browser_actions_menu_items = 2131361948;
  
  public static final int browser_actions_menu_view = 2131361949;
  
  public static final int button = 2131361950;
  
  public static final int buttonPanel = 2131361951;
  
  public static final int buttons = 2131361952;
  
  public static final int buy = 2131361953;
  
  public static final int buy_again = 2131361954;
  
  public static final int buy_number_et = 2131361955;
  
  public static final int buy_number_et2 = 2131361956;
  
  public static final int buy_time = 2131361957;
  
  public static final int calendar_days_header = 2131361958;
  
  public static final int calendar_frame = 2131361959;
  
  public static final int cancel = 2131361960;
  
  public static final int cancel_action = 2131361961;
  
  public static final int cancel_button = 2131361962;
  
  public static final int category_list = 2131361963;
  
  public static final int category_name = 2131361964;
  
  public static final int center = 2131361965;
  
  public static final int center_horizontal = 2131361966;
  
  public static final int center_vertical = 2131361967;
  
  public static final int chains = 2131361968;
  
  public static final int check_in = 2131361969;
  
  public static final int check_in_coins = 2131361970;
  
  public static final int checkbox = 2131361971;
  
  public static final int checked = 2131361972;
  
  public static final int checksum = 2131361973;
  
  public static final int chip = 2131361974;
  
  public static final int chip_group = 2131361975;
  
  public static final int chronometer = 2131361976;
  
  public static final int clear_list = 2131361977;
  
  public static final int clear_text = 2131361978;
  
  public static final int click = 2131361979;
  
  public static final int clip_horizontal = 2131361980;
  
  public static final int clip_vertical = 2131361981;
  
  public static final int close = 2131361982;
  
  public static final int close_layout = 2131361983;
  
  public static final int coin = 2131361984;
  
  public static final int coin_ = 2131361985;
  
  public static final int coin_num = 2131361986;
  
  public static final int coin_view = 2131361987;
  
  public static final int coins_icon = 2131361988;
  
  public static final int coins_layout = 2131361989;
  
  public static final int coins_num = 2131361990;
  
  public static final int coins_num_layout = 2131361991;
  
  /**
   * Mixed-case names compare by character code, not alphabetically ignoring case. This name,
   * 2131361992, follows coins_num_layout because "coi" sorts before "col". It comes before column,
   * 2131361993, because 'l' sorts before 'u'. The upper-case 'A' in it has no effect on either
   * comparison.
   */
  public static final int collapseActionView = 2131361992;
  
  /**
   * column (2131361993) and column_reverse (2131361994) are adjacent, and so are row (2131362424)
   * and row_reverse (2131362425). A name and the same name plus a suffix sit next to each other
   * only when no other name sorts between them. Compare nowrap (2131362350), wrap (2131362639) and
   * wrap_reverse (2131362641), where wrap_content lies between the last two.
   */
  public static final int column = 2131361993;
  
  public static final int column_reverse = 2131361994;
  
  public static final int comment = 2131361995;
  
  public static final int comment_img = 2131361996;
  
  public static final int comment_num = 2131361997;
  
  public static final int confirm_button = 2131361998;
  
  public static final int conins_img = 2131361999;
  
  public static final int constraintLayout = 2131362000;
  
  public static final int contact = 2131362001;
  
  public static final int container = 2131362002;
  
  public static final int content = 2131362003;
  
  public static final int contentFrame = 2131362004;
  
  public static final int contentPanel = 2131362005;
  
  public static final int convert = 2131362006;
  
  public static final int convert_text = 2131362007;
  
  public static final int coordinator = 2131362008;
  
  public static final int corner_icon = 2131362009;
  
  public static final int cost_num = 2131362010;
  
  public static final int cost_tip = 2131362011;
  
  public static final int cover = 2131362012;
  
  public static final int cta = 2131362013;
  
  public static final int ctaParent = 2131362014;
  
  public static final int current = 2131362015;
  
  public static final int current_scene = 2131362016;
  
  public static final int custom = 2131362017;
  
  public static final int customPanel = 2131362018;
  
  public static final int custom_button = 2131362019;
  
  public static final int custon_title = 2131362020;
  
  public static final int cut = 2131362021;
  
  public static final int daily_mission = 2131362022;
  
  public static final int daily_remain = 2131362023;
  
  public static final int dark = 2131362024;
  
  public static final int date = 2131362025;
  
  public static final int date_picker_actions = 2131362026;
  
  public static final int date_picker_header = 2131362027;
  
  public static final int date_picker_header_title = 2131362028;
  
  public static final int day = 2131362029;
  
  public static final int dec = 2131362030;
  
  public static final int decor_content_parent = 2131362031;
  
  public static final int dedede = 2131362032;
  
  public static final int deepLink = 2131362033;
  
  public static final int default_activity_button = 2131362034;
  
  public static final int delete = 2131362035;
  
  public static final int desc = 2131362036;
  
  public static final int desc2 = 2131362037;
  
  public static final int design_bottom_sheet = 2131362038;
  
  public static final int design_menu_item_action_area = 2131362039;
  
  public static final int design_menu_item_action_area_stub = 2131362040;
  
  public static final int design_menu_item_text = 2131362041;
  
  public static final int design_navigation_view = 2131362042;
  
  public static final int detail = 2131362043;
  
  public static final int dialog_button = 2131362044;
  
  public static final int dimensions = 2131362045;
  
  public static final int direct = 2131362046;
  
  public static final int disableHome = 2131362047;
  
  public static final int download = 2131362048;
  
  public static final int download_icon = 2131362049;
  
  public static final int download_manager = 2131362050;
  
  public static final int download_num = 2131362051;
  
  public static final int download_progress = 2131362052;
  
  public static final int download_tips = 2131362053;
  
  public static final int drawer_layout = 2131362054;
  
  public static final int drawer_layout_tip = 2131362055;
  
  public static final int drawer_layout_title = 2131362056;
  
  public static final int dropdown_menu = 2131362057;
  
  public static final int duration = 2131362058;
  
  public static final int duration_image_tip = 2131362059;
  
  public static final int duration_progressbar = 2131362060;
  
  public static final int earn_cash = 2131362061;
  
  public static final int edit_query = 2131362062;
  
  public static final int edittext = 2131362063;
  
  public static final int empty = 2131362064;
  
  public static final int end = 2131362065;
  
  public static final int end_padder = 2131362066;
  
  public static final int enough_money = 2131362067;
  
  public static final int enough_money_layout = 2131362068;
  
  public static final int enterAlways = 2131362069;
  
  public static final int enterAlwaysCollapsed = 2131362070;
  
  public static final int equal = 2131362071;
  
  public static final int error = 2131362072;
  
  public static final int error_message_view = 2131362073;
  
  public static final int et_layout = 2131362074;
  
  public static final int exchange = 2131362075;
  
  public static final int exitUntilCollapsed = 2131362076;
  
  /**
   * Starts 24 constants with the exo_ prefix, 2131362077 to 2131362100, running from
   * exo_ad_overlay to exo_vr. The run is unbroken because no name outside the prefix sorts between
   * them. Any markup or code that refers to these names by value depends on the exact numbers
   * listed here.
   */
  public static final int exo_ad_overlay = 2131362077;
  
  public static final int exo_artwork = 2131362078;
  
  public static final int exo_buffering = 2131362079;
  
  public static final int exo_content_frame = 2131362080;
  
  public static final int exo_controller = 2131362081;
  
  public static final int exo_controller_placeholder = 2131362082;
  
  public static final int exo_duration = 2131362083;
  
  public static final int exo_error_message = 2131362084;
  
  public static final int exo_ffwd = 2131362085;
  
  public static final int exo_next = 2131362086;
  
  public static final int exo_overlay = 2131362087;
  
  public static final int exo_pause = 2131362088;
  
  public static final int exo_play = 2131362089;
  
  public static final int exo_position = 2131362090;
  
  public static final int exo_prev = 2131362091;
  
  public static final int exo_progress = 2131362092;
  
  public static final int exo_progress_placeholder = 2131362093;
  
  public static final int exo_repeat_toggle = 2131362094;
  
  public static final int exo_rew = 2131362095;
  
  public static final int exo_shuffle = 2131362096;
  
  public static final int exo_shutter = 2131362097;
  
  public static final int exo_subtitles = 2131362098;
  
  public static final int exo_track_selection_view = 2131362099;
  
  public static final int exo_vr = 2131362100;
  
  public static final int expand_activities_button = 2131362101;
  
  public static final int expanded_menu = 2131362102;
  
  public static final int fade = 2131362103;
  
  public static final int fade_in = 2131362104;
  
  public static final int fade_in_out = 2131362105;
  
  public static final int fade_out = 2131362106;
  
  public static final int fb_container = 2131362107;
  
  public static final int feed_et = 2131362108;
  
  public static final int fill = 2131362109;
  
  public static final int fill_horizontal = 2131362110;
  
  public static final int fill_vertical = 2131362111;
  
  public static final int filled = 2131362112;
  
  public static final int filter = 2131362113;
  
  public static final int filter_chip = 2131362114;
  
  public static final int fit = 2131362115;
  
  public static final int fitToContents = 2131362116;
  
  public static final int fixed = 2131362117;
  
  public static final int fixed_height = 2131362118;
  
  public static final int fixed_width = 2131362119;
  
  public static final int flex_end = 2131362120;
  
  public static final int flex_start = 2131362121;
  
  public static final int follow = 2131362122;
  
  public static final int followed = 2131362123;
  
  public static final int forever = 2131362124;
  
  public static final int formula = 2131362125;
  
  public static final int free_coins = 2131362126;
  
  public static final int free_coins2 = 2131362127;
  
  public static final int fresh_coin = 2131362128;
  
  public static final int full_id = 2131362129;
  
  public static final int fullscreen = 2131362130;
  
  public static final int get_coin = 2131362131;
  
  public static final int ghost_view = 2131362132;
  
  public static final int glide_custom_view_target_tag = 2131362133;
  
  /**
   * Starts 27 constants with the gmts_ prefix, 2131362134 to 2131362160, running from
   * gmts_action_button to gmts_toolbar. They are used under these names as they stand. The next
   * value, 2131362161, belongs to gnt_body, which starts a different prefix.
   */
  public static final int gmts_action_button = 2131362134;
  
  public static final int gmts_ad_view_frame = 2131362135;
  
  public static final int gmts_caption_image = 2131362136;
  
  public static final int gmts_caption_label = 2131362137;
  
  public static final int gmts_captions_container = 2131362138;
  
  public static final int gmts_check_image = 2131362139;
  
  public static final int gmts_checkbox = 2131362140;
  
  public static final int gmts_confirmation_text = 2131362141;
  
  public static final int gmts_container = 2131362142;
  
  public static final int gmts_content = 2131362143;
  
  public static final int gmts_content_view = 2131362144;
  
  public static final int gmts_detail_text = 2131362145;
  
  public static final int gmts_disclaimer_body = 2131362146;
  
  public static final int gmts_header_image = 2131362147;
  
  public static final int gmts_header_title = 2131362148;
  
  public static final int gmts_image_view = 2131362149;
  
  public static final int gmts_load_ads = 2131362150;
  
  public static final int gmts_main_toolbar = 2131362151;
  
  public static final int gmts_native_assets = 2131362152;
  
  public static final int gmts_pager = 2131362153;
  
  public static final int gmts_recycler = 2131362154;
  
  public static final int gmts_search = 2131362155;
  
  public static final int gmts_search_view = 2131362156;
  
  public static final int gmts_secondary_toolbar = 2131362157;
  
  public static final int gmts_tab = 2131362158;
  
  public static final int gmts_title_text = 2131362159;
  
  public static final int gmts_toolbar = 2131362160;
  
  public static final int gnt_body = 2131362161;
  
  public static final int go = 2131362162;
  
  public static final int go_back = 2131362163;
  
  public static final int gone = 2131362164;
  
  public static final int google_ad_container = 2131362165;
  
  public static final int google_container = 2131362166;
  
  /**
   * Five constants carry the group_ number names: group_1 to group_4 hold 2131362167 to
   * 2131362170, and group_6 holds 2131362171. No group_5 is declared, so adding one to group_4
   * gives group_6. The value after that, 2131362172, is group_divider, which follows because '_'
   * and then 'd' sort after the digits.
   */
  public static final int group_1 = 2131362167;
  
  public static final int group_2 = 2131362168;
  
  public static final int group_3 = 2131362169;
  
  public static final int group_4 = 2131362170;
  
  public static final int group_6 = 2131362171;
  
  public static final int group_divider = 2131362172;
  
  public static final int group_layouttransition_backup = 2131362173;
  
  public static final int groups = 2131362174;
  
  public static final int guide_horizontal = 2131362175;
  
  public static final int guide_vertical = 2131362176;
  
  /**
   * Eight constants, 2131362177 to 2131362184, share the guideline prefix in this order:
   * guideline, guideline2, guideline2a, guideline3, guideline4, guideline5, guideline7,
   * guidelinea. The name suffix cannot predict the value. For example, guideline2 + 1 is
   * guideline2a (2131362179), not guideline3 (2131362180). guidelinea comes last because 'a' sorts
   * after every digit.
   */
  public static final int guideline = 2131362177;
  
  public static final int guideline2 = 2131362178;
  
  public static final int guideline2a = 2131362179;
  
  public static final int guideline3 = 2131362180;
  
  public static final int guideline4 = 2131362181;
  
  public static final int guideline5 = 2131362182;
  
  public static final int guideline7 = 2131362183;
  
  public static final int guidelinea = 2131362184;
  
  public static final int header_layout = 2131362185;
  
  public static final int headline = 2131362186;
  
  /**
   * The four height_ names are ordered by characters: 250, 280, 50, 90. So height_250 holds
   * 2131362187 and height_50 holds 2131362189, even though 50 is the smaller number. The numbers
   * in these names have no arithmetic relation to the values.
   */
  public static final int height_250 = 2131362187;
  
  public static final int height_280 = 2131362188;
  
  public static final int height_50 = 2131362189;
  
  public static final int height_90 = 2131362190;
  
  public static final int hideable = 2131362191;
  
  /**
   * history (2131362192), historyOrderFragment (2131362193) and history_draw (2131362194) are
   * adjacent. The upper-case 'O' (0x4F) sorts before '_' (0x5F), so the camel-case name falls
   * between the plain name and the underscore names. The same rule places homeAsUp (2131362206)
   * between home (2131362205) and home_tab (2131362207).
   */
  public static final int history = 2131362192;
  
  public static final int historyOrderFragment = 2131362193;
  
  public static final int history_draw = 2131362194;
  
  public static final int history_guideline = 2131362195;
  
  public static final int history_guideline_vertical = 2131362196;
  
  public static final int history_guideline_vertical2 = 2131362197;
  
  public static final int history_guideline_vertical3 = 2131362198;
  
  public static final int history_id_group = 2131362199;
  
  public static final int history_layout = 2131362200;
  
  public static final int history_list = 2131362201;
  
  public static final int history_times = 2131362202;
  
  public static final int history_title_layout = 2131362203;
  
  public static final int history_win_num = 2131362204;
  
  public static final int home = 2131362205;
  
  public static final int homeAsUp = 2131362206;
  
  public static final int home_tab = 2131362207;
  
  public static final int horizontal_list = 2131362208;
  
  public static final int hot = 2131362209;
  
  public static final int icon = 2131362210;
  
  public static final int icon_ = 2131362211;
  
  public static final int icon_group = 2131362212;
  
  public static final int icon_name = 2131362213;
  
  public static final int icon_only = 2131362214;
  
  public static final int ids = 2131362215;
  
  public static final int ifRoom = 2131362216;
  
  public static final int image = 2131362217;
  
  public static final int imageView1 = 2131362218;
  
  public static final int imageView2 = 2131362219;
  
  public static final int images = 2131362220;
  
  public static final int img = 2131362221;
  
  public static final int img2 = 2131362222;
  
  public static final int img22 = 2131362223;
  
  public static final int img3 = 2131362224;
  
  public static final int info = 2131362225;
  
  public static final int information = 2131362226;
  
  public static final int introductionFragment2 = 2131362227;
  
  public static final int invisible = 2131362228;
  
  public static final int iphone = 2131362229;
  
  public static final int italic = 2131362230;
  
  /**
   * Six names with the item prefix and an upper-case next letter, 2131362231 to 2131362236, come
   * before item_layout (2131362237). Upper-case letters sort before the underscore. itemRoot and
   * item_layout are therefore separate, nearby values.
   */
  public static final int itemAdditionalDetails = 2131362231;
  
  public static final int itemDurationView = 2131362232;
  
  public static final int itemRoot = 2131362233;
  
  public static final int itemThumbnailView = 2131362234;
  
  public static final int itemUploaderView = 2131362235;
  
  public static final int itemVideoTitleView = 2131362236;
  
  public static final int item_layout = 2131362237;
  
  public static final int item_number = 2131362238;
  
  public static final int item_touch_helper_previous_elevation = 2131362239;
  
  public static final int iv_guide = 2131362240;
  
  public static final int jump_ad = 2131362241;
  
  public static final int labeled = 2131362242;
  
  public static final int landing_title = 2131362243;
  
  public static final int largeLabel = 2131362244;
  
  public static final int layout = 2131362245;
  
  public static final int layout2 = 2131362246;
  
  public static final int layout_bottom = 2131362247;
  
  public static final int layout_top = 2131362248;
  
  public static final int left = 2131362249;
  
  public static final int light = 2131362250;
  
  public static final int like = 2131362251;
  
  public static final int like_img = 2131362252;
  
  public static final int like_num = 2131362253;
  
  public static final int line = 2131362254;
  
  public static final int line1 = 2131362255;
  
  public static final int line2 = 2131362256;
  
  public static final int line3 = 2131362257;
  
  public static final int line5 = 2131362258;
  
  public static final int list = 2131362259;
  
  public static final int listMode = 2131362260;
  
  public static final int list_item = 2131362261;
  
  public static final int loading = 2131362262;
  
  public static final int loading_bar = 2131362263;
  
  public static final int local = 2131362264;
  
  public static final int local_num = 2131362265;
  
  public static final int lock_screen = 2131362266;
  
  public static final int lottie_layer_name = 2131362267;
  
  public static final int masked = 2131362268;
  
  public static final int match_view = 2131362269;
  
  public static final int md5 = 2131362270;
  
  public static final int media_actions = 2131362271;
  
  public static final int media_layout = 2131362272;
  
  /**
   * Four menu_filter_ constants (2131362273 to 2131362276) are followed by six menu_item_
   * constants (2131362277 to 2131362282). The two groups touch because "menu_f" sorts directly
   * before "menu_i" and no other menu_ name falls between them.
   */
  public static final int menu_filter_all = 2131362273;
  
  public static final int menu_filter_channel = 2131362274;
  
  public static final int menu_filter_playlist = 2131362275;
  
  public static final int menu_filter_video = 2131362276;
  
  public static final int menu_item_bookmark = 2131362277;
  
  public static final int menu_item_openInBrowser = 2131362278;
  
  public static final int menu_item_rss = 2131362279;
  
  public static final int menu_item_screen_rotation = 2131362280;
  
  public static final int menu_item_share = 2131362281;
  
  public static final int menu_item_share_error = 2131362282;
  
  public static final int menu_options_about_group = 2131362283;
  
  public static final int menu_services_group = 2131362284;
  
  public static final int menu_tabs_group = 2131362285;
  
  public static final int menu_video_options = 2131362286;
  
  public static final int message = 2131362287;
  
  public static final int middle = 2131362288;
  
  public static final int mini = 2131362289;
  
  public static final int mode_in = 2131362290;
  
  public static final int mode_out = 2131362291;
  
  public static final int money_num = 2131362292;
  
  public static final int month_bar = 2131362293;
  
  public static final int month_drop_select = 2131362294;
  
  public static final int month_grid = 2131362295;
  
  public static final int month_next = 2131362296;
  
  public static final int month_pager = 2131362297;
  
  public static final int month_previous = 2131362298;
  
  public static final int mopub_container = 2131362299;
  
  public static final int more = 2131362300;
  
  public static final int msg = 2131362301;
  
  public static final int msg_layout = 2131362302;
  
  public static final int mtrl_card_checked_layer_id = 2131362303;
  
  public static final int mtrl_child_content_container = 2131362304;
  
  public static final int mtrl_internal_children_alpha_tag = 2131362305;
  
  public static final int multiply = 2131362306;
  
  public static final int my_orders = 2131362307;
  
  public static final int name = 2131362308;
  
  /**
   * Starts nine constants with the native_ad_ prefix, 2131362309 to 2131362317. These are separate
   * from the ad_ run (2131361878 to 2131361896) and from native_cta through native_title
   * (2131362318 to 2131362324). A view tagged with ad_body (2131361881) does not match
   * native_ad_body, and native_ad_body does not match ad_body.
   */
  public static final int native_ad_body = 2131362309;
  
  public static final int native_ad_call_to_action = 2131362310;
  
  public static final int native_ad_container = 2131362311;
  
  public static final int native_ad_icon = 2131362312;
  
  public static final int native_ad_media = 2131362313;
  
  public static final int native_ad_social_context = 2131362314;
  
  public static final int native_ad_sponsored_label = 2131362315;
  
  public static final int native_ad_title = 2131362316;
  
  public static final int native_ad_view = 2131362317;
  
  public static final int native_cta = 2131362318;
  
  public static final int native_icon_image = 2131362319;
  
  public static final int native_main_image = 2131362320;
  
  public static final int native_outer_view = 2131362321;
  
  public static final int native_privacy_information_icon_image = 2131362322;
  
  public static final int native_text = 2131362323;
  
  public static final int native_title = 2131362324;
  
  public static final int nav_controller_view_tag = 2131362325;
  
  public static final int nav_feedback = 2131362326;
  
  public static final int nav_product_xml = 2131362327;
  
  public static final int nav_share = 2131362328;
  
  public static final int nav_slideshow = 2131362329;
  
  public static final int nav_tools = 2131362330;
  
  public static final int nav_view = 2131362331;
  
  public static final int nav_wallet = 2131362332;
  
  public static final int navigation_header_container = 2131362333;
  
  public static final int navigation_view = 2131362334;
  
  public static final int never = 2131362335;
  
  public static final int new_tip = 2131362336;
  
  public static final int next = 2131362337;
  
  public static final int nick_name = 2131362338;
  
  public static final int noScroll = 2131362339;
  
  public static final int no_data = 2131362340;
  
  public static final int no_enough_money = 2131362341;
  
  public static final int nodata = 2131362342;
  
  public static final int none = 2131362343;
  
  public static final int normal = 2131362344;
  
  public static final int not_enough_money_layout = 2131362345;
  
  public static final int not_involved_in = 2131362346;
  
  public static final int notification_background = 2131362347;
  
  public static final int notification_main_column = 2131362348;
  
  public static final int notification_main_column_container = 2131362349;
  
  public static final int nowrap = 2131362350;
  
  public static final int number = 2131362351;
  
  public static final int numbers = 2131362352;
  
  public static final int off = 2131362353;
  
  public static final int ok = 2131362354;
  
  public static final int okay = 2131362355;
  
  public static final int on = 2131362356;
  
  public static final int one = 2131362357;
  
  public static final int order_group = 2131362358;
  
  public static final int order_list = 2131362359;
  
  public static final int orign_num = 2131362360;
  
  public static final int outline = 2131362361;
  
  public static final int overlay_layout_params_backup = 2131362362;
  
  public static final int overlay_view = 2131362363;
  
  public static final int packed = 2131362364;
  
  public static final int panel_import = 2131362365;
  
  public static final int parallax = 2131362366;
  
  public static final int parent = 2131362367;
  
  /**
   * parentMatrix (2131362368) and parent_matrix (2131362370) are two different values, with
   * parentPanel (2131362369) between them. 'M' sorts before 'P', which sorts before '_'. Code that
   * writes a value under one of these names and reads it under the other will not find it.
   */
  public static final int parentMatrix = 2131362368;
  
  public static final int parentPanel = 2131362369;
  
  public static final int parent_matrix = 2131362370;
  
  public static final int password_toggle = 2131362371;
  
  public static final int pause = 2131362372;
  
  public static final int pause_downloads = 2131362373;
  
  public static final int peekHeight = 2131362374;
  
  public static final int percent = 2131362375;
  
  public static final int period_id = 2131362376;
  
  public static final int period_index = 2131362377;
  
  public static final int period_tip = 2131362378;
  
  public static final int pertime = 2131362379;
  
  public static final int pin = 2131362380;
  
  public static final int player = 2131362381;
  
  public static final int popu_bonus_bag_btn = 2131362382;
  
  public static final int preview_layout = 2131362383;
  
  public static final int price = 2131362384;
  
  public static final int price2 = 2131362385;
  
  public static final int primary = 2131362386;
  
  public static final int product = 2131362387;
  
  public static final int productDetailFragment = 2131362388;
  
  public static final int productListFragment = 2131362389;
  
  public static final int product_nav_fragment = 2131362390;
  
  public static final int progress = 2131362391;
  
  public static final int progress_circular = 2131362392;
  
  public static final int progress_group = 2131362393;
  
  public static final int progress_horizontal = 2131362394;
  
  public static final int progress_text = 2131362395;
  
  public static final int question = 2131362396;
  
  public static final int queue = 2131362397;
  
  public static final int radio = 2131362398;
  
  public static final int rate_btn = 2131362399;
  
  public static final int rate_desc = 2131362400;
  
  public static final int rate_img = 2131362401;
  
  public static final int rate_star = 2131362402;
  
  public static final int rate_title = 2131362403;
  
  public static final int rating_bar = 2131362404;
  
  public static final int recommend = 2131362405;
  
  public static final int recommend_list = 2131362406;
  
  public static final int recycler_view = 2131362407;
  
  public static final int red_packet = 2131362408;
  
  public static final int refresh = 2131362409;
  
  public static final int refresh_tip = 2131362410;
  
  public static final int reload = 2131362411;
  
  public static final int remain_coins = 2131362412;
  
  public static final int remain_coins_tip = 2131362413;
  
  public static final int remove_ = 2131362414;
  
  public static final int restart = 2131362415;
  
  public static final int retry = 2131362416;
  
  public static final int retry_btn = 2131362417;
  
  public static final int reverse = 2131362418;
  
  public static final int right = 2131362419;
  
  public static final int right_icon = 2131362420;
  
  public static final int right_side = 2131362421;
  
  public static final int right_slide = 2131362422;
  
  public static final int rounded = 2131362423;
  
  public static final int row = 2131362424;
  
  public static final int row_reverse = 2131362425;
  
  public static final int rule = 2131362426;
  
  public static final int rules = 2131362427;
  
  public static final int runningTransitions = 2131362428;
  
  public static final int save_image_matrix = 2131362429;
  
  public static final int save_non_transition_alpha = 2131362430;
  
  public static final int save_scale_type = 2131362431;
  
  public static final int scale = 2131362432;
  
  /**
   * The value here, 2131362433, is separate from transition_scene_layoutid_cache (2131362604),
   * which is 171 higher. In the same way, current_scene (2131362016) is separate from
   * transition_current_scene (2131362601). Each of these names selects its own slot, so the plain
   * and prefixed forms cannot be swapped.
   */
  public static final int scene_layoutid_cache = 2131362433;
  
  public static final int screen = 2131362434;
  
  public static final int scroll = 2131362435;
  
  public static final int scrollIndicatorDown = 2131362436;
  
  public static final int scrollIndicatorUp = 2131362437;
  
  public static final int scrollView = 2131362438;
  
  public static final int scrollable = 2131362439;
  
  public static final int search_badge = 2131362440;
  
  public static final int search_bar = 2131362441;
  
  public static final int search_button = 2131362442;
  
  public static final int search_close_btn = 2131362443;
  
  public static final int search_edit_frame = 2131362444;
  
  public static final int search_filter_group = 2131362445;
  
  public static final int search_go_btn = 2131362446;
  
  public static final int search_img = 2131362447;
  
  public static final int search_layout = 2131362448;
  
  public static final int search_mag_icon = 2131362449;
  
  public static final int search_plate = 2131362450;
  
  public static final int search_src_text = 2131362451;
  
  public static final int search_tab = 2131362452;
  
  public static final int search_voice_btn = 2131362453;
  
  public static final int secondary = 2131362454;
  
  public static final int section_label = 2131362455;
  
  public static final int select_dialog_listview = 2131362456;
  
  public static final int selected = 2131362457;
  
  /**
   * Starts 13 constants with the sensors_analytics_ prefix, 2131362458 to 2131362470.
   * sensors_analytics_tag_view_fragment_name and sensors_analytics_tag_view_fragment_name2 are
   * adjacent (2131362464 and 2131362465). They are two distinct values, not one id under two
   * names.
   */
  public static final int sensors_analytics_debug_mode_cancel = 2131362458;
  
  public static final int sensors_analytics_debug_mode_message = 2131362459;
  
  public static final int sensors_analytics_debug_mode_only = 2131362460;
  
  public static final int sensors_analytics_debug_mode_title = 2131362461;
  
  public static final int sensors_analytics_debug_mode_track = 2131362462;
  
  public static final int sensors_analytics_tag_view_activity = 2131362463;
  
  public static final int sensors_analytics_tag_view_fragment_name = 2131362464;
  
  public static final int sensors_analytics_tag_view_fragment_name2 = 2131362465;
  
  public static final int sensors_analytics_tag_view_id = 2131362466;
  
  public static final int sensors_analytics_tag_view_ignored = 2131362467;
  
  public static final int sensors_analytics_tag_view_onclick_timestamp = 2131362468;
  
  public static final int sensors_analytics_tag_view_properties = 2131362469;
  
  public static final int sensors_analytics_tag_view_value = 2131362470;
  
  public static final int sequential = 2131362471;
  
  public static final int sha1 = 2131362472;
  
  public static final int share = 2131362473;
  
  public static final int share_icon = 2131362474;
  
  public static final int share_num = 2131362475;
  
  public static final int share_progress = 2131362476;
  
  public static final int shortcut = 2131362477;
  
  public static final int showCustom = 2131362478;
  
  public static final int showHome = 2131362479;
  
  public static final int showTitle = 2131362480;
  
  public static final int size = 2131362481;
  
  public static final int skip = 2131362482;
  
  public static final int skipCollapsed = 2131362483;
  
  public static final int slide = 2131362484;
  
  public static final int smallLabel = 2131362485;
  
  public static final int small_close = 2131362486;
  
  public static final int small_id = 2131362487;
  
  public static final int snackbar_action = 2131362488;
  
  public static final int snackbar_text = 2131362489;
  
  public static final int snap = 2131362490;
  
  public static final int snapMargins = 2131362491;
  
  public static final int source = 2131362492;
  
  public static final int space_around = 2131362493;
  
  public static final int space_between = 2131362494;
  
  public static final int space_evenly = 2131362495;
  
  public static final int spacer = 2131362496;
  
  public static final int spherical_view = 2131362497;
  
  public static final int split_action_bar = 2131362498;
  
  public static final int sponsored_image = 2131362499;
  
  public static final int sponsored_text = 2131362500;
  
  public static final int spread = 2131362501;
  
  public static final int spread_inside = 2131362502;
  
  public static final int src_atop = 2131362503;
  
  public static final int src_in = 2131362504;
  
  public static final int src_over = 2131362505;
  
  public static final int standard = 2131362506;
  
  /**
   * Here the number suffix does line up with the value. star1 to star5 hold 2131362508 to
   * 2131362512, because no other name sorts between star1 and star5, and start (2131362513)
   * follows. So star1 + 3 = 2131362511 is star4. This does not carry over to
   * accessibility_custom_action_, where two-digit suffixes break the pattern.
   */
  public static final int star = 2131362507;
  
  public static final int star1 = 2131362508;
  
  public static final int star2 = 2131362509;
  
  public static final int star3 = 2131362510;
  
  public static final int star4 = 2131362511;
  
  public static final int star5 = 2131362512;
  
  public static final int start = 2131362513;
  
  public static final int start_downloads = 2131362514;
  
  public static final int status = 2131362515;
  
  public static final int status_bar_latest_event_content = 2131362516;
  
  public static final int status_lose = 2131362517;
  
  public static final int str = 2131362518;
  
  public static final int stretch = 2131362519;
  
  public static final int submenuarrow = 2131362520;
  
  public static final int submit_area = 2131362521;
  
  public static final int surface_container = 2131362522;
  
  public static final int surface_view = 2131362523;
  
  public static final int surprise_mission = 2131362524;
  
  public static final int surprise_remain = 2131362525;
  
  /**
   * swip_refresh (2131362526) and swipe_refresh (2131362528) are distinct, with swip_refresh_rec
   * (2131362527) between them because '_' sorts before 'e'. A view tagged with one of these names
   * is not found by a lookup that uses another.
   */
  public static final int swip_refresh = 2131362526;
  
  public static final int swip_refresh_rec = 2131362527;
  
  public static final int swipe_refresh = 2131362528;
  
  public static final int switchBackground = 2131362529;
  
  public static final int switchPopup = 2131362530;
  
  public static final int switch_mode = 2131362531;
  
  public static final int tabMode = 2131362532;
  
  public static final int tab_name = 2131362533;
  
  public static final int tabs = 2131362534;
  
  public static final int tag = 2131362535;
  
  /**
   * Starts nine constants with the tag_ prefix, 2131362536 to 2131362544, from
   * tag_accessibility_actions to tag_unhandled_key_listeners. tag_layout (2131362540) sits inside
   * the run because "tag_l" sorts after "tag_a" and before "tag_s". These names sort after tag
   * (2131362535), the bare form.
   */
  public static final int tag_accessibility_actions = 2131362536;
  
  public static final int tag_accessibility_clickable_spans = 2131362537;
  
  public static final int tag_accessibility_heading = 2131362538;
  
  public static final int tag_accessibility_pane_title = 2131362539;
  
  public static final int tag_layout = 2131362540;
  
  public static final int tag_screen_reader_focusable = 2131362541;
  
  public static final int tag_transition_group = 2131362542;
  
  public static final int tag_unhandled_key_event_manager = 2131362543;
  
  public static final int tag_unhandled_key_listeners = 2131362544;
  
  public static final int task_coin_num = 2131362545;
  
  public static final int task_name = 2131362546;
  
  public static final int temp = 2131362547;
  
  public static final int temp1 = 2131362548;
  
  public static final int tertiary = 2131362549;
  
  /**
   * text (2131362550) and text2 (2131362551) come first. They are followed by the camel-case text
   * names (2131362552 to 2131362559), then text_10 through text_input_start_icon (2131362560 to
   * 2131362564), then textinput_counter (2131362565). 'E', 'S' and 'V' sort before '_', which
   * sorts before 'i'. Because of this, text_input_end_icon and textinput_counter are in separate
   * runs.
   */
  public static final int text = 2131362550;
  
  public static final int text2 = 2131362551;
  
  public static final int textEnd = 2131362552;
  
  public static final int textSpacerNoButtons = 2131362553;
  
  public static final int textSpacerNoTitle = 2131362554;
  
  public static final int textStart = 2131362555;
  
  public static final int textView = 2131362556;
  
  public static final int textView1 = 2131362557;
  
  public static final int textView2 = 2131362558;
  
  public static final int textView3 = 2131362559;
  
  /**
   * text_10, text_20 and text_30 hold 2131362560, 2131362561 and 2131362562. Their values differ
   * by one while the numbers in the names differ by ten. The value for text_20 therefore cannot be
   * worked out from text_10 by adding 10.
   */
  public static final int text_10 = 2131362560;
  
  public static final int text_20 = 2131362561;
  
  public static final int text_30 = 2131362562;
  
  public static final int text_input_end_icon = 2131362563;
  
  public static final int text_input_start_icon = 2131362564;
  
  public static final int textinput_counter = 2131362565;
  
  public static final int textinput_error = 2131362566;
  
  public static final int textinput_helper_text = 2131362567;
  
  public static final int texture_view = 2131362568;
  
  public static final int third_line = 2131362569;
  
  public static final int thumb = 2131362570;
  
  public static final int thumbImage = 2131362571;
  
  public static final int ti = 2131362572;
  
  public static final int time = 2131362573;
  
  public static final int times = 2131362574;
  
  /**
   * Six tip names hold six consecutive values: tip 2131362575, tip1 2131362576, tip2 2131362577,
   * tip22 2131362578, tip3 2131362579 and tip_1 2131362580. tip1 and tip_1 are four apart and are
   * not interchangeable. tip22 sits between tip2 and tip3 because the names compare character by
   * character.
   */
  public static final int tip = 2131362575;
  
  public static final int tip1 = 2131362576;
  
  public static final int tip2 = 2131362577;
  
  public static final int tip22 = 2131362578;
  
  public static final int tip3 = 2131362579;
  
  public static final int tip_1 = 2131362580;
  
  public static final int tip_layout = 2131362581;
  
  public static final int title = 2131362582;
  
  public static final int titleDividerNoCustom = 2131362583;
  
  public static final int title_1 = 2131362584;
  
  public static final int title_category = 2131362585;
  
  public static final int title_channels = 2131362586;
  
  public static final int title_layout = 2131362587;
  
  public static final int title_line = 2131362588;
  
  public static final int title_template = 2131362589;
  
  public static final int together = 2131362590;
  
  public static final int toggleOrientation = 2131362591;
  
  public static final int top = 2131362592;
  
  public static final int topPanel = 2131362593;
  
  public static final int total = 2131362594;
  
  public static final int total_required = 2131362595;
  
  public static final int touch_outside = 2131362596;
  
  /**
   * Four camel-case transition names (2131362597 to 2131362600) come before five underscore
   * transition_ names (2131362601 to 2131362605). As a result, transitionPosition (2131362599) and
   * transition_position (2131362603) are separate values. The same holds for transitionTransform
   * (2131362600) and transition_transform (2131362605).
   */
  public static final int transitionAlpha = 2131362597;
  
  public static final int transitionName = 2131362598;
  
  public static final int transitionPosition = 2131362599;
  
  public static final int transitionTransform = 2131362600;
  
  public static final int transition_current_scene = 2131362601;
  
  public static final int transition_layout_save = 2131362602;
  
  public static final int transition_position = 2131362603;
  
  public static final int transition_scene_layoutid_cache = 2131362604;
  
  public static final int transition_transform = 2131362605;
  
  public static final int tv_current = 2131362606;
  
  public static final int tv_duration = 2131362607;
  
  public static final int type_img = 2131362608;
  
  public static final int unchecked = 2131362609;
  
  public static final int uniform = 2131362610;
  
  public static final int unlabeled = 2131362611;
  
  public static final int up = 2131362612;
  
  public static final int useLogo = 2131362613;
  
  public static final int vertical_list = 2131362614;
  
  public static final int video_list = 2131362615;
  
  public static final int video_player = 2131362616;
  
  public static final int video_size = 2131362617;
  
  public static final int video_title = 2131362618;
  
  public static final int view = 2131362619;
  
  public static final int view_bg = 2131362620;
  
  public static final int view_more_history = 2131362621;
  
  public static final int view_num = 2131362622;
  
  public static final int view_offset_helper = 2131362623;
  
  public static final int view_pager = 2131362624;
  
  public static final int viewpager = 2131362625;
  
  public static final int visible = 2131362626;
  
  public static final int volume_progressbar = 2131362627;
  
  public static final int wallet_ = 2131362628;
  
  public static final int wallet_number = 2131362629;
  
  public static final int wallet_text = 2131362630;
  
  public static final int webview = 2131362631;
  
  public static final int when_playing = 2131362632;
  
  public static final int wide = 2131362633;
  
  public static final int widget_container = 2131362634;
  
  public static final int withText = 2131362635;
  
  /**
   * withdraw_btn (2131362636) and withdraw_btn2 (2131362637) are adjacent. A name with a trailing
   * digit sorts right after its shorter form when no other name falls between them. withdraw_tip
   * (2131362638) follows, and wrap (2131362639) comes right after it.
   */
  public static final int withdraw_btn = 2131362636;
  
  public static final int withdraw_btn2 = 2131362637;
  
  public static final int withdraw_tip = 2131362638;
  
  public static final int wrap = 2131362639;
  
  public static final int wrap_content = 2131362640;
  
  public static final int wrap_reverse = 2131362641;
  
  /**
   * Last and highest value. 2131362642 is 0x7F0A0352, and its low 16 bits are 850, which matches
   * the 851 fields counted from ALT at 0x7F0A0000. The values are compile-time constants and are
   * copied into the classes that read them. Any change to this list must be followed by
   * recompiling those readers, or they keep the old numbers.
   */
  public static final int zoom = 2131362642;
}

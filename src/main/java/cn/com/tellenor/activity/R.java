package cn.com.tellenor.activity;

public final class R {

  public static final class layout {
    public static final int main = 0x7f030000;
    public static final int rank = 0x7f030001;
    public static final int rank_item = 0x7f030002;
    public static final int seting = 0x7f030003;
    public static final int start = 0x7f030004;
    public static final int start_test = 0x7f030005;
    public static final int umeng_fb_atom = 0x7f030006;
    public static final int umeng_fb_conversation = 0x7f030007;
    public static final int umeng_fb_conversation_item = 0x7f030008;
    public static final int umeng_fb_conversations = 0x7f030009;
    public static final int umeng_fb_conversations_item = 0x7f03000a;
    public static final int umeng_fb_download_notification = 0x7f03000b;
    public static final int umeng_fb_list_item = 0x7f03000c;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f03000d;
    public static final int umeng_fb_send_feedback = 0x7f03000e;
  }

  public static final class attr {
    public static final int title = 0x7f010000;
    public static final int backgroundColor = 0x7f010001;
    public static final int textColor = 0x7f010002;
    public static final int backgroundTransparent = 0x7f010003;
  }

  public static final class string {

    public static final int UMAppUpdate = 2131165241;

      public static final int UMGprsCondition = 2131165239;

      public static final int UMNewVersion = 2131165238;

      
      public static final int UMNotNow = 2131165242;

      
      public static final int UMToast_IsUpdating = 2131165243;

      
      public static final int UMUpdateNow = 2131165240;

      public static final int UMDialog_InstallAPK = 2131165244;

      public static final int app_name = 2131165184;

      public static final int umeng_example_ad_home_btn_banner = 2131165203;
      public static final int umeng_example_ad_home_btn_enter = 2131165204;
      public static final int umeng_example_fb_home_btn_simple = 2131165205;
      public static final int umeng_example_home_btn_ad = 2131165187;
      public static final int umeng_example_home_btn_analytics = 2131165185;
      public static final int umeng_example_home_btn_fb = 2131165189;
      public static final int umeng_example_home_btn_plus = 2131165191;
      public static final int umeng_example_home_btn_tools = 2131165188;
      public static final int umeng_example_home_btn_update = 2131165190;
      public static final int umeng_example_home_btn_xp = 2131165186;
      public static final int umeng_example_home_btn_xp_ufp = 2131165192;
      public static final int umeng_example_xp_home_btn_banner = 2131165194;
      public static final int umeng_example_xp_home_btn_banner_ufp = 2131165195;
      public static final int umeng_example_xp_home_btn_container = 2131165193;
      public static final int umeng_example_xp_home_btn_handler = 2131165196;
      public static final int umeng_example_xp_home_btn_handler_ufp = 2131165197;
      public static final int umeng_example_xp_home_btn_tab = 2131165198;
      public static final int umeng_example_xp_home_btn_wap = 2131165199;
      public static final int umeng_example_xp_home_btn_wap_ufp = 2131165200;
      public static final int umeng_example_xp_home_btn_textlink = 2131165201;
      public static final int umeng_example_xp_home_btn_container_header = 2131165202;
      public static final int umeng_example_home_hint_wait = 2131165207;
      public static final int actionbar_activity_not_found = 2131165206;
      public static final int UMEmptyFbNotAllowed = 2131165208;
      public static final int UMContentTooLong = 2131165209;
      public static final int UMFbList_ListItem_State_ReSend = 2131165210;
      public static final int UMFbList_ListItem_State_Sending = 2131165211;
      public static final int UMFbList_ListItem_State_Fail = 2131165212;
      public static final int UMFb_Atom_State_Fail = 2131165213;
      public static final int UMFb_Atom_State_Sending = 2131165214;
      public static final int UMFb_Atom_State_Resend = 2131165215;
      public static final int UMFbList_ListItem_State_Resending = 2131165216;
      public static final int UMFeedbackListTitle = 2131165218;
      public static final int UMFeedbackUmengTitle = 2131165217;
      public static final int UMFeedbackConversationTitle = 2131165219;
      public static final int UMFeedbackTitle = 2131165220;
      public static final int UMFeedbackContent = 2131165221;
      public static final int UMFeedbackSummit = 2131165222;
      public static final int UMFeedbackGoBack = 2131165223;
      public static final int UMFeedbackGotIt = 2131165224;
      public static final int UMFeedbackSeeDetail = 2131165225;
      public static final int UMViewThread = 2131165226;
      public static final int UMNewReplyAlertTitle = 2131165227;
      public static final int UMDeleteThread = 2131165228;
      public static final int UMViewFeedback = 2131165229;
      public static final int UMDeleteFeedback = 2131165230;
      public static final int UMResendFeedback = 2131165231;
      public static final int UMDeleteMsg = 2131165232;
      public static final int UMNewReplyFlick = 2131165233;
      public static final int UMNewReplyTitle = 2131165234;
      public static final int UMNewReplyHint = 2131165235;
      public static final int UMBreak_Network = 2131165236;
      public static final int UMUpdateTitle = 2131165237;
      public static final int umeng_xp_size = 2131165245;
      public static final int umeng_xp_action_open = 2131165246;
      public static final int umeng_xp_action_browse = 2131165247;
      public static final int umeng_xp_action_download = 2131165248;
      public static final int umeng_xp_action_callphone = 2131165249;
      public static final int umeng_xp_network_break_alert = 2131165250;
      public static final int umeng_xp_more = 2131165251;
      public static final int umeng_xp_back_to_top = 2131165252;
      public static final int umeng_xp_dowloadOrNot = 2131165253;
      public static final int umeng_xp_failed_loading = 2131165254;
  }

  public static final class style {
      public static final int ActionBarItem = 2131230720;
      public static final int ActionBarHomeItem = 2131230721;
      public static final int ActionBarHomeLogo = 2131230722;
      public static final int ActionBarProgressBar = 2131230723;
  }

  public static final class styleable {
      public static final int ActionBar_title = 0x00000000;

      public static final int com_Uyun_View_AdView_backgroundColor = 0x00000000;
      public static final int com_Uyun_View_AdView_backgroundTransparent = 0x00000002;
      public static final int com_Uyun_View_AdView_textColor = 0x00000001;

      public static final int[] com_Uyun_View_AdView = {
              R.attr.backgroundColor, R.attr.textColor,
              R.attr.backgroundTransparent
      };

      public static final int[] ActionBar = {R.attr.title};
  }

  public static final class dimen {
      public static final int actionbar_height = 2131099657;
      public static final int actionbar_item_height = 2131099658;
      public static final int actionbar_item_width = 2131099659;
      public static final int body_padding_large = 2131099649;
      public static final int body_padding_medium = 2131099648;
      public static final int speaker_image_padding = 2131099655;
      public static final int speaker_image_size = 2131099654;
      public static final int text_size_large = 2131099652;
      public static final int text_size_medium = 2131099651;
      public static final int text_size_small = 2131099650;
      public static final int text_size_xlarge = 2131099653;
      public static final int vendor_image_size = 2131099656;
  }

  public static final class color {
      public static final int accent_1 = 2131034117;
      public static final int actionbar_background_end = 2131034127;
      public static final int actionbar_background_item_pressed_end = 2131034130;
      public static final int actionbar_background_item_pressed_start = 2131034129;
      public static final int actionbar_background_start = 2131034126;
      public static final int actionbar_separator = 2131034125;
      public static final int actionbar_title = 2131034128;
      public static final int all_track_color = 2131034121;
      public static final int background_1 = 2131034119;
      public static final int block_column_1 = 2131034122;
      public static final int block_column_2 = 2131034123;
      public static final int block_column_3 = 2131034124;
      public static final int body_text_1 = 2131034112;
      public static final int body_text_1_inverse = 2131034115;
      public static final int body_text_2 = 2131034113;
      public static final int body_text_2_inverse = 2131034116;
      public static final int body_text_disabled = 2131034114;
      public static final int hyperlink = 2131034118;
      public static final int whats_on_separator = 2131034120;
  }

  public static final class drawable {

      public static final int alpah_bg = 2130837504;
      public static final int arraw_dir = 2130837505;
      public static final int arraw_down = 2130837506;
      public static final int arraw_end = 2130837507;
      public static final int arraw_left = 2130837508;
      public static final int arraw_open = 2130837509;
      public static final int arraw_right = 2130837510;
      public static final int arraw_up = 2130837511;
      public static final int b_0_1 = 2130837512;
      public static final int b_0_2 = 2130837513;
      public static final int b_0_3 = 2130837514;
      public static final int b_0_4 = 2130837515;
      public static final int b_0_5 = 2130837516;
      public static final int b_0_6 = 2130837517;
      public static final int b_100_1 = 2130837518;
      public static final int b_100_2 = 2130837519;
      public static final int b_100_3 = 2130837520;
      public static final int b_100_4 = 2130837521;
      public static final int b_100_5 = 2130837522;
      public static final int b_100_6 = 2130837523;
      public static final int b_101_1 = 2130837524;
      public static final int b_101_2 = 2130837525;
      public static final int b_101_3 = 2130837526;
      public static final int b_101_4 = 2130837527;
      public static final int b_101_5 = 2130837528;
      public static final int b_101_6 = 2130837529;
      public static final int b_1_1 = 2130837530;
      public static final int b_1_2 = 2130837531;
      public static final int b_1_3 = 2130837532;
      public static final int b_2_1 = 2130837533;
      public static final int b_2_2 = 2130837534;
      public static final int b_2_3 = 2130837535;
      public static final int b_3_1 = 2130837536;
      public static final int b_3_2 = 2130837537;
      public static final int b_3_3 = 2130837538;
      public static final int b_4_1 = 2130837539;
      public static final int b_4_2 = 2130837540;
      public static final int b_4_3 = 2130837541;
      public static final int b_5_1 = 2130837542;
      public static final int b_5_2 = 2130837543;
      public static final int b_5_3 = 2130837544;
      public static final int b_6_1 = 2130837545;
      public static final int b_6_2 = 2130837546;
      public static final int b_6_3 = 2130837547;
      public static final int b_7_1 = 2130837548;
      public static final int b_7_2 = 2130837549;
      public static final int b_7_3 = 2130837550;
      public static final int bar = 2130837551;
      public static final int barfont = 2130837552;
      public static final int bg_click_h = 2130837553;
      public static final int bg_game = 2130837554;
      public static final int blasting_def = 2130837555;
      public static final int blasting_sel = 2130837556;
      public static final int btn = 2130837557;
      public static final int butterfly = 2130837558;
      public static final int click_v_bg = 2130837559;
      public static final int dialog_yes_bg = 2130837560;
      public static final int dialog_yes_lv = 2130837561;
      public static final int dialog_yes_num = 2130837562;
      public static final int dialog_yes_start = 2130837563;
      public static final int dotted_link = 2130837564;
      public static final int feather_0 = 2130837565;
      public static final int feather_1 = 2130837566;
      public static final int feather_2 = 2130837567;
      public static final int feather_3 = 2130837568;
      public static final int feather_4 = 2130837569;
      public static final int feather_5 = 2130837570;
      public static final int feather_6 = 2130837571;
      public static final int feedback = 2130837572;
      public static final int game_back_menu = 2130837573;
      public static final int game_back_menud = 2130837574;
      public static final int game_bg = 2130837575;
      public static final int game_continue = 2130837576;
      public static final int game_continued = 2130837577;
      public static final int game_menu_bg = 2130837578;
      public static final int gcontinue = 2130837579;
      public static final int h_scroll = 2130837580;
      public static final int icon = 2130837581;
      public static final int itemlightning = 2130837582;
      public static final int j_00_1 = 2130837583;
      public static final int j_00_10 = 2130837584;
      public static final int j_00_2 = 2130837585;
      public static final int j_00_3 = 2130837586;
      public static final int j_00_7 = 2130837587;
      public static final int j_01_1 = 2130837588;
      public static final int j_01_10 = 2130837589;
      public static final int j_01_2 = 2130837590;
      public static final int j_01_3 = 2130837591;
      public static final int j_01_7 = 2130837592;
      public static final int j_02_1 = 2130837593;
      public static final int j_02_10 = 2130837594;
      public static final int j_02_2 = 2130837595;
      public static final int j_02_3 = 2130837596;
      public static final int j_02_7 = 2130837597;
      public static final int j_03_10 = 2130837598;
      public static final int j_03_7 = 2130837599;
      public static final int j_04_10 = 2130837600;
      public static final int j_04_7 = 2130837601;
      public static final int j_05_10 = 2130837602;
      public static final int j_05_7 = 2130837603;
      public static final int j_06_10 = 2130837604;
      public static final int j_06_7 = 2130837605;
      public static final int j_07_10 = 2130837606;
      public static final int j_07_7 = 2130837607;
      public static final int j_0_11 = 2130837608;
      public static final int j_0_4 = 2130837609;
      public static final int j_0_6 = 2130837610;
      public static final int j_10_1 = 2130837611;
      public static final int j_10_2 = 2130837612;
      public static final int j_10_3 = 2130837613;
      public static final int j_11_1 = 2130837614;
      public static final int j_11_2 = 2130837615;
      public static final int j_11_3 = 2130837616;
      public static final int j_12_1 = 2130837617;
      public static final int j_12_2 = 2130837618;
      public static final int j_12_3 = 2130837619;
      public static final int j_1_11 = 2130837620;
      public static final int j_1_4 = 2130837621;
      public static final int j_1_6 = 2130837622;
      public static final int j_20_1 = 2130837623;
      public static final int j_20_2 = 2130837624;
      public static final int j_20_3 = 2130837625;
      public static final int j_21_1 = 2130837626;
      public static final int j_21_2 = 2130837627;
      public static final int j_21_3 = 2130837628;
      public static final int j_22_1 = 2130837629;
      public static final int j_22_2 = 2130837630;
      public static final int j_22_3 = 2130837631;
      public static final int j_2_11 = 2130837632;
      public static final int j_2_4 = 2130837633;
      public static final int j_2_6 = 2130837634;
      public static final int j_30_1 = 2130837635;
      public static final int j_30_2 = 2130837636;
      public static final int j_30_3 = 2130837637;
      public static final int j_31_1 = 2130837638;
      public static final int j_31_2 = 2130837639;
      public static final int j_31_3 = 2130837640;
      public static final int j_32_1 = 2130837641;
      public static final int j_32_2 = 2130837642;
      public static final int j_32_3 = 2130837643;
      public static final int j_3_11 = 2130837644;
      public static final int j_3_4 = 2130837645;
      public static final int j_3_6 = 2130837646;
      public static final int j_40_1 = 2130837647;
      public static final int j_40_2 = 2130837648;
      public static final int j_40_3 = 2130837649;
      public static final int j_41_1 = 2130837650;
      public static final int j_41_2 = 2130837651;
      public static final int j_41_3 = 2130837652;
      public static final int j_42_1 = 2130837653;
      public static final int j_42_2 = 2130837654;
      public static final int j_42_3 = 2130837655;
      public static final int j_4_11 = 2130837656;
      public static final int j_4_4 = 2130837657;
      public static final int j_4_6 = 2130837658;
      public static final int j_50_1 = 2130837659;
      public static final int j_50_2 = 2130837660;
      public static final int j_50_3 = 2130837661;
      public static final int j_51_1 = 2130837662;
      public static final int j_51_2 = 2130837663;
      public static final int j_51_3 = 2130837664;
      public static final int j_52_1 = 2130837665;
      public static final int j_52_2 = 2130837666;
      public static final int j_52_3 = 2130837667;
      public static final int j_5_11 = 2130837668;
      public static final int j_5_4 = 2130837669;
      public static final int j_5_6 = 2130837670;
      public static final int j_60_1 = 2130837671;
      public static final int j_60_2 = 2130837672;
      public static final int j_60_3 = 2130837673;
      public static final int j_61_1 = 2130837674;
      public static final int j_61_2 = 2130837675;
      public static final int j_61_3 = 2130837676;
      public static final int j_62_1 = 2130837677;
      public static final int j_62_2 = 2130837678;
      public static final int j_62_3 = 2130837679;
      public static final int j_6_11 = 2130837680;
      public static final int j_6_4 = 2130837681;
      public static final int j_6_6 = 2130837682;
      public static final int j_70_1 = 2130837683;
      public static final int j_70_2 = 2130837684;
      public static final int j_71_1 = 2130837685;
      public static final int j_71_2 = 2130837686;
      public static final int j_72_1 = 2130837687;
      public static final int j_72_2 = 2130837688;
      public static final int j_7_4 = 2130837689;
      public static final int j_7_6 = 2130837690;
      public static final int laser_h = 2130837691;
      public static final int laser_v = 2130837692;
      public static final int layout_bg = 2130837693;
      public static final int leaf = 2130837694;
      public static final int level = 2130837695;
      public static final int levelnum = 2130837696;
      public static final int load_bg = 2130837697;
      public static final int load_num = 2130837698;
      public static final int load_txt_load = 2130837699;
      public static final int load_txt_point = 2130837700;
      public static final int lock_def = 2130837701;
      public static final int lock_sel = 2130837702;
      public static final int main = 2130837703;
      public static final int main_bg = 2130837704;
      public static final int main_sound_def = 2130837705;
      public static final int main_sound_sel = 2130837706;
      public static final int main_title = 2130837707;
      public static final int new_game = 2130837708;
      public static final int next_no = 2130837709;
      public static final int onclick_here = 2130837710;
      public static final int over_menu_def = 2130837711;
      public static final int over_menu_sel = 2130837712;
      public static final int over_new_def = 2130837713;
      public static final int over_new_sel = 2130837714;
      public static final int over_num = 2130837715;
      public static final int pause_def = 2130837716;
      public static final int pause_sef = 2130837717;
      public static final int perfect = 2130837718;
      public static final int rank_1 = 2130837719;
      public static final int rank_10 = 2130837720;
      public static final int rank_2 = 2130837721;
      public static final int rank_3 = 2130837722;
      public static final int rank_4 = 2130837723;
      public static final int rank_5 = 2130837724;
      public static final int rank_6 = 2130837725;
      public static final int rank_7 = 2130837726;
      public static final int rank_8 = 2130837727;
      public static final int rank_9 = 2130837728;
      public static final int rank_bg = 2130837729;
      public static final int rank_fraction_bg = 2130837730;
      public static final int refresh_def = 2130837731;
      public static final int refresh_sel = 2130837732;
      public static final int retreat_ware_def = 2130837733;
      public static final int retreat_ware_sel = 2130837734;
      public static final int scroll_bg = 2130837735;
      public static final int scroll_val = 2130837736;
      public static final int shuzi = 2130837737;
      public static final int skill_bg = 2130837738;
      public static final int skill_pre = 2130837739;
      public static final int skull = 2130837740;
      public static final int slider_bg = 2130837741;
      public static final int smo_fire = 2130837742;
      public static final int snow = 2130837743;
      public static final int stage_ice = 2130837744;
      public static final int stars = 2130837745;
      public static final int umeng_fb_bar_bg = 2130837746;
      public static final int umeng_fb_blank_selector = 2130837747;
      public static final int umeng_fb_bottom_banner = 2130837748;
      public static final int umeng_fb_dev_bubble = 2130837749;
      public static final int umeng_fb_gradient_green = 2130837750;
      public static final int umeng_fb_gradient_orange = 2130837751;
      public static final int umeng_fb_gray_frame = 2130837752;
      public static final int umeng_fb_list_item = 2130837753;
      public static final int umeng_fb_list_item_pressed = 2130837754;
      public static final int umeng_fb_list_item_selector = 2130837755;
      public static final int umeng_fb_point_new = 2130837756;
      public static final int umeng_fb_point_normal = 2130837757;
      public static final int umeng_fb_see_list_normal = 2130837758;
      public static final int umeng_fb_see_list_pressed = 2130837759;
      public static final int umeng_fb_see_list_selector = 2130837760;
      public static final int umeng_fb_statusbar_icon = 2130837761;
      public static final int umeng_fb_submit_selector = 2130837762;
      public static final int umeng_fb_top_banner = 2130837763;
      public static final int umeng_fb_user_bubble = 2130837764;
      public static final int umeng_fb_write_normal = 2130837765;
      public static final int umeng_fb_write_pressed = 2130837766;
      public static final int umeng_fb_write_selector = 2130837767;
      public static final int v_scroll = 2130837768;
      public static final int xue = 2130837769;
      public static final int yindao_end = 2130837770;
      public static final int yindao_mark = 2130837771;
      public static final int yindao_start = 2130837772;
  }

  public static final class id {

      public static final int rank_item_imgMark = 2131361793;
      public static final int rank_item_txtFraction = 2131361795;
      public static final int rank_item_txtName = 2131361794;
      public static final int rank_listView = 2131361792;
      public static final int start_test_btn_Shop = 2131361798;
      public static final int start_test_btn_Sound = 2131361799;
      public static final int start_test_btn_newGame = 2131361797;
      public static final int start_test_linear = 2131361796;
      public static final int umeng_fb_age_spinner = 2131361830;
      public static final int umeng_fb_app = 2131361815;
      public static final int umeng_fb_appIcon = 2131361816;
      public static final int umeng_fb_atomLinearLayout = 2131361800;
      public static final int umeng_fb_atom_left_margin = 2131361801;
      public static final int umeng_fb_atom_right_margin = 2131361805;
      public static final int umeng_fb_atomtxt = 2131361803;
      public static final int umeng_fb_bottom_sub = 2131361807;
      public static final int umeng_fb_btnSendFb = 2131361809;
      public static final int umeng_fb_bubble = 2131361802;
      public static final int umeng_fb_content = 2131361829;
      public static final int umeng_fb_conversation_title = 2131361806;
      public static final int umeng_fb_description = 2131361820;
      public static final int umeng_fb_dev_reply = 2131361813;
      public static final int umeng_fb_editTxtFb = 2131361808;
      public static final int umeng_fb_exitBtn = 2131361824;
      public static final int umeng_fb_feedbackpreview = 2131361812;
      public static final int umeng_fb_gender_spinner = 2131361831;
      public static final int umeng_fb_goback_btn = 2131361827;
      public static final int umeng_fb_imgBtn_submitFb = 2131361810;
      public static final int umeng_fb_new_dev_reply_box = 2131361823;
      public static final int umeng_fb_new_reply_alert_title = 2131361822;
      public static final int umeng_fb_new_reply_notifier = 2131361811;
      public static final int umeng_fb_notification = 2131361818;
      public static final int umeng_fb_progress_bar = 2131361821;
      public static final int umeng_fb_progress_text = 2131361817;
      public static final int umeng_fb_rootId = 2131361826;
      public static final int umeng_fb_see_detail_btn = 2131361825;
      public static final int umeng_fb_see_list_btn = 2131361828;
      public static final int umeng_fb_stateOrTime = 2131361804;
      public static final int umeng_fb_state_or_date = 2131361814;
      public static final int umeng_fb_submit = 2131361832;
      public static final int umeng_fb_title = 2131361819;
  }

  public static final class raw {

    public static final int bire_over = 2130968576;


    public static final int bire_soud_bg = 2130968577;

      public static final int explosion = 2130968578;

      public static final int hai = 2130968579;

      public static final int hgeparticle1 = 2130968580;

      public static final int itemlightning = 2130968581;

      public static final int snow = 2130968582;

      public static final int thunder = 2130968583;

      public static final int yindao_txt = 2130968584;
  }

  public static final class array {
      public static final int UMageList = 2131296256;

      public static final int UMgenderList = 2131296257;
  }

}

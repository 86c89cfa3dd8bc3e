/*
 * Holds named integer identifiers for the mlab.android.speedvideo package as public static final
 * int fields, with no methods and no mutable state. Each value is a compile-time constant, so
 * other classes copy it in when they are compiled and need no call or set-up order. Every value
 * shown begins with 0x7f08, so the names differ only in the low bits, and many names differ only
 * by case or an underscore.
 */
package mlab.android.speedvideo;

/** Application resource ID's */
public final class R$id {


	/**
	 * Because these fields are constant variables, the compiler inlines their values into every
	 * class that reads them, so a changed value reaches a dependent class only when that class is
	 * recompiled too. Java names are case-sensitive: APPVersionName (0x7f08022d) and
	 * appVersionName (0x7f0801d7) are separate constants, and so are appVersion (0x7f080008) and
	 * text_version_name (0x7f080153). Picking the wrong spelling still compiles but refers to a
	 * different item.
	 */
	public static final int APPVersionName = 0x7f08022d;
	/**
	 * BRate (0x7f080240), bitRate (0x7f080091), bitrate (0x7f0801cd), brate (0x7f0800cb) and
	 * video_brate each have their own value, so matching on one of them never matches the others.
	 */
	public static final int BRate = 0x7f080240;
	/**
	 * DNSLatency through WebServerIPs occupy 0x7f0801b6 to 0x7f0801bf, and their
	 * Redirected-prefixed twins sit exactly 10 higher, for example DNSLatency 0x7f0801b6 against
	 * RedirectedDNSLatency 0x7f0801c0. Nothing in the class ties the pairs together, so code
	 * should name each constant rather than add 10 to derive one.
	 */
	public static final int DNSLatency = 0x7f0801b6;
	public static final int DownloadChoiceText = 0x7f080137;
	public static final int DownloadUrlText = 0x7f08013c;
	/**
	 * ID (0x7f080202) is unrelated to itemId (0x7f080272) despite the similar meaning of the
	 * names.
	 */
	public static final int ID = 0x7f080202;
	public static final int LoadingScore = 0x7f0801d9;
	/**
	 * NetworkType (0x7f08023e), netWorkType (0x7f080203), networkType (0x7f08008f),
	 * speed_networkType, speed_netWorkType and networktype_view are six separate constants,
	 * distinguished only by case and prefix.
	 */
	public static final int NetworkType = 0x7f08023e;
	public static final int PingAvgRTT = 0x7f0801ba;
	/**
	 * PingAvgRTT1280 (0x7f0801df) lies outside the 0x7f0801b6 to 0x7f0801c9 block that holds the
	 * other Ping and Redirected constants, so it has no partner 10 away.
	 */
	public static final int PingAvgRTT1280 = 0x7f0801df;
	public static final int PingAvgTTL = 0x7f0801bd;
	public static final int PingLostRate = 0x7f0801b9;
	public static final int PingMaxRTT = 0x7f0801bb;
	public static final int PingMaxTTL = 0x7f0801be;
	public static final int PingMinRTT = 0x7f0801bc;
	public static final int PingMinTTL = 0x7f0801bf;
	/**
	 * Worked example of the fixed offset: PingAvgRTT 0x7f0801ba plus 10 gives 0x7f0801c4, the
	 * value declared here for RedirectedPingAvgRTT.
	 */
	public static final int RedirectedDNSLatency = 0x7f0801c0;
	public static final int RedirectedPingAvgRTT = 0x7f0801c4;
	public static final int RedirectedPingAvgTTL = 0x7f0801c7;
	public static final int RedirectedPingLostRate = 0x7f0801c3;
	public static final int RedirectedPingMaxRTT = 0x7f0801c5;
	public static final int RedirectedPingMaxTTL = 0x7f0801c8;
	public static final int RedirectedPingMinRTT = 0x7f0801c6;
	public static final int RedirectedPingMinTTL = 0x7f0801c9;
	public static final int RedirectedServerHostIPNum = 0x7f0801c1;
	/**
	 * RedirectedVideoURL (0x7f0801d3) is one above videoURL (0x7f0801d2), not 10 above like the
	 * DNS and Ping pairs, so no single offset links the Redirected names to their plain forms.
	 */
	public static final int RedirectedVideoURL = 0x7f0801d3;
	public static final int RedirectedWebServerIPs = 0x7f0801c2;
	/**
	 * Resolution (0x7f08023f) and resolution (0x7f080090) differ only by the first letter's case.
	 * testResolution, test_resolution, video_resolution and resolution_view are further separate
	 * values.
	 */
	public static final int Resolution = 0x7f08023f;
	public static final int ServerHostIPNum = 0x7f0801b7;
	public static final int StallingRatio = 0x7f0801dc;
	public static final int StallingScore = 0x7f0801da;
	/**
	 * TestTime (0x7f08023d) and testTime (0x7f08008e) are separate. speed_testTime and
	 * web_testTime are two more, so a lookup must use the exact name its consumer expects.
	 */
	public static final int TestTime = 0x7f08023d;
	public static final int VideoQualityScore = 0x7f0801d8;
	public static final int VideoServerISPName = 0x7f080238;
	public static final int WebServerIPs = 0x7f0801b8;
	/**
	 * WifidBm (0x7f08022e), wifiDBM (0x7f0801a1), speed_WiFi_dBm and wifi_stren are four distinct
	 * constants. The case of the dBm letters is part of each name.
	 */
	public static final int WifidBm = 0x7f08022e;
	/**
	 * The a_-prefixed names are separate from their plain forms: a_back is 0x7f080086 while back
	 * is 0x7f080144 and image_back is 0x7f080003.
	 */
	public static final int a_back = 0x7f080086;
	public static final int a_restart = 0x7f0800e8;
	public static final int a_restarttest = 0x7f0800e9;
	public static final int a_testmain_start = 0x7f0800df;
	public static final int a_try = 0x7f080087;
	public static final int about = 0x7f08009a;
	public static final int about_content = 0x7f080006;
	public static final int about_webview = 0x7f08000a;
	/**
	 * action_settings (0x7f08028f), settings (0x7f080000), menu_setting (0x7f0801f4) and
	 * test_settings (0x7f0800af) are four different identifiers, so code that handles a settings
	 * action must test the one it actually receives.
	 */
	public static final int action_settings = 0x7f08028f;
	public static final int actionbar_actions = 0x7f0800ff;
	public static final int actionbar_data_mail = 0x7f08011a;
	public static final int actionbar_home = 0x7f0800fa;
	public static final int actionbar_home_bg = 0x7f0800fc;
	public static final int actionbar_home_btn = 0x7f0800fd;
	public static final int actionbar_home_is_back = 0x7f0800fe;
	public static final int actionbar_home_logo = 0x7f0800fb;
	public static final int actionbar_item = 0x7f080102;
	public static final int actionbar_menusetting = 0x7f0801f3;
	public static final int actionbar_progress = 0x7f080100;
	public static final int actionbar_speedResult = 0x7f08026e;
	public static final int actionbar_title = 0x7f080101;
	public static final int actionbar_videoResult = 0x7f080179;
	public static final int actionbar_webResult = 0x7f080200;
	public static final int add_on_header_bg = 0x7f0800f7;
	public static final int alphabet_scroller = 0x7f080173;
	public static final int apn = 0x7f0801a2;
	public static final int appName = 0x7f080007;
	public static final int appVersion = 0x7f080008;
	/**
	 * appVersionName sits in the 0x7f0801d0 range next to model, sdk and releaseNum, while
	 * APPVersionName sits next to WifidBm. Keep the two apart when matching on either.
	 */
	public static final int appVersionName = 0x7f0801d7;
	public static final int arrow = 0x7f080181;
	public static final int auto_speed_ReLayout = 0x7f080131;
	public static final int auto_stream_ReLayout = 0x7f08012e;
	public static final int auto_test_fragment = 0x7f08027e;
	public static final int auto_test_fragment_simple = 0x7f0800dd;
	public static final int auto_web_ReLayout = 0x7f08012b;
	public static final int avgDownlinkSpeed = 0x7f0801b1;
	public static final int avgDownlinkSpeedForBuffer = 0x7f0801b2;
	public static final int avgDownlinkSpeedForPlay = 0x7f0801b3;
	public static final int back = 0x7f080144;
	public static final int back_to_start = 0x7f0801ff;
	public static final int baiduLat = 0x7f080226;
	public static final int baiduLon = 0x7f080227;
	/**
	 * Each name ending in _row has a value one below its plain partner: band_row 0x7f08004b and
	 * band 0x7f08004c, and likewise cqi, earfcn, ecio, psc, rscp, rsrq, sinr, snr, tac, uarfcn,
	 * uarfcn_tds and band_umts. This adjacency is only a pattern in the numbers; refer to each
	 * constant by name.
	 */
	public static final int band = 0x7f08004c;
	public static final int band_row = 0x7f08004b;
	public static final int band_umts = 0x7f080058;
	public static final int band_umts_row = 0x7f080057;
	public static final int big_window_layout = 0x7f080141;
	public static final int bitRate = 0x7f080091;
	public static final int bitrate = 0x7f0801cd;
	public static final int bitrate_title = 0x7f08022f;
	public static final int brate = 0x7f0800cb;
	public static final int btn_info_speed_test = 0x7f0801e8;
	public static final int btn_send_to_mLAB = 0x7f0801eb;
	public static final int btn_speedtest_init_enter_test = 0x7f080279;
	public static final int btn_start_autotest = 0x7f080147;
	public static final int btn_youku_high = 0x7f08014e;
	public static final int btn_youku_m3u8_high = 0x7f08014a;
	public static final int btn_youku_m3u8_standard = 0x7f080149;
	public static final int btn_youku_m3u8_super_high = 0x7f08014b;
	public static final int btn_youku_standard = 0x7f08014d;
	public static final int btn_youku_super_high = 0x7f08014f;
	public static final int btn_youtube_high = 0x7f080151;
	public static final int btn_youtube_standard = 0x7f080150;
	public static final int btn_youtube_super_high = 0x7f080152;
	public static final int bubble1Layer = 0x7f0800bd;
	public static final int bubble1OuterLayer = 0x7f0800bb;
	public static final int bubble2Layer = 0x7f0800c3;
	public static final int bubble2OuterLayer = 0x7f0800c1;
	public static final int bubble3Layer = 0x7f0800ca;
	public static final int bubble3OuterLayer = 0x7f0800c8;
	public static final int bubbleNum1 = 0x7f0800bc;
	public static final int bubbleNum2 = 0x7f0800c2;
	public static final int bubbleNum3 = 0x7f0800c9;
	public static final int bubbleNum4 = 0x7f0800cd;
	public static final int bufferDetail = 0x7f0801a5;
	public static final int bufferPlayRate = 0x7f0801ae;
	public static final int button_auto = 0x7f080109;
	public static final int button_go = 0x7f080105;
	public static final int button_share_detail = 0x7f0800b9;
	public static final int cart_layout = 0x7f08000c;
	public static final int cartweb_layout = 0x7f080201;
	/**
	 * caseConfig (0x7f08000d) and case_config (0x7f08000b) are separate. The same holds for
	 * caseEdit (0x7f080017) against case_edit (0x7f080028) and caseTitle (0x7f08000f) against
	 * case_title (0x7f080013).
	 */
	public static final int caseConfig = 0x7f08000d;
	public static final int caseEdit = 0x7f080017;
	public static final int caseRemove = 0x7f080019;
	public static final int caseTitle = 0x7f08000f;
	public static final int case_config = 0x7f08000b;
	public static final int case_content = 0x7f080014;
	public static final int case_count = 0x7f0800d6;
	public static final int case_create = 0x7f080016;
	public static final int case_edit = 0x7f080028;
	public static final int case_edit_txt = 0x7f080029;
	public static final int case_name = 0x7f0800d9;
	public static final int case_select = 0x7f08001b;
	public static final int case_select_txt = 0x7f080026;
	public static final int case_seq = 0x7f0800d8;
	public static final int case_submit = 0x7f080015;
	public static final int case_title = 0x7f080013;
	/**
	 * cellSignal, cellid (0x7f080197) and speed_cellid (0x7f080250) each carry their own value.
	 * The same split into a plain, a speed_ and sometimes a _view form repeats for lac, imei,
	 * imsi, mac, model and others.
	 */
	public static final int cellSignal = 0x7f080204;
	public static final int cellid = 0x7f080197;
	public static final int changelati = 0x7f0800d0;
	public static final int chart = 0x7f0800ed;
	public static final int chart_fragment = 0x7f08010f;
	public static final int chevron = 0x7f08013a;
	public static final int city_view = 0x7f080031;
	public static final int clear = 0x7f08008b;
	public static final int clickToStop = 0x7f0800ec;
	public static final int close = 0x7f080142;
	public static final int colorlayout = 0x7f08013f;
	public static final int config_update = 0x7f0800a2;
	public static final int confirmButton = 0x7f080120;
	public static final int copyRight = 0x7f080009;
	public static final int countBufferTimes = 0x7f0801af;
	/**
	 * count_edit (0x7f0800da) and countedit (0x7f0800d4) differ only by the underscore yet are
	 * distinct constants.
	 */
	public static final int count_edit = 0x7f0800da;
	public static final int countedit = 0x7f0800d4;
	public static final int cqi = 0x7f080048;
	public static final int cqi_row = 0x7f080047;
	public static final int cssNum = 0x7f08021a;
	public static final int cycle_test_checkbox = 0x7f080278;
	/**
	 * The prefix here is dL with a capital L, while dlSpeedForPlayUserPercept (0x7f080234) uses
	 * lowercase dl. Both spellings must be kept exactly as written.
	 */
	public static final int dLSpeedForTotalProcessFromCreateUserPercept = 0x7f0800c5;
	public static final int dash_enter = 0x7f080159;
	public static final int dash_youtube_1080_enter = 0x7f08015b;
	public static final int dash_youtube_1440_enter = 0x7f08015a;
	public static final int dash_youtube_default_enter = 0x7f08015f;
	public static final int dash_youtube_hq_enter = 0x7f08015d;
	public static final int dash_youtube_sq_enter = 0x7f08015e;
	public static final int dash_youtube_uq_enter = 0x7f08015c;
	public static final int data_mail_change_mail_addr = 0x7f08011c;
	public static final int data_mail_send_mail = 0x7f08002f;
	public static final int data_mail_send_mail_addr = 0x7f08011b;
	public static final int data_mail_set_mail = 0x7f080011;
	public static final int data_mail_show_mail = 0x7f080012;
	/**
	 * dbm (0x7f080195), dbm_view (0x7f080034) and speed_dBm (0x7f08025e) are three separate
	 * constants.
	 */
	public static final int dbm = 0x7f080195;
	public static final int dbm_view = 0x7f080034;
	public static final int detail_title = 0x7f080190;
	public static final int dialView = 0x7f08007c;
	public static final int dlSpeedForPlayUserPercept = 0x7f080234;
	public static final int dlSpeedRate = 0x7f080225;
	public static final int downloadImg = 0x7f08007a;
	public static final int downloadText = 0x7f08007b;
	public static final int downloadValue = 0x7f080078;
	public static final int downloadValueLayout = 0x7f080077;
	public static final int downloadValueUnit = 0x7f080079;
	public static final int download_progress = 0x7f080138;
	public static final int dropview_edit = 0x7f080127;
	public static final int dropview_image = 0x7f080128;
	public static final int earfcn = 0x7f08004a;
	public static final int earfcn_row = 0x7f080049;
	public static final int ecio = 0x7f080054;
	public static final int ecio_row = 0x7f080053;
	/**
	 * editTTestCounts (0x7f080276) has a doubled T and is a different constant from editTestCounts
	 * (0x7f08018c).
	 */
	public static final int editTTestCounts = 0x7f080276;
	public static final int editTestCounts = 0x7f08018c;
	/**
	 * The four time fields are ordered by value as twentyTime 0x7f080212, fortyTime 0x7f080213,
	 * sixtyTime 0x7f080214, eightyTime 0x7f080215, which is not their alphabetical order in this
	 * list.
	 */
	public static final int eightyTime = 0x7f080215;
	public static final int emoji = 0x7f0800ba;
	public static final int entranceTopLayout = 0x7f080129;
	public static final int entrancefragment_downloadchoice_item_id = 0x7f080135;
	public static final int entryListView = 0x7f08018a;
	public static final int expTxt = 0x7f0801fd;
	public static final int failedResourcesNum = 0x7f080218;
	public static final int file_size = 0x7f080178;
	public static final int firstReachableHopAvgRtt = 0x7f080237;
	public static final int firstReachableHopAvgRttLayout = 0x7f080236;
	public static final int first_letter_overlay = 0x7f080172;
	public static final int flower_parent = 0x7f080001;
	public static final int fortyTime = 0x7f080213;
	public static final int fragment = 0x7f080283;
	public static final int frameLayout = 0x7f0800f4;
	public static final int gaodeLat = 0x7f080228;
	public static final int gaodeLon = 0x7f080229;
	public static final int hd_verify_enter = 0x7f080155;
	public static final int hd_verify_enter_cncc = 0x7f080156;
	public static final int height = 0x7f0801d0;
	public static final int height_title = 0x7f080230;
	public static final int history = 0x7f08017a;
	public static final int history_biterate = 0x7f08017e;
	public static final int history_cache = 0x7f08017c;
	public static final int history_detail = 0x7f080191;
	public static final int history_time = 0x7f08017b;
	public static final int history_website = 0x7f08017d;
	public static final int hls_enter = 0x7f080158;
	public static final int hls_youku_1080_enter = 0x7f080166;
	public static final int hls_youku_1080_enter_level1 = 0x7f080160;
	public static final int hls_youku_1080_enter_level2 = 0x7f080162;
	public static final int hls_youku_1080_enter_level3 = 0x7f080164;
	public static final int hls_youku_hq_enter = 0x7f080168;
	public static final int hls_youku_sq_enter = 0x7f080169;
	public static final int hls_youku_uq_enter = 0x7f080167;
	public static final int hls_youku_uq_enter_level1 = 0x7f080161;
	public static final int hls_youku_uq_enter_level2 = 0x7f080163;
	public static final int hls_youku_uq_enter_level3 = 0x7f080165;
	public static final int hpd_enter = 0x7f080157;
	public static final int hpd_youku_1080_enter = 0x7f08016a;
	public static final int hpd_youku_hq_enter = 0x7f08016c;
	public static final int hpd_youku_sq_enter = 0x7f08016d;
	public static final int hpd_youku_uq_enter = 0x7f08016b;
	public static final int hpd_youtube_hq_enter = 0x7f08016f;
	public static final int hpd_youtube_sq_enter = 0x7f080170;
	public static final int hpd_youtube_uq_enter = 0x7f08016e;
	public static final int htmlRxBytes = 0x7f08021f;
	public static final int htmlTxBytes = 0x7f080220;
	public static final int image = 0x7f080136;
	public static final int image1 = 0x7f0800e2;
	public static final int image2 = 0x7f0800e3;
	public static final int image3 = 0x7f0800e4;
	public static final int image4 = 0x7f0800e5;
	public static final int image5 = 0x7f0800e6;
	public static final int image6 = 0x7f0800e7;
	public static final int imageSwitchLayout = 0x7f0800e0;
	public static final int image_back = 0x7f080003;
	public static final int image_export = 0x7f080018;
	public static final int image_scan = 0x7f080010;
	public static final int image_share = 0x7f080005;
	public static final int image_switch_view = 0x7f0800e1;
	public static final int imei = 0x7f08019a;
	public static final int imsi = 0x7f080199;
	public static final int info_entry_header_bg = 0x7f0801e4;
	public static final int info_show_text_view = 0x7f0801e6;
	public static final int info_speed_test_result = 0x7f0801ec;
	public static final int info_speedtest_hint_text_part1 = 0x7f0801e9;
	public static final int info_speedtest_hint_text_part2 = 0x7f0801ea;
	public static final int initPeekDLSpeed = 0x7f0800c4;
	/**
	 * initialBufferDownloadDuration (0x7f0801aa) and initialBufferingDownloadDuration (0x7f0801dd)
	 * differ by three letters and name different items. initialBufferingDuration (0x7f0801a9) and
	 * initialBufferingDurationUserPercept (0x7f0801db) are likewise distinct.
	 */
	public static final int initialBufferDownloadDuration = 0x7f0801aa;
	public static final int initialBufferingDownlinkUserperceivedRate = 0x7f0801de;
	public static final int initialBufferingDownloadDuration = 0x7f0801dd;
	public static final int initialBufferingDuration = 0x7f0801a9;
	public static final int initialBufferingDurationUserPercept = 0x7f0801db;
	public static final int input_email = 0x7f080122;
	public static final int input_email_cancel = 0x7f080124;
	public static final int input_email_sure = 0x7f080123;
	public static final int input_email_tip = 0x7f080121;
	public static final int isHalfWayStopped = 0x7f0801b5;
	public static final int isPlayed = 0x7f0801b4;
	public static final int isUploaded = 0x7f08022c;
	public static final int itemContainer = 0x7f08013d;
	public static final int itemCount = 0x7f080139;
	public static final int itemDownloadUrl = 0x7f08013b;
	public static final int itemId = 0x7f080272;
	public static final int jsNum = 0x7f08021b;
	/**
	 * l015 (0x7f0800b3) and l15 (0x7f0800b0) are not the same constant; the leading zero is part
	 * of the name. l016 (0x7f0800b4) and l16 (0x7f0800b1) follow the same rule.
	 */
	public static final int l015 = 0x7f0800b3;
	public static final int l016 = 0x7f0800b4;
	public static final int l1 = 0x7f08001c;
	/**
	 * The numeric suffixes do not follow value order: l19 (0x7f0800a3) and l20 (0x7f0800a4) are
	 * lower than l11 (0x7f0800a6), so no index can be computed from these numbers.
	 */
	public static final int l10 = 0x7f08009f;
	public static final int l11 = 0x7f0800a6;
	public static final int l12 = 0x7f0800a7;
	public static final int l13 = 0x7f0800ad;
	public static final int l14 = 0x7f0800ae;
	public static final int l15 = 0x7f0800b0;
	public static final int l16 = 0x7f0800b1;
	public static final int l17 = 0x7f0800b6;
	public static final int l18 = 0x7f0800b7;
	public static final int l19 = 0x7f0800a3;
	public static final int l2 = 0x7f08001f;
	public static final int l20 = 0x7f0800a4;
	public static final int l3 = 0x7f080022;
	public static final int l4 = 0x7f08009b;
	public static final int l5 = 0x7f080027;
	public static final int l6 = 0x7f08002a;
	public static final int l7 = 0x7f08002d;
	public static final int l8 = 0x7f0800aa;
	public static final int l9 = 0x7f08009e;
	public static final int lac = 0x7f080198;
	public static final int lac_view = 0x7f080038;
	public static final int lastmsg = 0x7f080099;
	public static final int lastmsg1 = 0x7f08009c;
	public static final int lastmsg10 = 0x7f0800a0;
	public static final int lastmsg12 = 0x7f0800a8;
	public static final int lastmsg2 = 0x7f080096;
	public static final int lastmsg4 = 0x7f0800ab;
	public static final int lastmsgnew = 0x7f080097;
	/**
	 * latitude (0x7f0801a3) and longtitude (0x7f0801a4) are adjacent. The identifier is spelled
	 * longtitude and references must match that spelling. The other latitude and longitude pairs
	 * in the class each have their own values.
	 */
	public static final int latitude = 0x7f0801a3;
	public static final int latitude_longitude = 0x7f0801e2;
	public static final int layoutFragment = 0x7f08008d;
	public static final int layoutFragmentResult = 0x7f080059;
	public static final int layoutProfileFragment = 0x7f080188;
	public static final int layoutProfileView = 0x7f080275;
	public static final int linearLayout = 0x7f080107;
	public static final int linearlayout_row = 0x7f080175;
	public static final int linkSpeed = 0x7f0801a0;
	public static final int listView = 0x7f08011e;
	public static final int live = 0x7f0800eb;
	public static final int loadMoreText = 0x7f0801ed;
	public static final int load_progress = 0x7f080154;
	public static final int loading = 0x7f080119;
	public static final int loadingEndTime = 0x7f08020d;
	public static final int loadingMainFileStartTime = 0x7f08020b;
	public static final int loadingMainFileTime = 0x7f080211;
	public static final int loadingResourcesStartTime = 0x7f08020c;
	public static final int loadingWholePageTime = 0x7f080216;
	public static final int localcellid_view = 0x7f08003a;
	public static final int location = 0x7f0801e3;
	public static final int longtitude = 0x7f0801a4;
	public static final int mLAB_center = 0x7f0800a9;
	public static final int mac = 0x7f08019d;
	public static final int mailAddr = 0x7f08002e;
	public static final int main_dail_layout = 0x7f08006b;
	public static final int main_menu_layout = 0x7f08005b;
	public static final int main_start_test_btn = 0x7f08012a;
	public static final int main_table_layout = 0x7f080082;
	public static final int main_title_layout = 0x7f08006a;
	public static final int main_video_play_parent = 0x7f08007e;
	public static final int mapquestLat = 0x7f08022a;
	public static final int mapquestLon = 0x7f08022b;
	public static final int maxSingleBufferTime = 0x7f0801ac;
	public static final int mcc = 0x7f08019b;
	public static final int mediacontroller_play_pause = 0x7f0801ee;
	public static final int mediacontroller_seekbar = 0x7f0801f1;
	public static final int mediacontroller_time_current = 0x7f0801ef;
	public static final int mediacontroller_time_total = 0x7f0801f0;
	public static final int menu_about = 0x7f0801f6;
	public static final int menu_data_transfer = 0x7f0801f5;
	public static final int menu_setting = 0x7f0801f4;
	public static final int mnc = 0x7f08019c;
	public static final int model = 0x7f0801d4;
	public static final int model_view = 0x7f08003c;
	public static final int multi_language = 0x7f080095;
	public static final int netWorkType = 0x7f080203;
	public static final int networkInfo = 0x7f080194;
	public static final int networkOperatorNameAndDBM = 0x7f0801e0;
	public static final int networkType = 0x7f08008f;
	public static final int network_setting_level1 = 0x7f0801f8;
	public static final int network_setting_level2 = 0x7f0801f9;
	public static final int network_setting_level3 = 0x7f0801fa;
	public static final int network_setting_normal = 0x7f0801f7;
	public static final int networktype_view = 0x7f080033;
	public static final int nodebid_view = 0x7f080039;
	public static final int os_view = 0x7f080037;
	/**
	 * The constants from pageBeginTime 0x7f08020a through loadingWholePageTime 0x7f080216 form one
	 * consecutive run. It interleaves the page, loading and twenty-to-eighty time names, so
	 * alphabetical order gives no clue to value order.
	 */
	public static final int pageBeginTime = 0x7f08020a;
	public static final int pageEndTime = 0x7f08020e;
	public static final int pageTime = 0x7f080210;
	public static final int pager = 0x7f080185;
	public static final int param_config = 0x7f08002b;
	public static final int param_config_txt = 0x7f08002c;
	public static final int peakSpeed = 0x7f080235;
	public static final int percent = 0x7f080146;
	public static final int pg_throw_speed_ratingbar = 0x7f0801fe;
	public static final int phoneModel = 0x7f0800cf;
	public static final int photoNum = 0x7f080219;
	public static final int pingImg = 0x7f080071;
	public static final int pingText = 0x7f080072;
	public static final int pingValue = 0x7f08006f;
	public static final int pingValueLayout = 0x7f08006e;
	public static final int pingValueUnit = 0x7f080070;
	public static final int ping_imagepart = 0x7f08007f;
	public static final int plmn = 0x7f080196;
	public static final int plmn_view = 0x7f080035;
	public static final int prefFragmentId = 0x7f0800dc;
	public static final int privacy = 0x7f080098;
	public static final int privacyAgreeBtn = 0x7f080069;
	public static final int privacyCancelBtn = 0x7f080068;
	public static final int privacyWebView = 0x7f080067;
	public static final int profileAdvanced = 0x7f08010b;
	public static final int profileName = 0x7f080189;
	public static final int profile_test_switch = 0x7f080024;
	public static final int profiles_title = 0x7f080274;
	public static final int psc = 0x7f080050;
	public static final int psc_row = 0x7f08004f;
	public static final int qr = 0x7f0800a5;
	public static final int radioButton1 = 0x7f080064;
	public static final int radioButton2 = 0x7f080065;
	public static final int radioButton3 = 0x7f080066;
	public static final int radioGroup1 = 0x7f080063;
	/**
	 * radio_file (0x7f080182) and radio_file1 (0x7f08005d) are unrelated values. The same goes for
	 * radio_profile (0x7f080186) against radio_profile1 to radio_profile3 (0x7f08005e to
	 * 0x7f080060).
	 */
	public static final int radio_file = 0x7f080182;
	public static final int radio_file1 = 0x7f08005d;
	public static final int radio_history = 0x7f080184;
	public static final int radio_online = 0x7f080183;
	public static final int radio_profile = 0x7f080186;
	public static final int radio_profile1 = 0x7f08005e;
	public static final int radio_profile2 = 0x7f08005f;
	public static final int radio_profile3 = 0x7f080060;
	public static final int rank_icon_speed = 0x7f080132;
	public static final int rank_icon_stream = 0x7f08012f;
	public static final int rank_icon_web = 0x7f08012c;
	public static final int redirectUrl = 0x7f08021c;
	public static final int rel_circle_layouy = 0x7f0801fb;
	public static final int relativeLayout = 0x7f080103;
	public static final int releaseNum = 0x7f0801d6;
	public static final int res_Buttom = 0x7f080192;
	public static final int resolution = 0x7f080090;
	public static final int resolution_change = 0x7f080232;
	public static final int resolution_change_parent_view = 0x7f080231;
	public static final int resolution_view = 0x7f080036;
	public static final int resourceNum = 0x7f080217;
	public static final int resourceRxBytes = 0x7f080221;
	public static final int resourceTxBytes = 0x7f080222;
	public static final int responseFlag = 0x7f080224;
	public static final int result = 0x7f08008c;
	public static final int resultLayout = 0x7f08006d;
	public static final int result_pageDisLaty = 0x7f08023b;
	public static final int result_time = 0x7f080239;
	public static final int result_totalDownBytes = 0x7f08023c;
	public static final int result_url = 0x7f08023a;
	public static final int results_clear = 0x7f0800b5;
	public static final int rscp = 0x7f080052;
	public static final int rscp_row = 0x7f080051;
	public static final int rsrq = 0x7f080044;
	public static final int rsrq_row = 0x7f080043;
	public static final int rtop = 0x7f080193;
	/**
	 * rtt (0x7f0800c6) is separate from every Ping RTT constant above, so code reading one does
	 * not see the others.
	 */
	public static final int rtt = 0x7f0800c6;
	public static final int run_profiles_start_btn = 0x7f080277;
	public static final int sLoading = 0x7f0800bf;
	public static final int sQuality = 0x7f0800be;
	public static final int sStalling = 0x7f0800c0;
	public static final int scenario = 0x7f0800d2;
	public static final int scenarioEditTextId = 0x7f08011d;
	public static final int scenarioLayout = 0x7f080233;
	public static final int screen = 0x7f0800f9;
	public static final int scrollView = 0x7f08010c;
	public static final int sd_block = 0x7f080174;
	public static final int sdk = 0x7f0801d5;
	public static final int search_user_list_item = 0x7f08001a;
	public static final int selectAllView = 0x7f08018e;
	public static final int selectListView = 0x7f08018d;
	public static final int serverLocation = 0x7f0800c7;
	public static final int serverSelect = 0x7f080094;
	public static final int server_create = 0x7f080093;
	public static final int set_count = 0x7f0800d5;
	public static final int settings = 0x7f080000;
	public static final int share_detail = 0x7f0800b8;
	public static final int sinr = 0x7f080040;
	public static final int sinr_row = 0x7f08003f;
	public static final int sixtyTime = 0x7f080214;
	public static final int small_window_layout = 0x7f080145;
	public static final int snname_view = 0x7f080030;
	public static final int snr = 0x7f080042;
	public static final int snr_row = 0x7f080041;
	public static final int sohuStandardButton = 0x7f08010d;
	public static final int speedRankText = 0x7f080133;
	public static final int speed_APN = 0x7f080263;
	public static final int speed_Lat = 0x7f080264;
	public static final int speed_Lat_Baidu = 0x7f080266;
	public static final int speed_Lon = 0x7f080265;
	public static final int speed_Lon_Baidu = 0x7f080267;
	public static final int speed_MAC = 0x7f08025b;
	public static final int speed_PLMN = 0x7f080254;
	public static final int speed_SDK = 0x7f080262;
	public static final int speed_WiFiSSID = 0x7f08025c;
	public static final int speed_WiFi_dBm = 0x7f08025f;
	public static final int speed_adrCity = 0x7f080249;
	public static final int speed_barchart = 0x7f08024d;
	public static final int speed_cellid = 0x7f080250;
	public static final int speed_chart = 0x7f080241;
	public static final int speed_chartName = 0x7f08024c;
	public static final int speed_conn_type = 0x7f08026d;
	public static final int speed_connectType = 0x7f08024f;
	public static final int speed_dBm = 0x7f08025e;
	public static final int speed_date = 0x7f08026c;
	public static final int speed_download = 0x7f080255;
	public static final int speed_download_adjust = 0x7f08026a;
	public static final int speed_downloadrate = 0x7f080246;
	public static final int speed_externalIP = 0x7f080259;
	public static final int speed_imei = 0x7f080253;
	public static final int speed_imsi = 0x7f080252;
	public static final int speed_internalIP = 0x7f080258;
	public static final int speed_issync = 0x7f080268;
	public static final int speed_itemChartLine = 0x7f08024b;
	public static final int speed_itemLine = 0x7f080242;
	public static final int speed_itemName = 0x7f080243;
	public static final int speed_lac = 0x7f080251;
	public static final int speed_latency = 0x7f080257;
	public static final int speed_linkRate = 0x7f08025d;
	public static final int speed_model = 0x7f080261;
	public static final int speed_netWorkType = 0x7f08024e;
	public static final int speed_networkType = 0x7f080248;
	public static final int speed_rankTitle = 0x7f080245;
	public static final int speed_rankTitleText = 0x7f080247;
	public static final int speed_releaseNum = 0x7f080260;
	public static final int speed_serverName = 0x7f08025a;
	public static final int speed_testTime = 0x7f08024a;
	public static final int speed_upload = 0x7f080256;
	public static final int speed_upload_adjust = 0x7f08026b;
	public static final int speed_version = 0x7f080269;
	public static final int speedtest_status_text_area = 0x7f08027a;
	public static final int startCreateTime = 0x7f0801a6;
	public static final int startPlayTime = 0x7f0801a7;
	public static final int startTestButton = 0x7f08018f;
	public static final int state_update_text_view = 0x7f08028e;
	public static final int status = 0x7f080177;
	public static final int stopLoop = 0x7f080143;
	public static final int stopPlayTime = 0x7f0801a8;
	/**
	 * streamPager (0x7f080187) and streamPager1 (0x7f08005a) are distinct; the suffix 1 does not
	 * mean an adjacent value.
	 */
	public static final int streamPager = 0x7f080187;
	public static final int streamPager1 = 0x7f08005a;
	public static final int streamRankText = 0x7f080130;
	public static final int streamtest_status_text_area = 0x7f08027b;
	public static final int stubTextView = 0x7f08026f;
	public static final int subListView = 0x7f08011f;
	public static final int subscribername_view = 0x7f080032;
	public static final int successFlag = 0x7f080223;
	/**
	 * surface (0x7f0801f2) and surface_view (0x7f0800ee) are separate constants.
	 */
	public static final int surface = 0x7f0801f2;
	public static final int surface_view = 0x7f0800ee;
	public static final int switch_png = 0x7f080025;
	public static final int tac = 0x7f080046;
	public static final int tac_row = 0x7f080045;
	public static final int templist = 0x7f080171;
	/**
	 * testCount (0x7f08001d) and test_count (0x7f08000e) differ only by case and underscore, as do
	 * testResolution (0x7f080023) and test_resolution (0x7f080021).
	 */
	public static final int testCount = 0x7f08001d;
	public static final int testDataDetail = 0x7f080209;
	public static final int testLocation = 0x7f0800d1;
	public static final int testPro = 0x7f08010a;
	public static final int testResolution = 0x7f080023;
	public static final int testText = 0x7f0800de;
	public static final int testTime = 0x7f08008e;
	public static final int testType = 0x7f0800cc;
	public static final int testWebsite = 0x7f080020;
	public static final int test_count = 0x7f08000e;
	public static final int test_prefs = 0x7f0800d7;
	public static final int test_resolution = 0x7f080021;
	public static final int test_settings = 0x7f0800af;
	/**
	 * textView (0x7f0801e5), textview (0x7f080140), textView1 (0x7f0800f8) and textview1
	 * (0x7f080273) are four constants with no numeric relation among them.
	 */
	public static final int textView = 0x7f0801e5;
	public static final int textView1 = 0x7f0800f8;
	public static final int textView2 = 0x7f080134;
	public static final int textView3 = 0x7f080148;
	public static final int textView4 = 0x7f08014c;
	public static final int text_info_is_speedtest_installed = 0x7f0801e7;
	public static final int text_version_name = 0x7f080153;
	public static final int textview = 0x7f080140;
	public static final int textview1 = 0x7f080273;
	public static final int thumbnail = 0x7f080176;
	public static final int timeStamp = 0x7f0800ce;
	public static final int title = 0x7f080004;
	public static final int toTitleTime = 0x7f08020f;
	public static final int top_line = 0x7f08005c;
	public static final int totalBufferTime = 0x7f0801ab;
	public static final int totalDownloadBytes = 0x7f0801b0;
	public static final int totalPlayTime = 0x7f0801ad;
	public static final int totalRxBytes = 0x7f08021d;
	public static final int totalTxBytes = 0x7f08021e;
	public static final int totaltest_status_text_area = 0x7f08027c;
	public static final int twentyTime = 0x7f080212;
	public static final int uarfcn = 0x7f080056;
	public static final int uarfcn_row = 0x7f080055;
	public static final int uarfcn_tds = 0x7f08004e;
	public static final int uarfcn_tds_row = 0x7f08004d;
	/**
	 * ueIp (0x7f08019e), web_Ueip (0x7f080205) and ueipaddr_view (0x7f08003b) are three different
	 * identifiers.
	 */
	public static final int ueIp = 0x7f08019e;
	public static final int ueipaddr_view = 0x7f08003b;
	public static final int unfold_button = 0x7f0800db;
	public static final int update = 0x7f08009d;
	public static final int updateRedPoint = 0x7f0800a1;
	public static final int updateRedPointOnSetting = 0x7f080062;
	public static final int updateRedPointOnSettingLayout = 0x7f080061;
	public static final int upload_log = 0x7f0800ac;
	public static final int url = 0x7f080180;
	public static final int urlCheckBox = 0x7f08018b;
	public static final int userAccountText = 0x7f08013e;
	public static final int userAgreeCheckBox = 0x7f080270;
	public static final int userAgreeLink = 0x7f080271;
	public static final int userWebView = 0x7f0800ea;
	public static final int user_center = 0x7f0800b2;
	/**
	 * vMOS (0x7f080092) and vmos (0x7f0801fc) differ only by case, and vmos_pic, vmosValue,
	 * vmosImg, vmosText and vmosBarChart each carry values of their own.
	 */
	public static final int vMOS = 0x7f080092;
	public static final int version_id = 0x7f080125;
	public static final int version_log = 0x7f080126;
	public static final int videoContrainerLayout = 0x7f080081;
	public static final int videoDuration = 0x7f0801cf;
	public static final int videoDurationAndSize = 0x7f0801e1;
	public static final int videoFormat = 0x7f0801cc;
	public static final int videoInfo = 0x7f0801ca;
	public static final int videoIspName = 0x7f080083;
	public static final int videoSize = 0x7f0801ce;
	public static final int videoURL = 0x7f0801d2;
	public static final int video_brate = 0x7f080085;
	public static final int video_chooser_bitrate = 0x7f080286;
	public static final int video_chooser_tag = 0x7f080285;
	public static final int video_chooser_url = 0x7f080287;
	public static final int video_hq = 0x7f080281;
	public static final int video_itemLine = 0x7f08027f;
	public static final int video_list_view = 0x7f080284;
	public static final int video_loading = 0x7f0800ef;
	public static final int video_resolution = 0x7f080084;
	public static final int video_sq = 0x7f080280;
	public static final int video_uq = 0x7f080282;
	public static final int videoplay_part = 0x7f080080;
	public static final int viewBackground = 0x7f08006c;
	public static final int viewBottomBackground = 0x7f08007d;
	public static final int viewFlipper = 0x7f080106;
	public static final int vmos = 0x7f0801fc;
	public static final int vmosBarChart = 0x7f080075;
	public static final int vmosImg = 0x7f080074;
	public static final int vmosText = 0x7f080076;
	public static final int vmosValue = 0x7f080073;
	public static final int vmos_pic = 0x7f0800d3;
	public static final int webAddrEdit = 0x7f080104;
	public static final int webRankText = 0x7f08012d;
	public static final int webRootLayout = 0x7f080288;
	/**
	 * webView (0x7f080108) and webview (0x7f08017f) are distinct constants, and userWebView,
	 * privacyWebView and about_webview are further separate values.
	 */
	public static final int webView = 0x7f080108;
	public static final int web_Apn = 0x7f080206;
	public static final int web_Mac = 0x7f080207;
	public static final int web_Model = 0x7f080208;
	public static final int web_Ueip = 0x7f080205;
	public static final int web_adrCity = 0x7f080114;
	public static final int web_barchart = 0x7f080118;
	public static final int web_chart = 0x7f08028a;
	public static final int web_chartName = 0x7f080117;
	public static final int web_display = 0x7f08028d;
	public static final int web_itemChartLine = 0x7f080116;
	public static final int web_itemLine = 0x7f08028b;
	public static final int web_networkType = 0x7f080113;
	public static final int web_rankTitle = 0x7f080110;
	public static final int web_rankTitleText = 0x7f080112;
	public static final int web_response = 0x7f08028c;
	public static final int web_responseTime = 0x7f080111;
	public static final int web_shareImg = 0x7f080244;
	public static final int web_testTime = 0x7f080115;
	/**
	 * websiteName (0x7f0801cb) and website_name (0x7f08001e) differ only by separator and case but
	 * are different constants.
	 */
	public static final int websiteName = 0x7f0801cb;
	public static final int website_1080 = 0x7f080089;
	public static final int website_2k = 0x7f08008a;
	public static final int website_iqiyi = 0x7f0800f1;
	public static final int website_name = 0x7f08001e;
	public static final int website_tencent = 0x7f0800f2;
	public static final int website_uq = 0x7f080088;
	public static final int website_youku = 0x7f0800f0;
	public static final int website_youtube = 0x7f0800f3;
	public static final int webtest_status_text_area = 0x7f08027d;
	public static final int webview = 0x7f08017f;
	public static final int width = 0x7f0801d1;
	public static final int wifiDBM = 0x7f0801a1;
	public static final int wifi_ssid = 0x7f08003e;
	public static final int wifi_stren = 0x7f08003d;
	public static final int wifissid = 0x7f08019f;
	/**
	 * wrap_content is just another positive id number here (0x7f080002). It is unrelated to the
	 * platform layout size value of that name and must not be passed where a layout size is
	 * expected.
	 */
	public static final int wrap_content = 0x7f080002;
	public static final int youTubeSettingWebView = 0x7f0800f5;
	public static final int youtubeStandardButton = 0x7f08010e;
	public static final int youtube_fragment = 0x7f080289;
	public static final int youtube_view = 0x7f0800f6;
}

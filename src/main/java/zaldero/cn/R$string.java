/*
 * Holds one int constant per string resource and nothing else: there are no methods, no state and
 * no call order, so other code only reads these fields and hands them to calls such as
 * Context.getString to load the text. Each value has the form 0x7f0b____. The top byte 0x7f is the
 * application's own resource package, the next byte 0x0b is the string type shared by every field
 * here, and the low 16 bits are the entry index, running from 0x0000 to 0x0117. Fields are
 * declared by name, upper-case names first, so their order in the file says nothing about their
 * values.
 */
package zaldero.cn;

/**
 * Every field is static final int with a constant initialiser, which makes it a compile-time
 * constant: Java copies the number into each class that reads it. Changing a value here does not
 * reach classes built earlier until they are rebuilt. A value that disagrees with the packaged
 * resource table makes a lookup load the wrong text, or throw Resources.NotFoundException if no
 * entry has that id.
 */
public final class R$string {
    /**
     * Worked decode: 0x7f0b0112 splits into package 0x7f, type 0x0b and entry 0x0112 (274). Read
     * as a signed decimal int it is 2131427602, which is 0x7f0b0000 (2131427328) plus 274.
     */
    public static final int UMAppUpdate = 0x7f0b0112;
    public static final int UMBreak_Network = 0x7f0b010a;
    public static final int UMContentTooLong = 0x7f0b00d4;
    public static final int UMDeleteFeedback = 0x7f0b00e9;
    public static final int UMDeleteMsg = 0x7f0b00eb;
    public static final int UMDeleteThread = 0x7f0b00e7;
    public static final int UMDialog_InstallAPK = 0x7f0b0116;
    public static final int UMEmptyFbNotAllowed = 0x7f0b00d3;
    /**
     * The list-item state fields take 0x00d5 to 0x00d8, in the order ReSend, Sending, Resending,
     * Fail. The Atom state fields follow at 0x00d9 to 0x00db, except UMFb_Atom_State_Resending at
     * 0x00ef. Neighbouring names therefore do not imply neighbouring ids, and code should refer to
     * each field by name rather than by offset.
     */
    public static final int UMFbList_ListItem_State_Fail = 0x7f0b00d8;
    public static final int UMFbList_ListItem_State_ReSend = 0x7f0b00d5;
    public static final int UMFbList_ListItem_State_Resending = 0x7f0b00d7;
    public static final int UMFbList_ListItem_State_Sending = 0x7f0b00d6;
    public static final int UMFb_Atom_State_Fail = 0x7f0b00d9;
    public static final int UMFb_Atom_State_Resend = 0x7f0b00db;
    public static final int UMFb_Atom_State_Resending = 0x7f0b00ef;
    public static final int UMFb_Atom_State_Sending = 0x7f0b00da;
    /**
     * The nine UMFeedback fields, from UMFeedbackUmengTitle to UMFeedbackSeeDetail, form the
     * unbroken block 0x00dc to 0x00e4, even though this file spreads them through alphabetical
     * order.
     */
    public static final int UMFeedbackContent = 0x7f0b00e0;
    public static final int UMFeedbackConversationTitle = 0x7f0b00de;
    public static final int UMFeedbackGoBack = 0x7f0b00e2;
    public static final int UMFeedbackGotIt = 0x7f0b00e3;
    public static final int UMFeedbackListTitle = 0x7f0b00dd;
    public static final int UMFeedbackSeeDetail = 0x7f0b00e4;
    public static final int UMFeedbackSummit = 0x7f0b00e1;
    public static final int UMFeedbackTitle = 0x7f0b00df;
    public static final int UMFeedbackUmengTitle = 0x7f0b00dc;
    /**
     * UMBreak_Network at 0x010a and the update-related UM fields from UMUpdateTitle 0x010b to
     * UMUpdateCheck 0x0117 hold the highest entries of the type. UMUpdateCheck, declared near the
     * end of the UM names, has the largest value in the class.
     */
    public static final int UMGprsCondition = 0x7f0b0110;
    public static final int UMIgnore = 0x7f0b0114;
    public static final int UMNewReplyAlertTitle = 0x7f0b00e6;
    public static final int UMNewReplyFlick = 0x7f0b00ec;
    public static final int UMNewReplyHint = 0x7f0b00ee;
    public static final int UMNewReplyTitle = 0x7f0b00ed;
    public static final int UMNewVersion = 0x7f0b010c;
    public static final int UMNotNow = 0x7f0b0113;
    public static final int UMResendFeedback = 0x7f0b00ea;
    public static final int UMTargetSize = 0x7f0b010f;
    public static final int UMToast_IsUpdating = 0x7f0b0115;
    public static final int UMUpdateCheck = 0x7f0b0117;
    public static final int UMUpdateContent = 0x7f0b010d;
    public static final int UMUpdateNow = 0x7f0b0111;
    public static final int UMUpdateSize = 0x7f0b010e;
    public static final int UMUpdateTitle = 0x7f0b010b;
    public static final int UMViewFeedback = 0x7f0b00e8;
    public static final int UMViewThread = 0x7f0b00e5;
    /**
     * The lower-case names start here, and their values drop back to the low range: about_us is
     * 0x0036, well below the UM fields declared just above it.
     */
    public static final int about_us = 0x7f0b0036;
    public static final int action_settings = 0x7f0b0005;
    /**
     * Each outcome pair has its own layout. add_block_fail 0x006b comes before add_block_success
     * 0x006c, and delete_block_fail 0x006d comes before delete_block_success 0x006e. Other pairs
     * put success first, so code must never compute one id as another plus or minus one.
     */
    public static final int add_block_fail = 0x7f0b006b;
    public static final int add_block_success = 0x7f0b006c;
    public static final int advice = 0x7f0b0034;
    public static final int all_have_no_block = 0x7f0b00c3;
    /**
     * app_name 0x0004 is among the lowest entries, between the number-picker ids 0x0000 to 0x0003
     * and action_settings 0x0005.
     */
    public static final int app_name = 0x7f0b0004;
    public static final int app_share_content2 = 0x7f0b0045;
    public static final int apply_post = 0x7f0b003e;
    public static final int back = 0x7f0b0009;
    public static final int basic_info = 0x7f0b0048;
    public static final int bbs_score_txt = 0x7f0b00b7;
    public static final int beizhu = 0x7f0b0050;
    public static final int block_category = 0x7f0b0066;
    public static final int cancel = 0x7f0b00bc;
    /**
     * cancel_collect_success 0x0086 is followed by cancel_collect_fail 0x0087. The praise group
     * runs praise_success 0x0088, praise 0x0089, praise_fail 0x008a, cancel_praise_fail 0x008b and
     * praise_has_done 0x008c, so the bare action name sits inside its own outcome pair.
     */
    public static final int cancel_collect_fail = 0x7f0b0087;
    public static final int cancel_collect_success = 0x7f0b0086;
    public static final int cancel_essence = 0x7f0b009e;
    public static final int cancel_essence_fail = 0x7f0b00ab;
    public static final int cancel_essence_success = 0x7f0b00aa;
    public static final int cancel_praise_fail = 0x7f0b008b;
    public static final int cancel_recom = 0x7f0b00a0;
    public static final int cancel_recom_fail = 0x7f0b00ad;
    public static final int cancel_recom_success = 0x7f0b00ac;
    public static final int cancel_set_top = 0x7f0b009c;
    public static final int cancel_set_top_fail = 0x7f0b00a9;
    public static final int cancel_set_top_success = 0x7f0b00a8;
    public static final int clean_all_records = 0x7f0b0042;
    public static final int clear_input_text = 0x7f0b0047;
    public static final int collect_post = 0x7f0b003f;
    public static final int comment_txt = 0x7f0b003c;
    public static final int commit = 0x7f0b0016;
    public static final int company_attr = 0x7f0b002b;
    public static final int company_basic = 0x7f0b005c;
    public static final int contact_us = 0x7f0b0037;
    public static final int content_has_hiden = 0x7f0b00b0;
    public static final int could_select = 0x7f0b00ba;
    public static final int default_share_content = 0x7f0b009b;
    public static final int delete_block_fail = 0x7f0b006d;
    public static final int delete_block_success = 0x7f0b006e;
    public static final int delete_photo = 0x7f0b0092;
    public static final int delete_post_fail = 0x7f0b0099;
    public static final int delete_post_success = 0x7f0b009a;
    public static final int delete_success = 0x7f0b0095;
    public static final int document = 0x7f0b0072;
    public static final int edit_advance = 0x7f0b0044;
    public static final int edit_email = 0x7f0b0043;
    public static final int edit_psw = 0x7f0b003b;
    public static final int edu_background = 0x7f0b004c;
    public static final int email_login = 0x7f0b000e;
    public static final int email_register = 0x7f0b000f;
    public static final int findPsw = 0x7f0b0023;
    public static final int floor = 0x7f0b008f;
    public static final int floor_host = 0x7f0b008e;
    public static final int forget_psw = 0x7f0b0013;
    public static final int get_code = 0x7f0b0015;
    public static final int get_fail = 0x7f0b00c0;
    public static final int hello_world = 0x7f0b0006;
    public static final int help = 0x7f0b0032;
    public static final int hidde_txt = 0x7f0b005f;
    public static final int hide_post_fail = 0x7f0b00b2;
    public static final int hide_post_success = 0x7f0b00b1;
    public static final int hide_reply_fail = 0x7f0b00af;
    public static final int hide_reply_success = 0x7f0b00ae;
    public static final int high_salary = 0x7f0b002a;
    public static final int hot_bbs = 0x7f0b00bd;
    public static final int hunter_service_toast = 0x7f0b0052;
    public static final int hunter_sevice_txt1 = 0x7f0b0057;
    public static final int hunter_sevice_txt2 = 0x7f0b0058;
    public static final int hunter_sevice_txt3 = 0x7f0b0059;
    public static final int hunter_sevice_txt4 = 0x7f0b005a;
    public static final int hy_kind = 0x7f0b0027;
    public static final int index_bbs = 0x7f0b0063;
    public static final int index_leida_qiuzhi = 0x7f0b0064;
    public static final int input_length_too_long = 0x7f0b007e;
    public static final int input_txt_empty = 0x7f0b0074;
    public static final int interview_resume = 0x7f0b0039;
    public static final int is_logining = 0x7f0b0075;
    public static final int json_data = 0x7f0b005d;
    public static final int loading = 0x7f0b0008;
    public static final int login = 0x7f0b000a;
    public static final int login_immediately = 0x7f0b0069;
    public static final int low_salary = 0x7f0b0029;
    public static final int main_me = 0x7f0b001e;
    public static final int main_zaldero = 0x7f0b001f;
    public static final int main_post = 0x7f0b001c;
    public static final int main_search = 0x7f0b001d;
    public static final int main_settings = 0x7f0b0020;
    public static final int me_hunter = 0x7f0b0011;
    public static final int me_user = 0x7f0b0010;
    public static final int my_collect = 0x7f0b0097;
    public static final int my_post = 0x7f0b0096;
    public static final int my_reply = 0x7f0b0098;
    public static final int my_service = 0x7f0b0041;
    public static final int n_photos = 0x7f0b00bb;
    public static final int net_error = 0x7f0b006a;
    public static final int new_bbs = 0x7f0b00be;
    public static final int no_login = 0x7f0b0068;
    public static final int no_net = 0x7f0b005e;
    public static final int no_new_post = 0x7f0b00c2;
    public static final int no_recommend_post = 0x7f0b00c1;
    public static final int now_request = 0x7f0b0067;
    public static final int now_statue = 0x7f0b0049;
    /**
     * The four np_number_picker fields hold entries 0x0000 to 0x0003, the lowest in the type. In
     * value order they are increment_scroll_mode, increment_scroll_action, increment_button and
     * decrement_button, the reverse of their declaration order.
     */
    public static final int np_number_picker_decrement_button = 0x7f0b0003;
    public static final int np_number_picker_increment_button = 0x7f0b0002;
    public static final int np_number_picker_increment_scroll_action = 0x7f0b0001;
    public static final int np_number_picker_increment_scroll_mode = 0x7f0b0000;
    public static final int open_service = 0x7f0b005b;
    public static final int open_txt = 0x7f0b0060;
    public static final int password = 0x7f0b0022;
    public static final int photo_msg = 0x7f0b0090;
    public static final int photo_msg_load_fail = 0x7f0b0081;
    public static final int photo_msg_send_fail = 0x7f0b0082;
    public static final int photo_save_fail = 0x7f0b0073;
    public static final int photo_saved_to = 0x7f0b0071;
    public static final int popular_place = 0x7f0b007a;
    public static final int post_goal = 0x7f0b004a;
    public static final int post_has_saved = 0x7f0b0085;
    public static final int post_kind = 0x7f0b0028;
    public static final int post_title = 0x7f0b0024;
    public static final int praise = 0x7f0b0089;
    public static final int praise_fail = 0x7f0b008a;
    public static final int praise_has_done = 0x7f0b008c;
    public static final int praise_success = 0x7f0b0088;
    public static final int privary_set = 0x7f0b003a;
    public static final int pro_experience = 0x7f0b004d;
    /**
     * In value order the pull_to_refresh labels are pull 0x0017, release 0x0018, refreshing
     * 0x0019, tap 0x001a and update 0x001b. This file declares refreshing before release, so it is
     * another place where the file order differs from the id order.
     */
    public static final int pull_to_refresh_pull_label = 0x7f0b0017;
    public static final int pull_to_refresh_refreshing_label = 0x7f0b0019;
    public static final int pull_to_refresh_release_label = 0x7f0b0018;
    public static final int pull_to_refresh_tap_label = 0x7f0b001a;
    public static final int pull_to_refresh_update = 0x7f0b001b;
    public static final int quest_detail = 0x7f0b0079;
    public static final int question = 0x7f0b0033;
    public static final int recomm_app = 0x7f0b0030;
    public static final int recomm_post = 0x7f0b0040;
    public static final int register = 0x7f0b000b;
    public static final int remember_psw = 0x7f0b0012;
    public static final int reply_fail = 0x7f0b007f;
    public static final int reply_post = 0x7f0b007c;
    public static final int reply_success = 0x7f0b0080;
    public static final int replyed_person_inf_miss = 0x7f0b008d;
    public static final int salary_unit = 0x7f0b002d;
    public static final int save = 0x7f0b004f;
    public static final int save_post_fail = 0x7f0b0084;
    public static final int save_post_success = 0x7f0b0083;
    public static final int score_get = 0x7f0b00b5;
    public static final int score_get_detail = 0x7f0b00b6;
    public static final int score_use = 0x7f0b00b3;
    public static final int score_use_detail = 0x7f0b00b4;
    public static final int search = 0x7f0b0025;
    public static final int search_bbs = 0x7f0b00bf;
    public static final int search_key_empty = 0x7f0b006f;
    public static final int select_gallery = 0x7f0b0093;
    public static final int select_gallery2 = 0x7f0b00b8;
    public static final int select_photo = 0x7f0b00b9;
    public static final int self_evaluation = 0x7f0b004e;
    public static final int send_post = 0x7f0b007b;
    public static final int send_post_fail = 0x7f0b0077;
    public static final int send_post_success = 0x7f0b0078;
    public static final int send_reply = 0x7f0b0076;
    /**
     * The action names alternate cancel and set from cancel_set_top 0x009c to set_recom 0x00a1.
     * Their outcomes follow at 0x00a2 to 0x00ad, success before fail in each case. For example,
     * set_top_success is 0x00a2 and set_top_fail is 0x00a3, and cancel_recom_success is 0x00ac and
     * cancel_recom_fail is 0x00ad.
     */
    public static final int set_essence = 0x7f0b009f;
    public static final int set_essence_fail = 0x7f0b00a5;
    public static final int set_essence_success = 0x7f0b00a4;
    public static final int set_recom = 0x7f0b00a1;
    public static final int set_recom_fail = 0x7f0b00a7;
    public static final int set_recom_success = 0x7f0b00a6;
    public static final int set_top = 0x7f0b009d;
    public static final int set_top_fail = 0x7f0b00a3;
    public static final int set_top_success = 0x7f0b00a2;
    public static final int sevice_toast = 0x7f0b0051;
    public static final int sevice_txt1 = 0x7f0b0053;
    public static final int sevice_txt2 = 0x7f0b0054;
    public static final int sevice_txt3 = 0x7f0b0055;
    public static final int sevice_txt4 = 0x7f0b0056;
    public static final int share = 0x7f0b007d;
    public static final int share_app = 0x7f0b002f;
    public static final int superiority = 0x7f0b0035;
    public static final int system_setting = 0x7f0b002e;
    public static final int take_photo = 0x7f0b0094;
    public static final int tell_login = 0x7f0b000c;
    public static final int tell_register = 0x7f0b000d;
    public static final int three_photos_permmit = 0x7f0b0070;
    public static final int to_register = 0x7f0b0014;
    /**
     * The fifteen umeng_common fields fill the continuous range 0x00c4 to 0x00d2. info_exist at
     * 0x00c4 is the lowest and icon at 0x00d2 the highest.
     */
    public static final int umeng_common_action_cancel = 0x7f0b00c8;
    public static final int umeng_common_action_continue = 0x7f0b00c7;
    public static final int umeng_common_action_info_exist = 0x7f0b00c4;
    public static final int umeng_common_action_pause = 0x7f0b00c6;
    public static final int umeng_common_download_failed = 0x7f0b00ce;
    public static final int umeng_common_download_finish = 0x7f0b00cf;
    public static final int umeng_common_download_notification_prefix = 0x7f0b00c9;
    public static final int umeng_common_icon = 0x7f0b00d2;
    public static final int umeng_common_info_interrupt = 0x7f0b00c5;
    public static final int umeng_common_network_break_alert = 0x7f0b00cd;
    public static final int umeng_common_patch_finish = 0x7f0b00d0;
    public static final int umeng_common_pause_notification_prefix = 0x7f0b00ca;
    public static final int umeng_common_silent_download_finish = 0x7f0b00d1;
    public static final int umeng_common_start_download_notification = 0x7f0b00cb;
    public static final int umeng_common_start_patch_notification = 0x7f0b00cc;
    /**
     * The twenty-six umeng_share fields cover 0x00f0 to 0x0109. shareto_top 0x00f0 sits right
     * after UMFb_Atom_State_Resending 0x00ef, and umeng_share_tenc 0x0109 sits right before
     * UMBreak_Network 0x010a.
     */
    public static final int umeng_share_oauth_linkserver = 0x7f0b0102;
    public static final int umeng_share_renr = 0x7f0b0107;
    public static final int umeng_share_shareto_renr = 0x7f0b00f1;
    public static final int umeng_share_shareto_sina = 0x7f0b00f2;
    public static final int umeng_share_shareto_tenc = 0x7f0b00f3;
    public static final int umeng_share_shareto_top = 0x7f0b00f0;
    public static final int umeng_share_sina = 0x7f0b0108;
    public static final int umeng_share_snsservice_linkServer = 0x7f0b0103;
    public static final int umeng_share_snsservice_noNetwork = 0x7f0b0106;
    public static final int umeng_share_snsservice_oauthFailed = 0x7f0b0105;
    public static final int umeng_share_snsservice_oauthSuccessed = 0x7f0b0104;
    public static final int umeng_share_tenc = 0x7f0b0109;
    public static final int umeng_share_update_appBlocked = 0x7f0b0101;
    public static final int umeng_share_update_contentEmpty = 0x7f0b00f7;
    public static final int umeng_share_update_edittext_hint = 0x7f0b00f4;
    public static final int umeng_share_update_extendsSendLimit = 0x7f0b00ff;
    public static final int umeng_share_update_fileNotExist = 0x7f0b00fc;
    public static final int umeng_share_update_fileToLarge = 0x7f0b00fb;
    public static final int umeng_share_update_imgLoadFailed = 0x7f0b00f6;
    public static final int umeng_share_update_msgLengthExtendsLimit = 0x7f0b00fd;
    public static final int umeng_share_update_networkUnavailable = 0x7f0b00fe;
    public static final int umeng_share_update_repeated = 0x7f0b00fa;
    public static final int umeng_share_update_send = 0x7f0b00f5;
    public static final int umeng_share_update_uidNotExist = 0x7f0b0100;
    public static final int umeng_share_update_uneditTopic = 0x7f0b00f8;
    public static final int umeng_share_update_updated = 0x7f0b00f9;
    public static final int update_app = 0x7f0b0031;
    public static final int update_resume = 0x7f0b0038;
    public static final int update_time = 0x7f0b002c;
    public static final int user_hidde_txt = 0x7f0b0061;
    public static final int user_name = 0x7f0b0021;
    public static final int user_open_txt = 0x7f0b0062;
    public static final int view_photo = 0x7f0b0091;
    public static final int voice_input_text = 0x7f0b0046;
    public static final int welcome = 0x7f0b0007;
    public static final int who_see_me = 0x7f0b003d;
    public static final int wordk_area = 0x7f0b0026;
    public static final int work_experience = 0x7f0b004b;
    /**
     * you_have_no_block is 0x0065, while the similarly named all_have_no_block above is 0x00c3.
     * The two ids are unrelated numbers and cannot be derived from each other.
     */
    public static final int you_have_no_block = 0x7f0b0065;
}

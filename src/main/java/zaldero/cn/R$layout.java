/*
 * Maps each layout resource of the app package to a fixed int identifier that Android code passes
 * wherever a layout ID is expected, such as when inflating a view. Each constant packs three
 * fields into one int: the top byte is the package (0x7f), the next byte is the resource type
 * (0x03, shared by every entry here), and the low 16 bits are the entry index. Entry indices run
 * from 0x0000 to 0x00e3 with no gaps, one per field in declaration order, so the class holds 228
 * distinct IDs. Beyond these constants there is no state or behaviour.
 */
package zaldero.cn;

/**
 * The class is final and has only static constant fields, so callers reach each ID by qualified
 * name, for example R$layout.login, and nothing ever needs an instance; the dollar sign is an
 * ordinary identifier character in Java.
 */
public final class R$layout {
    /**
     * Because each field is static final with a constant initializer, the Java compiler copies the
     * literal value into every class that reads it rather than loading the field at run time, so a
     * changed value here reaches already compiled callers only after they are rebuilt. Worked
     * example: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000, the first layout
     * entry.
     */
    public static final int activity_company_edit=0x7f030000;
    public static final int activity_companylist=0x7f030001;
    public static final int activity_cooperate_customer=0x7f030002;
    public static final int activity_date_edit=0x7f030003;
    public static final int activity_edit_cc=0x7f030004;
    public static final int activity_eduedit=0x7f030005;
    public static final int activity_evaluate=0x7f030006;
    public static final int activity_evaluate_manage=0x7f030007;
    public static final int activity_evaluateself=0x7f030008;
    public static final int activity_guide=0x7f030009;
    public static final int activity_headhunter=0x7f03000a;
    public static final int activity_introdu_edit=0x7f03000b;
    public static final int activity_item_progress_dlg=0x7f03000c;
    public static final int activity_lookcontact=0x7f03000d;
    public static final int activity_notable_info=0x7f03000e;
    /**
     * Indices count in hexadecimal, so after entry 0x000f here the next field takes 0x0010 rather
     * than 0x000a, just as decimal 15 is followed by 16.
     */
    public static final int activity_notable_search_list=0x7f03000f;
    public static final int activity_payfor=0x7f030010;
    public static final int activity_paymanage=0x7f030011;
    public static final int activity_pingbi_edit=0x7f030012;
    public static final int activity_pos_edit=0x7f030013;
    public static final int activity_post_manage=0x7f030014;
    public static final int activity_private_setting=0x7f030015;
    public static final int activity_proedit=0x7f030016;
    public static final int activity_recommendpos=0x7f030017;
    /**
     * No two fields in this class share a value; if two names carried the same int, both would
     * resolve to the same resource, because a lookup sees only the number and never the field
     * name.
     */
    public static final int activity_resume_detail=0x7f030018;
    public static final int activity_resume_download=0x7f030019;
    public static final int activity_resume_manage=0x7f03001a;
    public static final int activity_resume_preview=0x7f03001b;
    public static final int activity_salary_edit=0x7f03001c;
    public static final int activity_tel_edit=0x7f03001d;
    public static final int activity_weedit=0x7f03001e;
    /**
     * Every field here uses type byte 0x03, while the menu ID in R$menu uses 0x0e and the raw ID
     * in R$raw uses 0x05, so IDs from different resource types differ in that byte even when their
     * entry indices are equal, as with index 0x0000 in all three classes.
     */
    public static final int add_block_activity_layout=0x7f03001f;
    public static final int add_block_list_item=0x7f030020;
    public static final int add_block_list_item_old=0x7f030021;
    public static final int advice_activity=0x7f030022;
    public static final int alertdialog_choice_item=0x7f030023;
    public static final int apply_list_item=0x7f030024;
    public static final int basic_inf_head_pop_lay=0x7f030025;
    public static final int basic_info=0x7f030026;
    public static final int bbs_block_question_detail=0x7f030027;
    public static final int bbs_detail_head_view=0x7f030028;
    public static final int bbs_detail_list=0x7f030029;
    public static final int bbs_detail_list_item=0x7f03002a;
    public static final int bbs_detail_reply_item=0x7f03002b;
    public static final int bbs_detail_top=0x7f03002c;
    public static final int bbs_fragment=0x7f03002d;
    public static final int bbs_home_block_item=0x7f03002e;
    public static final int bbs_home_fragment=0x7f03002f;
    public static final int bbs_home_post_item=0x7f030030;
    public static final int bbs_more_reply_list=0x7f030031;
    public static final int bbs_send_post_layout=0x7f030032;
    public static final int bbs_top=0x7f030033;
    public static final int bbs_user_info=0x7f030034;
    public static final int bbs_userinfo_bbs_item=0x7f030035;
    public static final int bbs_userinfo_block_item=0x7f030036;
    public static final int block_detail_all_frg=0x7f030037;
    public static final int block_detail_question_list_item=0x7f030038;
    public static final int block_detail_search_layout=0x7f030039;
    public static final int block_detail_search_record_item=0x7f03003a;
    public static final int block_focus_item=0x7f03003b;
    public static final int block_focus_list=0x7f03003c;
    public static final int block_search_inf_list_item=0x7f03003d;
    public static final int block_search_list_inf_layout=0x7f03003e;
    public static final int bottom_photo_pop_lay=0x7f03003f;
    public static final int bottom_view_post_kind=0x7f030040;
    public static final int bottom_view_resume_kind=0x7f030041;
    public static final int choose_city=0x7f030042;
    public static final int comment_refer=0x7f030043;
    public static final int companydetail=0x7f030044;
    public static final int crouton_custom_view=0x7f030045;
    public static final int custom_emoji_layout=0x7f030046;
    public static final int date_picker=0x7f030047;
    public static final int dialog_footer=0x7f030048;
    public static final int dialog_list_item=0x7f030049;
    public static final int dialog_listview=0x7f03004a;
    public static final int dialog_listview_select=0x7f03004b;
    public static final int dialog_mul_choice=0x7f03004c;
    public static final int dialog_select=0x7f03004d;
    public static final int dialog_setting_date=0x7f03004e;
    public static final int dialog_setting_date_full=0x7f03004f;
    public static final int dialog_setting_date_only=0x7f030050;
    public static final int dialog_setting_portrait=0x7f030051;
    public static final int dialog_view=0x7f030052;
    public static final int edit_psw=0x7f030053;
    public static final int expandable_list_item=0x7f030054;
    public static final int expandlistview_item_layout=0x7f030055;
    public static final int expandlistview_layout=0x7f030056;
    public static final int favorite_item=0x7f030057;
    public static final int find_password=0x7f030058;
    public static final int fragment_basic_info=0x7f030059;
    public static final int fragment_bbs_list=0x7f03005a;
    public static final int fragment_listview=0x7f03005b;
    public static final int fragment_notable_find=0x7f03005c;
    public static final int fragment_notable_me=0x7f03005d;
    public static final int fragment_notable_search=0x7f03005e;
    /**
     * Worked example: 0x7f03005f has entry index 0x5f, which is 95 in decimal, so this is the 96th
     * field counting from activity_company_edit at index 0.
     */
    public static final int fragment_one_screen=0x7f03005f;
    public static final int fragment_three_screen=0x7f030060;
    public static final int fragment_two_screen=0x7f030061;
    public static final int fullscreen_expandlistview=0x7f030062;
    public static final int gallery_item_lay=0x7f030063;
    public static final int headhunter_pub_pos=0x7f030064;
    public static final int hhpost_manage_item=0x7f030065;
    public static final int home_main=0x7f030066;
    public static final int hot_bbs_recommend=0x7f030067;
    public static final int hot_bbs_recommend_item=0x7f030068;
    public static final int huanyou_face=0x7f030069;
    public static final int hunter_comm=0x7f03006a;
    public static final int hunter_comm_item=0x7f03006b;
    public static final int hunter_comm_post_footer=0x7f03006c;
    public static final int hunter_comm_postdetail=0x7f03006d;
    public static final int hunter_service=0x7f03006e;
    public static final int integeral_list_item=0x7f03006f;
    public static final int interview_list=0x7f030070;
    public static final int list_item=0x7f030071;
    public static final int list_item_candidate=0x7f030072;
    public static final int list_item_had=0x7f030073;
    public static final int list_item_hdf=0x7f030074;
    public static final int list_item_hrp=0x7f030075;
    public static final int list_item_wait=0x7f030076;
    public static final int list_package_item=0x7f030077;
    public static final int list_post_item=0x7f030078;
    public static final int listview_footer=0x7f030079;
    public static final int listview_footer_btn=0x7f03007a;
    public static final int listview_item=0x7f03007b;
    public static final int listview_item_child=0x7f03007c;
    public static final int listview_item_layout=0x7f03007d;
    public static final int localtion=0x7f03007e;
    public static final int login=0x7f03007f;
    public static final int my_service=0x7f030080;
    /**
     * Index values follow each field's position in this list: this one is 0x0081, one above
     * my_service at 0x0080. If the numbers were ever reassigned, a class compiled against the old
     * inlined values would keep its old ints and could then point at a different layout than the
     * name it was written with.
     */
    public static final int zaldero_item_layout=0x7f030081;
    public static final int zaldero_service=0x7f030082;
    public static final int notable_identificate=0x7f030083;
    public static final int notable_item_layout=0x7f030084;
    public static final int number_picker=0x7f030085;
    public static final int otherpost=0x7f030086;
    public static final int otherpost_header=0x7f030087;
    public static final int package_item_layout=0x7f030088;
    public static final int person_item_layout=0x7f030089;
    public static final int photo_preview=0x7f03008a;
    public static final int photo_send_layout=0x7f03008b;
    public static final int photo_view_layout=0x7f03008c;
    public static final int pop_list_item=0x7f03008d;
    public static final int popular_people_list_head=0x7f03008e;
    public static final int popular_people_list_item=0x7f03008f;
    public static final int popular_people_list_item_head=0x7f030090;
    public static final int popular_people_list_other_item=0x7f030091;
    public static final int popular_people_place_layout=0x7f030092;
    public static final int popwinow_fullscreen=0x7f030093;
    public static final int post_detail_fragment=0x7f030094;
    public static final int post_goal=0x7f030095;
    public static final int post_manage_item_layout=0x7f030096;
    public static final int post_view=0x7f030097;
    public static final int postdetail=0x7f030098;
    public static final int present_statu=0x7f030099;
    public static final int proexperience_item=0x7f03009a;
    public static final int pub_pos_basic=0x7f03009b;
    public static final int pub_pos_desc=0x7f03009c;
    public static final int pub_pos_ps=0x7f03009d;
    public static final int pub_pos_welfare=0x7f03009e;
    /**
     * All values stay below 0x80000000, so as signed Java ints they are positive; this one,
     * 0x7f03009f, is 2130903040 plus entry 159, which gives 2130903199 in decimal.
     */
    public static final int pull_to_refresh_head=0x7f03009f;
    public static final int real_total_score=0x7f0300a0;
    public static final int refresh_top_item=0x7f0300a1;
    public static final int refuse_activity=0x7f0300a2;
    public static final int register=0x7f0300a3;
    public static final int resume_comm_expandable_item=0x7f0300a4;
    public static final int resume_comm_expandable_three=0x7f0300a5;
    public static final int resume_comm_expandable_two=0x7f0300a6;
    public static final int resume_comm_list=0x7f0300a7;
    public static final int resume_comm_swipelist=0x7f0300a8;
    public static final int resume_current_state=0x7f0300a9;
    public static final int resume_education_item=0x7f0300aa;
    public static final int resume_item_layout=0x7f0300ab;
    public static final int resume_projectexp_item=0x7f0300ac;
    public static final int resume_workexp_item=0x7f0300ad;
    public static final int search_history_item=0x7f0300ae;
    public static final int search_localtion_list=0x7f0300af;
    public static final int search_post_list=0x7f0300b0;
    public static final int search_view=0x7f0300b1;
    public static final int select_gallery=0x7f0300b2;
    public static final int select_gallery_lst_item=0x7f0300b3;
    public static final int select_gallery_show=0x7f0300b4;
    public static final int select_local_item=0x7f0300b5;
    public static final int select_local_list=0x7f0300b6;
    public static final int send_post_layout=0x7f0300b7;
    public static final int settings_view=0x7f0300b8;
    public static final int settting_comm_activity=0x7f0300b9;
    public static final int share_pos=0x7f0300ba;
    public static final int share_post_layout=0x7f0300bb;
    public static final int splash=0x7f0300bc;
    public static final int top=0x7f0300bd;
    /**
     * The fields are plain ints, so the compiler cannot tell a layout ID from any other int;
     * passing one where a different resource type is expected still compiles, and only the type
     * byte 0x03 marks it as a layout.
     */
    public static final int umeng_common_download_notification=0x7f0300be;
    public static final int umeng_fb_atom=0x7f0300bf;
    public static final int umeng_fb_conversation=0x7f0300c0;
    public static final int umeng_fb_conversation_item=0x7f0300c1;
    public static final int umeng_fb_conversations=0x7f0300c2;
    public static final int umeng_fb_conversations_item=0x7f0300c3;
    public static final int umeng_fb_list_item=0x7f0300c4;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f0300c5;
    public static final int umeng_fb_send_feedback=0x7f0300c6;
    public static final int umeng_share_shareto=0x7f0300c7;
    public static final int umeng_share_topics=0x7f0300c8;
    public static final int umeng_share_update=0x7f0300c9;
    public static final int umeng_update_dialog=0x7f0300ca;
    public static final int user_center_view=0x7f0300cb;
    public static final int user_evaluate=0x7f0300cc;
    public static final int user_info=0x7f0300cd;
    public static final int user_list_item_candidate=0x7f0300ce;
    public static final int user_list_item_had=0x7f0300cf;
    public static final int user_list_item_wait=0x7f0300d0;
    public static final int welcomeviewpager=0x7f0300d1;
    public static final int who_see_detail=0x7f0300d2;
    public static final int who_see_list_item=0x7f0300d3;
    public static final int work_expect_layout=0x7f0300d4;
    public static final int workexperience_item=0x7f0300d5;
    public static final int zhiyou_block_detail_layout=0x7f0300d6;
    public static final int zhiyou_block_detail_list_head_item=0x7f0300d7;
    public static final int zhiyou_block_detail_list_head_item_new=0x7f0300d8;
    public static final int zhiyou_block_detail_list_other_item=0x7f0300d9;
    public static final int zhiyou_block_detail_list_set_top_item=0x7f0300da;
    public static final int zhiyou_block_detail_set_top_item_childxml=0x7f0300db;
    public static final int zhiyou_block_list_item=0x7f0300dc;
    public static final int zhiyou_block_question_detail=0x7f0300dd;
    public static final int zhiyou_block_questiondetail_right_menu=0x7f0300de;
    public static final int zhiyou_my_collect_layout=0x7f0300df;
    public static final int zhiyou_my_post_layout=0x7f0300e0;
    public static final int zhiyou_my_reply_layout=0x7f0300e1;
    public static final int zhiyou_right_menu=0x7f0300e2;
    /**
     * Last entry: index 0x00e3 is 227, so indices 0 through 227 give the 228 layout IDs, and the
     * next unused index in this sequence is 0x00e4, that is 0x7f0300e4, or 2130903268 in decimal.
     */
    public static final int zice_tag_dlg=0x7f0300e3;
}

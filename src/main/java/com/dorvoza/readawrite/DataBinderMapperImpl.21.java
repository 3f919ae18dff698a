package com.dorvoza.readawrite;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Maps data-binding layout tags and resource ids to binding lookups. A layout absent from these
 * tables has no entry to resolve here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by int layout id, so lookups avoid boxing. The 860 is only an initial capacity;
   * SparseIntArray grows past it as needed, so the table is not capped at 860 entries.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(860);

  /**
   * Holder class for the name-to-id table. Its static field is set up only when this class is
   * first initialized, not when the outer class loads.
   */
  private static class LayoutNameLookup {
    /**
     * The initial capacity of 867 is rounded up by HashMap to 1024 buckets. With the default 0.75
     * load factor, it resizes once more than 768 keys are present. Adding entries past that point
     * costs one rehash, not a failure.
     */
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(867);

    // Maps generated layout tags to their layout resource ids.
    private static void putRemainingLayoutIds() {
      // Each key is the layout folder, a slash, the layout file name and the suffix "_0". A lookup
      // must match this string exactly, including folder qualifier and suffix, or it finds
      // nothing. Each value is the layout resource id that the tag resolves to.
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_description_shortcut_0", 2131559060);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_end_chapter_0", 2131559061);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_message_left_0", 2131559062);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_message_right_0", 2131559063);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_message_typing_left_0", 2131559064);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_message_typing_right_0", 2131559065);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_new_top_article_in_category_0", 2131559066);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_share_description_0", 2131559067);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_share_message_left_0", 2131559068);
      layoutIdsByName.put("layout/recyclerview_item_chat_novel_share_message_right_0", 2131559069);
      layoutIdsByName.put("layout/recyclerview_item_chat_readbook_comment_0", 2131559070);
      layoutIdsByName.put("layout/recyclerview_item_chat_readbook_post_0", 2131559071);
      layoutIdsByName.put("layout/recyclerview_item_chat_readbook_reply_0", 2131559072);
      layoutIdsByName.put("layout/recyclerview_item_chat_readgram_comment_0", 2131559073);
      layoutIdsByName.put("layout/recyclerview_item_chat_readgram_post_0", 2131559074);
      layoutIdsByName.put("layout/recyclerview_item_chat_readgram_reply_0", 2131559075);
      layoutIdsByName.put("layout/recyclerview_item_chat_readgram_time_0", 2131559076);
      layoutIdsByName.put("layout/recyclerview_item_chat_readtwit_comment_0", 2131559077);
      layoutIdsByName.put("layout/recyclerview_item_chat_readtwit_post_0", 2131559078);
      layoutIdsByName.put("layout/recyclerview_item_chat_readtwit_reply_0", 2131559079);
      layoutIdsByName.put("layout/recyclerview_item_chat_setting_list_dialog_0", 2131559080);
      layoutIdsByName.put("layout/recyclerview_item_chat_view_date_0", 2131559081);
      layoutIdsByName.put("layout/recyclerview_item_chat_view_loading_0", 2131559082);
      layoutIdsByName.put("layout/recyclerview_item_chat_view_me_0", 2131559083);
      layoutIdsByName.put("layout/recyclerview_item_chat_view_you_0", 2131559084);
      layoutIdsByName.put("layout/recyclerview_item_child_category_0", 2131559085);
      layoutIdsByName.put("layout/recyclerview_item_child_category_lnw_0", 2131559086);
      layoutIdsByName.put("layout/recyclerview_item_choose_character_0", 2131559087);
      layoutIdsByName.put("layout/recyclerview_item_clear_notification_0", 2131559088);
      layoutIdsByName.put("layout/recyclerview_item_coin_faq_0", 2131559089);
      layoutIdsByName.put("layout/recyclerview_item_coin_product_0", 2131559090);
      layoutIdsByName.put("layout/recyclerview_item_comment_dialog_title_0", 2131559091);
      layoutIdsByName.put("layout/recyclerview_item_comment_in_paragraph_setting_0", 2131559092);
      layoutIdsByName.put("layout/recyclerview_item_comment_option_dialog_0", 2131559093);
      layoutIdsByName.put("layout/recyclerview_item_comment_reply_0", 2131559094);
      layoutIdsByName.put("layout/recyclerview_item_comment_sort_by_0", 2131559095);
      layoutIdsByName.put("layout/recyclerview_item_continue_reading_0", 2131559096);
      layoutIdsByName.put("layout/recyclerview_item_continue_reading_hint_dialog_0", 2131559097);
      layoutIdsByName.put("layout/recyclerview_item_continue_reading_one_item_0", 2131559098);
      layoutIdsByName.put("layout/recyclerview_item_continue_reading_webtoon_0", 2131559099);
      layoutIdsByName.put("layout/recyclerview_item_create_character_detail_0", 2131559100);
      layoutIdsByName.put("layout/recyclerview_item_create_character_detail_fix_width_0", 2131559101);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_at_character_select_0", 2131559102);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_character_select_0", 2131559103);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_character_select_with_message_0", 2131559104);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_choose_character_button_0", 2131559105);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_description_0", 2131559106);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_message_left_0", 2131559107);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_message_right_0", 2131559108);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_character_header_0", 2131559109);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_cover_0", 2131559110);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_manage_all_chapter_0", 2131559111);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_manage_chapter_0", 2131559112);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_manage_chapters_header_0", 2131559113);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_manage_chapters_header_lnw_0", 2131559114);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_novel_summary_tag_0", 2131559115);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_readbook_author_0", 2131559116);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_readgram_author_0", 2131559117);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_readtwit_author_0", 2131559118);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_social_add_comment_0", 2131559119);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_social_add_sub_comment_0", 2131559120);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_social_comment_0", 2131559121);
      layoutIdsByName.put("layout/recyclerview_item_create_chat_social_sub_comment_0", 2131559122);
      layoutIdsByName.put("layout/recyclerview_item_create_item_choose_image_0", 2131559123);
      layoutIdsByName.put("layout/recyclerview_item_create_item_description_0", 2131559124);
      layoutIdsByName.put("layout/recyclerview_item_create_item_privacy_0", 2131559125);
      layoutIdsByName.put("layout/recyclerview_item_create_my_list_save_button_0", 2131559126);
      layoutIdsByName.put("layout/recyclerview_item_create_novel_summary_manage_chapter_0", 2131559127);
      layoutIdsByName.put("layout/recyclerview_item_create_novel_summary_manage_chapter_lnw_0", 2131559128);
      layoutIdsByName.put("layout/recyclerview_item_create_your_name_0", 2131559129);
      layoutIdsByName.put("layout/recyclerview_item_curve_divider_0", 2131559130);
      layoutIdsByName.put("layout/recyclerview_item_date_header_0", 2131559131);
      layoutIdsByName.put("layout/recyclerview_item_disable_sticker_0", 2131559132);
      layoutIdsByName.put("layout/recyclerview_item_divider_0", 2131559133);
      layoutIdsByName.put("layout/recyclerview_item_divider_item_height_12_dp_0", 2131559134);
      layoutIdsByName.put("layout/recyclerview_item_donate_custom_price_0", 2131559135);
      layoutIdsByName.put("layout/recyclerview_item_donate_food_0", 2131559136);
      layoutIdsByName.put("layout/recyclerview_item_donate_order_detail_0", 2131559137);
      layoutIdsByName.put("layout/recyclerview_item_donate_order_detail_purchase_0", 2131559138);
      layoutIdsByName.put("layout/recyclerview_item_donate_via_code_0", 2131559139);
      layoutIdsByName.put("layout/recyclerview_item_edit_myfollow_0", 2131559140);
      layoutIdsByName.put("layout/recyclerview_item_edit_myfollow_menu_0", 2131559141);
      layoutIdsByName.put("layout/recyclerview_item_empty_my_novel_for_selected_specie_0", 2131559142);
      layoutIdsByName.put("layout/recyclerview_item_empty_my_novel_lnw_0", 2131559143);
      layoutIdsByName.put("layout/recyclerview_item_fan_tag_color_setting_0", 2131559144);
      layoutIdsByName.put("layout/recyclerview_item_fantag_item_0", 2131559145);
      layoutIdsByName.put("layout/recyclerview_item_feature_category_header_0", 2131559146);
      layoutIdsByName.put("layout/recyclerview_item_flow_layout_0", 2131559147);
      layoutIdsByName.put("layout/recyclerview_item_font_type_setting_0", 2131559148);
      layoutIdsByName.put("layout/recyclerview_item_four_list_a_write_0", 2131559149);
      layoutIdsByName.put("layout/recyclerview_item_group_chapter_0", 2131559150);
      layoutIdsByName.put("layout/recyclerview_item_hint_category_setting_0", 2131559151);
      layoutIdsByName.put("layout/recyclerview_item_hint_shortcut_description_0", 2131559152);
      layoutIdsByName.put("layout/recyclerview_item_home_fanfic_item_0", 2131559153);
      layoutIdsByName.put("layout/recyclerview_item_home_horizontal_with_title_header_0", 2131559154);
      layoutIdsByName.put("layout/recyclerview_item_horizontal_center_recyclerview_0", 2131559155);
      layoutIdsByName.put("layout/recyclerview_item_horizontal_recyclerview_0", 2131559156);
      layoutIdsByName.put("layout/recyclerview_item_image_0", 2131559157);
      layoutIdsByName.put("layout/recyclerview_item_image_folder_0", 2131559158);
      layoutIdsByName.put("layout/recyclerview_item_image_in_folder_0", 2131559159);
      layoutIdsByName.put("layout/recyclerview_item_image_ratio_0", 2131559160);
      layoutIdsByName.put("layout/recyclerview_item_info_yourname_0", 2131559161);
      layoutIdsByName.put("layout/recyclerview_item_intro_header_0", 2131559162);
      layoutIdsByName.put("layout/recyclerview_item_introduce_add_chat_novel_character_0", 2131559163);
      layoutIdsByName.put("layout/recyclerview_item_introduce_chat_novel_character_0", 2131559164);
      layoutIdsByName.put("layout/recyclerview_item_last_chapter_relate_article_0", 2131559165);
      layoutIdsByName.put("layout/recyclerview_item_list_a_write_0", 2131559166);
      layoutIdsByName.put("layout/recyclerview_item_list_a_write_loading_0", 2131559167);
      layoutIdsByName.put("layout/recyclerview_item_list_add_list_0", 2131559168);
      // One Integer is shared because two tags below resolve to the same layout id. Keeping them
      // on one variable stops the two values from drifting apart when the id changes.
      Integer integer = 2131559169;
      // The plain "layout/" tag and the "layout-sw600dp/" tag both return 2131559169. A binding
      // inflated from either folder variant therefore maps to the same id.
      layoutIdsByName.put("layout/recyclerview_item_list_cover_0", integer);
      // The folder qualifier is part of the key. Without this entry, the sw600dp variant of the
      // same layout would have no mapping even though the plain variant does.
      layoutIdsByName.put("layout-sw600dp/recyclerview_item_list_cover_0", integer);
      layoutIdsByName.put("layout/recyclerview_item_list_dialog_0", 2131559170);
      layoutIdsByName.put("layout/recyclerview_item_list_font_item_0", 2131559171);
      layoutIdsByName.put("layout/recyclerview_item_list_item_0", 2131559172);
      layoutIdsByName.put("layout/recyclerview_item_list_item_with_check_icon_0", 2131559173);
      layoutIdsByName.put("layout/recyclerview_item_load_and_tap_to_retry_menu_banner_0", 2131559174);
      layoutIdsByName.put("layout/recyclerview_item_loading_0", 2131559175);
      layoutIdsByName.put("layout/recyclerview_item_loading_new_0", 2131559176);
      layoutIdsByName.put("layout/recyclerview_item_location_pin_0", 2131559177);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_category_banner_0", 2131559178);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_genre_0", 2131559179);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_horizontal_with_title_header_0", 2131559180);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_main_article_0", 2131559181);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_setting_0", 2131559182);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_sub_article_0", 2131559183);
      layoutIdsByName.put("layout/recyclerview_item_lunar_home_tab_0", 2131559184);
      layoutIdsByName.put("layout/recyclerview_item_main_banner_0", 2131559185);
      layoutIdsByName.put("layout/recyclerview_item_manage_article_intro_0", 2131559186);
      layoutIdsByName.put("layout/recyclerview_item_manage_article_intro_lnw_0", 2131559187);
      layoutIdsByName.put("layout/recyclerview_item_manage_author_0", 2131559188);
      layoutIdsByName.put("layout/recyclerview_item_manage_category_header_0", 2131559189);
      layoutIdsByName.put("layout/recyclerview_item_manage_chapter_header_status_lnw_0", 2131559190);
      layoutIdsByName.put("layout/recyclerview_item_manage_character_single_chapter_0", 2131559191);
      layoutIdsByName.put("layout/recyclerview_item_manage_colab_member_header_0", 2131559192);
      layoutIdsByName.put("layout/recyclerview_item_manage_colab_member_item_0", 2131559193);
      layoutIdsByName.put("layout/recyclerview_item_manage_colab_member_title_item_0", 2131559194);
      layoutIdsByName.put("layout/recyclerview_item_manage_content_single_chapter_0", 2131559195);
      layoutIdsByName.put("layout/recyclerview_item_manage_content_single_chapter_lnw_0", 2131559196);
      layoutIdsByName.put("layout/recyclerview_item_manage_feature_category_group_0", 2131559197);
      layoutIdsByName.put("layout/recyclerview_item_manage_feature_category_new_0", 2131559198);
      layoutIdsByName.put("layout/recyclerview_item_manage_feature_category_new_color_mode_0", 2131559199);
      layoutIdsByName.put("layout/recyclerview_item_manage_intro_and_character_character_header_lnw_0", 2131559200);
      layoutIdsByName.put("layout/recyclerview_item_manage_intro_and_character_character_item_0", 2131559201);
      layoutIdsByName.put("layout/recyclerview_item_manage_intro_and_character_intro_content_0", 2131559202);
      layoutIdsByName.put("layout/recyclerview_item_manage_intro_and_character_intro_header_lnw_0", 2131559203);
      layoutIdsByName.put("layout/recyclerview_item_manage_my_list_0", 2131559204);
      layoutIdsByName.put("layout/recyclerview_item_manage_pin_empty_item_0", 2131559205);
      layoutIdsByName.put("layout/recyclerview_item_manage_shortcut_description_0", 2131559206);
      layoutIdsByName.put("layout/recyclerview_item_manage_single_chapter_ending_status_0", 2131559207);
      layoutIdsByName.put("layout/recyclerview_item_menu_banner_0", 2131559208);
      layoutIdsByName.put("layout/recyclerview_item_more_menu_popup_dialog_0", 2131559209);
      layoutIdsByName.put("layout/recyclerview_item_more_reactions_0", 2131559210);
      layoutIdsByName.put("layout/recyclerview_item_my_author_0", 2131559211);
      layoutIdsByName.put("layout/recyclerview_item_my_history_item_0", 2131559212);
      layoutIdsByName.put("layout/recyclerview_item_my_history_item_lnw_0", 2131559213);
      layoutIdsByName.put("layout/recyclerview_item_my_list_article_add_to_list_0", 2131559214);
      layoutIdsByName.put("layout/recyclerview_item_my_novel_banner_0", 2131559215);
      layoutIdsByName.put("layout/recyclerview_item_my_novel_list_0", 2131559216);
      layoutIdsByName.put("layout/recyclerview_item_my_novel_list_grid_view_0", 2131559217);
      layoutIdsByName.put("layout/recyclerview_item_my_novel_list_lnw_0", 2131559218);
      layoutIdsByName.put("layout/recyclerview_item_my_purchased_article_0", 2131559219);
      layoutIdsByName.put("layout/recyclerview_item_my_purchased_chapter_0", 2131559220);
      layoutIdsByName.put("layout/recyclerview_item_my_reading_list_a_write_0", 2131559221);
      layoutIdsByName.put("layout/recyclerview_item_my_reading_my_shelf_list_a_write_0", 2131559222);
      layoutIdsByName.put("layout/recyclerview_item_myfollow_article_0", 2131559223);
      layoutIdsByName.put("layout/recyclerview_item_myfollow_edit_follow_0", 2131559224);
      layoutIdsByName.put("layout/recyclerview_item_myfollow_menu_0", 2131559225);
      layoutIdsByName.put("layout/recyclerview_item_myhistory_manage_item_lnw_0", 2131559226);
      layoutIdsByName.put("layout/recyclerview_item_selsanor_article_0", 2131559227);
      layoutIdsByName.put("layout/recyclerview_item_selsanor_article_grid_0", 2131559228);
      layoutIdsByName.put("layout/recyclerview_item_selsanor_article_lnw_0", 2131559229);
      layoutIdsByName.put("layout/recyclerview_item_selsanor_menu_0", 2131559230);
      layoutIdsByName.put("layout/recyclerview_item_selsanor_menu_lnw_0", 2131559231);
      layoutIdsByName.put("layout/recyclerview_item_new_article_0", 2131559232);
      layoutIdsByName.put("layout/recyclerview_item_new_article_lnw_0", 2131559233);
      layoutIdsByName.put("layout/recyclerview_item_new_continue_reading_0", 2131559234);
      layoutIdsByName.put("layout/recyclerview_item_new_continue_reading_webtoon_0", 2131559235);
      layoutIdsByName.put("layout/recyclerview_item_new_list_popup_dialog_choice_0", 2131559236);
      layoutIdsByName.put("layout/recyclerview_item_new_list_popup_dialog_switch_0", 2131559237);
      layoutIdsByName.put("layout/recyclerview_item_new_my_reading_list_a_write_0", 2131559238);
      layoutIdsByName.put("layout/recyclerview_item_new_you_may_also_like_0", 2131559239);
      layoutIdsByName.put("layout/recyclerview_item_newsfeed_0", 2131559240);
      layoutIdsByName.put("layout/recyclerview_item_newsfeed_popup_0", 2131559241);
      layoutIdsByName.put("layout/recyclerview_item_no_search_result_0", 2131559242);
      layoutIdsByName.put("layout/recyclerview_item_notification_0", 2131559243);
      layoutIdsByName.put("layout/recyclerview_item_notification_lnw_0", 2131559244);
      layoutIdsByName.put("layout/recyclerview_item_notification_setting_header_0", 2131559245);
      layoutIdsByName.put("layout/recyclerview_item_notification_type_read_all_0", 2131559246);
      layoutIdsByName.put("layout/recyclerview_item_notification_type_settings_0", 2131559247);
      layoutIdsByName.put("layout/recyclerview_item_old_category_detail_0", 2131559248);
      layoutIdsByName.put("layout/recyclerview_item_old_manage_feature_category_0", 2131559249);
      layoutIdsByName.put("layout/recyclerview_item_one_bookmark_article_0", 2131559250);
      layoutIdsByName.put("layout/recyclerview_item_one_myfollow_article_0", 2131559251);
      layoutIdsByName.put("layout/recyclerview_item_one_selsanor_article_0", 2131559252);
      layoutIdsByName.put("layout/recyclerview_item_one_top_articles_in_category_0", 2131559253);
      layoutIdsByName.put("layout/recyclerview_item_order_history_0", 2131559254);
      layoutIdsByName.put("layout/recyclerview_item_paragraph_info_header_0", 2131559255);
      layoutIdsByName.put("layout/recyclerview_item_parent_category_0", 2131559256);
      layoutIdsByName.put("layout/recyclerview_item_pick_image_0", 2131559257);
      layoutIdsByName.put("layout/recyclerview_item_popup_author_0", 2131559258);
      layoutIdsByName.put("layout/recyclerview_item_popup_author_new_0", 2131559259);
      layoutIdsByName.put("layout/recyclerview_item_popup_my_novel_0", 2131559260);
      layoutIdsByName.put("layout/recyclerview_item_pre_order_0", 2131559261);
      layoutIdsByName.put("layout/recyclerview_item_profile_card_0", 2131559262);
      layoutIdsByName.put("layout/recyclerview_item_purchase_0", 2131559263);
      layoutIdsByName.put("layout/recyclerview_item_purchase_history_0", 2131559264);
      layoutIdsByName.put("layout/recyclerview_item_rating_content_icon_0", 2131559265);
      layoutIdsByName.put("layout/recyclerview_item_rating_only_comment_0", 2131559266);
      layoutIdsByName.put("layout/recyclerview_item_rating_only_comment_2_0", 2131559267);
      layoutIdsByName.put("layout/recyclerview_item_reader_cartoon_manga_0", 2131559268);
      layoutIdsByName.put("layout/recyclerview_item_reader_cartoon_manga_double_page_0", 2131559269);
      layoutIdsByName.put("layout/recyclerview_item_reader_cartoon_manga_double_page_rtl_0", 2131559270);
      layoutIdsByName.put("layout/recyclerview_item_reader_cartoon_new_0", 2131559271);
      layoutIdsByName.put("layout/recyclerview_item_reader_cartoon_placeholder_0", 2131559272);
      layoutIdsByName.put("layout/recyclerview_item_result_search_filter_0", 2131559273);
      layoutIdsByName.put("layout/recyclerview_item_result_search_filter_lnw_0", 2131559274);
      layoutIdsByName.put("layout/recyclerview_item_result_search_header_0", 2131559275);
      layoutIdsByName.put("layout/recyclerview_item_retry_0", 2131559276);
      layoutIdsByName.put("layout/recyclerview_item_scroll_down_to_next_chapter_0", 2131559277);
      layoutIdsByName.put("layout/recyclerview_item_search_by_page_type_item_0", 2131559278);
      layoutIdsByName.put("layout/recyclerview_item_search_by_tag_0", 2131559279);
      layoutIdsByName.put("layout/recyclerview_item_search_by_tag_group_0", 2131559280);
      layoutIdsByName.put("layout/recyclerview_item_search_gif_result_0", 2131559281);
      layoutIdsByName.put("layout/recyclerview_item_search_input_0", 2131559282);
      layoutIdsByName.put("layout/recyclerview_item_search_webtoon_0", 2131559283);
      layoutIdsByName.put("layout/recyclerview_item_select_accept_consent_item_0", 2131559284);
      layoutIdsByName.put("layout/recyclerview_item_select_all_0", 2131559285);
      layoutIdsByName.put("layout/recyclerview_item_select_color_item_0", 2131559286);
      layoutIdsByName.put("layout/recyclerview_item_select_sub_category_0", 2131559287);
      layoutIdsByName.put("layout/recyclerview_item_selected_block_tag_item_0", 2131559288);
      layoutIdsByName.put("layout/recyclerview_item_selector_list_0", 2131559289);
      layoutIdsByName.put("layout/recyclerview_item_setting_category_adapteritem_0", 2131559290);
      layoutIdsByName.put("layout/recyclerview_item_setting_notification_0", 2131559291);
      layoutIdsByName.put("layout/recyclerview_item_setting_notification_push_0", 2131559292);
      layoutIdsByName.put("layout/recyclerview_item_setting_privacy_0", 2131559293);
      layoutIdsByName.put("layout/recyclerview_item_show_all_chapter_0", 2131559294);
      layoutIdsByName.put("layout/recyclerview_item_six_you_may_also_like_0", 2131559295);
      layoutIdsByName.put("layout/recyclerview_item_social_0", 2131559296);
      layoutIdsByName.put("layout/recyclerview_item_social_choose_image_character_0", 2131559297);
      layoutIdsByName.put("layout/recyclerview_item_sort_character_0", 2131559298);
      // Shared value for the default and "layout-w600dp/" variants of the same layout. Both keys
      // must change together if the id changes.
      Integer integer1 = 2131559299;
      layoutIdsByName.put("layout-w600dp/recyclerview_item_special_donate_0", integer1);
      layoutIdsByName.put("layout/recyclerview_item_special_donate_0", integer1);
      layoutIdsByName.put("layout/recyclerview_item_special_donate_item_0", 2131559300);
      layoutIdsByName.put("layout/recyclerview_item_species_menu_0", 2131559301);
      layoutIdsByName.put("layout/recyclerview_item_sticker_0", 2131559302);
      layoutIdsByName.put("layout/recyclerview_item_store_filter_button_by_type_0", 2131559303);
      layoutIdsByName.put("layout/recyclerview_item_store_filter_sub_category_0", 2131559304);
      layoutIdsByName.put("layout/recyclerview_item_store_home_popular_categories_state_0", 2131559305);
      layoutIdsByName.put("layout/recyclerview_item_sub_category_0", 2131559306);
      layoutIdsByName.put("layout/recyclerview_item_sub_category_description_0", 2131559307);
      layoutIdsByName.put("layout/recyclerview_item_suggest_tag_0", 2131559308);
      layoutIdsByName.put("layout/recyclerview_item_switch_item_0", 2131559309);
      layoutIdsByName.put("layout/recyclerview_item_tag_icon_0", 2131559310);
      layoutIdsByName.put("layout/recyclerview_item_talk_content_0", 2131559311);
      layoutIdsByName.put("layout/recyclerview_item_text_0", 2131559312);
      layoutIdsByName.put("layout/recyclerview_item_text_link_0", 2131559313);
      layoutIdsByName.put("layout/recyclerview_item_three_you_may_also_like_0", 2131559314);
      layoutIdsByName.put("layout/recyclerview_item_title_header_webtoon_0", 2131559315);
      layoutIdsByName.put("layout/recyclerview_item_toc_0", 2131559316);
      layoutIdsByName.put("layout/recyclerview_item_toc_header_0", 2131559317);
      // Shared value for the default and "layout-sw600dp-land/" variants. A device using that
      // qualified folder produces the longer tag, which needs its own key mapping to the same id.
      Integer integer2 = 2131559318;
      // The qualifier "sw600dp-land" is one literal key string, not a combination of separate
      // keys. A tag from "layout-sw600dp/" alone would not match this entry.
      layoutIdsByName.put("layout-sw600dp-land/recyclerview_item_top_article_in_category_0", integer2);
      layoutIdsByName.put("layout/recyclerview_item_top_article_in_category_0", integer2);
      layoutIdsByName.put("layout/recyclerview_item_top_articles_in_categories_header_0", 2131559319);
      layoutIdsByName.put("layout/recyclerview_item_top_articles_in_category_0", 2131559320);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_category_group_0", 2131559321);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_fan_fic_group_0", 2131559322);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_footer_0", 2131559323);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_item_category_group_page_0", 2131559324);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_item_category_page_0", 2131559325);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_item_fan_fic_page_0", 2131559326);
      layoutIdsByName.put("layout/recyclerview_item_top_chart_item_home_page_0", 2131559327);
      layoutIdsByName.put("layout/recyclerview_item_trophy_0", 2131559328);
      layoutIdsByName.put("layout/recyclerview_item_trophy_child_unlock_item_0", 2131559329);
      layoutIdsByName.put("layout/recyclerview_item_trophy_detail_child_item_0", 2131559330);
      layoutIdsByName.put("layout/recyclerview_item_trophy_detail_top_item_0", 2131559331);
      layoutIdsByName.put("layout/recyclerview_item_two_author_0", 2131559332);
      layoutIdsByName.put("layout/recyclerview_item_two_bookmark_article_0", 2131559333);
      layoutIdsByName.put("layout/recyclerview_item_two_list_a_write_0", 2131559334);
      layoutIdsByName.put("layout/recyclerview_item_two_myfollow_article_0", 2131559335);
      layoutIdsByName.put("layout/recyclerview_item_two_selsanor_article_0", 2131559336);
      layoutIdsByName.put("layout/recyclerview_item_two_pre_order_0", 2131559337);
      layoutIdsByName.put("layout/recyclerview_item_two_top_articles_in_category_0", 2131559338);
      layoutIdsByName.put("layout/recyclerview_item_upload_cartoon_image_0", 2131559339);
      layoutIdsByName.put("layout/recyclerview_item_webtoon_chapter_0", 2131559340);
      layoutIdsByName.put("layout/recyclerview_item_with_title_header_webtoon_0", 2131559341);
      layoutIdsByName.put("layout/recyclerview_item_write_comment_button_0", 2131559342);
      layoutIdsByName.put("layout/recyclerview_item_write_comment_sticker_0", 2131559343);
      layoutIdsByName.put("layout/recyclerview_item_you_may_also_like_0", 2131559344);
      layoutIdsByName.put("layout/recyclerview_item_your_name_content_0", 2131559345);
      layoutIdsByName.put("layout/recyclerview_item_your_name_with_edit_0", 2131559346);
      layoutIdsByName.put("layout/recyclerview_item_your_names_new_0", 2131559347);
      layoutIdsByName.put("layout/recyclerview_item_youtube_search_0", 2131559348);
      // The run of "recyclerview_item_" names ends here, but keys carry no prefix rule. Any layout
      // name is accepted as long as it matches its tag exactly.
      layoutIdsByName.put("layout/recyclerview_load_recent_comment_0", 2131559349);
      layoutIdsByName.put("layout/recyclerview_loading_indicator_0", 2131559350);
      layoutIdsByName.put("layout/recyclerview_new_loading_adapter_item_0", 2131559351);
      layoutIdsByName.put("layout/recyclerview_picked_comment_header_0", 2131559352);
      layoutIdsByName.put("layout/recyclerview_reader_item_chapter_0", 2131559353);
      layoutIdsByName.put("layout/recyclerview_reader_item_chapter_lnw_0", 2131559354);
      layoutIdsByName.put("layout/recyclerview_reader_item_chat_novel_chapter_0", 2131559355);
      layoutIdsByName.put("layout/recyclerview_reading_loading_item_0", 2131559356);
      layoutIdsByName.put("layout/recyclerview_reading_tap_to_retry_item_0", 2131559357);
      layoutIdsByName.put("layout/recyclerview_relate_sticker_0", 2131559358);
      layoutIdsByName.put("layout/recyclerview_related_article_0", 2131559359);
      layoutIdsByName.put("layout/recyclerview_tap_to_retry_adapter_item_0", 2131559360);
      layoutIdsByName.put("layout/recyclerview_title_text_view_item_0", 2131559361);
      layoutIdsByName.put("layout/recyclerview_toc_next_page_0", 2131559362);
      layoutIdsByName.put("layout/recyclerview_two_selling_book_0", 2131559363);
      layoutIdsByName.put("layout/recycleview_item_donor_chart_0", 2131559364);
      layoutIdsByName.put("layout/recycleview_item_header_0", 2131559365);
      layoutIdsByName.put("layout/recycleview_item_notification_header_bar_0", 2131559366);
      layoutIdsByName.put("layout/recycleview_reader_view_contents_0", 2131559367);
      layoutIdsByName.put("layout/recycleview_two_cell_donate_chart_0", 2131559368);
      layoutIdsByName.put("layout/recylcerview_item_location_map_0", 2131559369);
      // Value 2131559370 is followed by 2131559372 on the next line, so 2131559371 has no tag in
      // this method. An id not listed here has no name entry, and a gap like this needs no filler
      // entry.
      layoutIdsByName.put("layout/register_layout_0", 2131559370);
      layoutIdsByName.put("layout/replace_your_name_dialog_0", 2131559372);
      layoutIdsByName.put("layout/require_consent_layout_0", 2131559373);
      layoutIdsByName.put("layout/require_login_layout_0", 2131559374);
      layoutIdsByName.put("layout/search_bar_0", 2131559375);
      layoutIdsByName.put("layout/search_bar_lnw_0", 2131559376);
      layoutIdsByName.put("layout/search_box_with_back_button_0", 2131559377);
      // The values jump from 2131559377 to 2131559379, so 2131559378 is skipped. The same applies
      // here: only listed ids are reachable by name.
      layoutIdsByName.put("layout/search_no_result_layout_0", 2131559379);
      layoutIdsByName.put("layout/search_tag_0", 2131559380);
      layoutIdsByName.put("layout/search_tag_bar_0", 2131559381);
      layoutIdsByName.put("layout/search_tag_bar_lnw_0", 2131559382);
      layoutIdsByName.put("layout/search_tag_item_suggest_layout_0", 2131559383);
      layoutIdsByName.put("layout/select_create_chat_novel_dialog_0", 2131559384);
      layoutIdsByName.put("layout/select_create_novel_chapter_type_dialog_0", 2131559385);
      layoutIdsByName.put("layout/select_create_novel_dialog_0", 2131559386);
      // Values 2131559387 through 2131559389 are skipped between this line and the previous one.
      // Skips do not shift the ids of later entries; each value stands on its own.
      layoutIdsByName.put("layout/server_error_layout_0", 2131559390);
      layoutIdsByName.put("layout/setting_item_0", 2131559391);
      layoutIdsByName.put("layout/simple_slider_view_0", 2131559393);
      layoutIdsByName.put("layout/spinner_item_comment_menu_0", 2131559396);
      layoutIdsByName.put("layout/spinner_item_font_option_0", 2131559397);
      layoutIdsByName.put("layout/spinner_item_normal_menu_0", 2131559398);
      layoutIdsByName.put("layout/spinner_item_report_type_0", 2131559400);
      layoutIdsByName.put("layout/spinner_item_sort_option_0", 2131559401);
      layoutIdsByName.put("layout/spinner_item_text_option_0", 2131559402);
      layoutIdsByName.put("layout/sticky_list_popup_dialog_view_0", 2131559404);
      layoutIdsByName.put("layout/store_category_setting_tag_dialog_0", 2131559405);
      layoutIdsByName.put("layout/suggestion_search_item_0", 2131559406);
      layoutIdsByName.put("layout/tablayout_edit_my_follow_0", 2131559409);
      layoutIdsByName.put("layout/tag_header_0", 2131559410);
      layoutIdsByName.put("layout/tag_item_view_0", 2131559411);
      layoutIdsByName.put("layout/tag_item_view_lnw_0", 2131559412);
      layoutIdsByName.put("layout/tag_item_view_vertical_0", 2131559413);
      layoutIdsByName.put("layout/tap_to_retry_0", 2131559414);
      layoutIdsByName.put("layout/tap_to_retry_connection_0", 2131559415);
      // Values jump from 2131559415 to 2131559433, so the eighteen ids 2131559416 through
      // 2131559432 have no tag here. The table lists only the layouts it maps, not a contiguous
      // range of ids.
      layoutIdsByName.put("layout/text_with_coin_button_0", 2131559433);
      layoutIdsByName.put("layout/textview_append_imageview_layout_0", 2131559434);
      layoutIdsByName.put("layout/toast_center_0", 2131559435);
      layoutIdsByName.put("layout/toc_dialog_0", 2131559436);
      layoutIdsByName.put("layout/top_article_in_category_group_radius_item_0", 2131559437);
      layoutIdsByName.put("layout/top_reader_menu_bar_0", 2131559439);
      layoutIdsByName.put("layout/user_detail_connect_social_item_0", 2131559447);
      layoutIdsByName.put("layout/user_detail_section_title_0", 2131559449);
      layoutIdsByName.put("layout/user_detail_single_line_item_0", 2131559450);
      layoutIdsByName.put("layout/user_detail_two_line_edittext_item_0", 2131559451);
      layoutIdsByName.put("layout/user_detail_two_line_edittext_with_error_item_0", 2131559452);
      layoutIdsByName.put("layout/user_detail_two_line_edittext_with_max_length_item_0", 2131559453);
      layoutIdsByName.put("layout/user_detail_two_line_item_0", 2131559454);
      layoutIdsByName.put("layout/viewpager_item_chat_character_0", 2131559455);
      layoutIdsByName.put("layout/viewpager_item_follow_list_0", 2131559456);
      layoutIdsByName.put("layout/viewpager_item_recyclerview_0", 2131559457);
      layoutIdsByName.put("layout/viewpager_item_remove_picked_comment_0", 2131559458);
      layoutIdsByName.put("layout/widget_raw_button_0", 2131559460);
      layoutIdsByName.put("layout/widget_raw_buy_button_0", 2131559461);
      // Last entry of the method. A new layout tag added after this line works like any other,
      // since position in the method does not affect lookup.
      layoutIdsByName.put("layout/zoom_activity_0", 2131559466);
    }
  }
}

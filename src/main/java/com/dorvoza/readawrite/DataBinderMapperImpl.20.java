package com.dorvoza.readawrite;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Resolves data-binding layout tags to layout resource ids. A tag is the layout folder name, a
 * slash, the layout file name and a "_0" suffix, and it must match a key here exactly.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The 860 is only an initial capacity for SparseIntArray, which grows when more keys are added,
   * so going past it is not an error. SparseIntArray keeps int keys and values unboxed, and get on
   * an absent key returns 0 unless a default is passed. That 0 cannot be confused with a real id
   * such as 2131558428.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(860);

  /**
   * Holds the tag-to-id table apart from the outer class's static fields. The table is reached
   * only through TAG_TO_ID and filled by fillTags.
   */
  private static class LayoutTagLookup {

    /**
     * The capacity is larger than the 860 used for LAYOUT_IDS because one layout can appear under
     * several tags. For example, lunarwrite_header_background_0 is keyed under three folders but
     * maps to one id. With the default load factor of 0.75, a capacity of 867 gives a table of
     * 1024 buckets. That table resizes only after 768 entries.
     */
    static final HashMap<String, Integer> TAG_TO_ID = new HashMap<>(867);

    /** Registers the layout tags of this range with their layout resource ids. */
    private static void fillTags() {
      // Fills the table by local alias. Each put assumes its tag string is not already present,
      // because HashMap.put silently replaces an earlier value for the same key. A duplicated tag
      // would keep only the id written last. All puts must finish before the table is read from
      // another thread, since HashMap gives no guarantee to a reader while a writer is still
      // adding entries.
      HashMap<String, Integer> keys = LayoutTagLookup.TAG_TO_ID;
      // Entries run in alphabetical order of the layout name, and the ids rise with them. The
      // order has no effect on lookups, but it makes a missing or doubled tag easier to spot when
      // adding a layout.
      keys.put("layout/activity_app_lock_0", 2131558428);
      keys.put("layout/activity_create_novel_0", 2131558429);
      keys.put("layout/activity_main_new_0", 2131558431);
      keys.put("layout/activity_manage_shortcut_description_0", 2131558432);
      keys.put("layout/activity_my_novel_frame_0", 2131558433);
      keys.put("layout/activity_private_message_0", 2131558434);
      keys.put("layout/activity_publisher_page_0", 2131558435);
      keys.put("layout/activity_search_new_0", 2131558436);
      keys.put("layout/activity_simple_frame_0", 2131558437);
      keys.put("layout/activity_simple_frame_no_elevation_0", 2131558438);
      keys.put("layout/activity_simple_frame_no_margin_0", 2131558439);
      keys.put("layout/activity_simple_frame_no_toolbar_0", 2131558440);
      keys.put("layout/add_new_novel_button_0", 2131558441);
      keys.put("layout/add_new_novel_button_lnw_0", 2131558442);
      keys.put("layout/all_top_fantag_dialog_0", 2131558443);
      keys.put("layout/article_detail_chat_cover_tag_0", 2131558444);
      keys.put("layout/article_detail_chat_cover_tag_lnw_0", 2131558445);
      keys.put("layout/article_detail_item_ebook_0", 2131558446);
      keys.put("layout/article_detail_item_paper_book_0", 2131558447);
      keys.put("layout/article_detail_lunar_write_tag_0", 2131558448);
      keys.put("layout/article_item_grid_0", 2131558449);
      keys.put("layout/article_item_grid_webtoon_0", 2131558450);
      keys.put("layout/article_item_info_0", 2131558451);
      keys.put("layout/article_item_info_lnw_0", 2131558452);
      keys.put("layout/article_item_info_merge_0", 2131558453);
      keys.put("layout/article_secondary_text_size_primary_color_0", 2131558454);
      keys.put("layout/article_secondary_text_view_0", 2131558455);
      keys.put("layout/author_info_view_0", 2131558456);
      keys.put("layout/author_trophy_sticky_item_layout_0", 2131558457);
      // The ids are not consecutive. For example, banner_0 gets 2131558459 right after 2131558457,
      // and coming_soon_layout_0 jumps from 2131558514 to 2131558520. So an id can never be worked
      // out from a neighbour's id or from an entry's position. Each one has to be written out.
      keys.put("layout/banner_0", 2131558459);
      keys.put("layout/base_overlay_guide_layout_0", 2131558460);
      keys.put("layout/base_recyclerview_0", 2131558461);
      keys.put("layout/base_sticky_header_layout_0", 2131558462);
      keys.put("layout/base_sticky_item_layout_0", 2131558463);
      keys.put("layout/block_publisher_article_item_0", 2131558464);
      keys.put("layout/bottom_reader_menu_bar_0", 2131558465);
      keys.put("layout/bottomnavigationbar_0", 2131558466);
      keys.put("layout/bottomnavigationbar_lnw_0", 2131558467);
      keys.put("layout/bottomnavigationbar_webtoon_0", 2131558468);
      keys.put("layout/category_article_tag_0", 2131558471);
      keys.put("layout/category_search_tag_item_0", 2131558472);
      keys.put("layout/chapter_price_option_0", 2131558473);
      // Layouts with qualified variants share one resource id
      Integer chapterReaderSettingId = 2131558474;
      // The plain "layout/" key is the one used for the default folder. It points to the same
      // shared id as the sw600dp variant below, so both resolve to 2131558474.
      keys.put("layout/chapter_reader_setting_base_fragment_0", chapterReaderSettingId);
      // The sw600dp tag is a separate key and needs its own entry. A tag carrying the
      // "layout-sw600dp/" prefix will not match the plain "layout/" key, even though both resolve
      // to the same id. Removing either put breaks lookups for that folder only.
      keys.put("layout-sw600dp/chapter_reader_setting_base_fragment_0", chapterReaderSettingId);
      keys.put("layout/chapter_reader_setting_dialog_0", 2131558475);
      keys.put("layout/chat_novel_create_description_content_0", 2131558477);
      keys.put("layout/chat_novel_create_description_layout_0", 2131558478);
      keys.put("layout/chat_novel_create_message_content_0", 2131558479);
      keys.put("layout/chat_novel_description_content_0", 2131558480);
      keys.put("layout/chat_novel_description_content_image_0", 2131558481);
      keys.put("layout/chat_novel_description_content_message_0", 2131558482);
      keys.put("layout/chat_novel_message_character_image_0", 2131558483);
      keys.put("layout/chat_novel_message_character_name_0", 2131558484);
      keys.put("layout/chat_novel_message_content_0", 2131558485);
      keys.put("layout/chat_novel_message_content_call_0", 2131558486);
      keys.put("layout/chat_novel_message_content_gif_0", 2131558487);
      keys.put("layout/chat_novel_message_content_image_0", 2131558488);
      keys.put("layout/chat_novel_message_content_location_0", 2131558489);
      keys.put("layout/chat_novel_message_content_social_0", 2131558490);
      keys.put("layout/chat_novel_message_content_social_readbook_0", 2131558491);
      keys.put("layout/chat_novel_message_content_social_readbook_no_image_0", 2131558492);
      keys.put("layout/chat_novel_message_content_social_readbook_with_image_0", 2131558493);
      keys.put("layout/chat_novel_message_content_social_readgram_0", 2131558494);
      keys.put("layout/chat_novel_message_content_social_readtwit_0", 2131558495);
      keys.put("layout/chat_novel_message_content_social_readtwit_no_image_0", 2131558496);
      keys.put("layout/chat_novel_message_content_social_readtwit_with_image_0", 2131558497);
      keys.put("layout/chat_novel_message_content_sticker_0", 2131558498);
      keys.put("layout/chat_novel_message_content_text_0", 2131558499);
      keys.put("layout/chat_novel_message_content_unsupported_0", 2131558500);
      keys.put("layout/chat_novel_message_content_voice_0", 2131558501);
      keys.put("layout/chat_novel_message_content_youtube_0", 2131558502);
      keys.put("layout/chat_novel_message_non_response_call_0", 2131558503);
      keys.put("layout/chat_novel_message_normal_call_0", 2131558504);
      keys.put("layout/chat_novel_message_reject_call_0", 2131558505);
      keys.put("layout/chat_novel_reader_description_content_0", 2131558506);
      keys.put("layout/chat_novel_reader_message_content_0", 2131558507);
      keys.put("layout/chat_novel_share_description_0", 2131558508);
      keys.put("layout/chat_novel_share_message_0", 2131558509);
      keys.put("layout/chat_novel_social_toolbar_0", 2131558510);
      keys.put("layout/chat_novel_switch_button_0", 2131558511);
      keys.put("layout/chat_view_message_0", 2131558512);
      keys.put("layout/chat_view_sticker_0", 2131558513);
      keys.put("layout/clear_suggest_history_item_0", 2131558514);
      keys.put("layout/coming_soon_layout_0", 2131558520);
      keys.put("layout/comment_0", 2131558521);
      keys.put("layout/comment_deleted_0", 2131558522);
      keys.put("layout/comment_empty_full_layout_0", 2131558523);
      keys.put("layout/comment_empty_layout_0", 2131558524);
      keys.put("layout/comment_header_sort_button_0", 2131558525);
      keys.put("layout/comment_hidden_0", 2131558526);
      keys.put("layout/comment_home_rating_only_0", 2131558527);
      keys.put("layout/comment_more_menu_0", 2131558528);
      keys.put("layout/comment_page_dialog_0", 2131558529);
      keys.put("layout/comment_paragraph_dialog_view_0", 2131558530);
      keys.put("layout/comment_reply_box_0", 2131558531);
      keys.put("layout/comment_reply_icon_0", 2131558532);
      keys.put("layout/comment_text_0", 2131558533);
      keys.put("layout/comment_user_badge_0", 2131558534);
      keys.put("layout/comment_view_reply_new_0", 2131558535);
      keys.put("layout/confirm_button_layout_0", 2131558536);
      keys.put("layout/create_article_summary_chapter_empty_view_0", 2131558537);
      keys.put("layout/create_article_summary_character_list_item_view_0", 2131558538);
      keys.put("layout/create_chat_assign_tag_0", 2131558539);
      keys.put("layout/create_chat_novel_edit_input_type_label_0", 2131558540);
      keys.put("layout/create_chat_novel_select_category_0", 2131558542);
      keys.put("layout/delete_button_layout_0", 2131558544);
      keys.put("layout/dialog_accept_consent_0", 2131558560);
      keys.put("layout/dialog_acknowledge_0", 2131558561);
      keys.put("layout/dialog_action_success_0", 2131558562);
      keys.put("layout/dialog_bottom_sheet_publish_chapter_0", 2131558563);
      keys.put("layout/dialog_bottom_sheet_simple_0", 2131558564);
      keys.put("layout/dialog_buy_all_chapter_0", 2131558565);
      keys.put("layout/dialog_chapter_price_0", 2131558566);
      keys.put("layout/dialog_chapter_price_schedule_inactive_layout_0", 2131558567);
      keys.put("layout/dialog_chat_novel_call_time_selection_0", 2131558568);
      keys.put("layout/dialog_chat_novel_character_description_0", 2131558569);
      keys.put("layout/dialog_chat_novel_create_character_0", 2131558570);
      keys.put("layout/dialog_chat_novel_create_description_shortcut_0", 2131558571);
      keys.put("layout/dialog_chat_novel_description_0", 2131558572);
      keys.put("layout/dialog_chat_novel_share_message_0", 2131558573);
      keys.put("layout/dialog_chat_speed_choice_0", 2131558574);
      keys.put("layout/dialog_confirm_0", 2131558575);
      keys.put("layout/dialog_confirm_2_0", 2131558576);
      keys.put("layout/dialog_confirm_clear_notification_0", 2131558578);
      keys.put("layout/dialog_confirm_edit_profile_0", 2131558579);
      keys.put("layout/dialog_confirm_no_description_0", 2131558580);
      keys.put("layout/dialog_confirm_notification_under_button_0", 2131558581);
      keys.put("layout/dialog_create_chat_novel_characters_select_0", 2131558583);
      keys.put("layout/dialog_donate_0", 2131558584);
      keys.put("layout/dialog_donate_detail_item_0", 2131558585);
      keys.put("layout/dialog_donate_success_0", 2131558586);
      keys.put("layout/dialog_donate_via_code_0", 2131558587);
      keys.put("layout/dialog_donated_items_0", 2131558588);
      keys.put("layout/dialog_edit_end_credit_0", 2131558589);
      keys.put("layout/dialog_end_of_last_chapter_0", 2131558590);
      keys.put("layout/dialog_fail_layout_0", 2131558591);
      keys.put("layout/dialog_fanfic_tag_warning_0", 2131558592);
      keys.put("layout/dialog_food_donate_0", 2131558593);
      keys.put("layout/dialog_fragment_add_novel_to_my_list_0", 2131558594);
      keys.put("layout/dialog_fragment_author_list_0", 2131558595);
      keys.put("layout/dialog_fragment_login_0", 2131558596);
      keys.put("layout/dialog_fragment_main_login_0", 2131558597);
      keys.put("layout/dialog_fragment_manage_my_list_0", 2131558598);
      keys.put("layout/dialog_fragment_meb_login_0", 2131558599);
      keys.put("layout/dialog_fragment_new_login_0", 2131558600);
      keys.put("layout/dialog_fragment_over_pin_tag_0", 2131558601);
      keys.put("layout/dialog_fragment_register_0", 2131558602);
      keys.put("layout/dialog_fragment_save_edit_success_0", 2131558603);
      keys.put("layout/dialog_fragment_toc_0", 2131558604);
      keys.put("layout/dialog_fragment_with_title_layout_0", 2131558605);
      keys.put("layout/dialog_gif_img_0", 2131558606);
      keys.put("layout/dialog_group_writing_information_0", 2131558607);
      keys.put("layout/dialog_id_card_example_0", 2131558608);
      keys.put("layout/dialog_item_chat_speed_choice_0", 2131558609);
      keys.put("layout/dialog_loading_with_background_0", 2131558610);
      keys.put("layout/dialog_main_app_font_settings_0", 2131558611);
      keys.put("layout/dialog_meb_coin_0", 2131558612);
      keys.put("layout/dialog_pdpa_agreement_list_0", 2131558614);
      keys.put("layout/dialog_publish_chapter_content_0", 2131558615);
      keys.put("layout/dialog_rate_app_0", 2131558616);
      keys.put("layout/dialog_rating_content_0", 2131558618);
      keys.put("layout/dialog_rating_success_0", 2131558619);
      keys.put("layout/dialog_recycler_view_0", 2131558620);
      keys.put("layout/dialog_report_0", 2131558621);
      keys.put("layout/dialog_request_password_0", 2131558622);
      keys.put("layout/dialog_request_username_0", 2131558623);
      keys.put("layout/dialog_result_my_shelf_adapter_item_0", 2131558624);
      keys.put("layout/dialog_save_fail_0", 2131558625);
      keys.put("layout/dialog_save_success_0", 2131558626);
      keys.put("layout/dialog_search_block_tag_0", 2131558627);
      keys.put("layout/dialog_see_all_tags_0", 2131558628);
      keys.put("layout/dialog_select_flexible_price_0", 2131558629);
      keys.put("layout/dialog_share_link_invite_group_detail_0", 2131558631);
      keys.put("layout/dialog_share_list_a_write_0", 2131558632);
      keys.put("layout/dialog_show_result_0", 2131558633);
      keys.put("layout/dialog_sort_by_date_adapter_item_0", 2131558634);
      keys.put("layout/dialog_sort_by_date_my_follow_0", 2131558635);
      keys.put("layout/dialog_sub_category_0", 2131558636);
      keys.put("layout/dialog_success_layout_0", 2131558637);
      keys.put("layout/dialog_upgrade_to_publisher_0", 2131558638);
      keys.put("layout/dialog_use_pass_success_0", 2131558639);
      keys.put("layout/dialog_warning_0", 2131558640);
      keys.put("layout/donate_book_item_0", 2131558643);
      keys.put("layout/donate_book_pagination_0", 2131558644);
      keys.put("layout/donate_book_reply_item_0", 2131558645);
      keys.put("layout/donate_box_0", 2131558646);
      keys.put("layout/donate_button_0", 2131558647);
      keys.put("layout/donate_button_white_0", 2131558648);
      keys.put("layout/donate_detail_0", 2131558649);
      keys.put("layout/donated_item_0", 2131558650);
      keys.put("layout/donor_chart_row_0", 2131558651);
      keys.put("layout/donor_chart_row_lnw_0", 2131558652);
      keys.put("layout/drawer_toc_adapter_0", 2131558654);
      keys.put("layout/edit_novel_detail_dialog_0", 2131558655);
      keys.put("layout/empty_layout_0", 2131558656);
      keys.put("layout/empty_view_description_0", 2131558657);
      keys.put("layout/empty_view_layout_0", 2131558658);
      keys.put("layout/event_rating_layout_0", 2131558659);
      keys.put("layout/flowlayout_item_category_shortcut_0", 2131558661);
      keys.put("layout/flowlayout_search_tag_item_0", 2131558662);
      keys.put("layout/flowlayout_search_tag_suggestion_item_0", 2131558663);
      keys.put("layout/forget_password_layout_0", 2131558664);
      keys.put("layout/forget_username_layout_0", 2131558665);
      keys.put("layout/fragment_account_setting_root_0", 2131558666);
      keys.put("layout/fragment_activate_coupon_code_0", 2131558667);
      keys.put("layout/fragment_add_author_0", 2131558668);
      keys.put("layout/fragment_add_new_author_name_0", 2131558669);
      keys.put("layout/fragment_article_detail_0", 2131558670);
      keys.put("layout/fragment_article_detail_load_more_0", 2131558671);
      keys.put("layout/fragment_article_detail_new_0", 2131558672);
      keys.put("layout/fragment_article_detail_tap_to_retry_0", 2131558673);
      keys.put("layout/fragment_article_show_detail_0", 2131558674);
      keys.put("layout/fragment_author_trophy_0", 2131558675);
      keys.put("layout/fragment_base_tab_layout_with_title_0", 2131558676);
      keys.put("layout/fragment_billing_list_0", 2131558677);
      keys.put("layout/fragment_block_list_0", 2131558678);
      keys.put("layout/fragment_block_tag_list_0", 2131558679);
      keys.put("layout/fragment_buy_chapter_dialog_0", 2131558680);
      keys.put("layout/fragment_campaign_event_0", 2131558681);
      keys.put("layout/fragment_campaign_history_list_0", 2131558682);
      keys.put("layout/fragment_campaign_list_0", 2131558683);
      keys.put("layout/fragment_campaign_news_list_0", 2131558684);
      keys.put("layout/fragment_campaign_webview_0", 2131558685);
      keys.put("layout/fragment_chat_character_0", 2131558686);
      keys.put("layout/fragment_chat_list_0", 2131558687);
      keys.put("layout/fragment_chat_list_setting_bottom_sheet_0", 2131558688);
      keys.put("layout/fragment_chat_social_preview_0", 2131558689);
      keys.put("layout/fragment_chat_social_time_selector_0", 2131558690);
      keys.put("layout/fragment_chat_view_0", 2131558691);
      keys.put("layout/fragment_collection_0", 2131558692);
      keys.put("layout/fragment_comment_detail_0", 2131558693);
      keys.put("layout/fragment_comment_in_paragraph_dialog_0", 2131558694);
      keys.put("layout/fragment_connect_social_0", 2131558695);
      keys.put("layout/fragment_consent_0", 2131558696);
      keys.put("layout/fragment_consent_settings_0", 2131558697);
      keys.put("layout/fragment_continue_reading_0", 2131558698);
      keys.put("layout/fragment_create_cartoon_0", 2131558699);
      keys.put("layout/fragment_create_cartoon_type_0", 2131558700);
      keys.put("layout/fragment_create_chat_novel_0", 2131558701);
      keys.put("layout/fragment_create_chat_novel_choose_characters_0", 2131558702);
      keys.put("layout/fragment_create_chat_novel_social_0", 2131558703);
      keys.put("layout/fragment_create_chat_novel_social_choose_image_charaters_0", 2131558704);
      keys.put("layout/fragment_create_chat_novel_summary_info_0", 2131558705);
      keys.put("layout/fragment_create_my_list_0", 2131558706);
      keys.put("layout/fragment_create_novel_0", 2131558707);
      keys.put("layout/fragment_create_novel_advanced_setting_0", 2131558708);
      keys.put("layout/fragment_create_novel_chapter_0", 2131558709);
      keys.put("layout/fragment_create_novel_character_0", 2131558710);
      keys.put("layout/fragment_create_novel_lnw_0", 2131558711);
      keys.put("layout/fragment_create_novel_root_0", 2131558712);
      keys.put("layout/fragment_create_novel_search_tag_0", 2131558713);
      keys.put("layout/fragment_create_novel_webview_0", 2131558714);
      keys.put("layout/fragment_create_shortcut_description_0", 2131558715);
      keys.put("layout/fragment_create_yourname_0", 2131558716);
      keys.put("layout/fragment_dialog_create_novel_0", 2131558717);
      keys.put("layout/fragment_dialog_create_novel_lnw_0", 2131558718);
      keys.put("layout/fragment_display_settings_0", 2131558719);
      // Values of this size lie outside the small range that Integer.valueOf caches. Each literal
      // written at a put therefore boxes to its own Integer object. Sharing one local keeps the
      // variants of a layout on one instance. Other entries are still separate objects, so ids
      // taken from the table should be compared with equals or after unboxing, never with ==.
      Integer donateBookId = 2131558720;
      // The qualified tag comes before the plain one here and after it above. That is harmless,
      // because the keys differ and neither put replaces the other.
      keys.put("layout-sw600dp/fragment_donate_book_0", donateBookId);
      keys.put("layout/fragment_donate_book_0", donateBookId);
      keys.put("layout/fragment_edit_my_follow_0", 2131558721);
      keys.put("layout/fragment_edit_profile_0", 2131558722);
      keys.put("layout/fragment_edit_publisher_0", 2131558723);
      keys.put("layout/fragment_edit_user_password_0", 2131558724);
      keys.put("layout/fragment_edit_user_verify_id_card_0", 2131558725);
      keys.put("layout/fragment_fan_tag_color_setting_0", 2131558726);
      keys.put("layout/fragment_feature_summary_0", 2131558727);
      keys.put("layout/fragment_home_comment_0", 2131558728);
      keys.put("layout/fragment_image_browser_0", 2131558729);
      keys.put("layout/fragment_image_folders_0", 2131558730);
      keys.put("layout/fragment_images_in_folder_0", 2131558731);
      keys.put("layout/fragment_invite_in_article_collaboration_0", 2131558732);
      keys.put("layout/fragment_list_bottom_sheet_0", 2131558733);
      keys.put("layout/fragment_list_detail_0", 2131558734);
      keys.put("layout/fragment_list_dialog_0", 2131558735);
      // The key must keep the exact spelling of the layout file name. Renaming the file changes
      // its tag, so the key here has to change with it or lookups for the new tag return null.
      keys.put("layout/fragment_lunarwirte_home_root_0", 2131558736);
      keys.put("layout/fragment_lunarwrite_home_0", 2131558737);
      keys.put("layout/fragment_manage_all_chapter_0", 2131558738);
      keys.put("layout/fragment_manage_authors_0", 2131558739);
      keys.put("layout/fragment_manage_color_shortcut_0", 2131558740);
      keys.put("layout/fragment_manage_feature_category_0", 2131558741);
      keys.put("layout/fragment_manage_full_pick_comment_0", 2131558742);
      keys.put("layout/fragment_manage_intro_and_character_0", 2131558743);
      keys.put("layout/fragment_manage_pricing_and_status_chapters_0", 2131558744);
      keys.put("layout/fragment_meb_book_cache_0", 2131558745);
      keys.put("layout/fragment_meb_search_seller_link_0", 2131558746);
      keys.put("layout/fragment_mock_voice_0", 2131558747);
      keys.put("layout/fragment_my_author_0", 2131558748);
      keys.put("layout/fragment_my_history_0", 2131558749);
      keys.put("layout/fragment_my_novel_list_0", 2131558750);
      keys.put("layout/fragment_my_purchased_recycler_view_0", 2131558751);
      keys.put("layout/fragment_my_writing_main_0", 2131558752);
      keys.put("layout/fragment_new_base_search_0", 2131558753);
      keys.put("layout/fragment_new_search_article_by_tag_0", 2131558754);
      keys.put("layout/fragment_new_store_0", 2131558755);
      keys.put("layout/fragment_new_store_category_main_0", 2131558756);
      keys.put("layout/fragment_new_user_detail_0", 2131558757);
      keys.put("layout/fragment_newsfeed_popup_view_pager_0", 2131558758);
      keys.put("layout/fragment_notification_detail_0", 2131558759);
      keys.put("layout/fragment_notification_new_0", 2131558760);
      keys.put("layout/fragment_old_manage_feature_category_0", 2131558761);
      keys.put("layout/fragment_order_chapter_novel_0", 2131558762);
      keys.put("layout/fragment_order_history_0", 2131558763);
      keys.put("layout/fragment_performance_settings_0", 2131558764);
      keys.put("layout/fragment_pre_order_info_0", 2131558765);
      keys.put("layout/fragment_pre_order_recycler_view_0", 2131558766);
      keys.put("layout/fragment_preview_publish_chapter_0", 2131558767);
      keys.put("layout/fragment_profile_0", 2131558768);
      keys.put("layout/fragment_profile_webtoon_0", 2131558769);
      keys.put("layout/fragment_publish_chapter_success_0", 2131558770);
      keys.put("layout/fragment_publisher_article_list_0", 2131558771);
      keys.put("layout/fragment_reader_view_0", 2131558773);
      keys.put("layout/fragment_recycler_view_0", 2131558774);
      keys.put("layout/fragment_recycler_view_arthor_0", 2131558775);
      keys.put("layout/fragment_recycler_view_pull_to_refresh_0", 2131558776);
      keys.put("layout/fragment_recycler_view_title_item_0", 2131558777);
      keys.put("layout/fragment_recyclerview_bottom_sheet_dialog_0", 2131558778);
      keys.put("layout/fragment_release_chapter_date_selector_0", 2131558779);
      keys.put("layout/fragment_scrollbar_recycler_view_0", 2131558780);
      keys.put("layout/fragment_search_article_by_tag_recycler_view_0", 2131558781);
      keys.put("layout/fragment_search_gif_0", 2131558782);
      keys.put("layout/fragment_security_settings_0", 2131558783);
      keys.put("layout/fragment_see_all_comment_dialog_0", 2131558784);
      keys.put("layout/fragment_see_all_list_a_write_0", 2131558785);
      keys.put("layout/fragment_see_all_you_may_also_like_0", 2131558786);
      keys.put("layout/fragment_select_accept_consent_0", 2131558787);
      keys.put("layout/fragment_select_article_rating_0", 2131558788);
      keys.put("layout/fragment_select_chat_chapter_content_type_0", 2131558789);
      keys.put("layout/fragment_select_new_category_0", 2131558790);
      keys.put("layout/fragment_select_new_category_lnw_0", 2131558791);
      keys.put("layout/fragment_select_new_category_root_0", 2131558792);
      keys.put("layout/fragment_select_sub_category_0", 2131558793);
      keys.put("layout/fragment_selector_list_bottom_sheet_0", 2131558795);
      keys.put("layout/fragment_setting_type_release_chapter_date_0", 2131558796);
      keys.put("layout/fragment_setting_webtoon_0", 2131558797);
      keys.put("layout/fragment_settings_notification_0", 2131558798);
      keys.put("layout/fragment_settings_privacy_0", 2131558799);
      keys.put("layout/fragment_share_chat_novel_0", 2131558800);
      keys.put("layout/fragment_share_location_0", 2131558801);
      keys.put("layout/fragment_shortcut_description_list_0", 2131558802);
      keys.put("layout/fragment_show_all_chapter_0", 2131558803);
      keys.put("layout/fragment_simple_view_pager2_no_toolbar_0", 2131558804);
      keys.put("layout/fragment_sort_novel_character_0", 2131558805);
      keys.put("layout/fragment_sticker_recycler_view_0", 2131558806);
      keys.put("layout/fragment_sticker_set_0", 2131558807);
      keys.put("layout/fragment_store_0", 2131558808);
      keys.put("layout/fragment_store_home_0", 2131558809);
      keys.put("layout/fragment_store_sub_category_filter_0", 2131558810);
      keys.put("layout/fragment_top_chart_new_0", 2131558811);
      keys.put("layout/fragment_trophy_detail_0", 2131558812);
      keys.put("layout/fragment_trophy_list_0", 2131558813);
      keys.put("layout/fragment_user_activity_0", 2131558814);
      keys.put("layout/fragment_web_view_0", 2131558815);
      keys.put("layout/fragment_webtoon_category_0", 2131558816);
      keys.put("layout/fragment_webtoon_store_0", 2131558817);
      keys.put("layout/fragment_webview_dialog_0", 2131558818);
      keys.put("layout/fragment_what_is_pass_0", 2131558819);
      keys.put("layout/fragment_write_comment_0", 2131558820);
      keys.put("layout/fragment_youtube_search_0", 2131558821);
      keys.put("layout/fragment_zoom_image_bottom_sheet_0", 2131558822);
      keys.put("layout/full_tap_to_retry_item_0", 2131558823);
      keys.put("layout/group_profile_0", 2131558824);
      keys.put("layout/horizontal_relate_article_0", 2131558828);
      keys.put("layout/horizontal_relate_article_lunar_write_0", 2131558829);
      keys.put("layout/horizontal_relate_article_webtoon_0", 2131558830);
      keys.put("layout/icon_tag_item_0", 2131558831);
      keys.put("layout/image_view_with_loading_spiner_0", 2131558832);
      keys.put("layout/introduce_character_view_0", 2131558833);
      keys.put("layout/layout_create_novel_old_category_0", 2131558839);
      keys.put("layout/layout_create_novel_select_category_0", 2131558840);
      keys.put("layout/layout_create_novel_suggest_tag_item_0", 2131558841);
      keys.put("layout/layout_search_filter_content_0", 2131558845);
      keys.put("layout/layout_search_filter_content_lnw_0", 2131558846);
      keys.put("layout/layout_search_filter_content_select_item_0", 2131558847);
      keys.put("layout/layout_search_filter_header_0", 2131558848);
      keys.put("layout/list_bottom_sheet_choice_item_0", 2131558852);
      keys.put("layout/list_bottom_sheet_choice_item_lnw_0", 2131558853);
      keys.put("layout/list_bottom_sheet_description_item_0", 2131558854);
      keys.put("layout/list_bottom_sheet_line_item_0", 2131558855);
      keys.put("layout/list_bottom_sheet_switch_item_0", 2131558856);
      keys.put("layout/list_bottom_tap_to_retry_0", 2131558857);
      keys.put("layout/list_popup_dialog_view_0", 2131558859);
      keys.put("layout/loading_indicator_0", 2131558860);
      keys.put("layout/loading_section_0", 2131558861);
      keys.put("layout/login_base_fragment_0", 2131558862);
      keys.put("layout/login_header_0", 2131558863);
      keys.put("layout/login_loading_indicator_0", 2131558864);
      // This layout has three folder variants that all resolve to one id.
      Integer lunarwriteHeaderId = 2131558865;
      // w600dp and sw600dp-land are different folder qualifiers, so each gives a different tag
      // string. Each needs its own key, and dropping one leaves tags from that folder unresolved
      // while the others keep working.
      keys.put("layout-w600dp/lunarwrite_header_background_0", lunarwriteHeaderId);
      keys.put("layout/lunarwrite_header_background_0", lunarwriteHeaderId);
      keys.put("layout-sw600dp-land/lunarwrite_header_background_0", lunarwriteHeaderId);
      keys.put("layout/main_login_layout_0", 2131558870);
      keys.put("layout/manage_article_synopsis_0", 2131558871);
      keys.put("layout/meb_book_cell_0", 2131558896);
      keys.put("layout/meb_login_0", 2131558898);
      keys.put("layout/my_novel_information_layout_0", 2131558929);
      keys.put("layout/my_purchased_header_recyclerview_item_0", 2131558930);
      keys.put("layout/my_reading_my_list_create_list_0", 2131558931);
      keys.put("layout/my_reading_my_shelf_create_my_list_0", 2131558932);
      keys.put("layout/new_activity_reader_view_0", 2131558933);
      keys.put("layout/new_article_cover_view_0", 2131558934);
      keys.put("layout/new_fragment_reader_view_0", 2131558935);
      keys.put("layout/new_tap_to_retry_0", 2131558937);
      keys.put("layout/new_top_menu_bar_layout_0", 2131558938);
      keys.put("layout/newsfeed_content_0", 2131558939);
      keys.put("layout/not_found_article_layout_0", 2131558940);
      keys.put("layout/order_history_header_recyclerview_item_0", 2131558958);
      keys.put("layout/overlay_block_used_app_0", 2131558959);
      keys.put("layout/overlay_get_pass_0", 2131558960);
      keys.put("layout/overlay_guide_all_chat_0", 2131558961);
      keys.put("layout/overlay_guide_article_detail_can_swipe_0", 2131558962);
      keys.put("layout/overlay_guide_category_setting_fanfic_0", 2131558963);
      keys.put("layout/overlay_guide_chat_sound_0", 2131558964);
      keys.put("layout/overlay_guide_comment_in_paragraph_0", 2131558965);
      keys.put("layout/overlay_guide_comment_in_paragraph_2_0", 2131558966);
      keys.put("layout/overlay_guide_create_my_list_0", 2131558967);
      keys.put("layout/overlay_guide_menu_chat_fanfic_0", 2131558968);
      keys.put("layout/overlay_guide_menu_fanfic_0", 2131558969);
      keys.put("layout/overlay_guide_my_list_0", 2131558970);
      keys.put("layout/overlay_guide_profile_new_location_0", 2131558971);
      keys.put("layout/overlay_guide_setting_font_0", 2131558972);
      keys.put("layout/overlay_guide_share_location_0", 2131558973);
      keys.put("layout/overlay_guide_shortcut_description_1_0", 2131558974);
      keys.put("layout/overlay_guide_shortcut_description_2_0", 2131558975);
      keys.put("layout/overlay_guide_thumbnail_background_0", 2131558976);
      keys.put("layout/overlay_guide_voice_chat_0", 2131558977);
      keys.put("layout/pay_now_button_0", 2131558978);
      keys.put("layout/popup_dialog_information_layout_0", 2131558980);
      keys.put("layout/pre_order_status_description_0", 2131558981);
      keys.put("layout/publisher_article_list_fragment_0", 2131558983);
      keys.put("layout/publisher_cover_view_0", 2131558984);
      keys.put("layout/rating_only_recyclerview_0", 2131558985);
      keys.put("layout/raw_calendar_date_item_0", 2131558988);
      keys.put("layout/read_chat_social_bottom_bar_0", 2131558990);
      keys.put("layout/reader_change_chapter_menu_0", 2131558992);
      keys.put("layout/reader_tap_to_retry_0", 2131558993);
      keys.put("layout/reader_view_0", 2131558994);
      keys.put("layout/reader_view_buy_chapter_0", 2131558995);
      keys.put("layout/reader_view_disable_chapter_0", 2131558996);
      keys.put("layout/reader_view_load_content_failure_0", 2131558997);
      keys.put("layout/reader_view_loading_0", 2131558998);
      keys.put("layout/recycler_item_comment_menu_0", 2131558999);
      keys.put("layout/recyclerview_add_comment_header_0", 2131559000);
      keys.put("layout/recyclerview_article_author_info_view_0", 2131559001);
      keys.put("layout/recyclerview_author_follow_item_0", 2131559002);
      keys.put("layout/recyclerview_buy_all_chapter_detail_list_0", 2131559003);
      keys.put("layout/recyclerview_chat_novel_filter_popular_tag_0", 2131559004);
      keys.put("layout/recyclerview_check_box_item_0", 2131559005);
      keys.put("layout/recyclerview_colab_member_item_0", 2131559006);
      keys.put("layout/recyclerview_comment_header_0", 2131559007);
      keys.put("layout/recyclerview_comments_box_2_0", 2131559008);
      keys.put("layout/recyclerview_content_lite_mode_0", 2131559009);
      keys.put("layout/recyclerview_content_lite_mode_initial_0", 2131559010);
      keys.put("layout/recyclerview_edit_text_tag_item_0", 2131559011);
      keys.put("layout/recyclerview_header_0", 2131559012);
      keys.put("layout/recyclerview_home_tap_to_retry_adapter_item_0", 2131559013);
      keys.put("layout/recyclerview_item_add_character_0", 2131559014);
      keys.put("layout/recyclerview_item_add_character_fix_width_0", 2131559015);
      keys.put("layout/recyclerview_item_add_comment_2_0", 2131559016);
      keys.put("layout/recyclerview_item_add_new_novel_button_0", 2131559017);
      keys.put("layout/recyclerview_item_add_shortcut_description_0", 2131559018);
      keys.put("layout/recyclerview_item_add_your_name_0", 2131559019);
      keys.put("layout/recyclerview_item_agreement_link_item_0", 2131559020);
      keys.put("layout/recyclerview_item_article_0", 2131559021);
      keys.put("layout/recyclerview_item_article_divider_0", 2131559022);
      keys.put("layout/recyclerview_item_article_group_writing_0", 2131559023);
      keys.put("layout/recyclerview_item_article_history_item_0", 2131559024);
      keys.put("layout/recyclerview_item_article_history_item_webtoon_0", 2131559025);
      keys.put("layout/recyclerview_item_article_item_0", 2131559026);
      keys.put("layout/recyclerview_item_article_one_item_0", 2131559027);
      keys.put("layout/recyclerview_item_article_tags_0", 2131559028);
      keys.put("layout/recyclerview_item_author_0", 2131559029);
      keys.put("layout/recyclerview_item_author_list_0", 2131559030);
      keys.put("layout/recyclerview_item_author_page_cover_0", 2131559031);
      keys.put("layout/recyclerview_item_author_page_filter_0", 2131559032);
      keys.put("layout/recyclerview_item_banner_recyclerview_0", 2131559033);
      keys.put("layout/recyclerview_item_billing_0", 2131559034);
      keys.put("layout/recyclerview_item_block_list_0", 2131559035);
      keys.put("layout/recyclerview_item_blocked_tag_0", 2131559036);
      keys.put("layout/recyclerview_item_blocked_user_0", 2131559037);
      keys.put("layout/recyclerview_item_bookmark_article_0", 2131559038);
      keys.put("layout/recyclerview_item_bookmark_filter_0", 2131559039);
      keys.put("layout/recyclerview_item_bottom_bar_setting_category_adapteritem_0", 2131559040);
      keys.put("layout/recyclerview_item_campaign_history_list_0", 2131559041);
      keys.put("layout/recyclerview_item_campaign_list_0", 2131559042);
      keys.put("layout/recyclerview_item_campaign_list_footer_news_0", 2131559043);
      keys.put("layout/recyclerview_item_campaign_list_header_event_0", 2131559044);
      keys.put("layout/recyclerview_item_campaign_list_header_news_0", 2131559045);
      keys.put("layout/recyclerview_item_cartoon_manga_viewpager_0", 2131559046);
      keys.put("layout/recyclerview_item_cartoon_manga_viewpager_rtl_0", 2131559047);
      keys.put("layout/recyclerview_item_category_detail_0", 2131559048);
      keys.put("layout/recyclerview_item_category_header_0", 2131559049);
      keys.put("layout/recyclerview_item_category_item_0", 2131559050);
      keys.put("layout/recyclerview_item_category_pin_tag_item_0", 2131559051);
      keys.put("layout/recyclerview_item_category_search_tag_item_0", 2131559052);
      keys.put("layout/recyclerview_item_chapter_0", 2131559053);
      keys.put("layout/recyclerview_item_chapter_empty_0", 2131559054);
      keys.put("layout/recyclerview_item_chapter_view_more_0", 2131559055);
      keys.put("layout/recyclerview_item_chat_list_0", 2131559056);
      keys.put("layout/recyclerview_item_chat_novel_chapter_0", 2131559057);
      keys.put("layout/recyclerview_item_chat_novel_chapter_view_more_0", 2131559058);
      // This is the last tag in the range filled here. A new layout whose name sorts after this
      // one is appended below with its own id. An id is never reused for a different layout name,
      // though, because the table would then send two unrelated tags to the same layout.
      keys.put("layout/recyclerview_item_chat_novel_description_0", 2131559059);
    }
  }
}

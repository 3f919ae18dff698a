package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import databinding.RecycleviewItemDonorChartBindingImpl;
import databinding.RecycleviewItemHeaderBindingImpl;
import databinding.RecycleviewItemNotificationHeaderBarBindingImpl;
import databinding.RecycleviewReaderViewContentsBindingImpl;
import databinding.RecycleviewTwoCellDonateChartBindingImpl;
import databinding.RecylcerviewItemLocationMapBindingImpl;
import databinding.RegisterLayoutBindingImpl;
import databinding.ReplaceYourNameDialogBindingImpl;
import databinding.RequireConsentLayoutBindingImpl;
import databinding.RequireLoginLayoutBindingImpl;
import databinding.SearchBarBindingImpl;
import databinding.SearchBarLnwBindingImpl;
import databinding.SearchBoxWithBackButtonBindingImpl;
import databinding.SearchNoResultLayoutBindingImpl;
import databinding.SearchTagBarBindingImpl;
import databinding.SearchTagBarLnwBindingImpl;
import databinding.SearchTagBindingImpl;
import databinding.SearchTagItemSuggestLayoutBindingImpl;
import databinding.SelectCreateChatNovelDialogBindingImpl;
import databinding.SelectCreateNovelChapterTypeDialogBindingImpl;
import databinding.SelectCreateNovelDialogBindingImpl;
import databinding.ServerErrorLayoutBindingImpl;
import databinding.SettingItemBindingImpl;
import databinding.SimpleSliderViewBindingImpl;
import databinding.SpinnerItemCommentMenuBindingImpl;
import databinding.SpinnerItemFontOptionBindingImpl;
import databinding.SpinnerItemNormalMenuBindingImpl;
import databinding.SpinnerItemReportTypeBindingImpl;
import databinding.SpinnerItemSortOptionBindingImpl;
import databinding.SpinnerItemTextOptionBindingImpl;
import databinding.StickyListPopupDialogViewBindingImpl;
import databinding.StoreCategorySettingTagDialogBindingImpl;
import databinding.SuggestionSearchItemBindingImpl;
import databinding.TablayoutEditMyFollowBindingImpl;
import databinding.TagHeaderBindingImpl;
import databinding.TagItemViewBindingImpl;
import databinding.TagItemViewLnwBindingImpl;
import databinding.TagItemViewVerticalBindingImpl;
import databinding.TapToRetryBindingImpl;
import databinding.TapToRetryConnectionBindingImpl;
import databinding.TextWithCoinButtonBindingImpl;
import databinding.TextviewAppendImageviewLayoutBindingImpl;
import databinding.ToastCenterBindingImpl;
import databinding.TocDialogBindingImpl;
import databinding.TopArticleInCategoryGroupRadiusItemBindingImpl;
import databinding.TopReaderMenuBarBindingImpl;
import databinding.UserDetailConnectSocialItemBindingImpl;
import databinding.UserDetailSectionTitleBindingImpl;
import databinding.UserDetailSingleLineItemBindingImpl;
import databinding.UserDetailTwoLineEdittextItemBindingImpl;
import databinding.UserDetailTwoLineEdittextWithErrorItemBindingImpl;
import databinding.UserDetailTwoLineEdittextWithMaxLengthItemBindingImpl;
import databinding.UserDetailTwoLineItemBindingImpl;
import databinding.ViewpagerItemChatCharacterBindingImpl;
import databinding.ViewpagerItemFollowListBindingImpl;
import databinding.ViewpagerItemRecyclerviewBindingImpl;
import databinding.ViewpagerItemRemovePickedCommentBindingImpl;
import databinding.WidgetRawButtonBindingImpl;
import databinding.WidgetRawBuyButtonBindingImpl;
import databinding.ZoomActivityBindingImpl;

/**
 * Maps a numeric layout id plus the view's tag to a new binding instance. Each helper here covers
 * one contiguous id range, and every id in a range is paired with exactly one tag string and one
 * binding class, so adding, removing or renumbering a layout means changing the case, the tag
 * literal, the message and the constructor together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Handles ids 801 through 850 only. An id outside that range matches no case and the method
   * returns null instead of throwing, so a caller can try the next range helper on a null result.
   * A new binding object is built on every call; nothing is cached or reused.
   */
  private final ViewDataBinding createBindingForLayoutIds801To850(DataBindingComponent root,
      View view, int layoutId, Object tag) {
    // Each case body either returns or throws, so no case falls through into the next one.
    switch (layoutId) {
      case 801: {
        // The literal is the receiver of equals, so a null tag gives false rather than a
        // NullPointerException and ends in the throw below. The comparison is exact and
        // case-sensitive; a tag that differs in any character is rejected.
        if ("layout/recycleview_item_donor_chart_0".equals(tag)) {
          return new RecycleviewItemDonorChartBindingImpl(root, view);
        }
        // A known id with the wrong tag is a hard failure, unlike an unknown id. The message names
        // the expected layout and appends the received tag, which prints as "null" when the view
        // has no tag.
        throw new IllegalArgumentException("The tag for recycleview_item_donor_chart is invalid. Received: " + tag);
      }
      case 802: {
        if ("layout/recycleview_item_header_0".equals(tag)) {
          return new RecycleviewItemHeaderBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for recycleview_item_header is invalid. Received: " + tag);
      }
      case 803: {
        if ("layout/recycleview_item_notification_header_bar_0".equals(tag)) {
          return new RecycleviewItemNotificationHeaderBarBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for recycleview_item_notification_header_bar is invalid. Received: " + tag);
      }
      case 804: {
        if ("layout/recycleview_reader_view_contents_0".equals(tag)) {
          return new RecycleviewReaderViewContentsBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for recycleview_reader_view_contents is invalid. Received: " + tag);
      }
      case 805: {
        if ("layout/recycleview_two_cell_donate_chart_0".equals(tag)) {
          return new RecycleviewTwoCellDonateChartBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for recycleview_two_cell_donate_chart is invalid. Received: " + tag);
      }
      case 806: {
        if ("layout/recylcerview_item_location_map_0".equals(tag)) {
          // The tag literal, the message and the binding class all use this same spelling of the
          // layout name; they must stay identical to one another for id 806 to resolve.
          return new RecylcerviewItemLocationMapBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for recylcerview_item_location_map is invalid. Received: " + tag);
      }
      case 807: {
        if ("layout/register_layout_0".equals(tag)) {
          return new RegisterLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for register_layout is invalid. Received: " + tag);
      }
      case 808: {
        if ("layout/replace_your_name_dialog_0".equals(tag)) {
          return new ReplaceYourNameDialogBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for replace_your_name_dialog is invalid. Received: " + tag);
      }
      case 809: {
        if ("layout/require_consent_layout_0".equals(tag)) {
          return new RequireConsentLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for require_consent_layout is invalid. Received: " + tag);
      }
      case 810: {
        if ("layout/require_login_layout_0".equals(tag)) {
          return new RequireLoginLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for require_login_layout is invalid. Received: " + tag);
      }
      case 811: {
        if ("layout/search_bar_0".equals(tag)) {
          return new SearchBarBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_bar is invalid. Received: " + tag);
      }
      case 812: {
        // Whole-string matching keeps the two search bars apart: "layout/search_bar_0" never
        // satisfies this case, and "layout/search_bar_lnw_0" never satisfies case 811, even though
        // one name is a prefix of the other.
        if ("layout/search_bar_lnw_0".equals(tag)) {
          return new SearchBarLnwBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_bar_lnw is invalid. Received: " + tag);
      }
      case 813: {
        if ("layout/search_box_with_back_button_0".equals(tag)) {
          return new SearchBoxWithBackButtonBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_box_with_back_button is invalid. Received: " + tag);
      }
      case 814: {
        if ("layout/search_no_result_layout_0".equals(tag)) {
          return new SearchNoResultLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_no_result_layout is invalid. Received: " + tag);
      }
      case 815: {
        if ("layout/search_tag_0".equals(tag)) {
          return new SearchTagBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_tag is invalid. Received: " + tag);
      }
      case 816: {
        if ("layout/search_tag_bar_0".equals(tag)) {
          return new SearchTagBarBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_tag_bar is invalid. Received: " + tag);
      }
      case 817: {
        // Same whole-string rule as ids 811 and 812: the plain search_tag_bar tag sent with id 817
        // throws instead of being accepted.
        if ("layout/search_tag_bar_lnw_0".equals(tag)) {
          return new SearchTagBarLnwBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_tag_bar_lnw is invalid. Received: " + tag);
      }
      case 818: {
        if ("layout/search_tag_item_suggest_layout_0".equals(tag)) {
          return new SearchTagItemSuggestLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for search_tag_item_suggest_layout is invalid. Received: " + tag);
      }
      case 819: {
        if ("layout/select_create_chat_novel_dialog_0".equals(tag)) {
          return new SelectCreateChatNovelDialogBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for select_create_chat_novel_dialog is invalid. Received: " + tag);
      }
      case 820: {
        if ("layout/select_create_novel_chapter_type_dialog_0".equals(tag)) {
          return new SelectCreateNovelChapterTypeDialogBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for select_create_novel_chapter_type_dialog is invalid. Received: " + tag);
      }
      case 821: {
        if ("layout/select_create_novel_dialog_0".equals(tag)) {
          return new SelectCreateNovelDialogBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for select_create_novel_dialog is invalid. Received: " + tag);
      }
      case 822: {
        if ("layout/server_error_layout_0".equals(tag)) {
          return new ServerErrorLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for server_error_layout is invalid. Received: " + tag);
      }
      case 823: {
        if ("layout/setting_item_0".equals(tag)) {
          return new SettingItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for setting_item is invalid. Received: " + tag);
      }
      case 824: {
        if ("layout/simple_slider_view_0".equals(tag)) {
          return new SimpleSliderViewBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for simple_slider_view is invalid. Received: " + tag);
      }
      case 825: {
        if ("layout/spinner_item_comment_menu_0".equals(tag)) {
          return new SpinnerItemCommentMenuBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item_comment_menu is invalid. Received: " + tag);
      }
      case 826: {
        if ("layout/spinner_item_font_option_0".equals(tag)) {
          return new SpinnerItemFontOptionBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item_font_option is invalid. Received: " + tag);
      }
      case 827: {
        if ("layout/spinner_item_normal_menu_0".equals(tag)) {
          return new SpinnerItemNormalMenuBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item_normal_menu is invalid. Received: " + tag);
      }
      case 828: {
        if ("layout/spinner_item_report_type_0".equals(tag)) {
          return new SpinnerItemReportTypeBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item_report_type is invalid. Received: " + tag);
      }
      case 829: {
        if ("layout/spinner_item_sort_option_0".equals(tag)) {
          return new SpinnerItemSortOptionBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item_sort_option is invalid. Received: " + tag);
      }
      case 830: {
        if ("layout/spinner_item_text_option_0".equals(tag)) {
          return new SpinnerItemTextOptionBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item_text_option is invalid. Received: " + tag);
      }
      case 831: {
        if ("layout/sticky_list_popup_dialog_view_0".equals(tag)) {
          return new StickyListPopupDialogViewBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for sticky_list_popup_dialog_view is invalid. Received: " + tag);
      }
      case 832: {
        if ("layout/store_category_setting_tag_dialog_0".equals(tag)) {
          return new StoreCategorySettingTagDialogBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for store_category_setting_tag_dialog is invalid. Received: " + tag);
      }
      case 833: {
        if ("layout/suggestion_search_item_0".equals(tag)) {
          return new SuggestionSearchItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for suggestion_search_item is invalid. Received: " + tag);
      }
      case 834: {
        if ("layout/tablayout_edit_my_follow_0".equals(tag)) {
          return new TablayoutEditMyFollowBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tablayout_edit_my_follow is invalid. Received: " + tag);
      }
      case 835: {
        if ("layout/tag_header_0".equals(tag)) {
          return new TagHeaderBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tag_header is invalid. Received: " + tag);
      }
      case 836: {
        if ("layout/tag_item_view_0".equals(tag)) {
          return new TagItemViewBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tag_item_view is invalid. Received: " + tag);
      }
      case 837: {
        if ("layout/tag_item_view_lnw_0".equals(tag)) {
          return new TagItemViewLnwBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tag_item_view_lnw is invalid. Received: " + tag);
      }
      case 838: {
        if ("layout/tag_item_view_vertical_0".equals(tag)) {
          return new TagItemViewVerticalBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tag_item_view_vertical is invalid. Received: " + tag);
      }
      case 839: {
        // Id 839 accepts only "layout/tap_to_retry_0"; the tag for tap_to_retry_connection is
        // rejected here and is accepted only with id 840.
        if ("layout/tap_to_retry_0".equals(tag)) {
          return new TapToRetryBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tap_to_retry is invalid. Received: " + tag);
      }
      case 840: {
        if ("layout/tap_to_retry_connection_0".equals(tag)) {
          return new TapToRetryConnectionBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for tap_to_retry_connection is invalid. Received: " + tag);
      }
      case 841: {
        if ("layout/text_with_coin_button_0".equals(tag)) {
          return new TextWithCoinButtonBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for text_with_coin_button is invalid. Received: " + tag);
      }
      case 842: {
        if ("layout/textview_append_imageview_layout_0".equals(tag)) {
          return new TextviewAppendImageviewLayoutBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for textview_append_imageview_layout is invalid. Received: " + tag);
      }
      case 843: {
        if ("layout/toast_center_0".equals(tag)) {
          return new ToastCenterBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for toast_center is invalid. Received: " + tag);
      }
      case 844: {
        if ("layout/toc_dialog_0".equals(tag)) {
          return new TocDialogBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for toc_dialog is invalid. Received: " + tag);
      }
      case 845: {
        if ("layout/top_article_in_category_group_radius_item_0".equals(tag)) {
          return new TopArticleInCategoryGroupRadiusItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for top_article_in_category_group_radius_item is invalid. Received: " + tag);
      }
      case 846: {
        if ("layout/top_reader_menu_bar_0".equals(tag)) {
          return new TopReaderMenuBarBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for top_reader_menu_bar is invalid. Received: " + tag);
      }
      case 847: {
        if ("layout/user_detail_connect_social_item_0".equals(tag)) {
          return new UserDetailConnectSocialItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_connect_social_item is invalid. Received: " + tag);
      }
      case 848: {
        if ("layout/user_detail_section_title_0".equals(tag)) {
          return new UserDetailSectionTitleBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_section_title is invalid. Received: " + tag);
      }
      case 849: {
        if ("layout/user_detail_single_line_item_0".equals(tag)) {
          return new UserDetailSingleLineItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_single_line_item is invalid. Received: " + tag);
      }
      case 850: {
        if ("layout/user_detail_two_line_edittext_item_0".equals(tag)) {
          return new UserDetailTwoLineEdittextItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_two_line_edittext_item is invalid. Received: " + tag);
      }
    }
    // Reached only when the id is not in 801 to 850. Returning null here is what lets the ranges
    // be checked one after another without the first helper rejecting ids that belong to a later
    // one.
    return null;
  }

  /**
   * Handles the ten ids 851 through 860, with the same contract as the 801 to 850 helper: a
   * matching id and tag return a fresh binding, a matching id with any other tag throws
   * IllegalArgumentException, and any other id returns null.
   */
  private final ViewDataBinding createBindingForLayoutIds851To860(DataBindingComponent root,
      View view, int layoutId, Object tag) {
    // 860 is the highest id handled by either helper shown; a new layout past it needs a new case
    // here, or a new range helper if it starts a new block.
    switch (layoutId) {
      case 851: {
        // As in the first helper, a null or mismatched tag fails the equals check and leads to the
        // throw rather than to a null return.
        if ("layout/user_detail_two_line_edittext_with_error_item_0".equals(tag)) {
          return new UserDetailTwoLineEdittextWithErrorItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_two_line_edittext_with_error_item is invalid. Received: " + tag);
      }
      case 852: {
        if ("layout/user_detail_two_line_edittext_with_max_length_item_0".equals(tag)) {
          // Ids 850, 851 and 852 share the prefix user_detail_two_line_edittext; only the exact
          // full tag selects among them, so a binding built for one of these layouts is never
          // handed the view of another.
          return new UserDetailTwoLineEdittextWithMaxLengthItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_two_line_edittext_with_max_length_item is invalid. Received: " + tag);
      }
      case 853: {
        if ("layout/user_detail_two_line_item_0".equals(tag)) {
          return new UserDetailTwoLineItemBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_two_line_item is invalid. Received: " + tag);
      }
      case 854: {
        if ("layout/viewpager_item_chat_character_0".equals(tag)) {
          return new ViewpagerItemChatCharacterBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for viewpager_item_chat_character is invalid. Received: " + tag);
      }
      case 855: {
        if ("layout/viewpager_item_follow_list_0".equals(tag)) {
          return new ViewpagerItemFollowListBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for viewpager_item_follow_list is invalid. Received: " + tag);
      }
      case 856: {
        if ("layout/viewpager_item_recyclerview_0".equals(tag)) {
          return new ViewpagerItemRecyclerviewBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for viewpager_item_recyclerview is invalid. Received: " + tag);
      }
      case 857: {
        if ("layout/viewpager_item_remove_picked_comment_0".equals(tag)) {
          return new ViewpagerItemRemovePickedCommentBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for viewpager_item_remove_picked_comment is invalid. Received: " + tag);
      }
      case 858: {
        if ("layout/widget_raw_button_0".equals(tag)) {
          return new WidgetRawButtonBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for widget_raw_button is invalid. Received: " + tag);
      }
      case 859: {
        if ("layout/widget_raw_buy_button_0".equals(tag)) {
          return new WidgetRawBuyButtonBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for widget_raw_buy_button is invalid. Received: " + tag);
      }
      case 860: {
        if ("layout/zoom_activity_0".equals(tag)) {
          // The last id in this range; any id above it falls out of the switch.
          return new ZoomActivityBindingImpl(root, view);
        }
        throw new IllegalArgumentException("The tag for zoom_activity is invalid. Received: " + tag);
      }
    }
    // Null here means only that the id lies outside 851 to 860, never that the tag was wrong; a
    // wrong tag for an id in range has already thrown.
    return null;
  }

}

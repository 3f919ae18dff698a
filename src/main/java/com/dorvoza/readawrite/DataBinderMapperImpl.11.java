package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import binding.DialogGroupWritingInformationBindingImpl;
import binding.DialogIdCardExampleBindingImpl;
import binding.DialogItemChatSpeedChoiceBindingImpl;
import binding.DialogLoadingWithBackgroundBindingImpl;
import binding.DialogMainAppFontSettingsBindingImpl;
import binding.DialogMebCoinBindingImpl;
import binding.DialogPdpaAgreementListBindingImpl;
import binding.DialogPublishChapterContentBindingImpl;
import binding.DialogRateAppBindingImpl;
import binding.DialogRatingContentBindingImpl;
import binding.DialogRatingSuccessBindingImpl;
import binding.DialogRecyclerViewBindingImpl;
import binding.DialogReportBindingImpl;
import binding.DialogRequestPasswordBindingImpl;
import binding.DialogRequestUsernameBindingImpl;
import binding.DialogResultMyShelfAdapterItemBindingImpl;
import binding.DialogSaveFailBindingImpl;
import binding.DialogSaveSuccessBindingImpl;
import binding.DialogSearchBlockTagBindingImpl;
import binding.DialogSeeAllTagsBindingImpl;
import binding.DialogSelectFlexiblePriceBindingImpl;
import binding.DialogShareLinkInviteGroupDetailBindingImpl;
import binding.DialogShareListAWriteBindingImpl;
import binding.DialogShowResultBindingImpl;
import binding.DialogSortByDateAdapterItemBindingImpl;
import binding.DialogSortByDateMyFollowBindingImpl;
import binding.DialogSubCategoryBindingImpl;
import binding.DialogSuccessLayoutBindingImpl;
import binding.DialogUpgradeToPublisherBindingImpl;
import binding.DialogUsePassSuccessBindingImpl;
import binding.DialogWarningBindingImpl;
import binding.DonateBookItemBindingImpl;
import binding.DonateBookPaginationBindingImpl;
import binding.DonateBookReplyItemBindingImpl;
import binding.DonateBoxBindingImpl;
import binding.DonateButtonBindingImpl;
import binding.DonateButtonWhiteBindingImpl;
import binding.DonateDetailBindingImpl;
import binding.DonatedItemBindingImpl;
import binding.DonorChartRowBindingImpl;
import binding.DonorChartRowLnwBindingImpl;
import binding.DrawerTocAdapterBindingImpl;
import binding.EditNovelDetailDialogBindingImpl;
import binding.EmptyLayoutBindingImpl;
import binding.EmptyViewDescriptionBindingImpl;
import binding.EmptyViewLayoutBindingImpl;
import binding.EventRatingLayoutBindingImpl;
import binding.FlowlayoutItemCategoryShortcutBindingImpl;
import binding.FlowlayoutSearchTagItemBindingImpl;
import binding.FlowlayoutSearchTagSuggestionItemBindingImpl;

/*
 * Maps layout ids to their binding objects. A known id with a mismatched
 * tag throws; an unknown id yields null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Handles layout ids 151 to 200.
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tagObj) {
    // The switch has no default and no break statements. Every case either returns or throws, so
    // control never falls into the next case. Only an id with no case here drops through to the
    // null at the end. Two cases cannot share a number because Java rejects duplicate case labels,
    // so each id in 151 to 200 maps to at most one layout.
    switch(localizedLayoutId) {
      // The id, the tag text and the binding class in each case must agree. If the tag string
      // differs from the one the view carries, this case always throws and the binding is never
      // built. For example, "layout/dialog_group_writing_information_0" is accepted, but the same
      // name ending in "_1" throws.
      case  151: {
        // The literal is on the left of equals, so a null tagObj makes the test false and reaches
        // the throw below instead of raising a NullPointerException. The match is String.equals,
        // which is exact and case sensitive. A tagObj that is not a String never matches, even if
        // its toString text is the same.
        if ("layout/dialog_group_writing_information_0".equals(tagObj)) {
          return new DialogGroupWritingInformationBindingImpl(bindingComponent, view);
        }
        // String concatenation turns the received tag into text, so a null tag reads as "Received:
        // null". A known id with a mismatched tag fails loudly here and never returns null.
        // Callers can therefore tell a mismatched tag apart from an unknown id.
        throw new IllegalArgumentException("The tag for dialog_group_writing_information is invalid. Received: " + tagObj);
      }
      case  152: {
        if ("layout/dialog_id_card_example_0".equals(tagObj)) {
          return new DialogIdCardExampleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_id_card_example is invalid. Received: " + tagObj);
      }
      case  153: {
        if ("layout/dialog_item_chat_speed_choice_0".equals(tagObj)) {
          return new DialogItemChatSpeedChoiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_item_chat_speed_choice is invalid. Received: " + tagObj);
      }
      case  154: {
        if ("layout/dialog_loading_with_background_0".equals(tagObj)) {
          return new DialogLoadingWithBackgroundBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_with_background is invalid. Received: " + tagObj);
      }
      case  155: {
        if ("layout/dialog_main_app_font_settings_0".equals(tagObj)) {
          return new DialogMainAppFontSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_main_app_font_settings is invalid. Received: " + tagObj);
      }
      case  156: {
        if ("layout/dialog_meb_coin_0".equals(tagObj)) {
          return new DialogMebCoinBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_meb_coin is invalid. Received: " + tagObj);
      }
      case  157: {
        if ("layout/dialog_pdpa_agreement_list_0".equals(tagObj)) {
          return new DialogPdpaAgreementListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pdpa_agreement_list is invalid. Received: " + tagObj);
      }
      case  158: {
        if ("layout/dialog_publish_chapter_content_0".equals(tagObj)) {
          return new DialogPublishChapterContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_publish_chapter_content is invalid. Received: " + tagObj);
      }
      case  159: {
        if ("layout/dialog_rate_app_0".equals(tagObj)) {
          return new DialogRateAppBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate_app is invalid. Received: " + tagObj);
      }
      case  160: {
        if ("layout/dialog_rating_content_0".equals(tagObj)) {
          return new DialogRatingContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating_content is invalid. Received: " + tagObj);
      }
      case  161: {
        if ("layout/dialog_rating_success_0".equals(tagObj)) {
          return new DialogRatingSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating_success is invalid. Received: " + tagObj);
      }
      case  162: {
        if ("layout/dialog_recycler_view_0".equals(tagObj)) {
          return new DialogRecyclerViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recycler_view is invalid. Received: " + tagObj);
      }
      case  163: {
        if ("layout/dialog_report_0".equals(tagObj)) {
          return new DialogReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tagObj);
      }
      case  164: {
        if ("layout/dialog_request_password_0".equals(tagObj)) {
          return new DialogRequestPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_request_password is invalid. Received: " + tagObj);
      }
      case  165: {
        if ("layout/dialog_request_username_0".equals(tagObj)) {
          return new DialogRequestUsernameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_request_username is invalid. Received: " + tagObj);
      }
      case  166: {
        if ("layout/dialog_result_my_shelf_adapter_item_0".equals(tagObj)) {
          return new DialogResultMyShelfAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_result_my_shelf_adapter_item is invalid. Received: " + tagObj);
      }
      case  167: {
        if ("layout/dialog_save_fail_0".equals(tagObj)) {
          return new DialogSaveFailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_save_fail is invalid. Received: " + tagObj);
      }
      case  168: {
        if ("layout/dialog_save_success_0".equals(tagObj)) {
          return new DialogSaveSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_save_success is invalid. Received: " + tagObj);
      }
      case  169: {
        if ("layout/dialog_search_block_tag_0".equals(tagObj)) {
          return new DialogSearchBlockTagBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_search_block_tag is invalid. Received: " + tagObj);
      }
      // The donate cases from 182 to 189 share prefixes such as "donate_book_" and
      // "donate_button". Every tag is compared in full, so a shared prefix never selects a case by
      // itself.
      case  170: {
        if ("layout/dialog_see_all_tags_0".equals(tagObj)) {
          return new DialogSeeAllTagsBindingImpl(bindingComponent, view);
        }
        // Cases 186 and 187 differ only by the "_white" suffix. Swapping their tag strings would
        // build the other class for the same view, and neither case would throw.
        throw new IllegalArgumentException("The tag for dialog_see_all_tags is invalid. Received: " + tagObj);
      }
      case  171: {
        if ("layout/dialog_select_flexible_price_0".equals(tagObj)) {
          // The tag must match as a whole string, not by prefix. "layout/donor_chart_row_0" is
          // accepted here but not by case 191, whose tag adds "_lnw" before "_0". The reverse also
          // holds.
          return new DialogSelectFlexiblePriceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_flexible_price is invalid. Received: " + tagObj);
      }
      // Cases 194, 195 and 196 are separate layouts with separate binding classes despite their
      // similar names. Each accepts only its own tag, so a view tagged for one of them throws if
      // it is passed with another's id.
      case  172: {
        if ("layout/dialog_share_link_invite_group_detail_0".equals(tagObj)) {
          return new DialogShareLinkInviteGroupDetailBindingImpl(bindingComponent, view);
        }
        // Cases 198, 199 and 200 all start with "flowlayout_". Case 200's tag contains case 199's
        // name plus "_suggestion", but because equals compares whole strings, neither tag matches
        // the other case.
        throw new IllegalArgumentException("The tag for dialog_share_link_invite_group_detail is invalid. Received: " + tagObj);
      }
      case  173: {
        if ("layout/dialog_share_list_a_write_0".equals(tagObj)) {
          return new DialogShareListAWriteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_list_a_write is invalid. Received: " + tagObj);
      }
      case  174: {
        if ("layout/dialog_show_result_0".equals(tagObj)) {
          return new DialogShowResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_show_result is invalid. Received: " + tagObj);
      }
      case  175: {
        if ("layout/dialog_sort_by_date_adapter_item_0".equals(tagObj)) {
          return new DialogSortByDateAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sort_by_date_adapter_item is invalid. Received: " + tagObj);
      }
      case  176: {
        if ("layout/dialog_sort_by_date_my_follow_0".equals(tagObj)) {
          return new DialogSortByDateMyFollowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sort_by_date_my_follow is invalid. Received: " + tagObj);
      }
      case  177: {
        if ("layout/dialog_sub_category_0".equals(tagObj)) {
          return new DialogSubCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sub_category is invalid. Received: " + tagObj);
      }
      case  178: {
        if ("layout/dialog_success_layout_0".equals(tagObj)) {
          return new DialogSuccessLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_success_layout is invalid. Received: " + tagObj);
      }
      case  179: {
        if ("layout/dialog_upgrade_to_publisher_0".equals(tagObj)) {
          return new DialogUpgradeToPublisherBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upgrade_to_publisher is invalid. Received: " + tagObj);
      }
      case  180: {
        if ("layout/dialog_use_pass_success_0".equals(tagObj)) {
          return new DialogUsePassSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_use_pass_success is invalid. Received: " + tagObj);
      }
      case  181: {
        if ("layout/dialog_warning_0".equals(tagObj)) {
          return new DialogWarningBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tagObj);
      }
      case  182: {
        if ("layout/donate_book_item_0".equals(tagObj)) {
          return new DonateBookItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_book_item is invalid. Received: " + tagObj);
      }
      case  183: {
        if ("layout/donate_book_pagination_0".equals(tagObj)) {
          return new DonateBookPaginationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_book_pagination is invalid. Received: " + tagObj);
      }
      case  184: {
        if ("layout/donate_book_reply_item_0".equals(tagObj)) {
          return new DonateBookReplyItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_book_reply_item is invalid. Received: " + tagObj);
      }
      case  185: {
        if ("layout/donate_box_0".equals(tagObj)) {
          return new DonateBoxBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_box is invalid. Received: " + tagObj);
      }
      case  186: {
        if ("layout/donate_button_0".equals(tagObj)) {
          return new DonateButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_button is invalid. Received: " + tagObj);
      }
      case  187: {
        if ("layout/donate_button_white_0".equals(tagObj)) {
          return new DonateButtonWhiteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_button_white is invalid. Received: " + tagObj);
      }
      case  188: {
        if ("layout/donate_detail_0".equals(tagObj)) {
          return new DonateDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donate_detail is invalid. Received: " + tagObj);
      }
      case  189: {
        if ("layout/donated_item_0".equals(tagObj)) {
          return new DonatedItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donated_item is invalid. Received: " + tagObj);
      }
      case  190: {
        if ("layout/donor_chart_row_0".equals(tagObj)) {
          return new DonorChartRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donor_chart_row is invalid. Received: " + tagObj);
      }
      case  191: {
        if ("layout/donor_chart_row_lnw_0".equals(tagObj)) {
          return new DonorChartRowLnwBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for donor_chart_row_lnw is invalid. Received: " + tagObj);
      }
      case  192: {
        if ("layout/drawer_toc_adapter_0".equals(tagObj)) {
          return new DrawerTocAdapterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for drawer_toc_adapter is invalid. Received: " + tagObj);
      }
      case  193: {
        if ("layout/edit_novel_detail_dialog_0".equals(tagObj)) {
          return new EditNovelDetailDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for edit_novel_detail_dialog is invalid. Received: " + tagObj);
      }
      case  194: {
        if ("layout/empty_layout_0".equals(tagObj)) {
          return new EmptyLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tagObj);
      }
      case  195: {
        if ("layout/empty_view_description_0".equals(tagObj)) {
          return new EmptyViewDescriptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for empty_view_description is invalid. Received: " + tagObj);
      }
      case  196: {
        if ("layout/empty_view_layout_0".equals(tagObj)) {
          return new EmptyViewLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for empty_view_layout is invalid. Received: " + tagObj);
      }
      case  197: {
        if ("layout/event_rating_layout_0".equals(tagObj)) {
          return new EventRatingLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for event_rating_layout is invalid. Received: " + tagObj);
      }
      case  198: {
        if ("layout/flowlayout_item_category_shortcut_0".equals(tagObj)) {
          return new FlowlayoutItemCategoryShortcutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flowlayout_item_category_shortcut is invalid. Received: " + tagObj);
      }
      case  199: {
        if ("layout/flowlayout_search_tag_item_0".equals(tagObj)) {
          return new FlowlayoutSearchTagItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flowlayout_search_tag_item is invalid. Received: " + tagObj);
      }
      case  200: {
        if ("layout/flowlayout_search_tag_suggestion_item_0".equals(tagObj)) {
          return new FlowlayoutSearchTagSuggestionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flowlayout_search_tag_suggestion_item is invalid. Received: " + tagObj);
      }
    }
    // Reached only for an id with no case above. Null here means no match, not a failure. A
    // mismatched tag for a handled id never gets this far, because every case ends in a return or
    // a throw.
    return null;
  }
}

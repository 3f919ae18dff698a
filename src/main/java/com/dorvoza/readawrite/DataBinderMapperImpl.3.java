package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.BrabeRioMessageTypingLeftItemBinding;
import app.databinding.BrabeRioMessageTypingRightItemBinding;
import app.databinding.BrabeRioNewTopArticleInCategoryItemBinding;
import app.databinding.BrabeRioShareDescriptionItemBinding;
import app.databinding.BrabeRioShareMessageLeftItemBinding;
import app.databinding.BrabeRioShareMessageRightItemBinding;
import app.databinding.ChatReadbookCommentItemBinding;
import app.databinding.ChatReadbookPostItemBinding;
import app.databinding.ChatReadbookReplyItemBinding;
import app.databinding.ChatReadgramCommentItemBinding;
import app.databinding.ChatReadgramPostItemBinding;
import app.databinding.ChatReadgramReplyItemBinding;
import app.databinding.ChatReadgramTimeItemBinding;
import app.databinding.ChatReadtwitCommentItemBinding;
import app.databinding.ChatReadtwitPostItemBinding;
import app.databinding.ChatReadtwitReplyItemBinding;
import app.databinding.ChatSettingListDialogItemBinding;
import app.databinding.ChatViewDateItemBinding;
import app.databinding.ChatViewLoadingItemBinding;
import app.databinding.ChatViewMeItemBinding;
import app.databinding.ChatViewYouItemBinding;
import app.databinding.ChildCategoryItemBinding;
import app.databinding.ChildCategoryLnwItemBinding;
import app.databinding.ChooseCharacterItemBinding;
import app.databinding.ClearNotificationItemBinding;
import app.databinding.CoinFaqItemBinding;
import app.databinding.CoinProductItemBinding;
import app.databinding.CommentDialogTitleItemBinding;
import app.databinding.CommentInParagraphSettingItemBinding;
import app.databinding.CommentOptionDialogItemBinding;
import app.databinding.CommentReplyItemBinding;
import app.databinding.CommentSortByItemBinding;
import app.databinding.ContinueReadingItemBinding;
import app.databinding.ContinueReadingHintDialogItemBinding;
import app.databinding.ContinueReadingOneItemBinding;
import app.databinding.ContinueReadingWebtoonItemBinding;
import app.databinding.CreateCharacterDetailItemBinding;
import app.databinding.CreateCharacterDetailFixWidthItemBinding;
import app.databinding.CreateBrabeRioAtCharacterSelectItemBinding;
import app.databinding.CreateBrabeRioCharacterSelectItemBinding;
import app.databinding.CreateBrabeRioCharacterSelectWithMessageItemBinding;
import app.databinding.CreateBrabeRioChooseCharacterButtonItemBinding;
import app.databinding.CreateBrabeRioDescriptionItemBinding;
import app.databinding.CreateBrabeRioMessageLeftItemBinding;
import app.databinding.CreateBrabeRioMessageRightItemBinding;
import app.databinding.CreateBrabeRioSummaryCharacterHeaderItemBinding;
import app.databinding.CreateBrabeRioSummaryCoverItemBinding;
import app.databinding.CreateBrabeRioSummaryManageAllChapterItemBinding;
import app.databinding.CreateBrabeRioSummaryManageChapterItemBinding;
import app.databinding.CreateBrabeRioSummaryManageChaptersHeaderItemBinding;

/**
 * Maps generated layout ids 501..550 to the binding class for each recycler view item layout. Each
 * id accepts exactly one tag string. A mismatched tag is treated as an error instead of as "not
 * handled here".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Builds the binding for layout ids 501..550 after checking the view's layout tag;
  // returns null for ids outside this range.
  private final ViewDataBinding createBindingForLayoutId(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case either returns or throws, so no case falls through and none needs a break. The
    // tag is only examined once the id has matched. An id outside 501..550 skips the tag entirely
    // and reaches the final return null.
    switch (internalId) {
      // The ids in this block follow the alphabetical order of the layout names, from
      // chat_novel_message_typing_left at 501 to create_chat_novel_summary_manage_chapters_header
      // at 550. A new case must use the id that belongs to its layout. It cannot simply take the
      // next free number.
      case 501: {
        // equals is called on the literal, so a null tag gives false and leads to the
        // IllegalArgumentException below rather than a NullPointerException. Matching is exact and
        // case-sensitive. A tag with a different prefix or a different trailing suffix is rejected
        // even if the layout name inside it is the same.
        if ("layout/recyclerview_item_chat_novel_message_typing_left_0".equals(tag)) {
          return new BrabeRioMessageTypingLeftItemBinding(component, view);
        }
        // The message drops the "layout/" prefix and the "_0" suffix from the expected tag. For
        // example, id 526 with tag null produces "The tag for recyclerview_item_coin_faq is
        // invalid. Received: null".
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_message_typing_left is invalid. Received: " + tag);
      }
      case 502: {
        if ("layout/recyclerview_item_chat_novel_message_typing_right_0".equals(tag)) {
          return new BrabeRioMessageTypingRightItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_message_typing_right is invalid. Received: " + tag);
      }
      case 503: {
        if ("layout/recyclerview_item_chat_novel_new_top_article_in_category_0".equals(tag)) {
          return new BrabeRioNewTopArticleInCategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_new_top_article_in_category is invalid. Received: " + tag);
      }
      case 504: {
        if ("layout/recyclerview_item_chat_novel_share_description_0".equals(tag)) {
          return new BrabeRioShareDescriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_share_description is invalid. Received: " + tag);
      }
      case 505: {
        if ("layout/recyclerview_item_chat_novel_share_message_left_0".equals(tag)) {
          return new BrabeRioShareMessageLeftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_share_message_left is invalid. Received: " + tag);
      }
      case 506: {
        if ("layout/recyclerview_item_chat_novel_share_message_right_0".equals(tag)) {
          return new BrabeRioShareMessageRightItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_share_message_right is invalid. Received: " + tag);
      }
      case 507: {
        if ("layout/recyclerview_item_chat_readbook_comment_0".equals(tag)) {
          return new ChatReadbookCommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readbook_comment is invalid. Received: " + tag);
      }
      case 508: {
        if ("layout/recyclerview_item_chat_readbook_post_0".equals(tag)) {
          return new ChatReadbookPostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readbook_post is invalid. Received: " + tag);
      }
      case 509: {
        if ("layout/recyclerview_item_chat_readbook_reply_0".equals(tag)) {
          return new ChatReadbookReplyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readbook_reply is invalid. Received: " + tag);
      }
      case 510: {
        if ("layout/recyclerview_item_chat_readgram_comment_0".equals(tag)) {
          return new ChatReadgramCommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readgram_comment is invalid. Received: " + tag);
      }
      case 511: {
        if ("layout/recyclerview_item_chat_readgram_post_0".equals(tag)) {
          return new ChatReadgramPostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readgram_post is invalid. Received: " + tag);
      }
      case 512: {
        if ("layout/recyclerview_item_chat_readgram_reply_0".equals(tag)) {
          return new ChatReadgramReplyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readgram_reply is invalid. Received: " + tag);
      }
      case 513: {
        if ("layout/recyclerview_item_chat_readgram_time_0".equals(tag)) {
          return new ChatReadgramTimeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readgram_time is invalid. Received: " + tag);
      }
      case 514: {
        if ("layout/recyclerview_item_chat_readtwit_comment_0".equals(tag)) {
          return new ChatReadtwitCommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readtwit_comment is invalid. Received: " + tag);
      }
      case 515: {
        if ("layout/recyclerview_item_chat_readtwit_post_0".equals(tag)) {
          return new ChatReadtwitPostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readtwit_post is invalid. Received: " + tag);
      }
      case 516: {
        if ("layout/recyclerview_item_chat_readtwit_reply_0".equals(tag)) {
          return new ChatReadtwitReplyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_readtwit_reply is invalid. Received: " + tag);
      }
      case 517: {
        if ("layout/recyclerview_item_chat_setting_list_dialog_0".equals(tag)) {
          return new ChatSettingListDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_setting_list_dialog is invalid. Received: " + tag);
      }
      case 518: {
        if ("layout/recyclerview_item_chat_view_date_0".equals(tag)) {
          return new ChatViewDateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_view_date is invalid. Received: " + tag);
      }
      case 519: {
        if ("layout/recyclerview_item_chat_view_loading_0".equals(tag)) {
          return new ChatViewLoadingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_view_loading is invalid. Received: " + tag);
      }
      case 520: {
        if ("layout/recyclerview_item_chat_view_me_0".equals(tag)) {
          return new ChatViewMeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_view_me is invalid. Received: " + tag);
      }
      case 521: {
        if ("layout/recyclerview_item_chat_view_you_0".equals(tag)) {
          return new ChatViewYouItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_chat_view_you is invalid. Received: " + tag);
      }
      case 522: {
        if ("layout/recyclerview_item_child_category_0".equals(tag)) {
          return new ChildCategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_child_category is invalid. Received: " + tag);
      }
      case 523: {
        if ("layout/recyclerview_item_child_category_lnw_0".equals(tag)) {
          return new ChildCategoryLnwItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_child_category_lnw is invalid. Received: " + tag);
      }
      case 524: {
        if ("layout/recyclerview_item_choose_character_0".equals(tag)) {
          return new ChooseCharacterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_choose_character is invalid. Received: " + tag);
      }
      case 525: {
        if ("layout/recyclerview_item_clear_notification_0".equals(tag)) {
          return new ClearNotificationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_clear_notification is invalid. Received: " + tag);
      }
      case 526: {
        if ("layout/recyclerview_item_coin_faq_0".equals(tag)) {
          return new CoinFaqItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_coin_faq is invalid. Received: " + tag);
      }
      case 527: {
        if ("layout/recyclerview_item_coin_product_0".equals(tag)) {
          return new CoinProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_coin_product is invalid. Received: " + tag);
      }
      case 528: {
        if ("layout/recyclerview_item_comment_dialog_title_0".equals(tag)) {
          return new CommentDialogTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_comment_dialog_title is invalid. Received: " + tag);
      }
      case 529: {
        if ("layout/recyclerview_item_comment_in_paragraph_setting_0".equals(tag)) {
          return new CommentInParagraphSettingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_comment_in_paragraph_setting is invalid. Received: " + tag);
      }
      case 530: {
        if ("layout/recyclerview_item_comment_option_dialog_0".equals(tag)) {
          return new CommentOptionDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_comment_option_dialog is invalid. Received: " + tag);
      }
      case 531: {
        if ("layout/recyclerview_item_comment_reply_0".equals(tag)) {
          return new CommentReplyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_comment_reply is invalid. Received: " + tag);
      }
      case 532: {
        if ("layout/recyclerview_item_comment_sort_by_0".equals(tag)) {
          return new CommentSortByItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_comment_sort_by is invalid. Received: " + tag);
      }
      case 533: {
        if ("layout/recyclerview_item_continue_reading_0".equals(tag)) {
          return new ContinueReadingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_continue_reading is invalid. Received: " + tag);
      }
      case 534: {
        if ("layout/recyclerview_item_continue_reading_hint_dialog_0".equals(tag)) {
          return new ContinueReadingHintDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_continue_reading_hint_dialog is invalid. Received: " + tag);
      }
      case 535: {
        if ("layout/recyclerview_item_continue_reading_one_item_0".equals(tag)) {
          return new ContinueReadingOneItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_continue_reading_one_item is invalid. Received: " + tag);
      }
      case 536: {
        if ("layout/recyclerview_item_continue_reading_webtoon_0".equals(tag)) {
          return new ContinueReadingWebtoonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_continue_reading_webtoon is invalid. Received: " + tag);
      }
      case 537: {
        if ("layout/recyclerview_item_create_character_detail_0".equals(tag)) {
          return new CreateCharacterDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_character_detail is invalid. Received: " + tag);
      }
      case 538: {
        if ("layout/recyclerview_item_create_character_detail_fix_width_0".equals(tag)) {
          return new CreateCharacterDetailFixWidthItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_character_detail_fix_width is invalid. Received: " + tag);
      }
      case 539: {
        if ("layout/recyclerview_item_create_chat_novel_at_character_select_0".equals(tag)) {
          return new CreateBrabeRioAtCharacterSelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_at_character_select is invalid. Received: " + tag);
      }
      case 540: {
        if ("layout/recyclerview_item_create_chat_novel_character_select_0".equals(tag)) {
          return new CreateBrabeRioCharacterSelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_character_select is invalid. Received: " + tag);
      }
      case 541: {
        if ("layout/recyclerview_item_create_chat_novel_character_select_with_message_0".equals(tag)) {
          return new CreateBrabeRioCharacterSelectWithMessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_character_select_with_message is invalid. Received: " + tag);
      }
      case 542: {
        if ("layout/recyclerview_item_create_chat_novel_choose_character_button_0".equals(tag)) {
          return new CreateBrabeRioChooseCharacterButtonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_choose_character_button is invalid. Received: " + tag);
      }
      case 543: {
        if ("layout/recyclerview_item_create_chat_novel_description_0".equals(tag)) {
          return new CreateBrabeRioDescriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_description is invalid. Received: " + tag);
      }
      case 544: {
        if ("layout/recyclerview_item_create_chat_novel_message_left_0".equals(tag)) {
          return new CreateBrabeRioMessageLeftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_message_left is invalid. Received: " + tag);
      }
      case 545: {
        if ("layout/recyclerview_item_create_chat_novel_message_right_0".equals(tag)) {
          return new CreateBrabeRioMessageRightItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_message_right is invalid. Received: " + tag);
      }
      case 546: {
        if ("layout/recyclerview_item_create_chat_novel_summary_character_header_0".equals(tag)) {
          return new CreateBrabeRioSummaryCharacterHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_character_header is invalid. Received: " + tag);
      }
      case 547: {
        if ("layout/recyclerview_item_create_chat_novel_summary_cover_0".equals(tag)) {
          return new CreateBrabeRioSummaryCoverItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_cover is invalid. Received: " + tag);
      }
      case 548: {
        if ("layout/recyclerview_item_create_chat_novel_summary_manage_all_chapter_0".equals(tag)) {
          return new CreateBrabeRioSummaryManageAllChapterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_manage_all_chapter is invalid. Received: " + tag);
      }
      case 549: {
        if ("layout/recyclerview_item_create_chat_novel_summary_manage_chapter_0".equals(tag)) {
          return new CreateBrabeRioSummaryManageChapterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_manage_chapter is invalid. Received: " + tag);
      }
      case 550: {
        if ("layout/recyclerview_item_create_chat_novel_summary_manage_chapters_header_0".equals(tag)) {
          return new CreateBrabeRioSummaryManageChaptersHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_manage_chapters_header is invalid. Received: " + tag);
      }
    }
    // Reached only for ids with no case here; a matched id never returns null. Callers can
    // therefore tell "not this mapper's id" (null) apart from "right id, wrong view" (exception).
    // Example: 551 returns null, while 526 with a stray tag throws.
    return null;
  }

}

package com.dorvoza.readawrite;

import databinding.ChatNovelMessageCharacterImageBinding;
import databinding.ChatNovelMessageCharacterNameBinding;
import databinding.ChatNovelMessageContentBinding;
import databinding.ChatNovelMessageContentCallBinding;
import databinding.ChatNovelMessageContentGifBinding;
import databinding.ChatNovelMessageContentImageBinding;
import databinding.ChatNovelMessageContentLocationBinding;
import databinding.ChatNovelMessageContentSocialBinding;
import databinding.ChatNovelMessageContentSocialReadbookBinding;
import databinding.ChatNovelMessageContentSocialReadbookNoImageBinding;
import databinding.ChatNovelMessageContentSocialReadbookWithImageBinding;
import databinding.ChatNovelMessageContentSocialReadgramBinding;
import databinding.ChatNovelMessageContentSocialReadtwitBinding;
import databinding.ChatNovelMessageContentSocialReadtwitNoImageBinding;
import databinding.ChatNovelMessageContentSocialReadtwitWithImageBinding;
import databinding.ChatNovelMessageContentStickerBinding;
import databinding.ChatNovelMessageContentTextBinding;
import databinding.ChatNovelMessageContentUnsupportedBinding;
import databinding.ChatNovelMessageContentVoiceBinding;
import databinding.ChatNovelMessageContentYoutubeBinding;
import databinding.ChatNovelMessageNonResponseCallBinding;
import databinding.ChatNovelMessageNormalCallBinding;
import databinding.ChatNovelMessageRejectCallBinding;
import databinding.ChatNovelReaderDescriptionContentBinding;
import databinding.ChatNovelReaderMessageContentBinding;
import databinding.ChatNovelShareDescriptionBinding;
import databinding.ChatNovelShareMessageBinding;
import databinding.ChatNovelSocialToolbarBinding;
import databinding.ChatNovelSwitchButtonBinding;
import databinding.ChatViewMessageBinding;
import databinding.ChatViewStickerBinding;
import databinding.ClearSuggestHistoryItemBinding;
import databinding.ComingSoonLayoutBinding;
import databinding.CommentBinding;
import databinding.CommentDeletedBinding;
import databinding.CommentEmptyFullLayoutBinding;
import databinding.CommentEmptyLayoutBinding;
import databinding.CommentHeaderSortButtonBinding;
import databinding.CommentHiddenBinding;
import databinding.CommentHomeRatingOnlyBinding;
import databinding.CommentMoreMenuBinding;
import databinding.CommentPageDialogBinding;
import databinding.CommentParagraphDialogViewBinding;
import databinding.CommentReplyBoxBinding;
import databinding.CommentReplyIconBinding;
import databinding.CommentTextBinding;
import databinding.CommentUserBadgeBinding;
import databinding.CommentViewReplyNewBinding;
import databinding.ConfirmButtonLayoutBinding;
import databinding.CreateArticleSummaryChapterEmptyViewBinding;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Maps internal layout ids to the generated binding class for each layout. The class extends
 * DataBinderMapper from the data binding library. The switch below covers ids 51 to 100 only, and
 * it never returns a binding whose layout tag differs from the one checked in its case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for the layout with the given internal id, after checking the view's tag.
  private final ViewDataBinding createDataBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 51 to 100 are contiguous, one layout per id, and the cases follow the alphabetical order
    // of the layout names. Id, tag literal, error text and constructor must be changed together in
    // a case. Java rejects a duplicated case label at compile time, so two layouts cannot share an
    // id.
    switch(internalId) {
      // The trailing "_0" is part of the required value. A tag for this same layout with any other
      // suffix fails the check and throws, so a new variant of the layout needs its own case.
      case  51: {
        // The string literal is on the left of equals, so a null tag simply compares false instead
        // of raising NullPointerException. It then reaches the IllegalArgumentException below,
        // whose message reads "Received: null".
        if ("layout/chat_novel_message_character_image_0".equals(tag)) {
          return new ChatNovelMessageCharacterImageBinding(component, view);
        }
        // Every case either returns a new binding or throws. A wrong tag never falls through to
        // the next case or to the null return. The message names the expected layout and echoes
        // the received tag so a view and id that do not belong together can be traced.
        throw new IllegalArgumentException("The tag for chat_novel_message_character_image is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/chat_novel_message_character_name_0".equals(tag)) {
          return new ChatNovelMessageCharacterNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_character_name is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/chat_novel_message_content_0".equals(tag)) {
          return new ChatNovelMessageContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/chat_novel_message_content_call_0".equals(tag)) {
          return new ChatNovelMessageContentCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_call is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/chat_novel_message_content_gif_0".equals(tag)) {
          return new ChatNovelMessageContentGifBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_gif is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/chat_novel_message_content_image_0".equals(tag)) {
          return new ChatNovelMessageContentImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_image is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/chat_novel_message_content_location_0".equals(tag)) {
          return new ChatNovelMessageContentLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_location is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/chat_novel_message_content_social_0".equals(tag)) {
          return new ChatNovelMessageContentSocialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/chat_novel_message_content_social_readbook_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadbookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readbook is invalid. Received: " + tag);
      }
      // The readbook and readtwit content each come in three layouts under separate ids: 59 to 61
      // for readbook and 63 to 65 for readtwit, covering the base, no-image and with-image forms.
      // A view inflated from one of these forms fails the tag check if it is passed with a
      // sibling's id.
      case  60: {
        if ("layout/chat_novel_message_content_social_readbook_no_image_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadbookNoImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readbook_no_image is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/chat_novel_message_content_social_readbook_with_image_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadbookWithImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readbook_with_image is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/chat_novel_message_content_social_readgram_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadgramBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readgram is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/chat_novel_message_content_social_readtwit_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadtwitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readtwit is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/chat_novel_message_content_social_readtwit_no_image_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadtwitNoImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readtwit_no_image is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/chat_novel_message_content_social_readtwit_with_image_0".equals(tag)) {
          return new ChatNovelMessageContentSocialReadtwitWithImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_social_readtwit_with_image is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/chat_novel_message_content_sticker_0".equals(tag)) {
          return new ChatNovelMessageContentStickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_sticker is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/chat_novel_message_content_text_0".equals(tag)) {
          return new ChatNovelMessageContentTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_text is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/chat_novel_message_content_unsupported_0".equals(tag)) {
          return new ChatNovelMessageContentUnsupportedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_unsupported is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/chat_novel_message_content_voice_0".equals(tag)) {
          return new ChatNovelMessageContentVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_voice is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/chat_novel_message_content_youtube_0".equals(tag)) {
          return new ChatNovelMessageContentYoutubeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_content_youtube is invalid. Received: " + tag);
      }
      // Calls are split across four layouts: content_call at 54, and the non-response, normal and
      // reject call messages at 71 to 73. Each one binds only under its own id.
      case  71: {
        if ("layout/chat_novel_message_non_response_call_0".equals(tag)) {
          return new ChatNovelMessageNonResponseCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_non_response_call is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/chat_novel_message_normal_call_0".equals(tag)) {
          return new ChatNovelMessageNormalCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_normal_call is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/chat_novel_message_reject_call_0".equals(tag)) {
          return new ChatNovelMessageRejectCallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_message_reject_call is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/chat_novel_reader_description_content_0".equals(tag)) {
          return new ChatNovelReaderDescriptionContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_reader_description_content is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/chat_novel_reader_message_content_0".equals(tag)) {
          return new ChatNovelReaderMessageContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_reader_message_content is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/chat_novel_share_description_0".equals(tag)) {
          return new ChatNovelShareDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_share_description is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/chat_novel_share_message_0".equals(tag)) {
          return new ChatNovelShareMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_share_message is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/chat_novel_social_toolbar_0".equals(tag)) {
          return new ChatNovelSocialToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_social_toolbar is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/chat_novel_switch_button_0".equals(tag)) {
          return new ChatNovelSwitchButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_novel_switch_button is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/chat_view_message_0".equals(tag)) {
          return new ChatViewMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_view_message is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/chat_view_sticker_0".equals(tag)) {
          return new ChatViewStickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_view_sticker is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/clear_suggest_history_item_0".equals(tag)) {
          return new ClearSuggestHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for clear_suggest_history_item is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/coming_soon_layout_0".equals(tag)) {
          return new ComingSoonLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coming_soon_layout is invalid. Received: " + tag);
      }
      case  84: {
        // Matching uses equals, not a prefix test. Tags such as "layout/comment_deleted_0" or
        // "layout/comment_text_0" never satisfy this case, even though they begin with the same
        // text. Each of those layouts is accepted only under its own id.
        if ("layout/comment_0".equals(tag)) {
          return new CommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/comment_deleted_0".equals(tag)) {
          return new CommentDeletedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_deleted is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/comment_empty_full_layout_0".equals(tag)) {
          return new CommentEmptyFullLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_empty_full_layout is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/comment_empty_layout_0".equals(tag)) {
          return new CommentEmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_empty_layout is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/comment_header_sort_button_0".equals(tag)) {
          return new CommentHeaderSortButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_header_sort_button is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/comment_hidden_0".equals(tag)) {
          return new CommentHiddenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_hidden is invalid. Received: " + tag);
      }
      case  90: {
        // This layout, like every other one here, has exactly one accepted tag. No case accepts a
        // second spelling or a fallback, so a renamed layout file needs the literal in its case
        // changed to match.
        if ("layout/comment_home_rating_only_0".equals(tag)) {
          return new CommentHomeRatingOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_home_rating_only is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/comment_more_menu_0".equals(tag)) {
          return new CommentMoreMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_more_menu is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/comment_page_dialog_0".equals(tag)) {
          return new CommentPageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_page_dialog is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/comment_paragraph_dialog_view_0".equals(tag)) {
          return new CommentParagraphDialogViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_paragraph_dialog_view is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/comment_reply_box_0".equals(tag)) {
          return new CommentReplyBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_reply_box is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/comment_reply_icon_0".equals(tag)) {
          return new CommentReplyIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_reply_icon is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/comment_text_0".equals(tag)) {
          return new CommentTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_text is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/comment_user_badge_0".equals(tag)) {
          return new CommentUserBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_user_badge is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/comment_view_reply_new_0".equals(tag)) {
          return new CommentViewReplyNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_view_reply_new is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/confirm_button_layout_0".equals(tag)) {
          return new ConfirmButtonLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_button_layout is invalid. Received: " + tag);
      }
      // Id 100 is the highest handled here. A layout added after it needs a new case above the
      // closing brace of the switch and a matching import at the top. Without the new case, its id
      // reaches the null return rather than an error.
      case  100: {
        if ("layout/create_article_summary_chapter_empty_view_0".equals(tag)) {
          return new CreateArticleSummaryChapterEmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_article_summary_chapter_empty_view is invalid. Received: " + tag);
      }
    }
    // Ids outside 51 to 100 return null instead of throwing. This differs from a known id with a
    // wrong tag, which always throws. A caller must treat null as "no binding from this mapper"
    // and check for it before using the result.
    return null;
  }
}

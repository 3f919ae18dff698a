package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.OrderHistoryHeaderRecyclerviewItemBinding;
import app.databinding.OverlayBlockUsedAppBinding;
import app.databinding.OverlayGetPassBinding;
import app.databinding.OverlayGuideAllChatBinding;
import app.databinding.OverlayGuideArticleDetailCanSwipeBinding;
import databinding.OverlayGuideCategorySettingFanficBinding;
import app.databinding.OverlayGuideChatSoundBinding;
import app.databinding.OverlayGuideCommentInParagraph2Binding;
import app.databinding.OverlayGuideCommentInParagraphBinding;
import app.databinding.OverlayGuideCreateMyListBinding;
import app.databinding.OverlayGuideMenuChatFanficBinding;
import app.databinding.OverlayGuideMenuFanficBinding;
import app.databinding.OverlayGuideMyListBinding;
import app.databinding.OverlayGuideProfileNewLocationBinding;
import app.databinding.OverlayGuideSettingFontBinding;
import app.databinding.OverlayGuideShareLocationBinding;
import app.databinding.OverlayGuideShortcutDescription1Binding;
import app.databinding.OverlayGuideShortcutDescription2Binding;
import app.databinding.OverlayGuideThumbnailBackgroundBinding;
import app.databinding.OverlayGuideVoiceChatBinding;
import app.databinding.PayNowButtonBinding;
import app.databinding.PopupDialogInformationLayoutBinding;
import app.databinding.PreOrderStatusDescriptionBinding;
import app.databinding.PublisherArticleListFragmentBinding;
import databinding.PublisherCoverViewBinding;
import app.databinding.RatingOnlyRecyclerviewBinding;
import app.databinding.RawCalendarDateItemBinding;
import app.databinding.ReadChatSocialBottomBarBinding;
import app.databinding.ReaderChangeChapterMenuBinding;
import app.databinding.ReaderTapToRetryBinding;
import app.databinding.ReaderViewBinding;
import app.databinding.ReaderViewDradeLioBinding;
import app.databinding.ReaderViewDisableChapterBinding;
import app.databinding.ReaderViewLoadContentFailureBinding;
import app.databinding.ReaderViewLoadingBinding;
import app.databinding.RecyclerItemCommentMenuBinding;
import app.databinding.RecyclerviewAddCommentHeaderBinding;
import app.databinding.RecyclerviewArticleAuthorInfoViewBinding;
import app.databinding.RecyclerviewAuthorFollowItemBinding;
import app.databinding.RecyclerviewBuyAllChapterDetailListBinding;
import app.databinding.RecyclerviewBrabeRioFilterPopularTagBinding;
import app.databinding.RecyclerviewCheckBoxItemBinding;
import app.databinding.RecyclerviewColabMemberItemBinding;
import app.databinding.RecyclerviewCommentHeaderBinding;
import app.databinding.RecyclerviewCommentsBox2Binding;
import app.databinding.RecyclerviewContentLiteModeBinding;
import app.databinding.RecyclerviewContentLiteModeInitialBinding;
import app.databinding.RecyclerviewEditTextTagItemBinding;
import app.databinding.RecyclerviewHeaderBinding;
import app.databinding.RecyclerviewHomeTapToRetryAdapterItemBinding;

/**
 * Maps numeric layout ids to their generated binding classes. This part covers ids 401 to 450.
 * Each id pairs with exactly one expected view tag and one binding class, and all three must
 * change together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Builds the view binding for layout ids 401 to 450, checking the layout tag first;
  // returns null for ids outside that range.
  private final ViewDataBinding createLayoutBinding6(DataBindingComponent bindingComponent, View view,
      int id, Object tag) {
    // Only the ids 401 to 450 have cases here. An id outside that range falls out of the switch
    // with no match. Every case either returns or throws, so no case ever falls through into the
    // next one.
    switch(id)  {
      case  401: {
        // The string literal is the receiver of equals, so a null tag compares false instead of
        // raising a NullPointerException. For example, a null tag skips the return and reaches the
        // throw below, and the message then ends in "Received: null".
        if ("layout/order_history_header_recyclerview_item_0".equals(tag)) {
          return new OrderHistoryHeaderRecyclerviewItemBinding(bindingComponent, view);
        }
        // The id and the view's tag must name the same layout. A mismatch throws here rather than
        // building this binding class over a view inflated from some other layout, or returning
        // null as if the id were unknown.
        throw new IllegalArgumentException("The tag for order_history_header_recyclerview_item is invalid. Received: " + tag);
      }
      case  402: {
        if ("layout/overlay_block_used_app_0".equals(tag)) {
          return new OverlayBlockUsedAppBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_block_used_app is invalid. Received: " + tag);
      }
      case  403: {
        if ("layout/overlay_get_pass_0".equals(tag)) {
          return new OverlayGetPassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_get_pass is invalid. Received: " + tag);
      }
      case  404: {
        if ("layout/overlay_guide_all_chat_0".equals(tag)) {
          return new OverlayGuideAllChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_all_chat is invalid. Received: " + tag);
      }
      case  405: {
        if ("layout/overlay_guide_article_detail_can_swipe_0".equals(tag)) {
          return new OverlayGuideArticleDetailCanSwipeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_article_detail_can_swipe is invalid. Received: " + tag);
      }
      case  406: {
        if ("layout/overlay_guide_category_setting_fanfic_0".equals(tag)) {
          return new OverlayGuideCategorySettingFanficBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_category_setting_fanfic is invalid. Received: " + tag);
      }
      case  407: {
        if ("layout/overlay_guide_chat_sound_0".equals(tag)) {
          return new OverlayGuideChatSoundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_chat_sound is invalid. Received: " + tag);
      }
      case  408: {
        if ("layout/overlay_guide_comment_in_paragraph_0".equals(tag)) {
          // The match is exact, not a prefix test. "layout/overlay_guide_comment_in_paragraph_2_0"
          // fails this check and is accepted only by case 409. So these two near-identical names
          // can never resolve to each other's binding.
          return new OverlayGuideCommentInParagraphBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_comment_in_paragraph is invalid. Received: " + tag);
      }
      case  409: {
        if ("layout/overlay_guide_comment_in_paragraph_2_0".equals(tag)) {
          // The "_2" belongs to the layout name, and "_0" is the suffix that every tag in this
          // switch ends with. For example, the tag "layout/overlay_guide_comment_in_paragraph_0"
          // is rejected here even though it is a prefix of this one.
          return new OverlayGuideCommentInParagraph2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_comment_in_paragraph_2 is invalid. Received: " + tag);
      }
      case  410: {
        if ("layout/overlay_guide_create_my_list_0".equals(tag)) {
          return new OverlayGuideCreateMyListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_create_my_list is invalid. Received: " + tag);
      }
      case  411: {
        if ("layout/overlay_guide_menu_chat_fanfic_0".equals(tag)) {
          return new OverlayGuideMenuChatFanficBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_menu_chat_fanfic is invalid. Received: " + tag);
      }
      case  412: {
        if ("layout/overlay_guide_menu_fanfic_0".equals(tag)) {
          return new OverlayGuideMenuFanficBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_menu_fanfic is invalid. Received: " + tag);
      }
      case  413: {
        if ("layout/overlay_guide_my_list_0".equals(tag)) {
          return new OverlayGuideMyListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_my_list is invalid. Received: " + tag);
      }
      case  414: {
        if ("layout/overlay_guide_profile_new_location_0".equals(tag)) {
          return new OverlayGuideProfileNewLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_profile_new_location is invalid. Received: " + tag);
      }
      case  415: {
        if ("layout/overlay_guide_setting_font_0".equals(tag)) {
          return new OverlayGuideSettingFontBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_setting_font is invalid. Received: " + tag);
      }
      case  416: {
        if ("layout/overlay_guide_share_location_0".equals(tag)) {
          return new OverlayGuideShareLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_share_location is invalid. Received: " + tag);
      }
      case  417: {
        if ("layout/overlay_guide_shortcut_description_1_0".equals(tag)) {
          return new OverlayGuideShortcutDescription1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_shortcut_description_1 is invalid. Received: " + tag);
      }
      case  418: {
        if ("layout/overlay_guide_shortcut_description_2_0".equals(tag)) {
          return new OverlayGuideShortcutDescription2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_shortcut_description_2 is invalid. Received: " + tag);
      }
      case  419: {
        if ("layout/overlay_guide_thumbnail_background_0".equals(tag)) {
          return new OverlayGuideThumbnailBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_thumbnail_background is invalid. Received: " + tag);
      }
      case  420: {
        if ("layout/overlay_guide_voice_chat_0".equals(tag)) {
          return new OverlayGuideVoiceChatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overlay_guide_voice_chat is invalid. Received: " + tag);
      }
      case  421: {
        // Each expected tag is "layout/" plus the name that appears in the error message, followed
        // by "_0". Here "pay_now_button" gives "layout/pay_now_button_0".
        if ("layout/pay_now_button_0".equals(tag)) {
          return new PayNowButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_now_button is invalid. Received: " + tag);
      }
      case  422: {
        if ("layout/popup_dialog_information_layout_0".equals(tag)) {
          return new PopupDialogInformationLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_dialog_information_layout is invalid. Received: " + tag);
      }
      case  423: {
        if ("layout/pre_order_status_description_0".equals(tag)) {
          return new PreOrderStatusDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pre_order_status_description is invalid. Received: " + tag);
      }
      case  424: {
        if ("layout/publisher_article_list_fragment_0".equals(tag)) {
          return new PublisherArticleListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for publisher_article_list_fragment is invalid. Received: " + tag);
      }
      case  425: {
        if ("layout/publisher_cover_view_0".equals(tag)) {
          return new PublisherCoverViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for publisher_cover_view is invalid. Received: " + tag);
      }
      case  426: {
        if ("layout/rating_only_recyclerview_0".equals(tag)) {
          return new RatingOnlyRecyclerviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for rating_only_recyclerview is invalid. Received: " + tag);
      }
      case  427: {
        if ("layout/raw_calendar_date_item_0".equals(tag)) {
          return new RawCalendarDateItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for raw_calendar_date_item is invalid. Received: " + tag);
      }
      case  428: {
        if ("layout/read_chat_social_bottom_bar_0".equals(tag)) {
          return new ReadChatSocialBottomBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for read_chat_social_bottom_bar is invalid. Received: " + tag);
      }
      case  429: {
        if ("layout/reader_change_chapter_menu_0".equals(tag)) {
          return new ReaderChangeChapterMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_change_chapter_menu is invalid. Received: " + tag);
      }
      case  430: {
        if ("layout/reader_tap_to_retry_0".equals(tag)) {
          return new ReaderTapToRetryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_tap_to_retry is invalid. Received: " + tag);
      }
      case  431: {
        // "reader_view" is a prefix of the layout names in cases 432 to 435. Because the
        // comparison is exact, a tag such as "layout/reader_view_loading_0" still fails here and
        // is accepted only by case 435.
        if ("layout/reader_view_0".equals(tag)) {
          return new ReaderViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_view is invalid. Received: " + tag);
      }
      case  432: {
        if ("layout/reader_view_buy_chapter_0".equals(tag)) {
          return new ReaderViewDradeLioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_view_buy_chapter is invalid. Received: " + tag);
      }
      case  433: {
        if ("layout/reader_view_disable_chapter_0".equals(tag)) {
          return new ReaderViewDisableChapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_view_disable_chapter is invalid. Received: " + tag);
      }
      case  434: {
        if ("layout/reader_view_load_content_failure_0".equals(tag)) {
          return new ReaderViewLoadContentFailureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_view_load_content_failure is invalid. Received: " + tag);
      }
      case  435: {
        if ("layout/reader_view_loading_0".equals(tag)) {
          return new ReaderViewLoadingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for reader_view_loading is invalid. Received: " + tag);
      }
      case  436: {
        if ("layout/recycler_item_comment_menu_0".equals(tag)) {
          return new RecyclerItemCommentMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_comment_menu is invalid. Received: " + tag);
      }
      case  437: {
        if ("layout/recyclerview_add_comment_header_0".equals(tag)) {
          return new RecyclerviewAddCommentHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_add_comment_header is invalid. Received: " + tag);
      }
      case  438: {
        if ("layout/recyclerview_article_author_info_view_0".equals(tag)) {
          return new RecyclerviewArticleAuthorInfoViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_article_author_info_view is invalid. Received: " + tag);
      }
      case  439: {
        if ("layout/recyclerview_author_follow_item_0".equals(tag)) {
          return new RecyclerviewAuthorFollowItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_author_follow_item is invalid. Received: " + tag);
      }
      case  440: {
        if ("layout/recyclerview_buy_all_chapter_detail_list_0".equals(tag)) {
          return new RecyclerviewBuyAllChapterDetailListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_buy_all_chapter_detail_list is invalid. Received: " + tag);
      }
      case  441: {
        if ("layout/recyclerview_chat_novel_filter_popular_tag_0".equals(tag)) {
          return new RecyclerviewBrabeRioFilterPopularTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_chat_novel_filter_popular_tag is invalid. Received: " + tag);
      }
      case  442: {
        if ("layout/recyclerview_check_box_item_0".equals(tag)) {
          return new RecyclerviewCheckBoxItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_check_box_item is invalid. Received: " + tag);
      }
      case  443: {
        if ("layout/recyclerview_colab_member_item_0".equals(tag)) {
          return new RecyclerviewColabMemberItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_colab_member_item is invalid. Received: " + tag);
      }
      case  444: {
        if ("layout/recyclerview_comment_header_0".equals(tag)) {
          return new RecyclerviewCommentHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_comment_header is invalid. Received: " + tag);
      }
      case  445: {
        // The layout name here is "recyclerview_comments_box_2", so the tag carries two numeric
        // suffixes, "_2_0". Dropping either one makes the check fail and throw.
        if ("layout/recyclerview_comments_box_2_0".equals(tag)) {
          return new RecyclerviewCommentsBox2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_comments_box_2 is invalid. Received: " + tag);
      }
      case  446: {
        // "layout/recyclerview_content_lite_mode_initial_0" also starts with
        // "layout/recyclerview_content_lite_mode_". Only the exact string
        // "layout/recyclerview_content_lite_mode_0" passes this case, so case 447 keeps its own
        // binding.
        if ("layout/recyclerview_content_lite_mode_0".equals(tag)) {
          return new RecyclerviewContentLiteModeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_content_lite_mode is invalid. Received: " + tag);
      }
      case  447: {
        if ("layout/recyclerview_content_lite_mode_initial_0".equals(tag)) {
          return new RecyclerviewContentLiteModeInitialBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_content_lite_mode_initial is invalid. Received: " + tag);
      }
      case  448: {
        if ("layout/recyclerview_edit_text_tag_item_0".equals(tag)) {
          return new RecyclerviewEditTextTagItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_edit_text_tag_item is invalid. Received: " + tag);
      }
      case  449: {
        // "recyclerview_header" is a shorter name inside other tags in this range, such as those
        // in cases 437 and 444. It matches only its own full tag string.
        if ("layout/recyclerview_header_0".equals(tag)) {
          return new RecyclerviewHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_header is invalid. Received: " + tag);
      }
      case  450: {
        if ("layout/recyclerview_home_tap_to_retry_adapter_item_0".equals(tag)) {
          return new RecyclerviewHomeTapToRetryAdapterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_home_tap_to_retry_adapter_item is invalid. Received: " + tag);
      }
    }
    // Null, not an exception, is the result for an id this method does not cover. An id from 401
    // to 450 never gets here, because its case has already returned a binding or thrown.
    return null;
  }
}

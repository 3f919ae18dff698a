package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import databinding.RecyclerviewItemAddCharacterBinding;
import databinding.RecyclerviewItemAddCharacterFixWidthBinding;
import databinding.RecyclerviewItemAddComment2Binding;
import databinding.RecyclerviewItemAddNewNovelButtonBinding;
import databinding.RecyclerviewItemAddShortcutDescriptionBinding;
import databinding.RecyclerviewItemAddYourNameBinding;
import databinding.RecyclerviewItemAgreementLinkItemBinding;
import databinding.RecyclerviewItemArticleBinding;
import databinding.RecyclerviewItemArticleDividerBinding;
import databinding.RecyclerviewItemArticleGroupWritingBinding;
import databinding.RecyclerviewItemArticleHistoryItemBinding;
import databinding.RecyclerviewItemArticleHistoryItemWebtoonBinding;
import databinding.RecyclerviewItemArticleItemBinding;
import databinding.RecyclerviewItemArticleOneItemBinding;
import databinding.RecyclerviewItemArticleTagsBinding;
import databinding.RecyclerviewItemAuthorBinding;
import databinding.RecyclerviewItemAuthorListBinding;
import databinding.RecyclerviewItemAuthorPageCoverBinding;
import databinding.RecyclerviewItemAuthorPageFilterBinding;
import databinding.RecyclerviewItemBannerRecyclerviewBinding;
import databinding.RecyclerviewItemBillingBinding;
import databinding.RecyclerviewItemBlockListBinding;
import databinding.RecyclerviewItemBlockedTagBinding;
import databinding.RecyclerviewItemBlockedUserBinding;
import databinding.RecyclerviewItemBookmarkArticleBinding;
import databinding.RecyclerviewItemBookmarkFilterBinding;
import databinding.RecyclerviewItemBottomBarSettingCategoryAdapteritemBinding;
import databinding.RecyclerviewItemCampaignHistoryListBinding;
import databinding.RecyclerviewItemCampaignListBinding;
import databinding.RecyclerviewItemCampaignListFooterNewsBinding;
import databinding.RecyclerviewItemCampaignListHeaderEventBinding;
import databinding.RecyclerviewItemCampaignListHeaderNewsBinding;
import databinding.RecyclerviewItemCartoonMangaViewpagerBinding;
import databinding.RecyclerviewItemCartoonMangaViewpagerRtlBinding;
import databinding.RecyclerviewItemCategoryDetailBinding;
import databinding.RecyclerviewItemCategoryHeaderBinding;
import databinding.RecyclerviewItemCategoryItemBinding;
import databinding.RecyclerviewItemCategoryPinTagItemBinding;
import databinding.RecyclerviewItemCategorySearchTagItemBinding;
import databinding.RecyclerviewItemChapterBinding;
import databinding.RecyclerviewItemChapterEmptyBinding;
import databinding.RecyclerviewItemChapterViewMoreBinding;
import databinding.RecyclerviewItemChatListBinding;
import databinding.RecyclerviewItemChatNovelChapterBinding;
import databinding.RecyclerviewItemChatNovelChapterViewMoreBinding;
import databinding.RecyclerviewItemChatNovelDescriptionBinding;
import databinding.RecyclerviewItemChatNovelDescriptionShortcutBinding;
import databinding.RecyclerviewItemChatNovelEndChapterBinding;
import databinding.RecyclerviewItemChatNovelMessageLeftBinding;
import databinding.RecyclerviewItemChatNovelMessageRightBinding;

/**
 * Maps the layout ids 451 to 500 to their recyclerview item bindings. Each id accepts exactly one
 * tag string and builds exactly one binding class. All three must name the same layout, or a view
 * is either rejected or bound with the wrong generated class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for a layout id of this range after checking the root view's tag;
  // ids outside the range give null.
  private final ViewDataBinding createBindingForLayout2(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case either returns or throws, so no case falls through into the next one. The ids run
    // without gaps and follow the alphabetical order of the layout names. For example, 451 is
    // add_character, 452 is add_character_fix_width and 500 is chat_novel_message_right, giving 50
    // ids in all.
    switch (localizedLayoutId) {
            // Each case follows the same pattern. The accepted tag is "layout/" plus the layout
            // name plus "_0". Here that gives "layout/recyclerview_item_add_character_0".
            case 451: {
              // The literal is on the left of equals, so a null tag compares false and reaches the
              // throw below instead of raising a NullPointerException. The match is exact and
              // case-sensitive, and no trimming or prefix matching is done.
              if ("layout/recyclerview_item_add_character_0".equals(tag)) {
                return new RecyclerviewItemAddCharacterBinding(component, view);
              }
              // A known id with an unexpected tag is treated as an error, whereas an unknown id
              // simply falls out of the switch. Because the message is built by string
              // concatenation, a null tag is reported as "Received: null".
              throw new IllegalArgumentException("The tag for recyclerview_item_add_character is invalid. Received: " + tag);
            }
            case 452: {
              // This tag starts with the whole tag name of case 451 but is still a different
              // string. The two cases therefore reject each other's views, and a prefix match here
              // would let an add_character view be bound as the fix-width binding.
              if ("layout/recyclerview_item_add_character_fix_width_0".equals(tag)) {
                return new RecyclerviewItemAddCharacterFixWidthBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_add_character_fix_width is invalid. Received: " + tag);
            }
            case 453: {
              // The "_0" is appended after the layout's own trailing "_2". The resulting tag is
              // "layout/recyclerview_item_add_comment_2_0", and the tag
              // "layout/recyclerview_item_add_comment_2" alone is rejected.
              if ("layout/recyclerview_item_add_comment_2_0".equals(tag)) {
                return new RecyclerviewItemAddComment2Binding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_add_comment_2 is invalid. Received: " + tag);
            }
            case 454: {
              if ("layout/recyclerview_item_add_new_novel_button_0".equals(tag)) {
                return new RecyclerviewItemAddNewNovelButtonBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_add_new_novel_button is invalid. Received: " + tag);
            }
            case 455: {
              if ("layout/recyclerview_item_add_shortcut_description_0".equals(tag)) {
                return new RecyclerviewItemAddShortcutDescriptionBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_add_shortcut_description is invalid. Received: " + tag);
            }
            case 456: {
              if ("layout/recyclerview_item_add_your_name_0".equals(tag)) {
                return new RecyclerviewItemAddYourNameBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_add_your_name is invalid. Received: " + tag);
            }
            case 457: {
              if ("layout/recyclerview_item_agreement_link_item_0".equals(tag)) {
                return new RecyclerviewItemAgreementLinkItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_agreement_link_item is invalid. Received: " + tag);
            }
            case 458: {
              // Cases 458 to 465 all have tags that begin with "layout/recyclerview_item_article".
              // Only the exact string for this case builds the plain article binding. Tags for
              // article_item, article_one_item, article_tags and the others throw here.
              if ("layout/recyclerview_item_article_0".equals(tag)) {
                return new RecyclerviewItemArticleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article is invalid. Received: " + tag);
            }
            case 459: {
              if ("layout/recyclerview_item_article_divider_0".equals(tag)) {
                return new RecyclerviewItemArticleDividerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_divider is invalid. Received: " + tag);
            }
            case 460: {
              if ("layout/recyclerview_item_article_group_writing_0".equals(tag)) {
                return new RecyclerviewItemArticleGroupWritingBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_group_writing is invalid. Received: " + tag);
            }
            case 461: {
              if ("layout/recyclerview_item_article_history_item_0".equals(tag)) {
                return new RecyclerviewItemArticleHistoryItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_history_item is invalid. Received: " + tag);
            }
            case 462: {
              if ("layout/recyclerview_item_article_history_item_webtoon_0".equals(tag)) {
                return new RecyclerviewItemArticleHistoryItemWebtoonBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_history_item_webtoon is invalid. Received: " + tag);
            }
            case 463: {
              if ("layout/recyclerview_item_article_item_0".equals(tag)) {
                return new RecyclerviewItemArticleItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_item is invalid. Received: " + tag);
            }
            case 464: {
              if ("layout/recyclerview_item_article_one_item_0".equals(tag)) {
                return new RecyclerviewItemArticleOneItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_one_item is invalid. Received: " + tag);
            }
            case 465: {
              if ("layout/recyclerview_item_article_tags_0".equals(tag)) {
                return new RecyclerviewItemArticleTagsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_article_tags is invalid. Received: " + tag);
            }
            case 466: {
              if ("layout/recyclerview_item_author_0".equals(tag)) {
                return new RecyclerviewItemAuthorBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_author is invalid. Received: " + tag);
            }
            case 467: {
              if ("layout/recyclerview_item_author_list_0".equals(tag)) {
                return new RecyclerviewItemAuthorListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_author_list is invalid. Received: " + tag);
            }
            case 468: {
              if ("layout/recyclerview_item_author_page_cover_0".equals(tag)) {
                return new RecyclerviewItemAuthorPageCoverBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_author_page_cover is invalid. Received: " + tag);
            }
            case 469: {
              if ("layout/recyclerview_item_author_page_filter_0".equals(tag)) {
                return new RecyclerviewItemAuthorPageFilterBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_author_page_filter is invalid. Received: " + tag);
            }
            case 470: {
              if ("layout/recyclerview_item_banner_recyclerview_0".equals(tag)) {
                return new RecyclerviewItemBannerRecyclerviewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_banner_recyclerview is invalid. Received: " + tag);
            }
            case 471: {
              if ("layout/recyclerview_item_billing_0".equals(tag)) {
                return new RecyclerviewItemBillingBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_billing is invalid. Received: " + tag);
            }
            case 472: {
              if ("layout/recyclerview_item_block_list_0".equals(tag)) {
                return new RecyclerviewItemBlockListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_block_list is invalid. Received: " + tag);
            }
            case 473: {
              if ("layout/recyclerview_item_blocked_tag_0".equals(tag)) {
                return new RecyclerviewItemBlockedTagBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_blocked_tag is invalid. Received: " + tag);
            }
            case 474: {
              if ("layout/recyclerview_item_blocked_user_0".equals(tag)) {
                return new RecyclerviewItemBlockedUserBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_blocked_user is invalid. Received: " + tag);
            }
            case 475: {
              if ("layout/recyclerview_item_bookmark_article_0".equals(tag)) {
                return new RecyclerviewItemBookmarkArticleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_bookmark_article is invalid. Received: " + tag);
            }
            case 476: {
              if ("layout/recyclerview_item_bookmark_filter_0".equals(tag)) {
                return new RecyclerviewItemBookmarkFilterBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_bookmark_filter is invalid. Received: " + tag);
            }
            case 477: {
              // The layout name ends in "adapteritem" as one word. The tag literal and the binding
              // class name both keep that spelling, so editing only one of them would stop this
              // case from matching.
              if ("layout/recyclerview_item_bottom_bar_setting_category_adapteritem_0".equals(tag)) {
                return new RecyclerviewItemBottomBarSettingCategoryAdapteritemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_bottom_bar_setting_category_adapteritem is invalid. Received: " + tag);
            }
            case 478: {
              if ("layout/recyclerview_item_campaign_history_list_0".equals(tag)) {
                return new RecyclerviewItemCampaignHistoryListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_campaign_history_list is invalid. Received: " + tag);
            }
            case 479: {
              if ("layout/recyclerview_item_campaign_list_0".equals(tag)) {
                return new RecyclerviewItemCampaignListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_campaign_list is invalid. Received: " + tag);
            }
            case 480: {
              if ("layout/recyclerview_item_campaign_list_footer_news_0".equals(tag)) {
                return new RecyclerviewItemCampaignListFooterNewsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_campaign_list_footer_news is invalid. Received: " + tag);
            }
            case 481: {
              if ("layout/recyclerview_item_campaign_list_header_event_0".equals(tag)) {
                return new RecyclerviewItemCampaignListHeaderEventBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_campaign_list_header_event is invalid. Received: " + tag);
            }
            case 482: {
              if ("layout/recyclerview_item_campaign_list_header_news_0".equals(tag)) {
                return new RecyclerviewItemCampaignListHeaderNewsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_campaign_list_header_news is invalid. Received: " + tag);
            }
            case 483: {
              if ("layout/recyclerview_item_cartoon_manga_viewpager_0".equals(tag)) {
                return new RecyclerviewItemCartoonMangaViewpagerBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_cartoon_manga_viewpager is invalid. Received: " + tag);
            }
            case 484: {
              // The right-to-left pager is a separate layout with its own id and binding class. A
              // view tagged with the case 483 tag, which lacks "_rtl", throws here instead of
              // being bound with the other pager binding.
              if ("layout/recyclerview_item_cartoon_manga_viewpager_rtl_0".equals(tag)) {
                return new RecyclerviewItemCartoonMangaViewpagerRtlBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_cartoon_manga_viewpager_rtl is invalid. Received: " + tag);
            }
            case 485: {
              if ("layout/recyclerview_item_category_detail_0".equals(tag)) {
                return new RecyclerviewItemCategoryDetailBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_category_detail is invalid. Received: " + tag);
            }
            case 486: {
              if ("layout/recyclerview_item_category_header_0".equals(tag)) {
                return new RecyclerviewItemCategoryHeaderBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_category_header is invalid. Received: " + tag);
            }
            case 487: {
              if ("layout/recyclerview_item_category_item_0".equals(tag)) {
                return new RecyclerviewItemCategoryItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_category_item is invalid. Received: " + tag);
            }
            case 488: {
              if ("layout/recyclerview_item_category_pin_tag_item_0".equals(tag)) {
                return new RecyclerviewItemCategoryPinTagItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_category_pin_tag_item is invalid. Received: " + tag);
            }
            case 489: {
              if ("layout/recyclerview_item_category_search_tag_item_0".equals(tag)) {
                return new RecyclerviewItemCategorySearchTagItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_category_search_tag_item is invalid. Received: " + tag);
            }
            case 490: {
              // The tag for case 490 is a prefix of the tags for 491 and 492, but equals does not
              // accept longer strings. A chapter_empty or chapter_view_more view passed with id
              // 490 therefore throws.
              if ("layout/recyclerview_item_chapter_0".equals(tag)) {
                return new RecyclerviewItemChapterBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chapter is invalid. Received: " + tag);
            }
            case 491: {
              if ("layout/recyclerview_item_chapter_empty_0".equals(tag)) {
                return new RecyclerviewItemChapterEmptyBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chapter_empty is invalid. Received: " + tag);
            }
            case 492: {
              if ("layout/recyclerview_item_chapter_view_more_0".equals(tag)) {
                return new RecyclerviewItemChapterViewMoreBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chapter_view_more is invalid. Received: " + tag);
            }
            case 493: {
              if ("layout/recyclerview_item_chat_list_0".equals(tag)) {
                return new RecyclerviewItemChatListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_list is invalid. Received: " + tag);
            }
            case 494: {
              if ("layout/recyclerview_item_chat_novel_chapter_0".equals(tag)) {
                return new RecyclerviewItemChatNovelChapterBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_chapter is invalid. Received: " + tag);
            }
            case 495: {
              if ("layout/recyclerview_item_chat_novel_chapter_view_more_0".equals(tag)) {
                return new RecyclerviewItemChatNovelChapterViewMoreBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_chapter_view_more is invalid. Received: " + tag);
            }
            case 496: {
              if ("layout/recyclerview_item_chat_novel_description_0".equals(tag)) {
                return new RecyclerviewItemChatNovelDescriptionBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_description is invalid. Received: " + tag);
            }
            case 497: {
              if ("layout/recyclerview_item_chat_novel_description_shortcut_0".equals(tag)) {
                return new RecyclerviewItemChatNovelDescriptionShortcutBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_description_shortcut is invalid. Received: " + tag);
            }
            case 498: {
              if ("layout/recyclerview_item_chat_novel_end_chapter_0".equals(tag)) {
                return new RecyclerviewItemChatNovelEndChapterBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_end_chapter is invalid. Received: " + tag);
            }
            case 499: {
              // Left and right message items are separate layouts with separate bindings under ids
              // 499 and 500. A view whose tag names the other side is rejected rather than bound
              // with the mirrored binding.
              if ("layout/recyclerview_item_chat_novel_message_left_0".equals(tag)) {
                return new RecyclerviewItemChatNovelMessageLeftBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_message_left is invalid. Received: " + tag);
            }
            case 500: {
              if ("layout/recyclerview_item_chat_novel_message_right_0".equals(tag)) {
                return new RecyclerviewItemChatNovelMessageRightBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for recyclerview_item_chat_novel_message_right is invalid. Received: " + tag);
            }
    }
    // Execution reaches this line only when no case matched, because every case above exits by
    // returning or throwing. A caller can therefore tell the two failures apart: null means the id
    // is not handled in this method, and an IllegalArgumentException means the id is handled but
    // the view's tag does not match.
    return null;
  }

}

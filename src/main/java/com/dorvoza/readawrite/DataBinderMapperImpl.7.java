package com.dorvoza.readawrite;

import app.databinding.RecyclerviewItemPurchaseHistoryBinding;
import app.databinding.RecyclerviewItemRatingContentIconBinding;
import app.databinding.RecyclerviewItemRatingOnlyCommentBinding;
import app.databinding.RecyclerviewItemRatingOnlyComment2Binding;
import app.databinding.RecyclerviewItemReaderCartoonMangaBinding;
import app.databinding.RecyclerviewItemReaderCartoonMangaDoublePageBinding;
import app.databinding.RecyclerviewItemReaderCartoonMangaDoublePageRtlBinding;
import app.databinding.RecyclerviewItemReaderCartoonNewBinding;
import app.databinding.RecyclerviewItemReaderCartoonPlaceholderBinding;
import app.databinding.RecyclerviewItemResultSearchFilterBinding;
import app.databinding.RecyclerviewItemResultSearchFilterLnwBinding;
import app.databinding.RecyclerviewItemResultSearchHeaderBinding;
import app.databinding.RecyclerviewItemRetryBinding;
import app.databinding.RecyclerviewItemScrollDownToNextChapterBinding;
import app.databinding.RecyclerviewItemSearchByPageTypeItemBinding;
import app.databinding.RecyclerviewItemSearchByTagBinding;
import app.databinding.RecyclerviewItemSearchByTagGroupBinding;
import app.databinding.RecyclerviewItemSearchGifResultBinding;
import app.databinding.RecyclerviewItemSearchInputBinding;
import app.databinding.RecyclerviewItemSearchWebtoonBinding;
import app.databinding.RecyclerviewItemSelectAcceptConsentItemBinding;
import app.databinding.RecyclerviewItemSelectAllBinding;
import app.databinding.RecyclerviewItemSelectColorItemBinding;
import app.databinding.RecyclerviewItemSelectSubCategoryBinding;
import app.databinding.RecyclerviewItemSelectedBlockTagItemBinding;
import app.databinding.RecyclerviewItemSelectorListBinding;
import app.databinding.RecyclerviewItemSettingCategoryAdapteritemBinding;
import app.databinding.RecyclerviewItemSettingNotificationBinding;
import app.databinding.RecyclerviewItemSettingNotificationPushBinding;
import app.databinding.RecyclerviewItemSettingPrivacyBinding;
import app.databinding.RecyclerviewItemShowAllChapterBinding;
import app.databinding.RecyclerviewItemSixYouMayAlsoLikeBinding;
import app.databinding.RecyclerviewItemSocialBinding;
import app.databinding.RecyclerviewItemSocialChooseImageCharacterBinding;
import app.databinding.RecyclerviewItemSortCharacterBinding;
import app.databinding.RecyclerviewItemSpecialDonateBinding;
import app.databinding.RecyclerviewItemSpecialDonateW600dpBinding;
import app.databinding.RecyclerviewItemSpecialDonateItemBinding;
import app.databinding.RecyclerviewItemSpeciesMenuBinding;
import app.databinding.RecyclerviewItemStickerBinding;
import app.databinding.RecyclerviewItemStoreFilterButtonByTypeBinding;
import app.databinding.RecyclerviewItemStoreFilterSubCategoryBinding;
import app.databinding.RecyclerviewItemStoreHomePopularCategoriesStateBinding;
import app.databinding.RecyclerviewItemSubCategoryBinding;
import app.databinding.RecyclerviewItemSubCategoryDescriptionBinding;
import app.databinding.RecyclerviewItemSuggestTagBinding;
import app.databinding.RecyclerviewItemSwitchItemBinding;
import app.databinding.RecyclerviewItemTagIconBinding;
import app.databinding.RecyclerviewItemTalkContentBinding;
import app.databinding.RecyclerviewItemTextBinding;
import app.databinding.RecyclerviewItemTextLinkBinding;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * This class maps a layout id to the binding class for that layout. The part here covers ids 701
 * to 750 through createLayoutBinding2, and each id stands for exactly one layout name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Creates the binding for layout ids 701 to 750 once the root view's tag matches the layout.
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent bindingComponent,
      View root, int layoutId, Object tag) {
    // Every case ends in a return or a throw, so no case needs a break and control never falls
    // from one case into the next. Case ids run in the alphabetical order of their layout names,
    // from purchase_history at 701 to text_link at 750.
    switch(layoutId) {
      case  701: {
        // The literal is the receiver of equals, so a null tag gives false rather than a
        // NullPointerException and reaches the throw below. The tag must match exactly, in the
        // form "layout/" plus the layout name plus "_0". For layout id 701 that is
        // "layout/recyclerview_item_purchase_history_0". Any difference, such as another folder
        // prefix, another suffix or another layout's name, fails the match.
        if ("layout/recyclerview_item_purchase_history_0".equals(tag)) {
          // The binding is built only after the tag check passes. So the constructor always
          // receives a root whose tag names this exact layout.
          return new RecyclerviewItemPurchaseHistoryBinding(bindingComponent, root);
        }
        // A root whose tag belongs to a different layout lands here instead of being bound with
        // the wrong class. The message includes the received tag, and it prints "null" when the
        // tag is null. The same rule holds for every case through 750.
        throw new IllegalArgumentException("The tag for recyclerview_item_purchase_history is invalid. Received: " + tag);
      }
      case  702: {
        if ("layout/recyclerview_item_rating_content_icon_0".equals(tag)) {
          return new RecyclerviewItemRatingContentIconBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_rating_content_icon is invalid. Received: " + tag);
      }
      case  703: {
        if ("layout/recyclerview_item_rating_only_comment_0".equals(tag)) {
          return new RecyclerviewItemRatingOnlyCommentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_rating_only_comment is invalid. Received: " + tag);
      }
      case  704: {
        if ("layout/recyclerview_item_rating_only_comment_2_0".equals(tag)) {
          return new RecyclerviewItemRatingOnlyComment2Binding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_rating_only_comment_2 is invalid. Received: " + tag);
      }
      case  705: {
        // Ids 705, 706 and 707 are separate layouts with separate binding classes. The double-page
        // and rtl forms are matched by full name, not as folder variants of one layout. A manga
        // tag passed with another manga id still throws.
        if ("layout/recyclerview_item_reader_cartoon_manga_0".equals(tag)) {
          return new RecyclerviewItemReaderCartoonMangaBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_reader_cartoon_manga is invalid. Received: " + tag);
      }
      case  706: {
        if ("layout/recyclerview_item_reader_cartoon_manga_double_page_0".equals(tag)) {
          return new RecyclerviewItemReaderCartoonMangaDoublePageBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_reader_cartoon_manga_double_page is invalid. Received: " + tag);
      }
      case  707: {
        if ("layout/recyclerview_item_reader_cartoon_manga_double_page_rtl_0".equals(tag)) {
          return new RecyclerviewItemReaderCartoonMangaDoublePageRtlBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_reader_cartoon_manga_double_page_rtl is invalid. Received: " + tag);
      }
      case  708: {
        if ("layout/recyclerview_item_reader_cartoon_new_0".equals(tag)) {
          return new RecyclerviewItemReaderCartoonNewBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_reader_cartoon_new is invalid. Received: " + tag);
      }
      case  709: {
        if ("layout/recyclerview_item_reader_cartoon_placeholder_0".equals(tag)) {
          return new RecyclerviewItemReaderCartoonPlaceholderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_reader_cartoon_placeholder is invalid. Received: " + tag);
      }
      case  710: {
        if ("layout/recyclerview_item_result_search_filter_0".equals(tag)) {
          return new RecyclerviewItemResultSearchFilterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_result_search_filter is invalid. Received: " + tag);
      }
      case  711: {
        if ("layout/recyclerview_item_result_search_filter_lnw_0".equals(tag)) {
          // The "_lnw" layout is its own id, 711, and is distinct from id 710. The tag for one
          // does not satisfy the other, because equals compares the whole string.
          return new RecyclerviewItemResultSearchFilterLnwBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_result_search_filter_lnw is invalid. Received: " + tag);
      }
      case  712: {
        if ("layout/recyclerview_item_result_search_header_0".equals(tag)) {
          return new RecyclerviewItemResultSearchHeaderBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_result_search_header is invalid. Received: " + tag);
      }
      case  713: {
        if ("layout/recyclerview_item_retry_0".equals(tag)) {
          return new RecyclerviewItemRetryBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_retry is invalid. Received: " + tag);
      }
      case  714: {
        if ("layout/recyclerview_item_scroll_down_to_next_chapter_0".equals(tag)) {
          return new RecyclerviewItemScrollDownToNextChapterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_scroll_down_to_next_chapter is invalid. Received: " + tag);
      }
      case  715: {
        if ("layout/recyclerview_item_search_by_page_type_item_0".equals(tag)) {
          return new RecyclerviewItemSearchByPageTypeItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_search_by_page_type_item is invalid. Received: " + tag);
      }
      case  716: {
        if ("layout/recyclerview_item_search_by_tag_0".equals(tag)) {
          return new RecyclerviewItemSearchByTagBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_search_by_tag is invalid. Received: " + tag);
      }
      case  717: {
        if ("layout/recyclerview_item_search_by_tag_group_0".equals(tag)) {
          return new RecyclerviewItemSearchByTagGroupBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_search_by_tag_group is invalid. Received: " + tag);
      }
      case  718: {
        if ("layout/recyclerview_item_search_gif_result_0".equals(tag)) {
          return new RecyclerviewItemSearchGifResultBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_search_gif_result is invalid. Received: " + tag);
      }
      case  719: {
        if ("layout/recyclerview_item_search_input_0".equals(tag)) {
          return new RecyclerviewItemSearchInputBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_search_input is invalid. Received: " + tag);
      }
      case  720: {
        if ("layout/recyclerview_item_search_webtoon_0".equals(tag)) {
          return new RecyclerviewItemSearchWebtoonBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_search_webtoon is invalid. Received: " + tag);
      }
      case  721: {
        if ("layout/recyclerview_item_select_accept_consent_item_0".equals(tag)) {
          return new RecyclerviewItemSelectAcceptConsentItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_select_accept_consent_item is invalid. Received: " + tag);
      }
      case  722: {
        if ("layout/recyclerview_item_select_all_0".equals(tag)) {
          return new RecyclerviewItemSelectAllBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_select_all is invalid. Received: " + tag);
      }
      case  723: {
        if ("layout/recyclerview_item_select_color_item_0".equals(tag)) {
          return new RecyclerviewItemSelectColorItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_select_color_item is invalid. Received: " + tag);
      }
      case  724: {
        if ("layout/recyclerview_item_select_sub_category_0".equals(tag)) {
          return new RecyclerviewItemSelectSubCategoryBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_select_sub_category is invalid. Received: " + tag);
      }
      case  725: {
        if ("layout/recyclerview_item_selected_block_tag_item_0".equals(tag)) {
          return new RecyclerviewItemSelectedBlockTagItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_selected_block_tag_item is invalid. Received: " + tag);
      }
      case  726: {
        if ("layout/recyclerview_item_selector_list_0".equals(tag)) {
          return new RecyclerviewItemSelectorListBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_selector_list is invalid. Received: " + tag);
      }
      case  727: {
        // The tag keeps the layout name exactly as written, including the joined word
        // "adapteritem". The class name mirrors it, so renaming either side alone would break the
        // match.
        if ("layout/recyclerview_item_setting_category_adapteritem_0".equals(tag)) {
          return new RecyclerviewItemSettingCategoryAdapteritemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_setting_category_adapteritem is invalid. Received: " + tag);
      }
      case  728: {
        if ("layout/recyclerview_item_setting_notification_0".equals(tag)) {
          return new RecyclerviewItemSettingNotificationBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_setting_notification is invalid. Received: " + tag);
      }
      case  729: {
        if ("layout/recyclerview_item_setting_notification_push_0".equals(tag)) {
          return new RecyclerviewItemSettingNotificationPushBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_setting_notification_push is invalid. Received: " + tag);
      }
      case  730: {
        if ("layout/recyclerview_item_setting_privacy_0".equals(tag)) {
          return new RecyclerviewItemSettingPrivacyBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_setting_privacy is invalid. Received: " + tag);
      }
      case  731: {
        if ("layout/recyclerview_item_show_all_chapter_0".equals(tag)) {
          return new RecyclerviewItemShowAllChapterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_show_all_chapter is invalid. Received: " + tag);
      }
      case  732: {
        // This name begins with "six", and the tag and class name keep that word as written.
        if ("layout/recyclerview_item_six_you_may_also_like_0".equals(tag)) {
          return new RecyclerviewItemSixYouMayAlsoLikeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_six_you_may_also_like is invalid. Received: " + tag);
      }
      case  733: {
        if ("layout/recyclerview_item_social_0".equals(tag)) {
          return new RecyclerviewItemSocialBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_social is invalid. Received: " + tag);
      }
      case  734: {
        if ("layout/recyclerview_item_social_choose_image_character_0".equals(tag)) {
          return new RecyclerviewItemSocialChooseImageCharacterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_social_choose_image_character is invalid. Received: " + tag);
      }
      case  735: {
        if ("layout/recyclerview_item_sort_character_0".equals(tag)) {
          return new RecyclerviewItemSortCharacterBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_sort_character is invalid. Received: " + tag);
      }
      // Id 736 is the only id in this range with two accepted tags. They come from the same layout
      // name in two resource folders, and each tag builds a different binding class. The
      // layout-w600dp folder uses the standard Android width qualifier, so a device at least 600dp
      // wide can inflate that variant. Its root then carries the "layout-w600dp/..." tag and needs
      // RecyclerviewItemSpecialDonateW600dpBinding. Dropping this check would make wide screens
      // fail with the exception below, not fall back to the plain binding.
      case  736: {
        if ("layout-w600dp/recyclerview_item_special_donate_0".equals(tag)) {
          return new RecyclerviewItemSpecialDonateW600dpBinding(bindingComponent, root);
        }
        // This is the default-folder variant of the same layout. The two tags are distinct
        // strings, so the order of these two checks does not change the result, but both checks
        // must stay. The tags are compared whole, so a tag from any other qualified folder matches
        // neither.
        if ("layout/recyclerview_item_special_donate_0".equals(tag)) {
          return new RecyclerviewItemSpecialDonateBinding(bindingComponent, root);
        }
        // This is reached only when the tag is neither of the two special_donate forms, including
        // a null tag.
        throw new IllegalArgumentException("The tag for recyclerview_item_special_donate is invalid. Received: " + tag);
      }
      case  737: {
        if ("layout/recyclerview_item_special_donate_item_0".equals(tag)) {
          return new RecyclerviewItemSpecialDonateItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_special_donate_item is invalid. Received: " + tag);
      }
      case  738: {
        if ("layout/recyclerview_item_species_menu_0".equals(tag)) {
          return new RecyclerviewItemSpeciesMenuBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_species_menu is invalid. Received: " + tag);
      }
      case  739: {
        if ("layout/recyclerview_item_sticker_0".equals(tag)) {
          return new RecyclerviewItemStickerBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_sticker is invalid. Received: " + tag);
      }
      case  740: {
        if ("layout/recyclerview_item_store_filter_button_by_type_0".equals(tag)) {
          return new RecyclerviewItemStoreFilterButtonByTypeBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_store_filter_button_by_type is invalid. Received: " + tag);
      }
      case  741: {
        if ("layout/recyclerview_item_store_filter_sub_category_0".equals(tag)) {
          return new RecyclerviewItemStoreFilterSubCategoryBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_store_filter_sub_category is invalid. Received: " + tag);
      }
      case  742: {
        if ("layout/recyclerview_item_store_home_popular_categories_state_0".equals(tag)) {
          return new RecyclerviewItemStoreHomePopularCategoriesStateBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_store_home_popular_categories_state is invalid. Received: " + tag);
      }
      case  743: {
        if ("layout/recyclerview_item_sub_category_0".equals(tag)) {
          return new RecyclerviewItemSubCategoryBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_sub_category is invalid. Received: " + tag);
      }
      case  744: {
        if ("layout/recyclerview_item_sub_category_description_0".equals(tag)) {
          return new RecyclerviewItemSubCategoryDescriptionBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_sub_category_description is invalid. Received: " + tag);
      }
      case  745: {
        if ("layout/recyclerview_item_suggest_tag_0".equals(tag)) {
          return new RecyclerviewItemSuggestTagBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_suggest_tag is invalid. Received: " + tag);
      }
      case  746: {
        if ("layout/recyclerview_item_switch_item_0".equals(tag)) {
          return new RecyclerviewItemSwitchItemBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_switch_item is invalid. Received: " + tag);
      }
      case  747: {
        if ("layout/recyclerview_item_tag_icon_0".equals(tag)) {
          return new RecyclerviewItemTagIconBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_tag_icon is invalid. Received: " + tag);
      }
      case  748: {
        if ("layout/recyclerview_item_talk_content_0".equals(tag)) {
          return new RecyclerviewItemTalkContentBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_talk_content is invalid. Received: " + tag);
      }
      case  749: {
        if ("layout/recyclerview_item_text_0".equals(tag)) {
          return new RecyclerviewItemTextBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_text is invalid. Received: " + tag);
      }
      case  750: {
        // This is the last id in the range. An id added past 750 is not matched by this switch and
        // returns null below.
        if ("layout/recyclerview_item_text_link_0".equals(tag)) {
          return new RecyclerviewItemTextLinkBinding(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_text_link is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids outside 701 to 750, since every case above either returns or
    // throws. So null here means the id is not handled by this method. It never means the tag was
    // wrong, because a wrong tag always throws. For example, id 700 or 751 returns null, while id
    // 736 with a bad tag throws.
    return null;
  }

}

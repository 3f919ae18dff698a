package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import app.databinding.FragmentSelectValriRenBinding;
import app.databinding.FragmentWebViewBinding;
import app.databinding.FragmentSelectChatChapterContentTypeBinding;
import app.databinding.FragmentSelectNewCategoryBinding;
import app.databinding.FragmentPerformanceSettingsBinding;
import app.databinding.FragmentSelectNewCategoryLnwBinding;
import app.databinding.FragmentPreOrderInfoBinding;
import app.databinding.FragmentSelectNewCategoryRootBinding;
import app.databinding.FragmentPreOrderRecyclerViewBinding;
import app.databinding.FragmentSelectSubCategoryBinding;
import app.databinding.FragmentPreviewPublishChapterBinding;
import app.databinding.FragmentLorriLixBinding;
import app.databinding.FragmentProfileBinding;
import app.databinding.FragmentSettingTypeReleaseChapterDateBinding;
import app.databinding.FragmentProfileWebtoonBinding;
import app.databinding.FragmentSettingWebtoonBinding;
import app.databinding.FragmentPublishChapterSuccessBinding;
import app.databinding.FragmentSettingsNotificationBinding;
import app.databinding.FragmentPublisherArticleListBinding;
import app.databinding.FragmentSettingsPrivacyBinding;
import app.databinding.FragmentReaderViewBinding;
import app.databinding.FragmentShareBrabeRioBinding;
import app.databinding.FragmentRecyclerViewArthorBinding;
import app.databinding.FragmentShareLocationBinding;
import app.databinding.FragmentRecyclerViewBinding;
import app.databinding.FragmentShortcutDescriptionListBinding;
import app.databinding.FragmentRecyclerViewPullToRefreshBinding;
import app.databinding.FragmentShowAllChapterBinding;
import app.databinding.FragmentRecyclerViewTitleItemBinding;
import app.databinding.FragmentSimpleViewPager2NoToolbarBinding;
import app.databinding.FragmentRecyclerviewBottomSheetDialogBinding;
import app.databinding.FragmentSortNovelCharacterBinding;
import app.databinding.FragmentReleaseChapterDateSelectorBinding;
import app.databinding.FragmentStickerRecyclerViewBinding;
import app.databinding.FragmentScrollbarRecyclerViewBinding;
import app.databinding.FragmentStickerSetBinding;
import app.databinding.FragmentSearchArticleByTagRecyclerViewBinding;
import app.databinding.FragmentStoreBinding;
import app.databinding.FragmentSearchGifBinding;
import app.databinding.FragmentStoreHomeBinding;
import app.databinding.FragmentSecuritySettingsBinding;
import app.databinding.FragmentStoreSubCategoryFilterBinding;
import app.databinding.FragmentSeeAllCommentDialogBinding;
import app.databinding.FragmentTopChartNewBinding;
import app.databinding.FragmentSeeAllListAWriteBinding;
import app.databinding.FragmentTrophyDetailBinding;
import app.databinding.FragmentSeeAllYouMayAlsoLikeBinding;
import app.databinding.FragmentTrophyListBinding;
import app.databinding.FragmentSelectAcceptConsentBinding;
import app.databinding.FragmentUserActivityBinding;

/**
 * Maps a layout case number, paired with the tag string found on that layout's root view, to the
 * matching binding class. Each of the cases 301 to 350 accepts exactly one tag, and the two must
 * agree before a binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private, so it can only be reached from inside this class. The result is one of three things:
   * a new binding when layoutId and tag match, an IllegalArgumentException when layoutId is known
   * but the tag differs, or null when layoutId is not handled here. The view is passed straight to
   * the binding constructor without being checked.
   */
  private final ViewDataBinding createBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // Every case below either returns or throws, so no case falls through into the next. Adding a
    // case without a return or throw would let control slip into the following case's tag check
    // and report the wrong layout name.
    switch(layoutId) {
                // Each case has the same shape: compare the literal tag, build the binding,
                // otherwise throw. Keep that shape when adding a case, because the null and
                // mismatch handling depends on it.
                case  301: {
                    // The call is made on the string literal, not on tag, so a null tag gives
                    // false instead of a NullPointerException. The comparison is exact and
                    // case-sensitive. The "layout/" prefix and the trailing "_0" must both be
                    // present, so a tag such as "layout/fragment_performance_settings" without the
                    // suffix is rejected.
                    if ("layout/fragment_performance_settings_0".equals(tag)) {
                            return new FragmentPerformanceSettingsBinding(bindingComponent, view);
                    }
                    // A known layoutId with a wrong tag is a hard failure rather than a null
                    // return. A null tag ends up here too, and the message then reads "Received:
                    // null". The message includes the layout name so the failing layout can be
                    // found without knowing the case number.
                    throw new IllegalArgumentException("The tag for fragment_performance_settings is invalid. Received: " + tag);
                }
                case  302: {
                    if ("layout/fragment_pre_order_info_0".equals(tag)) {
                        return new FragmentPreOrderInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pre_order_info is invalid. Received: " + tag);
                }
                case  303: {
                    if ("layout/fragment_pre_order_recycler_view_0".equals(tag)) {
                        return new FragmentPreOrderRecyclerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pre_order_recycler_view is invalid. Received: " + tag);
                }
                case  304: {
                    if ("layout/fragment_preview_publish_chapter_0".equals(tag)) {
                        return new FragmentPreviewPublishChapterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preview_publish_chapter is invalid. Received: " + tag);
                }
                case  305: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  306: {
                    if ("layout/fragment_profile_webtoon_0".equals(tag)) {
                        return new FragmentProfileWebtoonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_webtoon is invalid. Received: " + tag);
                }
                case  307: {
                    if ("layout/fragment_publish_chapter_success_0".equals(tag)) {
                        return new FragmentPublishChapterSuccessBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_publish_chapter_success is invalid. Received: " + tag);
                }
                case  308: {
                    if ("layout/fragment_publisher_article_list_0".equals(tag)) {
                        return new FragmentPublisherArticleListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_publisher_article_list is invalid. Received: " + tag);
                }
                case  309: {
                    if ("layout/fragment_reader_view_0".equals(tag)) {
                        return new FragmentReaderViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reader_view is invalid. Received: " + tag);
                }
                case  310: {
                    if ("layout/fragment_recycler_view_0".equals(tag)) {
                        return new FragmentRecyclerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recycler_view is invalid. Received: " + tag);
                }
                // The spelling "arthor" must match the tag and class name exactly as they stand.
                // Correcting it in only one of the three places would send this case to the throw
                // below.
                case  311: {
                    if ("layout/fragment_recycler_view_arthor_0".equals(tag)) {
                        return new FragmentRecyclerViewArthorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recycler_view_arthor is invalid. Received: " + tag);
                }
                case  312: {
                    if ("layout/fragment_recycler_view_pull_to_refresh_0".equals(tag)) {
                        return new FragmentRecyclerViewPullToRefreshBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recycler_view_pull_to_refresh is invalid. Received: " + tag);
                }
                case  313: {
                    if ("layout/fragment_recycler_view_title_item_0".equals(tag)) {
                        return new FragmentRecyclerViewTitleItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recycler_view_title_item is invalid. Received: " + tag);
                }
                case  314: {
                    if ("layout/fragment_recyclerview_bottom_sheet_dialog_0".equals(tag)) {
                        return new FragmentRecyclerviewBottomSheetDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recyclerview_bottom_sheet_dialog is invalid. Received: " + tag);
                }
                case  315: {
                    if ("layout/fragment_release_chapter_date_selector_0".equals(tag)) {
                        return new FragmentReleaseChapterDateSelectorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_release_chapter_date_selector is invalid. Received: " + tag);
                }
                case  316: {
                    if ("layout/fragment_scrollbar_recycler_view_0".equals(tag)) {
                        return new FragmentScrollbarRecyclerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scrollbar_recycler_view is invalid. Received: " + tag);
                }
                case  317: {
                    if ("layout/fragment_search_article_by_tag_recycler_view_0".equals(tag)) {
                        return new FragmentSearchArticleByTagRecyclerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_article_by_tag_recycler_view is invalid. Received: " + tag);
                }
                case  318: {
                    if ("layout/fragment_search_gif_0".equals(tag)) {
                        return new FragmentSearchGifBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_gif is invalid. Received: " + tag);
                }
                case  319: {
                    if ("layout/fragment_security_settings_0".equals(tag)) {
                        return new FragmentSecuritySettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_security_settings is invalid. Received: " + tag);
                }
                case  320: {
                    if ("layout/fragment_see_all_comment_dialog_0".equals(tag)) {
                        return new FragmentSeeAllCommentDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_see_all_comment_dialog is invalid. Received: " + tag);
                }
                case  321: {
                    if ("layout/fragment_see_all_list_a_write_0".equals(tag)) {
                        return new FragmentSeeAllListAWriteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_see_all_list_a_write is invalid. Received: " + tag);
                }
                case  322: {
                    if ("layout/fragment_see_all_you_may_also_like_0".equals(tag)) {
                        return new FragmentSeeAllYouMayAlsoLikeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_see_all_you_may_also_like is invalid. Received: " + tag);
                }
                case  323: {
                    if ("layout/fragment_select_accept_consent_0".equals(tag)) {
                        return new FragmentSelectAcceptConsentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_accept_consent is invalid. Received: " + tag);
                }
                case  324: {
                    if ("layout/fragment_select_article_rating_0".equals(tag)) {
                        return new FragmentSelectValriRenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_article_rating is invalid. Received: " + tag);
                }
                case  325: {
                    if ("layout/fragment_select_chat_chapter_content_type_0".equals(tag)) {
                        return new FragmentSelectChatChapterContentTypeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_chat_chapter_content_type is invalid. Received: " + tag);
                }
                case  326: {
                    if ("layout/fragment_select_new_category_0".equals(tag)) {
                        return new FragmentSelectNewCategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_new_category is invalid. Received: " + tag);
                }
                // Cases 326, 327 and 328 have tags that share the prefix
                // "layout/fragment_select_new_category". Because equals needs a full match, a
                // "_lnw" or "_root" tag never hits case 326.
                case  327: {
                    if ("layout/fragment_select_new_category_lnw_0".equals(tag)) {
                        return new FragmentSelectNewCategoryLnwBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_new_category_lnw is invalid. Received: " + tag);
                }
                case  328: {
                    if ("layout/fragment_select_new_category_root_0".equals(tag)) {
                        return new FragmentSelectNewCategoryRootBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_new_category_root is invalid. Received: " + tag);
                }
                case  329: {
                    if ("layout/fragment_select_sub_category_0".equals(tag)) {
                        return new FragmentSelectSubCategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_select_sub_category is invalid. Received: " + tag);
                }
                case  330: {
                    if ("layout/fragment_selector_list_bottom_sheet_0".equals(tag)) {
                        return new FragmentLorriLixBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_selector_list_bottom_sheet is invalid. Received: " + tag);
                }
                case  331: {
                    if ("layout/fragment_setting_type_release_chapter_date_0".equals(tag)) {
                        return new FragmentSettingTypeReleaseChapterDateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_type_release_chapter_date is invalid. Received: " + tag);
                }
                case  332: {
                    if ("layout/fragment_setting_webtoon_0".equals(tag)) {
                        return new FragmentSettingWebtoonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_webtoon is invalid. Received: " + tag);
                }
                case  333: {
                    if ("layout/fragment_settings_notification_0".equals(tag)) {
                        return new FragmentSettingsNotificationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_notification is invalid. Received: " + tag);
                }
                case  334: {
                    if ("layout/fragment_settings_privacy_0".equals(tag)) {
                        return new FragmentSettingsPrivacyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings_privacy is invalid. Received: " + tag);
                }
                case  335: {
                    if ("layout/fragment_share_chat_novel_0".equals(tag)) {
                        return new FragmentShareBrabeRioBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_chat_novel is invalid. Received: " + tag);
                }
                case  336: {
                    if ("layout/fragment_share_location_0".equals(tag)) {
                        return new FragmentShareLocationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_location is invalid. Received: " + tag);
                }
                case  337: {
                    if ("layout/fragment_shortcut_description_list_0".equals(tag)) {
                        return new FragmentShortcutDescriptionListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_shortcut_description_list is invalid. Received: " + tag);
                }
                case  338: {
                    if ("layout/fragment_show_all_chapter_0".equals(tag)) {
                        return new FragmentShowAllChapterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_show_all_chapter is invalid. Received: " + tag);
                }
                // The "2" in "pager2" is part of the tag and comes just before the "_0" suffix, so
                // the full string "layout/fragment_simple_view_pager2_no_toolbar_0" must match.
                case  339: {
                    if ("layout/fragment_simple_view_pager2_no_toolbar_0".equals(tag)) {
                        return new FragmentSimpleViewPager2NoToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_simple_view_pager2_no_toolbar is invalid. Received: " + tag);
                }
                case  340: {
                    if ("layout/fragment_sort_novel_character_0".equals(tag)) {
                        return new FragmentSortNovelCharacterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sort_novel_character is invalid. Received: " + tag);
                }
                case  341: {
                    if ("layout/fragment_sticker_recycler_view_0".equals(tag)) {
                        return new FragmentStickerRecyclerViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sticker_recycler_view is invalid. Received: " + tag);
                }
                case  342: {
                    if ("layout/fragment_sticker_set_0".equals(tag)) {
                        return new FragmentStickerSetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sticker_set is invalid. Received: " + tag);
                }
                // "recyclerview" in this tag has no underscore, unlike the "recycler_view" tags in
                // cases 310 to 313. Each tag must be copied exactly and not rebuilt from a naming
                // pattern.
                case  343: {
                    if ("layout/fragment_store_0".equals(tag)) {
                        return new FragmentStoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
                }
                case  344: {
                    if ("layout/fragment_store_home_0".equals(tag)) {
                        return new FragmentStoreHomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_store_home is invalid. Received: " + tag);
                }
                case  345: {
                    if ("layout/fragment_store_sub_category_filter_0".equals(tag)) {
                        return new FragmentStoreSubCategoryFilterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_store_sub_category_filter is invalid. Received: " + tag);
                }
                case  346: {
                    if ("layout/fragment_top_chart_new_0".equals(tag)) {
                        return new FragmentTopChartNewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_top_chart_new is invalid. Received: " + tag);
                }
                case  347: {
                    if ("layout/fragment_trophy_detail_0".equals(tag)) {
                        return new FragmentTrophyDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trophy_detail is invalid. Received: " + tag);
                }
                // Case 343 uses "layout/fragment_store_0" and this case uses
                // "layout/fragment_store_home_0". Neither string is a prefix match of the other
                // under equals, so each case only builds its own binding.
                case  348: {
                    if ("layout/fragment_trophy_list_0".equals(tag)) {
                        return new FragmentTrophyListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trophy_list is invalid. Received: " + tag);
                }
                case  349: {
                    if ("layout/fragment_user_activity_0".equals(tag)) {
                        return new FragmentUserActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_activity is invalid. Received: " + tag);
                }
                // 350 is the highest case handled. Any layoutId above it, below 301, or otherwise
                // not listed skips the whole switch.
                case  350: {
                    if ("layout/fragment_web_view_0".equals(tag)) {
                        return new FragmentWebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
                }
    }
    // Reached only when layoutId matches no case. The tag is not looked at on this path, so an
    // unknown layoutId with a valid-looking tag still returns null instead of throwing. Callers
    // have to treat null as "not handled here", not as a failed tag check.
    return null;
  }

}

package com.dorvoza.readawrite;

import databinding.RecyclerviewItemMyListArticleAddToListBindingImpl;
import databinding.RecyclerviewItemMyNovelBannerBindingImpl;
import databinding.RecyclerviewItemMyNovelListBindingImpl;
import databinding.RecyclerviewItemMyNovelListGridViewBindingImpl;
import databinding.RecyclerviewItemMyNovelListLnwBindingImpl;
import databinding.RecyclerviewItemMyPurchasedArticleBindingImpl;
import databinding.RecyclerviewItemMyPurchasedChapterBindingImpl;
import databinding.RecyclerviewItemMyReadingListAWriteBindingImpl;
import databinding.RecyclerviewItemMyReadingMyShelfListAWriteBindingImpl;
import databinding.RecyclerviewItemMyfollowArticleBindingImpl;
import databinding.RecyclerviewItemMyfollowEditFollowBindingImpl;
import databinding.RecyclerviewItemMyfollowMenuBindingImpl;
import databinding.RecyclerviewItemMyhistoryManageItemLnwBindingImpl;
import databinding.RecyclerviewItemMyshelfArticleBindingImpl;
import databinding.RecyclerviewItemMyshelfArticleGridBindingImpl;
import databinding.RecyclerviewItemMyshelfArticleLnwBindingImpl;
import databinding.RecyclerviewItemMyshelfMenuBindingImpl;
import databinding.RecyclerviewItemMyshelfMenuLnwBindingImpl;
import databinding.RecyclerviewItemNewArticleBindingImpl;
import databinding.RecyclerviewItemNewArticleLnwBindingImpl;
import databinding.RecyclerviewItemNewContinueReadingBindingImpl;
import databinding.RecyclerviewItemNewContinueReadingWebtoonBindingImpl;
import databinding.RecyclerviewItemNewListPopupDialogChoiceBindingImpl;
import databinding.RecyclerviewItemNewListPopupDialogSwitchBindingImpl;
import databinding.RecyclerviewItemNewMyReadingListAWriteBindingImpl;
import databinding.RecyclerviewItemNewYouMayAlsoLikeBindingImpl;
import databinding.RecyclerviewItemNewsfeedBindingImpl;
import databinding.RecyclerviewItemNewsfeedPopupBindingImpl;
import databinding.RecyclerviewItemNoSearchResultBindingImpl;
import databinding.RecyclerviewItemNotificationBindingImpl;
import databinding.RecyclerviewItemNotificationLnwBindingImpl;
import databinding.RecyclerviewItemNotificationSettingHeaderBindingImpl;
import databinding.RecyclerviewItemNotificationTypeReadAllBindingImpl;
import databinding.RecyclerviewItemNotificationTypeSettingsBindingImpl;
import databinding.RecyclerviewItemOldCategoryDetailBindingImpl;
import databinding.RecyclerviewItemOldManageFeatureCategoryBindingImpl;
import databinding.RecyclerviewItemOneBookmarkArticleBindingImpl;
import databinding.RecyclerviewItemOneMyfollowArticleBindingImpl;
import databinding.RecyclerviewItemOneMyshelfArticleBindingImpl;
import databinding.RecyclerviewItemOneTopArticlesInCategoryBindingImpl;
import databinding.RecyclerviewItemOrderHistoryBindingImpl;
import databinding.RecyclerviewItemParagraphInfoHeaderBindingImpl;
import databinding.RecyclerviewItemParentCategoryBindingImpl;
import databinding.RecyclerviewItemPickImageBindingImpl;
import databinding.RecyclerviewItemPopupAuthorBindingImpl;
import databinding.RecyclerviewItemPopupAuthorNewBindingImpl;
import databinding.RecyclerviewItemPopupMyNovelBindingImpl;
import databinding.RecyclerviewItemPreOrderBindingImpl;
import databinding.RecyclerviewItemProfileCardBindingImpl;
import databinding.RecyclerviewItemPurchaseBindingImpl;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Maps a layout id and the tag on a view's root to a new binding object for that layout. The
 * switch shown covers ids 651 through 700, one case per id with no gaps. A known id with a wrong
 * or missing tag throws IllegalArgumentException, and an unknown id returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Checks the root view's layout tag for the given layout id and creates its binding.
    private final ViewDataBinding bindLayoutForTag(DataBindingComponent component, View view, int intValue, Object object) {
        // Dispatch is on the id first and the tag second, so the two must agree. A tag that is
        // valid for another case is still rejected here. For example, id 651 with the tag
        // "layout/recyclerview_item_my_novel_banner_0" throws, although id 652 would accept that
        // same tag. A tag is never used to pick a case on its own.
        switch (intValue) {
            // Each case ties one id to one exact tag string and one binding class. A new layout
            // needs all three added together and kept consistent. Java rejects a duplicated case
            // label when the code is compiled, but it does not catch a tag string or class paired
            // with the wrong id. Cases run in ascending id order, which here also follows the
            // alphabetical order of the layout names. That order keeps a skipped or misplaced id
            // easy to spot.
            case 651:
                // The literal is the receiver of equals, so a null tag compares false and reaches
                // the throw below instead of raising a NullPointerException. The match is exact
                // and case-sensitive, including the "layout/" prefix and the "_0" suffix. A tag
                // that differs only in its suffix, or that is not a String at all, is rejected.
                if ("layout/recyclerview_item_my_list_article_add_to_list_0".equals(object)) {
                    // The component and view go straight to the constructor unchanged. A new
                    // binding is built on every call, and this class keeps no reference to it, so
                    // calling twice for the same view yields two separate binding objects.
                    return new RecyclerviewItemMyListArticleAddToListBindingImpl(component, view);
                }
                // The message echoes whatever tag was received, so a null tag produces "Received:
                // null". Every case ends the same way: it returns on a match and throws otherwise.
                // No case falls through into the next one, so the order of the cases has no effect
                // on the result.
                throw new IllegalArgumentException("The tag for recyclerview_item_my_list_article_add_to_list is invalid. Received: " + object);
            case 652:
                if ("layout/recyclerview_item_my_novel_banner_0".equals(object)) {
                    return new RecyclerviewItemMyNovelBannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_novel_banner is invalid. Received: " + object);
            case 653:
                if ("layout/recyclerview_item_my_novel_list_0".equals(object)) {
                    return new RecyclerviewItemMyNovelListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_novel_list is invalid. Received: " + object);
            case 654:
                if ("layout/recyclerview_item_my_novel_list_grid_view_0".equals(object)) {
                    return new RecyclerviewItemMyNovelListGridViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_novel_list_grid_view is invalid. Received: " + object);
            // This layout and the plain one at 653 differ only in the tag text before the "_0"
            // suffix. A view inflated from one is rejected under the other's id. The same holds
            // for the other lnw, grid and webtoon variants further down, each of which has its own
            // id, tag and binding class.
            case 655:
                if ("layout/recyclerview_item_my_novel_list_lnw_0".equals(object)) {
                    return new RecyclerviewItemMyNovelListLnwBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_novel_list_lnw is invalid. Received: " + object);
            case 656:
                if ("layout/recyclerview_item_my_purchased_article_0".equals(object)) {
                    return new RecyclerviewItemMyPurchasedArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_purchased_article is invalid. Received: " + object);
            case 657:
                if ("layout/recyclerview_item_my_purchased_chapter_0".equals(object)) {
                    return new RecyclerviewItemMyPurchasedChapterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_purchased_chapter is invalid. Received: " + object);
            case 658:
                if ("layout/recyclerview_item_my_reading_list_a_write_0".equals(object)) {
                    return new RecyclerviewItemMyReadingListAWriteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_reading_list_a_write is invalid. Received: " + object);
            case 659:
                if ("layout/recyclerview_item_my_reading_my_shelf_list_a_write_0".equals(object)) {
                    return new RecyclerviewItemMyReadingMyShelfListAWriteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_my_reading_my_shelf_list_a_write is invalid. Received: " + object);
            case 660:
                if ("layout/recyclerview_item_myfollow_article_0".equals(object)) {
                    return new RecyclerviewItemMyfollowArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_myfollow_article is invalid. Received: " + object);
            case 661:
                if ("layout/recyclerview_item_myfollow_edit_follow_0".equals(object)) {
                    return new RecyclerviewItemMyfollowEditFollowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_myfollow_edit_follow is invalid. Received: " + object);
            case 662:
                if ("layout/recyclerview_item_myfollow_menu_0".equals(object)) {
                    return new RecyclerviewItemMyfollowMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_myfollow_menu is invalid. Received: " + object);
            case 663:
                if ("layout/recyclerview_item_myhistory_manage_item_lnw_0".equals(object)) {
                    return new RecyclerviewItemMyhistoryManageItemLnwBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_myhistory_manage_item_lnw is invalid. Received: " + object);
            case 664:
                if ("layout/recyclerview_item_selsanor_article_0".equals(object)) {
                    return new RecyclerviewItemMyshelfArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_selsanor_article is invalid. Received: " + object);
            case 665:
                if ("layout/recyclerview_item_selsanor_article_grid_0".equals(object)) {
                    return new RecyclerviewItemMyshelfArticleGridBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_selsanor_article_grid is invalid. Received: " + object);
            case 666:
                if ("layout/recyclerview_item_selsanor_article_lnw_0".equals(object)) {
                    return new RecyclerviewItemMyshelfArticleLnwBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_selsanor_article_lnw is invalid. Received: " + object);
            case 667:
                if ("layout/recyclerview_item_selsanor_menu_0".equals(object)) {
                    return new RecyclerviewItemMyshelfMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_selsanor_menu is invalid. Received: " + object);
            case 668:
                if ("layout/recyclerview_item_selsanor_menu_lnw_0".equals(object)) {
                    return new RecyclerviewItemMyshelfMenuLnwBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_selsanor_menu_lnw is invalid. Received: " + object);
            case 669:
                if ("layout/recyclerview_item_new_article_0".equals(object)) {
                    return new RecyclerviewItemNewArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_article is invalid. Received: " + object);
            case 670:
                if ("layout/recyclerview_item_new_article_lnw_0".equals(object)) {
                    return new RecyclerviewItemNewArticleLnwBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_article_lnw is invalid. Received: " + object);
            case 671:
                if ("layout/recyclerview_item_new_continue_reading_0".equals(object)) {
                    return new RecyclerviewItemNewContinueReadingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_continue_reading is invalid. Received: " + object);
            case 672:
                if ("layout/recyclerview_item_new_continue_reading_webtoon_0".equals(object)) {
                    return new RecyclerviewItemNewContinueReadingWebtoonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_continue_reading_webtoon is invalid. Received: " + object);
            case 673:
                if ("layout/recyclerview_item_new_list_popup_dialog_choice_0".equals(object)) {
                    return new RecyclerviewItemNewListPopupDialogChoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_list_popup_dialog_choice is invalid. Received: " + object);
            case 674:
                if ("layout/recyclerview_item_new_list_popup_dialog_switch_0".equals(object)) {
                    return new RecyclerviewItemNewListPopupDialogSwitchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_list_popup_dialog_switch is invalid. Received: " + object);
            case 675:
                if ("layout/recyclerview_item_new_my_reading_list_a_write_0".equals(object)) {
                    return new RecyclerviewItemNewMyReadingListAWriteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_my_reading_list_a_write is invalid. Received: " + object);
            case 676:
                if ("layout/recyclerview_item_new_you_may_also_like_0".equals(object)) {
                    return new RecyclerviewItemNewYouMayAlsoLikeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_new_you_may_also_like is invalid. Received: " + object);
            case 677:
                if ("layout/recyclerview_item_newsfeed_0".equals(object)) {
                    return new RecyclerviewItemNewsfeedBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_newsfeed is invalid. Received: " + object);
            case 678:
                if ("layout/recyclerview_item_newsfeed_popup_0".equals(object)) {
                    return new RecyclerviewItemNewsfeedPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_newsfeed_popup is invalid. Received: " + object);
            case 679:
                if ("layout/recyclerview_item_no_search_result_0".equals(object)) {
                    return new RecyclerviewItemNoSearchResultBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_no_search_result is invalid. Received: " + object);
            case 680:
                if ("layout/recyclerview_item_notification_0".equals(object)) {
                    return new RecyclerviewItemNotificationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_notification is invalid. Received: " + object);
            case 681:
                if ("layout/recyclerview_item_notification_lnw_0".equals(object)) {
                    return new RecyclerviewItemNotificationLnwBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_notification_lnw is invalid. Received: " + object);
            case 682:
                if ("layout/recyclerview_item_notification_setting_header_0".equals(object)) {
                    return new RecyclerviewItemNotificationSettingHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_notification_setting_header is invalid. Received: " + object);
            case 683:
                if ("layout/recyclerview_item_notification_type_read_all_0".equals(object)) {
                    return new RecyclerviewItemNotificationTypeReadAllBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_notification_type_read_all is invalid. Received: " + object);
            case 684:
                if ("layout/recyclerview_item_notification_type_settings_0".equals(object)) {
                    return new RecyclerviewItemNotificationTypeSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_notification_type_settings is invalid. Received: " + object);
            case 685:
                if ("layout/recyclerview_item_old_category_detail_0".equals(object)) {
                    return new RecyclerviewItemOldCategoryDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_old_category_detail is invalid. Received: " + object);
            case 686:
                if ("layout/recyclerview_item_old_manage_feature_category_0".equals(object)) {
                    return new RecyclerviewItemOldManageFeatureCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_old_manage_feature_category is invalid. Received: " + object);
            case 687:
                if ("layout/recyclerview_item_one_bookmark_article_0".equals(object)) {
                    return new RecyclerviewItemOneBookmarkArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_one_bookmark_article is invalid. Received: " + object);
            case 688:
                if ("layout/recyclerview_item_one_myfollow_article_0".equals(object)) {
                    return new RecyclerviewItemOneMyfollowArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_one_myfollow_article is invalid. Received: " + object);
            case 689:
                if ("layout/recyclerview_item_one_selsanor_article_0".equals(object)) {
                    return new RecyclerviewItemOneMyshelfArticleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_one_selsanor_article is invalid. Received: " + object);
            case 690:
                if ("layout/recyclerview_item_one_top_articles_in_category_0".equals(object)) {
                    return new RecyclerviewItemOneTopArticlesInCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_one_top_articles_in_category is invalid. Received: " + object);
            case 691:
                if ("layout/recyclerview_item_order_history_0".equals(object)) {
                    return new RecyclerviewItemOrderHistoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_order_history is invalid. Received: " + object);
            case 692:
                if ("layout/recyclerview_item_paragraph_info_header_0".equals(object)) {
                    return new RecyclerviewItemParagraphInfoHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_paragraph_info_header is invalid. Received: " + object);
            case 693:
                if ("layout/recyclerview_item_parent_category_0".equals(object)) {
                    return new RecyclerviewItemParentCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_parent_category is invalid. Received: " + object);
            case 694:
                if ("layout/recyclerview_item_pick_image_0".equals(object)) {
                    return new RecyclerviewItemPickImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_pick_image is invalid. Received: " + object);
            case 695:
                if ("layout/recyclerview_item_popup_author_0".equals(object)) {
                    return new RecyclerviewItemPopupAuthorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_popup_author is invalid. Received: " + object);
            case 696:
                if ("layout/recyclerview_item_popup_author_new_0".equals(object)) {
                    return new RecyclerviewItemPopupAuthorNewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_popup_author_new is invalid. Received: " + object);
            case 697:
                if ("layout/recyclerview_item_popup_my_novel_0".equals(object)) {
                    return new RecyclerviewItemPopupMyNovelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_popup_my_novel is invalid. Received: " + object);
            case 698:
                if ("layout/recyclerview_item_pre_order_0".equals(object)) {
                    return new RecyclerviewItemPreOrderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_pre_order is invalid. Received: " + object);
            case 699:
                if ("layout/recyclerview_item_profile_card_0".equals(object)) {
                    return new RecyclerviewItemProfileCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_profile_card is invalid. Received: " + object);
            // 700 is the top of the range this switch handles. An id of 701 or above, like any id
            // below 651, reaches the default branch and yields null whatever the tag is.
            case 700:
                if ("layout/recyclerview_item_purchase_0".equals(object)) {
                    return new RecyclerviewItemPurchaseBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for recyclerview_item_purchase is invalid. Received: " + object);
            // Ids outside 651 through 700 return null without the tag being read, unlike the
            // listed ids, which throw on a bad tag. Callers must treat null as "not handled by
            // this switch" and check for it before use. Removing a case turns that id's exception
            // for a bad tag into a silent null for every tag.
            default:
                return null;
        }
    }
}

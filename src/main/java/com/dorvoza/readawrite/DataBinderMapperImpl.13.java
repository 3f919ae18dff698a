package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.FragmentMelriDorWebviewBinding;
import app.databinding.FragmentCreateShortcutDescriptionBinding;
import app.databinding.FragmentCreateYournameBinding;
import app.databinding.FragmentDialogMelriDorBinding;
import app.databinding.FragmentDialogMelriDorLnwBinding;
import app.databinding.FragmentDisplaySettingsBinding;
import app.databinding.FragmentDonateBookSw600dpBinding;
import app.databinding.FragmentDonateBookBinding;
import app.databinding.FragmentEditMyFollowBinding;
import app.databinding.FragmentEditProfileBinding;
import app.databinding.FragmentEditPublisherBinding;
import app.databinding.FragmentEditUserPasswordBinding;
import app.databinding.FragmentEditUserVerifyIdCardBinding;
import app.databinding.FragmentFanTagColorSettingBinding;
import app.databinding.FragmentFeatureSummaryBinding;
import app.databinding.FragmentFenbeRoBinding;
import app.databinding.FragmentImageBrowserBinding;
import app.databinding.FragmentImageFoldersBinding;
import app.databinding.FragmentImagesInFolderBinding;
import app.databinding.FragmentInviteInArticleCollaborationBinding;
import app.databinding.FragmentListBottomSheetBinding;
import app.databinding.FragmentListDetailBinding;
import app.databinding.FragmentListDialogBinding;
import app.databinding.FragmentLunarwirteHomeRootBinding;
import app.databinding.FragmentLunarwriteHomeBinding;
import app.databinding.FragmentManageAllChapterBinding;
import app.databinding.FragmentManageAuthorsBinding;
import app.databinding.FragmentManageColorShortcutBinding;
import app.databinding.FragmentManageFeatureCategoryBinding;
import app.databinding.FragmentManageFullPickCommentBinding;
import app.databinding.FragmentManageIntroAndCharacterBinding;
import app.databinding.FragmentManagePricingAndStatusChaptersBinding;
import app.databinding.FragmentMebBookCacheBinding;
import app.databinding.FragmentMebSearchSellerLinkBinding;
import app.databinding.FragmentMockVoiceBinding;
import app.databinding.FragmentMyAuthorBinding;
import app.databinding.FragmentMyHistoryBinding;
import app.databinding.FragmentRenveVioListBinding;
import app.databinding.FragmentMyPurchasedRecyclerViewBinding;
import app.databinding.FragmentMyWritingMainBinding;
import app.databinding.FragmentNewBaseSearchBinding;
import app.databinding.FragmentNewSearchArticleByTagBinding;
import app.databinding.FragmentNewStoreBinding;
import app.databinding.FragmentNewStoreCategoryMainBinding;
import app.databinding.FragmentNewUserDetailBinding;
import app.databinding.FragmentNewsfeedPopupViewPagerBinding;
import app.databinding.FragmentNotificationDetailBinding;
import app.databinding.FragmentNotificationNewBinding;
import app.databinding.FragmentOldManageFeatureCategoryBinding;
import app.databinding.FragmentOrderChapterNovelBinding;
import app.databinding.FragmentOrderHistoryBinding;

/**
 * Maps a layout index and the tag on a layout's root view to the binding class for that layout.
 * Each shown layout name has its own binding class, except fragment_donate_book, which has a
 * separate class for its sw600dp variant. A binding class is only created when the tag matches one
 * of the expected strings for that index.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Handles only layout indexes 251 to 300 inclusive and returns null for every other index.
     * Within that range it either returns a new binding or throws, so a non-null result always
     * matches both the index and the tag. The component and view are passed to the binding
     * constructor unchanged and are not checked here.
     */
    private final ViewDataBinding createLayoutBinding5(DataBindingComponent component, View view, int i, Object tag) {
        // Every case ends in a return or a throw, so no case falls through into the next. The
        // cases run in alphabetical order of layout name, from fragment_create_novel_webview at
        // 251 to fragment_order_history at 300.
        switch (i) {
            case 251:
                // The literal is the receiver of equals, so a null tag does not throw
                // NullPointerException here. It fails the match and reaches the
                // IllegalArgumentException below, whose message then ends in "Received: null". A
                // tag of another type, or a string that differs in any character, is rejected the
                // same way.
                if ("layout/fragment_create_novel_webview_0".equals(tag)) {
                    return new FragmentMelriDorWebviewBinding(component, view);
                }
                // Same message shape as the other cases: the layout name, then the tag that was
                // actually received, so a mismatch can be traced from the exception alone.
                final String str = "The tag for fragment_create_novel_webview is invalid. Received: ";
                throw new IllegalArgumentException(str + tag);
            case 252:
                if ("layout/fragment_create_shortcut_description_0".equals(tag)) {
                    return new FragmentCreateShortcutDescriptionBinding(component, view);
                }
                // A valid index with the wrong tag throws instead of returning null. A null result
                // only ever means the index is outside 251 to 300.
                throw new IllegalArgumentException("The tag for fragment_create_shortcut_description is invalid. Received: " + tag);
            case 253:
                if ("layout/fragment_create_yourname_0".equals(tag)) {
                    return new FragmentCreateYournameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_yourname is invalid. Received: " + tag);
            case 254:
                if ("layout/fragment_dialog_create_novel_0".equals(tag)) {
                    return new FragmentDialogMelriDorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dialog_create_novel is invalid. Received: " + tag);
            case 255:
                if ("layout/fragment_dialog_create_novel_lnw_0".equals(tag)) {
                    return new FragmentDialogMelriDorLnwBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dialog_create_novel_lnw is invalid. Received: " + tag);
            case 256:
                if ("layout/fragment_display_settings_0".equals(tag)) {
                    return new FragmentDisplaySettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_display_settings is invalid. Received: " + tag);
            // This index is shared by two variants of fragment_donate_book, told apart only by the
            // directory prefix in the tag. Each variant builds its own binding class, so the tag
            // decides which class is built.
            case 257:
                // The sw600dp tag is checked before the default layout tag. The two strings are
                // distinct, so the order does not change the result. Both branches must stay under
                // this same index, or the variant that is moved out could no longer be found.
                if ("layout-sw600dp/fragment_donate_book_0".equals(tag)) {
                    return new FragmentDonateBookSw600dpBinding(component, view);
                }
                // A tag for the default layout directory builds FragmentDonateBookBinding. A tag
                // from any other qualified directory matches neither branch and throws.
                if ("layout/fragment_donate_book_0".equals(tag)) {
                    return new FragmentDonateBookBinding(component, view);
                }
                // Reached when the tag matches neither variant, including a null tag.
                throw new IllegalArgumentException("The tag for fragment_donate_book is invalid. Received: " + tag);
            case 258:
                if ("layout/fragment_edit_my_follow_0".equals(tag)) {
                    return new FragmentEditMyFollowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_my_follow is invalid. Received: " + tag);
            case 259:
                if ("layout/fragment_edit_profile_0".equals(tag)) {
                    return new FragmentEditProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
            case 260:
                if ("layout/fragment_edit_publisher_0".equals(tag)) {
                    return new FragmentEditPublisherBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_publisher is invalid. Received: " + tag);
            case 261:
                if ("layout/fragment_edit_user_password_0".equals(tag)) {
                    return new FragmentEditUserPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_user_password is invalid. Received: " + tag);
            case 262:
                if ("layout/fragment_edit_user_verify_id_card_0".equals(tag)) {
                    return new FragmentEditUserVerifyIdCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_user_verify_id_card is invalid. Received: " + tag);
            case 263:
                if ("layout/fragment_fan_tag_color_setting_0".equals(tag)) {
                    return new FragmentFanTagColorSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_fan_tag_color_setting is invalid. Received: " + tag);
            case 264:
                if ("layout/fragment_feature_summary_0".equals(tag)) {
                    return new FragmentFeatureSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feature_summary is invalid. Received: " + tag);
            case 265:
                if ("layout/fragment_home_comment_0".equals(tag)) {
                    return new FragmentFenbeRoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home_comment is invalid. Received: " + tag);
            case 266:
                if ("layout/fragment_image_browser_0".equals(tag)) {
                    return new FragmentImageBrowserBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_browser is invalid. Received: " + tag);
            case 267:
                if ("layout/fragment_image_folders_0".equals(tag)) {
                    return new FragmentImageFoldersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_folders is invalid. Received: " + tag);
            case 268:
                if ("layout/fragment_images_in_folder_0".equals(tag)) {
                    return new FragmentImagesInFolderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_images_in_folder is invalid. Received: " + tag);
            case 269:
                if ("layout/fragment_invite_in_article_collaboration_0".equals(tag)) {
                    return new FragmentInviteInArticleCollaborationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invite_in_article_collaboration is invalid. Received: " + tag);
            case 270:
                if ("layout/fragment_list_bottom_sheet_0".equals(tag)) {
                    return new FragmentListBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list_bottom_sheet is invalid. Received: " + tag);
            case 271:
                if ("layout/fragment_list_detail_0".equals(tag)) {
                    return new FragmentListDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list_detail is invalid. Received: " + tag);
            case 272:
                if ("layout/fragment_list_dialog_0".equals(tag)) {
                    return new FragmentListDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_list_dialog is invalid. Received: " + tag);
            // The layout name fragment_lunarwirte_home_root differs from fragment_lunarwrite_home
            // at the next index. Each tag string, its binding class and its index must be kept
            // exactly as spelled, because matching is by exact string equality.
            case 273:
                // Changing this spelling in only one place, either here or in the layout tag,
                // makes this case always throw.
                if ("layout/fragment_lunarwirte_home_root_0".equals(tag)) {
                    return new FragmentLunarwirteHomeRootBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lunarwirte_home_root is invalid. Received: " + tag);
            case 274:
                if ("layout/fragment_lunarwrite_home_0".equals(tag)) {
                    return new FragmentLunarwriteHomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lunarwrite_home is invalid. Received: " + tag);
            case 275:
                if ("layout/fragment_manage_all_chapter_0".equals(tag)) {
                    return new FragmentManageAllChapterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_all_chapter is invalid. Received: " + tag);
            case 276:
                if ("layout/fragment_manage_authors_0".equals(tag)) {
                    return new FragmentManageAuthorsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_authors is invalid. Received: " + tag);
            case 277:
                if ("layout/fragment_manage_color_shortcut_0".equals(tag)) {
                    return new FragmentManageColorShortcutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_color_shortcut is invalid. Received: " + tag);
            case 278:
                if ("layout/fragment_manage_feature_category_0".equals(tag)) {
                    return new FragmentManageFeatureCategoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_feature_category is invalid. Received: " + tag);
            case 279:
                if ("layout/fragment_manage_full_pick_comment_0".equals(tag)) {
                    return new FragmentManageFullPickCommentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_full_pick_comment is invalid. Received: " + tag);
            case 280:
                if ("layout/fragment_manage_intro_and_character_0".equals(tag)) {
                    return new FragmentManageIntroAndCharacterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_intro_and_character is invalid. Received: " + tag);
            case 281:
                if ("layout/fragment_manage_pricing_and_status_chapters_0".equals(tag)) {
                    return new FragmentManagePricingAndStatusChaptersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_pricing_and_status_chapters is invalid. Received: " + tag);
            case 282:
                if ("layout/fragment_meb_book_cache_0".equals(tag)) {
                    return new FragmentMebBookCacheBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_meb_book_cache is invalid. Received: " + tag);
            case 283:
                if ("layout/fragment_meb_search_seller_link_0".equals(tag)) {
                    return new FragmentMebSearchSellerLinkBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_meb_search_seller_link is invalid. Received: " + tag);
            case 284:
                if ("layout/fragment_mock_voice_0".equals(tag)) {
                    return new FragmentMockVoiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mock_voice is invalid. Received: " + tag);
            case 285:
                if ("layout/fragment_my_author_0".equals(tag)) {
                    return new FragmentMyAuthorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_author is invalid. Received: " + tag);
            case 286:
                if ("layout/fragment_my_history_0".equals(tag)) {
                    return new FragmentMyHistoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_history is invalid. Received: " + tag);
            case 287:
                if ("layout/fragment_my_novel_list_0".equals(tag)) {
                    return new FragmentRenveVioListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_novel_list is invalid. Received: " + tag);
            case 288:
                if ("layout/fragment_my_purchased_recycler_view_0".equals(tag)) {
                    return new FragmentMyPurchasedRecyclerViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_purchased_recycler_view is invalid. Received: " + tag);
            // Like every other single-variant case, only the plain "layout/" prefix is accepted
            // here. A qualified variant of this layout would need its own branch added in this
            // case.
            case 289:
                if ("layout/fragment_my_writing_main_0".equals(tag)) {
                    return new FragmentMyWritingMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_writing_main is invalid. Received: " + tag);
            case 290:
                if ("layout/fragment_new_base_search_0".equals(tag)) {
                    return new FragmentNewBaseSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_base_search is invalid. Received: " + tag);
            case 291:
                if ("layout/fragment_new_search_article_by_tag_0".equals(tag)) {
                    return new FragmentNewSearchArticleByTagBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_search_article_by_tag is invalid. Received: " + tag);
            case 292:
                if ("layout/fragment_new_store_0".equals(tag)) {
                    return new FragmentNewStoreBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_store is invalid. Received: " + tag);
            case 293:
                if ("layout/fragment_new_store_category_main_0".equals(tag)) {
                    return new FragmentNewStoreCategoryMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_store_category_main is invalid. Received: " + tag);
            case 294:
                if ("layout/fragment_new_user_detail_0".equals(tag)) {
                    return new FragmentNewUserDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_user_detail is invalid. Received: " + tag);
            case 295:
                if ("layout/fragment_newsfeed_popup_view_pager_0".equals(tag)) {
                    return new FragmentNewsfeedPopupViewPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_newsfeed_popup_view_pager is invalid. Received: " + tag);
            case 296:
                if ("layout/fragment_notification_detail_0".equals(tag)) {
                    return new FragmentNotificationDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
            case 297:
                if ("layout/fragment_notification_new_0".equals(tag)) {
                    return new FragmentNotificationNewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_new is invalid. Received: " + tag);
            case 298:
                if ("layout/fragment_old_manage_feature_category_0".equals(tag)) {
                    return new FragmentOldManageFeatureCategoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_old_manage_feature_category is invalid. Received: " + tag);
            case 299:
                if ("layout/fragment_order_chapter_novel_0".equals(tag)) {
                    return new FragmentOrderChapterNovelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_chapter_novel is invalid. Received: " + tag);
            case 300:
                if ("layout/fragment_order_history_0".equals(tag)) {
                    return new FragmentOrderHistoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
            // An index outside 251 to 300 returns null rather than throwing. Callers must handle a
            // null result, unlike a tag mismatch, which never returns.
            default:
                return null;
        }
    }

}

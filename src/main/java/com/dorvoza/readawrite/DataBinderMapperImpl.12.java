package com.dorvoza.readawrite;

import app.databinding.ActivateCouponCodeFragmentBinding;
import app.databinding.AccountSettingRootFragmentBinding;
import app.databinding.AddAuthorFragmentBinding;
import app.databinding.AddNewAuthorNameFragmentBinding;
import app.databinding.ArticleDetailLoadMoreFragmentBinding;
import app.databinding.ArticleDetailNewFragmentBinding;
import app.databinding.ArticleDetailTapToRetryFragmentBinding;
import app.databinding.ArticleShowDetailFragmentBinding;
import app.databinding.AuthorTrophyFragmentBinding;
import app.databinding.BaseTabLayoutWithTitleFragmentBinding;
import app.databinding.BillingListFragmentBinding;
import app.databinding.BlockListFragmentBinding;
import app.databinding.BlockTagListFragmentBinding;
import app.databinding.DradeLioDialogFragmentBinding;
import app.databinding.CampaignEventFragmentBinding;
import app.databinding.CampaignHistoryListFragmentBinding;
import app.databinding.CampaignListFragmentBinding;
import app.databinding.CampaignNewsListFragmentBinding;
import app.databinding.CampaignWebviewFragmentBinding;
import app.databinding.ChatCharacterFragmentBinding;
import app.databinding.ChatListFragmentBinding;
import app.databinding.ChatListSettingBottomSheetFragmentBinding;
import app.databinding.ChatSocialPreviewFragmentBinding;
import app.databinding.ChatSocialTimeSelectorFragmentBinding;
import app.databinding.ChatViewFragmentBinding;
import app.databinding.CollectionFragmentBinding;
import app.databinding.CommentDetailFragmentBinding;
import app.databinding.CommentInParagraphDialogFragmentBinding;
import app.databinding.ConnectSocialFragmentBinding;
import app.databinding.ReaderDetailBinding;
import app.databinding.ConsentFragmentBinding;
import app.databinding.ConsentSettingsFragmentBinding;
import app.databinding.ContinueReadingFragmentBinding;
import app.databinding.CreateCartoonFragmentBinding;
import app.databinding.CreateCartoonTypeFragmentBinding;
import app.databinding.CreateBrabeRioFragmentBinding;
import app.databinding.CreateBrabeRioChooseCharactersFragmentBinding;
import app.databinding.CreateBrabeRioSocialFragmentBinding;
import app.databinding.CreateBrabeRioSocialChooseImageCharatersFragmentBinding;
import app.databinding.CreateBrabeRioSummaryInfoFragmentBinding;
import app.databinding.CreateMyListFragmentBinding;
import app.databinding.MelriDorAdvancedSettingFragmentBinding;
import app.databinding.MelriDorFragmentBinding2;
import app.databinding.MelriDorChapterFragmentBinding;
import app.databinding.MelriDorCharacterFragmentBinding;
import app.databinding.MelriDorLnwFragmentBinding;
import app.databinding.MelriDorRootFragmentBinding;
import app.databinding.MelriDorSearchTagFragmentBinding;
import app.databinding.ForgetPasswordLayoutBinding;
import app.databinding.ForgetUsernameLayoutBinding;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Maps a layout id plus the tag on that layout's root view to the ViewDataBinding subclass for the
 * layout. Success depends on both: each id accepts exactly one tag string, and any other tag for
 * that id throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Creates the binding for layout ids 201 to 250 after checking the root view's tag.
    private final ViewDataBinding createLayoutBinding4(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        // Ids 201 to 250 form one contiguous block, ordered alphabetically by layout name from
        // forget_password_layout to fragment_create_novel_search_tag. An id outside this range
        // falls through to default and yields null instead of an exception.
        switch (i) {
            // Every case follows the same rule. It returns a new binding only when the tag names
            // the layout that the id stands for. Otherwise it throws IllegalArgumentException, so
            // a view whose tag names a different layout never gets this binding.
            case 201:
                // The comparison calls equals on the literal, so a null tag never matches and
                // throws like any other mismatch. Every accepted tag ends in "_0", so a tag for
                // this layout with any other suffix also throws.
                if ("layout/forget_password_layout_0".equals(obj)) {
                    return new ForgetPasswordLayoutBinding(dataBindingComponent, view);
                }
                // The message appends obj as received. String concatenation turns a null tag into
                // "Received: null", so the message can be built even when the tag is null.
                throw new IllegalArgumentException("The tag for forget_password_layout is invalid. Received: " + obj);
            case 202:
                if ("layout/forget_username_layout_0".equals(obj)) {
                    return new ForgetUsernameLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for forget_username_layout is invalid. Received: " + obj);
            // From here on, layout names start with "fragment_", but class names move "Fragment"
            // next to "Binding". For example, fragment_account_setting_root becomes
            // AccountSettingRootFragmentBinding. Camel-casing the layout name therefore does not
            // give the class name.
            case 203:
                if ("layout/fragment_account_setting_root_0".equals(obj)) {
                    return new AccountSettingRootFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_setting_root is invalid. Received: " + obj);
            case 204:
                if ("layout/fragment_activate_coupon_code_0".equals(obj)) {
                    return new ActivateCouponCodeFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_activate_coupon_code is invalid. Received: " + obj);
            case 205:
                if ("layout/fragment_add_author_0".equals(obj)) {
                    return new AddAuthorFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_author is invalid. Received: " + obj);
            case 206:
                if ("layout/fragment_add_new_author_name_0".equals(obj)) {
                    return new AddNewAuthorNameFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_new_author_name is invalid. Received: " + obj);
            // The binding class for fragment_article_detail is ReaderDetailBinding, a name not
            // built from the layout name. A search for the layout name will not find its class.
            case 207:
                if ("layout/fragment_article_detail_0".equals(obj)) {
                    return new ReaderDetailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + obj);
            case 208:
                if ("layout/fragment_article_detail_load_more_0".equals(obj)) {
                    return new ArticleDetailLoadMoreFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_article_detail_load_more is invalid. Received: " + obj);
            // The two cases before this one, fragment_article_detail and
            // fragment_article_detail_load_more, differ only by a suffix. The equals check is
            // exact, so each tag selects only its own case and never one that shares its prefix.
            case 209:
                if ("layout/fragment_article_detail_new_0".equals(obj)) {
                    return new ArticleDetailNewFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_article_detail_new is invalid. Received: " + obj);
            case 210:
                if ("layout/fragment_article_detail_tap_to_retry_0".equals(obj)) {
                    return new ArticleDetailTapToRetryFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_article_detail_tap_to_retry is invalid. Received: " + obj);
            case 211:
                if ("layout/fragment_article_show_detail_0".equals(obj)) {
                    return new ArticleShowDetailFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_article_show_detail is invalid. Received: " + obj);
            case 212:
                if ("layout/fragment_author_trophy_0".equals(obj)) {
                    return new AuthorTrophyFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_author_trophy is invalid. Received: " + obj);
            case 213:
                if ("layout/fragment_base_tab_layout_with_title_0".equals(obj)) {
                    return new BaseTabLayoutWithTitleFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_base_tab_layout_with_title is invalid. Received: " + obj);
            case 214:
                if ("layout/fragment_billing_list_0".equals(obj)) {
                    return new BillingListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_billing_list is invalid. Received: " + obj);
            case 215:
                if ("layout/fragment_block_list_0".equals(obj)) {
                    return new BlockListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_block_list is invalid. Received: " + obj);
            case 216:
                if ("layout/fragment_block_tag_list_0".equals(obj)) {
                    return new BlockTagListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_block_tag_list is invalid. Received: " + obj);
            case 217:
                if ("layout/fragment_buy_chapter_dialog_0".equals(obj)) {
                    return new DradeLioDialogFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_buy_chapter_dialog is invalid. Received: " + obj);
            case 218:
                if ("layout/fragment_campaign_event_0".equals(obj)) {
                    return new CampaignEventFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_campaign_event is invalid. Received: " + obj);
            case 219:
                if ("layout/fragment_campaign_history_list_0".equals(obj)) {
                    return new CampaignHistoryListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_campaign_history_list is invalid. Received: " + obj);
            case 220:
                if ("layout/fragment_campaign_list_0".equals(obj)) {
                    return new CampaignListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_campaign_list is invalid. Received: " + obj);
            case 221:
                if ("layout/fragment_campaign_news_list_0".equals(obj)) {
                    return new CampaignNewsListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_campaign_news_list is invalid. Received: " + obj);
            case 222:
                if ("layout/fragment_campaign_webview_0".equals(obj)) {
                    return new CampaignWebviewFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_campaign_webview is invalid. Received: " + obj);
            case 223:
                if ("layout/fragment_chat_character_0".equals(obj)) {
                    return new ChatCharacterFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat_character is invalid. Received: " + obj);
            case 224:
                if ("layout/fragment_chat_list_0".equals(obj)) {
                    return new ChatListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + obj);
            case 225:
                if ("layout/fragment_chat_list_setting_bottom_sheet_0".equals(obj)) {
                    return new ChatListSettingBottomSheetFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat_list_setting_bottom_sheet is invalid. Received: " + obj);
            case 226:
                if ("layout/fragment_chat_social_preview_0".equals(obj)) {
                    return new ChatSocialPreviewFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat_social_preview is invalid. Received: " + obj);
            case 227:
                if ("layout/fragment_chat_social_time_selector_0".equals(obj)) {
                    return new ChatSocialTimeSelectorFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat_social_time_selector is invalid. Received: " + obj);
            case 228:
                if ("layout/fragment_chat_view_0".equals(obj)) {
                    return new ChatViewFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat_view is invalid. Received: " + obj);
            case 229:
                if ("layout/fragment_collection_0".equals(obj)) {
                    return new CollectionFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_collection is invalid. Received: " + obj);
            case 230:
                if ("layout/fragment_comment_detail_0".equals(obj)) {
                    return new CommentDetailFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_comment_detail is invalid. Received: " + obj);
            case 231:
                if ("layout/fragment_comment_in_paragraph_dialog_0".equals(obj)) {
                    return new CommentInParagraphDialogFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_comment_in_paragraph_dialog is invalid. Received: " + obj);
            case 232:
                if ("layout/fragment_connect_social_0".equals(obj)) {
                    return new ConnectSocialFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_connect_social is invalid. Received: " + obj);
            case 233:
                if ("layout/fragment_consent_0".equals(obj)) {
                    return new ConsentFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_consent is invalid. Received: " + obj);
            case 234:
                if ("layout/fragment_consent_settings_0".equals(obj)) {
                    return new ConsentSettingsFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_consent_settings is invalid. Received: " + obj);
            case 235:
                if ("layout/fragment_continue_reading_0".equals(obj)) {
                    return new ContinueReadingFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_continue_reading is invalid. Received: " + obj);
            case 236:
                if ("layout/fragment_create_cartoon_0".equals(obj)) {
                    return new CreateCartoonFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_cartoon is invalid. Received: " + obj);
            case 237:
                if ("layout/fragment_create_cartoon_type_0".equals(obj)) {
                    return new CreateCartoonTypeFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_cartoon_type is invalid. Received: " + obj);
            case 238:
                if ("layout/fragment_create_chat_novel_0".equals(obj)) {
                    return new CreateBrabeRioFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_chat_novel is invalid. Received: " + obj);
            case 239:
                if ("layout/fragment_create_chat_novel_choose_characters_0".equals(obj)) {
                    return new CreateBrabeRioChooseCharactersFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_chat_novel_choose_characters is invalid. Received: " + obj);
            case 240:
                if ("layout/fragment_create_chat_novel_social_0".equals(obj)) {
                    return new CreateBrabeRioSocialFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_chat_novel_social is invalid. Received: " + obj);
            // The tag literal, the message and the class name all spell "charaters". The tag check
            // is an exact string match, so the literal has to keep the same spelling as the tag on
            // the layout's root view, or every binding request for id 241 throws.
            case 241:
                if ("layout/fragment_create_chat_novel_social_choose_image_charaters_0".equals(obj)) {
                    return new CreateBrabeRioSocialChooseImageCharatersFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_chat_novel_social_choose_image_charaters is invalid. Received: " + obj);
            case 242:
                if ("layout/fragment_create_chat_novel_summary_info_0".equals(obj)) {
                    return new CreateBrabeRioSummaryInfoFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_chat_novel_summary_info is invalid. Received: " + obj);
            case 243:
                if ("layout/fragment_create_my_list_0".equals(obj)) {
                    return new CreateMyListFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_my_list is invalid. Received: " + obj);
            // For fragment_create_novel the class is MelriDorFragmentBinding2. The trailing 2
            // is part of the name and has to match the import at the top of this file.
            case 244:
                if ("layout/fragment_create_novel_0".equals(obj)) {
                    return new MelriDorFragmentBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel is invalid. Received: " + obj);
            case 245:
                if ("layout/fragment_create_novel_advanced_setting_0".equals(obj)) {
                    return new MelriDorAdvancedSettingFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel_advanced_setting is invalid. Received: " + obj);
            case 246:
                if ("layout/fragment_create_novel_chapter_0".equals(obj)) {
                    return new MelriDorChapterFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel_chapter is invalid. Received: " + obj);
            case 247:
                if ("layout/fragment_create_novel_character_0".equals(obj)) {
                    return new MelriDorCharacterFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel_character is invalid. Received: " + obj);
            case 248:
                if ("layout/fragment_create_novel_lnw_0".equals(obj)) {
                    return new MelriDorLnwFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel_lnw is invalid. Received: " + obj);
            case 249:
                if ("layout/fragment_create_novel_root_0".equals(obj)) {
                    return new MelriDorRootFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel_root is invalid. Received: " + obj);
            case 250:
                if ("layout/fragment_create_novel_search_tag_0".equals(obj)) {
                    return new MelriDorSearchTagFragmentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_novel_search_tag is invalid. Received: " + obj);
            // A caller gets null for any id outside 201 to 250, so it has to check the result
            // before use. The difference between null here and an exception above separates two
            // failures: an id this method does not cover, and a covered id whose tag does not
            // match.
            default:
                return null;
        }
    }

}

package com.dorvoza.readawrite;

import databinding.ActivityAppLockBindingImpl;
import databinding.ActivityCreateNovelBindingImpl;
import databinding.ActivityMainNewBindingImpl;
import databinding.ActivityManageShortcutDescriptionBindingImpl;
import databinding.ActivityMyNovelFrameBindingImpl;
import databinding.ActivityPrivateMessageBindingImpl;
import databinding.ActivityPublisherPageBindingImpl;
import databinding.ActivitySearchNewBindingImpl;
import databinding.ActivitySimpleFrameBindingImpl;
import databinding.ActivitySimpleFrameNoElevationBindingImpl;
import databinding.ActivitySimpleFrameNoMarginBindingImpl;
import databinding.ActivitySimpleFrameNoToolbarBindingImpl;
import databinding.AddNewNovelButtonBindingImpl;
import databinding.AddNewNovelButtonLnwBindingImpl;
import databinding.AllTopFantagDialogBindingImpl;
import databinding.ArticleDetailChatCoverTagBindingImpl;
import databinding.ArticleDetailChatCoverTagLnwBindingImpl;
import databinding.ArticleDetailItemEbookBindingImpl;
import databinding.ArticleDetailItemPaperBookBindingImpl;
import databinding.ArticleDetailLunarWriteTagBindingImpl;
import databinding.ArticleItemGridBindingImpl;
import databinding.ArticleItemGridWebtoonBindingImpl;
import databinding.ArticleItemInfoBindingImpl;
import databinding.ArticleItemInfoLnwBindingImpl;
import databinding.ArticleItemInfoMergeBindingImpl;
import databinding.ArticleSecondaryTextSizePrimaryColorBindingImpl;
import databinding.ArticleSecondaryTextViewBindingImpl;
import databinding.AuthorInfoViewBindingImpl;
import databinding.AuthorTrophyStickyItemLayoutBindingImpl;
import databinding.BannerBindingImpl;
import databinding.BaseOverlayGuideLayoutBindingImpl;
import databinding.BaseRecyclerviewBindingImpl;
import databinding.BaseStickyHeaderLayoutBindingImpl;
import databinding.BaseStickyItemLayoutBindingImpl;
import databinding.BlockPublisherArticleItemBindingImpl;
import databinding.BottomReaderMenuBarBindingImpl;
import databinding.BottomnavigationbarBindingImpl;
import databinding.BottomnavigationbarLnwBindingImpl;
import databinding.BottomnavigationbarWebtoonBindingImpl;
import databinding.CategoryArticleTagBindingImpl;
import databinding.CategorySearchTagItemBindingImpl;
import databinding.ChapterPriceOptionBindingImpl;
import databinding.ChapterReaderSettingBaseFragmentBindingImpl;
import databinding.ChapterReaderSettingBaseFragmentBindingSw600dpImpl;
import databinding.ChapterReaderSettingDialogBindingImpl;
import databinding.ChatNovelCreateDescriptionContentBindingImpl;
import databinding.ChatNovelCreateDescriptionLayoutBindingImpl;
import databinding.ChatNovelCreateMessageContentBindingImpl;
import databinding.ChatNovelDescriptionContentBindingImpl;
import databinding.ChatNovelDescriptionContentImageBindingImpl;
import databinding.ChatNovelDescriptionContentMessageBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps a layout index to its binding class. The lookup table is static and shared by every
 * instance of this mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This sets an initial capacity of 860 entries, which only avoids early resizing. SparseIntArray
   * grows if more keys are put in, so the number is not a limit.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(860);

  
  static {
    // The static initializer runs once, when the class loads, so both fill calls complete before
    // any instance can read layoutIdLookup.
    initLayoutIds();
    initLayoutIds2();
  }

  // Checks the root view's tag for the layout and builds the matching binding.
  private final ViewDataBinding createViewDataBinding(DataBindingComponent component, View view, int layoutIndex, Object tag) {
    // Only indexes 1 to 50 are handled. Any other index falls to default and returns null. This
    // means the index is not one of these layouts, which is different from the exception thrown
    // when the index is known but the tag does not match.
    switch (layoutIndex) {
      default:
        return null;
      // Each check calls equals on the string literal rather than on the tag. A null tag therefore
      // compares false and ends in the IllegalArgumentException with "Received: null", not a
      // NullPointerException.
      case 50:
        // The tag must match exactly, including the resource-folder prefix and the _0 suffix. If
        // the same layout also exists in a qualified folder, the tag gets a different prefix, as
        // case 43 shows, and needs its own check.
        if ("layout/chat_novel_description_content_message_0".equals(tag))
          return new ChatNovelDescriptionContentMessageBindingImpl(component, view); 
        // A mismatched tag means the view was inflated from a different layout than the index
        // says. Throwing here stops a binding class from being built over a view tree it does not
        // fit.
        throw new IllegalArgumentException("The tag for chat_novel_description_content_message is invalid. Received: " + tag);
      case 49:
        if ("layout/chat_novel_description_content_image_0".equals(tag))
          return new ChatNovelDescriptionContentImageBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chat_novel_description_content_image is invalid. Received: " + tag);
      case 48:
        if ("layout/chat_novel_description_content_0".equals(tag))
          return new ChatNovelDescriptionContentBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chat_novel_description_content is invalid. Received: " + tag);
      case 47:
        if ("layout/chat_novel_create_message_content_0".equals(tag))
          return new ChatNovelCreateMessageContentBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chat_novel_create_message_content is invalid. Received: " + tag);
      case 46:
        if ("layout/chat_novel_create_description_layout_0".equals(tag))
          return new ChatNovelCreateDescriptionLayoutBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chat_novel_create_description_layout is invalid. Received: " + tag);
      case 45:
        if ("layout/chat_novel_create_description_content_0".equals(tag))
          return new ChatNovelCreateDescriptionContentBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chat_novel_create_description_content is invalid. Received: " + tag);
      case 44:
        if ("layout/chapter_reader_setting_dialog_0".equals(tag))
          return new ChapterReaderSettingDialogBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chapter_reader_setting_dialog is invalid. Received: " + tag);
      case 43:
        if ("layout/chapter_reader_setting_base_fragment_0".equals(tag))
          return new ChapterReaderSettingBaseFragmentBindingImpl(component, view); 
        // The layout-sw600dp prefix marks the copy of the layout from that resource folder, which
        // Android picks on screens at least 600dp wide.
        if ("layout-sw600dp/chapter_reader_setting_base_fragment_0".equals(tag))
          return new ChapterReaderSettingBaseFragmentBindingSw600dpImpl(component, view); 
        throw new IllegalArgumentException("The tag for chapter_reader_setting_base_fragment is invalid. Received: " + tag);
      case 42:
        if ("layout/chapter_price_option_0".equals(tag))
          return new ChapterPriceOptionBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for chapter_price_option is invalid. Received: " + tag);
      case 41:
        if ("layout/category_search_tag_item_0".equals(tag))
          return new CategorySearchTagItemBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for category_search_tag_item is invalid. Received: " + tag);
      case 40:
        if ("layout/category_article_tag_0".equals(tag))
          return new CategoryArticleTagBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for category_article_tag is invalid. Received: " + tag);
      case 39:
        if ("layout/bottomnavigationbar_webtoon_0".equals(tag))
          return new BottomnavigationbarWebtoonBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for bottomnavigationbar_webtoon is invalid. Received: " + tag);
      case 38:
        if ("layout/bottomnavigationbar_lnw_0".equals(tag))
          return new BottomnavigationbarLnwBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for bottomnavigationbar_lnw is invalid. Received: " + tag);
      case 37:
        if ("layout/bottomnavigationbar_0".equals(tag))
          return new BottomnavigationbarBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for bottomnavigationbar is invalid. Received: " + tag);
      case 36:
        if ("layout/bottom_reader_menu_bar_0".equals(tag))
          return new BottomReaderMenuBarBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for bottom_reader_menu_bar is invalid. Received: " + tag);
      case 35:
        if ("layout/block_publisher_article_item_0".equals(tag))
          return new BlockPublisherArticleItemBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for block_publisher_article_item is invalid. Received: " + tag);
      case 34:
        if ("layout/base_sticky_item_layout_0".equals(tag))
          return new BaseStickyItemLayoutBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for base_sticky_item_layout is invalid. Received: " + tag);
      case 33:
        if ("layout/base_sticky_header_layout_0".equals(tag))
          return new BaseStickyHeaderLayoutBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for base_sticky_header_layout is invalid. Received: " + tag);
      case 32:
        if ("layout/base_recyclerview_0".equals(tag))
          return new BaseRecyclerviewBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for base_recyclerview is invalid. Received: " + tag);
      case 31:
        if ("layout/base_overlay_guide_layout_0".equals(tag))
          return new BaseOverlayGuideLayoutBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for base_overlay_guide_layout is invalid. Received: " + tag);
      case 30:
        if ("layout/banner_0".equals(tag))
          return new BannerBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for banner is invalid. Received: " + tag);
      case 29:
        if ("layout/author_trophy_sticky_item_layout_0".equals(tag))
          return new AuthorTrophyStickyItemLayoutBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for author_trophy_sticky_item_layout is invalid. Received: " + tag);
      case 28:
        if ("layout/author_info_view_0".equals(tag))
          return new AuthorInfoViewBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for author_info_view is invalid. Received: " + tag);
      case 27:
        if ("layout/article_secondary_text_view_0".equals(tag))
          return new ArticleSecondaryTextViewBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_secondary_text_view is invalid. Received: " + tag);
      case 26:
        if ("layout/article_secondary_text_size_primary_color_0".equals(tag))
          return new ArticleSecondaryTextSizePrimaryColorBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_secondary_text_size_primary_color is invalid. Received: " + tag);
      case 25:
        if ("layout/article_item_info_merge_0".equals(tag))
          return new ArticleItemInfoMergeBindingImpl(component, new View[] { view }); 
        throw new IllegalArgumentException("The tag for article_item_info_merge is invalid. Received: " + tag);
      case 24:
        if ("layout/article_item_info_lnw_0".equals(tag))
          return new ArticleItemInfoLnwBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_item_info_lnw is invalid. Received: " + tag);
      case 23:
        if ("layout/article_item_info_0".equals(tag))
          return new ArticleItemInfoBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_item_info is invalid. Received: " + tag);
      case 22:
        if ("layout/article_item_grid_webtoon_0".equals(tag))
          return new ArticleItemGridWebtoonBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_item_grid_webtoon is invalid. Received: " + tag);
      case 21:
        if ("layout/article_item_grid_0".equals(tag))
          return new ArticleItemGridBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_item_grid is invalid. Received: " + tag);
      case 20:
        if ("layout/article_detail_lunar_write_tag_0".equals(tag))
          return new ArticleDetailLunarWriteTagBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_detail_lunar_write_tag is invalid. Received: " + tag);
      case 19:
        if ("layout/article_detail_item_paper_book_0".equals(tag))
          return new ArticleDetailItemPaperBookBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_detail_item_paper_book is invalid. Received: " + tag);
      case 18:
        if ("layout/article_detail_item_ebook_0".equals(tag))
          return new ArticleDetailItemEbookBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_detail_item_ebook is invalid. Received: " + tag);
      case 17:
        if ("layout/article_detail_chat_cover_tag_lnw_0".equals(tag))
          return new ArticleDetailChatCoverTagLnwBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_detail_chat_cover_tag_lnw is invalid. Received: " + tag);
      case 16:
        if ("layout/article_detail_chat_cover_tag_0".equals(tag))
          return new ArticleDetailChatCoverTagBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for article_detail_chat_cover_tag is invalid. Received: " + tag);
      case 15:
        if ("layout/all_top_fantag_dialog_0".equals(tag))
          return new AllTopFantagDialogBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for all_top_fantag_dialog is invalid. Received: " + tag);
      case 14:
        if ("layout/add_new_novel_button_lnw_0".equals(tag))
          return new AddNewNovelButtonLnwBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for add_new_novel_button_lnw is invalid. Received: " + tag);
      case 13:
        if ("layout/add_new_novel_button_0".equals(tag))
          return new AddNewNovelButtonBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for add_new_novel_button is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_simple_frame_no_toolbar_0".equals(tag))
          return new ActivitySimpleFrameNoToolbarBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_simple_frame_no_toolbar is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_simple_frame_no_margin_0".equals(tag))
          return new ActivitySimpleFrameNoMarginBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_simple_frame_no_margin is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_simple_frame_no_elevation_0".equals(tag))
          return new ActivitySimpleFrameNoElevationBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_simple_frame_no_elevation is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_simple_frame_0".equals(tag))
          return new ActivitySimpleFrameBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_simple_frame is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_search_new_0".equals(tag))
          return new ActivitySearchNewBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_search_new is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_publisher_page_0".equals(tag))
          return new ActivityPublisherPageBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_publisher_page is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_private_message_0".equals(tag))
          return new ActivityPrivateMessageBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_private_message is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_my_novel_frame_0".equals(tag))
          return new ActivityMyNovelFrameBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_my_novel_frame is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_manage_shortcut_description_0".equals(tag))
          return new ActivityManageShortcutDescriptionBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_manage_shortcut_description is invalid. Received: " + tag);
      // Index 3 is the only case that leaves the switch with break, so it is handled by the code
      // after the switch, which builds activity_main_new. Turning this break into a return, or
      // moving or editing that tail, changes what index 3 builds.
      case 3:
        break;
      case 2:
        if ("layout/activity_create_novel_0".equals(tag))
          return new ActivityCreateNovelBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_create_novel is invalid. Received: " + tag);
      case 1:
        if ("layout/activity_app_lock_0".equals(tag))
          return new ActivityAppLockBindingImpl(component, view); 
        throw new IllegalArgumentException("The tag for activity_app_lock is invalid. Received: " + tag);
    } 
    // Only case 3 reaches this point, because every other case either returns or throws inside the
    // switch. A new case that breaks instead of returning would end up here and be checked against
    // the activity_main_new tag.
    if ("layout/activity_main_new_0".equals(tag))
      return new ActivityMainNewBindingImpl(component, view); 
    throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
  }

  
}

package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.PickedCommentHeaderBinding;
import app.databinding.TopChartItemHomePageItemBinding;
import app.databinding.ReaderItemChapterBinding;
import app.databinding.TrophyItemBinding;
import app.databinding.ReaderItemChapterLnwBinding;
import app.databinding.TrophyChildUnlockItemBinding;
import app.databinding.ReaderItemBrabeRioChapterBinding;
import app.databinding.TrophyDetailChildItemBinding;
import app.databinding.ReadingLoadingItemBinding;
import app.databinding.TrophyDetailTopItemBinding;
import app.databinding.ReadingTapToRetryItemBinding;
import app.databinding.TwoAuthorItemBinding;
import app.databinding.RelateStickerBinding;
import app.databinding.TwoBookmarkArticleItemBinding;
import app.databinding.RelatedArticleBinding;
import app.databinding.TwoListAWriteItemBinding;
import app.databinding.TapToRetryAdapterItemBinding;
import app.databinding.TwoMyfollowArticleItemBinding;
import app.databinding.TitleTextViewItemBinding;
import app.databinding.TwoSelsanorArticleItemBinding;
import app.databinding.TocNextPageBinding;
import app.databinding.TwoPreOrderItemBinding;
import app.databinding.TwoSellingBookBinding;
import app.databinding.TwoTopArticlesInCategoryItemBinding;
import app.databinding.UploadCartoonImageItemBinding;
import app.databinding.ThreeYouMayAlsoLikeItemBinding;
import app.databinding.WebtoonChapterItemBinding;
import app.databinding.TitleHeaderWebtoonItemBinding;
import app.databinding.WithTitleHeaderWebtoonItemBinding;
import app.databinding.TocItemBinding;
import app.databinding.WriteCommentButtonItemBinding;
import app.databinding.TocHeaderItemBinding;
import app.databinding.WriteCommentStickerItemBinding;
import app.databinding.TopArticleInCategoryItemBinding;
import app.databinding.TopArticleInCategoryLandItemBinding;
import app.databinding.YouMayAlsoLikeItemBinding;
import app.databinding.TopArticlesInCategoriesHeaderItemBinding;
import app.databinding.YourNameContentItemBinding;
import app.databinding.TopArticlesInCategoryItemBinding;
import app.databinding.YourNameWithEditItemBinding;
import app.databinding.TopChartCategoryGroupItemBinding;
import app.databinding.YourNamesNewItemBinding;
import app.databinding.TopChartFanFicGroupItemBinding;
import app.databinding.YoutubeSearchItemBinding;
import app.databinding.TopChartFooterItemBinding;
import app.databinding.LoadRecentCommentBinding;
import app.databinding.TopChartItemCategoryGroupPageItemBinding;
import app.databinding.LoadingIndicatorBinding2;
import app.databinding.TopChartItemCategoryPageItemBinding;
import app.databinding.NewLoadingAdapterItemBinding;
import app.databinding.TopChartItemFanFicPageItemBinding;

/**
 * Maps layout ids 751..800 to their generated binding classes. The ids rise in the alphabetical
 * order of their layout names, from recyclerview_item_three_you_may_also_like at 751 to
 * recyclerview_two_selling_book at 800. Each case matches the id to the single class, or pair of
 * classes, built for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 751..800, checking the view's layout tag first.
  private final ViewDataBinding inflateBinding(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Only ids 751..800 have a case. Any other id skips the switch and falls to the null return at
    // the end, so this method never throws for an id it does not know.
    switch(layoutId) {
    case  751: {
      // The literal is on the left of equals, so a null tag fails the match and reaches the throw
      // below rather than raising a NullPointerException. The tag must match exactly, including
      // the resource folder prefix and the "_0" suffix. For example,
      // "recyclerview_item_three_you_may_also_like_0" without the "layout/" prefix is rejected.
      if ("layout/recyclerview_item_three_you_may_also_like_0".equals(tag)) {
        return new ThreeYouMayAlsoLikeItemBinding(component, view);
      }
      // Reaching this line means the id and the view's tag disagree. The message echoes the
      // received tag, so a null tag shows as "Received: null".
      throw new IllegalArgumentException("The tag for recyclerview_item_three_you_may_also_like is invalid. Received: " + tag);
    }
    case  752: {
      if ("layout/recyclerview_item_title_header_webtoon_0".equals(tag)) {
        return new TitleHeaderWebtoonItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_title_header_webtoon is invalid. Received: " + tag);
    }
    case  753: {
      if ("layout/recyclerview_item_toc_0".equals(tag)) {
        return new TocItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_toc is invalid. Received: " + tag);
    }
    case  754: {
      if ("layout/recyclerview_item_toc_header_0".equals(tag)) {
        return new TocHeaderItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_toc_header is invalid. Received: " + tag);
    }
    // This is the only id in the range with two resource variants. The same layout id 755 can be
    // inflated from the sw600dp-land folder or from the default folder, and only the tag tells
    // them apart.
    case  755: {
      // A tag of "layout-sw600dp-land/recyclerview_item_top_article_in_category_0" yields the Land
      // binding. "layout/recyclerview_item_top_article_in_category_0" yields the plain one. Any
      // other tag for id 755 throws. The two strings differ, so the order of the checks does not
      // change the result. A new qualifier folder for this layout would need its own branch here,
      // or views from it would throw.
      if ("layout-sw600dp-land/recyclerview_item_top_article_in_category_0".equals(tag)) {
        return new TopArticleInCategoryLandItemBinding(component, view);
      }
      // This is the default-folder variant of id 755. It is kept separate from the Land class
      // because the two bindings are different types.
      if ("layout/recyclerview_item_top_article_in_category_0".equals(tag)) {
        return new TopArticleInCategoryItemBinding(component, view);
      }
      // The message names the layout without a folder, so it reads the same whichever of the two
      // variants was expected.
      throw new IllegalArgumentException("The tag for recyclerview_item_top_article_in_category is invalid. Received: " + tag);
    }
    case  756: {
      if ("layout/recyclerview_item_top_articles_in_categories_header_0".equals(tag)) {
        return new TopArticlesInCategoriesHeaderItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_articles_in_categories_header is invalid. Received: " + tag);
    }
    case  757: {
      if ("layout/recyclerview_item_top_articles_in_category_0".equals(tag)) {
        return new TopArticlesInCategoryItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_articles_in_category is invalid. Received: " + tag);
    }
    case  758: {
      if ("layout/recyclerview_item_top_chart_category_group_0".equals(tag)) {
        return new TopChartCategoryGroupItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_category_group is invalid. Received: " + tag);
    }
    case  759: {
      if ("layout/recyclerview_item_top_chart_fan_fic_group_0".equals(tag)) {
        return new TopChartFanFicGroupItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_fan_fic_group is invalid. Received: " + tag);
    }
    case  760: {
      if ("layout/recyclerview_item_top_chart_footer_0".equals(tag)) {
        return new TopChartFooterItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_footer is invalid. Received: " + tag);
    }
    case  761: {
      if ("layout/recyclerview_item_top_chart_item_category_group_page_0".equals(tag)) {
        return new TopChartItemCategoryGroupPageItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_item_category_group_page is invalid. Received: " + tag);
    }
    case  762: {
      if ("layout/recyclerview_item_top_chart_item_category_page_0".equals(tag)) {
        return new TopChartItemCategoryPageItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_item_category_page is invalid. Received: " + tag);
    }
    case  763: {
      if ("layout/recyclerview_item_top_chart_item_fan_fic_page_0".equals(tag)) {
        return new TopChartItemFanFicPageItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_item_fan_fic_page is invalid. Received: " + tag);
    }
    case  764: {
      if ("layout/recyclerview_item_top_chart_item_home_page_0".equals(tag)) {
        return new TopChartItemHomePageItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_top_chart_item_home_page is invalid. Received: " + tag);
    }
    case  765: {
      if ("layout/recyclerview_item_trophy_0".equals(tag)) {
        return new TrophyItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_trophy is invalid. Received: " + tag);
    }
    case  766: {
      if ("layout/recyclerview_item_trophy_child_unlock_item_0".equals(tag)) {
        return new TrophyChildUnlockItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_trophy_child_unlock_item is invalid. Received: " + tag);
    }
    case  767: {
      if ("layout/recyclerview_item_trophy_detail_child_item_0".equals(tag)) {
        return new TrophyDetailChildItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_trophy_detail_child_item is invalid. Received: " + tag);
    }
    case  768: {
      if ("layout/recyclerview_item_trophy_detail_top_item_0".equals(tag)) {
        return new TrophyDetailTopItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_trophy_detail_top_item is invalid. Received: " + tag);
    }
    case  769: {
      if ("layout/recyclerview_item_two_author_0".equals(tag)) {
        return new TwoAuthorItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_author is invalid. Received: " + tag);
    }
    case  770: {
      if ("layout/recyclerview_item_two_bookmark_article_0".equals(tag)) {
        return new TwoBookmarkArticleItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_bookmark_article is invalid. Received: " + tag);
    }
    case  771: {
      if ("layout/recyclerview_item_two_list_a_write_0".equals(tag)) {
        return new TwoListAWriteItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_list_a_write is invalid. Received: " + tag);
    }
    case  772: {
      if ("layout/recyclerview_item_two_myfollow_article_0".equals(tag)) {
        return new TwoMyfollowArticleItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_myfollow_article is invalid. Received: " + tag);
    }
    case  773: {
      if ("layout/recyclerview_item_two_selsanor_article_0".equals(tag)) {
        return new TwoSelsanorArticleItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_selsanor_article is invalid. Received: " + tag);
    }
    case  774: {
      if ("layout/recyclerview_item_two_pre_order_0".equals(tag)) {
        return new TwoPreOrderItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_pre_order is invalid. Received: " + tag);
    }
    case  775: {
      if ("layout/recyclerview_item_two_top_articles_in_category_0".equals(tag)) {
        return new TwoTopArticlesInCategoryItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_two_top_articles_in_category is invalid. Received: " + tag);
    }
    case  776: {
      if ("layout/recyclerview_item_upload_cartoon_image_0".equals(tag)) {
        return new UploadCartoonImageItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_upload_cartoon_image is invalid. Received: " + tag);
    }
    case  777: {
      if ("layout/recyclerview_item_webtoon_chapter_0".equals(tag)) {
        return new WebtoonChapterItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_webtoon_chapter is invalid. Received: " + tag);
    }
    case  778: {
      if ("layout/recyclerview_item_with_title_header_webtoon_0".equals(tag)) {
        return new WithTitleHeaderWebtoonItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_with_title_header_webtoon is invalid. Received: " + tag);
    }
    case  779: {
      if ("layout/recyclerview_item_write_comment_button_0".equals(tag)) {
        return new WriteCommentButtonItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_write_comment_button is invalid. Received: " + tag);
    }
    case  780: {
      if ("layout/recyclerview_item_write_comment_sticker_0".equals(tag)) {
        return new WriteCommentStickerItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_write_comment_sticker is invalid. Received: " + tag);
    }
    case  781: {
      if ("layout/recyclerview_item_you_may_also_like_0".equals(tag)) {
        return new YouMayAlsoLikeItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_you_may_also_like is invalid. Received: " + tag);
    }
    case  782: {
      if ("layout/recyclerview_item_your_name_content_0".equals(tag)) {
        return new YourNameContentItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_your_name_content is invalid. Received: " + tag);
    }
    case  783: {
      if ("layout/recyclerview_item_your_name_with_edit_0".equals(tag)) {
        return new YourNameWithEditItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_your_name_with_edit is invalid. Received: " + tag);
    }
    case  784: {
      if ("layout/recyclerview_item_your_names_new_0".equals(tag)) {
        return new YourNamesNewItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_your_names_new is invalid. Received: " + tag);
    }
    case  785: {
      if ("layout/recyclerview_item_youtube_search_0".equals(tag)) {
        return new YoutubeSearchItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_item_youtube_search is invalid. Received: " + tag);
    }
    // From here to 800 the layout names drop the "item_" part that the earlier cases use. The tag
    // strings must keep each layout's exact name rather than follow the earlier pattern.
    case  786: {
      if ("layout/recyclerview_load_recent_comment_0".equals(tag)) {
        return new LoadRecentCommentBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_load_recent_comment is invalid. Received: " + tag);
    }
    // The binding class name here does not follow the layout name. The tag, not the class name,
    // decides the match, so renaming the class needs only the constructor call changed.
    case  787: {
      if ("layout/recyclerview_loading_indicator_0".equals(tag)) {
        return new LoadingIndicatorBinding2(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_loading_indicator is invalid. Received: " + tag);
    }
    case  788: {
      if ("layout/recyclerview_new_loading_adapter_item_0".equals(tag)) {
        return new NewLoadingAdapterItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_new_loading_adapter_item is invalid. Received: " + tag);
    }
    case  789: {
      if ("layout/recyclerview_picked_comment_header_0".equals(tag)) {
        return new PickedCommentHeaderBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_picked_comment_header is invalid. Received: " + tag);
    }
    case  790: {
      if ("layout/recyclerview_reader_item_chapter_0".equals(tag)) {
        return new ReaderItemChapterBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_reader_item_chapter is invalid. Received: " + tag);
    }
    case  791: {
      if ("layout/recyclerview_reader_item_chapter_lnw_0".equals(tag)) {
        return new ReaderItemChapterLnwBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_reader_item_chapter_lnw is invalid. Received: " + tag);
    }
    case  792: {
      if ("layout/recyclerview_reader_item_chat_novel_chapter_0".equals(tag)) {
        return new ReaderItemBrabeRioChapterBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_reader_item_chat_novel_chapter is invalid. Received: " + tag);
    }
    case  793: {
      if ("layout/recyclerview_reading_loading_item_0".equals(tag)) {
        return new ReadingLoadingItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_reading_loading_item is invalid. Received: " + tag);
    }
    case  794: {
      if ("layout/recyclerview_reading_tap_to_retry_item_0".equals(tag)) {
        return new ReadingTapToRetryItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_reading_tap_to_retry_item is invalid. Received: " + tag);
    }
    case  795: {
      if ("layout/recyclerview_relate_sticker_0".equals(tag)) {
        return new RelateStickerBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_relate_sticker is invalid. Received: " + tag);
    }
    case  796: {
      if ("layout/recyclerview_related_article_0".equals(tag)) {
        return new RelatedArticleBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_related_article is invalid. Received: " + tag);
    }
    case  797: {
      if ("layout/recyclerview_tap_to_retry_adapter_item_0".equals(tag)) {
        return new TapToRetryAdapterItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_tap_to_retry_adapter_item is invalid. Received: " + tag);
    }
    case  798: {
      if ("layout/recyclerview_title_text_view_item_0".equals(tag)) {
        return new TitleTextViewItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_title_text_view_item is invalid. Received: " + tag);
    }
    case  799: {
      if ("layout/recyclerview_toc_next_page_0".equals(tag)) {
        return new TocNextPageBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_toc_next_page is invalid. Received: " + tag);
    }
    // This is the last id this method handles. An id of 801 or above is not matched here and
    // returns null.
    case  800: {
      if ("layout/recyclerview_two_selling_book_0".equals(tag)) {
        return new TwoSellingBookBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for recyclerview_two_selling_book is invalid. Received: " + tag);
    }
    }
    // Null signals that no case in this range claimed the layout id. It is distinct from a bad tag
    // for a known id, which throws above instead of returning.
    return null;
  }
}

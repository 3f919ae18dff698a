package com.dorvoza.readawrite;

import app.databinding.FragmentWebtoonCategoryBinding;
import app.databinding.FragmentWebtoonStoreBinding;
import app.databinding.FragmentWebviewDialogBinding;
import app.databinding.FragmentWhatIsPassBinding;
import app.databinding.WriteCommentBoxBinding;
import app.databinding.FragmentYoutubeSearchBinding;
import app.databinding.FragmentZoomImageBottomSheetBinding;
import app.databinding.FullTapToRetryItemBinding;
import app.databinding.GroupProfileBinding;
import app.databinding.HorizontalRelateArticleBinding;
import app.databinding.HorizontalRelateArticleLunarWriteBinding;
import app.databinding.HorizontalRelateArticleWebtoonBinding;
import app.databinding.IconTagItemBinding;
import app.databinding.ImageViewWithLoadingSpinerBinding;
import app.databinding.IntroduceCharacterViewBinding;
import app.databinding.LayoutMelriDorOldCategoryBinding;
import app.databinding.LayoutMelriDorSelectCategoryBinding;
import app.databinding.LayoutMelriDorSuggestTagItemBinding;
import app.databinding.LayoutSearchFilterContentBinding;
import app.databinding.LayoutSearchFilterContentLnwBinding;
import app.databinding.LayoutSearchFilterContentSelectItemBinding;
import app.databinding.LayoutSearchFilterHeaderBinding;
import app.databinding.ListBottomSheetChoiceItemBinding;
import app.databinding.ListBottomSheetChoiceItemLnwBinding;
import app.databinding.ListBottomSheetDescriptionItemBinding;
import app.databinding.ListBottomSheetLineItemBinding;
import app.databinding.ListBottomSheetSwitchItemBinding;
import app.databinding.ListBottomTapToRetryBinding;
import app.databinding.ListPopupDialogViewBinding;
import app.databinding.LoadingIndicatorBinding;
import app.databinding.LinearTextBinding;
import app.databinding.LoginBaseFragmentBinding;
import app.databinding.LoginHeaderBinding;
import app.databinding.LoginLoadingIndicatorBinding;
import app.databinding.LunarwriteHeaderBackgroundW600dpBinding;
import app.databinding.LunarwriteHeaderBackgroundBinding;
import app.databinding.LunarwriteHeaderBackgroundSwSw600dpLandBinding;
import app.databinding.MainLoginLayoutBinding;
import app.databinding.ManageArticleSynopsisBinding;
import app.databinding.MebBookCellBinding;
import app.databinding.MebLoginBinding;
import app.databinding.RenveVioInformationLayoutBinding;
import app.databinding.MyPurchasedHeaderRecyclerviewItemBinding;
import app.databinding.MyReadingMyListCreateListBinding;
import app.databinding.MyReadingSelsaNorCreateMyListBinding;
import app.databinding.NewActivityReaderViewBinding;
import app.databinding.ArticleDetailBinding2;
import app.databinding.NewFragmentReaderViewBinding;
import app.databinding.NewTapToRetryBinding;
import app.databinding.NewTopMenuBarLayoutBinding;
import app.databinding.NewsfeedContentBinding;
import app.databinding.NotFoundArticleLayoutBinding;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Maps layout ids to binding classes for fifty layouts, ids 351 through 400. Each id is paired
 * with the tag string its root view must carry, and both have to agree before a binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The ids are contiguous from 351 to 400 and are used only as case labels in createBinding.
   * Adding a layout here takes three things: a new id, a new case with its tag check, and an
   * import for its binding class.
   */
  private static final int LAYOUT_FRAGMENTWEBTOONCATEGORY = 351;

  private static final int LAYOUT_FRAGMENTWEBTOONSTORE = 352;

  private static final int LAYOUT_FRAGMENTWEBVIEWDIALOG = 353;

  private static final int LAYOUT_FRAGMENTWHATISPASS = 354;

  private static final int LAYOUT_FRAGMENTWRITECOMMENT = 355;

  private static final int LAYOUT_FRAGMENTYOUTUBESEARCH = 356;

  private static final int LAYOUT_FRAGMENTZOOMIMAGEBOTTOMSHEET = 357;

  private static final int LAYOUT_FULLTAPTORETRYITEM = 358;

  private static final int LAYOUT_GROUPPROFILE = 359;

  private static final int LAYOUT_HORIZONTALRELATEARTICLE = 360;

  private static final int LAYOUT_HORIZONTALRELATEARTICLELUNARWRITE = 361;

  private static final int LAYOUT_HORIZONTALRELATEARTICLEWEBTOON = 362;

  private static final int LAYOUT_ICONTAGITEM = 363;

  private static final int LAYOUT_IMAGEVIEWWITHLOADINGSPINER = 364;

  private static final int LAYOUT_INTRODUCECHARACTERVIEW = 365;

  private static final int LAYOUT_LAYOUTCREATENOVELOLDCATEGORY = 366;

  private static final int LAYOUT_LAYOUTCREATENOVELSELECTCATEGORY = 367;

  private static final int LAYOUT_LAYOUTCREATENOVELSUGGESTTAGITEM = 368;

  private static final int LAYOUT_LAYOUTSEARCHFILTERCONTENT = 369;

  private static final int LAYOUT_LAYOUTSEARCHFILTERCONTENTLNW = 370;

  private static final int LAYOUT_LAYOUTSEARCHFILTERCONTENTSELECTITEM = 371;

  private static final int LAYOUT_LAYOUTSEARCHFILTERHEADER = 372;

  private static final int LAYOUT_LISTBOTTOMSHEETCHOICEITEM = 373;

  private static final int LAYOUT_LISTBOTTOMSHEETCHOICEITEMLNW = 374;

  private static final int LAYOUT_LISTBOTTOMSHEETDESCRIPTIONITEM = 375;

  private static final int LAYOUT_LISTBOTTOMSHEETLINEITEM = 376;

  private static final int LAYOUT_LISTBOTTOMSHEETSWITCHITEM = 377;

  private static final int LAYOUT_LISTBOTTOMTAPTORETRY = 378;

  private static final int LAYOUT_LISTPOPUPDIALOGVIEW = 379;

  private static final int LAYOUT_LOADINGINDICATOR = 380;

  private static final int LAYOUT_LOADINGSECTION = 381;

  private static final int LAYOUT_LOGINBASEFRAGMENT = 382;

  private static final int LAYOUT_LOGINHEADER = 383;

  private static final int LAYOUT_LOGINLOADINGINDICATOR = 384;

  /**
   * This single id covers all three resource variants of lunarwrite_header_background. The
   * variants are told apart by tag, not by id.
   */
  private static final int LAYOUT_LUNARWRITEHEADERBACKGROUND = 385;

  private static final int LAYOUT_MAINLOGINLAYOUT = 386;

  private static final int LAYOUT_MANAGEARTICLESYNOPSIS = 387;

  private static final int LAYOUT_MEBBOOKCELL = 388;

  private static final int LAYOUT_MEBLOGIN = 389;

  private static final int LAYOUT_MYNOVELINFORMATIONLAYOUT = 390;

  private static final int LAYOUT_MYPURCHASEDHEADERRECYCLERVIEWITEM = 391;

  private static final int LAYOUT_MYREADINGMYLISTCREATELIST = 392;

  private static final int LAYOUT_MYREADINGMYSHELFCREATEMYLIST = 393;

  private static final int LAYOUT_NEWACTIVITYREADERVIEW = 394;

  private static final int LAYOUT_NEWARTICLECOVERVIEW = 395;

  private static final int LAYOUT_NEWFRAGMENTREADERVIEW = 396;

  private static final int LAYOUT_NEWTAPTORETRY = 397;

  private static final int LAYOUT_NEWTOPMENUBARLAYOUT = 398;

  private static final int LAYOUT_NEWSFEEDCONTENT = 399;

  /**
   * 400 is the top of this mapper's range. Any id above it, or below 351, falls through to the
   * null return.
   */
  private static final int LAYOUT_NOTFOUNDARTICLELAYOUT = 400;

  /**
   * Builds the binding for a layout id in the 351 to 400 range after checking
   * the layout tag; returns null for any other id.
   */
  private final ViewDataBinding createBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Case labels must be compile-time constants with distinct values. If two of the ids above are
    // given the same number, compilation stops with a duplicate case label. One layout never
    // silently shadows another.
    switch (layoutId) {
      case  LAYOUT_FRAGMENTWEBTOONCATEGORY: {
        // The string literal is the receiver of equals, so a null tag does not raise a
        // NullPointerException here. It fails the match and reaches the throw, whose message then
        // reads "Received: null". The match is exact and case-sensitive, and the folder prefix and
        // the _0 suffix are part of it.
        if ("layout/fragment_webtoon_category_0".equals(tag)) {
          // The component and the view are passed to the binding constructor as given. This method
          // neither checks them nor keeps a reference to them.
          return new FragmentWebtoonCategoryBinding(component, view);
        }
        // A known id with a tag that does not match throws instead of returning null. This stops a
        // binding class from being built over a view that came from a different layout. The
        // received tag is put in the message so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for fragment_webtoon_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBTOONSTORE: {
        if ("layout/fragment_webtoon_store_0".equals(tag)) {
          return new FragmentWebtoonStoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webtoon_store is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWDIALOG: {
        if ("layout/fragment_webview_dialog_0".equals(tag)) {
          return new FragmentWebviewDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWHATISPASS: {
        if ("layout/fragment_what_is_pass_0".equals(tag)) {
          return new FragmentWhatIsPassBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_what_is_pass is invalid. Received: " + tag);
      }
      // The binding class name does not follow the layout name in this case. What decides the
      // match is the id 355 and the tag for fragment_write_comment. The same is true for
      // loading_section, which builds LinearTextBinding, and for new_article_cover_view, which
      // builds ArticleDetailBinding2. Renaming a binding class does not change which tag is
      // accepted.
      case  LAYOUT_FRAGMENTWRITECOMMENT: {
        if ("layout/fragment_write_comment_0".equals(tag)) {
          return new WriteCommentBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_write_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYOUTUBESEARCH: {
        if ("layout/fragment_youtube_search_0".equals(tag)) {
          return new FragmentYoutubeSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_youtube_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTZOOMIMAGEBOTTOMSHEET: {
        if ("layout/fragment_zoom_image_bottom_sheet_0".equals(tag)) {
          return new FragmentZoomImageBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zoom_image_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FULLTAPTORETRYITEM: {
        if ("layout/full_tap_to_retry_item_0".equals(tag)) {
          return new FullTapToRetryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for full_tap_to_retry_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPPROFILE: {
        if ("layout/group_profile_0".equals(tag)) {
          return new GroupProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for group_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_HORIZONTALRELATEARTICLE: {
        if ("layout/horizontal_relate_article_0".equals(tag)) {
          return new HorizontalRelateArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for horizontal_relate_article is invalid. Received: " + tag);
      }
      case  LAYOUT_HORIZONTALRELATEARTICLELUNARWRITE: {
        if ("layout/horizontal_relate_article_lunar_write_0".equals(tag)) {
          return new HorizontalRelateArticleLunarWriteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for horizontal_relate_article_lunar_write is invalid. Received: " + tag);
      }
      case  LAYOUT_HORIZONTALRELATEARTICLEWEBTOON: {
        if ("layout/horizontal_relate_article_webtoon_0".equals(tag)) {
          return new HorizontalRelateArticleWebtoonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for horizontal_relate_article_webtoon is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONTAGITEM: {
        if ("layout/icon_tag_item_0".equals(tag)) {
          return new IconTagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEVIEWWITHLOADINGSPINER: {
        if ("layout/image_view_with_loading_spiner_0".equals(tag)) {
          return new ImageViewWithLoadingSpinerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_view_with_loading_spiner is invalid. Received: " + tag);
      }
      case  LAYOUT_INTRODUCECHARACTERVIEW: {
        if ("layout/introduce_character_view_0".equals(tag)) {
          return new IntroduceCharacterViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for introduce_character_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREATENOVELOLDCATEGORY: {
        if ("layout/layout_create_novel_old_category_0".equals(tag)) {
          return new LayoutMelriDorOldCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_create_novel_old_category is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREATENOVELSELECTCATEGORY: {
        if ("layout/layout_create_novel_select_category_0".equals(tag)) {
          return new LayoutMelriDorSelectCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_create_novel_select_category is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREATENOVELSUGGESTTAGITEM: {
        if ("layout/layout_create_novel_suggest_tag_item_0".equals(tag)) {
          return new LayoutMelriDorSuggestTagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_create_novel_suggest_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHFILTERCONTENT: {
        if ("layout/layout_search_filter_content_0".equals(tag)) {
          return new LayoutSearchFilterContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_filter_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHFILTERCONTENTLNW: {
        if ("layout/layout_search_filter_content_lnw_0".equals(tag)) {
          return new LayoutSearchFilterContentLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_filter_content_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHFILTERCONTENTSELECTITEM: {
        if ("layout/layout_search_filter_content_select_item_0".equals(tag)) {
          return new LayoutSearchFilterContentSelectItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_filter_content_select_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHFILTERHEADER: {
        if ("layout/layout_search_filter_header_0".equals(tag)) {
          return new LayoutSearchFilterHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_filter_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOTTOMSHEETCHOICEITEM: {
        if ("layout/list_bottom_sheet_choice_item_0".equals(tag)) {
          return new ListBottomSheetChoiceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_bottom_sheet_choice_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOTTOMSHEETCHOICEITEMLNW: {
        if ("layout/list_bottom_sheet_choice_item_lnw_0".equals(tag)) {
          return new ListBottomSheetChoiceItemLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_bottom_sheet_choice_item_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOTTOMSHEETDESCRIPTIONITEM: {
        if ("layout/list_bottom_sheet_description_item_0".equals(tag)) {
          return new ListBottomSheetDescriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_bottom_sheet_description_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOTTOMSHEETLINEITEM: {
        if ("layout/list_bottom_sheet_line_item_0".equals(tag)) {
          return new ListBottomSheetLineItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_bottom_sheet_line_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOTTOMSHEETSWITCHITEM: {
        if ("layout/list_bottom_sheet_switch_item_0".equals(tag)) {
          return new ListBottomSheetSwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_bottom_sheet_switch_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTBOTTOMTAPTORETRY: {
        if ("layout/list_bottom_tap_to_retry_0".equals(tag)) {
          return new ListBottomTapToRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_bottom_tap_to_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTPOPUPDIALOGVIEW: {
        if ("layout/list_popup_dialog_view_0".equals(tag)) {
          return new ListPopupDialogViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_popup_dialog_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGINDICATOR: {
        if ("layout/loading_indicator_0".equals(tag)) {
          return new LoadingIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_indicator is invalid. Received: " + tag);
      }
      // Worked example: id 381 with the tag "layout/loading_section_0" returns a new
      // LinearTextBinding. Id 381 with "layout/loading_indicator_0" throws, even though that tag
      // is the valid one for id 380. Id and tag must agree, not just each be valid on its own.
      case  LAYOUT_LOADINGSECTION: {
        if ("layout/loading_section_0".equals(tag)) {
          return new LinearTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_section is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINBASEFRAGMENT: {
        if ("layout/login_base_fragment_0".equals(tag)) {
          return new LoginBaseFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_base_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINHEADER: {
        if ("layout/login_header_0".equals(tag)) {
          return new LoginHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINLOADINGINDICATOR: {
        if ("layout/login_loading_indicator_0".equals(tag)) {
          return new LoginLoadingIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_loading_indicator is invalid. Received: " + tag);
      }
      // This layout has three resource variants that all share the id 385. The tag names the
      // resource folder the view was inflated from, so each folder gets its own binding class:
      // layout-w600dp, the default layout folder, and layout-sw600dp-land. The three tags are
      // distinct exact strings, so the order of these checks does not change which class is built.
      // A view carrying any other tag for this layout reaches the throw below.
      case  LAYOUT_LUNARWRITEHEADERBACKGROUND: {
        if ("layout-w600dp/lunarwrite_header_background_0".equals(tag)) {
          return new LunarwriteHeaderBackgroundW600dpBinding(component, view);
        }
        if ("layout/lunarwrite_header_background_0".equals(tag)) {
          return new LunarwriteHeaderBackgroundBinding(component, view);
        }
        if ("layout-sw600dp-land/lunarwrite_header_background_0".equals(tag)) {
          return new LunarwriteHeaderBackgroundSwSw600dpLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lunarwrite_header_background is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINLOGINLAYOUT: {
        if ("layout/main_login_layout_0".equals(tag)) {
          return new MainLoginLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_login_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGEARTICLESYNOPSIS: {
        if ("layout/manage_article_synopsis_0".equals(tag)) {
          return new ManageArticleSynopsisBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_article_synopsis is invalid. Received: " + tag);
      }
      case  LAYOUT_MEBBOOKCELL: {
        if ("layout/meb_book_cell_0".equals(tag)) {
          return new MebBookCellBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for meb_book_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MEBLOGIN: {
        if ("layout/meb_login_0".equals(tag)) {
          return new MebLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for meb_login is invalid. Received: " + tag);
      }
      case  LAYOUT_MYNOVELINFORMATIONLAYOUT: {
        if ("layout/my_novel_information_layout_0".equals(tag)) {
          return new RenveVioInformationLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_novel_information_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MYPURCHASEDHEADERRECYCLERVIEWITEM: {
        if ("layout/my_purchased_header_recyclerview_item_0".equals(tag)) {
          return new MyPurchasedHeaderRecyclerviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_purchased_header_recyclerview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYREADINGMYLISTCREATELIST: {
        if ("layout/my_reading_my_list_create_list_0".equals(tag)) {
          return new MyReadingMyListCreateListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_reading_my_list_create_list is invalid. Received: " + tag);
      }
      case  LAYOUT_MYREADINGMYSHELFCREATEMYLIST: {
        if ("layout/my_reading_my_shelf_create_my_list_0".equals(tag)) {
          return new MyReadingSelsaNorCreateMyListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_reading_my_shelf_create_my_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWACTIVITYREADERVIEW: {
        if ("layout/new_activity_reader_view_0".equals(tag)) {
          return new NewActivityReaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_activity_reader_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWARTICLECOVERVIEW: {
        if ("layout/new_article_cover_view_0".equals(tag)) {
          return new ArticleDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for new_article_cover_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWFRAGMENTREADERVIEW: {
        if ("layout/new_fragment_reader_view_0".equals(tag)) {
          return new NewFragmentReaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_fragment_reader_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTAPTORETRY: {
        if ("layout/new_tap_to_retry_0".equals(tag)) {
          return new NewTapToRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_tap_to_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWTOPMENUBARLAYOUT: {
        if ("layout/new_top_menu_bar_layout_0".equals(tag)) {
          return new NewTopMenuBarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_top_menu_bar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSFEEDCONTENT: {
        if ("layout/newsfeed_content_0".equals(tag)) {
          return new NewsfeedContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for newsfeed_content is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTFOUNDARTICLELAYOUT: {
        if ("layout/not_found_article_layout_0".equals(tag)) {
          return new NotFoundArticleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for not_found_article_layout is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids outside 351 to 400, because every case above either returns or
    // throws. An unknown id yields null with no exception. A known id with a bad tag does not land
    // here.
    return null;
  }

}

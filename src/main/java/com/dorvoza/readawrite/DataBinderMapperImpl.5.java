package com.dorvoza.readawrite;

import app.databinding.IntroduceBrabeRioCharacterItemBinding;
import app.databinding.LastChapterRelateArticleItemBinding;
import app.databinding.ListAWriteItemBinding;
import app.databinding.ListAWriteLoadingItemBinding;
import app.databinding.ListAddListItemBinding;
import app.databinding.ListCoverItemBinding;
import app.databinding.ListCoverSw600dpItemBinding;
import app.databinding.ListDialogItemBinding;
import app.databinding.ListFontItemBinding;
import app.databinding.ListItemBinding;
import app.databinding.ListItemWithCheckIconBinding;
import app.databinding.LoadAndTapToRetryMenuBannerBinding;
import app.databinding.LoadingItemBinding;
import app.databinding.LoadingNewItemBinding;
import app.databinding.LocationPinItemBinding;
import app.databinding.LunarHomeCategoryBannerBinding;
import app.databinding.LunarHomeGenreItemBinding;
import app.databinding.LunarHomeHorizontalWithTitleHeaderBinding;
import app.databinding.LunarHomeMainArticleBinding;
import app.databinding.LunarHomeSettingItemBinding;
import app.databinding.LunarHomeSubArticleBinding;
import app.databinding.LunarHomeTabBinding;
import app.databinding.MainBannerItemBinding;
import app.databinding.ManageArticleIntroItemBinding;
import app.databinding.ManageArticleIntroLnwItemBinding;
import app.databinding.ManageAuthorItemBinding;
import app.databinding.ManageCategoryHeaderItemBinding;
import app.databinding.ManageChapterHeaderStatusLnwItemBinding;
import app.databinding.ManageCharacterSingleChapterItemBinding;
import app.databinding.ManageColabMemberHeaderItemBinding;
import app.databinding.ManageColabMemberItemBinding;
import app.databinding.ManageColabMemberTitleItemBinding;
import app.databinding.ManageContentSingleChapterItemBinding;
import app.databinding.ManageContentSingleChapterLnwItemBinding;
import app.databinding.ManageFeatureCategoryGroupItemBinding;
import app.databinding.ManageFeatureCategoryNewBinding;
import app.databinding.ManageFeatureCategoryNewColorModeBinding;
import app.databinding.ManageIntroAndCharacterCharacterHeaderLnwBinding;
import app.databinding.ManageIntroAndCharacterCharacterItemBinding;
import app.databinding.ManageIntroAndCharacterIntroContentBinding;
import app.databinding.ManageIntroAndCharacterIntroHeaderLnwBinding;
import app.databinding.ManageMyListItemBinding;
import app.databinding.ManagePinEmptyItemBinding;
import app.databinding.ManageShortcutDescriptionBinding;
import app.databinding.ManageSingleChapterEndingStatusBinding;
import app.databinding.MenuBannerItemBinding;
import app.databinding.MoreMenuPopupDialogItemBinding;
import app.databinding.MoreReactionsItemBinding;
import app.databinding.MyAuthorItemBinding;
import app.databinding.MyHistoryItemBinding;
import app.databinding.MyHistoryItemLnwBinding;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Turns a layout id plus the tag read from an inflated view into the matching binding object. The
 * only fields are static final ints, so an instance holds no per-call state and one instance can
 * serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The ids 601 to 650 map one-to-one onto the switch cases below. Adding a layout needs a new
   * constant, a case with its exact tag string, and the import of its binding class, all together.
   * A constant without a case falls through to null, and a case whose tag string is misspelled
   * throws for every view of that layout.
   */
  private static final int LAYOUT_RECYCLERVIEWITEMINTRODUCECHATNOVELCHARACTER = 601;

  private static final int LAYOUT_RECYCLERVIEWITEMLASTCHAPTERRELATEARTICLE = 602;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTAWRITE = 603;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTAWRITELOADING = 604;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTADDLIST = 605;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTCOVER = 606;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTDIALOG = 607;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTFONTITEM = 608;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTITEM = 609;

  private static final int LAYOUT_RECYCLERVIEWITEMLISTITEMWITHCHECKICON = 610;

  private static final int LAYOUT_RECYCLERVIEWITEMLOADANDTAPTORETRYMENUBANNER = 611;

  private static final int LAYOUT_RECYCLERVIEWITEMLOADING = 612;

  private static final int LAYOUT_RECYCLERVIEWITEMLOADINGNEW = 613;

  private static final int LAYOUT_RECYCLERVIEWITEMLOCATIONPIN = 614;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMECATEGORYBANNER = 615;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMEGENRE = 616;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMEHORIZONTALWITHTITLEHEADER = 617;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMEMAINARTICLE = 618;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMESETTING = 619;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMESUBARTICLE = 620;

  private static final int LAYOUT_RECYCLERVIEWITEMLUNARHOMETAB = 621;

  private static final int LAYOUT_RECYCLERVIEWITEMMAINBANNER = 622;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEARTICLEINTRO = 623;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEARTICLEINTROLNW = 624;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEAUTHOR = 625;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECATEGORYHEADER = 626;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECHAPTERHEADERSTATUSLNW = 627;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECHARACTERSINGLECHAPTER = 628;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECOLABMEMBERHEADER = 629;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECOLABMEMBERITEM = 630;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECOLABMEMBERTITLEITEM = 631;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECONTENTSINGLECHAPTER = 632;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGECONTENTSINGLECHAPTERLNW = 633;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEFEATURECATEGORYGROUP = 634;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEFEATURECATEGORYNEW = 635;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEFEATURECATEGORYNEWCOLORMODE = 636;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERCHARACTERHEADERLNW = 637;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERCHARACTERITEM = 638;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERINTROCONTENT = 639;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERINTROHEADERLNW = 640;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEMYLIST = 641;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGEPINEMPTYITEM = 642;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGESHORTCUTDESCRIPTION = 643;

  private static final int LAYOUT_RECYCLERVIEWITEMMANAGESINGLECHAPTERENDINGSTATUS = 644;

  private static final int LAYOUT_RECYCLERVIEWITEMMENUBANNER = 645;

  private static final int LAYOUT_RECYCLERVIEWITEMMOREMENUPOPUPDIALOG = 646;

  private static final int LAYOUT_RECYCLERVIEWITEMMOREREACTIONS = 647;

  private static final int LAYOUT_RECYCLERVIEWITEMMYAUTHOR = 648;

  private static final int LAYOUT_RECYCLERVIEWITEMMYHISTORYITEM = 649;

  /**
   * This is the last id in the range. The range stated on createBindingForLayout must be kept in
   * step if ids are added or removed.
   */
  private static final int LAYOUT_RECYCLERVIEWITEMMYHISTORYITEMLNW = 650;

  /**
   * Creates the binding for the internal layout ids 601 to 650 after checking the
   * view's tag; returns null for any other id.
   */
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Java requires every case label to be distinct. If two of the constants above share a value,
    // this switch stops compiling rather than silently picking one.
    switch(layoutId) {
      case  LAYOUT_RECYCLERVIEWITEMINTRODUCECHATNOVELCHARACTER: {
        // The literal is the receiver of equals, so a null tag cannot throw NullPointerException
        // here. It simply fails the match and reaches the IllegalArgumentException below, whose
        // message then ends in "Received: null". Every case in this switch follows the same
        // check-then-throw pattern.
        if ("layout/recyclerview_item_introduce_chat_novel_character_0".equals(tag)) {
          return new IntroduceBrabeRioCharacterItemBinding(component, view);
        }
        // A known id with an unexpected tag throws instead of returning null. Callers can
        // therefore tell "this view does not belong to this layout" apart from "this id is not
        // handled here". The comparison is exact and case-sensitive, including the "layout/"
        // prefix and the "_0" suffix.
        throw new IllegalArgumentException("The tag for recyclerview_item_introduce_chat_novel_character is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLASTCHAPTERRELATEARTICLE: {
        if ("layout/recyclerview_item_last_chapter_relate_article_0".equals(tag)) {
          return new LastChapterRelateArticleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_last_chapter_relate_article is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTAWRITE: {
        if ("layout/recyclerview_item_list_a_write_0".equals(tag)) {
          return new ListAWriteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_a_write is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTAWRITELOADING: {
        if ("layout/recyclerview_item_list_a_write_loading_0".equals(tag)) {
          return new ListAWriteLoadingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_a_write_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTADDLIST: {
        if ("layout/recyclerview_item_list_add_list_0".equals(tag)) {
          return new ListAddListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_add_list is invalid. Received: " + tag);
      }
      // This is the only id that accepts two tags. The default layout and its sw600dp variant
      // share one id, so the tag alone decides between ListCoverItemBinding and
      // ListCoverSw600dpItemBinding. Both come back typed as ViewDataBinding, so a caller that
      // casts the result must handle either class depending on which layout folder the device
      // resolved.
      case  LAYOUT_RECYCLERVIEWITEMLISTCOVER: {
        if ("layout/recyclerview_item_list_cover_0".equals(tag)) {
          return new ListCoverItemBinding(component, view);
        }
        // Reached only when the default tag did not match. The two tags are distinct strings, so
        // swapping the order of these checks would not change which binding is returned.
        if ("layout-sw600dp/recyclerview_item_list_cover_0".equals(tag)) {
          return new ListCoverSw600dpItemBinding(component, view);
        }
        // Thrown when the tag matches neither variant, for example a tag naming some other layout
        // folder for this same file.
        throw new IllegalArgumentException("The tag for recyclerview_item_list_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTDIALOG: {
        if ("layout/recyclerview_item_list_dialog_0".equals(tag)) {
          return new ListDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTFONTITEM: {
        if ("layout/recyclerview_item_list_font_item_0".equals(tag)) {
          return new ListFontItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_font_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTITEM: {
        if ("layout/recyclerview_item_list_item_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLISTITEMWITHCHECKICON: {
        if ("layout/recyclerview_item_list_item_with_check_icon_0".equals(tag)) {
          return new ListItemWithCheckIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_list_item_with_check_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLOADANDTAPTORETRYMENUBANNER: {
        if ("layout/recyclerview_item_load_and_tap_to_retry_menu_banner_0".equals(tag)) {
          return new LoadAndTapToRetryMenuBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_load_and_tap_to_retry_menu_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLOADING: {
        if ("layout/recyclerview_item_loading_0".equals(tag)) {
          return new LoadingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLOADINGNEW: {
        if ("layout/recyclerview_item_loading_new_0".equals(tag)) {
          return new LoadingNewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_loading_new is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLOCATIONPIN: {
        if ("layout/recyclerview_item_location_pin_0".equals(tag)) {
          return new LocationPinItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_location_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMECATEGORYBANNER: {
        if ("layout/recyclerview_item_lunar_home_category_banner_0".equals(tag)) {
          return new LunarHomeCategoryBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_category_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMEGENRE: {
        if ("layout/recyclerview_item_lunar_home_genre_0".equals(tag)) {
          return new LunarHomeGenreItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_genre is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMEHORIZONTALWITHTITLEHEADER: {
        if ("layout/recyclerview_item_lunar_home_horizontal_with_title_header_0".equals(tag)) {
          return new LunarHomeHorizontalWithTitleHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_horizontal_with_title_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMEMAINARTICLE: {
        if ("layout/recyclerview_item_lunar_home_main_article_0".equals(tag)) {
          return new LunarHomeMainArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_main_article is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMESETTING: {
        if ("layout/recyclerview_item_lunar_home_setting_0".equals(tag)) {
          return new LunarHomeSettingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMESUBARTICLE: {
        if ("layout/recyclerview_item_lunar_home_sub_article_0".equals(tag)) {
          return new LunarHomeSubArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_sub_article is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMLUNARHOMETAB: {
        if ("layout/recyclerview_item_lunar_home_tab_0".equals(tag)) {
          return new LunarHomeTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_lunar_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMAINBANNER: {
        if ("layout/recyclerview_item_main_banner_0".equals(tag)) {
          return new MainBannerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_main_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEARTICLEINTRO: {
        if ("layout/recyclerview_item_manage_article_intro_0".equals(tag)) {
          return new ManageArticleIntroItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_article_intro is invalid. Received: " + tag);
      }
      // This tag differs from the one for LAYOUT_RECYCLERVIEWITEMMANAGEARTICLEINTRO only by
      // "_lnw". The exact match keeps the two apart, so a view from one layout passed under the
      // other's id throws rather than binding to the wrong class. The same holds for the other
      // "_lnw" pairs below.
      case  LAYOUT_RECYCLERVIEWITEMMANAGEARTICLEINTROLNW: {
        if ("layout/recyclerview_item_manage_article_intro_lnw_0".equals(tag)) {
          return new ManageArticleIntroLnwItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_article_intro_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEAUTHOR: {
        if ("layout/recyclerview_item_manage_author_0".equals(tag)) {
          return new ManageAuthorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_author is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECATEGORYHEADER: {
        if ("layout/recyclerview_item_manage_category_header_0".equals(tag)) {
          return new ManageCategoryHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_category_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECHAPTERHEADERSTATUSLNW: {
        if ("layout/recyclerview_item_manage_chapter_header_status_lnw_0".equals(tag)) {
          return new ManageChapterHeaderStatusLnwItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_chapter_header_status_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECHARACTERSINGLECHAPTER: {
        if ("layout/recyclerview_item_manage_character_single_chapter_0".equals(tag)) {
          return new ManageCharacterSingleChapterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_character_single_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECOLABMEMBERHEADER: {
        if ("layout/recyclerview_item_manage_colab_member_header_0".equals(tag)) {
          return new ManageColabMemberHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_colab_member_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECOLABMEMBERITEM: {
        if ("layout/recyclerview_item_manage_colab_member_item_0".equals(tag)) {
          return new ManageColabMemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_colab_member_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECOLABMEMBERTITLEITEM: {
        if ("layout/recyclerview_item_manage_colab_member_title_item_0".equals(tag)) {
          return new ManageColabMemberTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_colab_member_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECONTENTSINGLECHAPTER: {
        if ("layout/recyclerview_item_manage_content_single_chapter_0".equals(tag)) {
          return new ManageContentSingleChapterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_content_single_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGECONTENTSINGLECHAPTERLNW: {
        if ("layout/recyclerview_item_manage_content_single_chapter_lnw_0".equals(tag)) {
          return new ManageContentSingleChapterLnwItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_content_single_chapter_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEFEATURECATEGORYGROUP: {
        if ("layout/recyclerview_item_manage_feature_category_group_0".equals(tag)) {
          return new ManageFeatureCategoryGroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_feature_category_group is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEFEATURECATEGORYNEW: {
        if ("layout/recyclerview_item_manage_feature_category_new_0".equals(tag)) {
          return new ManageFeatureCategoryNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_feature_category_new is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEFEATURECATEGORYNEWCOLORMODE: {
        if ("layout/recyclerview_item_manage_feature_category_new_color_mode_0".equals(tag)) {
          return new ManageFeatureCategoryNewColorModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_feature_category_new_color_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERCHARACTERHEADERLNW: {
        if ("layout/recyclerview_item_manage_intro_and_character_character_header_lnw_0".equals(tag)) {
          return new ManageIntroAndCharacterCharacterHeaderLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_intro_and_character_character_header_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERCHARACTERITEM: {
        if ("layout/recyclerview_item_manage_intro_and_character_character_item_0".equals(tag)) {
          return new ManageIntroAndCharacterCharacterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_intro_and_character_character_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERINTROCONTENT: {
        if ("layout/recyclerview_item_manage_intro_and_character_intro_content_0".equals(tag)) {
          return new ManageIntroAndCharacterIntroContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_intro_and_character_intro_content is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEINTROANDCHARACTERINTROHEADERLNW: {
        if ("layout/recyclerview_item_manage_intro_and_character_intro_header_lnw_0".equals(tag)) {
          return new ManageIntroAndCharacterIntroHeaderLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_intro_and_character_intro_header_lnw is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEMYLIST: {
        if ("layout/recyclerview_item_manage_my_list_0".equals(tag)) {
          return new ManageMyListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_my_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGEPINEMPTYITEM: {
        if ("layout/recyclerview_item_manage_pin_empty_item_0".equals(tag)) {
          return new ManagePinEmptyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_pin_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGESHORTCUTDESCRIPTION: {
        if ("layout/recyclerview_item_manage_shortcut_description_0".equals(tag)) {
          return new ManageShortcutDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_shortcut_description is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMANAGESINGLECHAPTERENDINGSTATUS: {
        if ("layout/recyclerview_item_manage_single_chapter_ending_status_0".equals(tag)) {
          return new ManageSingleChapterEndingStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_manage_single_chapter_ending_status is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMENUBANNER: {
        if ("layout/recyclerview_item_menu_banner_0".equals(tag)) {
          return new MenuBannerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_menu_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMOREMENUPOPUPDIALOG: {
        if ("layout/recyclerview_item_more_menu_popup_dialog_0".equals(tag)) {
          return new MoreMenuPopupDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_more_menu_popup_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMOREREACTIONS: {
        if ("layout/recyclerview_item_more_reactions_0".equals(tag)) {
          return new MoreReactionsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_more_reactions is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMYAUTHOR: {
        if ("layout/recyclerview_item_my_author_0".equals(tag)) {
          return new MyAuthorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_my_author is invalid. Received: " + tag);
      }
      // Differs from the next case only by the "_lnw" part of the tag. A view inflated from one of
      // the two layouts must be passed with its own id, or the check throws.
      case  LAYOUT_RECYCLERVIEWITEMMYHISTORYITEM: {
        if ("layout/recyclerview_item_my_history_item_0".equals(tag)) {
          return new MyHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_my_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMMYHISTORYITEMLNW: {
        if ("layout/recyclerview_item_my_history_item_lnw_0".equals(tag)) {
          return new MyHistoryItemLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_my_history_item_lnw is invalid. Received: " + tag);
      }
    }
    // Any id outside 601 to 650 ends up here without the tag being looked at. Callers must treat
    // null as "not handled by this mapper", not as a failed binding, since a failed tag check
    // throws instead.
    return null;
  }

}

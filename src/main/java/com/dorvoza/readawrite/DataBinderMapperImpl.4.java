package com.dorvoza.readawrite;

import app.databinding.CreateBrabeRioSummaryManageChaptersHeaderLnwBinding;
import app.databinding.CreateBrabeRioSummaryTagBinding;
import app.databinding.CreateChatReadbookAuthorBinding;
import app.databinding.CreateChatReadgramAuthorBinding;
import app.databinding.CreateChatReadtwitAuthorBinding;
import app.databinding.CreateChatSocialAddCommentBinding;
import app.databinding.CreateChatSocialAddSubCommentBinding;
import app.databinding.CreateChatSocialCommentBinding;
import app.databinding.CreateChatSocialSubCommentBinding;
import app.databinding.CreateItemChooseImageBinding;
import app.databinding.CreateItemDescriptionBinding;
import app.databinding.CreateItemPrivacyBinding;
import app.databinding.CreateMyListSaveButtonBinding;
import app.databinding.MelriDorSummaryManageChapterBinding;
import app.databinding.MelriDorSummaryManageChapterLnwBinding;
import app.databinding.CreateYourNameBinding;
import app.databinding.CurveDividerBinding;
import app.databinding.DateHeaderBinding;
import app.databinding.DisableStickerBinding;
import app.databinding.DividerBinding;
import app.databinding.DividerItemHeight12DpBinding;
import app.databinding.DonateCustomPriceBinding;
import app.databinding.DonateFoodBinding;
import app.databinding.DonateOrderDetailBinding;
import app.databinding.DonateOrderDetailPurchaseBinding;
import app.databinding.DonateViaCodeBinding;
import app.databinding.EditMyfollowBinding;
import app.databinding.EditMyfollowMenuBinding;
import app.databinding.EmptyRenveVioForSelectedSpecieBinding;
import app.databinding.EmptyRenveVioLnwBinding;
import app.databinding.FanTagColorSettingBinding;
import app.databinding.FantagItemBinding;
import app.databinding.FeatureCategoryHeaderBinding;
import app.databinding.FlowLayoutBinding;
import app.databinding.FontTypeSettingBinding;
import app.databinding.FourListAWriteBinding;
import app.databinding.GroupChapterBinding;
import app.databinding.HintCategorySettingBinding;
import app.databinding.HintShortcutDescriptionBinding;
import app.databinding.HomeFanficItemBinding;
import app.databinding.HomeHorizontalWithTitleHeaderBinding;
import app.databinding.HorizontalCenterRecyclerviewBinding;
import app.databinding.HorizontalRecyclerviewBinding;
import app.databinding.ImageBinding;
import app.databinding.ImageFolderBinding;
import app.databinding.ImageInFolderBinding;
import app.databinding.ImageRatioBinding;
import app.databinding.InfoYournameBinding;
import app.databinding.IntroHeaderBinding;
import app.databinding.IntroduceAddBrabeRioCharacterBinding;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Maps a layout id and a view's tag to the generated binding class for that layout. This method
 * handles only the ids 551 to 600, one layout per id, fifty layouts in all.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one layout. The layout is chosen by internalId, and then the view's tag
   * must name that same layout. If the id and the tag disagree, no binding is built and the method
   * throws. An id outside 551 to 600 returns null, so callers must treat null as "not handled
   * here" rather than as a bad tag. The component and the view go to the binding constructor
   * unchanged.
   */
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    // Every case uses the same pattern. It accepts only the exact string "layout/<name>_0", so a
    // tag with any other suffix, such as "_1", is rejected. Switch labels must be distinct, so a
    // new layout needs a new id. It also needs its own tag string and binding class. Nothing
    // checks that a case's tag string, binding class and message name refer to the same layout, so
    // keep them in step when editing.
    switch(internalId) {
      // The first of the fifty cases. An id of 550 or lower does not land here; it gets null from
      // the end of the method.
      case 551: {
        // The string literal is the receiver of equals, so a null tag causes no exception here. It
        // simply fails the match and reaches the throw below, and the message then reads
        // "Received: null".
        if ("layout/recyclerview_item_create_chat_novel_summary_manage_chapters_header_lnw_0".equals(tag)) {
          return new CreateBrabeRioSummaryManageChaptersHeaderLnwBinding(component, view);
        }
        // A wrong tag for a known id always throws and never returns null. Only an id with no case
        // returns null. The message drops the "layout/" prefix and the "_0" suffix, so the name it
        // shows is not the exact string that was compared.
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_manage_chapters_header_lnw is invalid. Received: " + tag);
      }
      case 552: {
        if ("layout/recyclerview_item_create_chat_novel_summary_tag_0".equals(tag)) {
          return new CreateBrabeRioSummaryTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_novel_summary_tag is invalid. Received: " + tag);
      }
      case 553: {
        if ("layout/recyclerview_item_create_chat_readbook_author_0".equals(tag)) {
          return new CreateChatReadbookAuthorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_readbook_author is invalid. Received: " + tag);
      }
      case 554: {
        if ("layout/recyclerview_item_create_chat_readgram_author_0".equals(tag)) {
          return new CreateChatReadgramAuthorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_readgram_author is invalid. Received: " + tag);
      }
      case 555: {
        if ("layout/recyclerview_item_create_chat_readtwit_author_0".equals(tag)) {
          return new CreateChatReadtwitAuthorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_readtwit_author is invalid. Received: " + tag);
      }
      case 556: {
        if ("layout/recyclerview_item_create_chat_social_add_comment_0".equals(tag)) {
          return new CreateChatSocialAddCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_social_add_comment is invalid. Received: " + tag);
      }
      case 557: {
        if ("layout/recyclerview_item_create_chat_social_add_sub_comment_0".equals(tag)) {
          return new CreateChatSocialAddSubCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_social_add_sub_comment is invalid. Received: " + tag);
      }
      case 558: {
        if ("layout/recyclerview_item_create_chat_social_comment_0".equals(tag)) {
          return new CreateChatSocialCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_social_comment is invalid. Received: " + tag);
      }
      case 559: {
        if ("layout/recyclerview_item_create_chat_social_sub_comment_0".equals(tag)) {
          return new CreateChatSocialSubCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_chat_social_sub_comment is invalid. Received: " + tag);
      }
      case 560: {
        if ("layout/recyclerview_item_create_item_choose_image_0".equals(tag)) {
          return new CreateItemChooseImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_item_choose_image is invalid. Received: " + tag);
      }
      case 561: {
        if ("layout/recyclerview_item_create_item_description_0".equals(tag)) {
          return new CreateItemDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_item_description is invalid. Received: " + tag);
      }
      case 562: {
        if ("layout/recyclerview_item_create_item_privacy_0".equals(tag)) {
          return new CreateItemPrivacyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_item_privacy is invalid. Received: " + tag);
      }
      case 563: {
        if ("layout/recyclerview_item_create_my_list_save_button_0".equals(tag)) {
          return new CreateMyListSaveButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_my_list_save_button is invalid. Received: " + tag);
      }
      // This case and the next differ only by "_lnw". The lnw tag is accepted only under id 565
      // and this plain tag only under id 564. Swapping either the ids or the tag strings sends a
      // valid view to the throw.
      case 564: {
        if ("layout/recyclerview_item_create_novel_summary_manage_chapter_0".equals(tag)) {
          return new MelriDorSummaryManageChapterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_novel_summary_manage_chapter is invalid. Received: " + tag);
      }
      case 565: {
        if ("layout/recyclerview_item_create_novel_summary_manage_chapter_lnw_0".equals(tag)) {
          return new MelriDorSummaryManageChapterLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_novel_summary_manage_chapter_lnw is invalid. Received: " + tag);
      }
      case 566: {
        if ("layout/recyclerview_item_create_your_name_0".equals(tag)) {
          return new CreateYourNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_create_your_name is invalid. Received: " + tag);
      }
      case 567: {
        if ("layout/recyclerview_item_curve_divider_0".equals(tag)) {
          return new CurveDividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_curve_divider is invalid. Received: " + tag);
      }
      case 568: {
        if ("layout/recyclerview_item_date_header_0".equals(tag)) {
          return new DateHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_date_header is invalid. Received: " + tag);
      }
      case 569: {
        if ("layout/recyclerview_item_disable_sticker_0".equals(tag)) {
          return new DisableStickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_disable_sticker is invalid. Received: " + tag);
      }
      // "layout/recyclerview_item_divider_0" is a prefix of no other tag, but the name
      // recyclerview_item_divider is a prefix of case 571's name. The "_0" suffix and the exact
      // equals keep the two layouts apart.
      case 570: {
        if ("layout/recyclerview_item_divider_0".equals(tag)) {
          return new DividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_divider is invalid. Received: " + tag);
      }
      case 571: {
        if ("layout/recyclerview_item_divider_item_height_12_dp_0".equals(tag)) {
          return new DividerItemHeight12DpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_divider_item_height_12_dp is invalid. Received: " + tag);
      }
      case 572: {
        if ("layout/recyclerview_item_donate_custom_price_0".equals(tag)) {
          return new DonateCustomPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_donate_custom_price is invalid. Received: " + tag);
      }
      case 573: {
        if ("layout/recyclerview_item_donate_food_0".equals(tag)) {
          return new DonateFoodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_donate_food is invalid. Received: " + tag);
      }
      case 574: {
        if ("layout/recyclerview_item_donate_order_detail_0".equals(tag)) {
          return new DonateOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_donate_order_detail is invalid. Received: " + tag);
      }
      case 575: {
        if ("layout/recyclerview_item_donate_order_detail_purchase_0".equals(tag)) {
          return new DonateOrderDetailPurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_donate_order_detail_purchase is invalid. Received: " + tag);
      }
      case 576: {
        if ("layout/recyclerview_item_donate_via_code_0".equals(tag)) {
          return new DonateViaCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_donate_via_code is invalid. Received: " + tag);
      }
      case 577: {
        if ("layout/recyclerview_item_edit_myfollow_0".equals(tag)) {
          return new EditMyfollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_edit_myfollow is invalid. Received: " + tag);
      }
      case 578: {
        if ("layout/recyclerview_item_edit_myfollow_menu_0".equals(tag)) {
          return new EditMyfollowMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_edit_myfollow_menu is invalid. Received: " + tag);
      }
      case 579: {
        if ("layout/recyclerview_item_empty_my_novel_for_selected_specie_0".equals(tag)) {
          return new EmptyRenveVioForSelectedSpecieBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_empty_my_novel_for_selected_specie is invalid. Received: " + tag);
      }
      case 580: {
        if ("layout/recyclerview_item_empty_my_novel_lnw_0".equals(tag)) {
          return new EmptyRenveVioLnwBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_empty_my_novel_lnw is invalid. Received: " + tag);
      }
      case 581: {
        if ("layout/recyclerview_item_fan_tag_color_setting_0".equals(tag)) {
          return new FanTagColorSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_fan_tag_color_setting is invalid. Received: " + tag);
      }
      case 582: {
        if ("layout/recyclerview_item_fantag_item_0".equals(tag)) {
          return new FantagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_fantag_item is invalid. Received: " + tag);
      }
      case 583: {
        if ("layout/recyclerview_item_feature_category_header_0".equals(tag)) {
          return new FeatureCategoryHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_feature_category_header is invalid. Received: " + tag);
      }
      case 584: {
        if ("layout/recyclerview_item_flow_layout_0".equals(tag)) {
          return new FlowLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_flow_layout is invalid. Received: " + tag);
      }
      case 585: {
        if ("layout/recyclerview_item_font_type_setting_0".equals(tag)) {
          return new FontTypeSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_font_type_setting is invalid. Received: " + tag);
      }
      case 586: {
        if ("layout/recyclerview_item_four_list_a_write_0".equals(tag)) {
          return new FourListAWriteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_four_list_a_write is invalid. Received: " + tag);
      }
      case 587: {
        if ("layout/recyclerview_item_group_chapter_0".equals(tag)) {
          return new GroupChapterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_group_chapter is invalid. Received: " + tag);
      }
      case 588: {
        if ("layout/recyclerview_item_hint_category_setting_0".equals(tag)) {
          return new HintCategorySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_hint_category_setting is invalid. Received: " + tag);
      }
      case 589: {
        if ("layout/recyclerview_item_hint_shortcut_description_0".equals(tag)) {
          return new HintShortcutDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_hint_shortcut_description is invalid. Received: " + tag);
      }
      case 590: {
        if ("layout/recyclerview_item_home_fanfic_item_0".equals(tag)) {
          return new HomeFanficItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_home_fanfic_item is invalid. Received: " + tag);
      }
      case 591: {
        if ("layout/recyclerview_item_home_horizontal_with_title_header_0".equals(tag)) {
          return new HomeHorizontalWithTitleHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_home_horizontal_with_title_header is invalid. Received: " + tag);
      }
      case 592: {
        if ("layout/recyclerview_item_horizontal_center_recyclerview_0".equals(tag)) {
          return new HorizontalCenterRecyclerviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_horizontal_center_recyclerview is invalid. Received: " + tag);
      }
      case 593: {
        if ("layout/recyclerview_item_horizontal_recyclerview_0".equals(tag)) {
          return new HorizontalRecyclerviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_horizontal_recyclerview is invalid. Received: " + tag);
      }
      // Several tags here share the "recyclerview_item_image" prefix, so the match must be exact
      // equality and not a prefix test. For example, id 594 with
      // "layout/recyclerview_item_image_0" returns an ImageBinding. The same id with
      // "layout/recyclerview_item_image_folder_0" throws, even though that tag is valid for id
      // 595.
      case 594: {
        if ("layout/recyclerview_item_image_0".equals(tag)) {
          return new ImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_image is invalid. Received: " + tag);
      }
      case 595: {
        if ("layout/recyclerview_item_image_folder_0".equals(tag)) {
          return new ImageFolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_image_folder is invalid. Received: " + tag);
      }
      case 596: {
        if ("layout/recyclerview_item_image_in_folder_0".equals(tag)) {
          return new ImageInFolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_image_in_folder is invalid. Received: " + tag);
      }
      case 597: {
        if ("layout/recyclerview_item_image_ratio_0".equals(tag)) {
          return new ImageRatioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_image_ratio is invalid. Received: " + tag);
      }
      case 598: {
        if ("layout/recyclerview_item_info_yourname_0".equals(tag)) {
          return new InfoYournameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_info_yourname is invalid. Received: " + tag);
      }
      case 599: {
        if ("layout/recyclerview_item_intro_header_0".equals(tag)) {
          return new IntroHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_intro_header is invalid. Received: " + tag);
      }
      // The last case. An id of 601 or higher finds no label and returns null.
      case 600: {
        if ("layout/recyclerview_item_introduce_add_chat_novel_character_0".equals(tag)) {
          return new IntroduceAddBrabeRioCharacterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recyclerview_item_introduce_add_chat_novel_character is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matched no case. A case that matches always returns a binding
    // or throws, so execution never falls through to this line from inside a case.
    return null;
  }

}

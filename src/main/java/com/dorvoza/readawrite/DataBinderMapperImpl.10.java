package com.dorvoza.readawrite;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import app.databinding.DialogBrabeRioCreateDescriptionShortcutBinding;
import app.databinding.DialogFragmentMebLoginBinding;
import app.databinding.DialogBrabeRioDescriptionBinding;
import app.databinding.DialogFragmentNewLoginBinding;
import app.databinding.DialogBrabeRioShareMessageBinding;
import app.databinding.DialogFragmentOverPinTagBinding;
import app.databinding.DialogChatSpeedChoiceBinding;
import app.databinding.DialogFragmentRegisterBinding;
import app.databinding.DialogConfirm2Binding;
import app.databinding.DialogFragmentSaveEditSuccessBinding;
import app.databinding.DialogConfirmBinding;
import app.databinding.DialogFragmentTocBinding;
import app.databinding.DialogConfirmClearNotificationBinding;
import app.databinding.DialogFragmentWithTitleLayoutBinding;
import app.databinding.DialogConfirmEditProfileBinding;
import app.databinding.DialogGifImgBinding;
import app.databinding.DialogConfirmNoDescriptionBinding;
import app.databinding.DialogConfirmNotificationUnderButtonBinding;
import app.databinding.CreateArticleSummaryCharacterListItemViewBinding;
import app.databinding.DialogCreateBrabeRioCharactersSelectBinding;
import app.databinding.CreateChatAssignTagBinding;
import app.databinding.DialogDonateBinding;
import app.databinding.CreateBrabeRioEditInputTypeLabelBinding;
import app.databinding.DialogDonateDetailItemBinding;
import app.databinding.CreateBrabeRioSelectCategoryBinding;
import app.databinding.DialogDonateSuccessBinding;
import app.databinding.DeleteButtonLayoutBinding;
import app.databinding.DialogDonateViaCodeBinding;
import app.databinding.DialogAcceptConsentBinding;
import app.databinding.DialogDonatedItemsBinding;
import app.databinding.DialogAcknowledgeBinding;
import app.databinding.DialogEditEndCreditBinding;
import app.databinding.DialogActionSuccessBinding;
import app.databinding.DialogEndOfLastChapterBinding;
import app.databinding.DialogBottomSheetPublishChapterBinding;
import app.databinding.DialogFailLayoutBinding;
import app.databinding.DialogBottomSheetSimpleBinding;
import app.databinding.DialogFanficTagWarningBinding;
import app.databinding.DialogBuyAllChapterBinding;
import app.databinding.DialogFoodDonateBinding;
import app.databinding.DialogChapterPriceBinding;
import app.databinding.DialogFragmentAddNovelToMyListBinding;
import app.databinding.DialogChapterPriceScheduleInactiveLayoutBinding;
import app.databinding.DialogFragmentAuthorListBinding;
import app.databinding.DialogBrabeRioCallTimeSelectionBinding;
import app.databinding.DialogFragmentLoginBinding;
import app.databinding.DialogBrabeRioCharacterDescriptionBinding;
import app.databinding.DialogFragmentMainLoginBinding;
import app.databinding.DialogBrabeRioCreateCharacterBinding;
import app.databinding.DialogFragmentManageMyListBinding;

/**
 * Maps each layout constant declared here to its binding class. A root view is bound only when its
 * tag names the same layout as the requested id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The ids run from 101 to 150 with no gaps, one per layout, in the same order as the switch
   * cases below. The values must stay distinct, because two equal constants would make the switch
   * fail to compile with a duplicate case label.
   */
  private static final int LAYOUT_CREATEARTICLESUMMARYCHARACTERLISTITEMVIEW = 101;

  private static final int LAYOUT_CREATECHATASSIGNTAG = 102;

  private static final int LAYOUT_CREATECHATNOVELEDITINPUTTYPELABEL = 103;

  private static final int LAYOUT_CREATECHATNOVELSELECTCATEGORY = 104;

  private static final int LAYOUT_DELETEBUTTONLAYOUT = 105;

  private static final int LAYOUT_DIALOGACCEPTCONSENT = 106;

  private static final int LAYOUT_DIALOGACKNOWLEDGE = 107;

  private static final int LAYOUT_DIALOGACTIONSUCCESS = 108;

  private static final int LAYOUT_DIALOGBOTTOMSHEETPUBLISHCHAPTER = 109;

  private static final int LAYOUT_DIALOGBOTTOMSHEETSIMPLE = 110;

  private static final int LAYOUT_DIALOGBUYALLCHAPTER = 111;

  private static final int LAYOUT_DIALOGCHAPTERPRICE = 112;

  private static final int LAYOUT_DIALOGCHAPTERPRICESCHEDULEINACTIVELAYOUT = 113;

  private static final int LAYOUT_DIALOGCHATNOVELCALLTIMESELECTION = 114;

  private static final int LAYOUT_DIALOGCHATNOVELCHARACTERDESCRIPTION = 115;

  private static final int LAYOUT_DIALOGCHATNOVELCREATECHARACTER = 116;

  /**
   * "dialog_chat_novel_create_description_shortcut" sorts before "dialog_chat_novel_description"
   * because 'c' comes before 'd'. That is why the shortcut layout takes 117, ahead of 118.
   */
  private static final int LAYOUT_DIALOGCHATNOVELCREATEDESCRIPTIONSHORTCUT = 117;

  private static final int LAYOUT_DIALOGCHATNOVELDESCRIPTION = 118;

  private static final int LAYOUT_DIALOGCHATNOVELSHAREMESSAGE = 119;

  private static final int LAYOUT_DIALOGCHATSPEEDCHOICE = 120;

  /**
   * dialog_confirm takes 121 and dialog_confirm_2 takes 122, since the shorter name sorts first as
   * a prefix of the longer one.
   */
  private static final int LAYOUT_DIALOGCONFIRM = 121;

  /**
   * The constant name drops the underscore, but the layout name is dialog_confirm_2, so its tag is
   * "layout/dialog_confirm_2_0". It sorts right after dialog_confirm because "dialog_confirm" is a
   * prefix of "dialog_confirm_2".
   */
  private static final int LAYOUT_DIALOGCONFIRM2 = 122;

  private static final int LAYOUT_DIALOGCONFIRMCLEARNOTIFICATION = 123;

  private static final int LAYOUT_DIALOGCONFIRMEDITPROFILE = 124;

  private static final int LAYOUT_DIALOGCONFIRMNODESCRIPTION = 125;

  private static final int LAYOUT_DIALOGCONFIRMNOTIFICATIONUNDERBUTTON = 126;

  private static final int LAYOUT_DIALOGCREATECHATNOVELCHARACTERSSELECT = 127;

  private static final int LAYOUT_DIALOGDONATE = 128;

  /**
   * "dialog_donate_detail_item" sorts before "dialog_donate_success" because 'd' comes before 's'.
   * That places 129 ahead of 130.
   */
  private static final int LAYOUT_DIALOGDONATEDETAILITEM = 129;

  private static final int LAYOUT_DIALOGDONATESUCCESS = 130;

  /**
   * Ordered by layout name, not by constant name. "dialog_donate_via_code" sorts before
   * "dialog_donated_items" because '_' (0x5F) is below 'd' (0x64). The constant names alone would
   * sort the other way, since DONATED comes before DONATEV.
   */
  private static final int LAYOUT_DIALOGDONATEVIACODE = 131;

  /**
   * Takes 132, one past LAYOUT_DIALOGDONATEVIACODE at 131. This follows the layout-name order
   * explained above, not the constant-name order.
   */
  private static final int LAYOUT_DIALOGDONATEDITEMS = 132;

  private static final int LAYOUT_DIALOGEDITENDCREDIT = 133;

  private static final int LAYOUT_DIALOGENDOFLASTCHAPTER = 134;

  private static final int LAYOUT_DIALOGFAILLAYOUT = 135;

  private static final int LAYOUT_DIALOGFANFICTAGWARNING = 136;

  private static final int LAYOUT_DIALOGFOODDONATE = 137;

  private static final int LAYOUT_DIALOGFRAGMENTADDNOVELTOMYLIST = 138;

  private static final int LAYOUT_DIALOGFRAGMENTAUTHORLIST = 139;

  /**
   * "dialog_fragment_login" precedes "dialog_fragment_main_login" because 'l' comes before 'm'.
   * The ids 140 and 141 follow that order.
   */
  private static final int LAYOUT_DIALOGFRAGMENTLOGIN = 140;

  private static final int LAYOUT_DIALOGFRAGMENTMAINLOGIN = 141;

  private static final int LAYOUT_DIALOGFRAGMENTMANAGEMYLIST = 142;

  private static final int LAYOUT_DIALOGFRAGMENTMEBLOGIN = 143;

  private static final int LAYOUT_DIALOGFRAGMENTNEWLOGIN = 144;

  private static final int LAYOUT_DIALOGFRAGMENTOVERPINTAG = 145;

  private static final int LAYOUT_DIALOGFRAGMENTREGISTER = 146;

  private static final int LAYOUT_DIALOGFRAGMENTSAVEEDITSUCCESS = 147;

  private static final int LAYOUT_DIALOGFRAGMENTTOC = 148;

  private static final int LAYOUT_DIALOGFRAGMENTWITHTITLELAYOUT = 149;

  /**
   * Last of the fifty constants, so 150 - 101 + 1 = 50 layouts share this range with the switch
   * cases.
   */
  private static final int LAYOUT_DIALOGGIFIMG = 150;

  // Creates the binding for layout ids 101..150 after checking the root view's tag.
  private final ViewDataBinding bindLayout(DataBindingComponent component, View view, int layoutId,
      Object tag) {
    // Each case pairs one constant with one tag string and one binding class. All three must name
    // the same layout, or a view would be accepted under one name and bound with another layout's
    // class.
    switch(layoutId) {
      case  LAYOUT_CREATEARTICLESUMMARYCHARACTERLISTITEMVIEW:
        // equals is called on the literal, so a null tag gives false instead of a
        // NullPointerException, and the view is rejected with "Received: null". The match is exact
        // and case-sensitive. A tag that is not a String, such as an Integer, never matches, and
        // its toString() appears in the message.
        if ("layout/create_article_summary_character_list_item_view_0".equals(tag)) {
          // The component is passed straight through to the binding constructor. Any rules about a
          // null component belong to the binding class, not to this check.
          return new CreateArticleSummaryCharacterListItemViewBinding(component, view);
        }
        // The throw also ends this case. Without it, Java would fall through into the next case
        // label and test this view against another layout's tag string. That could bind the view
        // with the wrong binding class, or drop to the final null return.
        throw new IllegalArgumentException(
            "The tag for create_article_summary_character_list_item_view is invalid. Received: " + tag);
      case  LAYOUT_CREATECHATASSIGNTAG:
        if ("layout/create_chat_assign_tag_0".equals(tag)) {
          return new CreateChatAssignTagBinding(component, view);
        }
        // Every message names the layout without the "layout/" prefix or the "_0" suffix. For
        // example, a tag "layout/create_chat_assign_tag_1" yields "The tag for
        // create_chat_assign_tag is invalid. Received: layout/create_chat_assign_tag_1".
        throw new IllegalArgumentException(
            "The tag for create_chat_assign_tag is invalid. Received: " + tag);
      case  LAYOUT_CREATECHATNOVELEDITINPUTTYPELABEL:
        if ("layout/create_chat_novel_edit_input_type_label_0".equals(tag)) {
          return new CreateBrabeRioEditInputTypeLabelBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for create_chat_novel_edit_input_type_label is invalid. Received: " + tag);
      case  LAYOUT_CREATECHATNOVELSELECTCATEGORY:
        if ("layout/create_chat_novel_select_category_0".equals(tag)) {
          return new CreateBrabeRioSelectCategoryBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for create_chat_novel_select_category is invalid. Received: " + tag);
      // delete_button_layout and the create_* layouts take the lowest ids, 101 to 105, because
      // their names sort before every dialog_* name ('c' and "de" before "di").
      case  LAYOUT_DELETEBUTTONLAYOUT:
        if ("layout/delete_button_layout_0".equals(tag)) {
          return new DeleteButtonLayoutBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for delete_button_layout is invalid. Received: " + tag);
      case  LAYOUT_DIALOGACCEPTCONSENT:
        if ("layout/dialog_accept_consent_0".equals(tag)) {
          return new DialogAcceptConsentBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_accept_consent is invalid. Received: " + tag);
      case  LAYOUT_DIALOGACKNOWLEDGE:
        if ("layout/dialog_acknowledge_0".equals(tag)) {
          return new DialogAcknowledgeBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_acknowledge is invalid. Received: " + tag);
      case  LAYOUT_DIALOGACTIONSUCCESS:
        if ("layout/dialog_action_success_0".equals(tag)) {
          return new DialogActionSuccessBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_action_success is invalid. Received: " + tag);
      case  LAYOUT_DIALOGBOTTOMSHEETPUBLISHCHAPTER:
        if ("layout/dialog_bottom_sheet_publish_chapter_0".equals(tag)) {
          return new DialogBottomSheetPublishChapterBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_bottom_sheet_publish_chapter is invalid. Received: " + tag);
      case  LAYOUT_DIALOGBOTTOMSHEETSIMPLE:
        if ("layout/dialog_bottom_sheet_simple_0".equals(tag)) {
          return new DialogBottomSheetSimpleBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_bottom_sheet_simple is invalid. Received: " + tag);
      case  LAYOUT_DIALOGBUYALLCHAPTER:
        if ("layout/dialog_buy_all_chapter_0".equals(tag)) {
          return new DialogBuyAllChapterBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_buy_all_chapter is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHAPTERPRICE:
        if ("layout/dialog_chapter_price_0".equals(tag)) {
          return new DialogChapterPriceBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chapter_price is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHAPTERPRICESCHEDULEINACTIVELAYOUT:
        if ("layout/dialog_chapter_price_schedule_inactive_layout_0".equals(tag)) {
          return new DialogChapterPriceScheduleInactiveLayoutBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chapter_price_schedule_inactive_layout is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATNOVELCALLTIMESELECTION:
        if ("layout/dialog_chat_novel_call_time_selection_0".equals(tag)) {
          return new DialogBrabeRioCallTimeSelectionBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_novel_call_time_selection is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATNOVELCHARACTERDESCRIPTION:
        if ("layout/dialog_chat_novel_character_description_0".equals(tag)) {
          return new DialogBrabeRioCharacterDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_novel_character_description is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATNOVELCREATECHARACTER:
        if ("layout/dialog_chat_novel_create_character_0".equals(tag)) {
          return new DialogBrabeRioCreateCharacterBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_novel_create_character is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATNOVELCREATEDESCRIPTIONSHORTCUT:
        if ("layout/dialog_chat_novel_create_description_shortcut_0".equals(tag)) {
          return new DialogBrabeRioCreateDescriptionShortcutBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_novel_create_description_shortcut is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATNOVELDESCRIPTION:
        if ("layout/dialog_chat_novel_description_0".equals(tag)) {
          return new DialogBrabeRioDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_novel_description is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATNOVELSHAREMESSAGE:
        if ("layout/dialog_chat_novel_share_message_0".equals(tag)) {
          return new DialogBrabeRioShareMessageBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_novel_share_message is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCHATSPEEDCHOICE:
        if ("layout/dialog_chat_speed_choice_0".equals(tag)) {
          return new DialogChatSpeedChoiceBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_chat_speed_choice is invalid. Received: " + tag);
      // A view tagged "layout/dialog_confirm_2_0" does not match here, because equals compares the
      // whole string and not a prefix.
      case  LAYOUT_DIALOGCONFIRM:
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new DialogConfirmBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_confirm is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCONFIRM2:
        // The tag keeps the "_2" from the layout name before the shared "_0" suffix. Matching
        // against "layout/dialog_confirm2_0" would never succeed.
        if ("layout/dialog_confirm_2_0".equals(tag)) {
          return new DialogConfirm2Binding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_confirm_2 is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCONFIRMCLEARNOTIFICATION:
        if ("layout/dialog_confirm_clear_notification_0".equals(tag)) {
          return new DialogConfirmClearNotificationBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_confirm_clear_notification is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCONFIRMEDITPROFILE:
        if ("layout/dialog_confirm_edit_profile_0".equals(tag)) {
          return new DialogConfirmEditProfileBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_confirm_edit_profile is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCONFIRMNODESCRIPTION:
        if ("layout/dialog_confirm_no_description_0".equals(tag)) {
          return new DialogConfirmNoDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_confirm_no_description is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCONFIRMNOTIFICATIONUNDERBUTTON:
        if ("layout/dialog_confirm_notification_under_button_0".equals(tag)) {
          return new DialogConfirmNotificationUnderButtonBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_confirm_notification_under_button is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCREATECHATNOVELCHARACTERSSELECT:
        if ("layout/dialog_create_chat_novel_characters_select_0".equals(tag)) {
          return new DialogCreateBrabeRioCharactersSelectBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_create_chat_novel_characters_select is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDONATE:
        if ("layout/dialog_donate_0".equals(tag)) {
          return new DialogDonateBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_donate is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDONATEDETAILITEM:
        if ("layout/dialog_donate_detail_item_0".equals(tag)) {
          return new DialogDonateDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_donate_detail_item is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDONATESUCCESS:
        if ("layout/dialog_donate_success_0".equals(tag)) {
          return new DialogDonateSuccessBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_donate_success is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDONATEVIACODE:
        if ("layout/dialog_donate_via_code_0".equals(tag)) {
          return new DialogDonateViaCodeBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_donate_via_code is invalid. Received: " + tag);
      // The binding class here is DialogDonatedItemsBinding, with "Donated". It is a different
      // class from DialogDonateDetailItemBinding in the case at 332, despite the similar names.
      case  LAYOUT_DIALOGDONATEDITEMS:
        if ("layout/dialog_donated_items_0".equals(tag)) {
          return new DialogDonatedItemsBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_donated_items is invalid. Received: " + tag);
      case  LAYOUT_DIALOGEDITENDCREDIT:
        if ("layout/dialog_edit_end_credit_0".equals(tag)) {
          return new DialogEditEndCreditBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_edit_end_credit is invalid. Received: " + tag);
      case  LAYOUT_DIALOGENDOFLASTCHAPTER:
        if ("layout/dialog_end_of_last_chapter_0".equals(tag)) {
          return new DialogEndOfLastChapterBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_end_of_last_chapter is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFAILLAYOUT:
        if ("layout/dialog_fail_layout_0".equals(tag)) {
          return new DialogFailLayoutBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fail_layout is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFANFICTAGWARNING:
        if ("layout/dialog_fanfic_tag_warning_0".equals(tag)) {
          return new DialogFanficTagWarningBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fanfic_tag_warning is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFOODDONATE:
        if ("layout/dialog_food_donate_0".equals(tag)) {
          return new DialogFoodDonateBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_food_donate is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTADDNOVELTOMYLIST:
        if ("layout/dialog_fragment_add_novel_to_my_list_0".equals(tag)) {
          return new DialogFragmentAddNovelToMyListBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_add_novel_to_my_list is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTAUTHORLIST:
        if ("layout/dialog_fragment_author_list_0".equals(tag)) {
          return new DialogFragmentAuthorListBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_author_list is invalid. Received: " + tag);
      // Two login-related layouts, dialog_fragment_login and dialog_fragment_main_login, sit next
      // to each other. Each accepts only its own exact tag, so a view from one is rejected by the
      // other's case.
      case  LAYOUT_DIALOGFRAGMENTLOGIN:
        if ("layout/dialog_fragment_login_0".equals(tag)) {
          return new DialogFragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_login is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTMAINLOGIN:
        if ("layout/dialog_fragment_main_login_0".equals(tag)) {
          return new DialogFragmentMainLoginBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_main_login is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTMANAGEMYLIST:
        if ("layout/dialog_fragment_manage_my_list_0".equals(tag)) {
          return new DialogFragmentManageMyListBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_manage_my_list is invalid. Received: " + tag);
      // This case accepts only "layout/dialog_fragment_meb_login_0". A view tagged for
      // dialog_fragment_new_login or dialog_fragment_login is rejected here even though all three
      // names end in "login".
      case  LAYOUT_DIALOGFRAGMENTMEBLOGIN:
        if ("layout/dialog_fragment_meb_login_0".equals(tag)) {
          return new DialogFragmentMebLoginBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_meb_login is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTNEWLOGIN:
        if ("layout/dialog_fragment_new_login_0".equals(tag)) {
          return new DialogFragmentNewLoginBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_new_login is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTOVERPINTAG:
        if ("layout/dialog_fragment_over_pin_tag_0".equals(tag)) {
          return new DialogFragmentOverPinTagBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_over_pin_tag is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTREGISTER:
        if ("layout/dialog_fragment_register_0".equals(tag)) {
          return new DialogFragmentRegisterBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_register is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTSAVEEDITSUCCESS:
        if ("layout/dialog_fragment_save_edit_success_0".equals(tag)) {
          return new DialogFragmentSaveEditSuccessBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_save_edit_success is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTTOC:
        if ("layout/dialog_fragment_toc_0".equals(tag)) {
          return new DialogFragmentTocBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_toc is invalid. Received: " + tag);
      case  LAYOUT_DIALOGFRAGMENTWITHTITLELAYOUT:
        if ("layout/dialog_fragment_with_title_layout_0".equals(tag)) {
          return new DialogFragmentWithTitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_fragment_with_title_layout is invalid. Received: " + tag);
      // 150 is the highest id declared here and the upper end of the range handled by bindLayout.
      // Any id above it reaches the null return.
      case  LAYOUT_DIALOGGIFIMG:
        if ("layout/dialog_gif_img_0".equals(tag)) {
          return new DialogGifImgBinding(component, view);
        }
        throw new IllegalArgumentException(
            "The tag for dialog_gif_img is invalid. Received: " + tag);
    }
    // Reached only when layoutId is outside 101..150. An unknown id gives null with no exception,
    // while a known id with a wrong tag throws. Callers must treat null as "not handled here"
    // rather than as a failed tag check.
    return null;
  }

}

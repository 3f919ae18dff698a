/*
 * Declares the account operations the app calls: status checks, sign-in, registration and linking,
 * profile and setting updates, consents, donations, block lists and category shortcuts. Most
 * operations return void and deliver their result through an ObjectCallback, ResultCallback or
 * AccountCallback. The status checks and getters such as getUser, getSessionToken, getBlockTagMap
 * and getUserStatus answer directly. getUser exposes the User model, whose getters read the stored
 * settings and the decoded token and id.
 */
package com.dorvoza.readawrite.business.users;

import publisher.PublisherBlockData;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.access.ObjectCallback;
import app.access.ResultCallback;

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.comments.model.IUploadImageCallback;
import com.dorvoza.readawrite.business.donate.model.DonateItem;
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.ConsentData;
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.UserGetConsent;
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.UserGetRegisterAgreementData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ShortcutSettingData;
import com.dorvoza.readawrite.dataaccess.webservice.s3api.DonateCodeEventModel;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;
import com.dorvoza.readawrite.ui.melridor.YourNameContent;

import java.io.File;
import java.util.List;
import java.util.Map;

import dialog.LoginDialogListener;
import login.LoginResult;
import settings.SettingNotificationResponse;

public interface UserService
{
   /**
    * These checks return a boolean directly, with no callback, unlike the fetch and update
    * operations below.
    */
   boolean isAuthenticated();

   boolean isPremium();
   boolean isLoggedIn();
   boolean isGuest();
   boolean isSubscribed();
   boolean isRegistered();
   boolean isTagBlocked(TagData tagData);

   void clearSelsaNorVersion();
   void saveSelsaNorVersion(String version);

   /**
    * Marked deprecated, like getLegacyToken, so new code should avoid it.
    */
   @Deprecated
   String decodeUserValue(String value);

   /**
    * The callback receives a UserService, so the caller reads the updated state from the service
    * once the callback fires; refreshUser and signInWithToken report in the same way.
    */
   void fetchUser(ObjectCallback<UserService> userCallback, boolean forceRefresh);
   void signInWithToken(@NonNull String token, ObjectCallback<UserService> userCallback);
   void refreshUser(ObjectCallback<UserService> userCallback);

   /**
    * Four lookups by string key that differ only in what their callback carries: a String, a
    * String, a map of String to String, or an Integer.
    */
   void fetchUserProperty(String key, ObjectCallback<String> callback);
   void fetchUserField(String key, ObjectCallback<String> callback);
   void fetchUserMap(String key, ResultCallback<Map<String, String>> resultCallback);
   void fetchUserCount(String key, ObjectCallback<Integer> callback);
   void fetchCoinBalance(ObjectCallback<String> balanceCallback);
   void fetchRegisterAgreement(@NonNull ResultCallback<UserGetRegisterAgreementData> callback);
   void checkNameExists(@NonNull String userName, ResultCallback<Boolean> callback);
   void requestTokenByName(@NonNull String userName, ObjectCallback<String> callback);
   void checkUsernameAvailable(@NonNull String userName, ObjectCallback<Boolean> callback);
   void checkEmailAvailable(@NonNull String email, ObjectCallback<Boolean> callback);
   void checkPassword(@NonNull String userName, @NonNull String password, ObjectCallback<Boolean> callback);
   void updateUserFlag(@NonNull String uri, int flag, ObjectCallback<UserService> userCallback);

   void setPushEnabled(boolean enable, ResultCallback<Void> callback);
   /**
    * Account operations such as this one report through AccountCallback, while the lookups use
    * ObjectCallback or ResultCallback.
    */
   void registerDevice(String deviceName, String deviceToken, int deviceType, AccountCallback<UserService> serviceCallback);
   void uploadAvatar(File file, IUploadImageCallback callback);
   /**
    * Requires an Activity to show the dialog; the session value arrives as a String through
    * sessionCallback.
    */
   void showLoginDialog(@NonNull Activity activity, DialogConfig config, ObjectCallback<String> sessionCallback, LoginDialogListener listener);

   void linkAccount(String authToken, AccountCallback<UserService> serviceCallback);

   void loginWithToken(@NonNull String token, AccountCallback<UserService> serviceCallback);

   void authenticate(String credential, AccountCallback<UserService> serviceCallback);

   /**
    * Unlike the other account calls, the callback here carries a LoginResult rather than the
    * service.
    */
   void requestLogin(@NonNull String email, @NonNull String password, AccountCallback<LoginResult> serviceCallback);

   void registerWithEmail(@NonNull String email, @NonNull String password, AccountCallback<UserService> serviceCallback);

   /**
    * Several parameters share a type (gender and gender_selection are both int, and language,
    * retypePass, email and yearStr are all String), so arguments must follow the declared order
    * exactly.
    */
   void registerUser(@NonNull String username, @NonNull String language, String retypePass, String email, int gender,
      String yearStr, int gender_selection, AccountCallback<UserService> serviceCallback);


   void createUserProfile(String username, String password, String display_name, int agreePolicy, String surname, String lastname,
      int usertype, int workcategory_id, AccountCallback<UserService> serviceCallback);

   void updatePenName(String penName, YourNameContent yourNameContent, int flag);

   void updateProfileName(String firstName, YourNameContent yourNameContent, String displayName, int flag);

   void changeEmail(String password, String email, int flag, ObjectCallback<UserService> userCallback);
   void resetPassword(String userName, String language, ObjectCallback<Void> callback);

   void verifyPasscode(String passcode, ObjectCallback<Boolean> verifyCallback);
   void fetchPasscode(ResultCallback<String> passcodeCallback);

   void submitConsents(List<ConsentData> consentDataList, ResultCallback<Boolean> submitCallback);

   void setEmailNotify(boolean enable, ResultCallback<Void> enableCallback);

   void fetchConsentData(boolean forceUpdate, ResultCallback<UserGetConsent.Data> responseCallback);

   void setNotifyEnabled(boolean enable, ResultCallback<Void> callback);

   void fetchDonateItems(ResultCallback<List<DonateItem>> callback);

   void updateAdultFlag(boolean isAdult, ResultCallback<Void> callback);

   void fetchDonateCode(ResultCallback<DonateCodeEventModel> callback);

   /**
    * Keyed by Integer with TagData values; isTagBlocked and setTagBlocked take the same TagData
    * type.
    */
   Map<Integer, TagData> getBlockTagMap();
   void setTagBlocked(TagData tag, boolean blocked, ResultCallback<Boolean> callback);

   UserStatus getUserStatus();
   /**
    * Two views of the publisher block list: this one returns PublisherBlockData, while
    * getBlockPublisherList returns the PublisherInfo type that User.setBlockPublisherList stores
    * as JSON.
    */
   List<PublisherBlockData> getBlockPublisherDataList();

   /** The publishers the user hid, as the block list of the privacy settings shows them. */
   List<com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo> getBlockPublisherList();
   void setPublisherBlocked(int publisherId, String publisherName, boolean block, ResultCallback<Boolean> callback);
   String getUserProfileImageUrl(String userId);

   /**
    * Returns the User model, whose settings setters persist only where they call saveRecord.
    */
   User getUser();
   String getSessionToken();
   String getAccessKey();
   String getDeviceId();
   /**
    * Deprecated; it takes the session token together with an app version number.
    */
   @Deprecated
   String getLegacyToken(String sessionToken, int appVersion);

   /**
    * Takes a single permission bit as an int.
    */
   boolean hasPermission(int permissionBit);

   boolean hasPasscode();

   void updateCounters(@NonNull Map<String, Integer> readingCounters);

   void uploadProfileImage(Uri filePath, Context context, ObjectCallback<Void> uploadCallback);

   void uploadCoverImage(Uri filePath, Context context, ObjectCallback<Void> uploadCallback);

   void updateFontSettings(int timestamp, @NonNull String fontId, boolean isItalic, ResultCallback<Boolean> callback);

   /**
    * Takes a category group id and a shortcut list, the same shape as
    * User.replaceCategoryShortcutsInGroup.
    */
   void updateShortcutGroup(int categoryGroupId, List<ShortcutSettingData> shortcuts);

   void saveShortcuts(List<ShortcutSettingData> newShortcutList);

   void reorderShortcuts(List<ShortcutSettingData> newCategoryList, List<Integer> newGroupIdList);

   void updateNotificatoinSetting(ResultCallback<SettingNotificationResponse> callback);

   /**
    * categoryInclude and categoryExclude are Integer arrays, the same element type that
    * User.getFeatureCategories returns.
    */
   void fetchSpeciesFilter(ArticleSpecies articleSpecies, Integer[] categoryInclude, Integer[] categoryExclude, ResultCallback<String> callback);
}

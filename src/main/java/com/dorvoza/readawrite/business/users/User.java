/*
 * Wraps one UserDBRecord and exposes the user's profile, account flags and reading and chat
 * preferences, turning stored integer codes into types such as SortOrder, MainAppFont, ReaderFont,
 * ChatSound and TagDelegate and back. The session token and user id are decoded once in the
 * constructor with UserDataCipher, keyed by the record's username, and kept as plain fields; their
 * setters encode them back into the record. Feature category ids and SelsaNorSetting are parsed
 * from JSON once and held in fields until saveRecord serializes them again and updates the row.
 * Some setters call saveRecord themselves and others change only the in-memory record, so a caller
 * using the latter must call saveRecord afterwards to persist the change.
 */
package com.dorvoza.readawrite.business.users;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import events.BackgroundImageChangedEvent;
import events.LineSpaceChangedEvent;
import events.SortOrderChangedEvent;

import database.DatabaseHelper;

import app.event.CrashReporter;
import app.event.SortOrder;
import app.event.UserDataCipher;

import messaging.AppEventBus;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.dorvoza.android.lib.gsonx.GsonHelper;
import com.dorvoza.android.lib.gsonx.JsonParseException;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.setting.MainAppFont;
import com.dorvoza.readawrite.business.setting.ReaderFont;
import com.dorvoza.readawrite.business.setting.ReaderFontKt;
import com.dorvoza.readawrite.dataaccess.localdb.SelsaNorSetting;
import com.dorvoza.readawrite.dataaccess.localdb.UserDBRecord;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ShortcutSettingData;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo;

import eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import posttype.TagDelegate;

public class User
{
   public static final SortOrder defaultSortOrder = SortOrder.DESCENDING;
   public static final FontSizeChat defaultFontSizeChat = FontSizeChat.Medium.INSTANCE;
   public static final ReaderFont defaultReaderFont = ReaderFont.SystemFont.INSTANCE;
   public static final ChatSound defaultChatSound = ChatSound.SOUND_1;

   /**
    * The backing row: the plain getters and setters read or write it, and saveRecord pushes it to
    * the database.
    */
   final UserDBRecord dbRecord;
   /**
    * Null for a User built with the no-argument constructor, in which case saveRecord refreshes
    * the record's JSON columns but writes nothing.
    */
   final DatabaseHelper dbHelper;

   /**
    * Plain-text copies of the encoded token and id columns; getUserToken and getUserId return
    * these fields, not the record's encoded values.
    */
   private String userToken;
   private String userId;
   /**
    * Starts as an empty array so saveRecord can read its length when no stored JSON exists.
    */
   private Integer[] featureCategoryIds = new Integer[0];
   private SelsaNorSetting selsaNorSetting = new SelsaNorSetting();
   private int loginType;

   /**
    * With an empty record and no helper, userToken and userId stay null, loginType stays 0, and
    * saveRecord does not write.
    */
   public User()
   {
      dbHelper = null;
      dbRecord = new UserDBRecord();
   }

   public User(UserDBRecord UserDBRecord, DatabaseHelper dbHelper)
   {
      // dbRecord must be assigned before decoding, because getUsername reads it to get the cipher
      // key.
      dbRecord = UserDBRecord;
      this.dbHelper = dbHelper;

      // A null or empty stored token gives a null userToken; otherwise decode's result is kept
      // exactly as returned.
      if (UserDBRecord.getEnc_user_token() != null && !UserDBRecord.getEnc_user_token().isEmpty())
         userToken = UserDataCipher.decode(UserDBRecord.getEnc_user_token(), getUsername());
      else
         userToken = null;

      // The user id falls back to "0" when it is missing or not a positive integer
      if (UserDBRecord.getEnc_user_id() != null && !UserDBRecord.getEnc_user_id().isEmpty())
      {
         String decodeData = UserDataCipher.decode(UserDBRecord.getEnc_user_id(), getUsername());
         String data = "0";
         if (decodeData != null)
         {
            try
            {
               // Only the parsed value's sign is tested and the decoded text itself is kept: "42"
               // stays "42", "042" stays "042", "-3" and "0" become "0", "abc" is logged and
               // becomes "0", and a null decode result also gives "0".
               if (Integer.parseInt(decodeData) > 0)
               {
                  data = decodeData;
               }
            } catch (NumberFormatException ex)
            {
               CrashReporter.logError("UserDBRecord error: decodeData user_id(" + decodeData + ") is not integer", ex);
            }
         }
         userId = data;
      }
      else
      {
         userId = "0";
      }

      String favCatId = dbRecord.getFeaturesCategory();
      if (favCatId != null && !favCatId.isEmpty())
      {
         // Stored as a JSON array such as "[3,7]", which gives {3, 7}; saveRecord writes the array
         // back in the same form.
         featureCategoryIds = GsonHelper.getGson().fromJson(favCatId, Integer[].class);
      }

      String myshelfsettings = dbRecord.getSelsanorSetting();
      if (myshelfsettings != null && !myshelfsettings.isEmpty())
      {
         // Gson returns null for the JSON text "null". getSelsaNorSetting then returns null, and
         // saveRecord leaves the stored string as it is.
         selsaNorSetting = GsonHelper.getGson().fromJson(myshelfsettings, SelsaNorSetting.class);
      }

      // Read once here; setUserLoginType changes only the record, not this field.
      loginType = UserDBRecord.getUserLoginType();
   }

   /**
    * Inverse of getMainFont's switch: System 0, Meb 1, Prompt 2, DroidSans 3. Any other value,
    * null included, maps to 0 (System), whereas getMainFont maps an unknown code to DroidSans.
    */
   private int mainFontToCode(MainAppFont mainAppFont)
   {
      if (MainAppFont.System.INSTANCE.equals(mainAppFont))
         return 0;
      else if (MainAppFont.DroidSans.INSTANCE.equals(mainAppFont))
         return 3;
      else if (MainAppFont.Meb.INSTANCE.equals(mainAppFont))
         return 1;
      else if (MainAppFont.Prompt.INSTANCE.equals(mainAppFont))
         return 2;
      else
         return 0;
   }

   public String getSelsaNorVersion()
   {
      return dbRecord.getSelsaNorVersion();
   }

   public void setFirstname(String _firstname)
   {
      dbRecord.setFirstname(_firstname);
   }

   public String getNewsFeedStatus()
   {
      return dbRecord.getNewsFeedStatus();
   }

   public void setFontSize(int _fontSize)
   {
      dbRecord.setFontSize(_fontSize);
   }

   public String getPassCode()
   {
      return dbRecord.getPassCode();
   }

   public void setFontType(int _fontType)
   {
      dbRecord.setFontType(_fontType);
   }

   public String getPublisherName()
   {
      return dbRecord.getPublisherName();
   }

   /**
    * Saves at once; getFontTypeChat and getReaderFont read this value back.
    */
   public void setFontTypeChat(int _fontTypeChat)
   {
      dbRecord.setFontTypeChat(_fontTypeChat);
      saveRecord();
   }

   @NonNull
   public ReaderFont getReaderFont()
   {
      // Goes through getFontTypeChat, so an unset value of -1 reaches the index lookup as 5.
      return ReaderFontKt.getReaderFontFromIndex(getFontTypeChat());
   }

   public void setForceShowWebToonMode(boolean isForce)
   {
      dbRecord.setForceShowWebToonMode(isForce);
   }

   public SortOrder getSortOrder()
   {
      // Any stored mode other than 1, including the 0 that setSortOrder writes for ASCENDING,
      // reads as ASCENDING.
      if (dbRecord.getSortChapterMode() == 1)
         return SortOrder.DESCENDING;
      else
         return SortOrder.ASCENDING;
   }

   public void setGender(int _gender)
   {
      dbRecord.setGender(_gender);
   }

   public String getSyncMyBookmarkVersion()
   {
      return dbRecord.getSyncMyBookmarkVersion();
   }

   public void setGoogleMatch(boolean _googleMatch)
   {
      dbRecord.setGoogleMatch(_googleMatch);
   }

   public String getSyncMyFollowVersion()
   {
      return dbRecord.getSyncMyFollowVersion();
   }

   public void setImageCoverVersion(int _imageCoverVersion)
   {
      dbRecord.setImageCoverVersion(_imageCoverVersion);
   }

   public String getSyncMyPurchasedVersion()
   {
      return dbRecord.getSyncMyPurchasedVersion();
   }

   public void setImageProfileVersion(int _imageProfileVersion)
   {
      dbRecord.setImageProfileVersion(_imageProfileVersion);
   }

   public int getTheme()
   {
      return dbRecord.getTheme();
   }

   public void setIsAcceptDonate(boolean _isAcceptDonate)
   {
      dbRecord.setIsAcceptDonate(_isAcceptDonate);
   }

   /** The session token, as the writing screens name it. */
   public String getToken()
   {
      return getUserToken();
   }

   public String getUserToken()
   {
      return userToken;
   }

   public void setIsDonee(boolean _isDonee)
   {
      dbRecord.setIsDonee(_isDonee);
   }

   public String getTwitterAddress()
   {
      return dbRecord.getTwitterAddress();
   }

   public void setMebUser(boolean _mebUser)
   {
      dbRecord.setMebUser(_mebUser);
   }

   public String getUserId()
   {
      return userId;
   }

   /** True when the account has an active coin wallet. */
   public boolean isPremium()
   {
      return getIsUserActiveCoin() > 0;
   }

   public void setIsUserActiveCoin(int _isUserActiveCoin)
   {
      dbRecord.setIsUserActiveCoin(_isUserActiveCoin);
   }

   public String getPlaceholder()
   {
      return null;
   }

   public void setLastname(String _lastname)
   {
      dbRecord.setLastname(_lastname);
   }

   public String getUsername()
   {
      return dbRecord.getUsername();
   }

   public void setLineMatch(boolean _lineMatch)
   {
      dbRecord.setLineMatch(_lineMatch);
   }

   public int getUsertype()
   {
      return dbRecord.getUsertype();
   }

   /**
    * Only the in-memory record changes, so the row gets the new value on the next saveRecord, yet
    * the event is posted at once. It goes through the static EventBus, not the AppEventBus used by
    * setUseBackgroundImage, so listeners must register on the matching bus.
    */
   public void setLineSpace(int _lineSpace)
   {
      dbRecord.setLineSpace(_lineSpace);
      EventBus.post(new LineSpaceChangedEvent(_lineSpace));
   }

   public int getVerifiedIdCard()
   {
      return dbRecord.getVerifiedIdCard();
   }

   public void setMainFont(MainAppFont mainAppFont)
   {
      // For example, Prompt is stored as 2 and the row is saved immediately.
      int mainFontCode = mainFontToCode(mainAppFont);
      dbRecord.setMainFont(mainFontCode);
      saveRecord();
   }

   public TagDelegate getTagDelegate()
   {
      int verifiedIdCard = getVerifiedIdCard();

      // Codes 1, 2 and 3 give Publisher, Tag and Keyword, and any other code, 0 included, gives
      // None; isVerifiedIdCard, by contrast, is true only for 1.
      switch (verifiedIdCard)
      {
         case 1:
            return TagDelegate.Publisher.INSTANCE;
         case 2:
            return TagDelegate.Tag.INSTANCE;
         case 3:
            return TagDelegate.Keyword.INSTANCE;
         default:
            return TagDelegate.None.INSTANCE;
      }
   }

   public void setSelsaNorVersion(String _selsaNorVersion)
   {
      dbRecord.setSelsaNorVersion(_selsaNorVersion);
   }

   public FontSizeChat increaseFontSizeChat()
   {
      // Reads the current size from its stored code, steps it with increase, then stores and saves
      // the new code; the returned value is the one that was stored.
      FontSizeChat increase = getFontSizeChat().increase();
      int code = FontSizeChatMapper.toCode(increase);
      dbRecord.setFontSizeChat(code);
      saveRecord();
      return increase;
   }

   public void setPageAddress(String _pageAddress)
   {
      dbRecord.setPageAddress(_pageAddress);
   }

   public boolean isAcceptDonate()
   {
      return dbRecord.isAcceptDonate();
   }

   public void setPassCode(String _passCode)
   {
      dbRecord.setPassCode(_passCode);
   }

   /** The content level searches send: 1 for an adult user, 0 otherwise. */
   public int getContentLevel()
   {
      return isAdults() ? 1 : 0;
   }

   public boolean isAdults()
   {
      return dbRecord.isAdults();
   }

   public void setPublisherName(String _publisherName)
   {
      dbRecord.setPublisherName(_publisherName);
   }

   public boolean isAppleMatch()
   {
      return dbRecord.isAppleMatch();
   }

   public void setReceiveNewsLetter(boolean _receiveNewsLetter)
   {
      dbRecord.setReceiveNewsLetter(_receiveNewsLetter);
   }

   public boolean isContinueFromLastReadingEnable()
   {
      // setContinueFromLastReadingEnable stores 1 or 0; any stored value other than 1 reads as
      // false.
      return dbRecord.getContinueFromLastReadingEnable() == 1;
   }

   public void setFanficSelectedSpecies(@Nullable ArticleSpecies species)
   {
      // ALL and null both clear the column, so getFanficSelectedSpecies then returns null rather
      // than ALL; other species are stored by their enum name.
      if (species != null && species != ArticleSpecies.ALL)
         dbRecord.setFanficSelectedSpecies(species.name());
      else
         dbRecord.setFanficSelectedSpecies(null);

      saveRecord();
   }

   public boolean isDonee()
   {
      return dbRecord.isDonee();
   }

   /** A writer: the user publishes works. */
   public boolean isWriter()
   {
      return isPublisher();
   }

   /** The user may receive donations (is a donee). */
   public boolean isDonationAvailable()
   {
      return isDonee();
   }

   /** The user has turned donations on (accepts them). */
   public boolean isDonationEnabled()
   {
      return isAcceptDonate();
   }

   public void setShowTrophyMyPage(boolean _showTrophyMyPage)
   {
      dbRecord.setShowTrophyMyPage(_showTrophyMyPage);
   }

   public boolean isChatSoundEnabled()
   {
      // Every sound except NO_SOUND counts as enabled.
      return getChatSound() != ChatSound.NO_SOUND;
   }

   public void setSyncMyBookmarkVersion(String _syncMyBookmarkVersion)
   {
      dbRecord.setSyncMyBookmarkVersion(_syncMyBookmarkVersion);
   }

   public boolean isFacebookMatch()
   {
      return dbRecord.isFacebookMatch();
   }

   public void setSyncMyFollowVersion(String _syncMyFollowVersion)
   {
      dbRecord.setSyncMyFollowVersion(_syncMyFollowVersion);
   }

   public FontSizeChat decreaseFontSizeChat()
   {
      // Mirror of increaseFontSizeChat: steps down with decrease, then stores and saves the new
      // code.
      FontSizeChat decrease = getFontSizeChat().decrease();
      int code = FontSizeChatMapper.toCode(decrease);
      dbRecord.setFontSizeChat(code);
      saveRecord();
      return decrease;
   }

   public boolean isForceShowWebToonMode()
   {
      return dbRecord.isForceShowWebToonMode();
   }

   public void setSyncMyPurchasedVersion(String _syncMyPurchasedVersion)
   {
      dbRecord.setSyncMyPurchasedVersion(_syncMyPurchasedVersion);
      // Unlike the bookmark and follow version setters, this one saves immediately.
      saveRecord();
   }

   public int getChatAutoPlaySpeedMode()
   {
      return dbRecord.getChatAutoPlaySpeedMode();
   }

   public boolean isGoogleMatch()
   {
      return dbRecord.isGoogleMatch();
   }

   public void setT1cEmail(String _t1cEmail)
   {
      dbRecord.setT1cEmail(_t1cEmail);
   }

   public List<ShortcutSettingData> getCategoryShortcutList()
   {
      try
      {
         // Malformed JSON yields null instead of an exception, so callers such as
         // replaceCategoryShortcutsInGroup must handle a null result as well as a list.
         return GsonHelper.fromJson(dbRecord.getCategory_shortcut_list(), new TypeToken<List<ShortcutSettingData>>() { }.getType());
      }
      catch (JsonParseException e)
      {
         return null;
      }
   }

   public boolean isLineMatch()
   {
      return dbRecord.isLineMatch();
   }

   public void setTheme(int _theme)
   {
      dbRecord.setTheme(_theme);
   }

   public ChatSound getChatSound()
   {
      // ChatSoundMapper turns the stored code into a ChatSound; setChatMessageSound uses the same
      // mapper's toCode, so the two stay consistent.
      return ChatSoundMapper.fromCode(dbRecord.getChatMessageSound());
   }

   public boolean isPublisher()
   {
      // Usertype 3 marks a publisher, and isWriter answers through this check.
      return getUsertype() == 3;
   }

   public void setThumbnailPath(String _thumbnailPath)
   {
      dbRecord.setThumbnailPath(_thumbnailPath);
   }

   public Date getConsentDateTimeStamp()
   {
      return dbRecord.getConsentDateTimeStamp();
   }

   public boolean isReceiveNewsLetter()
   {
      return dbRecord.isReceiveNewsLetter();
   }

   public void setUserToken(String token)
   {
      this.userToken = token;
      // The token is encoded with the current username as key, so the username must already be in
      // the record. The constructor decodes with the username as well.
      if (token != null)
      {
         String enc_str = UserDataCipher.encode(token, getUsername());
         dbRecord.setEnc_user_token(enc_str);
      }
      else
      {
         dbRecord.setEnc_user_token(null);
      }
   }

   public String getDisplayName()
   {
      return dbRecord.getDisplayName();
   }

   public boolean isUseBackgroundImage()
   {
      return dbRecord.isUseBackgroundImage();
   }

   public void setTrophyThumbnailPath(String _trophyThumbnailPath)
   {
      dbRecord.setTrophyThumbnailPath(_trophyThumbnailPath);
   }

   public String getEmail()
   {
      return dbRecord.getEmail();
   }

   public boolean isVerifiedIdCard()
   {
      return getVerifiedIdCard() == 1;
   }

   public void setTwitterAddress(String _twitterAddress)
   {
      dbRecord.setTwitterAddress(_twitterAddress);
   }

   public String getFacebookAddress()
   {
      return dbRecord.getFacebookAddress();
   }

   /**
    * Copies featureCategoryIds and selsaNorSetting into the record before the update, so changes
    * made through setFeatureCategories or through the object from getSelsaNorSetting reach the
    * database only when this runs. An empty array is stored as null, which the constructor reads
    * back as an empty array. With no dbHelper nothing is written, and an SQLException is only
    * reported, so callers can't tell that the update failed.
    */
   public void saveRecord()
   {
      if (featureCategoryIds.length > 0)
      {
         String favCatIdsString = GsonHelper.getGson().toJson(featureCategoryIds);
         dbRecord.setFeaturesCategory(favCatIdsString);
      }
      else
      {
         dbRecord.setFeaturesCategory(null);
      }

      if (selsaNorSetting != null)
      {
         dbRecord.setSelsanorSetting(GsonHelper.toJson(selsaNorSetting));
      }

      if (dbHelper != null)
      {
         // Dao.update changes the existing row matched by the record's id and does not insert one,
         // so a record that is not already in the table is not stored by this call.
         Dao<UserDBRecord, String> dao = dbHelper.getDao();
         try
         {
            dao.update(dbRecord);

         } catch (SQLException e)
         {
            CrashReporter.logException(e);
         }
      }
   }

   public void setUseBackgroundImage(boolean _useBackgroundImage)
   {
      dbRecord.setUseBackgroundImage(_useBackgroundImage);
      saveRecord();

      // Posted only after saveRecord has run. This event goes through AppEventBus.getInstance(),
      // not the static EventBus.post used for line space and sort order.
      AppEventBus.getInstance().post(new BackgroundImageChangedEvent(_useBackgroundImage));
   }

   public List<ShortcutSettingData> getFanficCategoryShortcutList()
   {
      try
      {
         // Same parsing as getCategoryShortcutList, but for the fanfic column; malformed JSON
         // again gives null.
         return GsonHelper.fromJson(dbRecord.getFanfic_category_shortcut_list(), new TypeToken<List<ShortcutSettingData>>() { }.getType());
      }
      catch (JsonParseException e)
      {
         return null;
      }
   }

   public void setAdults(boolean _adults)
   {
      dbRecord.setAdults(_adults);
   }

   public void setUserId(String userId)
   {
      this.userId = userId;
      // Encoded with the username as key, like the token. The field keeps whatever string is
      // passed, but on the next load the constructor turns a stored id that is not a positive
      // integer into "0".
      if (userId != null)
      {
         String enc_str = UserDataCipher.encode(userId, getUsername());
         dbRecord.setEnc_user_id(enc_str);
      }
      else
      {
         dbRecord.setEnc_user_id(null);
      }
   }

   public ArticleSpecies getFanficSelectedSpecies()
   {
      String fanficSelectedSpecies = dbRecord.getFanficSelectedSpecies();
      // A null or empty column gives null; otherwise ArticleSpecies.fromName resolves the stored
      // enum name.
      if (fanficSelectedSpecies == null || fanficSelectedSpecies.isEmpty())
         return null;

      return ArticleSpecies.fromName(fanficSelectedSpecies);
   }

   public void setAppleMatch(boolean _appleMatch)
   {
      dbRecord.setAppleMatch(_appleMatch);
   }

   public void setUserLoginType(int _userLoginType)
   {
      dbRecord.setUserLoginType(_userLoginType);
   }

   public Integer[] getFeatureCategories()
   {
      // Returns the held array itself, so changing its elements changes what the next saveRecord
      // writes.
      return featureCategoryIds;
   }

   public void setChatAutoPlaySpeedMode(int _chatAutoPlaySpeedMode)
   {
      dbRecord.setChatAutoPlaySpeedMode(_chatAutoPlaySpeedMode);
      saveRecord();
   }

   public void setUsertype(int _usertype)
   {
      dbRecord.setUsertype(_usertype);
   }

   public int getFontSize()
   {
      return dbRecord.getFontSize();
   }

   public void setBlockPublisherList(List<PublisherInfo> publisherInfoList)
   {
      // An empty list clears the column instead of storing "[]". In both cases the row is saved at
      // once.
      if (publisherInfoList.size() > 0)
      {
         String jsonStr = GsonHelper.toJson(publisherInfoList);
         dbRecord.setBlockPublisherList(jsonStr);
      }
      else
      {
         dbRecord.setBlockPublisherList(null);
      }

      saveRecord();
   }

   public void setVerifiedIdCard(int _verifiedIdCard)
   {
      dbRecord.setVerifiedIdCard(_verifiedIdCard);
   }

   public FontSizeChat getFontSizeChat()
   {
      return FontSizeChatMapper.fromCode(dbRecord.getFontSizeChat());
   }

   public void setBlockTagList(List<TagData> tagDataList)
   {
      // As with the publisher list, an empty list clears the column, and the row is saved at once.
      if (tagDataList.size() > 0)
      {
         String jsonStr = GsonHelper.toJson(tagDataList);
         dbRecord.setBlockTagList(jsonStr);
      }
      else
      {
         dbRecord.setBlockTagList(null);
      }

      saveRecord();
   }

   public void setVersionList(String _versionList)
   {
      dbRecord.setVersionList(_versionList);
      saveRecord();
   }

   public int getFontType()
   {
      return dbRecord.getFontType();
   }

   public void setSortOrder(SortOrder order)
   {
      // ASCENDING stores 0 and anything else, null included, stores 1. After saving, the event
      // carries the order exactly as it was passed.
      if (order == SortOrder.ASCENDING)
         dbRecord.setSortChapterMode(0);
      else
         dbRecord.setSortChapterMode(1);
      saveRecord();

      EventBus.post(new SortOrderChangedEvent(order));
   }

   /**
    * Rebuilds the stored shortcut list for one group. Items of that group are kept only if newList
    * contains them by equals, and each kept item is removed from newList; items of other groups,
    * or with a null group id, stay in place; the new items left over go to the front. For group 1,
    * current [A1, B2, C1] and newList [C1, D1] give [D1, B2, C1].
    */
   public void replaceCategoryShortcutsInGroup(int categoryGroupId, List<ShortcutSettingData> newList)
   {
      List<ShortcutSettingData> currentList = getCategoryShortcutList();
      // When the stored list is null or unreadable, nothing changes. Otherwise only the record is
      // updated, so saveRecord must follow to persist it. The caller's newList is modified by this
      // method.
      if (currentList != null)
      {
         List<ShortcutSettingData> newCurrentCategories = new ArrayList<ShortcutSettingData>();
         for (ShortcutSettingData item : currentList)
         {
            if (item.getCategory_group_id() != null && item.getCategory_group_id().intValue() == categoryGroupId)
            {
               // find if there is existing one
               if (newList.contains(item))
               {
                  newCurrentCategories.add(item);
                  newList.remove(item);
               }
            }
            else
            {
               newCurrentCategories.add(item);
            }
         }
         // Inserting at index 0 puts the remaining new shortcuts first, in newList's order.
         newCurrentCategories.addAll(0, newList);
         dbRecord.setCategory_shortcut_list(GsonHelper.toJson(newCurrentCategories));
      }
   }

   public int getFontTypeChat()
   {
      // -1 means not set; 5 is then used as the chat font index
      int fontTypeChat = dbRecord.getFontTypeChat();
      return fontTypeChat == -1 ? 5 : fontTypeChat;
   }

   public void setChatMessageSound(ChatSound chatSound)
   {
      // Saved at once; getChatSound and isChatSoundEnabled read the stored code back through
      // ChatSoundMapper.
      int code = ChatSoundMapper.toCode(chatSound);
      dbRecord.setChatMessageSound(code);
      saveRecord();
   }

   public void setCategoryShortcutList(List<ShortcutSettingData> categoryShortcutList)
   {
      if (categoryShortcutList.size() > 0)
      {
         String jsonStr = GsonHelper.toJson(categoryShortcutList);
         dbRecord.setCategory_shortcut_list(jsonStr);
      }
      else
      {
         dbRecord.setCategory_shortcut_list(null);
      }

      saveRecord();
   }

   public int getGender()
   {
      return dbRecord.getGender();
   }

   public void setConsentDateTimeStamp(Date consentDateTimeStamp)
   {
      dbRecord.setConsentDateTimeStamp(consentDateTimeStamp);
      saveRecord();
   }

   public void setFanficCategoryShortcutList(List<ShortcutSettingData> categoryShortcutList)
   {
      // Null and empty input both clear the column, so no "[]" is ever stored.
      if (categoryShortcutList != null && categoryShortcutList.size() > 0)
      {
         String jsonStr = GsonHelper.toJson(categoryShortcutList);
         dbRecord.setFanfic_category_shortcut_list(jsonStr);
      }
      else
      {
         dbRecord.setFanfic_category_shortcut_list(null);
      }

      saveRecord();
   }

   public int getImageProfileVersion()
   {
      return dbRecord.getImageProfileVersion();
   }

   public void setContinueFromLastReadingEnable(boolean _continueFromLastReadingEnable)
   {
      // true is stored as 1 and false as 0, matching the == 1 test in
      // isContinueFromLastReadingEnable.
      int continueFromLastReadingEnable = _continueFromLastReadingEnable ? 1 : 0;
      dbRecord.setContinueFromLastReadingEnable(continueFromLastReadingEnable);
      saveRecord();
   }

   /**
    * The three news-feed fields are set together and written by a single saveRecord call, so they
    * reach the row as one set.
    */
   public void updateNewsFeedSync(String lastNewsFeedIdList, String statusNewsFeedSync, Date lastSyncNewsFeedDate)
   {
      dbRecord.setLastNewsFeedIdList(lastNewsFeedIdList);
      dbRecord.setNewsFeedStatus(statusNewsFeedSync);
      dbRecord.setLastSyncNewsFeedDate(lastSyncNewsFeedDate);
      saveRecord();
   }

   public boolean isMebUser()
   {
      return dbRecord.isMebUser();
   }

   public void setCreatedate(Date _dateTime)
   {
      dbRecord.setCreatedate(_dateTime);
   }

   public int getIsUserActiveCoin()
   {
      return dbRecord.getIsUserActiveCoin();
   }

   public void setDateTimeVersionList(String _dateTimeVersionList)
   {
      dbRecord.setDateTimeVersionList(_dateTimeVersionList);
      saveRecord();
   }

   public String getLastNewsFeedIdList()
   {
      return dbRecord.getLastNewsFeedIdList();
   }

   public void setDisplayName(String _displayName)
   {
      dbRecord.setDisplayName(_displayName);
   }

   public Date getLastSyncNewsFeedDate()
   {
      return dbRecord.getLastSyncNewsFeedDate();
   }

   public void setEmail(String _email)
   {
      dbRecord.setEmail(_email);
   }

   public float getLineSpaceMultiplier()
   {
      // Line space 1 gives 1.544 and 2 gives 1.85; any other value, 0 included, gives 1.05.
      if (getLineSpace() == 1)
         return 1.544f;
      else if (getLineSpace() == 2)
         return 1.85f;
      else
         return 1.05f;
   }

   public void setEmailAvailable(boolean _emailAvailable)
   {
      dbRecord.setEmailAvailable(_emailAvailable);
   }

   public int getLineSpace()
   {
      return dbRecord.getLineSpace();
   }

   public void setFacebookAddress(String _facebookAddress)
   {
      dbRecord.setFacebookAddress(_facebookAddress);
   }

   public void setFacebookId(String _facebookId)
   {
      dbRecord.setFacebookId(_facebookId);
   }

   public MainAppFont getMainFont()
   {
      if (dbRecord == null)
      {
         return MainAppFont.DroidSans.INSTANCE;
      }

      int mainFont = dbRecord.getMainFont();
      switch (mainFont)
      {
         case 0: // system;
            return MainAppFont.System.INSTANCE;
         case 1: // meb;
            return MainAppFont.Meb.INSTANCE;
         case 2: // prompt;
            return MainAppFont.Prompt.INSTANCE;
         case 3: // droidSans;
            return MainAppFont.DroidSans.INSTANCE;
         default:
            return MainAppFont.DroidSans.INSTANCE;
      }
   }

   public void setFacebookMatch(boolean _facebookMatch)
   {
      dbRecord.setFacebookMatch(_facebookMatch);
   }

   public SelsaNorSetting getSelsaNorSetting()
   {
      // Returns the held object, not a copy; changes to it reach the row only through saveRecord.
      return selsaNorSetting;
   }

   public void setFeatureCategories(Integer[] featureCategories)
   {
      // Replaces the array without saving. The new ids reach the record only on the next
      // saveRecord, which stores an empty array as null.
      this.featureCategoryIds = featureCategories;
   }
}

/*
 * Keeps one signed-in account's profile, sign-in links, reading and chat display settings, and
 * sync state as one flat ORMLite entity. Each annotated field is one column. ORMLite builds a
 * loaded row with the no-argument constructor and then writes the stored values into the fields
 * directly, not through the accessors. Field initializers therefore only shape records made in
 * code, and each defaultValue becomes a column default when the table is created from this class.
 * Other code reads and changes the record through the getters and setters; some fields have a
 * setter here but no getter.
 */
package com.dorvoza.readawrite.dataaccess.localdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One row per account that has signed in on this device, keyed by username. The token and user id
 * are kept only in encoded form; User decodes them. Lists (shortcuts, blocked tags and
 * publishers, shelf settings) are stored as JSON text, and null means none.
 */
@DatabaseTable(tableName = "user")
public class UserDBRecord {

    /**
     * Equals the username field's column name, because ORMLite takes column names from field names
     * when no columnName is given. Queries that filter by this constant stop matching if either
     * the constant or the field is renamed alone.
     */
    public static final String COLUMN_NAME_USERNAME = "username";

    /**
     * The primary key. ORMLite's create fails when a row with the same username already exists,
     * while createOrUpdate replaces that row.
     */
    @DatabaseField(id = true)
    private String username;

    /**
     * No annotation here sets columnName, so each field's name is its column name. Renaming this
     * or any other annotated field points ORMLite at a column that tables already on the device
     * don't have.
     */
    @DatabaseField
    private String enc_user_token;

    @DatabaseField
    private String enc_user_id;

    /**
     * A plain int with no defaultValue. A new record holds 0 here until it is set, and so do
     * usertype, gender and the other unannotated ints below.
     */
    @DatabaseField
    private int userLoginType;

    @DatabaseField
    private int usertype;

    @DatabaseField
    private String displayName;

    @DatabaseField
    private String firstname;

    @DatabaseField
    private String lastname;

    @DatabaseField
    private String email;

    /**
     * Primitive booleans start as false on a new record and can't hold null, unlike the String and
     * Date fields, which stay null until set.
     */
    @DatabaseField
    private boolean emailAvailable;

    @DatabaseField
    private String t1cEmail;

    @DatabaseField
    private int gender;

    /**
     * Null until set. This field has a setter but no getter in this class.
     */
    @DatabaseField
    private Date createdate;

    @DatabaseField
    private String passCode;

    @DatabaseField
    private String publisherName;

    @DatabaseField
    private String pageAddress;

    @DatabaseField
    private String facebookId;

    @DatabaseField
    private String facebookAddress;

    @DatabaseField
    private String twitterAddress;

    @DatabaseField
    private String thumbnailPath;

    @DatabaseField
    private String trophyThumbnailPath;

    @DatabaseField
    private int imageProfileVersion;

    @DatabaseField
    private int imageCoverVersion;

    /**
     * Each of these four flags is set on its own setter and stored in its own column. No code here
     * keeps them in step with userLoginType or with each other.
     */
    @DatabaseField
    private boolean facebookMatch;

    @DatabaseField
    private boolean googleMatch;

    @DatabaseField
    private boolean lineMatch;

    @DatabaseField
    private boolean appleMatch;

    @DatabaseField
    private boolean mebUser;

    @DatabaseField
    private boolean adults;

    @DatabaseField
    private boolean acceptDonate;

    @DatabaseField
    private boolean donee;

    /**
     * Held as an int despite the boolean-style name, so any number is stored as given, not only 0
     * and 1.
     */
    @DatabaseField
    private int isUserActiveCoin;

    @DatabaseField
    private int verifiedIdCard;

    @DatabaseField
    private boolean receiveNewsLetter;

    @DatabaseField
    private boolean showTrophyMyPage;

    /**
     * Null until a consent time is set.
     */
    @DatabaseField
    private Date consentDateTimeStamp;

    /**
     * No defaultValue, so a new record and a table created from this class both start theme at 0.
     */
    @DatabaseField
    private int theme;

    /**
     * 0 system, 1 Meb, 2 Prompt, 3 DroidSans (the default).
     */
    @DatabaseField(defaultValue = "3")
    private int mainFont = 3;

    /**
     * Unlike mainFont and the chat font fields, fontSize, fontType and lineSpace have no
     * defaultValue, so each starts at 0.
     */
    @DatabaseField
    private int fontSize;

    @DatabaseField
    private int fontType;

    /**
     * -1 until the user picks a chat font.
     */
    @DatabaseField(defaultValue = "-1")
    private int fontTypeChat = -1;

    /**
     * The column default and the initializer are both 1. A record built in code and a row inserted
     * without this column therefore read back the same value.
     */
    @DatabaseField(defaultValue = "1")
    private int fontSizeChat = 1;

    @DatabaseField
    private int lineSpace;

    /**
     * Same pattern as fontSizeChat: the schema default and the initializer agree on 1.
     */
    @DatabaseField(defaultValue = "1")
    private int chatMessageSound = 1;

    /**
     * Starts at 0; there is no column default for it.
     */
    @DatabaseField
    private int chatAutoPlaySpeedMode;

    /**
     * 1 descending (the default), 0 ascending.
     */
    @DatabaseField(defaultValue = "1")
    private int sortChapterMode = 1;

    /**
     * An int, not a boolean, so its values are whatever the caller stores.
     */
    @DatabaseField
    private int continueFromLastReadingEnable;

    @DatabaseField
    private boolean useBackgroundImage;

    @DatabaseField
    private boolean forceShowWebToonMode;

    @DatabaseField
    private String fanficSelectedSpecies;

    /**
     * The category and fanfic shortcut lists are kept in separate columns, and each is read and
     * written as whole JSON text through its own accessor pair.
     */
    @DatabaseField
    private String category_shortcut_list;

    @DatabaseField
    private String fanfic_category_shortcut_list;

    @DatabaseField
    private String featuresCategory;

    /**
     * Holds the shelf filter that SelsaNorSetting describes, as JSON text. The column takes any
     * string, so the rule that exactly one flag is true is kept only by SelsaNorSetting's own
     * methods.
     */
    @DatabaseField
    private String selsanorSetting;

    @DatabaseField
    private String selsaNorVersion;

    @DatabaseField
    private String blockPublisherList;

    @DatabaseField
    private String blockTagList;

    /**
     * Kept as opaque text. Nothing in this class parses it or checks it against
     * dateTimeVersionList.
     */
    @DatabaseField
    private String versionList;

    @DatabaseField
    private String dateTimeVersionList;

    /**
     * The three sync versions are Strings, null until first set. Any ordering or comparison of
     * them is left to the caller.
     */
    @DatabaseField
    private String syncMyBookmarkVersion;

    @DatabaseField
    private String syncMyFollowVersion;

    @DatabaseField
    private String syncMyPurchasedVersion;

    /** The news feed ids and status of the last sync; empty until the first (as clearing leaves them). */
    @DatabaseField
    private String lastNewsFeedIdList = "";

    @DatabaseField
    private String newsFeedStatus = "";

    /**
     * Null until set, unlike the two news feed Strings above, which start as empty strings.
     */
    @DatabaseField
    private Date lastSyncNewsFeedDate;

    public UserDBRecord() {
    }

    /**
     * Also the row key, so this value alone decides which stored row the record reads from and
     * writes to.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Changing the key on a loaded record does not rename its row. ORMLite's update then looks for
     * a row under the new key, createOrUpdate inserts a new row, and the old row stays until it is
     * deleted.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored form unchanged; no decoding happens here.
     */
    public String getEnc_user_token() {
        return enc_user_token;
    }

    public void setEnc_user_token(String enc_user_token) {
        this.enc_user_token = enc_user_token;
    }

    public String getEnc_user_id() {
        return enc_user_id;
    }

    public void setEnc_user_id(String enc_user_id) {
        this.enc_user_id = enc_user_id;
    }

    public int getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(int userLoginType) {
        this.userLoginType = userLoginType;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailAvailable(boolean emailAvailable) {
        this.emailAvailable = emailAvailable;
    }

    public void setT1cEmail(String t1cEmail) {
        this.t1cEmail = t1cEmail;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPageAddress(String pageAddress) {
        this.pageAddress = pageAddress;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookAddress() {
        return facebookAddress;
    }

    public void setFacebookAddress(String facebookAddress) {
        this.facebookAddress = facebookAddress;
    }

    public String getTwitterAddress() {
        return twitterAddress;
    }

    public void setTwitterAddress(String twitterAddress) {
        this.twitterAddress = twitterAddress;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTrophyThumbnailPath(String trophyThumbnailPath) {
        this.trophyThumbnailPath = trophyThumbnailPath;
    }

    public int getImageProfileVersion() {
        return imageProfileVersion;
    }

    public void setImageProfileVersion(int imageProfileVersion) {
        this.imageProfileVersion = imageProfileVersion;
    }

    public void setImageCoverVersion(int imageCoverVersion) {
        this.imageCoverVersion = imageCoverVersion;
    }

    public boolean isFacebookMatch() {
        return facebookMatch;
    }

    public void setFacebookMatch(boolean facebookMatch) {
        this.facebookMatch = facebookMatch;
    }

    public boolean isGoogleMatch() {
        return googleMatch;
    }

    public void setGoogleMatch(boolean googleMatch) {
        this.googleMatch = googleMatch;
    }

    public boolean isLineMatch() {
        return lineMatch;
    }

    public void setLineMatch(boolean lineMatch) {
        this.lineMatch = lineMatch;
    }

    public boolean isAppleMatch() {
        return appleMatch;
    }

    public void setAppleMatch(boolean appleMatch) {
        this.appleMatch = appleMatch;
    }

    public boolean isMebUser() {
        return mebUser;
    }

    public void setMebUser(boolean mebUser) {
        this.mebUser = mebUser;
    }

    public boolean isAdults() {
        return adults;
    }

    public void setAdults(boolean adults) {
        this.adults = adults;
    }

    public boolean isAcceptDonate() {
        return acceptDonate;
    }

    /**
     * The setter's name differs from the field and the getter, which doesn't matter to ORMLite
     * here because it maps the field, not the accessors.
     */
    public void setIsAcceptDonate(boolean acceptDonate) {
        this.acceptDonate = acceptDonate;
    }

    public boolean isDonee() {
        return donee;
    }

    /**
     * Named like setIsAcceptDonate; the column is still "donee".
     */
    public void setIsDonee(boolean donee) {
        this.donee = donee;
    }

    public int getIsUserActiveCoin() {
        return isUserActiveCoin;
    }

    /**
     * Stores any int with no range check.
     */
    public void setIsUserActiveCoin(int isUserActiveCoin) {
        this.isUserActiveCoin = isUserActiveCoin;
    }

    public int getVerifiedIdCard() {
        return verifiedIdCard;
    }

    public void setVerifiedIdCard(int verifiedIdCard) {
        this.verifiedIdCard = verifiedIdCard;
    }

    public boolean isReceiveNewsLetter() {
        return receiveNewsLetter;
    }

    public void setReceiveNewsLetter(boolean receiveNewsLetter) {
        this.receiveNewsLetter = receiveNewsLetter;
    }

    public void setShowTrophyMyPage(boolean showTrophyMyPage) {
        this.showTrophyMyPage = showTrophyMyPage;
    }

    public Date getConsentDateTimeStamp() {
        return consentDateTimeStamp;
    }

    public void setConsentDateTimeStamp(Date consentDateTimeStamp) {
        this.consentDateTimeStamp = consentDateTimeStamp;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getMainFont() {
        return mainFont;
    }

    /**
     * No range check: a value outside the four listed on the field is stored as given.
     */
    public void setMainFont(int mainFont) {
        this.mainFont = mainFont;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public int getFontTypeChat() {
        return fontTypeChat;
    }

    /**
     * Passing -1 returns the record to the "not yet picked" state described on the field.
     */
    public void setFontTypeChat(int fontTypeChat) {
        this.fontTypeChat = fontTypeChat;
    }

    public int getFontSizeChat() {
        return fontSizeChat;
    }

    public void setFontSizeChat(int fontSizeChat) {
        this.fontSizeChat = fontSizeChat;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getChatMessageSound() {
        return chatMessageSound;
    }

    public void setChatMessageSound(int chatMessageSound) {
        this.chatMessageSound = chatMessageSound;
    }

    public int getChatAutoPlaySpeedMode() {
        return chatAutoPlaySpeedMode;
    }

    public void setChatAutoPlaySpeedMode(int chatAutoPlaySpeedMode) {
        this.chatAutoPlaySpeedMode = chatAutoPlaySpeedMode;
    }

    public int getSortChapterMode() {
        return sortChapterMode;
    }

    /**
     * Accepts any int; only 0 and 1 are named on the field.
     */
    public void setSortChapterMode(int sortChapterMode) {
        this.sortChapterMode = sortChapterMode;
    }

    public int getContinueFromLastReadingEnable() {
        return continueFromLastReadingEnable;
    }

    public void setContinueFromLastReadingEnable(int continueFromLastReadingEnable) {
        this.continueFromLastReadingEnable = continueFromLastReadingEnable;
    }

    public boolean isUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean useBackgroundImage) {
        this.useBackgroundImage = useBackgroundImage;
    }

    public boolean isForceShowWebToonMode() {
        return forceShowWebToonMode;
    }

    public void setForceShowWebToonMode(boolean forceShowWebToonMode) {
        this.forceShowWebToonMode = forceShowWebToonMode;
    }

    public String getFanficSelectedSpecies() {
        return fanficSelectedSpecies;
    }

    public void setFanficSelectedSpecies(String fanficSelectedSpecies) {
        this.fanficSelectedSpecies = fanficSelectedSpecies;
    }

    public String getCategory_shortcut_list() {
        return category_shortcut_list;
    }

    public void setCategory_shortcut_list(String category_shortcut_list) {
        this.category_shortcut_list = category_shortcut_list;
    }

    public String getFanfic_category_shortcut_list() {
        return fanfic_category_shortcut_list;
    }

    public void setFanfic_category_shortcut_list(String fanfic_category_shortcut_list) {
        this.fanfic_category_shortcut_list = fanfic_category_shortcut_list;
    }

    public String getFeaturesCategory() {
        return featuresCategory;
    }

    public void setFeaturesCategory(String featuresCategory) {
        this.featuresCategory = featuresCategory;
    }

    public String getSelsanorSetting() {
        return selsanorSetting;
    }

    public void setSelsanorSetting(String selsanorSetting) {
        this.selsanorSetting = selsanorSetting;
    }

    public String getSelsaNorVersion() {
        return selsaNorVersion;
    }

    public void setSelsaNorVersion(String selsaNorVersion) {
        this.selsaNorVersion = selsaNorVersion;
    }

    public String getBlockPublisherList() {
        return blockPublisherList;
    }

    public void setBlockPublisherList(String blockPublisherList) {
        this.blockPublisherList = blockPublisherList;
    }

    public String getBlockTagList() {
        return blockTagList;
    }

    public void setBlockTagList(String blockTagList) {
        this.blockTagList = blockTagList;
    }

    public String getVersionList() {
        return versionList;
    }

    public void setVersionList(String versionList) {
        this.versionList = versionList;
    }

    public String getDateTimeVersionList() {
        return dateTimeVersionList;
    }

    public void setDateTimeVersionList(String dateTimeVersionList) {
        this.dateTimeVersionList = dateTimeVersionList;
    }

    public String getSyncMyBookmarkVersion() {
        return syncMyBookmarkVersion;
    }

    public void setSyncMyBookmarkVersion(String syncMyBookmarkVersion) {
        this.syncMyBookmarkVersion = syncMyBookmarkVersion;
    }

    public String getSyncMyFollowVersion() {
        return syncMyFollowVersion;
    }

    public void setSyncMyFollowVersion(String syncMyFollowVersion) {
        this.syncMyFollowVersion = syncMyFollowVersion;
    }

    public String getSyncMyPurchasedVersion() {
        return syncMyPurchasedVersion;
    }

    public void setSyncMyPurchasedVersion(String syncMyPurchasedVersion) {
        this.syncMyPurchasedVersion = syncMyPurchasedVersion;
    }

    public String getLastNewsFeedIdList() {
        return lastNewsFeedIdList;
    }

    /**
     * Accepts null, which replaces the empty-string start, so a later getLastNewsFeedIdList
     * returns null rather than "".
     */
    public void setLastNewsFeedIdList(String lastNewsFeedIdList) {
        this.lastNewsFeedIdList = lastNewsFeedIdList;
    }

    public String getNewsFeedStatus() {
        return newsFeedStatus;
    }

    public void setNewsFeedStatus(String newsFeedStatus) {
        this.newsFeedStatus = newsFeedStatus;
    }

    public Date getLastSyncNewsFeedDate() {
        return lastSyncNewsFeedDate;
    }

    /**
     * Passing null returns the record to its never-synced state.
     */
    public void setLastSyncNewsFeedDate(Date lastSyncNewsFeedDate) {
        this.lastSyncNewsFeedDate = lastSyncNewsFeedDate;
    }

}

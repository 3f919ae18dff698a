/*
 * Holds one comment row's data and display state as an observable object that layout bindings read
 * through getters and observable fields. Each constructor fills the fields from one input shape
 * and then resolves theme colours through refreshIcons and the side padding through updatePadding.
 * Both steps read fields set earlier in that constructor, so they must come after those
 * assignments. viewType decides most behaviour: reply or top-level, nested, removed, which layout
 * is used and which fields the list comparison checks. Setters change a field and then either
 * re-resolve colours or send a change notification, so bound views redraw.
 */
package app.article;

import app.event.AppContextHolder;
import app.event.DateFormatter;
import app.event.NumberFormatter;
import app.event.ResourceUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.RatingInfo;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType;

import common.ResourceHelper;

import app.selection.CommentActionListener;
import app.list.DiffableItem;
import app.list.ListItem;
import app.collections.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * View model for a comment item in the comment list.
 */
public class CommentViewModel extends BaseObservable implements CommentActionListener, DiffableItem, ClickableItem {

    private String title;
    private final String nickname;
    private final String nicknameNote;
    private final String body;
    public String subtitle = "";
    public final String threadId;
    public String nicknameOriginal;
    private final String tag;
    private final String authorId;
    private String username;
    private final long timestamp;
    private int depth;
    private int totalReplies;
    private int ratingCount;
    private int commentType;
    private String imageUrl;
    private String rawContent;
    private String previewText;
    private final ObservableBoolean checked = new ObservableBoolean(false);
    private int replyIndex;
    private RatingInfo ratingInfo;
    private String pageNumber = "";
    private boolean expanded = false;
    private boolean hidden = false;
    private String pageLabel;
    private String content;
    private boolean pinned = false;
    private String threadTitle;
    /**
     * One-shot flag: when set, the next isSameContent call clears it and reports a change,
     * whatever the other item holds.
     */
    private boolean ignoreNextCompare = false;
    private boolean hasMedia;
    private int commentKind; // 0=normal, 1=commentA, 2=commentB
    /**
     * Fixed at construction. Value 3 is a reply, 1 and 5 show a nickname, 2, 4 and 6 are removed
     * rows, and 3 and 4 are nested.
     */
    private final int viewType;
    private final CommentPageType pageType;
    private final ThemeConfig themeConfig;
    /**
     * Set for rows built by the viewType-changing copy constructor; shouldHighlight reads it.
     */
    private boolean fromCopy = false;
    private boolean edited = false;
    private String quoteText = "";
    private final ObservableFloat rating = new ObservableFloat();
    /**
     * Cleared by updateContent so text rendered from the old content is not shown again.
     */
    ObservableField<Spanned> spannedText = new ObservableField<>();
    ObservableBoolean hasReplies = new ObservableBoolean(false);
    ObservableBoolean showMore = new ObservableBoolean(false);
    /**
     * Lowered by hideReplyToggle and raised again by setHasReplies, separately from hasReplies.
     */
    ObservableBoolean defaultVisible = new ObservableBoolean(true);
    ObservableBoolean liked = new ObservableBoolean(false);
    boolean canReply = true;
    public ObservableBoolean flagged = new ObservableBoolean(false);
    ObservableBoolean showActions = new ObservableBoolean(false);
    public boolean sticky = false;
    private boolean isOwnComment = false;
    private boolean read = false;
    private String deletedMessage = null;

    // Colours and drawables resolved from the current theme
    public final ObservableInt iconPrimary = new ObservableInt();
    public final ObservableInt iconSecondary = new ObservableInt();
    public final ObservableInt iconTertiary = new ObservableInt();
    public final ObservableField<Drawable> drawableStart = new ObservableField<>();
    public final ObservableField<Drawable> drawableEnd = new ObservableField<>();
    public final ObservableInt textColor = new ObservableInt();
    public final ObservableInt tintColor = new ObservableInt();
    ObservableBoolean showCount = new ObservableBoolean(false);
    private boolean anonymous = false;
    public int likeCount = 0;
    public int viewCount = 0;
    /**
     * Initial values match applyDefaultIcons, so a fresh row starts in the default icon state.
     */
    public final ObservableInt iconRes = new ObservableInt(R.drawable.ic_favorite_24dp);
    public final ObservableInt backgroundRes = new ObservableInt(R.drawable.transparent_circle);
    public final ObservableInt foregroundRes = new ObservableInt(R.drawable.bg_white_circle);
    public int paddingPx = 0;

    /**
     * Builds a reply row: viewType is always 3, so isReply is true and the padding is 20 dp. The
     * int authorId and pageNumber are stored as decimal strings, for example 57 becomes "57".
     */
    public CommentViewModel(final String author, final int depth, final int authorId, final String subtitle,
                            final String threadTitle, final int pageNumber, final String title,
                            final String nickname, final String nicknameNote,  final String body, final String tag,
                            final long timestamp, final int rating, final boolean hidden, final String content,
                            final int ratingCount, final int totalReplies, final int commentType,
                            final boolean checked, boolean hasMedia,
                            int likeCount, int viewCount, boolean commentA, boolean commentB,
                            final CommentPageType pageType,  final String threadId, final boolean edited, final String deletedMessage) {
        super();
        this.content = content;
        this.username = author;
        this.depth = depth;
        this.authorId = String.valueOf(authorId);
        this.subtitle = subtitle;
        this.threadTitle = threadTitle;
        // pageNumber and pageLabel both get the same text, so a row built here labels itself with
        // its number.
        this.pageNumber = String.valueOf(pageNumber);
        this.pageLabel = String.valueOf(pageNumber);
        this.title = title;
        this.nickname = nickname;
        this.nicknameOriginal = nickname;
        this.nicknameNote = nicknameNote;
        this.body = body;
        this.tag = tag;
        this.timestamp = timestamp;
        this.rating.set(rating);
        this.edited = edited;
        this.hidden = hidden;
        this.totalReplies = totalReplies;
        this.ratingCount = ratingCount;
        this.commentType = commentType;
        this.checked.set(checked);
        this.hasMedia = hasMedia;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        // commentA wins when both flags are set: (true, true) gives 1, (false, true) gives 2 and
        // (false, false) gives 0.
        this.commentKind = commentA ? 1 : commentB ? 2 : 0;
        this.viewType = 3;
        // Derived rather than passed, so a row with 0 replies starts without the reply toggle.
        this.hasReplies.set(totalReplies > 0);
        this.pageType = pageType;
        this.threadId = threadId;
        this.deletedMessage = deletedMessage;
        // Must come before refreshIcons, which passes themeConfig to the colour resolver.
        this.themeConfig = pageType.getThemeConfig();
        // Runs after hasMedia and commentKind are set because the resolved colours depend on both;
        // pinned and read are still false here.
        refreshIcons(AppContextHolder.get().getContext());
        this.showCount.set(ratingCount > 0);
        // Called after viewType is fixed, since the padding depends on isReply.
        updatePadding();


        this.canReply = pageType.allowsReply();

    }

    /**
     * Same as the constructor below, with isOwnComment set to false.
     */
    public CommentViewModel(String username, String authorId, int depth, String body, String subtitle,
                            String threadTitle, String nickname, String nicknameNote, String tag, String content,
                            Date date, Boolean hasMedia, int totalReplies, int commentKind, RatingInfo ratingInfo,
                            CommentPageType pageType, String deletedMessage) {
        this(username, authorId, depth, body, subtitle, threadTitle, nickname, nicknameNote, tag, content,
                date, hasMedia, totalReplies, commentKind, ratingInfo, pageType, false, deletedMessage);
    }

    /**
     * Builds a top-level comment row with viewType 1. date and username must be non-null, and
     * hasMedia is a Boolean that is unboxed, so null there throws. pageNumber keeps its ""
     * default, so getPageNumberInt returns -1 for these rows.
     */
    public CommentViewModel(String username, String authorId, int depth, String body, String subtitle,
                            String threadTitle, String nickname, String nicknameNote, String tag, String content,
                            Date date, Boolean hasMedia, int totalReplies, int commentKind, RatingInfo ratingInfo,
                            CommentPageType pageType, boolean isOwnComment, String deletedMessage) {
        this.username = username;
        this.depth = depth;
        this.body = body;
        this.subtitle = subtitle;
        this.threadTitle = threadTitle;
        this.nickname = nickname;
        this.nicknameOriginal = nickname;
        this.nicknameNote = nicknameNote;
        this.tag = tag;
        this.content = content;
        this.timestamp = date.getTime();
        this.hasMedia = hasMedia;
        this.totalReplies = totalReplies;
        // Keeps hasReplies in step with the count passed in: 3 sets it, 0 or a negative count
        // clears it.
        if (totalReplies > 0) {
            this.hasReplies.set(true);
        } else {
            this.hasReplies.set(false);
        }
        this.commentKind = commentKind;
        this.viewType = 1;
        // The comment's number labels the row; the comment menu offers a report for a labelled row.
        this.pageLabel = tag;
        this.authorId = authorId;
        this.pageType = pageType;
        this.ratingInfo = ratingInfo;
        // The thread id is the second "#"-separated part of the user key
        this.threadId = (String) ListUtils.getOrNull(Arrays.asList(username.split("#")), 1);
        this.isOwnComment = isOwnComment;
        this.deletedMessage = deletedMessage;
        this.themeConfig = pageType.getThemeConfig();
        // Runs after themeConfig, hasMedia and commentKind are assigned above, which refreshIcons
        // reads.
        refreshIcons(AppContextHolder.get().getContext());
        updatePadding();
        this.canReply = pageType.allowsReply();
    }

    /**
     * Builds a row from string and id inputs. depth arrives as text and is parsed, so "2" gives 2
     * and a non-numeric string throws NumberFormatException. The row starts expanded with
     * timestamp 0, and the empty nickname makes hasNickname false.
     */
    public CommentViewModel(String body, String depth, String tag, int commentKind, int rating, String username,
                            String imageUrl, boolean isOwnComment, CommentPageType pageType, String threadId,
                            String authorId) {
        this.body = body;
        this.depth = Integer.parseInt(depth);
        this.tag = tag;
        this.rating.set(rating);
        this.content = "";
        this.commentKind = commentKind;
        this.viewType = 1;
        this.nickname = "";
        this.nicknameNote = "";
        // Starts open, so isExpanded and isExpandedFlag report true until setReplyRowState or
        // hideReplies changes it.
        this.expanded = true;
        this.username = username;
        this.imageUrl = imageUrl;
        this.timestamp = 0L;
        this.isOwnComment = isOwnComment;
        this.pageType = pageType;
        this.threadId = threadId;
        this.authorId = authorId;
        this.themeConfig = pageType.getThemeConfig();
        // Reply permission comes from the page type, not from the row's own data.
        this.canReply = pageType.allowsReply();
        refreshIcons(AppContextHolder.get().getContext());
        updatePadding();
    }

    /**
     * Delegates to the twelve-argument constructor and then overrides username, pageNumber and
     * commentKind. The passed Spanned argument is null.
     */
    public CommentViewModel(String body, String tag, String nickname, String nicknameNote, String content,
                            int viewType, String username, String pageNumber, RatingInfo ratingInfo,
                            boolean isOwnComment, String authorId, CommentPageType pageType, String threadId,
                            String deletedMessage) {
        this(body, tag, nickname, nicknameNote, content, viewType, null, ratingInfo, pageType, threadId,
                authorId, deletedMessage);
        this.username = username;
        this.pageNumber = pageNumber;
        // Forces kind 1, so hasHighlightedKind is true and getKindLabel and the kind colours take
        // their kind-1 branch.
        this.commentKind = 1;
        this.hasReplies.set(false);
        this.isOwnComment = isOwnComment;
        // Resolved again here because the delegated constructor resolves no colours, and
        // commentKind has only just become 1.
        refreshIcons(AppContextHolder.get().getContext());
        updatePadding();
    }

    /**
     * Restores every stored field from explicit values, the widest constructor; hasReplies and
     * showCount are derived from the counts rather than passed.
     */
    public CommentViewModel(String body, String tag, String nickname, String nicknameNote, String content,
                            long timestamp, String rawContent, int totalReplies, String pageNumber, int rating,
                            String pageLabel, int viewType, int commentKind, String threadTitle, String previewText,
                            int depth, boolean hasMedia, String imageUrl, String username, boolean checked,
                            boolean expanded, int ratingCount, int replyIndex, int commentType, boolean hidden,
                            boolean pinned, RatingInfo ratingInfo, String authorId, CommentPageType pageType,
                            String threadId, String deletedMessage) {
        this.body = body;
        this.tag = tag;
        this.nickname = nickname;
        this.nicknameNote = nicknameNote;
        this.content = content;
        this.timestamp = timestamp;
        this.totalReplies = totalReplies;
        this.pageNumber = pageNumber;
        this.rating.set(rating);
        this.pageLabel = pageLabel;
        this.viewType = viewType;
        this.commentKind = commentKind;
        this.threadTitle = threadTitle;
        this.rawContent = rawContent;
        this.previewText = previewText;
        this.depth = depth;
        this.hasMedia = hasMedia;
        this.imageUrl = imageUrl;
        this.username = username;
        this.checked.set(checked);
        this.expanded = expanded;
        this.ratingCount = ratingCount;
        this.replyIndex = replyIndex;
        this.commentType = commentType;
        this.hidden = hidden;
        this.pinned = pinned;
        this.ratingInfo = ratingInfo;
        this.authorId = authorId;
        this.hasReplies.set(totalReplies > 0);
        this.pageType = pageType;
        this.threadId = threadId;
        this.deletedMessage = deletedMessage;
        this.themeConfig = pageType.getThemeConfig();
        refreshIcons(AppContextHolder.get().getContext());
        // A ratingCount of 0 hides the count; 1 or more shows it.
        this.showCount.set(ratingCount > 0);
        updatePadding();
        this.canReply = pageType.allowsReply();
    }

    /**
     * Minimal constructor: the row keeps timestamp 0, empty defaults for counts and pageNumber,
     * and colours that are not yet resolved.
     */
    public CommentViewModel(String body, String tag, String nickname, String nicknameNote, String content,
                            int viewType, Spanned spanned, RatingInfo ratingInfo, CommentPageType pageType,
                            String threadId, String authorId, String deletedMessage) {
        this.body = body;
        this.tag = tag;
        this.nickname = nickname;
        this.nicknameNote = nicknameNote;
        this.content = content;
        this.viewType = viewType;
        this.ratingInfo = ratingInfo;
        this.timestamp = 0L;
        this.pageType = pageType;
        this.threadId = threadId;
        this.authorId = authorId;
        this.deletedMessage = deletedMessage;
        this.themeConfig = pageType.getThemeConfig();
        updatePadding();
        this.canReply = pageType.allowsReply();
    }

    /**
     * Copies source under a new viewType and marks it fromCopy, so shouldHighlight returns true
     * unless the new type is a removed type. liked is not copied and starts false. canReply is
     * taken from source instead of being recomputed from the page type.
     */
    public CommentViewModel(CommentViewModel source, int viewType) {
        this.body = source.body;
        this.tag = source.tag;
        this.nickname = source.nickname;
        this.nicknameNote = source.nicknameNote;
        this.content = source.content;
        this.timestamp = source.timestamp;
        this.totalReplies = source.totalReplies;
        this.pageNumber = source.pageNumber;
        this.rating.set(source.rating.get());
        this.pageLabel = source.pageLabel;
        this.viewType = viewType;
        this.commentKind = source.commentKind;
        this.threadTitle = source.threadTitle;
        this.rawContent = source.rawContent;
        this.previewText = source.previewText;
        this.depth = source.depth;
        this.hasMedia = source.hasMedia;
        this.imageUrl = source.imageUrl;
        this.username = source.username;
        this.checked.set(source.isChecked());
        this.expanded = source.expanded;
        this.ratingCount = source.ratingCount;
        this.replyIndex = source.replyIndex;
        this.commentType = source.commentType;
        this.hidden = source.hidden;
        this.pinned = source.pinned;
        this.ratingInfo = source.ratingInfo;
        this.authorId = source.authorId;
        // Recomputed from the already copied totalReplies, so a toggle hidden by hideReplyToggle
        // on source reappears if source still counts replies.
        this.hasReplies.set(totalReplies > 0);
        this.pageType = source.pageType;
        this.fromCopy = true;
        this.isOwnComment = source.isOwnComment;
        this.read = source.read;
        this.edited = source.edited;
        this.title = source.title;
        this.threadId = source.threadId;
        this.deletedMessage = source.deletedMessage;
        // pageType was copied just above, so the copy uses the source page's theme.
        this.themeConfig = pageType.getThemeConfig();
        refreshIcons(AppContextHolder.get().getContext());
        this.showCount.set(source.ratingCount > 0);
        updatePadding();
        this.canReply = source.canReply;
    }

    /**
     * Copies source unchanged except for the theme; withThemeConfig uses it. Unlike the viewType
     * copy, it carries over liked, the hasReplies flag as it stands and the fromCopy mark.
     */
    public CommentViewModel(CommentViewModel source, ThemeConfig themeConfig) {
        this.body = source.body;
        this.tag = source.tag;
        this.nickname = source.nickname;
        this.nicknameNote = source.nicknameNote;
        this.content = source.content;
        this.timestamp = source.timestamp;
        this.totalReplies = source.totalReplies;
        this.pageNumber = source.pageNumber;
        this.rating.set(source.rating.get());
        this.pageLabel = source.pageLabel;
        this.viewType = source.viewType;
        this.commentKind = source.commentKind;
        this.threadTitle = source.threadTitle;
        this.rawContent = source.rawContent;
        this.previewText = source.previewText;
        this.depth = source.depth;
        this.hasMedia = source.hasMedia;
        this.imageUrl = source.imageUrl;
        this.username = source.username;
        this.checked.set(source.isChecked());
        this.expanded = source.expanded;
        this.ratingCount = source.ratingCount;
        this.replyIndex = source.replyIndex;
        this.commentType = source.commentType;
        this.hidden = source.hidden;
        this.pinned = source.pinned;
        this.ratingInfo = source.ratingInfo;
        this.authorId = source.authorId;
        this.hasReplies.set(source.hasReplies.get());
        this.liked.set(source.liked.get());
        this.pageType = source.pageType;
        this.fromCopy = source.fromCopy;
        this.isOwnComment = source.isOwnComment;
        this.read = source.read;
        this.edited = source.edited;
        this.title = source.title;
        this.threadId = source.threadId;
        this.deletedMessage = source.deletedMessage;
        this.themeConfig = themeConfig;
        // Re-resolves colours because only the theme differs from source.
        refreshIcons(AppContextHolder.get().getContext());
        this.showCount.set(source.ratingCount > 0);
        updatePadding();
        this.canReply = source.canReply;
    }

    /**
     * Reply rows are exactly those with viewType 3, the type the first constructor always sets.
     */
    private boolean isReplyType() {
        return viewType == 3;
    }

    /**
     * Kinds 1 and 2 are highlighted; refreshIcons passes this to the colour resolver.
     */
    private boolean hasHighlightedKind() {
        int kind = commentKind;
        return kind == 2 || kind == 1;
    }

    /**
     * Converts 20 dp for replies or 8 dp for other rows, and the int cast drops any fraction of a
     * pixel.
     */
    private void updatePadding() {
        paddingPx = (int) ResourceUtils.dpToPx(isReply() ? 20.0F : 8.0F);
    }

    /**
     * Only viewTypes 1 and 5 count; showNickname depends on this.
     */
    private boolean isCommentType() {
        int type = viewType;
        return type == 1 || type == 5;
    }

    /** The comment's text. */
    public String getComment() {
        return body;
    }

    /**
     * Formats the raw count through NumberFormatter, so the text follows that helper's rules
     * rather than Integer.toString.
     */
    public String getFormattedRatingCount() {
        return NumberFormatter.formatCount(ratingCount);
    }

    /**
     * Updates showCount with the count so the badge hides at 0, then notifies the binding id
     * given.
     */
    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
        showCount.set(ratingCount > 0);
        notifyPropertyChanged(121);
    }

    @Override
    public void applyDefaultIcons() {
        iconRes.set(R.drawable.ic_favorite_24dp);
        backgroundRes.set(R.drawable.transparent_circle);
        foregroundRes.set(R.drawable.bg_white_circle);
    }

    /**
     * Kinds 1 and 2 each map to their own string resource; kind 0 or any other value gives "".
     */
    public String getKindLabel() {
        int kind = commentKind;
        if (kind == 1) {
            return ResourceUtils.getString(2131887787);
        }
        if (kind == 2) {
            return ResourceUtils.getString(2131887784);
        }
        return "";
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(122);
    }

    /**
     * Kinds 1 and 2 read theme attributes, while the fallback is a fixed colour resource, so only
     * the kind colours follow the theme.
     */
    public int getKindTextColor() {
        int kind = commentKind;
        if (kind == 1) {
            return ResourceHelper.getColorFromAttr(2130968684);
        }
        if (kind == 2) {
            return ResourceHelper.getColorFromAttr(2130968689);
        }
        return ResourceUtils.getColor(2131100698);
    }

    /**
     * Reading state affects colours, so it re-resolves them instead of sending a property
     * notification.
     */
    public void setRead(boolean read) {
        this.read = read;
        refreshIcons(AppContextHolder.get().getContext());
    }

    public int getKindBackgroundColor() {
        int kind = commentKind;
        if (kind == 1) {
            return ResourceHelper.getColorFromAttr(2130968641);
        }
        if (kind == 2) {
            return ResourceHelper.getColorFromAttr(2130968653);
        }
        return ResourceUtils.getColor(2131100698);
    }

    /**
     * One change notifies five binding ids, since several bound values depend on commentType.
     */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
        notifyPropertyChanged(69);
        notifyPropertyChanged(48);
        notifyPropertyChanged(134);
        notifyPropertyChanged(71);
        notifyPropertyChanged(70);
    }

    public int getCommentKind() {
        return commentKind;
    }

    /**
     * Removed types (2, 4, 6) never highlight; otherwise copied rows and viewType 5 do.
     */
    public boolean shouldHighlight() {
        if (isRemovedType()) {
            return false;
        }
        return isFromCopy() || getViewType() == 5;
    }

    /**
     * Always false, so this row is never offered for selection.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Hides both the reply toggle and the default-visible flag; setHasReplies restores the latter.
     */
    public void hideReplyToggle() {
        hasReplies.set(false);
        defaultVisible.set(false);
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Resolves the theme colours from the theme, media flag, highlighted kind, pinned and read
     * state, and copies the seven results into the observable fields. Any setter that changes one
     * of those inputs calls this again.
     */
    public void refreshIcons(Context context) {
        CommentColors colors = CommentColorResolver.resolve(context, themeConfig, hasMedia(), hasHighlightedKind(), pinned, read);
        iconPrimary.set(colors.getIconPrimary());
        iconSecondary.set(colors.getIconSecondary());
        iconTertiary.set(colors.getIconTertiary());
        tintColor.set(colors.getTintColor());
        textColor.set(colors.getTextColor());
        drawableStart.set(colors.getDrawableStart());
        drawableEnd.set(colors.getDrawableEnd());
    }

    @Override
    public boolean isSameItem(ListItem item) {
        if (!(item instanceof CommentViewModel)) {
            return false;
        }
        CommentViewModel other = (CommentViewModel) item;
        String otherUsername = other.username;
        return otherUsername != null && other.pageNumber != null && otherUsername.equals(username)
                && other.pageNumber.equals(pageNumber) && viewType == other.viewType;
    }

    public String getTagText() {
        // Prefixes a space; a null tag yields the text " null" through string concatenation.
        return " " + tag;
    }

    @Override
    public CommentViewModel withThemeConfig(ThemeConfig themeConfig) {
        return new CommentViewModel(this, themeConfig);
    }

    /**
     * A nickname is shown only when it exists and the row is of type 1 or 5.
     */
    public boolean showNickname() {
        if (!hasNickname()) {
            return false;
        }
        return isCommentType();
    }

    public int getCommentType() {
        return commentType;
    }

    public boolean isReply() {
        return isReplyType();
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    /**
     * Treats null, the literal text "null" and "" as no nickname.
     */
    public boolean hasNickname() {
        String name = nickname;
        return name != null && !name.equals("null") && !nickname.isEmpty();
    }

    /**
     * Returns "(Mali: editor)" for nickname "Mali" with note "editor", "(Mali)" when the note is
     * empty, and "" without a nickname.
     */
    public String getNicknameLabel() {
        if (!hasNickname()) {
            return "";
        }
        if (!nicknameNote.equals("") && !nicknameNote.isEmpty()) {
            return "(" + nickname + ": " + nicknameNote + ")";
        }
        return "(" + nickname + ")";
    }

    public ObservableBoolean getShowCount() {
        return showCount;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The thread this row belongs to (the part of the user key after "#"), which tells comments apart.
     */
    public String getCommentId() {
        return threadId;
    }

    /**
     * Also raises defaultVisible again, which undoes hideReplyToggle.
     */
    public void setHasReplies(boolean hasReplies) {
        this.hasReplies.set(hasReplies);
        defaultVisible.set(true);
    }

    public String getPageNumber() {
        return pageNumber;
    }

    /**
     * Depth 0 is the root; both rating visibility getters hide the rating there.
     */
    public boolean isRootDepth() {
        return depth == 0;
    }

    public boolean isParagraphPage() {
        return pageType instanceof CommentPageType.ParagraphPage;
    }

    /**
     * Parses the stored text, so "12" gives 12, while "", null or "12a" give -1.
     */
    public int getPageNumberInt() {
        String number = pageNumber;
        if (number != null) {
            try {
                return Integer.parseInt(number);
            } catch (NumberFormatException e) {}
        }
        return -1;
    }

    public boolean hasMedia() {
        return hasMedia;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public CommentPageType getPageType() {
        return pageType;
    }

    /** The story the comment was written on; empty when its page names none. */
    public String getObriZa() {
        // A null pageType gives "" instead of throwing.
        return pageType == null ? "" : pageType.getObriZa();
    }

    /** The chapter the comment was written on; empty for a story's own comments. */
    public String getChapterGuid() {
        // Only chapter, paragraph and comment-detail pages carry a chapter guid; every other page
        // type, or a null guid, yields "".
        String guid = null;
        if (pageType instanceof CommentPageType.ChapterPage) {
            guid = ((CommentPageType.ChapterPage) pageType).getChapterGuid();
        } else if (pageType instanceof CommentPageType.ParagraphPage) {
            guid = ((CommentPageType.ParagraphPage) pageType).getChapterGuid();
        } else if (pageType instanceof CommentPageType.CommentDetailPage) {
            guid = ((CommentPageType.CommentDetailPage) pageType).getChapterGuid();
        }
        return guid == null ? "" : guid;
    }

    /** The author's id as a number (see getAuthorIdInt). */
    public int getAuthorIdValue() {
        return getAuthorIdInt();
    }

    /** The key of the thread the row belongs to (see getCommentId). */
    public String getCommentKey() {
        return threadId;
    }

    /** The comment's number in its list, as the server counts it. */
    public String getCommentNumber() {
        return pageNumber;
    }

    /** A reply row, which stays hidden while its thread is collapsed. */
    public boolean isHiddenType() {
        return isNestedType();
    }

    /** The text the row shows. */
    public String getDisplayText() {
        return body;
    }

    /** The name the writer shows under; empty for an anonymous comment. */
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    /** The day the row is filed under in a list grouped by date. */
    public String getCommentDateText() {
        return getFormattedDate();
    }

    public void setContent(String content) {
        updateContent(content);
    }

    /**
     * Pinned state changes the resolved colours, so they are refreshed before every bound property
     * is notified.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        refreshIcons(AppContextHolder.get().getContext());
        notifyChange();
    }

    /**
     * Kept only for display; setReplyRowState is the only writer.
     */
    private boolean lastReply = false;

    /** True for the last reply row of an open thread. */
    public boolean isLastReply() {
        return lastReply;
    }

    /** Marks a reply row: [isLast] for the thread's final reply, [threadExpanded] while its thread is open. */
    public void setReplyRowState(boolean isLast, boolean threadExpanded) {
        // Sets both values and then notifies all bound properties in one change.
        this.lastReply = isLast;
        this.expanded = threadExpanded;
        notifyChange();
    }

    /** The thread's replies were loaded: the count follows the list and the thread opens. */
    public void updateRepliesFromList(java.util.List<? extends ListItem> replies) {
        // Only CommentViewModel items are counted, so a list of three rows with one other ListItem
        // among them sets the count to 2.
        ArrayList<CommentViewModel> list = new ArrayList<>();
        for (ListItem item : replies) {
            if (item instanceof CommentViewModel) list.add((CommentViewModel) item);
        }
        updateReplies(list);
        // Set after the count so the open thread shows the new count.
        this.expanded = true;
        notifyChange();
    }

    /** The thread closes; its reply count stays. */
    public void hideReplies() {
        this.expanded = false;
        notifyChange();
    }

    public boolean isChecked() {
        return checked.get();
    }

    /**
     * Types 3 and 4 are nested; the check for 2 and 6 returns the same false that the final test
     * would give.
     */
    public boolean isNestedType() {
        int type = viewType;
        if (type == 2 || type == 6) {
            return false;
        }
        return type == 3 || type == 4;
    }

    public String getContent() {
        return content;
    }

    public boolean isOwnComment() {
        return isOwnComment;
    }

    public boolean isFromCopy() {
        return fromCopy;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Compares as text, so "57" matches an authorId built from the int 57; a null id throws.
     */
    public boolean isAuthor(String id) {
        return id.equals(authorId);
    }

    @Override
    public void applyActiveIcons() {
        iconRes.set(2131166594);
        backgroundRes.set(2131166609);
        foregroundRes.set(2131166606);
    }

    public String getPageLabel() {
        return pageLabel;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** The row's replies are open under it; the comment menu then offers no edit or reply. */
    public boolean isExpandedFlag() {
        return expanded;
    }

    /** The comment's id on the server, as the paragraph sheet matches rebuilt rows by it. */
    public String getCommentGuid() {
        return getCommentId();
    }

    /** A comment of its own, not a reply in a thread. */
    public boolean isTopLevel() {
        return !isReplyType();
    }

    /**
     * A null message falls back to a fixed built-in text; setDeletedMessage can replace it.
     */
    public String getDeletedMessage() {
        String message = this.deletedMessage;
        return message == null
                ? "\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19\u0e16\u0e39\u0e01\u0e25\u0e1a"
                : message;
    }

    /**
     * Rows built with a 0 timestamp are formatted from 0 as well.
     */
    public String getFormattedDate() {
        return DateFormatter.format(timestamp, "", true);
    }

    @Override
    public void applySelectedIcons() {
        iconRes.set(2131166595);
        backgroundRes.set(2131166610);
        foregroundRes.set(2131166607);
    }

    /**
     * Removed types 2, 4 and 6 use the second layout in getLayoutId and never highlight.
     */
    public boolean isRemovedType() {
        int type = viewType;
        return type == 2 || type == 6 || type == 4;
    }

    public boolean canReply() {
        return canReply;
    }

    public ObservableBoolean getShowActions() {
        return showActions;
    }

    public ObservableBoolean getShowMore() {
        return showMore;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isEdited() {
        return edited;
    }

    public String getTitle() {
        return title;
    }

    public ObservableBoolean getLiked() {
        return liked;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public ObservableBoolean getHasReplies() {
        return hasReplies;
    }

    /**
     * commentType 1 has its own theme colour; every other value shares the fallback attribute.
     */
    public int getCommentTypeColor() {
        if (commentType == 1) {
            return ResourceHelper.getColorFromAttr(2130968668);
        }
        return ResourceHelper.getColorFromAttr(2130968684);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Goes through setTotalReplies so the count is notified, then derives the toggle: 0 hides it.
     */
    public void updateReplyCount(int count) {
        setTotalReplies(count);
        hasReplies.set(totalReplies > 0);
    }

    /**
     * Only the list's size is used; the replies themselves are not stored.
     */
    public void updateReplies(ArrayList<CommentViewModel> list) {
        setTotalReplies(list.size());
        hasReplies.set(totalReplies > 0);
    }

    public ObservableBoolean getChecked() {
        return checked;
    }

    public String getPreviewText() {
        return previewText;
    }

    /**
     * Clears the cached rendered text and arms ignoreNextCompare, so the next content comparison
     * reports a change even against an equal copy.
     */
    public void updateContent(String content) {
        this.content = content;
        spannedText.set(null);
        ignoreNextCompare = true;
        notifyChange();
    }

    public void setDeletedMessage(String deletedMessage) {
        this.deletedMessage = deletedMessage;
        notifyPropertyChanged(29);
    }

    @Override
    public boolean isSameContent(ListItem item) {
        // A forced refresh makes the next comparison report a change once
        if (this.ignoreNextCompare) {
            this.ignoreNextCompare = false;
            return false;
        }
        if (!(item instanceof CommentViewModel)) {
            return false;
        }
        CommentViewModel other = (CommentViewModel) item;
        String otherContent = other.content;
        if (otherContent != null) {
            return otherContent.equals(content) && hasMedia() == other.hasMedia() && isOwnComment == other.isOwnComment
                    && hasReplies.get() == other.hasReplies.get() && liked.get() == other.liked.get()
                    && (viewType == 4 || liked.get() == other.liked.get()) && isChecked() == other.isChecked()
                    && viewType == other.viewType;
        }
        return true;
    }

    public String getQuoteText() {
        return quoteText;
    }

    /**
     * Media state feeds the colour resolver, so it refreshes colours before notifying.
     */
    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
        refreshIcons(AppContextHolder.get().getContext());
        notifyPropertyChanged(30);
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        notifyPropertyChanged(45);
    }

    public String getBody() {
        return body;
    }

    public void setChecked(boolean checked) {
        this.checked.set(checked);
    }

    /**
     * Parses authorId, so "57" gives 57, and null or non-numeric text gives -1.
     */
    public int getAuthorIdInt() {
        String id = this.authorId;
        int result = -1;
        if (id == null) {
            return -1;
        }
        try {
            result = Integer.parseInt(id);
        } catch (NumberFormatException e) {}
        return result;
    }

    /**
     * liked is a Boolean that is unboxed into the observable, so null throws.
     */
    public void setLiked(Boolean liked, boolean showActions) {
        this.liked.set(liked);
        this.showActions.set(showActions);
    }

    public float getRating() {
        return rating.get();
    }

    public void setFromCopy(boolean fromCopy) {
        this.fromCopy = fromCopy;
    }

    @Override
    public int getLayoutId() {
        int type = viewType;
        if (type != 2 && type != 6 && type != 4) {
            return 2131559008;
        }
        return 2131559094;
    }

    /**
     * Without rating info the URL is "".
     */
    public String getRatingIconUrl() {
        RatingInfo info = this.ratingInfo;
        if (info != null) {
            return info.getIconRatingProfile().getIconIsClick();
        }
        return "";
    }

    public void setShowMore(boolean showMore) {
        this.showMore.set(showMore);
    }

    @Override
    public void onSelectedChanged(boolean selected) {}

    /**
     * Returns 0 only when rating info exists, the rating is non-zero and the row is not at depth
     * 0, and 8 otherwise; for example rating 4 at depth 1 gives 0, and at depth 0 gives 8.
     */
    public int getRatingIconVisibility() {
        if (ratingInfo == null) {
            return 8;
        }
        if (rating.get() != 0.0F && !isRootDepth()) {
            return 0;
        }
        return 8;
    }

    public void setIgnoreNextCompare(boolean ignoreNextCompare) {
        this.ignoreNextCompare = ignoreNextCompare;
    }

    /**
     * Same rule as getRatingIconVisibility but without the rating-info check: a non-zero rating
     * below the root gives 0, and anything else gives 8.
     */
    public int getRatingVisibility() {
        if (rating.get() != 0.0F && !isRootDepth()) {
            return 0;
        }
        return 8;
    }

    public void setQuoteText(String quoteText) {
        this.quoteText = quoteText;
    }

    public RatingInfo getRatingInfo() {
        return ratingInfo;
    }

    public void setRatingInfo(RatingInfo ratingInfo) {
        this.ratingInfo = ratingInfo;
    }

    public int getTotalReplies() {
        return totalReplies;
    }

    /**
     * Notifies only the count's binding id; callers that also need the toggle use updateReplyCount
     * or updateReplies.
     */
    public void setTotalReplies(int totalReplies) {
        this.totalReplies = totalReplies;
        notifyPropertyChanged(97);
    }

    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Only ever sets the flag; nothing here clears it.
     */
    public void markEdited() {
        edited = true;
        notifyPropertyChanged(108);
    }
}

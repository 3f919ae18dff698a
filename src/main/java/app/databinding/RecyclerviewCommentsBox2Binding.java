/*
 * Fills one comment row from a CommentViewModel and sends its reply, replies and menu taps to the
 * listener when that listener is a CommentItemPresenter. The constructor maps the views, wires the
 * clicks and calls invalidateAll, so a first pass of executeBindings follows. setViewModel and
 * invalidateAll raise the single dirty bit and request a rebind, and executeBindings clears that
 * bit and rewrites every view from the current view model. setListener only stores the listener,
 * because the click handlers look it up on each tap.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.article.CommentViewModel;
import app.comment.ui.CommentItemPresenter;

/**
 * Binds one comment row of a comment list (recyclerview_comments_box_2, and the reply row
 * recyclerview_item_comment_reply through its subclass): the writer's name, the text and the date,
 * and the reply and menu buttons, which go to the list's presenter (the listener).
 */
public class RecyclerviewCommentsBox2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These ids fill slots 1 to 5 of the array that mapBindings returns, and slot 0 is the
        // root row. The replies button is left out of the map, so a layout without it still binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentRowName, 1);
        sViewsWithIds.put(R.id.commentRowText, 2);
        sViewsWithIds.put(R.id.commentRowDate, 3);
        sViewsWithIds.put(R.id.commentRowReply, 4);
        sViewsWithIds.put(R.id.commentRowMenu, 5);
    }

    public final LinearLayout rowLayout;
    public final TextView commentRowName;
    public final TextView commentRowText;
    public final TextView commentRowDate;
    public final TextView commentRowReply;
    public final TextView commentRowMenu;
    /** Opens the comment's replies; only comment rows have it. */
    @Nullable
    public final TextView commentRowReplies;

    @Nullable
    protected CommentViewModel viewModel;

    @Nullable
    protected Object listener;

    private long dirtyFlags;

    public RecyclerviewCommentsBox2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecyclerviewCommentsBox2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // With zero local fields nothing is observed. A change inside the view model shows only on
        // the next setViewModel or invalidateAll.
        super(bindingComponent, root, 0);
        this.rowLayout = (LinearLayout) bindings[0];
        this.commentRowName = (TextView) bindings[1];
        this.commentRowText = (TextView) bindings[2];
        this.commentRowDate = (TextView) bindings[3];
        this.commentRowReply = (TextView) bindings[4];
        this.commentRowMenu = (TextView) bindings[5];
        // This is null in a layout without this id, and every later use checks for null.
        this.commentRowReplies = root.findViewById(R.id.commentRowReplies);
        this.rowLayout.setTag(null);
        setRootTag(root);
        // Each handler reads viewModel and the listener when the view is tapped, not when it is
        // wired, so it follows later setter calls. If either is missing, the tap does nothing.
        this.commentRowReply.setOnClickListener(v -> {
            CommentItemPresenter presenter = presenter();
            if (presenter != null && viewModel != null) presenter.replyComment(viewModel);
        });
        if (this.commentRowReplies != null) this.commentRowReplies.setOnClickListener(v -> {
            CommentItemPresenter presenter = presenter();
            if (presenter != null && viewModel != null) presenter.expandReplies(viewModel);
        });
        this.commentRowMenu.setOnClickListener(v -> {
            CommentItemPresenter presenter = presenter();
            if (presenter != null && viewModel != null) presenter.openCommentMenu(v, viewModel);
        });
        invalidateAll();
    }

    @Nullable
    private CommentItemPresenter presenter() {
        // Any listener that is not a CommentItemPresenter, null included, yields null, and that
        // turns every click into a no-op.
        return listener instanceof CommentItemPresenter ? (CommentItemPresenter) listener : null;
    }

    public void setViewModel(@Nullable CommentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public CommentViewModel getViewModel() {
        return viewModel;
    }

    public void setListener(@Nullable Object listener) {
        // No dirty bit or rebind is needed, because no view shows the listener and the handlers
        // read it on each tap.
        this.listener = listener;
    }

    @Nullable
    public Object getListener() {
        return listener;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the same bit that setViewModel raises, since every pass rewrites all views
            // anyway.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // A value of another type clears the row as if it were null, and the id still counts
            // as handled.
            setViewModel(variable instanceof CommentViewModel ? (CommentViewModel) variable : null);
            return true;
        }
        if (variableId == BR.listener) {
            setListener(variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bit is cleared before the views are written, so a setViewModel that arrives
            // during the pass raises it again and gets its own rebind.
            dirtyFlags = 0;
        }
        CommentViewModel row = viewModel;
        commentRowName.setText(row == null ? "" : row.getNickname());
        // The text is parsed as HTML in compact mode. A null row or null text gives an empty
        // field.
        commentRowText.setText(row == null || row.getDisplayText() == null ? "" : androidx.core.text.HtmlCompat.fromHtml(row.getDisplayText(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT));
        commentRowDate.setText(row == null ? "" : row.getFormattedDate());
        commentRowReply.setVisibility(row != null && row.canReply() ? View.VISIBLE : View.GONE);
        if (commentRowReplies != null) {
            // For example, a top-level comment with replies that is not expanded shows the button.
            // Expanding it hides the button, and so does a reply row or a comment with no replies.
            boolean closedThread = row != null && !row.isReply() && row.getHasReplies().get() && !row.isExpanded();
            commentRowReplies.setVisibility(closedThread ? View.VISIBLE : View.GONE);
            // The total fills the format argument of comments7_view_replies. With a null row the
            // old text stays, but the button is hidden.
            if (row != null) commentRowReplies.setText(commentRowReplies.getResources().getString(R.string.comments7_view_replies, row.getTotalReplies()));
        }
    }
}

/*
 * Keeps an untyped view model and a presenter for one summary row and turns them into the title
 * text and the visibility of the action strip. Both are set through setVariable, which marks the
 * whole row dirty and requests a rebind. executeBindings then chooses the row kind by the view
 * model's type. The five click handlers are attached once in the constructor and read the fields
 * at tap time, so a later setVariable changes where taps go without re-attaching anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.braberio.MelriDorSummaryPresenter;
import summary.ArticleHeaderItem;
import summary.CharacterItem;

/**
 * Binds summary_row_item, a row of a work's summary: the header (the work's introduction, or its
 * one chapter) with the work's edit, new-chapter, chapter-order (the presenter's list button) and
 * more actions, or a chat character, whose tap shows the character.
 */
public class SummaryRowItemBinding extends ViewDataBinding {

    /**
     * Ids map to slots 1 to 6 of the mapBindings array; slot 0 is the root, which is used only
     * through the constructor's root argument.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.summaryRowTitle, 1);
        sViewsWithIds.put(R.id.summaryRowActions, 2);
        sViewsWithIds.put(R.id.summaryEditButton, 3);
        sViewsWithIds.put(R.id.summaryNewChapterButton, 4);
        sViewsWithIds.put(R.id.summaryMoreButton, 5);
        sViewsWithIds.put(R.id.summaryOrderButton, 6);
    }

    @NonNull
    public final TextView summaryRowTitle;
    @NonNull
    public final View summaryRowActions;

    @Nullable
    private Object mViewModel;

    @Nullable
    private MelriDorSummaryPresenter mListener;

    private long dirtyFlags;

    public SummaryRowItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus six views with ids. The edit, new-chapter, more and order buttons
        // are never kept as fields; each only gets a click handler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SummaryRowItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.summaryRowTitle = (TextView) bindings[1];
        this.summaryRowActions = (View) bindings[2];
        root.setTag(null);
        root.setOnClickListener(v -> {
            if (mListener == null) return;
            // Tapping a row whose view model is neither type does nothing.
            if (mViewModel instanceof ArticleHeaderItem) {
                mListener.onClickArticleHeader((ArticleHeaderItem) mViewModel);
            } else if (mViewModel instanceof CharacterItem) {
                mListener.onCharacterClick(((CharacterItem) mViewModel).getCharacter());
            }
        });
        ((View) bindings[3]).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickEditNovel();
        });
        ((View) bindings[4]).setOnClickListener(v -> {
            if (mListener != null) mListener.openChapterCreator();
        });
        ((View) bindings[5]).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickMore();
        });
        ((View) bindings[6]).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickChapterOrder();
        });
        // Every bit is set until invalidateAll below narrows the flags to 1, so the row is pending
        // from construction.
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            mViewModel = variable;
        } else if (variableId == BR.listener) {
            // A listener of any other type, or null, clears mListener. That hides the actions and
            // turns every tap into a no-op.
            mListener = variable instanceof MelriDorSummaryPresenter ? (MelriDorSummaryPresenter) variable : null;
        } else {
            return false;
        }
        // There is a single dirty bit, so either variable makes executeBindings redo the title and
        // the actions together.
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        boolean header = mViewModel instanceof ArticleHeaderItem;
        if (header) {
            summaryRowTitle.setText(((ArticleHeaderItem) mViewModel).getTitle());
        } else if (mViewModel instanceof CharacterItem) {
            summaryRowTitle.setText(((CharacterItem) mViewModel).getCharacter().getName());
        }
        // The actions appear only on a header row that has a listener; a character row, or any row
        // without a listener, hides them.
        summaryRowActions.setVisibility(header && mListener != null ? View.VISIBLE : View.GONE);
    }
}

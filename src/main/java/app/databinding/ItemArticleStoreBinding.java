/*
 * Binds a single TextView that is itself the root: its text follows the view model's title, and a
 * click passes the view model to the listener. Both values arrive through setVariable, id 136 for
 * the view model and 73 for the listener.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.ListItem;
import app.search.ViewModelEvent;

import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModel;

/**
 * Binding of item_article_store, a row of related articles: the title of the bound
 * ArticleViewModel. A tap hands the row to the listener (a ViewModelEvent), which opens it.
 */
public class ItemArticleStoreBinding extends ViewDataBinding {

    public final TextView articleTitle;

    private ArticleViewModel viewModel;
    private Object listener;
    /** 0x1 view model, 0x2 listener, 0x4 full rebind. */
    private long dirtyFlags;

    public ItemArticleStoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.articleTitle = (TextView) root;
        this.dirtyFlags = -1L;
        this.articleTitle.setTag(null);
        // Checks the types on each click, using whatever the fields hold at that moment. If the
        // view model is not a ListItem or the listener is not a ViewModelEvent, the tap does
        // nothing.
        this.articleTitle.setOnClickListener(v -> {
            if (viewModel instanceof ListItem && listener instanceof ViewModelEvent) {
                ((ViewModelEvent) listener).onArticleItemClick((ListItem) viewModel);
            }
        });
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (136 == variableId) {
            // Anything that is not an ArticleViewModel, null included, leaves the view model null,
            // which blanks the title on the next pass.
            viewModel = variable instanceof ArticleViewModel ? (ArticleViewModel) variable : null;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
        } else if (73 == variableId) {
            listener = variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
        } else {
            // Unknown ids return false without flagging or rebinding.
            return false;
        }
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Mask 0x5 is a new view model or a full rebind. A listener change alone (0x2) schedules a
        // pass that touches no view, since the click handler reads the field directly.
        if ((flags & 0x5L) != 0) {
            articleTitle.setText(viewModel != null ? viewModel.getTitle() : null);
        }
    }
}

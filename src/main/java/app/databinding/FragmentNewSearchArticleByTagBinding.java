/*
 * Binds the tag search screen in both directions. Typing writes the field's text into the view
 * model's tag query. Changes to the query, the loading flag or the message, watched through local
 * slots 0 to 2, set bit 1 and trigger a rebind that copies them back into the field, the spinner
 * and the message line. The search key hands the trimmed text to the presenter; the filter view
 * model is only stored.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import app.search.SearchViewModel;
import app.search.SearchFilterViewModel;
import search.TagSearchPresenter;

/**
 * Binding of the articles-by-tag screen: the results in a two-column grid, the tag name field
 * kept in step with the view model's tag query (the keyboard's search key submits it to the
 * presenter), the spinner while loading and the view model's message.
 */
public class FragmentNewSearchArticleByTagBinding extends SearchNewBinding {
    private final View progressBar;
    private final TextView messageView;
    private long dirtyFlags;

    public FragmentNewSearchArticleByTagBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3,
                root.findViewById(R.id.backButton),
                new ToolbarLayoutBinding(bindingComponent, root.findViewById(R.id.toolbarLayout)),
                (RecyclerView) root.findViewById(R.id.recyclerView));
        this.progressBar = root.findViewById(R.id.progressBar);
        this.messageView = root.findViewById(R.id.messageText);
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        EditText input = toolbarLayout.searchBar.searchInput;
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads mViewModel at each edit, so text typed before a view model is set is kept
                // only in the field.
                SearchViewModel viewModel = mViewModel;
                String text = s.toString();
                // The equality check stops a loop: setting the query rebinds, the rebind may call
                // setText, and setText fires this watcher again with text that now matches.
                if (viewModel != null && !text.equals(viewModel.getTagQuery().get())) viewModel.getTagQuery().set(text);
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the keyboard's search action or an Enter key event; event is null for plain
            // editor actions, hence the null check.
            boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            String text = v.getText().toString().trim();
            // Example: "  fantasy " is submitted as "fantasy". A blank field, another action or a
            // missing presenter returns false, so the action is left unhandled.
            if (!search || text.isEmpty() || mPresenter == null) return false;
            mPresenter.onSearchSubmitted(text);
            return true;
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFilterViewModel(@Nullable SearchFilterViewModel filterViewModel) {
        this.mFilterViewModel = filterViewModel;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // Fields 0 to 2, held weakly, so a view model that outlives the view doesn't keep it.
        updateRegistration(0, viewModel == null ? null : viewModel.getTagQuery());
        updateRegistration(1, viewModel == null ? null : viewModel.getLoading());
        updateRegistration(2, viewModel == null ? null : viewModel.getMessage());
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setPresenter(@Nullable TagSearchPresenter presenter) {
        this.mPresenter = presenter;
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
        // Dispatches on type in this order: an object of several of these types goes to the first
        // match, and null matches none.
        if (variable instanceof SearchFilterViewModel) {
            setFilterViewModel((SearchFilterViewModel) variable);
            return true;
        }
        if (variable instanceof SearchViewModel) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        if (variable instanceof TagSearchPresenter) {
            setPresenter((TagSearchPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are the tag query, loading flag and message registered in setViewModel. All
        // three mark the same bit because executeBindings refreshes everything at once.
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;
        // With no view model, the views keep whatever they last showed.
        if ((flags & 1L) != 0 && viewModel != null) {
            EditText input = toolbarLayout.searchBar.searchInput;
            String query = viewModel.getTagQuery().get();
            // Writes only when the texts differ, so a rebind caused by the user's own typing
            // doesn't replace the field's content mid-edit; a null query leaves the field as it
            // is.
            if (query != null && !query.equals(input.getText().toString())) input.setText(query);
            progressBar.setVisibility(viewModel.getLoading().get() ? View.VISIBLE : View.GONE);
            String message = viewModel.getMessage().get();
            messageView.setText(message);
            // Example: a message of "" is set as the text but hidden, the same as null.
            messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}

package chapterlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.BR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.items2.CountableItem;
import app.items2.ReaderItemLoading;
import app.list.ListItem;
import common.BindingViewHolder;
import donateitems.AuthorDonateInfo;

/**
 * The adapter of the chapter being read: one row per reader item (text, images, loading row,
 * annotation, end-of-chapter rows), each inflated from the item's layout with the item bound as
 * viewModel and the reader presenter as listener. It shows a copy of the list the reader builds;
 * refreshItems takes the builder's list again after it changed.
 */
public class ChapterListModel extends RecyclerView.Adapter<BindingViewHolder> {

    private final List<ListItem> source;
    private final List<ListItem> items = new ArrayList<>();
    private final Object presenter;
    private final Activity activity;
    private final LifecycleOwner lifecycleOwner;
    private final int screenWidth;
    private AuthorDonateInfo authorInfo;
    private RecyclerView recyclerView;

    /**
     * @param items the rows the reader built; shown as they are now
     * @param presenter the reader's presenter, bound to each row as listener
     * @param activity the screen's activity
     * @param lifecycleOwner the reader fragment, owner of the rows' bindings
     * @param screenWidth the screen's width in pixels, for rows that size pictures to it
     */
    public ChapterListModel(List<? extends ListItem> items, Object presenter, Activity activity,
                            LifecycleOwner lifecycleOwner, int screenWidth) {
        this.source = items == null ? new ArrayList<>() : Collections.unmodifiableList(items);
        this.items.addAll(this.source);
        this.presenter = presenter;
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.screenWidth = screenWidth;
    }

    /** The rows shown, in order. */
    public List<ListItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /** Every row, the same as getItems; read where the reader looks rows up by kind. */
    public List<ListItem> getAllItems() {
        return getItems();
    }

    /** The row of the chapter's first paragraph (the first counted row), or NO_POSITION. */
    public int getFirstParagraphPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CountableItem) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** The row that ends the chapter (the loading row of the next one), or the row count. */
    public int getEndOfChapterPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ReaderItemLoading) {
                return i;
            }
        }
        return items.size();
    }

    /** Shows these rows in place of the old ones. */
    public void setItems(List<? extends ListItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** Shows the rows the reader rebuilt for the chapter. */
    public void dataSet(List<? extends ListItem> newItems) {
        setItems(newItems);
    }

    /** Takes the rows of the reader's list again, as it stands now. */
    public void refreshItems() {
        items.clear();
        items.addAll(source);
    }

    /** Redraws every row. */
    public void notifyItemsChanged() {
        notifyItemRangeChanged(0, items.size());
    }

    /** Keeps the author a reader can donate to, shown by the chapter's end rows. */
    public void updateAuthorInfo(AuthorDonateInfo info) {
        authorInfo = info;
    }

    public AuthorDonateInfo getAuthorInfo() {
        return authorInfo;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Scrolls the list showing these rows to the row at position, when it is in range. */
    public void p(int position) {
        if (recyclerView != null && position >= 0 && position < items.size()) {
            recyclerView.scrollToPosition(position);
        }
    }

    /** Closes the text-selection menu a row may have open, by taking the focus off the rows. */
    public void hideMenu() {
        if (recyclerView == null) {
            return;
        }
        View focused = recyclerView.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        recyclerView.clearFocus();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        if (binding != null) {
            return new BindingViewHolder(binding);
        }
        return new BindingViewHolder(inflater.inflate(viewType, parent, false), null);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        if (binding == null) {
            return;
        }
        binding.setVariable(BR.viewModel, items.get(position));
        binding.setVariable(BR.listener, presenter);
        binding.setVariable(BR.presenter, presenter);
        if (lifecycleOwner != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
        binding.executePendingBindings();
    }
}

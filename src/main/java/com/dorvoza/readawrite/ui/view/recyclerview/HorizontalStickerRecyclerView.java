/*
 * Shows a horizontal strip of sticker thumbnails, backed by an adapter that keeps an ordered
 * sticker list plus an index by id. setStickerList replaces the whole list and preloads each
 * non-empty image URL at item size. addRecentSticker moves a known sticker to the front, or
 * inserts a new one at the front while dropping the last, so a non-empty list keeps its length.
 * Taps and long presses on items reach a StickerClickListener through an item touch listener
 * driven by a GestureDetector. The adapter always reports 30 items, and positions past the list
 * are bound without an image.
 */
package com.dorvoza.readawrite.ui.view.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.dorvoza.readawrite.business.comments.model.Sticker;
import com.dorvoza.readawrite.databinding.RelateStickerBinding;
import com.dorvoza.readawrite.ui.common.CommonUiUtils;
import com.dorvoza.readawrite.utils.RecyclerViewUtils;
import util.UIUtils;
import app.image.ImageLoadListener;
import carousel.ImageLoader;
import com.dorvoza.readawrite.utils.imageloader.ImageRequestBuilder;
import com.dorvoza.readawrite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HorizontalStickerRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private StickerAdapter adapter;

    /**
     * The layout must be inflated first, since setupRecyclerView looks up the RecyclerView inside
     * it.
     */
    public HorizontalStickerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        setupRecyclerView();
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.horizontal_image_recycler_view, this);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        // With nested scrolling off, this strip's scrolls are not passed to an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerViewUtils recyclerViewUtils = new RecyclerViewUtils();
        recyclerViewUtils.attachScrollBehavior(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StickerAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }

    public void setOnStickerClickListener(StickerClickListener listener) {
        // Each call adds another touch listener and does not remove earlier ones.
        recyclerView.addOnItemTouchListener(new GestureTouchListener(getContext(), recyclerView, listener));
    }

    public void addRecentSticker(Sticker sticker) {
        adapter.addOrMoveSticker(sticker);
    }

    public void setStickerList(List<Sticker> stickerList) {
        adapter.replaceStickers(stickerList);
    }

    public void applyItemLayout(int itemId, Integer width, Integer height) {

    }

    public void setItemSpace(int space) {

    }

    public void applyItemSize(int width, int height) {

    }

    public interface StickerClickListener {
        void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }

    /**
     * Clicks are reported from onInterceptTouchEvent and long presses from the detector's
     * callback. onSingleTapUp returns true, so the detector returns true on the lifting event of a
     * tap, which is the moment a click fires.
     */
    private static class GestureTouchListener implements RecyclerView.OnItemTouchListener {

        private StickerClickListener listener;
        GestureDetector gestureDetector;

        public GestureTouchListener(final Context context, final RecyclerView recyclerView, StickerClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the item under the press when the long press is detected; a press
                    // between items reports nothing.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && GestureTouchListener.this.listener != null) {
                        GestureTouchListener.this.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector only sees events that land over a child while a listener is set,
            // because the earlier checks short-circuit before it. Returning true takes over the
            // gesture, so the item view itself does not also handle this tap.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                // NO_POSITION covers a child that has no adapter position yet or any longer, e.g.
                // one being removed; taps on it are ignored.
                if (rv.getChildAdapterPosition(childView) != RecyclerView.NO_POSITION) {
                    listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Caches the image, progress bar and placeholder views from the item binding so binding does
     * not look them up again.
     */
    private static class StickerViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected ProgressBar progressBar;
        protected View placeholderView;

        public StickerViewHolder(View itemView, ProgressBar progressBar, View placeholderView, ImageView imageView) {
            super(itemView);
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.placeholderView = placeholderView;
        }

        public View getPlaceholderView() {
            return placeholderView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }
    }

    /**
     * stickers gives the display order and stickerById finds the list's instance for an id;
     * replaceStickers and addOrMoveSticker keep the two in step.
     */
    private static class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
        List<Sticker> stickers = new ArrayList<>();
        private HashMap<String, Sticker> stickerById = new HashMap<>();

        private final Context context;
        private int itemWidth;
        private int itemHeight;

        public StickerAdapter(Context context) {
            this.context = context;
            // Items are square, 50dp on each side converted to pixels, and this size is used both
            // for loading and for preloading.
            itemWidth = (int) UIUtils.dpToPx(50);
            itemHeight = itemWidth;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            String imageUrl = null;
            // Needed because getItemCount is fixed at 30: with 12 stickers, positions 12 to 29 get
            // no URL.
            if (stickers != null && !stickers.isEmpty() && stickers.size() > position) {
                imageUrl = stickers.get(position).getUrl();
            }

            // With a URL, the progress bar shows while the image loads, and StickerImageListener
            // switches the views once it is ready.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Once set on a holder, the tint stays, because nothing here clears it on later
                // binds.
                if (CommonUiUtils.getColorFilter() != null) {
                    holder.getImageView().setColorFilter(CommonUiUtils.getColorFilter());
                }

                holder.getPlaceholderView().setVisibility(View.GONE);
                holder.getProgressBar().setVisibility(View.VISIBLE);
                ImageRequestBuilder requestBuilder = ImageLoader.with(context).load(imageUrl);
                requestBuilder.setDefaultOptions();
                requestBuilder.resize(itemHeight, itemWidth);
                requestBuilder.into(holder.getImageView(), new StickerImageListener(holder));
            } else {
                // Clearing cancels any load still aimed at this recycled image view and drops its
                // old image, so a reused holder does not show an earlier sticker.
                ImageLoader.with(context).getRequestManager().clear(holder.getImageView());
                holder.getPlaceholderView().setVisibility(View.GONE);
                holder.getProgressBar().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToParent is false because RecyclerView adds the item view itself.
            RelateStickerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.recyclerview_relate_sticker, parent, false);
            return new StickerViewHolder(binding.itemRoot, binding.progressBar, binding.placeholderView, binding.stickerImage);
        }

        public void replaceStickers(List<Sticker> stickers) {
            // The caller's stickers are copied into the adapter's own list, so later changes to
            // the caller's list do not show here.
            this.stickers.clear();
            this.stickers.addAll(stickers);
            // stickerById is rebuilt, so only ids from this list stay mapped.
            stickerById.clear();
            for (Sticker sticker : stickers) {
                // warm the image cache at item size
                if (sticker != null && !sticker.getUrl().isEmpty()) {
                    ImageRequestBuilder requestBuilder = ImageLoader.with(context).load(sticker.getUrl());
                    // Low priority keeps these background preloads behind the loads for visible
                    // items.
                    requestBuilder.setPriority(Priority.LOW);
                    requestBuilder.preload(itemHeight, itemWidth);
                }
                // Duplicate ids all stay in the list, but the map keeps the last one.
                stickerById.put(sticker.getId(), sticker);
            }
            notifyDataSetChanged();
        }

        /**
         * For a known id, the stored instance is removed from the list and the new one goes to the
         * front. For a new id, the last sticker is dropped first and then the new one goes to the
         * front. E.g. [A, B, C] with B gives [B, A, C], and with D gives [D, A, B]; an empty list
         * just becomes [D].
         */
        public void addOrMoveSticker(Sticker sticker) {
            if (stickerById != null) {
                if (stickerById.containsKey(sticker.getId())) {
                    // Removes the instance the map holds, matched by equals, since the passed
                    // object may be a different instance with the same id.
                    stickers.remove(stickerById.get(sticker.getId()));
                    stickers.add(0, sticker);

                    stickerById.remove(sticker.getId());
                    // Re-mapping the id to the new object lets the next lookup remove exactly the
                    // instance that is now in the list.
                    stickerById.put(sticker.getId(), sticker);
                } else {
                    if (!stickers.isEmpty()) {
                        // The dropped sticker's id is unmapped before the sticker is removed, so
                        // the index never names a sticker that has left the list.
                        stickerById.remove(stickers.get(stickers.size() - 1).getId());
                        stickers.remove(stickers.size() - 1);
                    }
                    stickers.add(0, sticker);

                    stickerById.put(sticker.getId(), sticker);
                }
            }

            // Every item is redrawn because the positions have shifted.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Always 30 slots, whatever the list size; onBindViewHolder handles positions past the
            // end of the list.
            return 30;
        }

        /**
         * Follows one holder's load: success hides the progress bar and shows the placeholder
         * view, while a failed load changes nothing and leaves the progress bar visible.
         */
        private static class StickerImageListener implements ImageLoadListener<Drawable> {
            private final StickerViewHolder holder;

            public StickerImageListener(StickerViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onResourceReady(Drawable drawable, String filePath) {
                holder.getPlaceholderView().setVisibility(View.VISIBLE);
                holder.getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception exception, String imagePath) {

            }

            @Override
            public boolean isAllowed() {
                return true;
            }
        }
    }
}

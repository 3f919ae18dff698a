/*
 * Extends FragmentCreateChatNovelBinding to fill the chat editor from a CreateBrabeRioViewModel
 * and route its buttons to a BrabeRioPresenter. The constructor sets the two list layouts, a text
 * watcher and the click listeners once, and each listener reads mPresenter when tapped.
 * setViewModel moves one shared property callback from the old model's three observables to the
 * new model's. Any change to the text, title or sticker flag then marks the binding dirty, and
 * executeBindings copies all three into the views. Typing flows back through the watcher, and each
 * direction writes only when the values differ, so the two never feed each other endlessly.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import braberio.BrabeRioPresenter;
import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioViewModel;
import databinding.FragmentCreateChatNovelBinding;

/**
 * Binds fragment_create_chat_novel: the message box and the view model's text both ways, the
 * chapter title, the sticker panel's visibility and the buttons to the presenter (send, new
 * character, characters, social post, sticker, save, GIF, picture, voice, YouTube, publish).
 */
public class CreateBrabeRioFragmentBinding extends FragmentCreateChatNovelBinding {

    /**
     * Id-to-slot table for mapBindings: slot 0 is the tagged root, and slots 1 to 17 are handed to
     * the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftRecyclerView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.recyclerViewAtSelectCharacter, 3);
        sViewsWithIds.put(R.id.textInput, 4);
        sViewsWithIds.put(R.id.rootLayout, 5);
        sViewsWithIds.put(R.id.textTitle, 6);
        sViewsWithIds.put(R.id.buttonChooseCharacters, 7);
        sViewsWithIds.put(R.id.buttonSave, 8);
        sViewsWithIds.put(R.id.buttonSticker, 9);
        sViewsWithIds.put(R.id.buttonAddCharacter, 10);
        sViewsWithIds.put(R.id.buttonSend, 11);
        sViewsWithIds.put(R.id.buttonSocial, 12);
        sViewsWithIds.put(R.id.buttonGif, 13);
        sViewsWithIds.put(R.id.buttonVoice, 14);
        sViewsWithIds.put(R.id.buttonYoutube, 15);
        sViewsWithIds.put(R.id.buttonPublish, 16);
        sViewsWithIds.put(R.id.buttonPicture, 17);
    }

    /**
     * A single bit, where 1 means rebind; the initial -1 also reads as pending.
     */
    private long dirtyFlags = -1L;

    /** Rebinds when the view model's text, title or sticker panel changes. */
    private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Locks on the outer binding, the same monitor that invalidateAll and executeBindings
            // use, so setting the flag cannot interleave with a reset.
            synchronized (CreateBrabeRioFragmentBinding.this) {
                dirtyFlags |= 1L;
            }
            requestRebind();
        }
    };

    public CreateBrabeRioFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: the root plus the 17 ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private CreateBrabeRioFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3],
                (EditText) bindings[4], (FrameLayout) bindings[5], (TextView) bindings[6],
                (View) bindings[7], (View) bindings[8], (View) bindings[9], (View) bindings[12], (View) bindings[10], (View) bindings[11],
                (View) bindings[13], (View) bindings[14], (View) bindings[15], (View) bindings[16], (View) bindings[17]);
        ((View) bindings[0]).setTag(null);
        // leftRecyclerView scrolls horizontally; recyclerView gets the default vertical layout.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CreateBrabeRioViewModel viewModel = mViewModel;
                // Comparing first breaks the loop: when executeBindings sets the field this
                // watcher fires, sees an equal value and writes nothing back to the model.
                if (viewModel != null && !s.toString().equals(viewModel.getInputText().get())) {
                    viewModel.getInputText().set(s.toString());
                }
            }
        });
        // Taps before a presenter is set are ignored, and a later setPresenter takes effect
        // without a rebind.
        buttonSend.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onSendMessage();
        });
        buttonAddCharacter.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onAddCharacter();
        });
        buttonChooseCharacters.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onChooseCharacters();
        });
        buttonSticker.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onStickerToggle();
        });
        buttonSocial.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onSocialPost();
        });
        buttonSave.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onSaveClick();
        });
        buttonGif.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onGifClick();
        });
        buttonPicture.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onPictureClick();
        });
        buttonVoice.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onVoiceClick();
        });
        buttonYoutube.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onYoutubeClick();
        });
        buttonPublish.setOnClickListener(v -> {
            if (mPresenter != null) mPresenter.onPublishNow();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable CreateBrabeRioViewModel viewModel) {
        // The old model's observables must drop the callback, or their changes would keep marking
        // this binding dirty after the switch.
        if (mViewModel != null) {
            mViewModel.getInputText().removeOnPropertyChangedCallback(changed);
            mViewModel.getTitle().removeOnPropertyChangedCallback(changed);
            mViewModel.isStickerVisible().removeOnPropertyChangedCallback(changed);
        }
        mViewModel = viewModel;
        if (viewModel != null) {
            viewModel.getInputText().addOnPropertyChangedCallback(changed);
            viewModel.getTitle().addOnPropertyChangedCallback(changed);
            viewModel.isStickerVisible().addOnPropertyChangedCallback(changed);
        }
        // The full rebind copies the new model's values into the views, and notifyPropertyChanged
        // then tells observers of this binding that viewModel changed.
        invalidateAll();
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public void setPresenter(@Nullable BrabeRioPresenter presenter) {
        mPresenter = presenter;
        // No rebind is requested, because executeBindings never reads the presenter.
        notifyPropertyChanged(BR.presenter);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it means a full rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Plain casts here and below, so an object of the wrong type throws
            // ClassCastException.
            setViewModel((CreateBrabeRioViewModel) variable);
            return true;
        }
        if (BR.presenter == variableId) {
            setPresenter((BrabeRioPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes arrive through the changed callback rather than through registered fields, so
        // this is never needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        CreateBrabeRioViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        String text = viewModel.getInputText().get();
        // A null text is shown as an empty field.
        if (text == null) text = "";
        if (!text.equals(textInput.getText().toString())) {
            // setText fires the watcher, which finds the same value and stores nothing; the cursor
            // then moves to the end, so "hi" leaves it at position 2.
            textInput.setText(text);
            textInput.setSelection(text.length());
        }
        textTitle.setText(viewModel.getTitle().get());
        // The sticker flag toggles rootLayout between VISIBLE and GONE, and GONE takes up no space
        // in the layout.
        rootLayout.setVisibility(viewModel.isStickerVisible().get() ? View.VISIBLE : View.GONE);
    }
}

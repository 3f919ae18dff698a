/*
 * Abstract binding for the chat chapter editor that a concrete subclass fills in. The constructor
 * takes the three lists, the message box, the sticker panel, the title and eleven button views,
 * and keeps each in a final field. The subclass implements the view model and presenter setters.
 * The getters return mViewModel and mPresenter as the subclass stored them, so both are null until
 * set.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import braberio.BrabeRioPresenter;
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioViewModel;

/**
 * The views and variables of fragment_create_chat_novel, the chat chapter editor: the character
 * list, the message list, the "@" mention list, the message box with its buttons and the sticker
 * panel (rootLayout), the attachment buttons (GIF, picture, voice, YouTube) and publish.
 * app.databinding.CreateBrabeRioFragmentBinding binds them.
 */
public abstract class FragmentCreateChatNovelBinding extends ViewDataBinding {

    public final RecyclerView leftRecyclerView;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewAtSelectCharacter;
    public final EditText textInput;
    public final FrameLayout rootLayout;
    public final TextView textTitle;
    public final View buttonChooseCharacters;
    public final View buttonSave;
    public final View buttonSticker;
    public final View buttonSocial;
    public final View buttonAddCharacter;
    public final View buttonSend;
    public final View buttonGif;
    public final View buttonPicture;
    public final View buttonVoice;
    public final View buttonYoutube;
    public final View buttonPublish;

    @Nullable
    protected CreateBrabeRioViewModel mViewModel;
    @Nullable
    protected BrabeRioPresenter mPresenter;

    /**
     * The view parameters are not in field order: buttonPicture comes last, after buttonPublish.
     * All the buttons are plain Views, so a subclass that passes them in another order still
     * compiles but puts a view into the wrong field.
     */
    protected FragmentCreateChatNovelBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView leftRecyclerView, RecyclerView recyclerView, RecyclerView recyclerViewAtSelectCharacter,
            EditText textInput, FrameLayout rootLayout, TextView textTitle, View buttonChooseCharacters,
            View buttonSave, View buttonSticker, View buttonSocial, View buttonAddCharacter, View buttonSend,
            View buttonGif, View buttonVoice, View buttonYoutube, View buttonPublish, View buttonPicture) {
        // localFieldCount goes to ViewDataBinding unchanged and sets how many observable slots the
        // subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.leftRecyclerView = leftRecyclerView;
        this.recyclerView = recyclerView;
        this.recyclerViewAtSelectCharacter = recyclerViewAtSelectCharacter;
        this.textInput = textInput;
        this.rootLayout = rootLayout;
        this.textTitle = textTitle;
        this.buttonChooseCharacters = buttonChooseCharacters;
        this.buttonSave = buttonSave;
        this.buttonSticker = buttonSticker;
        this.buttonSocial = buttonSocial;
        this.buttonAddCharacter = buttonAddCharacter;
        this.buttonSend = buttonSend;
        this.buttonGif = buttonGif;
        this.buttonVoice = buttonVoice;
        this.buttonYoutube = buttonYoutube;
        this.buttonPublish = buttonPublish;
        this.buttonPicture = buttonPicture;
    }

    /**
     * getViewModel returns mViewModel, so it only reflects this value if the implementation writes
     * that field.
     */
    public abstract void setViewModel(@Nullable CreateBrabeRioViewModel viewModel);

    /**
     * As with the view model, getPresenter only sees the value if the implementation stores it in
     * mPresenter.
     */
    public abstract void setPresenter(@Nullable BrabeRioPresenter presenter);

    @Nullable
    public CreateBrabeRioViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public BrabeRioPresenter getPresenter() {
        return mPresenter;
    }
}

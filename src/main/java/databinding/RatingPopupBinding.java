package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.business.articles.model.RatingInfo;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;

/**
 * Base of the dialog_rating_content binding: the rating choices of an article, bound to the
 * detail presenter that takes the choice and to a provider of the article's current rating.
 */
public abstract class RatingPopupBinding extends ViewDataBinding {

    /** Gives the rating the popup shows when it binds. */
    public interface RatingInfoProvider {
        @Nullable
        RatingInfo getRatingInfo();
    }

    @Nullable protected ArticleDetailPresenter mPresenter;
    @Nullable protected RatingInfoProvider mRatingInfoProvider;

    protected RatingPopupBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(@Nullable ArticleDetailPresenter presenter);

    public abstract void setRatingInfoProvider(@Nullable RatingInfoProvider provider);
}

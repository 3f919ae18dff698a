package app.comment;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.ActivityCommentDetailBinding;
import app.databinding.AuthorCommentsBinding;

/**
 * Binds the comment screens' layouts that the app's generated layout table does not list: the
 * comment detail screen (activity_comment_detail) and an author's comment list (author_comments).
 * The app mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class CommentBindingMapper extends DataBinderMapper {

    private static final String DETAIL_TAG = "layout/activity_comment_detail_0";

    private static final String AUTHOR_COMMENTS_TAG = "layout/author_comments_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_comment_detail && DETAIL_TAG.equals(view.getTag())) {
            return new ActivityCommentDetailBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.author_comments && AUTHOR_COMMENTS_TAG.equals(view.getTag())) {
            return new AuthorCommentsBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (DETAIL_TAG.equals(tag)) return R.layout.activity_comment_detail;
        if (AUTHOR_COMMENTS_TAG.equals(tag)) return R.layout.author_comments;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

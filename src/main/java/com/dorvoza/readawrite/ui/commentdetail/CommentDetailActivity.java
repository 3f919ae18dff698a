/*
 * Hosts a single comment-detail screen. Callers build the launch Intent with createIntent, which
 * stores the parcelable initial data under one extra key. onCreate sets up the toolbar layout,
 * reads that data back and closes at once when it is missing. Otherwise it places a
 * CommentDetailFragment built from the data into the content frame.
 */
package com.dorvoza.readawrite.ui.commentdetail;

import app.databinding.ActivityCommentDetailBinding;

import util.UIUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.BaseActivity;

import app.comment.detail.CommentDetailFragment;

public class CommentDetailActivity extends BaseActivity {

    private ActivityCommentDetailBinding binding;

    public static Intent createIntent(Context activity, CommentDetailInitialData initialData) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("intentInitialData", initialData);
        return intent;
    }

    /**
     * Delegates to createIntent, so both builders produce the same component and extras.
     */
    public static Intent getIntent(Context activity, CommentDetailInitialData initialData) {
        return createIntent(activity, initialData);
    }

    private CommentDetailInitialData getInitialData() {
        // Uses the same key that createIntent writes, and returns null when the activity was
        // started without that extra.
        return getIntent().getParcelableExtra("intentInitialData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment_detail);
        UIUtils.setupToolbar(this, binding.toolbar);
        final CommentDetailInitialData initialData = getInitialData();
        if (initialData == null) {
            finish();
            return;
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and a second replace would build it again.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, CommentDetailFragment.newInstance(initialData))
                .commit();
        }
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

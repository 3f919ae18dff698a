/*
 * Shows one author's article list. onCreate reads an author id and a publisher name from the
 * launching intent, inflates the data-bound layout, and puts a list fragment built from that id
 * into the fg_articlelist container. Each resume reports the screen name to analytics, and the up
 * button acts like back.
 */
package com.dorvoza.readawrite.ui.author;

import profile.webtoon.AuthorPageFragment;

import androidx.databinding.ViewDataBinding;

import app.event.ResourceUtils;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.BaseActivity;

import common.ResourceHelper;

@Deprecated
public class AuthorPageActivity extends BaseActivity {

    public ViewDataBinding binding;

    private String authorId;
    private String publisherName;
    private AuthorPageFragment articleListFragment;
    private SpannableString underlinedPublisherName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceHelper.init(this);

        // Preparation runs only when the utility reports it is not ready yet, and always before
        // the layout below is inflated.
        if (!ResourceUtils.isReady(this)) {
            ResourceUtils.prepare(this);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_author_page);

        // Either extra is null if the intent does not carry it, and the id goes to the fragment
        // unchecked.
        authorId = getIntent().getStringExtra("author_id");
        publisherName = getIntent().getStringExtra("publisher_name");

        // A null or empty name leaves underlinedPublisherName null. Otherwise the span covers the
        // whole text, so a five-character name is underlined from 0 to 5.
        if (publisherName != null && !publisherName.isEmpty()) {
            underlinedPublisherName = new SpannableString(publisherName);
            underlinedPublisherName.setSpan(new UnderlineSpan(), 0, underlinedPublisherName.length(), 0);
        }

        articleListFragment = AuthorPageFragment.newInstance(authorId);
        // replace, rather than add, swaps out whatever already sits in the container, so a second
        // onCreate does not stack list fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fg_articlelist, articleListFragment,
                "AuthorPageArticleListFragment").commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the activity reports the screen again.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "AuthorPage", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up event as handled once back navigation has run.
        onBackPressed();
        return true;
    }

}

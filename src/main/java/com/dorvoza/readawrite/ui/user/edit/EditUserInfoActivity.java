/*
 * Hosts one account-editing screen in a single container, chosen by the integer fragmentType
 * extra: 1 shows the profile editor and 4 the password editor, each with a matching toolbar title.
 * A back press goes first to the shown fragment if it implements ChapterScreenCallback, and is
 * then gated by a flag set through UserInfoEditListener. finishWithSuccess closes the screen with
 * RESULT_OK.
 */
package com.dorvoza.readawrite.ui.user.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.profile.edit.ProfileFragment;
import common.ChapterScreenCallback;

import com.dorvoza.readawrite.ui.BaseActivity;
import com.dorvoza.readawrite.databinding.ActivitySimpleFrameBinding;
import com.dorvoza.readawrite.ui.common.CommonUiUtils;
import com.dorvoza.readawrite.ui.user.edit.password.PasswordEditFragment;
import util.UIUtils;
import com.dorvoza.readawrite.R;

public class EditUserInfoActivity extends BaseActivity implements UserInfoEditListener {
    private ActivitySimpleFrameBinding binding;
    private int fragmentType;
    /**
     * Starts true so back works until something turns it off.
     */
    private boolean backNavigationEnabled = true;

    // fragment type 1 is the user info editor, 4 the password editor
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        // This factory always requests type 1.
        intent.putExtra("fragmentType", 1);
        return intent;
    }

    /**
     * Types 1 and 4 are handled. Any other type leaves the container empty.
     */
    private void showFragment(int fragmentType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (fragmentType) {
            case 1:
                transaction.replace(R.id.contentContainer, new ProfileFragment());
                transaction.commit();
                break;
            case 4:
                transaction.replace(R.id.contentContainer, new PasswordEditFragment());
                transaction.commit();
                break;
        }
    }

    /**
     * Unknown types leave the layout's title text unchanged.
     */
    private void setTitleForType(int fragmentType) {
        switch (fragmentType) {
            case 1:
                binding.titleText.setText(R.string.profile_menu_edit_user_info);
                break;
            case 4:
                binding.titleText.setText(R.string.user_detail_label_password);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The shown editor may keep the screen open (to ask about unsaved changes).
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        // A fragment that returns true has handled back itself, and the activity stays as it is.
        if (shown instanceof ChapterScreenCallback && ((ChapterScreenCallback) shown).onBackPressed())
            return;
        // With the flag false, back does nothing beyond the fragment's own handling.
        if (backNavigationEnabled)
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow goes through the same back logic, and the call still falls
            // through to super afterwards.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_frame);

        CommonUiUtils.applyTheme(this);
        UIUtils.initToolbar(this, binding.toolbar);
        // A missing extra yields 0, which matches no case, so the title stays untouched and the
        // container stays empty.
        fragmentType = getIntent().getIntExtra("fragmentType", 0);
        setTitleForType(fragmentType);

        // After recreation the fragment manager restores the earlier fragment, so replacing it
        // again would discard the restored one and its state.
        if (savedInstanceState == null) {
            showFragment(fragmentType);
        }
    }

    @Override
    public void setBackNavigationEnabled(boolean val) {
        // Part of UserInfoEditListener; false makes onBackPressed ignore back presses that the
        // fragment does not handle.
        backNavigationEnabled = val;
    }

    @Override
    public void finishWithSuccess() {
        // RESULT_OK is set before finishing so the launching screen can see that the edit
        // succeeded.
        setResult(RESULT_OK);
        finish();
    }

}

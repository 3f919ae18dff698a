package com.dorvoza.readawrite.ui.user.edit.password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.ui.BaseActivity;
import com.dorvoza.readawrite.ui.user.edit.UserInfoEditListener;

import java.util.Locale;

import app.access.ObjectCallback;
import app.access.ServiceLocator;

/**
 * The password part of editing the user's info. The web API has no call that sets a new password,
 * so the user asks for a reset link sent to the account's email: while the request runs the host
 * keeps back navigation off, a sent link finishes the edit, and a failure is shown and lets the
 * user leave or retry.
 */
public class PasswordEditFragment extends Fragment {

    private UserInfoEditListener listener;
    private Button sendButton;
    private TextView messageText;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that edits user info can be told about the result.
        listener = context instanceof UserInfoEditListener ? (UserInfoEditListener) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        messageText = new TextView(context);
        messageText.setId(R.id.passwordEditMessage);
        User user = ServiceLocator.getUserService().getUser();
        String email = user == null ? null : user.getEmail();
        messageText.setText(getString(R.string.password_edit_reset_message, email == null ? "" : email));
        layout.addView(messageText);

        sendButton = new Button(context);
        sendButton.setId(R.id.passwordEditSendButton);
        sendButton.setText(R.string.password_edit_send_link);
        sendButton.setOnClickListener(v -> sendResetLink());
        layout.addView(sendButton);
        return layout;
    }

    private void sendResetLink() {
        UserService userService = ServiceLocator.getUserService();
        User user = userService.getUser();
        if (user == null) {
            showMessage(getString(R.string.password_edit_not_signed_in));
            return;
        }
        setSending(true);
        userService.resetPassword(user.getUsername(), Locale.getDefault().getLanguage(), new ObjectCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                setSending(false);
                if (listener != null) listener.finishWithSuccess();
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                setSending(false);
                if (!isAdded()) return;
                showMessage(message == null ? getString(R.string.app_boundary_connection_error_message, "") : message);
            }

            @Override
            public void onServerMaintenance(String message) {
                setSending(false);
                showMessage(message);
            }
        });
    }

    /**
     * Back stays off and the button disabled while a request runs, so one request runs at a time.
     */
    private void setSending(boolean sending) {
        if (listener != null) listener.setBackNavigationEnabled(!sending);
        if (sendButton != null) sendButton.setEnabled(!sending);
    }

    private void showMessage(String message) {
        // The reply may come after the view is gone.
        if (messageText == null || !isAdded()) return;
        messageText.setText(message);
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showMessage(message);
    }

    @Override
    public void onDestroyView() {
        sendButton = null;
        messageText = null;
        super.onDestroyView();
    }
}

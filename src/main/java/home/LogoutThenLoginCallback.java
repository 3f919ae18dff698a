/*
 * Carries the deep-link username and token through the account-switch confirmation. A confirmed
 * switch calls refreshUser with a LogoutCallback that signs in next, while a refused or failed
 * confirmation does nothing.
 */
package home;

import app.access.ResultCallback;

import com.dorvoza.readawrite.business.users.UserService;

class LogoutThenLoginCallback implements ResultCallback<Object> {

    final HomePresenterImpl presenter;
    final UserService userService;
    final String username;
    final String loginToken;

    LogoutThenLoginCallback(HomePresenterImpl presenter, UserService userService, String username, String loginToken) {
        this.presenter = presenter;
        this.userService = userService;
        this.username = username;
        this.loginToken = loginToken;
    }

    @Override
    public void onSuccess(Object result) {
        // The confirmation's result value is not read.
        userService.refreshUser(new LogoutCallback(this));
    }

    @Override
    public void onFailure(int resultCode, String message, Throwable throwable) {
        // skip when logout failed
    }
}

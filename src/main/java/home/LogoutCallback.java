/*
 * Receives the result of the refreshUser call that LogoutThenLoginCallback makes after the user
 * confirms an account switch. Success signs in with the deep-link token through the presenter's
 * loginWithToken. Failure shows an error, and maintenance shows the landing URL, each only while
 * the presenter still has a view.
 */
package home;

import app.access.ObjectCallback;
import app.event.AnalyticsLogger;
import app.event.ResourceUtils;

import com.dorvoza.readawrite.business.users.UserService;

class LogoutCallback implements ObjectCallback<UserService> {
    /**
     * Supplies the username, token and presenter used in each callback.
     */
    final LogoutThenLoginCallback outer;

    LogoutCallback(LogoutThenLoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(UserService result) {
        AnalyticsLogger.info("deepLinkLogin", "loginWithLoginToken logout onSuccess username " + outer.username);
        outer.presenter.loginWithToken(outer.loginToken, "after logged out");
    }

    @Override
    public void onFailure(int resultCode, String message, Throwable throwable) {
        AnalyticsLogger.error("deepLinkLogin", "loginWithLoginToken logout onFailure username " + outer.username);
        if (outer.presenter.view != null) {
            outer.presenter.view.showError(ResourceUtils.getString(2131886944), message);
        }
    }

    @Override
    public void onServerMaintenance(String landingUrl) {
        if (outer.presenter.view != null) {
            outer.presenter.view.showServerMaintenance(landingUrl);
        }
    }
}

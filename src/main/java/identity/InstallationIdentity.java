package identity;

import app.dispatch.Result;

import com.google.firebase.installations.InstallationTokenResult;

/**
 * Provides the installation identifier and installation tokens.
 */
public interface InstallationIdentity {

    /**
     * Supplies the installation identifier.
     *
     * @return Result holding the identifier.
     */
    Result<String> getId();

    /**
     * Requests the installation token.
     *
     * @param forceRefresh {@code true} to request a fresh token
     * @return Result holding the token.
     */
    Result<InstallationTokenResult> getToken(boolean forceRefresh);
}

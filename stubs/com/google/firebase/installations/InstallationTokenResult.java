package com.google.firebase.installations;

/**
 * Stand-in for the Firebase Installations SDK's InstallationTokenResult (the SDK is not served by
 * the registry): an installation auth token with the times it was made and expires, in seconds
 * since the epoch.
 */
public abstract class InstallationTokenResult {

    public abstract String getToken();

    public abstract long getTokenExpirationTimestamp();

    public abstract long getTokenCreationTimestamp();
}

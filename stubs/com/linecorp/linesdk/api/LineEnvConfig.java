/*
 * Stand-in for com.linecorp.linesdk.api.LineEnvConfig of the LINE SDK, which the package
 * registry does not serve. The app only subclasses it; no LINE server is reached in this build.
 */
package com.linecorp.linesdk.api;

/**
 * Environment settings of the LINE SDK, open for the app to subclass.
 */
public class LineEnvConfig {

    public LineEnvConfig() { }
}

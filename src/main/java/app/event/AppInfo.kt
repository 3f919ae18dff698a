/*
 * Holds an app's scheme, name and package id; playStoreUri builds a store link from packageId.
 */
package app.event

class AppInfo(val scheme: String, val appName: String, val packageId: String)

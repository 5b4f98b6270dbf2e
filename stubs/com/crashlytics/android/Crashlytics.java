package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no registry serves: the app hands it to Fabric and
 * nothing more.
 */
public class Crashlytics {
}

package com.google.android.gms.ads;

/** Stand-in for the banner view of the mobile ads SDK, which no registry serves: the app only names its type. */
public class AdView {
}

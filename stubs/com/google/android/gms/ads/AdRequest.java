package com.google.android.gms.ads;

/** Stand-in for an ad request of the mobile ads SDK, which no registry serves. */
public class AdRequest {
    public static class Builder {
        /**
         * The builder takes no options here, so every request is empty, while the SDK's builder
         * adds settings such as test devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

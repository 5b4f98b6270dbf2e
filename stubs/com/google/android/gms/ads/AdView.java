package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the banner view of the mobile ads SDK, which no registry serves: it shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}

package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric crash-reporting SDK, which no registry serves: it starts nothing and
 * sends nothing anywhere.
 */
public class Fabric {
    private Fabric() {
    }

    /**
     * Returns its argument unchanged, while the SDK's with sets up the shared Fabric instance and
     * starts the kits the builder was given.
     */
    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}

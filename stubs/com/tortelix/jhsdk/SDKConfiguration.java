package com.tortelix.jhsdk;

import android.content.Context;

/** Stand-in for the Tortelix mediation SDK (not served): its configuration; nothing is set here. */
public class SDKConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public SDKConfiguration build() {
            return new SDKConfiguration();
        }
    }
}

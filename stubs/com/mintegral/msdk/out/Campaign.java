package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK (not served): one native ad; no images are served here. */
public class Campaign {
    private final String appName;
    private final String appDesc;

    Campaign(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}

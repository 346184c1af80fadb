package com.tortelix.jhsdk.model;

/**
 * Stand-in for the Tortelix mediation SDK (not served): one request as an adapter sees it: the
 * app's key, the network's name, app id, app key and slot id, the app's name, the count asked for,
 * and a failure counter.
 */
public class AdModel {
    private final String keySuffix;
    private final String na;
    private final String pid;
    private final String appKey;
    private final String sid;
    private final String an;
    private final int count;
    private int cnt;

    public AdModel(String keySuffix, String na, String pid, String appKey, String sid, String an, int count) {
        this.keySuffix = keySuffix;
        this.na = na;
        this.pid = pid;
        this.appKey = appKey;
        this.sid = sid;
        this.an = an;
        this.count = count;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public String getNa() {
        return na;
    }

    public String getPid() {
        return pid;
    }

    public String getApp_key() {
        return appKey;
    }

    public String getSid() {
        return sid;
    }

    public String getAn() {
        return an;
    }

    public int getCount() {
        return count;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}

// Stand-in for the game-center SDK: the app's id and key.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}

// Stand-in for the game-center SDK: how a login answers.
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    int LOGIN_OK = 0;
    int LOGIN_FAILED = -1;

    void finishLoginProcess(int code, String accountId);
}

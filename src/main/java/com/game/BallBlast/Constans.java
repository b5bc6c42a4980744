/*
 * Ad and app identifiers, each produced once at class load by StringFog.decrypt over byte arrays.
 */
package com.game.BallBlast;

import com.game.pxsstt.cn.honor.StringFog;

public class Constans {
    public static final String SPLASH_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String AppId = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String AppKey = StringFog.decrypt(new byte[]{}, new byte[]{});
}

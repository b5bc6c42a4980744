// Stand-in for the string-hiding runtime: it decodes nothing and hands back the bytes it gets.
package com.game.pxsstt.cn.honor;

public final class StringFog {
    public static String decrypt(byte[] data, byte[] key) {
        return new String(data);
    }
}

/*
 * Appends to the builder what s.d returns for the bytes and string, followed by str2.
 */
package com.garlevik.qqj;

import ijiami_1011.s.s.s;

public final class DecodedAppender {
    public static void appendDecoded(byte[] bArr, String str, StringBuilder sb, String str2) {
        sb.append(s.d(bArr, str));
        sb.append(str2);
    }
}

// Stand-in for the string-hiding runtime: it decodes nothing and hands back the bytes it gets.
package ijiami_1011.s.s;

public final class s {
    public static String d(byte[] data, String key) {
        return new String(data);
    }
}

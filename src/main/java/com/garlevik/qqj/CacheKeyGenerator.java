/*
 * Turns strings into cache keys and puts bitmaps into image views. Algorithm 0 uses
 * String.hashCode. Any other value hashes the string's bytes with MessageDigest and writes the
 * magnitude of the result in base 36.
 */
package com.garlevik.qqj;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheKeyGenerator implements KeyGenerator {
    public final int algorithm;

    public CacheKeyGenerator(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * For example, with algorithm 0 the string "a" gives "97", its hashCode. Negative hash codes
     * keep their minus sign.
     */
    public String hashKey(String str) {
        switch (algorithm) {
            case 0:
                return String.valueOf(str.hashCode());
            default:
                // BigInteger reads the digest as a signed two's-complement number, so abs() keeps
                // the key free of a leading minus.
                return new BigInteger(digest(str.getBytes())).abs().toString(36);
        }
    }

    /**
     * Logs and returns null when the digest algorithm cannot be found.
     */
    public byte[] digest(byte[] bArr) {
        byte[] bArr2 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(bArr);
            bArr2 = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
        }
        return bArr2;
    }

    public void setBitmap(Bitmap bitmap, ImageAware imageAware) {
        ImageViewAware imageViewAware = (ImageViewAware) imageAware;
        // Views may be touched only on the main thread, so a call from any other thread logs a
        // warning and leaves the view unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.log(Log.WARN, null, "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
            return;
        }
        // When the reference yields null, nothing is set.
        View view = imageViewAware.viewRef.get();
        if (view != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}

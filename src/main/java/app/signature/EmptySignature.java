/*
 * Glide cache Key that adds nothing to the disk cache digest; the private constructor leaves
 * getInstance() returning the one shared instance.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class EmptySignature implements Key {
    private static final EmptySignature INSTANCE = new EmptySignature();


    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    private EmptySignature() {
        // Use #getInstance().
    }

    /**
     * Writes no bytes, so the digest is left unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Do nothing.
    }
}

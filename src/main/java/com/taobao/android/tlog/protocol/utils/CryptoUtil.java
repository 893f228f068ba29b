package com.taobao.android.tlog.protocol.utils;

import android.util.Base64;

import com.taobao.android.tlog.protocol.KeyManager;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) with the public key of KeyManager. Messages longer than one RSA block are
 * handled block by block; on the wire they are Base64 text without line breaks.
 */
public final class CryptoUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private CryptoUtil() {
    }

    /** Encrypts data for the server; returns the Base64 text of the cipher blocks. */
    public static String encrypt(byte[] data) throws Exception {
        RSAPublicKey key = publicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of each block.
        byte[] encrypted = doBlocks(cipher, data, blockSize(key) - 11);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** Decrypts a server message (Base64 text of cipher blocks, as encrypt writes them). */
    public static byte[] decrypt(byte[] msg) throws Exception {
        RSAPublicKey key = publicKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] encrypted = Base64.decode(msg, Base64.DEFAULT);
        return doBlocks(cipher, encrypted, blockSize(key));
    }

    private static RSAPublicKey publicKey() throws Exception {
        byte[] encoded = Base64.decode(KeyManager.getInstance().getPublicKey(), Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static int blockSize(RSAPublicKey key) {
        return (key.getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int chunk) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += chunk) {
            out.write(cipher.doFinal(input, offset, Math.min(chunk, input.length - offset)));
        }
        return out.toByteArray();
    }
}

/*
 * Lazily created singleton holding the RSA public key, with a built-in base64 key used until one
 * is set, plus a cached hash of that key.
 */
package com.taobao.android.tlog.protocol;

import com.taobao.android.tlog.protocol.utils.HashUtil;

public class KeyManager {

    static {
        Integer.valueOf(0);
    }

    private static class InstanceHolder {
        private static KeyManager instance = new KeyManager();
    }

    private KeyManager(){}

    public static synchronized KeyManager getInstance() {
        return InstanceHolder.instance;
    }

    private String publicKey = null;
    private String encodedPublicKey;

    /**
     * The hash is computed once from the key's default-charset bytes, so a later setPublicKey call
     * does not change what this returns.
     */
    public String getEncodedPublicKey() {
        if (encodedPublicKey == null) {
            encodedPublicKey = HashUtil.hash(getPublicKey().getBytes());
        }

        return encodedPublicKey;
    }

    /**
     * Null is ignored, so once a key is set the built-in default cannot be restored.
     */
    public void setPublicKey(String rsapublickey) {
        if(rsapublickey != null )
            this.publicKey = rsapublickey;
    }


    public String getPublicKey() {
        if (publicKey == null)
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1cueeBrz4VMOr09PxnO7ILYh6jDhcZwEUgzjPfwy2apBZIHAfGagR8LzN35O0UhvoeN570mJP4g0nLm2KL1H/K1NGYqT254w0sdV51kzO/yu+WcfgPkPLosnR1kVaPqiYKT2Bl1Yi85ZJwApO2y8lPmFwpIrMmKiTYqR2Gmd9nQIDAQAB";
        else
            return publicKey;
    }


}

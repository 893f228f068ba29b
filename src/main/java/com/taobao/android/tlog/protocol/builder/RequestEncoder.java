/*
 * Encrypts a string's default-charset bytes with CryptoUtil and returns the encrypted string.
 */
package com.taobao.android.tlog.protocol.builder;

import com.taobao.android.tlog.protocol.utils.CryptoUtil;

public class RequestEncoder {

	public static String encode(String requestData) throws Exception {

		byte[] data = requestData.getBytes();
		return CryptoUtil.encrypt(data);
	}
}

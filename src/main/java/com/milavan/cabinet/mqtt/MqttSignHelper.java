/*
 * Builds a request signature from a parameter map. Keys are sorted, and each non-empty key other
 * than "sign" is joined to its value. The joined string is then either hashed with MD5, wrapped in
 * the secret on both sides, or run through an HMAC keyed by the secret. Either digest is returned
 * as upper-case hex.
 */
package com.milavan.cabinet.mqtt;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MqttSignHelper {

	/**
	 * 请求签名
	 *
	 * @param params     所有的请求字段
	 * @param secretKey  约定的密钥
	 * @param signMethod 签名算法
	 * @return 签名之后的string
	 */
	public static String sign(Map<String, String> params, String secretKey, String signMethod) {
		String[] keys = params.keySet().toArray(new String[0]);
		// Sorting makes the result independent of map order; for example, {b=2, a=1} always gives
		// the string "a1b2".
		Arrays.sort(keys);
		StringBuilder query = new StringBuilder();
		for (String key : keys) {
			// The sign field is skipped in any letter case, so a map that already holds its
			// signature signs the same. A null value is appended as "null".
			if (TextUtils.isEmpty(key) || "sign".equalsIgnoreCase(key)) {
				continue;
			}
			query.append(key);
			query.append(params.get(key));
		}

		if ("MD5".equalsIgnoreCase(signMethod)) {
			String temp = secretKey + query.toString() + secretKey;
			MqttLogUtils.d(query.toString());
			return encodeMD5(temp).toUpperCase();
		} else {
			try {
				return encodeHMAC(signMethod, query.toString(), secretKey).toUpperCase();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * HMAC算法加密
	 */
	private static String encodeHMAC(String method, String value, String keyString) {
		// On an unknown algorithm or an unusable key, a RuntimeException is thrown.
		String hmac = "";
		try {
			SecretKey secretKey = new SecretKeySpec(keyString.getBytes("utf-8"), method);
			Mac mac = Mac.getInstance(secretKey.getAlgorithm());
			mac.init(secretKey);
			byte[] rawHmac = mac.doFinal(value.getBytes("utf-8"));
			hmac = toHex(rawHmac);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return hmac;
	}

	/**
	 * MD5算法加密
	 */
	private static String encodeMD5(String message) {
		if (message == null || message.length() == 0) {
			return "";
		}
		String result = "";
		try {
			byte[] bytes = message.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			result = toHex(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String toHex(byte[] bytes) {
		final char[] Digits = {'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		StringBuilder sb = new StringBuilder(32);
		for (byte b : bytes) {
			// Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf0
			// before the shift drops the sign bits, so (byte)0xAB gives "ab" and not an index out
			// of range.
			sb.append(Digits[(b & 0xf0) >> 4]).append(Digits[b & 0x0f]);
		}
		return sb.toString();
	}
}

/*
 * Builds and caches a hex fingerprint of the running app's signing certificates. Each signature is
 * hashed with MessageDigest, hex-encoded, and joined to the others with a separator.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
	public static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static volatile String cachedSignature;
	/**
	 * An empty result is never served from the cache, so an app with no signatures recomputes on
	 * every call. A failure returns null and leaves the cache as it was.
	 */
	public static String getAppSignature(Context context) {
		if (!TextUtils.isEmpty(cachedSignature)) {
			return cachedSignature;
		}

		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			int len = packInfo.signatures.length;

			StringBuilder tempBuilder = new StringBuilder();
			for (int i = 0; i < len; i++) {
				Signature s = packInfo.signatures[i];
				MessageDigest messageDigest;
				try {
					messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[0], 67));
					messageDigest.update(s.toByteArray());
					tempBuilder.append(bytesToHex(messageDigest.digest()));
					// The separator goes only between digests, never after the last one.
					if (i != len - 1) {
						tempBuilder.append(Base64DecryptUtils.decrypt(new byte[0], 86));
					}
				} catch (NoSuchAlgorithmException e) {
					Logger2.log(HexDecryptUtils.decrypt(new byte[0], 239) + e.getMessage());
				}
			}
			cachedSignature = tempBuilder.toString();
		} catch (Exception e) {
			Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 124)
					+ e.getMessage());
			return null;
		}

		return cachedSignature;
	}

	public static String bytesToHex(byte[] bytes) {
		char chars[] = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			// The & 0xf keeps a negative byte correct after sign extension: (byte)0xF0 is -16, and
			// -16 >>> 4 & 0xf is 15, so the byte becomes "F0".
			chars[i * 2] = HEX_DIGITS[b >>> 4 & 0xf];
			chars[i * 2 + 1] = HEX_DIGITS[b & 0xf];
		}
		return new String(chars);
	}
}

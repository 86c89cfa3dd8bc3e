package com.norvedor.util;

import android.util.Base64;

import com.lorsavan.upload.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts for storage with AES-GCM under a key derived from a password; the
 * result is Base64 of the random nonce followed by the cipher text.
 */
public class CipherHelper {

	private static final String TAG = CipherHelper.class.getName();

	private static final int NONCE_LENGTH = 12;

	private static Cipher cipher(int mode, String password, byte[] nonce) throws Exception {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
				.digest(password.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
		return cipher;
	}

	public static String encrypt(String password, String text) {
		try {
			byte[] nonce = new byte[NONCE_LENGTH];
			new SecureRandom().nextBytes(nonce);
			byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, nonce).doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.getInstance().logException(TAG, "encrypt failed", e);
			return null;
		}
	}

	/** Null for null, or for a text that this password did not encrypt. */
	public static String decrypt(String password, String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			byte[] plain = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(in, NONCE_LENGTH))
					.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Logger.getInstance().logException(TAG, "decrypt failed", e);
			return null;
		}
	}
}

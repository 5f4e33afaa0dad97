/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. Both directions get their
 * cipher from cipher(), so text encrypted here decrypts only with the same key string, and the
 * ciphertext travels as Base64 with no line breaks.
 */
package com.branezo.oral.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 密码的DES加解密（DES/CBC/PKCS5Padding，向量取秘钥本身，结果为Base64串），与后台约定的提交格式
 */
public class DES {

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(encryptString.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(Base64.decode(decryptString, Base64.NO_WRAP));
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec reads only the first 8 UTF-8 bytes of the key, and the IV reuses those same 8
		// bytes, so a key shorter than 8 bytes throws and bytes after the eighth change nothing.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}

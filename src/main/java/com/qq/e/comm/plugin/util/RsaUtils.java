/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 text and returns the
 * ciphertext as unwrapped Base64. rsaEncryptToBase64 converts the string to bytes with the
 * platform default charset and passes them to rsaEncryptBytes. That method splits the bytes into
 * chunks of at most 245 bytes, encrypts each chunk with its own doFinal call and concatenates the
 * outputs in order.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    /**
     * 使用 RSA 加密对字符串进行处理，返回 Base64 编码的密文字符串。
     * <p>
     * 如果在加密过程中发生任何异常，将返回一个空的密文字节数组。
     *
     * @param input 待加密的字符串。
     * @return 加密后并进行 Base64 编码的字符串。
     */
    public static String rsaEncryptToBase64(String input) {
        // A null input throws NullPointerException here, before the try block.
        byte[] data = input.getBytes();
        // Stays empty when encryption throws, so the method then returns an empty Base64 string
        // instead of propagating the error.
        byte[] encryptedData = new byte[0];
        try {
            encryptedData = rsaEncryptBytes(data, HexDecryptUtils.decrypt(new byte[]{}, 243));
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 215) + e.getMessage());
        }
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * 使用 RSA 公钥对给定的字节数组进行加密。
     *
     * @param rawBytes  待加密的原始数据的字节数组。
     * @param publicKey 用于加密操作的 RSA 公钥，应为 Base64 编码的字符串。
     * @return 加密后的字节数组。
     * @throws NoSuchAlgorithmException   加密算法不存在时抛出。
     * @throws InvalidKeySpecException     密钥规范无效时抛出。
     * @throws NoSuchPaddingException      指定的填充方案不可用时抛出。
     * @throws InvalidKeyException         提供的密钥无效时抛出。
     * @throws BadPaddingException         填充不正确时抛出。
     * @throws IllegalBlockSizeException   块大小不正确时抛出。
     * @throws IOException                  读取或写入字节数组出错时抛出。
     */
    public static byte[] rsaEncryptBytes(byte[] rawBytes, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        X509EncodedKeySpec keyspec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 204));
        PublicKey pubKey = keyFactory.generatePublic(keyspec);
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 202));
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        int inputLen = rawBytes.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // For 600 input bytes the loop makes three doFinal calls, on 245, 245 and 110 bytes. Empty
        // input skips the loop and returns an empty array.
        int block = 245;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > block) {
                cache = cipher.doFinal(rawBytes, offSet, block);
            } else {
                cache = cipher.doFinal(rawBytes, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count rather than summed: for 600 bytes it
            // goes 0, 245, 490, 735. The loop ends once the offset reaches or passes the input
            // length.
            offSet = i * block;
        }
        byte[] encryptedData = out.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and the array was already copied out.
        out.close();
        return encryptedData;
    }

}

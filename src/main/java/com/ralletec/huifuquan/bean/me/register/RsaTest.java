/*
 * Encrypts text with an RSA public key given as Base64 X.509 text and returns URL-safe Base64
 * ciphertext. getPublicKey builds the key, publicEncrypt runs PKCS#1 v1.5 RSA over the UTF-8
 * bytes, and rsaSplitCodec cuts the input into blocks the key can take and joins the outputs. main
 * runs this path once on a sample string and prints the result kept in the static field.
 */
package com.ralletec.huifuquan.bean.me.register;

import android.util.Base64;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaTest {


    /**
     * Holds the result of main; it stays null when key parsing throws.
     */
    public static String a;

    public static void main(String[] args){
        try {
            a = publicEncrypt("a",
                    getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgHGXdzrPmtVaFRMwrcPs0kDzUHGsQdOHLKPKlPIgxLZ6VPlmlt7L2DKDlAVJkU1b9sFV33WpdHELdoh-hL_zEUD9q0J_f5OdA9cDIsv-CM2F5saJBVNa4DF-nzTB90EnFgzMGV_a1HuDUVjLA4i7pHCyS7navaYUgvnOOqH-hlwIDAQAB"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        System.out.print("a : " + a);
    }

    /**
     * The key text goes through Base64.decodeBase64 and the resulting bytes are read as an X.509
     * SubjectPublicKeyInfo. Bytes that are not an RSA public key make this throw.
     */
    public static RSAPublicKey getPublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(com.umeng.socialize.net.utils.Base64.decodeBase64(key));
        // 生成公钥
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }

    /**
     * 公钥加密
     *
     * @param content
     *            要加密的原文
     */
    public static String publicEncrypt(String content, RSAPublicKey pubKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            new String(content.getBytes("UTF-8"));
            // The modulus bit length sets the block size used by rsaSplitCodec.
            byte[] encryptedBytes = rsaSplitCodec(cipher, Cipher.ENCRYPT_MODE, content.getBytes("UTF-8"), pubKey.getModulus().bitLength());
            // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the output on
            // one line.
            return Base64.encodeToString(encryptedBytes, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException("加密字符串[" + content + "]时遇到异常", e);
        }
    }


    private static byte[] rsaSplitCodec(Cipher cipher, int opmode, byte[] datas, int keySize) throws IOException {
        //RSA最大加密明文大小
        int maxBlock = 0;
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 1024-bit key encrypts at most 128
        // - 11 = 117 bytes per block and decrypts whole 128-byte blocks.
        if (opmode == Cipher.DECRYPT_MODE) {
            maxBlock = keySize / 8;
        } else {
            maxBlock = keySize / 8 - 11;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] buff;
        int i = 0;
        byte[] resultDatas;
        try {
            // Each pass runs one doFinal on the next slice; with a 1024-bit key, 300 bytes go as
            // 117, 117 and 66 and come out as three 128-byte blocks, 384 bytes in all, while empty
            // input skips the loop and returns an empty array.
            while (datas.length > offSet) {
                if (datas.length - offSet > maxBlock) buff = cipher.doFinal(datas, offSet, maxBlock);
                else buff = cipher.doFinal(datas, offSet, datas.length - offSet);
                out.write(buff, 0, buff.length);
                i++;
                offSet = i * maxBlock;
            }
        } catch (Exception e) {
            throw new RuntimeException("加解密阀值为["+maxBlock+"]的数据时发生异常", e);
        } finally {
            // Output is collected even when a block fails, but the wrapped exception still
            // propagates, so no partial result is returned.
            resultDatas = out.toByteArray();
            out.close();
        }
        return resultDatas;
    }
}

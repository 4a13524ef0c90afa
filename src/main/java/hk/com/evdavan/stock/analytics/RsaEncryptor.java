/*
 * Encrypts a string with an RSA public key built from a hex modulus and exponent, and returns the
 * ciphertext as lowercase hex. On any failure it logs the error and returns an empty string.
 */
package hk.com.evdavan.stock.analytics;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import logging.core.Logger;

/**
 * RSA加密
 */
public class RsaEncryptor {

    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length;++i) {
            // Pads bytes below 0x10 with a leading zero so that every byte gives exactly two
            // digits: 0x0A gives "0a" and 0xFF gives "ff".
            if((b[i]&0xff)<0x10) {
                buffer.append("0");
            }
            buffer.append(Long.toString(b[i]&0xff,0x10));
        }
        return buffer.toString();
    }


    public static String encryptRsa(String modeHex,String exponentHex,String srcData){
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Both hex strings are parsed as positive base-16 numbers. An invalid digit throws and
            // leads to the empty result.
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(new BigInteger(modeHex,16),new BigInteger(exponentHex,16));

            RSAPublicKey rsaPublicKey = (RSAPublicKey)keyFactory.generatePublic(rsaPublicKeySpec);
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

            byte[] output = cipher.doFinal(srcData.getBytes());
             return toHexString(output);
        } catch (Exception e) {
            Logger.logError("RSA ENCRYPT FAILURE " + e.getMessage());
        }
        return "";
    }

}

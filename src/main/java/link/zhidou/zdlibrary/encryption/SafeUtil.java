package link.zhidou.zdlibrary.encryption;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SafeUtil {

    /**
     * AES/CBC/PKCS5Padding: cipherText is Base64, key and iv are the raw key and IV texts; the
     * plain bytes are read in charset.
     */
    public static String decrypt(String cipherText, String charset, String key, String iv) throws Exception {
        Charset cs = Charset.forName(charset);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(cs), "AES"), new IvParameterSpec(iv.getBytes(cs)));
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), cs);
    }
}

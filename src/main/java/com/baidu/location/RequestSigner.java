package com.baidu.location;

import android.content.Context;

import com.baidu.location.internal.codec.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 图片信息请求的签名 (Security=): 以应用包名为密钥对请求摘要做 HmacSHA1, 再 Base64 编码
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    /**
     * Signs with HmacSHA1 keyed by the UTF-8 bytes of the app's package name, so the same digest
     * signs differently under another package name.
     */
    public static String sign(String digest, Context context)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(context.getPackageName().getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encode(mac.doFinal(digest.getBytes("UTF-8")), "UTF-8");
    }
}

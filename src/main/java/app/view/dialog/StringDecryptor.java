package app.view.dialog;

import app.sdk.base.util.crypto.TaskExecutor;

/**
 * 解密字符串.
 */
public class StringDecryptor {

    /**
     * 解密
     * @param encodedStr 加密的字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String encodedStr) {
        return TaskExecutor.decrypt(encodedStr) ;
    }

}

/*
 * Parses a line-based, sectioned text file into static, shared state. loadFile creates a new
 * section map and passes each line to adData. A line matching the first pattern opens a new
 * Properties section. A line matching the second pattern adds a key/value pair to the current
 * section. enabled(key, section) reads the pairs back, so it needs loadFile to have run first,
 * because the map is only created there.
 */
package app.core.startup.loader.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class EmptyHolder {
    public static HashMap<String, Properties> enabled;
    public static Properties adData;

    /**
     * 拿意对应section下面对应 key对应的value
     *
     * @param strKey  键
     * @param section 节点的section
     * @return 返回属性值
     */
    public static String enabled(String strKey, String section) {
        if (!enabled.containsKey(section)) {
            return null;
        }
        if (!enabled.get(section).containsKey(strKey)) {
            return null;
        }
        return String.valueOf(enabled.get(section).get(strKey));
    }

    /**
     * 加载文件
     *
     * @param file 文件对象
     * @throws IOException 异常
     */
    public static void loadFile(File file) throws IOException {
        // A new map drops sections from any earlier load, but the adData field is not reset here.
        enabled = new HashMap<>();
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        String line;
        while ((line = br.readLine()) != null) {
            adData(line);
        }
        fis.close();
    }

    /**
     * 解析单行：匹配第一种格式时新建属性集，匹配第二种格式时按 '=' 拆分存入当前属性集
     *
     * @param line 行内容
     */
    public static void adData(String line){
        line = line.trim();
        if(line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 111))) {
            // The header line, rewritten by replaceFirst, becomes the section key, and its new
            // Properties becomes the target for the pair lines that follow.
            line = line.replaceFirst(HexDecryptUtils.decrypt(new byte[]{}, 115),Base64DecryptUtils.decrypt(new byte[]{},239));
            adData = new Properties();
            enabled.put(line , adData);
        } else if(line.matches(HexDecryptUtils.decrypt(new byte[]{},153)) && adData!=null) {
            // Splits at the first '=': "a = b=c" gives key "a" and value "b=c".
            int equalIndex = line.indexOf('=');
            String key = line.substring(0,equalIndex).trim();
            String value = line.substring(equalIndex + 1).trim();
            adData.put(key, value);
        }
    }
}

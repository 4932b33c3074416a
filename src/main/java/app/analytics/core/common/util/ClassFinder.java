/*
 * Collects the text of every .xml file directly inside one assets folder, decoded as UTF-8, in the
 * order the asset manager lists them.
 */
package app.analytics.core.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 目录下的 xml 配置片段
 */
public class ClassFinder {

    /**
     * @param dir assets 中的目录（"" 为根目录）
     * @return 目录下每个 .xml 文件的内容
     */
    public static List<String> assets(Context context, String dir) throws IOException {
        List<String> result = new ArrayList<String>();
        AssetManager assets = context.getAssets();
        String[] names = assets.list(dir);
        // A null listing yields an empty list.
        if (names == null) {
            return result;
        }
        for (String name : names) {
            // The suffix test is case-sensitive, and subfolders are not entered.
            if (!name.endsWith(".xml")) {
                continue;
            }
            // An empty dir means the assets root, so "a.xml" stays bare; "cfg" gives "cfg/a.xml".
            String path = dir.length() == 0 ? name : dir + "/" + name;
            // A file that cannot be opened throws IOException out of the method, discarding the
            // files read so far.
            InputStream in = assets.open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                result.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        }
        return result;
    }
}

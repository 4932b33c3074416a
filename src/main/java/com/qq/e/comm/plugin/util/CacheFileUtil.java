/*
 * Builds the SDK's file locations under the app's cache and private data directories, and adds
 * small file and stream helpers. Most directory getters create their folder with mkdirs when it is
 * missing, but getPluginCacheDir, getLibDir, getFileInDataDir, getFileInSdkDir and getFileInSubDir
 * only build paths. getCacheRootDir sits under the external cache when one is available and the
 * internal cache otherwise, and getSdkDir, getTmpDir, getFilesSubDir and getLogDir create their
 * folders beneath it. Cache entries are named by the MD5 of a name or URL through Md5Util.
 * getValidCacheFile counts an entry only when its marker file also exists.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFileUtil {
    /**
     * Log tag passed to Logger2 by getCachedFileAndTouch and getValidCacheFile.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[] {}, 22);

    public static String appendSuffixForUrl(String url) {
        // Returns url unchanged when url is empty or the host package name is empty. Otherwise it
        // appends the package name's MD5.
        if (!TextUtils.isEmpty(url)) {
            String pkg = SdkContext.getInstance().getAppInfo().getPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                boolean hasSuffix = pkg.endsWith(Base64DecryptUtils.decrypt(new byte[] {}, 255));
                // The HexDecryptUtils separator is inserted before the hash only when the package
                // name does not already end with the Base64DecryptUtils suffix.
                return url + (hasSuffix ? "" : HexDecryptUtils.decrypt(new byte[] {}, 35))
                    + Md5Util.md5(pkg);
            }
        }
        return url;
    }

    /**
     * 删除当前目录下所有文件及目录
     */
    public static void deleteRecursively(File dir) {
        // A null argument, a missing path or a plain file is ignored, so callers can pass any
        // File.
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        // Children are removed before their parent because File.delete only removes empty
        // directories.
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                deleteRecursively(f);
            } else {
                f.delete();
            }
        }

        // Removes the folder itself once it is empty, so the argument directory is deleted too,
        // not just its contents.
        dir.delete();
    }

    /**
     * 安全关闭资源的帮助方法
     * 
     * @param stream 带关闭的输入流
     */
    public static void closeQuietly(InputStream stream) {
        // Any exception from close is swallowed, so this can run in finally blocks without
        // replacing the earlier result.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            // ignore exception
        }
    }

    /**
     * Output-stream counterpart of the InputStream overload, with the same null and exception
     * handling.
     */
    public static void closeQuietly(OutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            // ignore exception
        }
    }

    public static boolean moveFile(File src, File dst) {
        if (src == null || dst == null || !src.exists()) {
            return false;
        }
        // Tries a rename first. If it fails, for example across file systems, the method copies
        // and then deletes the source.
        if (!src.renameTo(dst)) {
            try {
                // Returns true only if both the copy and the delete succeed. copyStreamToFile
                // closes the FileInputStream it is handed, so no close is needed here.
                return copyStreamToFile(new FileInputStream(src), dst) && src.delete();
            } catch (IOException e) {
                // Reached when the source cannot be opened, because new FileInputStream throws
                // FileNotFoundException.
                return false;
            }
        } else {
            return true;
        }
    }

    public static boolean writeStringToFile(File file, String content) {
        // Replaces any existing file and encodes with Charsets.DEFAULT. A null file or empty
        // content returns false without touching disk, and so does any IOException.
        if (file != null && !TextUtils.isEmpty(content)) {
            try {
                FileOutputStream fos;
                fos = new FileOutputStream(file);
                fos.write(content.getBytes(Charsets.DEFAULT));
                fos.flush();
                fos.close();
                return true;
            } catch (IOException e) {
                // ignore
            }
        }
        return false;
    }

    public static boolean copyStreamToFile(InputStream input, File file) {
        // These null checks return before the try, so the input is not closed on this path.
        if (input == null || file == null) {
            return false;
        }
        FileOutputStream os = null;
        boolean copied;
        try {
            File dir = file.getParentFile();
            // Fails only when the parent is missing and cannot be created. A file with no parent
            // path skips the check.
            if (null != dir && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            os = new FileOutputStream(file);
            byte[] buf = new byte[1024 * 16];
            int hasRead;
            // Copies in 16 KB chunks until read returns -1 at end of stream.
            while ((hasRead = input.read(buf)) > 0) {
                os.write(buf, 0, hasRead);
            }
            copied = true;
        } catch (Throwable e) {
            GDTLogger.d(String.format(Base64DecryptUtils.decrypt(new byte[] {}, 208), file.getAbsolutePath()));
            return false;
        } finally {
            // Both streams are closed on every path past the null checks, including failures.
            closeQuietly(input);
            closeQuietly(os);
        }
        return copied;
    }

    public static long getDirSize(File file) {
        // Sums file lengths recursively. A null argument or plain-file argument gives 0, not the
        // file's own length.
        long size = 0;
        if (file == null || !file.isDirectory()) {
            return size;
        }
        for (File f : file.listFiles()) {
            if (f.isDirectory()) {
                size += getDirSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    public static File getPluginCacheDir() {
        // Only builds the path under the context cache directory. Unlike most getters here, it
        // does not create the folder.
        return new File(SdkContext.getInstance().getContext().getCacheDir(),
            Base64DecryptUtils.decrypt(new byte[] {}, 171));
    }

    public static File getContextCacheDir(Context context) {
        // Uses the application context's cache dir, so any Context works. The result of mkdirs is
        // not checked.
        File dir = new File(context.getApplicationContext().getCacheDir(),
            Base64DecryptUtils.decrypt(new byte[] {}, 121));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取指定文件，并且更新文件的修改时间戳
     */
    public static File getCachedFileAndTouch(String name) {
        // Returns a File inside getSdkDir even when no such file exists. Only an existing file
        // gets its modification time set to now.
        File result = null;
        try {
            File sdkDir = getSdkDir();
            // An empty name or a missing SDK folder leaves result null.
            if (!TextUtils.isEmpty(name) && sdkDir != null && sdkDir.exists()) {
                result = new File(sdkDir, name);
                if (result.exists()) {
                    result.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception ignored) {
            Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 234), ignored);
        }
        return result;
    }

    public static File getSdkDir() {
        // The folder is created lazily under getCacheRootDir on each call.
        File root = getCacheRootDir();
        if (root == null) {
            return null;
        }
        File sdkDir = new File(root, HexDecryptUtils.decrypt(new byte[] {}, 104));
        if (!sdkDir.exists()) {
            sdkDir.mkdirs();
        }
        return sdkDir;
    }

    public static File getExternalOrInternalCacheDir() {
        // getExternalCacheDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        File externalCacheDir = SdkContext.getInstance().getContext().getApplicationContext()
            .getExternalCacheDir();
        File internalCacheDir = SdkContext.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? internalCacheDir
            : externalCacheDir;
    }

    public static File getAppCacheDir(Context context) {
        // Same pattern as getContextCacheDir, with a different folder name.
        File dir = new File(context.getApplicationContext().getCacheDir(),
            Base64DecryptUtils.decrypt(new byte[] {}, 234));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断缓存文件是否存在
     * <p>
     * 1.标记文件不存在时直接返回null
     * 2.缓存文件不存在时删除标记文件并返回null，否则更新两者的修改时间
     *
     * @param name 缓存文件名
     * @return 如果没有缓存文件就返回空，有缓存文件就返回一个File对象
     */
    public static File getValidCacheFile(String name) {

        try {
            File filesDir = getFilesSubDir();
            if (filesDir == null) {
                return null;
            }
            // If hashing yields an empty string there is nothing to name the file after, so null
            // is returned.
            String nameMD5 = hashKey(name);
            if (TextUtils.isEmpty(nameMD5)) {
                return null;
            }
            // The entry file is named by the hash alone, and its marker by the hash plus a fixed
            // suffix.
            File markerFile = new File(filesDir,
                nameMD5 + HexDecryptUtils.decrypt(new byte[] {}, 78));
            File result = new File(filesDir, nameMD5);
            if (!markerFile.exists()) {
                return null;
            }
            if (!result.exists()) {
                // A marker without its entry is removed, so the next lookup stops at the marker
                // check.
                markerFile.delete();
                return null;
            }
            // Both timestamps are refreshed together, so the entry and its marker show the same
            // last-use time.
            result.setLastModified(System.currentTimeMillis());
            markerFile.setLastModified(System.currentTimeMillis());
            Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 100),
                new Object[] {result.getName()});
            return result;
        } catch (Exception ignored) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[] {}, 1), ignored);
        }
        return null;
    }

    public static String readFileToString(File file) {
        // Returns null for a null or missing file and on IOException. Bytes are decoded with
        // Charsets.DEFAULT.
        String content = null;
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available(), and the file is read with a single read
                // call.
                int len = fis.available();
                byte[] buffer = new byte[len];
                fis.read(buffer);
                content = new String(buffer, Charsets.DEFAULT);
            } catch (IOException e) {
                // ignore
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
        return content;
    }

    public static File getCacheRootDir() {
        // Creates this folder if it is absent, under the external-or-internal cache directory.
        File fileCacheDir = getExternalOrInternalCacheDir();
        File sdkDir = new File(fileCacheDir,
            HexDecryptUtils.decrypt(new byte[] {}, 109));
        if (!sdkDir.exists()) {
            sdkDir.mkdirs();
        }
        return sdkDir;
    }

    /**
     * 根据缓存的key输出md5的key
     */
    public static String hashKey(String key) {
        return Md5Util.md5(key);
    }

    /**
     * getDir with mode 0, which is Context.MODE_PRIVATE, returns an app-private directory. mkdirs
     * is then called on the same path.
     */
    public static File getAppDataDir() {
        Context context = SdkContext.getInstance().getContext();
        File dataDir = new File(
            context.getDir(Base64DecryptUtils.decrypt(new byte[] {}, 138), 0)
                .getAbsolutePath());
        dataDir.mkdirs();
        return dataDir;
    }

    /**
     * 获取url的md5值对应的文件对象
     *
     * @param url Url
     * @return 文件对象
     */
    public static File getHashedCacheFile(String url) {
        // Maps each URL to getResourceDir()/md5(url), so the same URL always resolves to the same
        // file. Returns null if the hash is empty.
        File cacheDir = getResourceDir();
        if (cacheDir == null) {
            return null;
        }
        String hashString = hashKey(url);
        if (TextUtils.isEmpty(hashString)) {
            return null;
        }
        return new File(cacheDir, hashString);
    }

    public static File getResourceDir() {
        // Lives under the private data directory rather than a cache directory, and is created
        // when absent.
        File res = new File(getDataDir(),
            HexDecryptUtils.decrypt(new byte[] {}, 135));
        if (!res.exists()) {
            res.mkdirs();
        }
        return res;
    }

    public static String hashFileName(String url) {
        // Uses the same Md5Util digest as hashKey, so file names and cache keys for one URL match.
        return Md5Util.md5(url);
    }

    public static File getTmpDir() {
        File rootDir = getCacheRootDir();
        if (rootDir == null) {
            return null;
        }
        File tmpDir = new File(rootDir, HexDecryptUtils.decrypt(new byte[] {}, 59));
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        return tmpDir;
    }

    public static File getFileInSubDir(String name) {
        // Returns a path one level below getDataDir()/name with a fixed last segment, for example
        // name "x" gives <dataDir>/x/<segment>. Nothing is created.
        return new File(getFileInDataDir(name).getAbsolutePath() + File.separator
            + HexDecryptUtils.decrypt(new byte[] {}, 79));
    }

    public static File getCacheSubDir() {
        File res = new File(SdkContext.getInstance().getContext().getCacheDir(),
            Base64DecryptUtils.decrypt(new byte[] {}, 223));
        if (!res.exists()) {
            res.mkdirs();
        }
        return res;
    }

    public static File getFileInSdkDir(String name) {
        // Resolves name inside getLibDir, not getSdkDir. Nothing is created.
        return new File(getLibDir() + File.separator + name);
    }

    public static File getLibDir() {
        // Concatenated onto getDataDir's absolute path. The folder itself is not created here.
        return new File(getDataDir().getAbsolutePath() + File.separator
            + HexDecryptUtils.decrypt(new byte[] {}, 187));
    }

    public static File getFileInDataDir(String name) {
        return new File(getDataDir().getAbsolutePath() + File.separator + name);
    }

    public static File getDataDir() {

        // Context.getDir creates the private directory if needed. It is the base for
        // getResourceDir, getLibDir and getFileInDataDir.
        return SdkContext.getInstance().getContext().getDir(
            Base64DecryptUtils.decrypt(new byte[] {}, 186), Context.MODE_PRIVATE);
    }

    public static File getAdCacheDir() {
        // Internal cache subfolder, created on first use.
        File adCacheDir = new File(SdkContext.getInstance().getContext().getCacheDir(),
            Base64DecryptUtils.decrypt(new byte[] {}, 161));
        if (!adCacheDir.exists()) {
            adCacheDir.mkdirs();
        }
        return adCacheDir;
    }

    public static File getWebCacheDir() {
        // Internal cache subfolder, created on first use.
        File dir = new File(SdkContext.getInstance().getContext().getCacheDir(),
            HexDecryptUtils.decrypt(new byte[] {}, 202));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFilesSubDir() {
        File rootDir = getCacheRootDir();
        if (rootDir == null) {
            return null;
        }
        // Holds the hashed entries and marker files that getValidCacheFile checks.
        File filesDir = new File(rootDir, Base64DecryptUtils.decrypt(new byte[] {}, 186));
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }

    public static File getLogDir() {
        File rootDir = getCacheRootDir();
        if (rootDir == null) {
            return null;
        }
        // Log subfolder under getCacheRootDir, created on demand.
        File logDir = new File(rootDir, HexDecryptUtils.decrypt(new byte[] {}, 118));
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }
}

/*
 * Keeps a per-day log file in the app's internal files directory. Each record is a JSON object of
 * plugin id and message; it is encrypted through EventStore, encoded with CipherKeySource and
 * appended as one text line. Records arrive through writeLog, either directly or via a background
 * task. An upload reads today's file in a LogFlushTask, which then clears the directory. The
 * volatile writable and uploading flags gate upload, and the file-touching methods are
 * synchronized on the class so reads, writes and deletes never interleave.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.config.CipherKeySource;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.executor.BackgroundExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LogFileStore {

    public static final long LEVEL_LOW = 0L;
    public static final long LEVEL_MIDDLE = 1L;
    public static final long LEVEL_HIGH = 2L;
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 175);
    /**
     * This is a shared static SimpleDateFormat, which is not thread-safe. Every use of it here
     * sits inside a static synchronized method. writeLog, readLogs and clearLogs all build today's
     * file name from it the same way, so they agree on which file is current.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 245));
    private static boolean enabled = false;
    /**
     * Set to true after a successful append or a non-empty read. Set to false when clearLogs finds
     * no log directory or leaves it empty. canUpload requires it.
     */
    private static volatile boolean writable = true;
    /**
     * Set by upload before it posts a LogFlushTask, and cleared by that task when it finishes.
     * While it is set, further upload calls return early.
     */
    private static volatile boolean uploading = false;

    private static final String INTERNAL_TEXT = HexDecryptUtils.decrypt(new byte[]{}, 177);
    private static final String INTERNAL_TEXT_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 142);
    public static final String PUBLIC_TEXT = Base64DecryptUtils.decrypt(new byte[]{}, 114);
    public static final String PUBLIC_TEXT_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 59);

    /**
     * 日志文件开关状态
     * @return 开关已打开就返回 true，关闭就返回 false
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 日志文件开关状态
     * @param enable 是否打开日志文件
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 当前app首次启动
     * @return 是首次启动就返回 true
     */
    public static boolean isFirstLaunch() {
        // Returns true for as long as this flag file is absent.
        File flagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 165));
        return !flagFile.exists();
    }

    // Log file operation.
    /**
     * 日志文件可上传状态
     * @return 未在上传且日志可写时返回 true
     */
    public static boolean canUpload() {
        return (!uploading) && writable;
    }

    /**
     * Returns its argument unchanged. LogFlushTask calls it with false at the end of every run,
     * whether that run succeeded or failed.
     */
    public static boolean setUploading(boolean aUploading) {
        uploading = aUploading;
        return aUploading;
    }

    /**
     * 异步记录日志
     * @param pluginId 在埋点平台上支持该字段筛选
     * @param message 日志内容，支持结构化数据格式（带 key 内容）
     */
    public static void logAsync(final String pluginId, final String message) {
        // Posts the pair to BackgroundExecutor as a LogEventTask instead of writing on the calling
        // thread.
        Runnable task = new LogEventTask(pluginId, message);
        BackgroundExecutor.post(task);
    }

    /**
     * 同步记录日志
     */
    public static void log(String pluginId, String message) {
        // Writes on the calling thread. It may block on the class lock while a write, read, clear
        // or upload is in progress.
        writeLog(pluginId, message);
    }

    private static String getLogDir() {
        Context context = AppContext.getContext();
        return context.getFilesDir().getAbsolutePath() + File.separator
                + Base64DecryptUtils.decrypt(new byte[]{}, 64);
    }

    private static synchronized void writeLog(String pluginId, String data) {

        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getLogDir(), fileName);

        FileWriter fileWriter = null;
        BufferedWriter bw = null;

        try {
            // Creates the day's file on its first write, making any missing parent directories
            // first. A creation failure raises IOException and is handled by the catch below.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 209), pluginId);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 145), data);

            // Each record is encrypted and encoded separately so that one line holds exactly one
            // record. readLogs reverses this line by line.
            byte[] temp = EventStore.encrypt(json.toString());

            // Append mode keeps the day's earlier records.
            fileWriter = new FileWriter(file, true);
            bw = new BufferedWriter(fileWriter);
            bw.write(CipherKeySource.encode(temp));
            bw.newLine();
            // A successful append makes the store writable again, which allows upload after
            // clearLogs had turned it off.
            writable = true;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 56),
                              Base64DecryptUtils.decrypt(new byte[]{}, 45)
                              + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the buffered writer flushes the line to disk. These closes also run after a
            // failure.
            IoUtils.closeQuietly(bw);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * 可上传且为首次启动时，异步上传日志文件中的记录。
     */
    public static synchronized void upload(UploadCallback aCallback) {
        // Returns without doing anything while a flush is pending or while the store is not
        // writable.
        if (!canUpload())
            return;

        // A null callback or a non-first launch also does nothing. uploading is set before the
        // task is posted, so repeat calls return at canUpload until the task finishes.
        if (aCallback != null && isFirstLaunch()) {
            uploading = true;
            BackgroundExecutor.post(new LogFlushTask(aCallback));
        }
    }

    /**
     * 根据 start 创建其中一个标记文件，并删除另一个。
     */
    public static void setUploadFlag(boolean start) {
        File marker = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 69));
        File flag = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 71));
        try {
            if (start) {
                // If createNewFile throws, the delete of the other file is skipped and the error
                // is only logged.
                marker.createNewFile();
                if (flag.exists())
                    flag.delete();
            } else {
                flag.createNewFile();
                if (marker.exists())
                    marker.delete();
            }
        } catch (IOException e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 16),
                              HexDecryptUtils.decrypt(new byte[]{}, 161)
                              + start + Base64DecryptUtils.decrypt(new byte[]{}, 169), e);
        }
    }

    public static synchronized void clearLogs(boolean removeAll) {
        try {
            File logDir = new File(getLogDir());
            // Without a log directory there is nothing to upload, so writable is cleared.
            if (!logDir.exists() || !logDir.isDirectory()) {
                writable = false;
                return;
            }

            String currentDate = dateFormat.format(new Date());
            String currentFileName = String.format(fileNameFormat, currentDate);

            // Today's name is derived exactly as writeLog derives it. With removeAll false, only
            // that file survives, compared case-insensitively. Subdirectories are never deleted.
            File[] list = logDir.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    if (removeAll) {
                        list[i].delete();
                    } else {
                        if (!list[i].getName().equalsIgnoreCase(currentFileName))
                            list[i].delete();
                    }
                }
            }
            // An emptied directory turns writable off, which blocks upload until the next
            // successful write or non-empty read.
            if (logDir.listFiles().length == 0)
                writable = false;

        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                              Base64DecryptUtils.decrypt(new byte[]{}, 64)
                              + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads only today's file. It returns null when that file is missing, and an empty list when
     * the file has no lines.
     */
    public static synchronized List<JSONObject> readLogs() {
        // 获取当前文件
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getLogDir(), fileName);
        if (!file.exists())
            return null;

        List<JSONObject> logList = new ArrayList<JSONObject>();

        // 读取内容
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(file);
            br = new BufferedReader(fileReader);
            String line;

            // Each line becomes one JSON object. An exception on any line stops reading but keeps
            // the records parsed before it.
            while ((line = br.readLine()) != null) {
                String jsonStr = EventStore.decrypt(CipherKeySource.decode(line));
                logList.add(new JSONObject(jsonStr));
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                              Base64DecryptUtils.decrypt(new byte[]{}, 68)
                              + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fileReader);
        }

        // Keeps only the newest 100 records. For example, 130 lines keep the records at indices 30
        // to 129.
        if (logList.size() > 100) {
            logList = logList.subList(logList.size() - 100, logList.size());
        }

        // A non-empty read restores writable. An empty read leaves the flag unchanged.
        if (logList.size() > 0)
            writable = true;

        return logList;
    }
}

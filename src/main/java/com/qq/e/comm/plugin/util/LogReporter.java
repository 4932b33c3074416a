package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.AdReportContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

/**
 * 各方法的实现经由 gdtadv 按编号分发
 */
public class LogReporter {
    /**
     * Computed once at class initialisation.
     */
    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 11);
    /**
     * Shown methods never read or write these fields directly; each one hands this to gdtadv
     * instead.
     */
    public String[] messageList;
    public String[] valueList;
    public String[] tagList;
    public String[] keyList;
    public ConcurrentHashMap<String, Integer> counters;
    public CopyOnWriteArrayList<String> pendingItems;
    public boolean enabled;
    public JSONObject config;

    public static class InstanceHolder {
        /**
         * Created eagerly when the holder class is first initialised, so the constructor's init
         * dispatch runs at that moment.
         */
        public static LogReporter instance = new LogReporter();

        public static LogReporter getInstance() {
            return instance;
        }
    }

    public static LogReporter getInstance() {
        // The gdtadv result is cast, so any other object type fails here with ClassCastException.
        return (LogReporter) gdtadv.getobjresult(289, 1);
    }

    public LogReporter() {
        // Runs the dispatched init before the object is returned. Enabled is still false
        // afterwards.
        init();
    }

    /**
     * 开始记录错误日志
     */
    public void start() {
        // Only flips the flag; collected state is not cleared. Call clear for that.
        enabled = true;
    }

    public void clear() {
        // Instance calls share the dispatch form of number, 0, this and then the arguments in
        // declared order, so the argument order must match what that number expects.
        gdtadv.getVresult(294, 0, this);
    }

    public void put(String key, int errorCode) {
        gdtadv.getVresult(295, 0, this, key, errorCode);
    }

    public int size() {
        return gdtadv.getIresult(296, 0, this);
    }

    public int getCount(String key) {
        return gdtadv.getIresult(297, 0, this, key);
    }

    public int indexOfKey(String key) {
        return gdtadv.getIresult(293, 0, this, key);
    }

    public static boolean shouldReportFor(LogReporter reporter, StackTraceElement[] stackTrace, String key, int errorCode) {
        // Static wrapper that takes the reporter as an explicit first argument and passes 1 as the
        // dispatch flag.
        return gdtadv.getZresult(283, 1, reporter, stackTrace, key, errorCode);
    }

    public static boolean shouldReportStackFor(LogReporter reporter, int errorCode,
                                               StackTraceElement[] stackTrace,
                                               String key,
                                               String[] stackList, int errorCode2) {
        // Forwards both errorCode and errorCode2 in their declared positions. It mirrors the
        // private shouldReportStack, which dispatches under number 281.
        return gdtadv.getZresult(282, 1, reporter, errorCode, stackTrace, key, stackList, errorCode2);
    }

    private void reportWithCode(int errorCode, String key, String classNameAndMethodName, int padding, AdReportContext extra) {
        gdtadv.getVresult(278, 0, this, errorCode, key, classNameAndMethodName, padding, extra);
    }

    private void reportMessage(String exceptionDetail, String className) {
        gdtadv.getVresult(279, 0, this, exceptionDetail, className);
    }

    private void reportDetail(String error, String ex, String className, int errorCode) {
        gdtadv.getVresult(280, 0, this, error, ex, className, errorCode);
    }

    private boolean appendStackTrace(StackTraceElement[] stackTrace, StringBuilder sb, boolean emptyLines, String prefixSpace) {
        // The StringBuilder is passed by reference, so text appended in the dispatched code ends
        // up in the caller's builder.
        return gdtadv.getZresult(285, 0, this, stackTrace, sb, emptyLines, prefixSpace);
    }

    private boolean shouldReportStack(int action, StackTraceElement[] stackTrace, String key, String[] stackList, int errorCode) {
        return gdtadv.getZresult(281, 0, this, action, stackTrace, key, stackList, errorCode);

    }

    private void storeDetail(String error, String ex, String className, int errorCode) {
        gdtadv.getVresult(288, 0, this, error, ex, className, errorCode);
    }

    private void storeMessage(String exceptionDetail, String className) {
        gdtadv.getVresult(287, 0, this, exceptionDetail, className);
    }

    private void removeKey(String key) {
        gdtadv.getVresult(290, 0, this, key);
    }

    private void init() {
        gdtadv.getVresult(291, 0, this);
    }

    private void addKey(String key) {
        gdtadv.getVresult(292, 0, this, key);
    }

    private boolean shouldReport(StackTraceElement[] exceptionList, String className, int errorCode) {
        return gdtadv.getZresult(284, 0, this, exceptionList, className, errorCode);
    }

    public static String[] getTagList(LogReporter reporter) {
        // The dispatched result is cast to String[], so a non-array result throws
        // ClassCastException.
        return (String[]) gdtadv.getobjresult(286, 1, reporter);
    }
}

package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the plug-in reads and writes text with.
 */
public class Charsets {

    public static final Charset DEFAULT = StandardCharsets.UTF_8;
    public static final Charset CHARSET = DEFAULT;
}

package com.bykv.vk.openvk.component.video.api.c;

/**
 * A cached video: the folder it is kept in and its file name.
 */
public class d_2 {
    private final String dir;
    private final String fileName;

    public d_2(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    public String a() {
        return dir;
    }

    public String l() {
        return fileName;
    }
}

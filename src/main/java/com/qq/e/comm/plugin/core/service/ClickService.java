package com.qq.e.comm.plugin.core.service;

/**
 * An ad's click handling; carries the rendering type code its click reports give.
 */
public class ClickService {

    public volatile int typeCode;

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}

package com.miui.zeus.mimo.sdk.utils.network;

/** Network kinds, by the value the network checks compare. */
public enum AdNetType {
    NETWORK_NONE(0),
    NETWORK_WIFI(1),
    NETWORK_2G(2),
    NETWORK_3G(3),
    NETWORK_4G(4);

    private final int value;

    AdNetType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}

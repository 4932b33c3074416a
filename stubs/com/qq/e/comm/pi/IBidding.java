package com.qq.e.comm.pi;

/**
 * Stand-in for the ad SDK's bidding ad interface (the host that loads the plug-in; outside code, not
 * served by any registry). The plug-in only uses its instances as keys.
 */
public interface IBidding {
}

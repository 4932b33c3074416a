/*
 * Checks the config package's digest and cipher helpers: hex encoding in both cases, and that
 * encryption and parameter signing end without a result.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void hexEncodingInBothCases() {
        // Each byte becomes two hex digits: 0x0f gives "0f", (byte) 0xa0 gives "a0", 0x7e gives
        // "7e"; true selects lower case.
        byte[] data = {0x0f, (byte) 0xa0, 0x7e};
        assertEquals("0fa07e", DigestUtil.toHexString(data, true));
        assertEquals("0FA07E", DigestUtil.toHexString(data, false));
    }

    @Test
    public void encryptionAndSigningStopAtTheirHiddenAlgorithmNames() {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
        // Both encrypt paths return null rather than throwing, directly and through
        // EventStore.encrypt.
        assertNull(AesCipherUtil.encrypt(new byte[]{1, 2, 3}, new byte[16]));
        assertNull(EventStore.encrypt("{}"));
        try {
            // signParams must throw a RuntimeException; if it returns, fail() marks the test as
            // failed.
            HttpUtil.signParams(Collections.singletonMap("id", "1"));
            fail();
        } catch (RuntimeException hiddenDigest) {
            // MessageDigest.getInstance of the hidden name
        }
    }
}

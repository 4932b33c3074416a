/*
 * Feeds OaidManager a local Binder that stands in for a vendor id service, and checks which
 * transaction codes it uses to read the id. Depending on the support flag the service returns, the
 * manager reads the id through the two-step path and then releases the service, or through the
 * single-call reader.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    /** A vendor id service: 1 reads the id alone; 2 answers whether the id is supported, 3 reads it, 6 releases. */
    private static class VendorService extends Binder {
        final boolean supported;
        final String id;
        /**
         * Set only by transaction code 6, so the test can see that the manager released the
         * service.
         */
        boolean released;

        VendorService(boolean supported, String id) {
            this.supported = supported;
            this.id = id;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Every reply starts with the no-exception marker, so the caller's exception check
            // passes before it reads the payload.
            reply.writeNoException();
            if (code == 2) {
                // The flag travels as an int, 1 for supported and 0 otherwise.
                reply.writeInt(supported ? 1 : 0);
            } else if (code == 1 || code == 3) {
                reply.writeString(id);
            } else if (code == 6) {
                released = true;
            }
            // Any code is accepted; an unknown code gets only the no-exception marker.
            return true;
        }
    }

    @Test
    public void readsTheIdWhenTheServiceSaysItIsSupportedThenReleasesIt() {
        VendorService service = new VendorService(true, "oaid-supported");

        // The binder is handed over directly with a null component name, without binding a real
        // service.
        OaidManager.getInstance().onServiceConnected(null, service);

        assertEquals("oaid-supported", OaidManager.getInstance().getOaid(RuntimeEnvironment.getApplication()));
        assertTrue(service.released);
    }

    @Test
    public void fallsBackToTheSingleCallReaderWhenTheFlagSaysNo() {
        // The support flag is 0 here, so the id must come from code 1, the single-call read.
        OaidManager.getInstance().onServiceConnected(null, new VendorService(false, "oaid-plain"));

        assertEquals("oaid-plain", OaidManager.getInstance().getOaid(RuntimeEnvironment.getApplication()));
    }
}

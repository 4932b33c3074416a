/*
 * Describes a binder interface with one call that takes three strings, plus a helper that turns an
 * IBinder into it. a_2.a returns null for a null binder, returns the in-process object when
 * queryLocalInterface yields an e, and otherwise returns a proxy a_3. The proxy sends the three
 * strings as transaction code 1 and reads one string back, returning null when the call fails.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface e extends IInterface {
    public static abstract class a_2 extends Binder implements e {

        /**
         * Cast an IBinder object into an {@link e} interface,
         * generating a proxy if needed.
         */
        public static e a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            // A local object of some other type also falls through to a new proxy, so the
            // in-process object is returned only when the cast is valid.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof e)) ? new a_3(iBinder) : (e) queryLocalInterface;
        }

        public static class a_3 implements e {
            public IBinder a;

            public a_3(IBinder iBinder) {
                this.a = iBinder;
            }

            public String a(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Flags 0 makes this a blocking two-way call; readException rethrows any error
                    // the remote side wrote, and the catch turns it into a null result.
                    this.a.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Both parcels are returned to the pool in finally, on success and failure
                    // alike.
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.a;
            }
        }
    }
}

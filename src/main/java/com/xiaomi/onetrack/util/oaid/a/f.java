/*
 * Defines a binder interface whose single method returns a string, with a stub base b and a proxy
 * a_2. The stub's constructor attaches itself under a descriptor, so queryLocalInterface on the
 * stub returns the stub itself. The proxy sends transaction code 1 carrying only an interface
 * token and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {
    String a();

    public static abstract class b extends Binder implements f {

        public b() {
            this.attachInterface(this, HexDecryptUtils.decrypt(new byte[]{}, 98));
        }

        // Only wraps the binder in a proxy when it exposes a local interface for the descriptor.
        public f a(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 139));
            return (queryLocalInterface == null) ? null : new a_2(iBinder);
        }
    }

    class a_2 implements f {
        private IBinder a;

        public a_2(IBinder iBinder) {
            this.a = iBinder;
        }

        @Override
        public String a() {
            String result;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 122));
                this.a.transact(1, data, reply, 0);
                // An exception reported by the remote side is rethrown here and caught below,
                // which leaves result null.
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                result = null;
            }
            // Recycling after the try/catch rather than in finally still runs on every path,
            // because every Throwable is caught above.
            reply.recycle();
            data.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this.a;
        }
    }
}

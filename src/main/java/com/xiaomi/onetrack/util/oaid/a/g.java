/*
 * A Binder interface with four calls, plus a client-side proxy a_3 that wraps a remote IBinder and
 * turns three of them into transactions. Each proxy call obtains a request and a reply Parcel,
 * writes an interface token, calls transact with a fixed code (3 for b, 2 for a, 6 for d), checks
 * for a remote exception and then reads the result. Failures are swallowed: b then yields null, a
 * yields false, and d just returns. c makes no remote call and always returns false. a_2 adds no
 * members of its own beyond the nested a_3.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import sdk.base.core.text.codec.StringDecoder;

public interface g extends IInterface {

    boolean a();

    String b();

    void d();

    boolean c();

    abstract class a_2 extends Binder implements g {


        public static class a_3 implements g {

            /**
             * Target of every transaction and also the value asBinder returns.
             */
            private IBinder a;

            public a_3(IBinder paramIBinder) {
                a = paramIBinder;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }

            @Override
            public String b() {
                String ret = null;
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();

                try {
                    // The token lets the remote side check that the request is meant for its
                    // interface before it handles code 3.
                    localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 61));
                    // Flags of 0 make the call synchronous, so the reply parcel is filled when
                    // transact returns.
                    a.transact(3, localParcel1, localParcel2, 0);
                    // Rethrows an exception that the remote side wrote into the reply; the catch
                    // below then leaves ret null.
                    localParcel2.readException();
                    ret = localParcel2.readString();
                } catch (Throwable localThrowable) {
                    // The remote call failed; null is returned.
                }
                // Recycling after the try returns both parcels to the pool whether the call
                // succeeded or failed.
                localParcel2.recycle();
                localParcel1.recycle();

                return ret;
            }

            @Override
            public boolean a() {

                boolean ret = false;

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();

                try {
                    localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 194));
                    a.transact(2, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // The boolean arrives as an int, and any nonzero value counts as true.
                    if (localParcel2.readInt() != 0) {
                        localParcel2.recycle();
                        localParcel1.recycle();
                        ret = true;
                    }
                } catch (Throwable localThrowable) {
                    localParcel2.recycle();
                    localParcel1.recycle();
                    localThrowable.printStackTrace();
                }
                return ret;
            }

            @Override
            public void d() {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 236));
                    // Nothing is read back here; the reply is only checked for a remote exception.
                    a.transact(6, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } catch (Throwable localThrowable) {
                    // The remote call failed; nothing else to do.
                }
                localParcel2.recycle();
                localParcel1.recycle();
            }

            @Override
            public boolean c() {
                return false;
            }
        }
    }
}

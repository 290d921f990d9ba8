/*
 * Carries the result of a media pick back across processes. Code holding an ISelectPicCallback,
 * usually a Proxy obtained through asInterface, calls onPicsSelected. The Proxy writes a flag and
 * a list of LocalMedia into a Parcel, and the Stub in the receiving process reads them back and
 * invokes its implementation. The descriptor check, the one-time fallback and the Proxy's fall
 * back on an unhandled code follow the same scheme as the main service contract.
 */
package com.cyvozo.children.parents.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface ISelectPicCallback extends IInterface {

    /**
     * photos crosses as a typed list of LocalMedia parcels, and a null list arrives as null.
     */
    void onPicsSelected(boolean selected, List<LocalMedia> photos) throws RemoteException;

    abstract class Stub extends Binder implements ISelectPicCallback {
        private static final String DESCRIPTOR = "com.cyvozo.children.parents.am.ISelectPicCallback";

        public Stub() {
            this.attachInterface(this, "com.cyvozo.children.parents.am.ISelectPicCallback");
        }

        public static ISelectPicCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback once: the first non-null impl returns true, null returns false
         * while none is set, and any later call throws.
         */
        public static boolean setDefaultImpl(ISelectPicCallback impl) {
            if (Stub.Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            return false;
        }

        /**
         * Inside the receiving process the Stub itself is returned; from any other process the
         * binder is wrapped in a fresh Proxy.
         */
        public static ISelectPicCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cyvozo.children.parents.am.ISelectPicCallback");
                return iin != null && iin instanceof ISelectPicCallback ? (ISelectPicCallback) iin : new Stub.Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onPicsSelected: {
                    data.enforceInterface("com.cyvozo.children.parents.am.ISelectPicCallback");
                    // The flag crosses as an int written as 1 or 0, and any non-zero value reads
                    // back as true.
                    boolean _arg0 = data.readInt() != 0;
                    // Each element is rebuilt through LocalMedia.CREATOR. A null list, which
                    // writeTypedList sends as a length of -1, comes back as null rather than an
                    // empty list.
                    java.util.List<com.luck.picture.lib.entity.LocalMedia> _arg1 = data.createTypedArrayList(com.luck.picture.lib.entity.LocalMedia.CREATOR);
                    this.onPicsSelected(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyvozo.children.parents.am.ISelectPicCallback");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The only call code of this interface, equal to 1.
         */
        static final int TRANSACTION_onPicsSelected = IBinder.FIRST_CALL_TRANSACTION;

        private static class Proxy implements ISelectPicCallback {

            public static ISelectPicCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.cyvozo.children.parents.am.ISelectPicCallback";
            }

            /**
             * Writes the flag before the list, the order onTransact reads them; transact blocks
             * until the receiver returns.
             */
            public void onPicsSelected(boolean selected, List<LocalMedia> photos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.ISelectPicCallback");
                    _data.writeInt(selected ? 1 : 0);
                    _data.writeTypedList(photos);
                    boolean _status = this.mRemote.transact(TRANSACTION_onPicsSelected, _data, _reply, 0);
                    // The fallback is used only when the receiver did not handle the code;
                    // otherwise readException rethrows any recorded exception.
                    if (_status || ISelectPicCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    ISelectPicCallback.Stub.getDefaultImpl().onPicsSelected(selected, photos);
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Its asBinder returns null, so passing it to pickMedia or pickVideos through a Proxy sends a
     * null binder, and the service receives no callback.
     */
    class DefaultImpl implements ISelectPicCallback {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onPicsSelected(boolean selected, List<LocalMedia> photos) throws RemoteException {

        }
    }
}

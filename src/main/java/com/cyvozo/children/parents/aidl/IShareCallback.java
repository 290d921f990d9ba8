/*
 * Reports the outcome of a share back to the side that asked for it, across processes, through
 * three calls: success, cancellation, and failure with a message. A Proxy writes the interface
 * token and any argument into a Parcel and sends it under the call's code. The Stub in the
 * receiving process checks the token and invokes its implementation. When the receiver does not
 * handle a code, the Proxy repeats the call on a process-wide fallback installed once through
 * setDefaultImpl. The service side obtains this callback from IMainWebService's shareLink and
 * shareContent, which pass it as a binder.
 */
package com.cyvozo.children.parents.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShareCallback extends IInterface {

    /**
     * 分享成功
     */
    void onSuccess() throws RemoteException;

    /**
     * 取消分享
     */
    void onCancel() throws RemoteException;

    /**
     * 分享失败
     */
    void onError(String error) throws RemoteException;


    /**
     * Base class for the receiving side: a subclass implements the three calls, and the object is
     * passed to the service as a binder.
     */
    abstract class Stub extends Binder implements IShareCallback {

        private static final String DESCRIPTOR = "com.cyvozo.children.parents.am.IShareCallback";

        public Stub() {
            this.attachInterface(this, "com.cyvozo.children.parents.am.IShareCallback");
        }

        public static IShareCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * The first non-null impl is kept and returns true; null returns false while none is set;
         * any call after an impl is set throws IllegalStateException.
         */
        public static boolean setDefaultImpl(IShareCallback impl) {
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
         * A same-process binder whose local interface is an IShareCallback is returned as is; any
         * other binder is wrapped in a new Proxy.
         */
        public static IShareCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cyvozo.children.parents.am.IShareCallback");
                return iin != null && iin instanceof IShareCallback ? (IShareCallback) iin : new Stub.Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token before acting, so a parcel built for another interface
            // throws SecurityException instead of reaching the implementation.
            switch (code) {
                case TRANSACTION_onSuccess: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IShareCallback");
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IShareCallback");
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IShareCallback");
                    // The error text is read as a single string and may be null if the sender
                    // passed null.
                    String _arg0 = data.readString();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyvozo.children.parents.am.IShareCallback");
                    return true;
                }
                default: {
                    // Unknown codes fall to Binder.onTransact, which returns false for codes it
                    // does not handle; that false is what moves a Proxy to its fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The three codes are 1, 2 and 3, and both processes must use the same numbers for the
         * same call.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION+2;

        /**
         * Holds the receiver's binder; every call blocks until the receiver returns, then recycles
         * its parcels in finally.
         */
        private static class Proxy implements IShareCallback {

            public static IShareCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.cyvozo.children.parents.am.IShareCallback";
            }

            /**
             * Token only; the call carries no data.
             */
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IShareCallback");
                    boolean _status = this.mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    // A handled code, or no fallback, leads to readException, which rethrows any
                    // exception the receiver recorded.
                    if (_status || IShareCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IShareCallback.Stub.getDefaultImpl().onSuccess();
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IShareCallback");
                    boolean _status = this.mRemote.transact(TRANSACTION_onCancel, _data, _reply, 0);
                    if (_status || IShareCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IShareCallback.Stub.getDefaultImpl().onCancel();
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onError(String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IShareCallback");
                    // The message is the only argument, written after the token as onTransact
                    // expects.
                    _data.writeString(msg);
                    boolean _status = this.mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    if (_status || IShareCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    // Reached only when transact returned false and a fallback is installed.
                    IShareCallback.Stub.getDefaultImpl().onError(msg);
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Its methods do nothing, and its asBinder returns null, so passing it to shareLink or
     * shareContent through a Proxy sends a null binder and the service receives no callback.
     */
    class DefaultImpl implements IShareCallback {

        @Override
        public void onSuccess() throws RemoteException {

        }

        @Override
        public void onCancel() throws RemoteException {

        }

        @Override
        public void onError(String msg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}

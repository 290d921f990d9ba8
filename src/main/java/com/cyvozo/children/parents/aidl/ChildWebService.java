package com.cyvozo.children.parents.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The web process's service, called from the main process: whether the web process may be
 * stopped (no page open), login state changed, a screenshot was taken, a picture was uploaded.
 */
public interface ChildWebService extends IInterface {

    boolean isReady() throws RemoteException;

    void restoreLoginStateSilently() throws RemoteException;

    void notifyScreenShot(int code) throws RemoteException;

    void cacheSlide(String slideHash, String fileName) throws RemoteException;

    abstract class ChildWebServiceStub extends Binder implements ChildWebService {
        private static final String DESCRIPTOR = "com.cyvozo.children.parents.am.ChildWebService";
        static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_restoreLoginStateSilently = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyScreenShot = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cacheSlide = IBinder.FIRST_CALL_TRANSACTION + 3;

        public ChildWebServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ChildWebService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ChildWebService ? (ChildWebService) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isReady:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ready = isReady();
                    reply.writeNoException();
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                case TRANSACTION_restoreLoginStateSilently:
                    data.enforceInterface(DESCRIPTOR);
                    restoreLoginStateSilently();
                    break;
                case TRANSACTION_notifyScreenShot:
                    data.enforceInterface(DESCRIPTOR);
                    notifyScreenShot(data.readInt());
                    break;
                case TRANSACTION_cacheSlide:
                    data.enforceInterface(DESCRIPTOR);
                    String hash = data.readString();
                    cacheSlide(hash, data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ChildWebService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                Parcel reply = call(TRANSACTION_isReady, data);
                boolean ready = reply.readInt() != 0;
                reply.recycle();
                return ready;
            }

            @Override
            public void restoreLoginStateSilently() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(TRANSACTION_restoreLoginStateSilently, data).recycle();
            }

            @Override
            public void notifyScreenShot(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(code);
                call(TRANSACTION_notifyScreenShot, data).recycle();
            }

            @Override
            public void cacheSlide(String slideHash, String fileName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(slideHash);
                data.writeString(fileName);
                call(TRANSACTION_cacheSlide, data).recycle();
            }
        }
    }
}

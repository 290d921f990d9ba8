package com.cyvozo.children.parents.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Called back by WebMainService (main process) once the user has logged in for a web page that
 * asked for it through registerAction. (Also imported as ILoginCallback.)
 */
public interface LoginCallback extends IInterface {

    void call() throws RemoteException;

    abstract class LoginCallbackStub extends Binder implements LoginCallback {
        private static final String DESCRIPTOR = "com.cyvozo.children.parents.am.ILoginCallback";
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION;

        public LoginCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LoginCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof LoginCallback ? (LoginCallback) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_call) {
                data.enforceInterface(DESCRIPTOR);
                this.call();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements LoginCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void call() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_call, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

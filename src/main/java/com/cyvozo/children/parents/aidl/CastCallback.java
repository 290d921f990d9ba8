package com.cyvozo.children.parents.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * Screen-cast events that WebMainService (main process) sends to a web page's process: device
 * connected, disconnected, failed, and the list of found devices (state -1 when none).
 * (Also imported as ICastCallback.)
 */
public interface CastCallback extends IInterface {

    void castConnected(LelinkServiceInfo info) throws RemoteException;

    void castDisconnect(LelinkServiceInfo info) throws RemoteException;

    void castError(LelinkServiceInfo info, String error) throws RemoteException;

    void castUpdateData(int state, List<LelinkServiceInfo> list) throws RemoteException;

    abstract class CastCallbackStub extends Binder implements CastCallback {
        private static final String DESCRIPTOR = "com.cyvozo.children.parents.am.ICastCallback";
        static final int TRANSACTION_castConnected = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_castDisconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_castError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_castUpdateData = IBinder.FIRST_CALL_TRANSACTION + 3;

        public CastCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static CastCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof CastCallback ? (CastCallback) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static LelinkServiceInfo readInfo(Parcel data) {
            return data.readInt() != 0 ? LelinkServiceInfo.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_castConnected:
                    data.enforceInterface(DESCRIPTOR);
                    castConnected(readInfo(data));
                    break;
                case TRANSACTION_castDisconnect:
                    data.enforceInterface(DESCRIPTOR);
                    castDisconnect(readInfo(data));
                    break;
                case TRANSACTION_castError:
                    data.enforceInterface(DESCRIPTOR);
                    LelinkServiceInfo info = readInfo(data);
                    castError(info, data.readString());
                    break;
                case TRANSACTION_castUpdateData:
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    castUpdateData(state, data.createTypedArrayList(LelinkServiceInfo.CREATOR));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements CastCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private static void writeInfo(Parcel data, LelinkServiceInfo info) {
                if (info != null) {
                    data.writeInt(1);
                    info.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void castConnected(LelinkServiceInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeInfo(data, info);
                send(TRANSACTION_castConnected, data);
            }

            @Override
            public void castDisconnect(LelinkServiceInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeInfo(data, info);
                send(TRANSACTION_castDisconnect, data);
            }

            @Override
            public void castError(LelinkServiceInfo info, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeInfo(data, info);
                data.writeString(error);
                send(TRANSACTION_castError, data);
            }

            @Override
            public void castUpdateData(int state, List<LelinkServiceInfo> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(state);
                data.writeTypedList(list);
                send(TRANSACTION_castUpdateData, data);
            }
        }
    }
}

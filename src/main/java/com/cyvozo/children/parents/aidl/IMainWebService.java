/*
 * Defines the cross-process contract for restoring login state, sharing links or content, picking
 * media, driving screen casting and posting events, plus the binder code that carries each call
 * between processes. A caller gets an IMainWebService from Stub.asInterface. In the same process
 * that is the service object itself; otherwise it is a Proxy that writes the arguments into a
 * Parcel, sends them under a numeric transaction code and reads back any exception. On the serving
 * side, Stub.onTransact matches the code, reads the arguments in the same order and calls the
 * concrete implementation. Proxy and Stub must agree on the descriptor text, every code and every
 * argument order, and callback parameters cross as binder objects so the service can call back.
 */
package com.cyvozo.children.parents.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IMainWebService extends IInterface {
    void restoreLoginState() throws RemoteException;

    /**
     * info may be null: the proxy sends only a zero marker in that case, and the implementation
     * then receives null.
     */
    void connectDevice(LelinkServiceInfo info) throws RemoteException;

    void castStop() throws RemoteException;

    void castStopBrowse() throws RemoteException;

    void castStartBrowse() throws RemoteException;

    /**
     * The four strings and the callback travel by position, and any of them may be null, since
     * writeString and writeStrongBinder both accept null.
     */
    void shareLink(String shareType, String content, String iconUrl, String title, IShareCallback callback) throws RemoteException;

    void pickVideos(int maxSelectNum, ISelectPicCallback selectPicCallback) throws RemoteException;

    /**
     * Only the order of the seven arguments reaches the service; the implementation receives them
     * in the order declared here.
     */
    void shareContent(String shareType, String content, String imagePath, String iconUrl, String imgUrl, String title, IShareCallback callback) throws RemoteException;

    /**
     * quality crosses as a double, so the proxy's writeDouble and the stub's readDouble must stay
     * paired.
     */
    void pickMedia(int resType, int maxSelectNum, double quality, ISelectPicCallback selectPicCallback) throws RemoteException;

    void castOpen() throws RemoteException;

    void registerAction(String targetPage, String loginLabel, LoginCallback loginCallback) throws RemoteException;

    /**
     * Only the callback's binder crosses; the service reaches the caller through it until
     * unregisterCallback is called with a callback backed by the same binder.
     */
    void registerCallback(CastCallback callback) throws RemoteException;

    void unregisterCallback(CastCallback callback) throws RemoteException;

    void postEvent(String className, String objectJson) throws RemoteException;

    /**
     * Abstract base for the serving side: a concrete service extends it, implements the interface
     * methods, and hands the object out as a binder.
     */
    abstract class Stub extends Binder implements IMainWebService {

        /**
         * The same text is repeated as a literal in every call below, so a change to the
         * descriptor must be made at each occurrence in both Stub and Proxy, and in the peer
         * process as well.
         */
        private static final String DESCRIPTOR = "com.cyvozo.children.parents.am.IMainWebService";

        public Stub() {
            // Registering the object under the descriptor lets queryLocalInterface find it, which
            // is how asInterface skips the Proxy inside one process.
            this.attachInterface(this, "com.cyvozo.children.parents.am.IMainWebService");
        }

        /**
         * Returns the fallback shared by every Proxy in this process; it is null until
         * setDefaultImpl succeeds.
         */
        public static IMainWebService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback can be installed once per process. The first non-null impl returns true. A
         * null impl while none is installed returns false and changes nothing. Any call after one
         * impl is installed throws IllegalStateException, even when the new argument is null.
         */
        public static boolean setDefaultImpl(IMainWebService impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        /**
         * A null binder yields null. A binder whose local interface in this process implements
         * IMainWebService is returned as it is, so calls become direct Java calls with no
         * parcelling. Any other binder is wrapped in a new Proxy on each call.
         */
        public static IMainWebService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cyvozo.children.parents.am.IMainWebService");
                return iin != null && iin instanceof IMainWebService ? (IMainWebService) iin : new Proxy(obj);
            }
        }

        /**
         * The stub is itself the binder, so handing this object to another process exposes
         * onTransact to it.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the serving process for each incoming call. Every case checks the interface
         * token, reads the arguments in exactly the order the matching Proxy method wrote them,
         * calls the implementation, and writes an empty reply that marks success. Returning true
         * tells the caller the code was handled; a Proxy turns to its fallback only when this
         * returns false.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_restoreLoginState:
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException when it names a different interface, so a parcel meant for
                    // another interface never reaches restoreLoginState.
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    this.restoreLoginState();
                    // The proxy's readException consumes this header; a reply without it would not
                    // match what the caller expects to read.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pickMedia:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    // Reads resType, then maxSelectNum, then quality, mirroring the two writeInt
                    // calls and the writeDouble in Proxy.pickMedia; swapping any read would shift
                    // every following value.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    double _arg2 = data.readDouble();
                    // A null binder from the caller becomes a null callback here, because
                    // asInterface returns null for null.
                    ISelectPicCallback _arg3 = ISelectPicCallback.Stub.asInterface(data.readStrongBinder());
                    this.pickMedia(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pickVideos:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    int _arg0_ = data.readInt();
                    ISelectPicCallback _arg1_ = ISelectPicCallback.Stub.asInterface(data.readStrongBinder());
                    this.pickVideos(_arg0_, _arg1_);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerAction:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    // targetPage and loginLabel arrive in the order Proxy.registerAction writes
                    // them, followed by the LoginCallback binder.
                    String _arg0__ = data.readString();
                    String _arg1__ = data.readString();
                    LoginCallback _arg2__ = LoginCallback.LoginCallbackStub.asInterface(data.readStrongBinder());
                    this.registerAction(_arg0__, _arg1__, _arg2__);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shareLink:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    // Four strings are read in sequence and passed on by position, followed by the
                    // callback binder.
                    String _arg0___ = data.readString();
                    String _arg1___ = data.readString();
                    String _arg2___ = data.readString();
                    String _arg3___ = data.readString();
                    IShareCallback _arg4 = IShareCallback.Stub.asInterface(data.readStrongBinder());
                    this.shareLink(_arg0___, _arg1___, _arg2___, _arg3___, _arg4);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shareContent:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    // Six strings are read and bound by position: the first string the proxy
                    // writes becomes shareType, the second becomes content, and so on through
                    // title.
                    String _arg0____ = data.readString();
                    String _arg1____ = data.readString();
                    String _arg2____ = data.readString();
                    String _arg3____ = data.readString();
                    String _arg4_ = data.readString();
                    String _arg5 = data.readString();
                    IShareCallback _arg6 = IShareCallback.Stub.asInterface(data.readStrongBinder());
                    this.shareContent(_arg0____, _arg1____, _arg2____, _arg3____, _arg4_, _arg5, _arg6);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_postEvent:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    // The class name and JSON text are passed through as plain strings; nothing at
                    // this layer parses or checks them.
                    String _arg0_____ = data.readString();
                    String _arg1_____ = data.readString();
                    this.postEvent(_arg0_____, _arg1_____);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    // The caller's binder is wrapped the same way as in registerCallback, so the
                    // implementation can match the two through asBinder.
                    CastCallback _arg0_______ = CastCallback.CastCallbackStub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0_______);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    CastCallback _arg0________ = CastCallback.CastCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0________);
                    reply.writeNoException();
                    return true;

                // The cast control codes carry no arguments; only the interface token is checked
                // before the call.
                case TRANSACTION_castOpen: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    this.castOpen();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_castStartBrowse: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    this.castStartBrowse();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_castStopBrowse: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    this.castStopBrowse();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectDevice: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    LelinkServiceInfo serviceInfo;
                    // Reads the presence marker. Any non-zero int means a LelinkServiceInfo
                    // follows and is rebuilt through its CREATOR from the same parcel. Zero means
                    // the caller passed null, and nothing more is read.
                    if (0 != data.readInt()) {
                        serviceInfo = LelinkServiceInfo.CREATOR.createFromParcel(data);
                    } else {
                        serviceInfo = null;
                    }
                    this.connectDevice(serviceInfo);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_castStop: {
                    data.enforceInterface("com.cyvozo.children.parents.am.IMainWebService");
                    this.castStop();
                    reply.writeNoException();
                    return true;
                }
                // Answers the system's descriptor query; this code carries no interface token, so
                // none is checked.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyvozo.children.parents.am.IMainWebService");
                    return true;
                }
                default:
                    // Codes not listed here go to Binder.onTransact, which handles the remaining
                    // system codes and returns false for the rest; that false is what sends a
                    // Proxy to its fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * These numbers are the wire protocol. Each must be unique and identical in both
         * processes, because the proxy sends and the stub matches only the number. They do not
         * follow the declaration order of the interface, which does not matter since names never
         * cross. Code 1 equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_restoreLoginState = 1;
        static final int TRANSACTION_pickMedia = 2;
        static final int TRANSACTION_pickVideos = 3;
        static final int TRANSACTION_registerAction = 4;
        static final int TRANSACTION_shareLink = 5;
        static final int TRANSACTION_shareContent = 6;
        static final int TRANSACTION_postEvent = 7;
        static final int TRANSACTION_unregisterCallback = 8;
        static final int TRANSACTION_registerCallback = 9;
        static final int TRANSACTION_castOpen = 10;
        static final int TRANSACTION_castStartBrowse = 11;
        static final int TRANSACTION_castStopBrowse = 12;
        static final int TRANSACTION_connectDevice = 13;
        static final int TRANSACTION_castStop = 14;

        private static class Proxy implements IMainWebService {

            /**
             * Static, so one fallback serves every Proxy in the process; Stub.setDefaultImpl and
             * Stub.getDefaultImpl read and write it.
             */
            public static IMainWebService sDefaultImpl;
            /**
             * The serving object's binder; asBinder returns it so callers can compare proxies or
             * use linkToDeath on it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same text the stub checks with enforceInterface.
             */
            public String getInterfaceDescriptor() {
                return "com.cyvozo.children.parents.am.IMainWebService";
            }

            /**
             * If transact reports the code handled, or no fallback is installed, readException
             * rethrows any exception the service recorded and the method returns. Only when
             * transact returns false and a fallback exists is the call repeated on the fallback.
             * The other methods test the inverse condition, with the same outcome.
             */
            public void restoreLoginState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    // transact returns false when the remote onTransact returned false, which is
                    // the case for codes it does not recognise.
                    boolean _status = this.mRemote.transact(TRANSACTION_restoreLoginState, _data, _reply, 0);
                    if (_status || IMainWebService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IMainWebService.Stub.getDefaultImpl().restoreLoginState();

                    return;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact,
                    // readException or the fallback throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes a marker int and then, only for a non-null service, the object's own parcel
             * form, which the stub rebuilds with LelinkServiceInfo.CREATOR.
             */
            @Override
            public void connectDevice(LelinkServiceInfo service) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    if (null != service) {
                        // TRANSACTION_restoreLoginState, which is 1, serves as the "object follows" marker.
                        // The stub only compares the marker with 0, so this holds as long as that
                        // constant stays non-zero.
                        _data.writeInt(TRANSACTION_restoreLoginState);
                        service.writeToParcel(_data, 0);
                    } else {
                        // A null service is sent as the zero marker alone, matching the stub
                        // branch that assigns null without reading further.
                        _data.writeInt(0);
                    }
                    boolean _status = this.mRemote.transact(TRANSACTION_connectDevice, _data, _reply, 0);
                    if (!_status && IMainWebService.Stub.getDefaultImpl() != null) {
                        IMainWebService.Stub.getDefaultImpl().connectDevice(service);
                        return;
                    }

                    // Rethrows an exception the service recorded in the reply; a reply that
                    // reports success lets the method return.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * There is no return after the fallback call, but the method ends there anyway once
             * finally has recycled the parcels.
             */
            @Override
            public void castStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    boolean _status = this.mRemote.transact(TRANSACTION_castStop, _data, _reply, 0);
                    if (_status || IMainWebService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IMainWebService.Stub.getDefaultImpl().castStop();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same shape as castStop: a token-only request under its own code, with the fallback
             * used when the code is not handled.
             */
            @Override
            public void castStopBrowse() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    boolean _status = this.mRemote.transact(TRANSACTION_castStopBrowse, _data, _reply, 0);
                    if (_status || IMainWebService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IMainWebService.Stub.getDefaultImpl().castStopBrowse();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Token-only request; every cast control call in this class differs only in the code
             * it sends.
             */
            @Override
            public void castStartBrowse() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    boolean _status = this.mRemote.transact(TRANSACTION_castStartBrowse, _data, _reply, 0);
                    if (_status || IMainWebService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IMainWebService.Stub.getDefaultImpl().castStartBrowse();
                    return;

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The four strings are written before the callback binder, mirroring the order the
             * shareLink case reads them.
             */
            public void shareLink(String shareType, String content, String iconUrl, String title, IShareCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeString(shareType);
                    _data.writeString(content);
                    _data.writeString(iconUrl);
                    _data.writeString(title);
                    // Only the binder crosses. The service calls back through an IShareCallback
                    // proxy that reaches this callback's Stub, and a null callback is sent as a
                    // null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_shareLink, _data, _reply, 0);
                    if (!_status && IMainWebService.Stub.getDefaultImpl() != null) {
                        IMainWebService.Stub.getDefaultImpl().shareLink(shareType, content, iconUrl, title, callback);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Writes maxSelectNum before the callback binder, the order the pickVideos case reads
             * them.
             */
            public void pickVideos(int maxSelectNum, ISelectPicCallback selectPicCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeInt(maxSelectNum);
                    _data.writeStrongBinder(selectPicCallback != null ? selectPicCallback.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_pickVideos, _data, _reply, 0);
                    if (!_status && IMainWebService.Stub.getDefaultImpl() != null) {
                        IMainWebService.Stub.getDefaultImpl().pickVideos(maxSelectNum, selectPicCallback);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Arguments travel by position only. The service implementation receives them in the
             * order declared in IMainWebService, whatever names this method gives them.
             */
            public void shareContent(String shareType, String imageBase64, String imagePath, String imgUrl, String content, String title, IShareCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeString(shareType);
                    _data.writeString(imageBase64);
                    _data.writeString(imagePath);
                    _data.writeString(imgUrl);
                    _data.writeString(content);
                    _data.writeString(title);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(TRANSACTION_shareContent, _data, _reply, 0);
                    if (!_status && IMainWebService.Stub.getDefaultImpl() != null) {
                        IMainWebService.Stub.getDefaultImpl().shareContent(shareType, imageBase64, imagePath, imgUrl, content, title, callback);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes two ints and then a double before the callback binder; the stub reads them
             * with readInt, readInt, readDouble in that order.
             */
            public void pickMedia(int resType, int maxSelectNum, double quality, ISelectPicCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeInt(resType);
                    _data.writeInt(maxSelectNum);
                    _data.writeDouble(quality);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(TRANSACTION_pickMedia, _data, _reply, 0);
                    // The unqualified getDefaultImpl resolves to Stub.getDefaultImpl, since Proxy
                    // is nested in Stub, so it reads the same shared fallback as the qualified
                    // calls above.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().pickMedia(resType, maxSelectNum, quality, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void castOpen() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    boolean _status = mRemote.transact(TRANSACTION_castOpen, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().castOpen();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Two strings and then the LoginCallback binder, read back in that order by the
             * registerAction case.
             */
            public void registerAction(String targetPage, String loginLabel, LoginCallback loginCallback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeString(targetPage);
                    _data.writeString(loginLabel);
                    _data.writeStrongBinder((((loginCallback != null)) ? (loginCallback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(TRANSACTION_registerAction, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerAction(targetPage, loginLabel, loginCallback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only the callback's binder is written; a null callback reaches the service as null.
             */
            @Override
            public void registerCallback(CastCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the callback's binder under a different code from registerCallback; the wire
             * format is the same.
             */
            @Override
            public void unregisterCallback(CastCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unregisterCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Both strings are written as they are, so a null class name or JSON text reaches the
             * service as null.
             */
            @Override
            public void postEvent(String className, String objectJson) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyvozo.children.parents.am.IMainWebService");
                    _data.writeString(className);
                    _data.writeString(objectJson);
                    boolean _status = mRemote.transact(TRANSACTION_postEvent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().postEvent(className, objectJson);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * No-op implementation: every method returns without acting. Installed through
     * Stub.setDefaultImpl, it makes any call the remote side does not handle end here without
     * effect.
     */
    class DefaultImpl implements IMainWebService {

        @Override
        public void restoreLoginState() throws RemoteException {

        }

        @Override
        public void connectDevice(LelinkServiceInfo service) throws RemoteException {

        }

        @Override
        public void castStop() throws RemoteException {

        }

        @Override
        public void castStopBrowse() throws RemoteException {

        }

        @Override
        public void castStartBrowse() throws RemoteException {

        }

        @Override
        public void shareLink(String shareType, String content, String iconUrl, String title, IShareCallback callback) throws RemoteException {

        }

        @Override
        public void pickVideos(int limit, ISelectPicCallback callback) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // No binder backs this object, so nothing can reach it from another process.
            return null;
        }

        @Override
        public void shareContent(String shareType, String content, String imagePath, String iconUrl, String imgUrl, String title, IShareCallback callback) throws RemoteException {

        }

        @Override
        public void pickMedia(int type, int limit, double quality, ISelectPicCallback callback) throws RemoteException {

        }

        @Override
        public void castOpen() throws RemoteException {

        }

        @Override
        public void registerAction(String targetPage, String loginLabel, LoginCallback loginCallback) throws RemoteException {

        }

        @Override
        public void registerCallback(CastCallback castCallback) throws RemoteException {

        }

        @Override
        public void unregisterCallback(CastCallback castCallback) throws RemoteException {

        }

        @Override
        public void postEvent(String className, String objectJson) throws RemoteException {

        }
    }
}

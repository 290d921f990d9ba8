/*
 * Bridges an Android SurfaceView or TextureView to native rendering. The constructor registers
 * this object as the view's holder callback or texture listener, and each surface creation, resize
 * and destruction is passed to the native methods with mNativeInstance. Every call to native code
 * is gated on mNativeHandle being nonzero, so after dispose() the events still arrive but are
 * dropped. For a TextureView the class wraps the SurfaceTexture in its own Surface, reuses it for
 * resize events and releases it on destruction. getSurface() lets callers fetch the current
 * surface outside the callbacks.
 */
package io.agora.rtc2.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class AndroidSurfaceRender implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
	private static final String TAG = "AndroidSurfaceRender";
	private long mNativeHandle = 0; // zero once disposed; callbacks are ignored then
	private long mNativeInstance = 0; // passed to the native surface callbacks
	private View mView = null;
	private Surface mSurface = null;
	private SurfaceHolder mHolder;

	/**
	 * The view must be a SurfaceView or TextureView, since any other View fails the cast to
	 * TextureView. A SurfaceView whose holder is null is only logged and gets no callbacks.
	 */
	public AndroidSurfaceRender(View view, long handle, long nativeInstance) {
		Log.i(TAG, "constuctor:view=" + view + " handle=" + handle);
		mNativeHandle = handle;
		mNativeInstance = nativeInstance;
		mView = view;
		if (view instanceof SurfaceView) {
			mHolder = ((SurfaceView) view).getHolder();
			if (mHolder != null) {
				mHolder.addCallback(this);
			}
			else {
				Log.e(TAG, "error!holder is null!");
			}
		}
		else {
			((TextureView) view).setSurfaceTextureListener(this);
		}
	}

	private native void nativeSurfaceChanged(
			long handle, Surface surface, int format, int width, int height);

	private native void nativeSurfaceCreated(long handle, Surface surface);

	private native void nativeSurfaceDestroyed(long handle);

	/**
	 * Only zeroes the handle: the callbacks stay registered and mNativeInstance is kept, so later
	 * surface events reach the nonzero checks and stop there.
	 */
	public void dispose() {
		Log.i(TAG, "dispose()");
		mNativeHandle = 0;
	}

	public long getNativeHandle() {
		Log.i(TAG, "getNativeHandle()");
	 	return mNativeHandle;
	}

	// SurfaceHolder.Callback begin
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated:mNativeHandle=" + mNativeHandle);
		if (mNativeHandle != 0) {
			Surface surface = holder.getSurface();
			if (surface != null) {
				nativeSurfaceCreated(mNativeInstance, holder.getSurface());
			}
			else {
				Log.e(TAG, "surfaceCreated:surface==null!");
			}
		}
	}

	@Override
	public void surfaceChanged(
			SurfaceHolder holder, int format, int in_width, int in_height) {
		Log.i(TAG, "surfaceChanged:format=" + format + " in_width=" + in_width + " in_height="
				+ in_height + " mNativeHandle=" + mNativeHandle);
		if (mNativeHandle != 0) {
			Surface surface = holder.getSurface();
			if (surface != null) {
				nativeSurfaceChanged(mNativeInstance, holder.getSurface(), format, in_width, in_height);
			}
			else {
				Log.e(TAG, "surfaceChanged:surface==null!");
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed, mNativeHandle=" + mNativeHandle);
		if (mNativeHandle != 0) {
			nativeSurfaceDestroyed(mNativeInstance);
		}
	}

	/**
	 * A SurfaceView surface is returned only while it is valid. For a TextureView the stored
	 * Surface is preferred; otherwise each call wraps a new Surface around the current texture,
	 * and since it is not kept in mSurface this class never releases it.
	 */
	public Surface getSurface() {
		if (mView == null) return null;

		if (mView instanceof SurfaceView) {
			if (mHolder != null) {
				Surface surface = mHolder.getSurface();
				if (surface.isValid()) {
					return surface;
				}
			}
		}
		else if (mView instanceof TextureView) {
			if (mSurface != null) {
				return mSurface;
			}
			else {
				SurfaceTexture st = ((TextureView) mView).getSurfaceTexture();
				if (st == null) return null;
				return (new Surface(st));
			}
		}
		return null;
	}
	// SurfaceHolder.Callback End

	// TextureView.SurfaceTextureListener methods Start
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		Log.i(TAG, "onSurfaceTextureAvailable=" + mNativeHandle);
		if (mNativeHandle != 0) {
			// Kept in mSurface so resize events can reuse it and destruction can release it.
			mSurface = new Surface(surfaceTexture);
			nativeSurfaceCreated(mNativeInstance, mSurface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		Log.i(TAG, "onSurfaceTextureSizeChanged:format=0 in_width=" + width + " in_height="
				+ height + " mNativeHandle=" + mNativeHandle);

		if (mNativeHandle != 0) {
			if (mSurface != null) {
				// TextureView reports no pixel format, so 0 is passed.
				nativeSurfaceChanged(mNativeInstance, mSurface, 0, width, height);
			}
			else {
				Log.e(TAG, "onSurfaceTextureSizeChanged:localSurface==null!");
			}
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		Log.i(TAG, "onSurfaceTextureDestroyed, mNativeHandle=" + mNativeHandle);
		if (mNativeHandle != 0) {
			nativeSurfaceDestroyed(mNativeInstance);
			if (mSurface != null) {
				mSurface.release();
			}
			mSurface = null;
		}
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

	}
	// TextureView.SurfaceTextureListener methods End

}

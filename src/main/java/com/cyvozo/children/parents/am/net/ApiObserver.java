package com.cyvozo.children.parents.am.net;

import com.cyvozo.children.parents.am.api.ResponseObserver;

/**
 * Older name of ResponseObserver used by the playback screen; it behaves exactly like ResponseObserver.
 */
public abstract class ApiObserver<T> extends ResponseObserver<T> {
}

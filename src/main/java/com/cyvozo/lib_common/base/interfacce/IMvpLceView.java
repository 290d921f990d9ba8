package com.cyvozo.lib_common.base.interfacce;

import com.cyvozo.lib_common.base.mvp.LceView;

/**
 * Loading-content-error view of an MVP contract for model type M.
 */
public interface IMvpLceView<M> extends LceView<M> {
}

/*
 * Builds a GeetestManager bound to the MvpView given at construction, deriving the Context from
 * that view.
 */
package com.cyvozo.children.parents.am.di.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentApiModule {
    private MvpView view;

    public FragmentApiModule(MvpView mView) {
        this.view = mView;
    }

    @Provides
    public GeetestManager provideGeetestManager(KidsApiService mApiService) {
        Context context = null;
        // A Fragment is not a Context, so its host context is fetched instead; getContext()
        // returns null while the fragment is detached.
        if (view instanceof Fragment) {
            context = ((Fragment) view).getContext();
        } else {
            // Any other view must itself be a Context, otherwise this cast throws
            // ClassCastException.
            context = (Context) view;
        }
        return new GeetestManager(context, mApiService, view);
    }
}

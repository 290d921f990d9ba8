/*
 * Unlike the presenter injectors, this sets a KidsApiService directly on a UserNameActivity.
 * injectMembers gets the service from the stored provider, and setApiService writes it into the
 * activity's apiService field.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class UserNameActivityMembersInjector implements MembersInjector<UserNameActivity> {
    private final Provider<KidsApiService> apiServiceProvider;

    public UserNameActivityMembersInjector(Provider<KidsApiService> mApiServiceProvider) {
        this.apiServiceProvider = mApiServiceProvider;
    }

    public static MembersInjector<UserNameActivity> create(Provider<KidsApiService> mApiServiceProvider) {
        return new UserNameActivityMembersInjector(mApiServiceProvider);
    }

    @Override
    public void injectMembers(UserNameActivity instance) {
        setApiService(instance, this.apiServiceProvider.get());
    }

    /**
     * Being public and static, it lets code that already holds a service assign the field without
     * a provider, replacing any value already there.
     */
    public static void setApiService(UserNameActivity instance, KidsApiService mApiService) {
        instance.apiService = mApiService;
    }
}

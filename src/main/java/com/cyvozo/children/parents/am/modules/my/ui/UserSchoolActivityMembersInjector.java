/*
 * Gives a UserSchoolActivity its KidsApiService without any base-class injector. The provider
 * stored at construction is queried in injectMembers, and setApiService assigns the result to the
 * apiService field.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class UserSchoolActivityMembersInjector implements MembersInjector<UserSchoolActivity> {
    private final Provider<KidsApiService> apiServiceProvider;

    public UserSchoolActivityMembersInjector(Provider<KidsApiService> mApiServiceProvider) {
        this.apiServiceProvider = mApiServiceProvider;
    }

    public static MembersInjector<UserSchoolActivity> create(Provider<KidsApiService> mApiServiceProvider) {
        return new UserSchoolActivityMembersInjector(mApiServiceProvider);
    }

    @Override
    public void injectMembers(UserSchoolActivity instance) {
        setApiService(instance, this.apiServiceProvider.get());
    }

    /**
     * Writes the field directly, so apiService must be accessible from this package, and a null
     * argument is stored as is.
     */
    public static void setApiService(UserSchoolActivity instance, KidsApiService mApiService) {
        instance.apiService = mApiService;
    }
}

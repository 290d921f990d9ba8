/*
 * Provides the Application handed to the constructor as a Singleton binding.
 */
package com.cyvozo.children.parents.am.di.module;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App的配置模块
 */
@Module
public class AppModule {
    /**
     * Neither final nor null-checked, so a null passed to the constructor is only noticed when the
     * binding is first requested.
     */
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * 提供application上下文
     */
    @Singleton
    @Provides
    public Application provideApplication() {
        return application;
    }

}

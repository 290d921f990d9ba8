/*
 * Dagger Factory producing a new MessageListModel on each get(), using whichever KidsApiService
 * the Provider returns at that call.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageListModelFactory implements Factory<MessageListModel> {
    private final Provider<KidsApiService> apiServiceProvider;
    public MessageListModelFactory(Provider<KidsApiService> apiService){
        this.apiServiceProvider = apiService;
    }
    /**
     * Static creator, equivalent to the constructor.
     */
    public static MessageListModelFactory create(Provider<KidsApiService> apiService) {
        return new MessageListModelFactory(apiService);
    }
    @Override
    public MessageListModel get() {
        return new MessageListModel(apiServiceProvider.get());
    }
}

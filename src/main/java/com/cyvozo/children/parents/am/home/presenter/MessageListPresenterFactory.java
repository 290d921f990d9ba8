/*
 * Builds a MessageDetailPresenter on each get call from the MessageListModel its provider
 * supplies, in the shape of a Dagger factory.
 */
package com.cyvozo.children.parents.am.home.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.main.model.MessageListModel;

import javax.inject.Provider;

public final class MessageListPresenterFactory
        implements Factory<MessageDetailPresenter> {
    private final Provider<MessageListModel> interactorProvider;

    public MessageListPresenterFactory(Provider<MessageListModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static MessageListPresenterFactory create(Provider<MessageListModel> interactorProvider) {
        return new MessageListPresenterFactory(interactorProvider);
    }

    /**
     * Asks the provider for a model and constructs a fresh presenter on every call.
     */
    @Override
    public MessageDetailPresenter get() {
        return new MessageDetailPresenter(interactorProvider.get());
    }


}

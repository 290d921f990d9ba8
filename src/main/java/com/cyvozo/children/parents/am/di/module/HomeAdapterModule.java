/*
 * Provides four list adapters and a message data source, all in app scope, so a component holding
 * this module reuses each one for its lifetime. The adapters are built here with fixed constructor
 * arguments. The data source is the HomeDetailModel passed in.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.adapter.HomeAboutZhangVideoAdapter;
import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.children.parents.am.modules.main.model.HomeDetailModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeAdapterModule {
    @AppScope
    @Provides
    public HomeAboutZhangVideoAdapter provideHomeAboutZhangVideoAdapter() {
        // Both constructor arguments are null; this module supplies the adapter with nothing else.
        return new HomeAboutZhangVideoAdapter(null, null);
    }

    @AppScope
    @Provides
    public VideoShowAdapter provideVideoShowAdapter() {
        return new VideoShowAdapter(R.layout.item_video_show);
    }

    @AppScope
    @Provides
    public HomeTopButtonAdapter provideHomeTopButtonAdapter() {
        return new HomeTopButtonAdapter(R.layout.item_home_top_button);
    }

    @AppScope
    @Provides
    public HomeVideoSquareListAdapter provideHomeVideoSquareListAdapter() {
        // Passes an R.drawable value, where the two adapters above are given R.layout values.
        return new HomeVideoSquareListAdapter(R.drawable.bg_round_ffffff_16);
    }

    @Provides
    @AppScope
    public MessageContract.MessageDataSource provideContract(HomeDetailModel interactor) {
        // Returns the model unchanged, so every MessageDataSource request in the component gets
        // that one object.
        return interactor;
    }
}

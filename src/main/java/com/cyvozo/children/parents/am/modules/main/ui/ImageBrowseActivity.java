/*
 * A full-screen image browser that pages through ImageInfo items passed in the launching intent
 * and shows a page-number label. initInjector supplies the adapter, initViews attaches it to the
 * pager, initData fills it from the intent extra, and initListener keeps the label in step with
 * page changes. The base activity decides the order in which these hooks run, and the adapter must
 * be injected before initViews or initData use it.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.aidl.api.bean.ImageInfo;
import com.cyvozo.children.parents.am.di.component.ImageBrowseComponent;
import com.cyvozo.children.parents.am.di.module.ImageBrowseModule;
import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;
import com.cyvozo.children.parents.am.home.presenter.InteractorPresenter;
import com.cyvozo.children.parents.am.widget.HackyViewPager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ImageBrowseActivity extends BaseMvpActivity<EmptyContract.EmptyView, InteractorPresenter> implements EmptyContract.EmptyView {

    @BindView(com.airclass.children.parents.am.R.id.viewPager)
    HackyViewPager viewPager;

    @BindView(R.id.textViewPageNum)
    TextView textViewPageNum;

    @Inject
    ImageBrowseAdapter adapter;

    private List<ImageInfo> imageInfos;

    @Override
    public void initInjector() {
        ImageBrowseComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).imageBrowseModule(new ImageBrowseModule(this)).build().inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_image_browse;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void initData() {
        setEnableGesture(false);

        // The "imageInfo" extra has to be a serialized ArrayList of ImageInfo. If the extra is
        // absent, the adapter stays empty and the label is never set.
        imageInfos = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("imageInfo");
        if (imageInfos != null) {
            adapter.setImageList(imageInfos);
            // The format string takes the 1-based page number and the total; five images, for
            // example, start the label with 1 and 5.
            textViewPageNum.setText(String.format(getString(R.string.imageSelect), 1, imageInfos != null ? imageInfos.size() : 1));
            adapter.notifyDataSetChanged();
            // The starting page comes from the first item's defSelectIndex, so the caller stores
            // the wanted index there.
            viewPager.setCurrentItem(imageInfos.get(0).defSelectIndex);
        }

    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onPageSelected(int position) {
                // position counts from zero, and the pre-increment turns it into the shown page,
                // so the third page gives 3. The total falls back to 1 when there is no list.
                textViewPageNum.setText(String.format(getString(R.string.imageSelect), ++position, imageInfos != null ? imageInfos.size() : 1));
            }
        });
    }

    @Override
    public void initViews() {
        viewPager.setAdapter(adapter);
    }
}

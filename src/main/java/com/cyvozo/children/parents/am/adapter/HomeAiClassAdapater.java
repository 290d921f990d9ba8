/*
 * Binds AI lesson products into list cards. The cover is loaded with 16 dp rounded top corners and
 * a logo placeholder, and the title is the product name. The student count is shown in full up to
 * 10000 and in units of ten thousand above that.
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airclass.children.parents.am.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeAiClassAdapater extends BaseQuickAdapter<HomeDetailBean.AiLessonProduct, BaseViewHolder> {
    public HomeAiClassAdapater(){
        this(null);
    }
    public HomeAiClassAdapater(@Nullable List<HomeDetailBean.AiLessonProduct> data) {
        super(com.cyvozo.children.parents.aidl.R.layout.recycler_home_ai_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,HomeDetailBean.AiLessonProduct item) {
        ImageView view = helper.getView(R.id.iv_img);
        // The row layout may lack the image view, in which case image loading is skipped.
        if (view != null) {
            ImageLoader2.loadTransformedWithPlaceholder(mContext, item.getImage()
                    , view
                    , DensityUtils.dpToPx(16f)
                    , RoundedCornersTransformation.CornerType.TOP, com.cyvozo.children.parents.aidl.R.drawable.img_ai_logo);
        }
        helper.setText(R.id.tv_title,item.getProductName());
        // Exactly 10000 still shows as 10000. 12345 divides to 1.2345 and rounds half up to 1.2万,
        // and 15650 divides to 1.565 and becomes 1.6万. Dividing by 10000 always gives a
        // terminating decimal, so the unscaled divide cannot throw.
        if(item.getStudentNum() <= 10000L){
            helper.setText(com.cyvozo.children.parents.aidl.R.id.tvNum,String.valueOf(item.getStudentNum()));
        }else {
            helper.setText(com.cyvozo.children.parents.aidl.R.id.tvNum, BigDecimal.valueOf(item.getStudentNum()).divide(BigDecimal.valueOf(10000L)).setScale(1, BigDecimal.ROUND_HALF_UP)+"万");
        }
    }
}

/*
 * Pages through subject banners in a ViewPager, inflating one view per position with the subject's
 * online study count and its rounded banner image. Pages are added to and removed from the
 * container directly, and the view itself is the page key checked in isViewFromObject. A listener
 * set through setBannerListener receives the position of a clicked page. Returning POSITION_NONE
 * makes every page be recreated on a data change, and getRealPosition maps a shifted pager
 * position back into the subject list.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;

import java.util.List;

public class CourseBannerAdapter extends PagerAdapter {

    private Context context;
    private List<HomeDetailBean.SubjectsBean> subjects;
    private BannerClickListener bannerListener;

    public CourseBannerAdapter(Context context, List<HomeDetailBean.SubjectsBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = View.inflate(this.context, R.layout.item_course_banner, null);
        TextView number = itemView.findViewById(R.id.number);
        ImageView pic = itemView.findViewById(R.id.image);
        number.setText(subjects.get(position)
                               .getStudyOnlineNum() + "");
        ImageLoader2.loadRoundedWithPlaceholder(context, subjects.get(position)
                                                                 .getBanner(), pic, 8, R.drawable.pic_default_big);
        // The listener is read when the page is instantiated, so pages created before
        // setBannerListener is called have no click handler until they are recreated.
        if (null != bannerListener) {
            itemView.setOnClickListener(v -> notifyBannerClick(position, v));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void notifyBannerClick(int position, View v) {
        // Reports the adapter position, not a value from getRealPosition.
        bannerListener.OnBannerClick(position);
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    public void setBannerListener(BannerClickListener onBannerListener) {
        bannerListener = onBannerListener;
    }

    /**
     * Shifts by one and wraps into 0..size-1. With 3 subjects, position 0 gives -1 % 3 = -1, which
     * is corrected to 2, and position 4 gives 3 % 3 = 0. An empty list makes the modulo throw
     * ArithmeticException.
     */
    public int getRealPosition(int position) {
        int dataSize = subjects.size();
        int tempPosition = (position - 1) % dataSize;
        // Java's % keeps the sign of the dividend, so a negative remainder is wrapped by adding
        // the size.
        if (tempPosition < 0) {
            tempPosition = dataSize + tempPosition;
        }
        return tempPosition;
    }

    public interface BannerClickListener {
        void OnBannerClick(int position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as changed forces the ViewPager to destroy and rebuild all pages
        // after notifyDataSetChanged.
        return POSITION_NONE;
    }
}

package com.cyvozo.children.parents.am.modules.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;

/**
 * The service grid of the Mine tab: an icon and a title per entry, with a count badge shown while
 * its count is above zero (the unread messages of the message centre).
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceAdapter.ServiceItem, BaseViewHolder> {

    public ServiceAdapter() {
        super(R.layout.item_me_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItem item) {
        helper.setText(R.id.service_title, item.getTitleRes())
                .setImageResource(R.id.service_icon, item.getIconRes())
                .setText(R.id.service_count, String.valueOf(item.getCount()))
                .setGone(R.id.service_count, item.getCount() > 0);
    }

    public static class ServiceItem {
        private final int titleRes;
        private final int iconRes;
        private int count;

        /** link: a page for the entry to open; the built-in entries pass null and open their screens. */
        public ServiceItem(int titleRes, int iconRes, int count, String link) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.count = count;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}

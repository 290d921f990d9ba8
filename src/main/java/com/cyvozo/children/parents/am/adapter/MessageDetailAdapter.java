/*
 * Binds message list rows for one message category fixed at construction, choosing a read or
 * unread icon and filling in the title, remarks and a GMT+8 time. For categories 0 and 3, showing
 * an unread message marks it read on the bean and reports its position to the registered listener,
 * so the host can sync the read state. onBindViewHolder stores the bound position before calling
 * the base bind, which is how convert knows which position to report.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.lib_common.util.DateUtils;

public class MessageDetailAdapter extends
        BaseQuickAdapter<MessageDetailBean, BaseViewHolder> {

    private int messageType;
    /**
     * Set just before each bind and read by convert; it holds a meaningful value only during that
     * bind.
     */
    private int currentPosition;

    public MessageDetailAdapter(int layoutResId, int type) {
        super(layoutResId);
        messageType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetailBean item) {
        // A category outside 0 to 3 leaves the icon unchanged.
        switch (messageType) {
            case 0://课程上课提醒
                if (item.isChecked()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_class_small);
                } else {
                    // Marking before the icon is set means the first bind shows the unread icon
                    // and any later bind of the same bean shows the read one.
                    item.setChecked(true);
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_class_small_red);
                    if (listener != null) {
                        // The reported position is the one passed to onBindViewHolder.
                        listener.onPositionRead(currentPosition);
                    }
                }
                break;
            case 1://课程作业评价消息
                // Category 1 picks its icon from the evaluation flag and never marks anything
                // read.
                if (item.isParentEvaluated()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_evaluate_small);
                } else {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_evaluate_small_red);
                }
                break;
            case 2://官方活动通知
                // Category 2 shows the unread state but neither marks it read nor notifies the
                // listener.
                if (item.isChecked()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_activity_small);
                } else {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_activity_small_red);//未读
                }
                break;
            case 3://系统通知
                if (item.isChecked()) {
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_system_small);
                } else {
                    item.setChecked(true);
                    helper.setImageResource(R.id.icon, R.drawable.icon_message_system_small_red);//未读
                    if (listener != null) {
                        listener.onPositionRead(currentPosition);
                    }
                }
                break;
        }
        helper.setText(butterknife.R.id.title, item.getTitle());
        helper.setText(com.appsflyer.R.id.content, item.getRemarks());
        helper.setText(R.id.time, DateUtils.formatWithGmt8(item.getStartedAt(), DateUtils.dotDateTimeDoubleSpaceFormat));
    }

    private OnPositionReadListener listener;

    public void setOnPositionReadListener(OnPositionReadListener onClickListener) {
        listener = onClickListener;
    }

    public interface OnPositionReadListener {
        void onPositionRead(int position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Must be set before super, because the base bind calls convert, which reads this value.
        currentPosition = position;
        super.onBindViewHolder(holder, position);
    }
}

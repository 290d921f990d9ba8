/*
 * Generic RecyclerView adapter that holds the item list and passes view creation and binding to
 * subclasses through onCreate and onBind. Each method that changes the list edits mDatas first and
 * then sends the matching notify call, so the RecyclerView's positions stay in step with the list.
 * onBindViewHolder calls onBind and, when a listener is set, attaches a click handler that reports
 * the row's current position. Subclasses supply their holders as BaseViewHolder instances.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Never null after construction. The list passed to the constructor is kept as is, so outside
     * changes to it show up here without any notify call.
     */
    protected List<T> mDatas;
    protected Context context;
    protected OnItemClickListener mListener;

    public BaseRecyclerAdapter(Context context, List<T> mDatas) {
        this.context = context;
        this.mDatas = mDatas == null ? new ArrayList<>() : mDatas;
    }

    /**
     * 添加一条数据源到adapter中
     *
     * @param data
     */
    public void addData(T data) {
        if (null != data) {
            mDatas.add(data);
            // The new item is the last one, so its position is size minus one. For example, a
            // third item lands at position 2.
            notifyItemInserted(mDatas.size() - 1);
        }

    }

    /**
     * 添加一个集合数据源到adapter中
     *
     * @param datas
     */
    public void addDatas(List<T> datas) {
        if (null != datas) {
            // Read before addAll so the reported range starts at the first new item. With 5 items
            // and 3 added, positions 5 to 7 are reported.
            int startPos = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(startPos, datas.size());
        }
    }

    /**
     * 清空列表
     */
    public void clearDatas() {
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除一条数据
     * @param datas
     */
    public void deleteData(T datas) {
        if (mDatas != null && !mDatas.isEmpty() && mDatas.contains(datas)) {
            // indexOf finds the first item equal to the argument, so with duplicates only the
            // earliest one is removed.
            deleteData(mDatas.indexOf(datas));
        }
    }

    /**
     * 根据下表删除一条数据
     * @param pos
     */
    public void deleteData(int pos) {
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * 获取指定位置的数据
     *
     * @param index
     * @return
     */
    public T getData(int index) {
        return mDatas.get(index);
    }

    /**
     * 获取所有数据
     * @return
     */
    public List<T> getDatas() {
        // Returns the live backing list. Edits made to it directly reach the screen only after
        // updateData or another notify call.
        return mDatas;
    }

    /**
     * 获取数据列表条数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 加载一个View
     * @param id
     * @return
     */
    public View inflateView(@NonNull @LayoutRes int id) {
        return LayoutInflater.from(context).inflate(id, null);
    }

    /**
     * 替换一条数据
     * @param pos
     * @param data
     */
    public void replaceData(int pos, T data) {
        if (mDatas != null && !mDatas.isEmpty() && pos < mDatas.size()) {
            if (null != data) {
                mDatas.set(pos, data);
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * 替换数据列表
     * @param datas
     */
    public void replaceDatas(List<T> datas) {
        if (mDatas != null && datas != null) {
            // The copy matters when datas is mDatas itself, for instance the list from getDatas.
            // Clearing would otherwise empty the source before addAll reads it.
            List<T> temps = new ArrayList(datas);
            mDatas.clear();
            mDatas.addAll(temps);
            notifyDataSetChanged();
        }
    }


    /**
     * 设置监听
     *
     * @param listener 接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 更新adapter,可在外部调用
     */
    public void updateData() {
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        T t = mDatas.get(position);

        final View view = holder.itemView;
        onBind(holder, position, t);

        // The handler is attached at bind time, so a listener set later reaches only rows bound
        // after that.
        if (mListener != null) {
            // The listener gets the holder's current adapter position and the item bound to it.
            view.setOnClickListener(v -> {
                // Read at click time rather than using position, because inserts or removals after
                // binding can shift the row. NO_POSITION means the row is being removed or a
                // layout is pending.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(current, t);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    /**
     * holder进行初始化操作
     * @param parent
     * @param viewType
     * @return
     */
    public abstract BaseViewHolder onCreate(ViewGroup parent, final int viewType);

    /**
     * 进行绑定操作
     * @param holder
     * @param pos
     * @param t
     */
    public abstract void onBind(BaseViewHolder holder, final int pos, T t);

}

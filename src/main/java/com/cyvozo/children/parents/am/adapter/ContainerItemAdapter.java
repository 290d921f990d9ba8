/*
 * Shows a list of models as child views of a plain ViewGroup, with no view recycling. A subclass
 * supplies bindItemView. render clears the container, then for each model inflates one view from
 * the item layout, tags it with its model, routes its click to the position callback, adds it to
 * the container and binds it. The item list is held by reference, so changes made through setItems
 * or to the list itself appear only on the next render call.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.adapter.callback.PositionCallback;

import java.util.List;

/**在容器[{@link ViewGroup ViewGroup}]内显示列表条目
 *
 * @param <Model> 模型，View的数据，对应于列表条目
 */
public abstract class ContainerItemAdapter<Model> {

    /**与列表视图绑定的Activity*/
    private Activity activity;
    /**列表条目显示的容器*/
    private ViewGroup container;
    /**列表条目对应的布局ID*/
    @LayoutRes private int itemLayoutId;
    /**列表按需显示的条目模型，可进行输入修改*/
    private List<Model> items;
    /**条目点击监听，回调条目位置*/
    private PositionCallback onCustomClickListener;

    /**Activity中的视图作为列表条目容器
     *
     * @param activity 视图容器所在的Activity
     * @param containerId 视图容器ID
     *
     * @param itemLayoutId  列表条目的布局id
     */
    public ContainerItemAdapter(@NonNull Activity activity, @IdRes int containerId, @LayoutRes int itemLayoutId) {
        // Delegates with a null list, so render shows nothing until setItems supplies models.
        this(activity, containerId, itemLayoutId, null);
    }

    /**Activity中的视图作为列表条目容器
     *
     * @param activity 视图容器所在的Activity
     * @param containerId 视图容器ID
     *
     * @param itemLayoutId  列表条目的布局id
     * @param items 列表条目模型集合
     */
    public ContainerItemAdapter(@NonNull Activity activity, @IdRes int containerId, @LayoutRes int itemLayoutId,
                                @Nullable List<Model> items) {
        this.activity = activity;
        this.container = activity.findViewById(containerId);
        // An ID with no matching view in the activity throws here, so a bad container ID fails at
        // construction rather than later in render.
        if (this.container == null) {
            throw new IllegalArgumentException("Cannot find view with the containerId");
        }

        this.itemLayoutId = itemLayoutId;
        this.items = items;
    }

    /**自定义视图作为列表条目容器
     *
     * @param activity 视图容器的上下文
     * @param container 自定义列表条目容器
     *
     * @param itemLayoutId  列表条目的布局id
     */
    public ContainerItemAdapter(@NonNull Activity activity, @NonNull ViewGroup container, @LayoutRes int itemLayoutId) {
        this(activity, container, itemLayoutId, null);
    }

    /**自定义视图作为列表条目容器
     *
     * @param activity 视图容器的上下文
     * @param container 自定义列表条目容器
     *
     * @param itemLayoutId  列表条目的布局id
     * @param items 列表条目模型集合
     */
    public ContainerItemAdapter(@NonNull Activity activity, @NonNull ViewGroup container, @LayoutRes int itemLayoutId,
                                @Nullable List<Model> items) {
        this.activity = activity;
        this.container = container;
        // The same check and message as the ID-based constructor, applied to a container passed in
        // directly.
        if (this.container == null) {
            throw new IllegalArgumentException("Cannot find view with the containerId");
        }

        this.itemLayoutId = itemLayoutId;
        this.items = items;
    }

    private void onItemClick(Object model, View view) {
        if (this.onCustomClickListener != null) {
            // The position comes from indexOf on the current list. Duplicate models therefore
            // report the index of the first equal element, and a model that is no longer in the
            // list reports -1.
            this.onCustomClickListener.onSelect(items.indexOf(model));
        }
    }

    /**按Item逻辑绑定View并呈现于{@link ViewGroup ViewGroup}中*/
    public final void render() {
        // Old views are removed first, so a null or empty list leaves the container empty rather
        // than showing the previous rows.
        container.removeAllViews();
        if (this.items == null || this.items.size() < 1) {
            return;
        }
        LayoutInflater mInflater = this.activity.getLayoutInflater();
        for (Model item : this.items) {
            // Inflating with the container as parent but attachToRoot false gives the item root
            // the container's layout params without attaching it; addView below does the
            // attaching.
            View itemView = mInflater.inflate(this.itemLayoutId, container, false);
            itemView.setTag(item);
            itemView.setOnClickListener((view) -> {
                ContainerItemAdapter.this.onItemClick(item, view);
            });
            container.addView(itemView);
            // Binding runs after addView, so bindItemView always receives a view that is already
            // attached to the container.
            bindItemView(item, itemView);
        }
    }

    /**为列表条目[{@link #itemLayoutId itemLayoutId}]绑定模型数据，并初始化其他逻辑
     *
     * @param item 列表条目模型
     * @param itemView 列表条目布局
     */
    protected abstract void bindItemView(@Nullable Model item, @NonNull View itemView);

    public Activity getActivity() {
        return activity;
    }

    @NonNull
    public ViewGroup getContainer() {
        return container;
    }

    @Nullable
    public List<Model> getItems() {
        return items;
    }

    @Nullable
    public PositionCallback getOnCustomClickListener() {
        return onCustomClickListener;
    }

    public void setItems(@Nullable List<Model> items) {
        this.items = items;
    }

    public void setOnCustomClickListener(@Nullable PositionCallback onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }
}

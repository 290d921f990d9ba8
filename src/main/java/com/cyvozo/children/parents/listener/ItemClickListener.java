/*
 * Adapts View.OnClickListener so one callback can serve many views, each click also passing the
 * integer id fixed when the listener was built.
 */
package com.cyvozo.children.parents.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    final OnItemClickCallback listener;
    final int sourceId;

    public ItemClickListener(OnItemClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(sourceId, v);
    }

    public interface OnItemClickCallback {
        void onItemClick(int tag, View tagView);
    }
}

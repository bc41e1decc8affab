package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.EntertainmentEntity;
import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.zhi.ComLogger;

/**
 * itemView is a ViewGroup that holds at most one content child, built by createContent. That child
 * is reused while the type key stays the same.
 */
public abstract class ContainerViewHolder<T extends ContainerViewHolder.ViewTypeItem> extends ViewHolder<T> {
    public ContainerViewHolder(@NonNull View view) {
        super(view);
    }

    /**
     * Returns false on the first bind, when there is no previous item, so no content is reused
     * then.
     */
    protected boolean matchesType(@NonNull T newItem) {
        return null != item && item.getTypeKey() == newItem.getTypeKey();
    }

    @Override
    public void bind(@NonNull T item, int position) {
        ViewGroup viewGroup = (ViewGroup) itemView;
        View contentView = null;
        if (viewGroup.getChildCount() > 0) {
            contentView = viewGroup.getChildAt(0);
            // This must run before super.bind, because it compares the previous item's key with
            // the new one.
            if (!matchesType(item)) {
                viewGroup.removeView(contentView);
                contentView = null;
            }
        }
        super.bind(item, position);
        // When content is reused, the view returned by createContent is ignored, so updates must
        // happen on contentView itself. A null result adds nothing.
        if (contentView != null) {
            createContent(contentView, item, position);
        } else {
            contentView = createContent(null, item, position);
            if (null != contentView) {
                viewGroup.addView(contentView);
            }
        }
    }

    /**
     * Creates content view, or update content view.
     * If content view is not null, just update this view instead of
     * causing a view creation.
     *
     * @param contentView view to be updated or null.
     * @param item        item data model attached to this view.
     * @param position    item position.
     * @return the content view.
     */
    protected abstract View createContent(@Nullable View contentView, @NonNull T item, int position);

    /**
     * Type of item for this view holder implementation specifies a view type key.
     */
    public interface ViewTypeItem extends ListAdapter.ViewItem {
        /**
         * The view type range shared by one container view type.
         */
        @NonNull
        ViewTypeRange getViewTypeRange();

        /**
         * The key used to identify this type.
         */
        int getTypeKey();

        abstract class BaseViewTypeItem implements ViewTypeItem {
            @Override
            public int getViewType() {
                return getViewTypeRange().getViewType(getTypeKey());
            }
        }
    }

    /**
     * Hands out view types from startType up to, but not including, endType, and remembers one per
     * type key.
     */
    public static class ViewTypeRange {
        private final SparseIntArray typeMap = new SparseIntArray();
        private final int startType;
        private final int endType;
        private int nextOffset;

        public ViewTypeRange(int startViewType, int endViewType) {
            this.startType = startViewType;
            this.endType = endViewType;
        }

        /**
         * Checks whether an existing view type is covered by this type.
         * @param viewType an existing view type.
         * @return true if this range covers viewType, otherwise false.
         */
        public boolean contains(int viewType) {
            return startType <= viewType && viewType < endType;
        }

        /**
         * Gets a default view type for the key.
         * If the key is not in this view type, then a new view type for the key
         * will be provided.
         *
         * @param typeKey the key to be used by this type to identify layout/binder etc.
         * @return the default view type for typeKey, if not contained, a new view type will be generated.
         */
        public int getViewType(int typeKey) {
            // SparseIntArray returns 0 for a missing key, so 0 means unassigned. startType must be
            // above 0 for the first mapping to stick.
            int viewType = typeMap.get(typeKey);
            if (viewType == 0) {
                viewType = startType + nextOffset++;
                // When the range is used up, numbering restarts at startType. For a range of 10 to
                // 13, keys get 10, 11 and 12, then both the fourth and fifth keys get 10.
                if (viewType >= endType) {
                    ComLogger.warn(EntertainmentEntity.TAG, "More type is needed, use recycle replace.");
                    viewType = startType + (nextOffset = 0);
                }
                typeMap.put(typeKey, viewType);
            }
            return viewType;
        }
    }
}

/*
 * Shows a grid of up to eight subject entries, each a SubjectView found by a fixed id whose clicks
 * go through this holder. bind gives entry i to view i and hides the views that have no entry;
 * entries past the eighth are not shown. A click reports the clicked view's index to
 * childClickListener and logs the click.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.entertainment.view.SubjectView;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.List;

import map.android.baidu.entertainment.R;

public class SubjectViewHolder extends NestedListViewHolder<SubjectViewHolder.SubjectItem> implements View.OnClickListener {
    public static boolean accepts(int viewType) {
        return 6 == viewType;
    }
    public static SubjectViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_subject, container, false);
        return new SubjectViewHolder(v);
    }

    final SubjectView[] subjectViews = new SubjectView[8];

    public SubjectViewHolder(View itemView) {
        super(itemView);

        // The ids are listed in display order, so subjectViews[i] shows entry i.
        int[] itemIds = {
                R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8
        };
        int index = 0;
        for (int id : itemIds) {
            SubjectView sv = (SubjectView) findView(id);
            sv.setOnClickListener(this);
            subjectViews[index++] = sv;
        }
    }

    @Override
    @CallSuper
    public void bind(@NonNull SubjectItem item, int position) {
        super.bind(item, position);
        List<SubjectItem.SubjectEntry> subjects = item.getSubjects();
        // Views are hidden rather than removed, so a later item with more entries can show them
        // again.
        for (int i = 0; i < subjectViews.length; ++i) {
            SubjectView subjectView = subjectViews[i];
            if (i < subjects.size()) {
                SubjectItem.SubjectEntry subject = subjects.get(i);
                subjectView.bind(i, subject);
                subjectView.setVisibility(View.VISIBLE);
            } else {
                subjectView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The constructor sets this listener only on SubjectViews, so the check passes for each of
        // them.
        if (v instanceof SubjectView) {
            SubjectView subjectView = (SubjectView) v;
            if (childClickListener != null) {
                childClickListener.onChildClick(this, item, position, subjectView, subjectView.index);
            }

            // The logged index is the holder's list position, not the clicked entry's index, and
            // it is logged even when no listener is set.
            ControlLogStatistics.getInstance().addArg("index", position);
            ControlLogStatistics.getInstance().addLog("EntertainmentChannelPG.SubjectClick");
        }
    }


    public interface SubjectItem extends ListAdapter.ViewItem {
        List<SubjectEntry> getSubjects();

        interface SubjectEntry {
            String getTitle();
            String getImageUrl();
            String getLink();
        }
    }
}

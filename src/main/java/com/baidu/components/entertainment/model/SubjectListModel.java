/*
 * Builds a list of subject entries from a JSON array, one SubjectModel per object element, shown
 * as a single row of view type 6.
 */
package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;

import com.baidu.components.entertainment.holder.SubjectViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectListModel implements SubjectViewHolder.SubjectItem {
    private final List<SubjectViewHolder.SubjectItem.SubjectEntry> subjects;

    public SubjectListModel(@NonNull JSONArray array) {
        final int count = array.length();
        // Capacity is the full array length, but non-object elements are skipped below, so the
        // list can be shorter.
        subjects = new ArrayList<>(count);

        for (int i = 0; i < count; ++i) {
            final JSONObject child = array.optJSONObject(i);
            if (child != null) {
                final SubjectEntry subject = new SubjectModel(child);
                subjects.add(subject);
            }
        }
    }

    @Override
    public List<SubjectEntry> getSubjects() {
        // Returns the internal list itself.
        return subjects;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public String toString() {
        return "SubjectItemModel{" +
                "mSubjects=" + subjects +
                '}';
    }
}

/*
 * Builds a subject entry from a JSON object by reading the title, icon and query strings, and
 * exposes them through the SubjectEntry interface, which serves the query as the link. Equality
 * and hashing compare all three fields.
 */
package com.baidu.components.entertainment.model;

import com.baidu.components.entertainment.holder.SubjectViewHolder;

import org.json.JSONObject;

public class SubjectModel implements SubjectViewHolder.SubjectItem.SubjectEntry {
    private final String title;
    private final String icon;
    private final String keyword;

    public SubjectModel(JSONObject json) {
        // optString gives an empty string for a missing key, so no field is null and equals and
        // hashCode need no null checks.
        title = json.optString("title");
        icon = json.optString("icon");
        keyword = json.optString("query");
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return icon;
    }

    @Override
    public String getLink() {
        return keyword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SubjectModel that = (SubjectModel) o;

        if (!title.equals(that.title))
            return false;
        if (!icon.equals(that.icon))
            return false;
        return keyword.equals(that.keyword);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the usual multiplier of 31,
        // so equal objects get equal hashes.
        int result = title.hashCode();
        result = 31 * result + icon.hashCode();
        result = 31 * result + keyword.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SubjectModel{" +
                "mTitle='" + title + '\'' +
                ", mIcon='" + icon + '\'' +
                ", mKeyword='" + keyword + '\'' +
                '}';
    }
}

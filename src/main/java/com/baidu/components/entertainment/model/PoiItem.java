/*
 * Adapts one POI from a search result into a list row, reading its name and the detail info of its
 * extension. Most derived values (rating, visits text, distance, labels, tags) are computed on the
 * first call and cached in fields, so later calls return the same objects. A PoiItemState built
 * from the page, the contents and the row's index within its page travels with the item.
 */
package com.baidu.components.entertainment.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.components.entertainment.EntertainmentEntity;
import com.baidu.components.entertainment.EntertainmentUtils;
import com.baidu.components.entertainment.holder.PoiViewHolder;
import com.baidu.components.entertainment.data.PoiItemState;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.zhi.ComLogger;
import com.baidu.entity.pb.PoiResult;

import java.util.List;

public class PoiItem implements PoiViewHolder.PoiItem {
    @NonNull
    private final PoiItemState poiState;
    @NonNull
    private final PoiResult.Contents contents;
    @NonNull
    private final PoiResult.Contents.Ext.DetailInfo detailInfo;

    private float ratings = -1f;
    private String distance;
    private String visitsText;
    private String[] labels;
    private String[] tags;

    public PoiItem(@NonNull PoiPage pageState, int poiIndex, @NonNull PoiResult.Contents contents) {
        this.poiState = new PoiItemState(pageState, contents, poiIndex);
        this.contents = contents;

        // A missing ext or detail info becomes an empty DetailInfo, so the getters read it without
        // null checks.
        if (contents.getExt() != null && contents.getExt().getDetailInfo() != null) {
            detailInfo = contents.getExt().getDetailInfo();
        } else {
            detailInfo = new PoiResult.Contents.Ext.DetailInfo();
        }
    }

    @Override
    @NonNull
    public PoiItemState getPoiState() {
        return poiState;
    }

    @Override
    public String getImageUrl() {
        return detailInfo.getImage();
    }

    @Override
    public String getName() {
        return contents.getName();
    }

    @Override
    public float getRating() {
        // -1 marks a rating not yet parsed; an unparsable rating falls back to 0.
        if (ratings == -1f) {
            ratings = EntertainmentUtils.parseFloatOr(detailInfo.getOverallRating(), 0f);
        }
        return ratings;
    }

    @Override
    public String getVisits() {
        if (visitsText == null) {
            int visits = EntertainmentUtils.parseIntOr(detailInfo.getDisplayInfoRedu(), 0);
            // Counts above 10000 are shown in tens of thousands with one truncated decimal: 23456
            // / 1000 = 23, then 23 / 10.0 = 2.3, followed by the escaped unit character; counts
            // from 1 to 10000 are shown as they are, and zero, negative or unparsable counts give
            // an empty string.
            if (visits > 10000) {
                visits = visits / 1000;
                if (visits > 0) {
                    visitsText = visits / 10.0 + "\u4e07";
                }
            } else if (visits > 0) {
                visitsText = String.valueOf(visits);
            }

            if (visitsText == null) {
                visitsText = "";
            }
        }

        return visitsText;
    }

    @Override
    public String getDistance() {
        // Computed on the first call and cached; the second null check runs under a lock on the
        // PoiItem class, which every instance shares.
        if (distance == null) {
            synchronized (PoiItem.class) {
                if (distance == null) {
                    distance = EntertainmentUtils.getPoiDistance(
                            poiState.searchState, poiState.pageState.poiResult, contents);
                }
            }
        }

        return distance;
    }

    @Override
    public boolean hasGroupon() {
        // Each has-check comes first, so an absent field gives false.
        return detailInfo.hasGrouponFlag() && (detailInfo.getGrouponFlag() != 0);
    }

    @Override
    public boolean isWapBookable() {
        return detailInfo.hasWapBookable() && "1".equals(detailInfo.getWapBookable());
    }

    @Override
    public boolean hasZeroStatusLabel() {
        return detailInfo.hasStatusLabel() && "0".equals(detailInfo.getStatusLabel());
    }

    @Override
    public boolean showMbcMark() {
        boolean result = false;

        if (detailInfo.hasMbc() && detailInfo.getMbc().hasMarkv()) {
            // True only when the mbc mark value is exactly the string 2.
            result = "2".equals(detailInfo.getMbc().getMarkv());
        }

        return result;
    }

    @NonNull
    @Override
    public String[] getLabels() {
        // Labels come from the space-separated common comment labels, or else from the
        // recommendation reasons, with at most 3 either way.
        if (labels == null) {
            final PoiResult.Contents.Ext.DetailInfo.DisplayInfoCommentLabel labelEntry =
                    detailInfo.getDisplayInfoCommentLabel();

            if (labelEntry != null) {
                String common = labelEntry.getCommon();
                if (common != null) {
                    common = common.trim();
                }

                if (!TextUtils.isEmpty(common)) {
                    // Non-blank parts are compacted to the front of parts and the scan stops at 3:
                    // ' a  b c d' trims to 'a  b c d', splits to a, empty, b, c, d, and keeps a,
                    // b, c.
                    String[] parts = common.split(" ");

                    int count = 0;
                    for (String label : parts) {
                        if (!TextUtils.isEmpty(label.trim())) {
                            parts[count++] = label;
                        }

                        if (count >= 3) {
                            break;
                        }
                    }

                    if (count > 0) {
                        labels = new String[count];
                        System.arraycopy(parts, 0, labels, 0, count);
                    }
                }
            }

            if (labels == null) {
                final List<String> reasons = contents.getRecReasonList();
                if (reasons != null) {
                    int count = reasons.size();
                    if (count > 0) {
                        if (count >= 3) {
                            count = 3;
                        }

                        labels = new String[count];
                        for (int i = 0; i < count; ++i) {
                            labels[i] = reasons.get(i);
                        }
                    }
                }
            }

            // With no labels an empty array is cached; otherwise markup tags are stripped from
            // each label, so <b>x</b> becomes x, and each is then cut to 13 characters.
            if (labels == null) {
                labels = new String[0];
            } else {
                for (int i = 0; i < labels.length; ++i) {
                    labels[i] = labels[i].replaceAll("</?[^>]+>", "");
                    if (labels[i].length() > 13) {
                        labels[i] = labels[i].substring(0, 13);
                    }
                }
            }
        }

        return labels;
    }

    /**
     * aoi tags 来自 contents.aoi，第一个分号为分隔点
     * legacy tags 来自 contents.ext.detail_info.tag
     */
    @NonNull
    @Override
    public String[] getTags() {
        if (tags == null) {
            String aoiTag = null;
            String legacyTag = null;

            String aoi = contents.getAoi();
            if (!TextUtils.isEmpty(aoi)) {
                String[] tags = aoi.split(";");
                if (tags.length > 0) {
                    aoiTag = tags[0];
                }
            }

            String tags = detailInfo.getTag();
            if (!TextUtils.isEmpty(tags)) {
                // The legacy tag is the first comma-separated segment, or without a comma the
                // first space-separated word: 'bar,pub' gives bar, 'bar pub' gives bar, 'bar'
                // stays bar.
                String[] segments = tags.split(",");
                if (segments.length == 1) {
                    legacyTag = segments[0];

                    segments = tags.split(" ");
                    if (segments.length > 1) {
                        legacyTag = segments[0];
                    }
                } else {
                    legacyTag = segments[0];
                }

                if (legacyTag != null && legacyTag.endsWith(",")) {
                    legacyTag = legacyTag.substring(0, legacyTag.length() - 1);
                }
            }

            // The aoi tag comes first when both exist; with neither, an empty array is cached.
            if (aoiTag != null && legacyTag != null) {
                this.tags = new String[]{aoiTag, legacyTag};
            } else if (aoiTag != null) {
                this.tags = new String[]{aoiTag};
            } else if (legacyTag != null) {
                this.tags = new String[]{legacyTag};
            } else {
                this.tags = new String[0];
            }

            // The local tags here is the raw detail tag string, which shadows the field; the loop
            // then logs each cached tag with its index.
            ComLogger.log(EntertainmentEntity.TAG, "aoi := %1$s, tag := %2$s, tags(%3$d) := %4$s",
                    aoi, tags, this.tags.length, this.tags);

            int i = 0;
            for (final String tag : this.tags) {
                ComLogger.log(EntertainmentEntity.TAG, "aoi := %1$s, tag := %2$s, tags(%3$d) := %4$s",
                        aoi, tags, i, this.tags[i++]);
            }
        }

        return this.tags;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public String toString() {
        return "PoiItemModel{" +
                "mContents=" + contents +
                ", mDetailInfo=" + detailInfo +
                ", ratings=" + ratings +
                ", distance='" + distance + '\'' +
                '}';
    }
}

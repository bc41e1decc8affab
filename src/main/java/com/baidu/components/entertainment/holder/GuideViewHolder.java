/*
 * Shows a titled block of up to six guide entries in two rows of three, where each slot starts as
 * a view stub that is inflated on its first fill. bind walks the slots in order and gives each one
 * the next guide in getGuides that has text. It then hides leftover inflated slots, and hides the
 * second row when that row's first slot gets nothing. A click on a filled slot reports the guide's
 * index to childClickListener, and both showing and clicking log the page index, guide location
 * and search keyword.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.entertainment.data.PoiPage;
import com.baidu.components.entertainment.view.ViewStubCompat;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.api2.ComResourceApi;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.List;

import map.android.baidu.entertainment.R;

public class GuideViewHolder extends NestedListViewHolder<GuideViewHolder.GuideItem> implements View.OnClickListener {
    public static boolean accepts(int viewType) {
        return 4 == viewType;
    }

    public static GuideViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_guide_holder, container, false);
        return new GuideViewHolder(v);
    }

    private final TextView titleView;

    /**
     * rows[0] holds slots 0 to 2 and rows[1] holds slots 3 to 5; the constructor fills guideViews
     * in that order.
     */
    private final View[] rows = new View[2];
    /** Stub or views */
    private final View[] guideViews = new View[6];

    public GuideViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(R.id.guide_title);

        rows[0] = findView(R.id.first_row);
        rows[1] = findView(R.id.second_row);
        int index = 0;
        for (View row : rows) {
            guideViews[index++] = row.findViewById(R.id.vs_guide1);
            guideViews[index++] = row.findViewById(R.id.vs_guide2);
            guideViews[index++] = row.findViewById(R.id.vs_guide3);
        }
    }

    @Override
    public void bind(@NonNull GuideItem item, int position) {
        // Rebinding is skipped only when the very same item object is bound again.
        if (this.item != item) {
            super.bind(item, position);

            // The log helpers read the holder's item field rather than the parameter, so this call
            // stays after super.bind.
            logLeadShow();

            titleView.setText(item.getTitle());
            List<PoiResult.GuideTag.GuideContent> guides = item.getGuides();
            int len = guides.size();
            int guideIndex = 0;

            for (int i = 0; i < guideViews.length; ++i) {
                View gv = guideViews[i];
                boolean hasSetView = false;

                // Take the next guide with text, skipping empty ones.
                while (guideIndex < len) {
                    PoiResult.GuideTag.GuideContent guide = guides.get(guideIndex++);
                    if (guide == null || TextUtils.isEmpty(guide.getText())) {
                        continue;
                    }

                    // The first fill of a slot inflates its stub and stores the result in place of
                    // the stub. The tag is the guide's index in getGuides, which onClick reports.
                    if (gv instanceof ViewStubCompat) {
                        ((ViewStubCompat) gv).setLayoutInflater(ApiProvider.getResourceApi().getInflater());
                        gv = ((ViewStubCompat) gv).inflate();
                        gv.setOnClickListener(this);
                        guideViews[i] = gv;
                    }
                    gv.setTag(guideIndex - 1);
                    gv.setVisibility(View.VISIBLE);
                    ((TextView) gv).setText(guide.getText());
                    hasSetView = true;
                    break;
                }
                // Example: four guides with the second one empty fill slots 0, 1 and 2 with guides
                // 0, 2 and 3, tagged 0, 2 and 3. Slot 3 then finds no guide, so the second row is
                // hidden and the loop stops.
                if (hasSetView) {
                    if (i == 3) {
                        rows[1].setVisibility(View.VISIBLE);
                    }
                } else {
                    if (guideIndex >= len) {
                        if (i == 3) {
                            rows[1].setVisibility(View.GONE);
                            break;
                        } else {
                            // A slot still holding its stub was never inflated, so only inflated
                            // views are hidden here.
                            if (!(gv instanceof ViewStubCompat)) {
                                gv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views inflated from stubs carry an Integer tag: the index into getGuides of the
        // guide the view shows.
        if (childClickListener != null && v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            childClickListener.onChildClick(this, item, position, v, index);

            // The click is logged only when a listener has received it.
            logLeadClick();
        }
    }

    private void logLeadShow() {
        PoiResult.GuideTag guideTag = item.getGuideTag();
        PoiPage pageState = item.getPageState();
        // For page index 1 and guide location 3, the location argument is "1-3".
        ControlLogStatistics.getInstance().addArg("location", (pageState.pageIndex + "-" + guideTag.getLocation()));
        ControlLogStatistics.getInstance().addArg("keyword", pageState.searchState.keyword);
        ControlLogStatistics.getInstance().addLog("PoiListPG.leadShow");
    }

    private void logLeadClick() {
        PoiResult.GuideTag guideTag = item.getGuideTag();
        PoiPage pageState = item.getPageState();
        ControlLogStatistics.getInstance().addArg("location", (pageState.pageIndex + "-" + guideTag.getLocation()));
        ControlLogStatistics.getInstance().addArg("keyword", pageState.searchState.keyword);
        ControlLogStatistics.getInstance().addLog("PoiListPG.leadClick");
    }

    /**
     * In this holder, getGuideTag and getPageState feed only the log arguments, while getGuides
     * supplies the slot texts in order.
     */
    public interface GuideItem extends ListAdapter.ViewItem {
        String getTitle();
        List<PoiResult.GuideTag.GuideContent> getGuides();
        PoiResult.GuideTag getGuideTag();
        PoiPage getPageState();
    }
}

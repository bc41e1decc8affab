/*
 * Binds one point-of-interest row: image, name, flag, auth icon, rating, visit count, distance,
 * tags and recommendation. Every call of bind sets each of these views afresh from the item,
 * including the fallback states, so a recycled row keeps nothing from the item it showed before.
 * The image is loaded at a fixed size read from dimension resources in the constructor. The flag,
 * tag and recommendation views bind from the same item because PoiItem extends their item
 * interfaces.
 */
package com.baidu.components.entertainment.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.components.entertainment.ApiProvider;
import com.baidu.components.entertainment.adapter.ListAdapter;
import com.baidu.components.entertainment.data.PoiItemState;
import com.baidu.components.entertainment.view.FlagView;
import com.baidu.components.entertainment.view.RecommendView;
import com.baidu.components.entertainment.view.TagView;
import com.baidu.components.zhi.volley.toolbox.FriendlyImageView;
import com.baidu.mapframework.api2.ComResourceApi;

import map.android.baidu.entertainment.R;

public class PoiViewHolder extends ViewHolder<PoiViewHolder.PoiItem> {
    public static boolean accepts(int viewType) {
        return 2 == viewType;
    }

    public static PoiViewHolder create(ComResourceApi res, ViewGroup container) {
        View v = res.inflate(R.layout.view_poi, container, false);
        return new PoiViewHolder(v);
    }

    private final FriendlyImageView image;
    private final TextView nameView;
    private final FlagView flagView;
    private final ImageView authIcon;
    private final RatingBar ratingBar;
    private final View emptyRatings;
    private final TagView tagView;
    private final RecommendView recommendView;
    private final TextView visitsView;
    private final TextView visitsExtraView;
    private final TextView distanceView;
    private final int imageWidth;
    private final int imageHeight;

    public PoiViewHolder(View view) {
        super(view);
        image = (FriendlyImageView) findView(R.id.pic);
        nameView = (TextView) findView(R.id.title);
        flagView = (FlagView) findView(R.id.flag_view);
        authIcon = (ImageView) findView(R.id.itemimage_auth);
        ratingBar = (RatingBar) findView(R.id.ratings);
        emptyRatings = findView(R.id.empty_ratings);
        tagView = (TagView) findView(R.id.tags);
        distanceView = (TextView) findView(R.id.distance);
        recommendView = (RecommendView) findView(R.id.rec);
        visitsView = (TextView) findView(R.id.visits);
        visitsExtraView = (TextView) findView(R.id.visits_extra);
        // These sizes are read once here, so every image load uses the same target size whatever
        // the view's measured size.
        imageWidth = ApiProvider.getResourceApi().getResources().getDimensionPixelOffset(R.dimen.poi_image_width);
        imageHeight = ApiProvider.getResourceApi().getResources().getDimensionPixelOffset(R.dimen.poi_image_height);
    }

    @Override
    @CallSuper
    public void bind(@NonNull PoiItem item, int position) {
        super.bind(item, position);

        if (!TextUtils.isEmpty(item.getImageUrl())) {
            image.setImageUrl(item.getImageUrl(), imageWidth, imageHeight, ApiProvider.getImageLoader());
        } else {
            // An empty URL shows the default drawable, so a recycled row does not keep the
            // previous image.
            image.setImageDrawable(ApiProvider.getResourceApi().getDrawable(R.drawable.img_default));
        }

        nameView.setText(item.getName());
        flagView.bind(item);
        // The zero-status label takes precedence over the mark checked by showMbcMark when both
        // apply.
        if (item.hasZeroStatusLabel()) {
            authIcon.setVisibility(View.VISIBLE);
            authIcon.setImageDrawable(ApiProvider.getResourceApi().getDrawable(R.drawable.poi_result_list_icon_newstore));
        } else if (item.showMbcMark()) {
            authIcon.setVisibility(View.VISIBLE);
            authIcon.setImageDrawable(ApiProvider.getResourceApi().getDrawable(R.drawable.poi_result_list_icon_validate));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the rest of the row does not
            // shift.
            authIcon.setVisibility(View.INVISIBLE);
        }

        // A rating of 0 or below shows the placeholder instead, and the bar stays INVISIBLE so its
        // space is kept.
        if (item.getRating() <= 0) {
            ratingBar.setVisibility(View.INVISIBLE);
            emptyRatings.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            emptyRatings.setVisibility(View.GONE);
            ratingBar.setRating(item.getRating());
        }
        // With no visit text, both visit views are hidden together, so the extra label never shows
        // alone.
        if (!TextUtils.isEmpty(item.getVisits())) {
            visitsView.setText(item.getVisits());
            visitsExtraView.setVisibility(View.VISIBLE);
            visitsView.setVisibility(View.VISIBLE);
        } else {
            visitsView.setVisibility(View.GONE);
            visitsExtraView.setVisibility(View.GONE);
        }
        visitsView.setText(item.getVisits());
        distanceView.setText(item.getDistance());

        tagView.bind(item);
        recommendView.bind(item);
    }

    public interface PoiItem extends ListAdapter.ViewItem, FlagView.FlagItem, RecommendView.RecommendItem, TagView.TagItem {
        String getImageUrl();
        String getName();
        float getRating();
        String getVisits();
        String getDistance();

        @NonNull
        PoiItemState getPoiState();
    }
}

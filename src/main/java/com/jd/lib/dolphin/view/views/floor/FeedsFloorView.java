/*
 * A white, vertical LinearLayout that shows one feeds floor: initView inflates the detail list
 * layout and caches its child views, then bindData fills them from a FeedsFloorEntity and makes
 * the whole view clickable. initView must run with a non-empty floor id before bindData, since
 * bindData writes into the cached child views.
 */
package com.jd.lib.dolphin.view.views.floor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.model.entity.DolphinExtendEntity;
import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;
import com.jd.lib.dolphin.view.contract.FloorBindable;

/**
 * Feeds楼层View
 */
public final class FeedsFloorView extends LinearLayout implements FloorBindable {

    /**
     * Holds the entity from the latest bindData call, cast to the feeds type.
     */
    FeedsFloorEntity entity;
    private TextView titleView;
    private TextView authorView;
    private TextView stockView;
    private TextView viewsView;
    private SimpleDraweeView imageView;
    /**
     * Created once per view with this view as its argument, so every bind attaches the same
     * listener instance.
     */
    private View.OnClickListener clickListener = new FeedsFloorClickListener(this);
    /**
     * Kept from the constructor; bindData uses it to format the stock string resource.
     */
    Context context;

    @Override
    public final void bindData(@NonNull DolphinExtendEntity entity) {
        // A non-feeds entity fails this cast with ClassCastException before any child view is
        // changed.
        this.entity = (FeedsFloorEntity) entity;

        if (titleView != null) {
            titleView.setText(this.entity.title);
        }
        if (authorView != null) {
            authorView.setText(this.entity.authorName);
        }
        if (stockView != null) {
            // skuNum is filled into the format arguments of the dolphin_detail_goodsnum string
            // resource.
            stockView.setText(context.getString(R.string.dolphin_detail_goodsnum, this.entity.skuNum));
        }

        // Only the first ware's picture is shown; a null or empty list leaves the image from any
        // earlier bind unchanged.
        if (this.entity.wareInfoList != null && this.entity.wareInfoList.size() > 0) {
            ImageLoader.displayImage(imageView, this.entity.wareInfoList.get(0).pictureUrl);
        }

        if (viewsView != null) {
            viewsView.setText(this.entity.browseNum);

            // The comparison is on text: exactly "0" hides the count, and any other value,
            // including null, shows it.
            if ("0".equals(this.entity.browseNum)) {
                viewsView.setVisibility(GONE);
            } else {
                viewsView.setVisibility(VISIBLE);
            }
        }

        setOnClickListener(clickListener);
    }

    public FeedsFloorView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void initView(String floorId) {
        // An empty floor id or a missing context leaves every child view null, so bindData then
        // skips the null-checked text fields.
        if (TextUtils.isEmpty(floorId)) {
            return;
        }
        final Context context = getContext();

        if (context == null) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);
        // Passing this as the root adds the inflated children directly under this vertical layout.
        LayoutInflater.from(getContext()).inflate(R.layout.dolphin_detail_list_view, this);

        titleView = findViewById(R.id.tvName);
        stockView = findViewById(R.id.tvStock);
        viewsView = findViewById(R.id.tvViews);
        authorView = findViewById(R.id.tvAuthorName);
        imageView = findViewById(R.id.ivImg1);

        setBackgroundColor(Color.WHITE);

        // The view spans full width at content height, with a top margin of 20 dp converted by
        // DimenUtil.dipToPx.
        final RelativeLayout.LayoutParams outerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        outerLayoutParams.topMargin = DimenUtil.dipToPx(20.0F);
        setLayoutParams(outerLayoutParams);

    }

}

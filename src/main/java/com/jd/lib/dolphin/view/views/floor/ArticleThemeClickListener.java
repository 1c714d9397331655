package com.jd.lib.dolphin.view.views.floor;

import android.view.View;

import com.jd.lib.dolphin.utils.TrackUtil;
import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;
import com.jd.framework.json.JDJSONObject;
import com.jingdong.common.jump.JumpUtil;

// a tap on an article opens its jump and reports the click

final class ArticleThemeClickListener implements View.OnClickListener {

    private final FeedsArticleThemeView owner;

    ArticleThemeClickListener(FeedsArticleThemeView owner) {
        this.owner = owner;
    }

    /**
     * The report carries the floor, the tab and the article's place in the tab.
     */
    @Override
    public final void onClick(View v) {
        FeedsFloorEntity entity = owner.floorEntity;
        if (entity == null) {
            return;
        }
        if (entity.jump != null) {
            JumpUtil.execJump(owner.getContext(), entity.jump, -1);
        }
        TrackUtil.sendClickData(owner.getContext(), "Dolphin_FeedsArticle", clickParam(entity), entity.pPageId);
    }

    static String clickParam(FeedsFloorEntity entity) {
        JDJSONObject param = new JDJSONObject();
        param.put("floorId", entity.floorId);
        param.put("tabName", entity.tabName);
        param.put("skuPos", entity.pPosition);
        return param.toString();
    }
}

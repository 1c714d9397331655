/*
 * Opens the search page through a JumpEntity whose des is "search" and whose params are a JSON
 * object holding the hint as keyWord and the click url as url. When the owner is a DolphinHead,
 * the Dolphin_HeadSearch click is reported first. The one-argument constructor leaves the hint and
 * url null.
 */
package com.jd.lib.dolphin.view.views;

import android.view.View;

import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.jump.JumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search box (or the title image standing for it) opens the search page with the hint and the
 * box's click url.
 */
final class SearchClickListener implements View.OnClickListener {

    private final DolphinCommonNavigator owner;
    private final String hint;
    private final String clickUrl;

    SearchClickListener(DolphinCommonNavigator owner) {
        this(owner, null, null, null);
    }

    SearchClickListener(DolphinCommonNavigator owner, String hint, String clickUrl, String searchBoxStyle) {
        this.owner = owner;
        this.hint = hint;
        this.clickUrl = clickUrl;
    }

    @Override
    public final void onClick(View v) {
        if (owner instanceof DolphinHead) {
            DolphinHead.reportClick((DolphinHead) owner, "Dolphin_HeadSearch");
        }
        JSONObject params = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a listener built without a
            // hint or url sends an object without those fields.
            params.put("keyWord", hint);
            params.put("url", clickUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JumpEntity jump = new JumpEntity();
        jump.des = "search";
        jump.params = params.toString();
        JumpUtil.execJump(owner.getContext(), jump, -1);
    }
}

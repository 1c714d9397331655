/*
 * Handles the receiveGift reply. A parsed entity with status "0" counts as success. Anything else,
 * including network errors and parse exceptions, is reported as failure. postResult hands each
 * outcome to GiftResultTask on the UI thread.
 */
package com.jd.lib.dolphin.interactor;

import android.app.Activity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.model.entity.DolphinNewComerEntity;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

final class GiftResponseListener implements HttpGroup.OnAllListener {

    final GiftReceiver owner;

    GiftResponseListener(GiftReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        JDJSONObject jdJson = httpResponse.getFastJsonObject();
        DolphinNewComerEntity newComerEntity = null;
        try {
            newComerEntity = GiftReceiver.parseGiftResult(jdJson);
            // A parsed entity with any other status is still passed along, so its message can be
            // shown on failure.
            boolean success = newComerEntity != null && "0".equals(newComerEntity.status);
            if (success) {
                postResult(true, newComerEntity);
            } else {
                postResult(false, newComerEntity);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.s("TAG", "receiveGift onEnd error", e);
            }
            postResult(false, null);
        }
    }

    private void postResult(boolean success, DolphinNewComerEntity entity) {
        // Results reach the view only when the context is an Activity; for any other context
        // nothing is delivered.
        if (owner.context instanceof Activity) {
            ((Activity) owner.context).runOnUiThread(new GiftResultTask(owner, success, entity));
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        // Network errors report failure with no entity, so the task falls back to its default
        // message.
        postResult(false, null);
    }

    @Override
    public final void onProgress(int progress, int max) {

    }

}

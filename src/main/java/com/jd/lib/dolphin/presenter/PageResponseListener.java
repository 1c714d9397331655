/*
 * Listener for one page request, created for each request with that request's refresh flag. On
 * success it hands the response JSON to the presenter and then posts a LoadEndTask to the UI
 * thread. On error it posts only the task, marked as failed. The start and progress callbacks do
 * nothing.
 */
package com.jd.lib.dolphin.presenter;

import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

final class PageResponseListener implements HttpGroup.OnAllListener {

    final EventDispatcher owner;
    final boolean refresh;

    PageResponseListener(EventDispatcher owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void onStart() {

    }

    /**
     * Runs off the UI thread. The interactor posts the page's events, which reach the view on the
     * UI thread.
     */
    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // The response is handled first, so the end task is queued only after the interactor has
        // processed it.
        owner.handleResponse(httpResponse.getFastJsonObject());
        owner.activity.runOnUiThread(new LoadEndTask(owner, false, refresh));
    }

    @Override
    public final void onError(HttpError httpError) {
        // No response reaches the presenter here; only the error page and the end of the refresh
        // follow.
        owner.activity.runOnUiThread(new LoadEndTask(owner, true, refresh));
    }

    @Override
    public final void onProgress(int progress, int max) {

    }
}

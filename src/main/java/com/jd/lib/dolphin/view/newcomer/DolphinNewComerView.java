package com.jd.lib.dolphin.view.newcomer;

import com.jd.lib.dolphin.model.entity.DolphinNewComerEntity;

/**
 * Receives the outcome of a newcomer gift request.
 */
public interface DolphinNewComerView {

    void onGiftReceived(DolphinNewComerEntity entity);

    void onGiftReceiveFailed(String msg);
}

/*
 * Runs on a worker thread to pair each parsed FloorEntity with its content FloorBean. For each
 * pair it fills the entity through DolphinModuleInteractorHelper.updateFloorEntity. Entities with
 * no match, or judged invalid, are removed. The entity list is edited in place and then posted
 * with "dolphin_module_show_floor". Float-layer beans are never matched; for fresh data they
 * produce a "dealFloatLayer" event instead.
 */
package com.jd.lib.dolphin.interactor;

import android.text.TextUtils;

import com.jd.lib.dolphin.presenter.EventDispatcher;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.model.DolphinModuleState;
import com.jd.lib.dolphin.model.bean.floor.FloorBean;
import com.jd.lib.dolphin.model.entity.FloorEntity;

import java.util.List;

// use task to merge with source

final class FloorDataTask implements Runnable {

    private final DolphinModuleState state;
    private final DolphinModuleInteractorHelper owner;
    private final boolean isCacheData;
    private final EventDispatcher eventDispatcher;
    /**
     * Raw lists: floorBeans holds FloorBean items, and floorEntities holds FloorEntity items and
     * is modified in place before being posted.
     */
    private final List floorBeans;
    private final List floorEntities;

    FloorDataTask(DolphinModuleInteractorHelper owner, List beans, List floorEntities, boolean isCacheData, DolphinModuleState moduleState, EventDispatcher dispatcher) {
        this.owner = owner;
        this.floorBeans = beans;
        this.floorEntities = floorEntities;
        this.isCacheData = isCacheData;
        this.state = moduleState;
        this.eventDispatcher = dispatcher;
    }

    @SuppressWarnings("unchecked")
    @Override
    final public void run() {
        // When either list is empty the merge is skipped and the entities are posted as they are.
        if (!floorBeans.isEmpty() && !floorEntities.isEmpty()) {
            for (int i = 0; i < floorEntities.size(); i++) {
                FloorEntity target = (FloorEntity) floorEntities.get(i);
                target.isCacheData = isCacheData;
                boolean matched = false;
                for (int j = 0; j < floorBeans.size(); j++) {
                    FloorBean source = (FloorBean) floorBeans.get(j);
                    // This check sits inside the per-entity loop, so the event is posted once for
                    // each entity whose scan reaches this bean.
                    if ("FLOAT_WIDGET".equals(source.floorType)) {
                        if (!isCacheData) {
                            if (source.floatFloor != null && source.floatFloor.floatLayerList != null && source.floatFloor.floatLayerList.size() > 0) {
                                eventDispatcher.postEvent(new DolphinEvent("dealFloatLayer", state.dolphinId, source.floatFloor.floatLayerList));
                            }
                        }
                    } else {
                        // A pair matches only when floorId and floorType both agree and neither
                        // the entity's floorId nor the bean's floorType is empty.
                        matched = !TextUtils.isEmpty(target.floorId)
                                && !TextUtils.isEmpty(source.floorType)
                                && target.floorId.equals(source.floorId)
                                && source.floorType.equals(target.floorType);
                        if (matched) {
                            boolean shouldRemove = DolphinModuleInteractorHelper.updateFloorEntity(target.floorType, target, source, state, eventDispatcher);
                            if (shouldRemove) {
                                // Stepping i back after the removal keeps the next entity, which
                                // has shifted into slot i, from being skipped.
                                floorEntities.remove(i);
                                --i;
                            }
                            break;
                        }
                    }
                }
                // An entity with no matching bean is dropped. After a removal above, the break
                // leaves matched true, so the entity is not removed twice.
                if (!matched) {
                    floorEntities.remove(i);
                    --i;
                }
            }
        }
        if (floorEntities != null && floorEntities.size() > 0) {
            state.isFloorExist = true;
            // Only a non-empty result marks floors as present and posts the footer refresh.
            eventDispatcher.postEvent(new DolphinEvent("refresh_footer", state.dolphinId, 5));
        }
        // Posted even when every floor was removed, in which case the list is empty.
        eventDispatcher.postEvent(new DolphinEvent("dolphin_module_show_floor", state.dolphinId, floorEntities));
    }

}

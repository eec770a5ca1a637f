/*
 * Command contract for entity positions: create, modify, delete, a timeout operation and handling
 * of a position change. All but one method wrap input and output in CommonRequest and
 * CommonResponse. triggerMapAreaInOut instead takes an EntityPosition and its EntityPositionLog
 * directly and returns a plain list.
 */
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.EntityPositionLog;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;
import com.ai.bss.position.service.api.outparam.TriggerMapAreaInOutAreaParam;

import java.util.List;

/**
 * 实体位置命令服务
 */
public interface EntityPositionCommand {

    /**
     * The parameter name gives the Integer in minutes, and the response carries no payload.
     */
    CommonResponse<Void> entityPositionTimeout(CommonRequest<Integer> timeoutMinute);

    CommonResponse<EntityPosition> createEntityPosition(CommonRequest<EntityPosition> entityPositionCommonRequest);

    CommonResponse<EntityPosition> modifyEntityPosition(CommonRequest<EntityPosition> entityPositionCommonRequest);

    /**
     * Returns a raw CommonResponse, so callers get no compile-time payload type.
     */
    CommonResponse deleteEntityPosition(CommonRequest<EntityPosition> entityPositionCommonRequest);

    /**
     * Declares throws Throwable, so every caller must catch or rethrow Throwable, Errors included.
     */
    CommonResponse<LoadMapViewParam> handlePositionChange(CommonRequest<EntityPosition> entityPositionCommonRequest) throws Throwable;

    List<TriggerMapAreaInOutAreaParam> triggerMapAreaInOut(EntityPosition entityPosition, EntityPositionLog entityPositionLog) throws Exception;
}

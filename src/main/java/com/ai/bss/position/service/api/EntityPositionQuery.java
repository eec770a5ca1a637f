/*
 * Query contract for entity positions and traces. Every method takes a CommonRequest and returns a
 * CommonResponse.
 */
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.service.api.inparam.QueryEntityTraceInParams;

import java.util.List;
import java.util.Map;

/**
 * 实体位置查询服务
 */
public interface EntityPositionQuery {

    /**
     * Takes an untyped condition map and pages over maps. queryEntityTrace instead takes typed
     * QueryEntityTraceInParams and pages over EntityPosition objects.
     */
    CommonResponse<PageBean<Map<String, Object>>> queryEntityTraceByCondition(CommonRequest<Map<String, Object>> request);

    CommonResponse<EntityPosition> loadEntityPosition(CommonRequest<Long> entityPositionIdRequest);

    CommonResponse<PageInfo<EntityPosition>> queryEntityTrace(CommonRequest<QueryEntityTraceInParams> entityPositionIdRequest);

    CommonResponse<List<EntityPosition>> loadEntityPositionList(CommonRequest<Long> mapAreaSetIdRequest);

    /**
     * Returns a list, so one entityId may match several positions.
     */
    CommonResponse<List<EntityPosition>> findByEntityId(CommonRequest<String> entityId);
}

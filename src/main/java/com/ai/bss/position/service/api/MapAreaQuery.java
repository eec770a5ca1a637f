/*
 * Read-only operations on map areas: lookups by id, by core entity, by owning entity or of every
 * area, a map view of one area set, paged and unpaged condition searches, and the list of business
 * types, each taking a CommonRequest and answering with a CommonResponse.
 */
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;

import java.util.List;
import java.util.Map;

/**
 * 地图区域查询服务
 */
public interface MapAreaQuery {

    CommonResponse<List<MapArea>> queryMapAreaByCoreEntityId(CommonRequest<String> coreEntityId);

    CommonResponse<MapArea> loadMapArea(CommonRequest<Long> mapAreaIdRequest);

    CommonResponse<List<MapArea>> queryMapAreaByBelongEntity(CommonRequest<Map<String, Object>> conditionMap);

    CommonResponse<List<MapArea>> queryAllMapArea(CommonRequest commonRequest);

    /**
     * The area-set id comes in as a string, not a Long.
     */
    CommonResponse<LoadMapViewParam> loadMapView(CommonRequest<String> mapAreaSetIdRequest);

    /**
     * Returns one page of rows as column maps together with the total match count, paged by the
     * request's page number and size.
     */
    CommonResponse<PageBean<Map<String, Object>>> queryMapAreaByConditions(CommonRequest<Map<String, Object>> conditionMapRequest);

    CommonResponse<List<Map<String, Object>>> queryAllMapAreaByConditions(CommonRequest<Map<String, Object>> conditionMapRequest);

    CommonResponse<List<MapAreaBusinessType>> queryAllMapAreaBusinessType(CommonRequest commonRequest);
}

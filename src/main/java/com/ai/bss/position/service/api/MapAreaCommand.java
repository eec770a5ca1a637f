/*
 * Command contract for map areas and their links to owning entities. The create and modify methods
 * return a typed object in the response.
 */
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;

import java.util.List;

/**
 * 地图区域命令服务
 */
public interface MapAreaCommand {

    CommonResponse<MapArea> createMapArea(CommonRequest<MapArea> mapAreaCommonRequest);

    CommonResponse<MapArea> modifyMapArea(CommonRequest<MapArea> mapAreaCommonRequest);

    /**
     * Ids arrive as a list of Strings, while the MapArea and MapAreaBelongEntity keys are Long.
     */
    CommonResponse deleteMapArea(CommonRequest<List<String>> mapAreaIdListRequest);

    CommonResponse<MapAreaBelongEntity> createMapAreaEntityRela(CommonRequest<MapAreaBelongEntity> mapAreaBelongEntityCommonRequest);

    CommonResponse<MapAreaBelongEntity> deleteMapAreaEntityRela(CommonRequest<List<String>> mapAreaBelongEntityIdListRequest);
}

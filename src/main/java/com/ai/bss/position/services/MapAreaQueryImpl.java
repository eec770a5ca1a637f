/*
 * Serves map area queries by reading each CommonRequest, passing its data to a Spring Data
 * repository, the MapAreaDao or the MapAreaViewer, and wrapping the result with CommonResponse.ok.
 * The methods keep no state beyond the injected collaborators, so they can be called in any order.
 * Belong-entity lookups first collect map area ids from the belong-entity rows and then load those
 * areas. The map view is built by MapAreaViewer from the areas of one area set. Every method here
 * builds only an ok response.
 */
package com.ai.bss.position.services;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.dao.MapAreaDao;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.repository.EntityMapareaInOutRelRepository;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.repository.MapAreaBelongEntityRepository;
import com.ai.bss.position.repository.MapAreaBusinessTypeRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.MapAreaQuery;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;
import com.ai.bss.position.services.ability.maparea.viewer.MapAreaViewer;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MapAreaQueryImpl implements MapAreaQuery {

    private final static Logger log = LoggerFactory.getLogger(MapAreaQueryImpl.class);

    @Autowired
    MapAreaRepository mapAreaRepository;

    @Autowired
    MapAreaBelongEntityRepository mapAreaBelongEntityRepository;

    @Autowired
    EntityPositionRepository entityPositionRepository;

    @Autowired
    EntityMapareaInOutRelRepository entityMapareaInOutRelRepository;

    @Autowired
    MapAreaDao mapAreaDao;

    @Autowired
    MapAreaViewer mapAreaViewer;

    @Autowired
    MapAreaBusinessTypeRepository mapAreaBusinessTypeRepository;

    @Override
    public CommonResponse<List<MapArea>> queryMapAreaByCoreEntityId(CommonRequest<String> coreEntityId) {
        // Only areas whose data status equals the string "1" are returned, and the core entity id
        // is taken straight from the request data.
        List<MapArea> result = mapAreaRepository.findByCoreEntityIdAndDataStatus(coreEntityId.getData(), "1");
        return CommonResponse.ok(result);
    }

    @Override
    public CommonResponse<MapArea> loadMapArea(CommonRequest<Long> mapAreaIdRequest) {
        // A missing id still gives an ok response with null data, so callers must check the
        // payload rather than the status.
        Optional<MapArea> result = mapAreaRepository.findById(mapAreaIdRequest.getData());
        if (result.isPresent()) {
            return CommonResponse.ok(result.get());
        } else {
            return CommonResponse.ok(null);
        }
    }

    @Override
    public CommonResponse<List<MapArea>> queryMapAreaByBelongEntity(CommonRequest<Map<String, Object>> conditionMap) {
        String belongEntityType = (String) conditionMap.getData().get("belongEntityType");
        String belongEntityId = (String) conditionMap.getData().get("belongEntityId");

        // The id "0" bypasses the belong-entity filter and returns every map area through
        // queryAllMapArea, ignoring belongEntityType.
        if(belongEntityId.equals("0")) {
            return queryAllMapArea(conditionMap);
        }
        // Belong-entity rows link an entity to map areas, so their area ids are gathered and the
        // areas are loaded in one IN query.
        List<MapAreaBelongEntity> mapAreaBelongEntityList = mapAreaBelongEntityRepository.findByEntityTypeAndEntityId(belongEntityType, belongEntityId);
        List<Long> idList = new ArrayList<Long>();
        mapAreaBelongEntityList.forEach(item -> {
            idList.add(item.getMapAreaId());
        });
        List<MapArea> mapAreaList = mapAreaRepository.findByMapAreaIdIn(idList);
        return CommonResponse.ok(mapAreaList);
    }

    @Override
    public CommonResponse<List<MapArea>> queryAllMapArea(CommonRequest commonRequest) {
        // The request is not read, and every map area is returned whatever its data status.
        List<MapArea> mapAreaList = mapAreaRepository.findAll();
        return CommonResponse.ok(mapAreaList);
    }

    @Override
    public CommonResponse<LoadMapViewParam> loadMapView(CommonRequest<String> mapAreaSetIdRequest) {
        log.info("mapAreaSetIdRequest: \n{}", JSON.toJSONString(mapAreaSetIdRequest, true));

        // The set id arrives as text, so a non-numeric value makes Long.valueOf throw
        // NumberFormatException before any query runs.
        Long mapAreaSetId = Long.valueOf(mapAreaSetIdRequest.getData());
        List<MapArea> mapAreaList = mapAreaRepository.findByMapAreaSetId(mapAreaSetId);
        // The same set id goes to the viewer so it can load that set's entity positions and attach
        // them to these areas.
        LoadMapViewParam loadMapViewParam = mapAreaViewer.loadMapViewByMapAreaList(mapAreaSetId, mapAreaList);
        return CommonResponse.ok(loadMapViewParam);
    }

    @Override
    public CommonResponse<PageBean<Map<String, Object>>> queryMapAreaByConditions(CommonRequest<Map<String, Object>> conditionMapRequest) {
        Map<String, Object> conditionMap = conditionMapRequest.getData();
        // Page number and size come from the request envelope, not from the condition map.
        PageBean<Map<String, Object>> queryResult = mapAreaDao.queryMapAreaByConditions(conditionMap, conditionMapRequest.getPageNumber(), conditionMapRequest.getPageSize());
        return CommonResponse.ok(queryResult);
    }

    @Override
    public CommonResponse<List<Map<String, Object>>> queryAllMapAreaByConditions(CommonRequest<Map<String, Object>> conditionMapRequest) {
        Map<String, Object> conditionMap = conditionMapRequest.getData();
        // Reuses the paged DAO query with page 1 and size 10000, so the list is limited to one
        // page of that size, and only the rows are returned without paging totals.
        PageBean<Map<String, Object>> queryResult = mapAreaDao.queryMapAreaByConditions(conditionMap, 1, 10000);
        return CommonResponse.ok(queryResult.getData());
    }

    @Override
    public CommonResponse<List<MapAreaBusinessType>> queryAllMapAreaBusinessType(CommonRequest commonRequest) {
        // Every business type is returned with no filter.
        List<MapAreaBusinessType> mapAreaBusinessTypeList =mapAreaBusinessTypeRepository.findAll();
        return CommonResponse.ok(mapAreaBusinessTypeList);
    }
}

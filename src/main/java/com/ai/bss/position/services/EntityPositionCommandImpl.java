/*
 * Records entity positions and turns each position change into map-area enter and leave events. In
 * handlePositionChange, recordEntityPosition first creates or updates the single position row for
 * the entity type and id, and writes a position log. Map areas centred on the entity are then
 * moved to its coordinates. triggerMapAreaInOut compares each area of the entity's in/out area set
 * with the stored relation and saves only the changes. runMapAreaInOutProcessor then calls a
 * configured processor bean for each change, and MapAreaViewer builds the client view.
 * recordEntityPosition must run first, because its log id is stamped on every saved relation.
 */
package com.ai.bss.position.services;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.abc.core.annotations.EnableExceptionIntercepting;
import com.ai.bss.components.common.util.ComponentReflectionUtils;
import com.ai.bss.components.common.util.JsonUtils;
import com.ai.bss.position.model.EntityMapareaInOutLog;
import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.EntityPositionLog;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBusinessTypeProcessor;
import com.ai.bss.position.model.responsecode.PositionResponseCode;
import com.ai.bss.position.repository.EntityMapareaInOutLogRepository;
import com.ai.bss.position.repository.EntityMapareaInOutRelRepository;
import com.ai.bss.position.repository.EntityPositionLogRepository;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.repository.MapAreaBusinessTypeProcessorRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.EntityPositionCommand;
import com.ai.bss.position.service.api.MapAreaChangeProcessor;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;
import com.ai.bss.position.service.api.outparam.TriggerMapAreaInOutAreaParam;
import com.ai.bss.position.services.ability.maparea.manager.MapAreaManager;
import com.ai.bss.position.services.ability.maparea.manager.MapAreaManagerFactory;
import com.ai.bss.position.services.ability.maparea.viewer.MapAreaViewer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityPositionCommandImpl implements EntityPositionCommand {

    private static final Logger log = LoggerFactory.getLogger(EntityPositionCommandImpl.class);

    @Autowired
    EntityPositionRepository entityPositionRepository;

    @Autowired
    MapAreaRepository mapAreaRepository;

    @Autowired
    EntityMapareaInOutRelRepository entityMapareaInOutRelRepository;

    @Autowired
    EntityPositionLogRepository entityPositionLogRepository;

    @Autowired
    EntityMapareaInOutLogRepository entityMapareaInOutLogRepository;

    @Autowired
    MapAreaBusinessTypeProcessorRepository mapAreaBusinessTypeProcessorRepository;

    /**
     * Builds the LoadMapViewParam returned to clients from a map area set id and the areas that
     * changed.
     */
    @Autowired
    MapAreaViewer mapAreaView;

    /**
     * Keys processor configs by business type and relation type, e.g. business type "A" with "IN"
     * gives "A|IN". The map is built and queried only through this method, so both sides match. A
     * null part becomes the text "null" through string concatenation.
     */
    private static String generateProcessorKey(String businessType, String relType) {
        return businessType + "|" + relType;
    }

    /**
     * Each position returned by the timeout query for the fixed code "WOR" gets tag "030" added
     * and is saved. Everything runs in one transaction, so a failure rolls back the tags already
     * added.
     */
    @Transactional
    @Override
    public CommonResponse<Void> entityPositionTimeout(CommonRequest<Integer> timeoutMinute) {
        List<EntityPosition> list = entityPositionRepository.selectEntityPositionWithTimeout("WOR", timeoutMinute.getData());
        list.forEach(
                item -> {
                    changeEntityPositionTagAndSave(item, "030");
                }
        );
        return CommonResponse.ok(null);
    }

    /**
     * Parses the stored characteristic JSON, or starts from an empty object when it is null. It
     * adds the tag under "tagList" and writes the whole object back as a string. A charValueSet
     * that is not a JSON object makes the parse throw before anything is saved.
     */
    private void changeEntityPositionTagAndSave(EntityPosition entityPosition, String tagValue) {
        String entityCharValueSet = entityPosition.getCharValueSet();
        JSONObject tagJsonObject = entityCharValueSet != null ? JSON.parseObject(entityCharValueSet) : new JSONObject();
        JsonUtils.addOneTagToJsonObject(tagJsonObject, "tagList", tagValue, false);
        entityPosition.setCharValueSet(tagJsonObject.toJSONString());
        entityPositionRepository.save(entityPosition);
    }

    /**
     * Saves the request entity with no checks, and answers with the request object itself rather
     * than the value returned by save.
     */
    @Override
    public CommonResponse<EntityPosition> createEntityPosition(CommonRequest<EntityPosition> entityPositionCommonRequest) {
        entityPositionRepository.save(entityPositionCommonRequest.getData());
        return CommonResponse.ok(entityPositionCommonRequest.getData());
    }

    @Override
    public CommonResponse<EntityPosition> modifyEntityPosition(CommonRequest<EntityPosition> entityPositionCommonRequest) {
        // Update requires a positive entity position id; a null request or an id of zero or less
        // is rejected before anything is saved.
        if (entityPositionCommonRequest == null || entityPositionCommonRequest.getData().getEntityPositionId() <= 0) {
            throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.EntityPositionIdMustAvaliable.getCode(),
                    PositionResponseCode.EntityPositionIdMustAvaliable.getMessage()));
        }
        entityPositionRepository.save(entityPositionCommonRequest.getData());
        return CommonResponse.ok(entityPositionCommonRequest.getData());
    }

    @Override
    public CommonResponse deleteEntityPosition(CommonRequest<EntityPosition> entityPositionCommonRequest) {
        // Same positive-id rule as modify. The entity passed in is handed straight to delete.
        if (entityPositionCommonRequest == null || entityPositionCommonRequest.getData().getEntityPositionId() <= 0) {
            throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.EntityPositionIdMustAvaliable.getCode(),
                    PositionResponseCode.EntityPositionIdMustAvaliable.getMessage()));
        }
        entityPositionRepository.delete(entityPositionCommonRequest.getData());
        return CommonResponse.ok(null);
    }

    /**
     * 请求进来的时候，首先验证对象是否存在，不存在创建对象，存在则修改对象，保存实体位置改变日志；
     * 更新以该实体为核心实体的地图区域的位置；
     * 判断实体是否进入或者是离开地图区域，如果是进入或者是离开，保存对应的实体与地图区域的关系及关系日志；
     * 根据地图区域业务类型和关系类型，执行对应的地图区域进出处理器；
     *
     * @param entityPositionCommonRequest
     * @return 返回给客户端查询地图视图所需要的参数；
     * @throws Throwable
     */
    @EnableExceptionIntercepting
    @Override
    public CommonResponse<LoadMapViewParam> handlePositionChange(CommonRequest<EntityPosition> entityPositionCommonRequest) throws Throwable {

        // Rejects a missing request or missing data before any row is written.
        if (entityPositionCommonRequest == null || entityPositionCommonRequest.getData() == null) {
            throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.InputParamShouldNotBeNull.getCode(),
                    PositionResponseCode.InputParamShouldNotBeNull.getMessage()));
        }

        EntityPosition entityPosition = entityPositionCommonRequest.getData();
        //记录实体位置改变日志
        EntityPositionLog entityPositionLog = recordEntityPosition(entityPosition);

        //更新地图区域的经纬度
        List<MapArea> relateMapAreaList = mapAreaRepository.findByCoreEntityTypeAndCoreEntityId(entityPosition.getEntityType(), entityPosition.getEntityId());
        // Areas whose core entity is this entity follow it: each one takes the new longitude,
        // latitude and height and is saved on its own.
        for (MapArea relateMapArea : relateMapAreaList) {
            relateMapArea.setLongitude(entityPosition.getLongitude());
            relateMapArea.setLatitude(entityPosition.getLatitude());
            relateMapArea.setHeight(entityPosition.getHeight());
            mapAreaRepository.save(relateMapArea);
        }

        // Returns only the areas whose in/out state changed, each paired with its newly saved
        // relation. An unchanged position yields an empty list.
        List<TriggerMapAreaInOutAreaParam> triggerMapAreaInOutAreaParamList = triggerMapAreaInOut(entityPosition, entityPositionLog);

        List<MapArea> resultMapAreaList = runMapAreaInOutProcessor(entityPosition, triggerMapAreaInOutAreaParamList);

        // The view is built for the entity's own map area set id, but only from the changed areas.
        LoadMapViewParam loadMapViewParam = mapAreaView.loadMapViewByMapAreaList(entityPosition.getMapAreaSetId(), resultMapAreaList);

        List<MapArea> aggregatedMapAreaList = loadMapViewParam.getAggregatedMapAreaList();

        // When an aggregated area in the view already lists this position, the separate
        // unaggregated list is cleared. Otherwise it holds just this position.
        if(ifPositionInAggregatedMapAreaList(entityPosition, aggregatedMapAreaList)) {
            loadMapViewParam.setUnaggregatedEntityPositionList(null);
        } else {
            loadMapViewParam.setUnaggregatedEntityPositionList(Arrays.asList(entityPosition));
        }

        return CommonResponse.ok(loadMapViewParam);
    }

    /**
     * Loads every processor config on each call and indexes it by business type and relation type.
     * If two configs share a key, the later one overwrites the earlier in the HashMap. Each
     * changed area goes into the result, even when no processor matches. Only matched areas get
     * their entity position list replaced with this single position. An exception from a processor
     * stops the loop, and the remaining changes are not processed.
     */
    private List<MapArea> runMapAreaInOutProcessor(EntityPosition entityPosition, List<TriggerMapAreaInOutAreaParam> triggerMapAreaInOutAreaParamList) throws Throwable {

        List<MapAreaBusinessTypeProcessor> mapAreaBusinessTypeProcessorList = mapAreaBusinessTypeProcessorRepository.findAll();

        HashMap<String, MapAreaBusinessTypeProcessor> mapAreaBusinessTypeProcessorHashMap = new HashMap<>();

        mapAreaBusinessTypeProcessorList.forEach(
                item -> {
                    mapAreaBusinessTypeProcessorHashMap.put(generateProcessorKey(item.getMapAreaBusinessType(), item.getRelType()), item);
                }
        );

        List<MapArea> resultMapAreaList = new ArrayList<>();

        for (TriggerMapAreaInOutAreaParam triggerMapAreaInOutAreaParam : triggerMapAreaInOutAreaParamList) {
            resultMapAreaList.add(triggerMapAreaInOutAreaParam.getMapArea());

            String processorKey = generateProcessorKey(triggerMapAreaInOutAreaParam.getMapArea().getBusinessType(), triggerMapAreaInOutAreaParam.getEntityMapareaInOutRel().getRelType());
            MapAreaBusinessTypeProcessor mapAreaBusinessTypeProcessor = mapAreaBusinessTypeProcessorHashMap.get(processorKey);

            if (mapAreaBusinessTypeProcessor == null) {
                continue;
            }

            // The processor config's processInfo holds JSON whose "processClassName" names the
            // bean to fetch; the bean is cast to MapAreaChangeProcessor.
            JSONObject processInfoObject = JSON.parseObject(mapAreaBusinessTypeProcessor.getProcessInfo());
            String processorClassName = processInfoObject.getString("processClassName");
            log.info("processorClassName:{}", processorClassName);

            MapAreaChangeProcessor mapAreaChangeProcessor = (MapAreaChangeProcessor) ComponentReflectionUtils.getBeanByClassName(processorClassName);

            mapAreaChangeProcessor.processMapAreaInOut(
                    entityPosition,
                    triggerMapAreaInOutAreaParam.getMapArea(),
                    triggerMapAreaInOutAreaParam.getEntityMapareaInOutRel());

            triggerMapAreaInOutAreaParam.getMapArea().setEntityPositionList(Arrays.asList(entityPosition));
        }
        return resultMapAreaList;
    }

    /**
     * Linear scan over every aggregated area and its positions, matching on entity position id
     * with equals. Areas with no position list are skipped, and an empty area list gives false.
     */
    private boolean ifPositionInAggregatedMapAreaList(EntityPosition entityPosition, List<MapArea> aggregatedMapAreaList) {
        for(MapArea mapArea : aggregatedMapAreaList) {
            if(mapArea.getEntityPositionList() == null) {
                continue;
            }
            for(EntityPosition arregatedEntityPosition : mapArea.getEntityPositionList()) {
                if(arregatedEntityPosition.getEntityPositionId().equals(entityPosition.getEntityPositionId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Judges every area of the entity's in/out area set against the stored relations, which are
     * indexed by map area id; if an area has two relations, the later one wins. The old state
     * counts as inside unless the relation is missing or is "OUT". Example: no relation and now
     * inside means true against false, so an "IN" relation is saved. A stored "IN" and now outside
     * saves "OUT". A stored "OUT" and still outside is skipped.
     */
    @Override
    public List<TriggerMapAreaInOutAreaParam> triggerMapAreaInOut(EntityPosition entityPosition, EntityPositionLog entityPositionLog) throws Exception {

        Long inOutMapAreaSetId = entityPosition.getInOutMapAreaSetId();

        List<MapArea> allPossibleMapAreaList = mapAreaRepository.findByMapAreaSetId(inOutMapAreaSetId);

        List<EntityMapareaInOutRel> entityMapareaInOutRelList = entityMapareaInOutRelRepository.findByEntityTypeAndEntityId(
                entityPosition.getEntityType(), entityPosition.getEntityId());

        HashMap<Long, EntityMapareaInOutRel> entityMapareaInOutRelHashMap = new HashMap<>();
        entityMapareaInOutRelList.forEach(
                item -> {
                    entityMapareaInOutRelHashMap.put(item.getMapAreaId(), item);
                }
        );

        List<TriggerMapAreaInOutAreaParam> changedMapAreaList = new ArrayList<>();

        for (MapArea mapArea : allPossibleMapAreaList) {

            // A fresh manager is chosen by each area's map type and must be given the area before
            // judgeInOutArea is called.
            MapAreaManager mapAreaManager = MapAreaManagerFactory.createMapAreaManager(mapArea.getMapType());
            mapAreaManager.setMapArea(mapArea);
            Boolean isInOutAreaFlag = mapAreaManager.judgeInOutArea(entityPosition);

            EntityMapareaInOutRel oldInOutAreaRel = entityMapareaInOutRelHashMap.get(mapArea.getMapAreaId());

            Boolean oldInOutAreaFlag = true;
            if (oldInOutAreaRel == null) {
                //如果原来就不在地图内
                oldInOutAreaFlag = false;
            } else if (oldInOutAreaRel.getRelType().equals("OUT")) {
                //这里隐含一个意思，就是原来是地图外
                oldInOutAreaFlag = false;
            }

            if (isInOutAreaFlag.equals(oldInOutAreaFlag)) {
                //如果发现进出与原来的一致，那么处理下一个地图；
                continue;
            }

            //地图区域进出的关系发生了改变，保存这条关系；
            EntityMapareaInOutRel entityMapareaInOutRel = saveEntityMapAreaInOutChange(entityPosition, mapArea,
                    isInOutAreaFlag, oldInOutAreaRel, entityPositionLog);

            changedMapAreaList.add(new TriggerMapAreaInOutAreaParam(mapArea, entityMapareaInOutRel));
        }

        return changedMapAreaList;
    }

    /**
     * Builds a new relation but reuses the old relation's id when there is one, so the save
     * targets the existing row for this entity and area. The new row holds only the current state
     * and the triggering position log id. A log row filled from the relation by
     * copyAttributeFromParent keeps the history of every change.
     */
    private EntityMapareaInOutRel saveEntityMapAreaInOutChange(EntityPosition entityPosition, MapArea mapArea,
                                                               Boolean isInOutAreaFlag, EntityMapareaInOutRel oldInOutAreaRel, EntityPositionLog entityPositionLog) throws Exception {

        EntityMapareaInOutRel newEntityMapAreaInOutRel = new EntityMapareaInOutRel();
        if (oldInOutAreaRel != null) {
            newEntityMapAreaInOutRel.setEntityMapareaInOutRelId(oldInOutAreaRel.getEntityMapareaInOutRelId());
        }
        newEntityMapAreaInOutRel.setEntityType(entityPosition.getEntityType());
        newEntityMapAreaInOutRel.setEntityId(entityPosition.getEntityId());
        newEntityMapAreaInOutRel.setMapAreaId(mapArea.getMapAreaId());
        // A true flag is stored as "IN" and false as "OUT"; triggerMapAreaInOut reads "OUT" back
        // as outside.
        newEntityMapAreaInOutRel.setRelType(isInOutAreaFlag ? "IN" : "OUT");
        newEntityMapAreaInOutRel.setEntityPositionLogId(entityPositionLog.getEntityPositionLogId());

        entityMapareaInOutRelRepository.save(newEntityMapAreaInOutRel);

        EntityMapareaInOutLog entityMapareaInOutLog = new EntityMapareaInOutLog();
        ComponentReflectionUtils.copyAttributeFromParent(newEntityMapAreaInOutRel, entityMapareaInOutLog);

        entityMapareaInOutLogRepository.save(entityMapareaInOutLog);

        return newEntityMapAreaInOutRel;
    }

    private EntityPositionLog recordEntityPosition(EntityPosition entityPosition) throws Exception {
        //判断是创建还是修改：按实体类型和实体id查找已有的实体位置，
        //没有则创建，有一条则沿用其实体位置id进行修改，多于一条则报重复
        List<EntityPosition> entityPositionList = entityPositionRepository.findByEntityTypeAndEntityId(
                entityPosition.getEntityType(), entityPosition.getEntityId());

        if (entityPositionList == null || entityPositionList.size() == 0) {
            entityPositionRepository.save(entityPosition);
        } else if (entityPositionList.size() == 1) {
            entityPosition.setEntityPositionId(entityPositionList.get(0).getEntityPositionId());
            // A non-empty stored charValueSet replaces the incoming one, so tags such as the
            // timeout tag survive position updates. The incoming value is kept only when the
            // stored one is empty.
            if(!StringUtils.isEmpty(entityPositionList.get(0).getCharValueSet())) {
                entityPosition.setCharValueSet(entityPositionList.get(0).getCharValueSet());
            }
            entityPositionRepository.save(entityPosition);
        } else {
            throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.EntityPositionRecordDuplicate.getCode(),
                    PositionResponseCode.EntityPositionRecordDuplicate.getMessage()));
        }

        // The log is copied after the position is saved, so it carries the id that was just
        // assigned or reused. The returned log's id is later written on each changed relation.
        EntityPositionLog entityPositionLog = new EntityPositionLog();
        ComponentReflectionUtils.copyAttributeFromParent(entityPosition, entityPositionLog);
        entityPositionLogRepository.save(entityPositionLog);

        return entityPositionLog;
    }

}

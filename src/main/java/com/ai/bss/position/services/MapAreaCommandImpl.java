/*
 * Maintains map areas and their links to entities. Create and modify save the area and then have
 * the repository update the stored shape for the saved id, inside one transaction. Deletes take
 * ids as strings and convert them to Long first. Removing an area also removes its entity links
 * before the area row itself. A link is created only when no link with the same area, entity type,
 * entity id and belong type exists.
 */
package com.ai.bss.position.services;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.abc.core.annotations.EnableExceptionIntercepting;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;
import com.ai.bss.position.model.responsecode.PositionResponseCode;
import com.ai.bss.position.repository.MapAreaBelongEntityRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.MapAreaCommand;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MapAreaCommandImpl implements MapAreaCommand {

    private static final Logger log = LoggerFactory.getLogger(MapAreaCommandImpl.class);

    @Autowired
    MapAreaRepository mapAreaRepository;

    @Autowired
    MapAreaBelongEntityRepository mapAreaBelongEntityRepository;

    @Transactional
    @Override
    public CommonResponse<MapArea> createMapArea(CommonRequest<MapArea> mapAreaCommonRequest) {
        // The shape update needs the id produced by save, so it must come after the save. The
        // response carries the request object, not a reloaded row.
        MapArea mapArea = mapAreaRepository.save(mapAreaCommonRequest.getData());
        mapAreaRepository.updateMapAreaShape(mapArea.getMapAreaId());
        return CommonResponse.ok(mapAreaCommonRequest.getData());
    }

    @Transactional
    @Override
    public CommonResponse<MapArea> modifyMapArea(CommonRequest<MapArea> mapAreaCommonRequest) {
        // Modification requires a positive map area id; a null request or an id of zero or less is
        // rejected before saving.
        if (mapAreaCommonRequest == null || mapAreaCommonRequest.getData().getMapAreaId() <= 0) {
            throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.MapAreaIdMustAvaliable.getCode(),
                    PositionResponseCode.MapAreaIdMustAvaliable.getMessage()));
        }

        // The incoming shape is cleared before saving and is then rebuilt for the saved id by
        // updateMapAreaShape.
        mapAreaCommonRequest.getData().setMapAreaShape(null);
        MapArea mapArea = mapAreaRepository.save(mapAreaCommonRequest.getData());
        mapAreaRepository.updateMapAreaShape(mapArea.getMapAreaId());
        return CommonResponse.ok(mapAreaCommonRequest.getData());
    }

    @Transactional
    @Override
    public CommonResponse deleteMapArea(CommonRequest<List<String>> mapAreaIdListRequest) {
        // A non-numeric id makes Long.valueOf throw NumberFormatException before anything is
        // deleted. Ids that match no area are simply skipped, because only found areas are looped
        // over.
        List<Long> queryList = new ArrayList<>();
        mapAreaIdListRequest.getData().forEach(
                item -> {
                    queryList.add(Long.valueOf(item));
                });
        List<MapArea> findResult = mapAreaRepository.findByMapAreaIdIn(queryList);
        for (MapArea mapArea : findResult) {
            // An area's entity links are deleted before the area itself, one area at a time.
            mapAreaBelongEntityRepository.deleteByMapAreaId(mapArea.getMapAreaId());
            mapAreaRepository.delete(mapArea);
        }

        return CommonResponse.ok(null);
    }

    @EnableExceptionIntercepting
    @Override
    public CommonResponse<MapAreaBelongEntity> createMapAreaEntityRela(CommonRequest<MapAreaBelongEntity> mapAreaBelongEntityCommonRequest) {
        MapAreaBelongEntity mapAreaBelongEntity = mapAreaBelongEntityCommonRequest.getData();
        List<MapAreaBelongEntity> mapAreaBelongEntityList = mapAreaBelongEntityRepository.
                findByMapAreaIdAndEntityTypeAndEntityIdAndBelongType(
                        mapAreaBelongEntity.getMapAreaId(),
                        mapAreaBelongEntity.getEntityType(),
                        mapAreaBelongEntity.getEntityId(),
                        mapAreaBelongEntity.getBelongType());

        // Any existing link with the same four fields rejects the request with
        // MapAreaEntityRelaDuplicate; nothing is saved.
        if(mapAreaBelongEntityList != null && mapAreaBelongEntityList.size() > 0) {
            throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.MapAreaEntityRelaDuplicate.getCode(),
                    PositionResponseCode.MapAreaEntityRelaDuplicate.getMessage()));
        }

        mapAreaBelongEntityRepository.save(mapAreaBelongEntityCommonRequest.getData());
        return CommonResponse.ok(mapAreaBelongEntityCommonRequest.getData());
    }

    @Transactional
    @Override
    public CommonResponse<MapAreaBelongEntity> deleteMapAreaEntityRela(CommonRequest<List<String>> mapAreaBelongEntityIdListRequest) {
        // Logs the whole request as pretty-printed JSON before the ids are converted.
        log.info("mapAreaBelongEntityIdListRequest: \n{}", JSON.toJSONString(mapAreaBelongEntityIdListRequest, true));
        List<Long> idList = new ArrayList<>();
        mapAreaBelongEntityIdListRequest.getData().forEach(
                item -> {
                    idList.add(Long.valueOf(item));
                }
        );
        // All ids are removed in one repository call; a non-numeric id fails in the conversion
        // before this call.
        mapAreaBelongEntityRepository.deleteByMapAreaBelongEntityIdIn(idList);
        return CommonResponse.ok(null);
    }
}

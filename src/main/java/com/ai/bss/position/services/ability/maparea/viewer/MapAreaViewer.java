/*
 * Builds the map view for one area set. It loads every entity position of the set, gives each area
 * its core entity's position and the positions of entities related to it by a relation not typed
 * OUT, and returns the areas together with the positions not attached to any area. Positions are
 * matched through a type|id key, and relations for all areas are fetched in one query. The areas
 * passed in are changed in place.
 */
package com.ai.bss.position.services.ability.maparea.viewer;

import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.repository.EntityMapareaInOutRelRepository;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.repository.MapAreaBelongEntityRepository;
import com.ai.bss.position.repository.MapAreaRepository;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MapAreaViewer {

    @Autowired
    MapAreaRepository mapAreaRepository;

    @Autowired
    MapAreaBelongEntityRepository mapAreaBelongEntityRepository;

    @Autowired
    EntityPositionRepository entityPositionRepository;

    @Autowired
    EntityMapareaInOutRelRepository entityMapareaInOutRelRepository;

    /**
     * Both the position lookup and the attached-set map use this key, so they must be built the
     * same way.
     */
    private static String generateEntityKey(String entityType, String entityId) {
        return entityType + "|" + entityId;
    }

    public LoadMapViewParam loadMapViewByMapAreaList(Long mapAreaSetId, List<MapArea> mapAreaList) {

        List<EntityPosition> entityPositionList = entityPositionRepository.findByMapAreaSetId(mapAreaSetId);
        HashMap<String, EntityPosition> entityPositionHashMap = new HashMap<String, EntityPosition>();

        entityPositionList.forEach(item->{
            // If two positions share a type and id, the later one overwrites the earlier.
            entityPositionHashMap.put(generateEntityKey(item.getEntityType(), item.getEntityId()), item);
        });

        List<Long> mapAreaIdList = new ArrayList<Long>();

        mapAreaList.forEach(item -> {
            mapAreaIdList.add(item.getMapAreaId());
        });

        List<EntityMapareaInOutRel> entityMapareaInOutRelList = entityMapareaInOutRelRepository.findByMapAreaIdIn(mapAreaIdList);

        HashMap<String, EntityPosition> aggregatedEntityPositionHashMap = new HashMap<String, EntityPosition>();

        for (MapArea mapArea : mapAreaList) {
            // 获得当前围栏的核心实体的轨迹
            if (mapArea.getCoreEntityType() != null || mapArea.getCoreEntityId() != null) {
                String entityKey = generateEntityKey(mapArea.getCoreEntityType(), mapArea.getCoreEntityId());
                EntityPosition coreEntityPosition = entityPositionHashMap.get(entityKey);
                mapArea.setCoreEntityPosition(coreEntityPosition);
            }

            List<EntityPosition> relEntityPositionList = new ArrayList<EntityPosition>();

            // Each area gets a new list, so an area with no related positions ends up with an
            // empty list.
            mapArea.setEntityPositionList(relEntityPositionList);

            // 获得当前围栏的关联实体的轨迹
            for (EntityMapareaInOutRel entityMapareaInOutRel : entityMapareaInOutRelList) {
                if (entityMapareaInOutRel.getMapAreaId().equals(mapArea.getMapAreaId())) {
                    if (entityMapareaInOutRel.getEntityType() != null && entityMapareaInOutRel.getEntityId() != null) {
                        if (!entityMapareaInOutRel.getRelType().equals("OUT")) {

                            String entityKey = generateEntityKey(entityMapareaInOutRel.getEntityType(), entityMapareaInOutRel.getEntityId());
                            EntityPosition relEntityPosition = entityPositionHashMap.get(entityKey);
                            if (relEntityPosition != null) {
                                relEntityPositionList.add(relEntityPosition);
                                // Recording the key keeps this entity out of the unattached list
                                // built below.
                                aggregatedEntityPositionHashMap.put(entityKey, relEntityPosition);
                            }

                        }
                    }
                }
            }

        }

        List<EntityPosition> unaggregatedEntityPositionList = new ArrayList<EntityPosition>();

        // Core positions are never recorded as attached, so they appear here unless a relation
        // attaches them. Example: with positions A|1 and B|2 and one area related IN to A|1, that
        // area gets [A|1] and the unattached list is [B|2].
        for (EntityPosition entityPosition: entityPositionList) {
            String entityKey = generateEntityKey(entityPosition.getEntityType(), entityPosition.getEntityId());
            if (!aggregatedEntityPositionHashMap.containsKey(entityKey)) {
                unaggregatedEntityPositionList.add(entityPosition);
            }
        }


        return new LoadMapViewParam(mapAreaList, unaggregatedEntityPositionList, null);
    }

}

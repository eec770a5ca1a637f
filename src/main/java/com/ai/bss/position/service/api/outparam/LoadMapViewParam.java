/*
 * Result holder for a map view that splits positions into those aggregated into map areas and
 * those left unaggregated. Lombok builds an empty constructor and one taking all fields.
 */
package com.ai.bss.position.service.api.outparam;

import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地图视图：聚合在地图区域里的实体位置，和未聚合的实体位置
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoadMapViewParam {

    private List<MapArea> aggregatedMapAreaList;

    private List<EntityPosition> unaggregatedEntityPositionList;

    /**
     * Untyped extra payload, so readers must cast it.
     */
    private Object extInfo;
}

/*
 * Spring Data JPA repository for MapArea rows, with derived finders plus two native MySQL spatial
 * statements. One fills MAP_AREA_SHAPE from the WKT text in MAP_AREA_CONTENT, and the other tests
 * a geometry against that shape.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapArea;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaRepository extends JpaRepository<MapArea, Serializable> {

    List<MapArea> findByMapAreaSetId(Long mapAreaSetId);

    @Modifying
    @Query( value = "update PO_MAP_AREA set MAP_AREA_SHAPE =  St_GeometryFromText(MAP_AREA_CONTENT) where MAP_AREA_ID = ?1" ,nativeQuery = true)
    void updateMapAreaShape(Long mapAreaId);

    List<MapArea> findByMapAreaIdIn(List<Long> mapAreaIds);

    List<MapArea> findByCoreEntityIdAndDataStatus(String coreEntityId, String dataStatus);

    List<MapArea> findByCoreEntityTypeAndCoreEntityId(String coreEntityType, String coreEntityId);

    /**
     * Returns the area's row only when the geometry parsed by PolygonFromText lies within
     * MAP_AREA_SHAPE. An empty list means no match, including when the shape was never filled.
     */
    @Modifying
    @Query(value = "select * from po_map_area t where  ST_Within(PolygonFromText(:pointString),t.MAP_AREA_SHAPE)=1 and map_area_id=:mapAreaId\n",nativeQuery = true)
    List<Object> selectIfPointInMapArea (@Param("mapAreaId")Long mapAreaId,@Param("pointString") String pointString);
}

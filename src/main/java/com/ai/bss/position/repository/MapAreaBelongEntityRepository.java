/*
 * Spring Data JPA repository linking map areas to the entities they belong to. It offers derived
 * deletes by area or by link ids, and finders by entity or by a full area, entity and belong-type
 * match.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapAreaBelongEntity;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaBelongEntityRepository extends JpaRepository<MapAreaBelongEntity, Serializable> {

    void deleteByMapAreaId(Long mapAreaId);
    void deleteByMapAreaBelongEntityIdIn(List<Long> mapAreaBelongEntityIds);

    List<MapAreaBelongEntity> findByMapAreaIdAndEntityTypeAndEntityIdAndBelongType (Long mapAreaId,
                String entityType, String entityId, String belongType);

    List<MapAreaBelongEntity> findByEntityTypeAndEntityId(String entityType, String entityId);

}

/*
 * Spring Data JPA repository for EntityMapareaInOutRel rows, with derived finders by entity type
 * and id, optionally narrowed to one map area, or by a list of map area ids.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityMapareaInOutRel;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface EntityMapareaInOutRelRepository extends JpaRepository<EntityMapareaInOutRel, Serializable> {

    List<EntityMapareaInOutRel> findByEntityTypeAndEntityId(String entityType, String entityId);

    List<EntityMapareaInOutRel> findByEntityTypeAndEntityIdAndMapAreaId(String entityType, String entityId, Long mapAreaId);

    List<EntityMapareaInOutRel> findByMapAreaIdIn (List<Long> mapAreaIds);
}

/*
 * Spring Data JPA repository for EntityPosition rows, found by entity, by map area set, or by how
 * long ago they last changed.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityPosition;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface EntityPositionRepository extends JpaRepository<EntityPosition, Serializable> {

    List<EntityPosition> findByEntityTypeAndEntityId(String entityType, String entityId);

    List<EntityPosition> findByMapAreaSetId(Long mapAreaSetId);

    List<EntityPosition> findByEntityId(String entityId);

    /**
     * Returns rows of the given type whose CHANGE_TIME is more than minutes whole minutes old.
     * TIMESTAMPDIFF truncates, so with minutes 5 a change 6 minutes ago passes, while one 5
     * minutes 59 seconds ago does not.
     */
    @Query(nativeQuery = true, value = "SELECT * from po_entity_position a where a.ENTITY_TYPE = :entityType AND " +
            " TIMESTAMPDIFF(MINUTE, a.CHANGE_TIME, NOW())  > :minutes")
    List<EntityPosition> selectEntityPositionWithTimeout(
            @Param("entityType") String entityType, @Param("minutes") int minutes);
}

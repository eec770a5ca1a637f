/*
 * JPA entity for po_entity_maparea_in_out_rel with a database-generated key. Lombok @Data bases
 * equals and hashCode on every field, so two unsaved rows with equal values compare equal.
 */
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 实体与地图区域的进出关系，relType 为 IN 或 OUT
 */
@Data
@Entity
@Table(name = "po_entity_maparea_in_out_rel")
public class EntityMapareaInOutRel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long entityMapareaInOutRelId;

    private String entityType;

    private String entityId;

    private Long mapAreaId;

    private String relType;

    private Long entityPositionLogId;
}

/*
 * JPA entity for table po_entity_maparea_in_out_log with a database-generated key. It repeats the
 * entity, area and relType columns of EntityMapareaInOutRel and adds that row's id. Lombok @Data
 * supplies the accessors, equals, hashCode and toString.
 */
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 实体围栏出入日志
 */
@Data
@Entity
@Table(name = "po_entity_maparea_in_out_log")
public class EntityMapareaInOutLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long entityMapareaInOutLogId;

    /**
     * Plain Long column rather than a mapped association, so loading a log row never loads the
     * relation row.
     */
    private Long entityMapareaInOutRelId;

    private String entityType;

    private String entityId;

    private Long mapAreaId;

    private String relType;

    private Long entityPositionLogId;
}

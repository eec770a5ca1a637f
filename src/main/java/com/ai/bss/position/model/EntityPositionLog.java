/*
 * JPA entity for the po_entity_position_log table: each row holds an entity's type and id, its
 * coordinates and height as strings, the charValueSet text and both area-set ids, with an
 * identity-generated key and an insert time that Hibernate fills in.
 */
package com.ai.bss.position.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.hibernate.annotations.CreationTimestamp;

/**
 * 实体位置日志
 */
@Data
@Entity
@Table(name = "po_entity_position_log")
public class EntityPositionLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long entityPositionLogId;

    private Long entityPositionId;

    private String entityType;

    private String entityId;

    private String longitude;

    private String latitude;

    private String height;

    private String charValueSet;

    private Long mapAreaSetId;

    private Long inOutMapAreaSetId;

    @CreationTimestamp
    private Date createDate;
}

/*
 * JPA entity for po_map_area_belong_entity that links one MapArea id to one entity, given by type
 * and id, with a belongType tag. All ids are plain columns, not associations.
 */
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 地图区域所属实体
 */
@Data
@Entity
@Table(name = "po_map_area_belong_entity")
public class MapAreaBelongEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long mapAreaBelongEntityId;

    private Long mapAreaId;

    private String entityType;

    private String entityId;

    private String belongType;
}

/*
 * JPA entity for po_map_area_set: a named group of map areas with a database-generated Long id.
 */
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 地图区域集
 */
@Data
@Entity
@Table(name = "po_map_area_set")
public class MapAreaSet {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long mapAreaSetId;

    private String mapAreaSetName;
}

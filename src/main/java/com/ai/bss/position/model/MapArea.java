/*
 * JPA entity for po_map_area that keeps a shape twice: as WKT text in mapAreaContent and as a
 * GEOMETRY column. It also holds a core entity, an area-set id and transient position data carried
 * alongside it.
 */
package com.ai.bss.position.model;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import org.hibernate.annotations.CreationTimestamp;

/**
 * 地图区域（电子围栏）：RAD 为圆形，GEO 为 WKT 多边形
 */
@Data
@Entity
@Table(name = "po_map_area")
public class MapArea {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long mapAreaId;

    private String mapAreaName;

    private String mapType;

    private String businessType;

    /**
     * WKT 文本
     */
    private String mapAreaContent;

    /**
     * Hibernate fills this on insert, and updatable=false keeps later updates from overwriting it.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createDate;

    private Integer limitDuration;

    private String dataStatus;

    private Long mapAreaSetId;

    private String coreEntityType;

    private String coreEntityId;

    /**
     * Coordinates and radius are stored as Strings, so any numeric use must parse them.
     */
    private String longitude;

    private String latitude;

    private String height;

    private String radius;

    /**
     * 由 MAP_AREA_CONTENT 算出的几何（MariaDB 内部格式）
     */
    @Column(name = "MAP_AREA_SHAPE", columnDefinition = "GEOMETRY")
    private byte[] mapAreaShape;

    /**
     * Transient fields are never read from or written to the table, so they stay null on a loaded
     * row unless code sets them.
     */
    @Transient
    private EntityPosition coreEntityPosition;

    @Transient
    private List<EntityPosition> entityPositionList;
}

/*
 * JPA entity for po_map_area_business_type_processor with a generated key. Each row pairs a
 * business type and a relType with its processor configuration text.
 */
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 地图区域业务类型和进出关系对应的处理器，processInfo 的 processClassName 为处理器类的全名
 */
@Data
@Entity
@Table(name = "po_map_area_business_type_processor")
public class MapAreaBusinessTypeProcessor {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long mapAreaBusinessTypeProcessorId;

    private String mapAreaBusinessType;

    private String relType;

    /**
     * Kept as raw text; this entity never parses it.
     */
    private String processInfo;
}

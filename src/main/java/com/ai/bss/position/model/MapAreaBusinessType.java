/*
 * JPA lookup entity for po_map_area_business_type, keyed by the business type code itself.
 */
package com.ai.bss.position.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 地图区域业务类型
 */
@Data
@Entity
@Table(name = "po_map_area_business_type")
public class MapAreaBusinessType {

    /**
     * The key has no generator, so it must be set before persisting.
     */
    @Id
    private String businessType;

    private String businessTypeName;
}

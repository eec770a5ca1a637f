/*
 * JPA entity for po_entity_position holding an entity's coordinates, its extension JSON and two
 * area-set ids. Hibernate rewrites changeTime on every insert and update, so a value a caller sets
 * there does not survive a save.
 */
package com.ai.bss.position.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * 实体位置
 */
@Data
@Entity
@Table(name = "po_entity_position")
public class EntityPosition {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long entityPositionId;

    private String entityType;

    private String entityId;

    /**
     * Longitude, latitude and height are Strings, so any distance or containment calculation must
     * parse them first.
     */
    private String longitude;

    private String latitude;

    private String height;

    /**
     * 扩展属性 JSON，标签在 tagList 数组里
     */
    private String charValueSet;

    private Long mapAreaSetId;

    private Long inOutMapAreaSetId;

    /**
     * 最后一次保存的时间，位置超时按它计算
     */
    @UpdateTimestamp
    private Date changeTime;
}

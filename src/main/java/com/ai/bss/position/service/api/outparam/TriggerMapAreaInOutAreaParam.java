/*
 * Pairs a map area with an entity's new in/out relation to that area; both are set at once through
 * the all-arguments constructor.
 */
package com.ai.bss.position.service.api.outparam;

import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.MapArea;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 进出关系发生改变的地图区域及新的进出关系
 */
@Data
@AllArgsConstructor
public class TriggerMapAreaInOutAreaParam {

    private MapArea mapArea;

    private EntityMapareaInOutRel entityMapareaInOutRel;
}

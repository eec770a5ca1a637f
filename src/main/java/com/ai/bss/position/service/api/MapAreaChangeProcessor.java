/*
 * Callback contract whose one method receives an entity position, a MapArea and an
 * EntityMapareaInOutRel row. It returns nothing, so any effect must come from side effects.
 */
package com.ai.bss.position.service.api;

import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;

/**
 * 地图区域进出处理器，按地图区域业务类型和进出关系类型登记
 */
public interface MapAreaChangeProcessor {

    void processMapAreaInOut(EntityPosition entityPosition, MapArea mapArea, EntityMapareaInOutRel entityMapareaInOutRel);
}

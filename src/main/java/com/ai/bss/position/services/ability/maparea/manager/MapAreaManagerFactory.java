/*
 * Turns an area type code into a prototype-scoped manager bean from the Spring context, so each
 * call returns a fresh instance whose mapArea the caller must set.
 */
package com.ai.bss.position.services.ability.maparea.manager;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonResponse;
import com.ai.abc.core.context.SpringApplicationContext;
import com.ai.bss.position.model.responsecode.PositionResponseCode;

public class MapAreaManagerFactory {
    public static MapAreaManager createMapAreaManager(String mapAreaType) {
        // Codes are compared case-sensitively, and anything other than RAD or GEO ends in a
        // ComponentBusinessException carrying the UnknownMapAreaType code and message.
        if (mapAreaType.equals("RAD")) {
            return SpringApplicationContext.getBean(RadiuMapAreaManager.class);
        } else if (mapAreaType.equals("GEO")) {
            return SpringApplicationContext.getBean(GeometryMapAreaManager.class);
        }
        throw new ComponentBusinessException(CommonResponse.fail(PositionResponseCode.UnknownMapAreaType.getCode(), PositionResponseCode.UnknownMapAreaType.getMessage()));
    }
}

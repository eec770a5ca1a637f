/*
 * Tests whether a position lies inside a geometry map area by building a WKT point and asking
 * GeometryUtils whether the area's stored content covers it. Prototype scope gives each lookup its
 * own mapArea.
 */
package com.ai.bss.position.services.ability.maparea.manager;

import com.ai.bss.components.common.util.GeometryUtils;
import com.ai.bss.position.model.EntityPosition;
import com.vividsolutions.jts.io.ParseException;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class GeometryMapAreaManager extends MapAreaManager {

    GeometryMapAreaManager() {

    }

    @Override
    public Boolean judgeInOutArea(EntityPosition entityPosition) throws ParseException {
        // WKT puts x before y, so longitude must come first.
        String pointString = String.format("POINT(%s %s)", entityPosition.getLongitude(), entityPosition.getLatitude());
        return GeometryUtils.areaCoverPoint(mapArea.getMapAreaContent(), pointString);
    }
}

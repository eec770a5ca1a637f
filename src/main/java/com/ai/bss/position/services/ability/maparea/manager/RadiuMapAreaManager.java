/*
 * Tests whether a position lies within a circular map area by measuring, through GeometryUtils,
 * the distance from the position to the area's centre and comparing it with the area's radius.
 */
package com.ai.bss.position.services.ability.maparea.manager;

import com.ai.bss.components.common.util.GeometryUtils;
import com.ai.bss.position.model.EntityPosition;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class RadiuMapAreaManager extends MapAreaManager {

    RadiuMapAreaManager() {

    }

    @Override
    public Boolean judgeInOutArea(EntityPosition entityPosition) {

        // An area without a centre or radius answers false before any value is converted.
        if (mapArea.getLongitude() == null || mapArea.getLatitude() == null || mapArea.getRadius() == null) {
            return false;
        }

        double distance = GeometryUtils.getDistance(Double.valueOf(entityPosition.getLongitude()), Double.valueOf(entityPosition.getLatitude()),
                Double.valueOf(mapArea.getLongitude()), Double.valueOf(mapArea.getLatitude()));

        // The boundary counts as inside, so a distance of 100 against a radius of 100 returns
        // true.
        return distance <= Double.valueOf(mapArea.getRadius());
    }
}

/*
 * Base for area membership checks. It holds the map area to test, which must be set through the
 * Lombok setter before judgeInOutArea runs, and answers false unless a subclass overrides the
 * check.
 */
package com.ai.bss.position.services.ability.maparea.manager;

import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.repository.MapAreaRepository;

import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Data
public class MapAreaManager {
    /**
     * 电子围栏
     */
    protected MapArea mapArea;

    @Autowired
    MapAreaRepository mapAreaRepository;

    MapAreaManager() {

    }

    /**
     * 进出围栏判断
     */
    public Boolean judgeInOutArea(EntityPosition entityPosition) throws Exception {
        return false;
    }

}

/*
 * Entering a forbidden map area adds the tag "020" to the entity's position record. The position's
 * characteristic string is parsed as JSON, "020" is added under the "tagList" key, and the
 * rewritten JSON is saved back through the position command service.
 */
package com.ai.bss.position.services.processor;

import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.components.common.util.JsonUtils;
import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.service.api.EntityPositionCommand;
import com.ai.bss.position.service.api.MapAreaChangeProcessor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 进入禁止区域后的标签管理，直接打标签“020”
 */
@Service
public class ForbiddenMapAreaInProcessor implements MapAreaChangeProcessor {

    private static final Logger log = LoggerFactory.getLogger(ForbiddenMapAreaInProcessor.class);

    @Autowired
    EntityPositionCommand entityPositionCommand;

    @Override
    public void processMapAreaInOut(EntityPosition entityPosition, MapArea mapArea, EntityMapareaInOutRel entityMapareaInOutRel) {
        log.info("in ForbiddenMapAreaProcessor");

        // If the characteristic string is null, the code starts from an empty JSON object. That
        // way, a position with no stored characteristics still gets "tagList" carrying "020".
        String entityCharValueSet = entityPosition.getCharValueSet();
        JSONObject tagJsonObject;
        if (entityCharValueSet != null) {
            tagJsonObject = JSON.parseObject(entityCharValueSet);
        } else {
            tagJsonObject = new JSONObject();
        }
        JsonUtils.addOneTagToJsonObject(tagJsonObject, "tagList", "020", false);
        entityPosition.setCharValueSet(tagJsonObject.toJSONString());
        // The command receives the same entity whose characteristic string was just replaced, so
        // the new tag is saved with it.
        entityPositionCommand.modifyEntityPosition(new CommonRequest(entityPosition));

    }
}

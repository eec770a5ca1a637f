/*
 * Leaving a limit area removes the tags "015" and "010" from the position's "tagList". The
 * characteristic JSON is parsed, or an empty object is used when it is null, and both codes are
 * passed in one list to the delete helper. The rewritten JSON is then stored on the entity and
 * submitted through the position command service.
 */
package com.ai.bss.position.services.processor;

import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.components.common.util.JsonUtils;
import com.ai.bss.position.model.EntityMapareaInOutRel;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.repository.EntityMapareaInOutRelRepository;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.service.api.EntityPositionCommand;
import com.ai.bss.position.service.api.MapAreaChangeProcessor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LimitMapAreaOutProcessor implements MapAreaChangeProcessor {

    private static final Logger log = LoggerFactory.getLogger(LimitMapAreaOutProcessor.class);

    @Autowired
    EntityPositionCommand entityPositionCommand;

    @Autowired
    EntityMapareaInOutRelRepository entityMapareaInOutRelRepository;

    @Autowired
    EntityPositionRepository entityPositionRepository;

    @Override
    public void processMapAreaInOut(EntityPosition entityPosition, MapArea mapArea, EntityMapareaInOutRel entityMapareaInOutRel) {
        // This log text is the same as the entry processor's, so the log line alone does not show
        // whether an entry or an exit was handled.
        log.info("in LimitMapAreaProcessor");
        //离开限制区域，删除标签“015”和“010”
        deleteEntityPositionLimitTagAndSave(entityPosition, mapArea);
    }

    private void deleteEntityPositionLimitTagAndSave(EntityPosition entityPosition, MapArea mapArea) {
        String entityCharValueSet = entityPosition.getCharValueSet();
        JSONObject tagJsonObject;
        // With a null string, the delete runs against an empty object, and whatever it leaves is
        // what gets serialized and saved.
        if (entityCharValueSet != null) {
            tagJsonObject = JSON.parseObject(entityCharValueSet);
        } else {
            tagJsonObject = new JSONObject();
        }
        // Both codes go to a single delete call, so one exit clears "015", which
        // LimitMapAreaInProcessor adds on entry, together with "010".
        JsonUtils.deleteTagListFromJsonObject(tagJsonObject, "tagList", Arrays.asList("015", "010"), false);
        entityPosition.setCharValueSet(tagJsonObject.toJSONString());
        entityPositionCommand.modifyEntityPosition(new CommonRequest(entityPosition));
    }

}

/*
 * Read-side service for entity positions. It answers paged trace queries through
 * EntityPositionLogDao, and loads positions by id, by map area set id or by entity id through
 * EntityPositionRepository. Each result is wrapped in a successful CommonResponse.
 */
package com.ai.bss.position.services;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.position.dao.EntityPositionLogDao;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.repository.EntityPositionRepository;
import com.ai.bss.position.service.api.EntityPositionQuery;
import com.ai.bss.position.service.api.inparam.QueryEntityTraceInParams;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityPositionQueryImpl implements EntityPositionQuery {

    @Autowired
    EntityPositionRepository entityPositionRepository;

    @Autowired
    private EntityPositionLogDao entityPositionLogDao;

    @Override
    public CommonResponse<PageBean<Map<String, Object>>> queryEntityTraceByCondition(CommonRequest<Map<String, Object>> request) {

        // The condition map and the page number and size are passed unchanged to the DAO, which
        // builds the page.
        PageBean<Map<String, Object>> dbResult = entityPositionLogDao.queryEntityPositionLogByConditions(request.getData(), request.getPageNumber(), request.getPageSize());

        return CommonResponse.ok(dbResult);

    }

    @Override
    public CommonResponse<EntityPosition> loadEntityPosition(CommonRequest<Long> entityPositionIdRequest) {
        Optional<EntityPosition> result = entityPositionRepository.findById(entityPositionIdRequest.getData());
        // An unknown id still gives a successful response, with null data rather than a failure
        // code.
        return result.isPresent() ? CommonResponse.ok(result.get()) : CommonResponse.ok(null);
    }

    @Override
    public CommonResponse<PageInfo<EntityPosition>> queryEntityTrace(CommonRequest<QueryEntityTraceInParams> entityPositionIdRequest) {
        return null;
    }

    @Override
    public CommonResponse<List<EntityPosition>> loadEntityPositionList(CommonRequest<Long> mapAreaSetIdRequest) {
        // A null set id is replaced with 0L, so the query runs with zero instead of null.
        List<EntityPosition> entityPositionList = entityPositionRepository.
                findByMapAreaSetId(mapAreaSetIdRequest.getData() == null? 0L: mapAreaSetIdRequest.getData());

        return CommonResponse.ok(entityPositionList);
    }

    @Override
    public CommonResponse<List<EntityPosition>> findByEntityId(CommonRequest<String> entityId) {
        // Matches on entity id alone, so positions of different entity types sharing that id all
        // come back.
        List<EntityPosition> list = entityPositionRepository.findByEntityId(entityId.getData());
        return CommonResponse.ok(list);
    }

}

/*
 * Builds a paged query that joins map areas in po_map_area to their rows in
 * po_map_area_belong_entity. It keeps only areas with DATA_STATUS '1' and narrows them by optional
 * id, entity, business-type and name filters. The list SQL, a count SQL wrapped around it and one
 * parameter array go together to JdbcUtil, which returns the page.
 */
package com.ai.bss.position.dao;

import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.util.JdbcUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class MapAreaDao {
    private static final Logger log = LoggerFactory.getLogger(MapAreaDao.class);

    @Autowired
    JdbcUtil jdbcUtil;

    /**
     * Each key in conditionMap must hold a String or be absent; blank or missing values add no
     * condition. Because of the join, an area with several belong-entity rows appears once per row
     * unless entityId narrows it.
     */
    public PageBean<Map<String, Object>> queryMapAreaByConditions(Map<String,Object> conditionMap,int page, int size) {
        String mapAreaId = (String)conditionMap.get("mapAreaId");
        String mapAreaName = (String)conditionMap.get("mapAreaName");
        String entityId = (String)conditionMap.get("entityId");
        String businessType = (String)conditionMap.get("businessType");
        List<String> param = new ArrayList<>();
        StringBuilder selectStringBuilder = new StringBuilder();
        StringBuilder countStringBuilder = new StringBuilder();
        selectStringBuilder.append(" SELECT  b.MAP_AREA_ID as mapAreaId, b.MAP_AREA_NAME as mapAreaName, b.MAP_TYPE as mapType, \r\n" +
                "b.BUSINESS_TYPE as businessType, b.MAP_AREA_CONTENT as mapAreaContent, b.CREATE_DATE as creatDate, \r\n" +
                "b.LIMIT_DURATION as limitDuration, a.MAP_AREA_BELONG_ENTITY_ID as mapAreaBelongEntityId , \r\n" +
                "a.BELONG_TYPE as belongType, a.ENTITY_ID as entityId, a.ENTITY_TYPE as entityType \r\n" +
                "from po_map_area_belong_entity a, po_map_area b where a.MAP_AREA_ID = b.MAP_AREA_ID  AND b.DATA_STATUS = '1' ");

        if (StringUtils.isNotBlank(mapAreaId)) {
            selectStringBuilder.append( " and b.MAP_AREA_ID = ?\n");
            param.add(mapAreaId);
        }

        if (StringUtils.isNotBlank(entityId)) {
            selectStringBuilder.append( " and a.ENTITY_ID = ?\n");
            param.add(entityId);
        }

        if (StringUtils.isNotBlank(businessType)) {
            selectStringBuilder.append( " and b.BUSINESS_TYPE = ?\n");
            param.add(businessType);
        }

        if (StringUtils.isNotBlank(mapAreaName)) {
            // The name is wrapped in percent signs for a substring match, so mapAreaName east
            // becomes the parameter %east% and matches any name containing it.
            selectStringBuilder.append( " and b.map_area_name LIKE ?\n");
            param.add("%" + mapAreaName + "%");
        }

        // Wrapping the whole select keeps the count's placeholders identical in number and order
        // to the list query's, so sqlParam serves both.
        countStringBuilder.append("SELECT COUNT(1) FROM (").append(selectStringBuilder).append(") a");
        String sql = selectStringBuilder.toString();
        log.info("查询 列表sql {}", sql);
        String countSql = countStringBuilder.toString();
        log.info("分页 sql {}", countSql);
        String[] sqlParam = new String[param.size()];
        param.toArray(sqlParam);
        log.info("查询参数 {}", JSON.toJSON(sqlParam));
        return jdbcUtil.getCustomerPageDto(sql, sqlParam, new ColumnMapRowMapper(), countSql, sqlParam, page, size);
    }


}

/*
 * Builds a paged MySQL query over po_entity_position_log from optional entity and time-range
 * filters. It then hands the list SQL, a count SQL wrapped around it and one shared parameter
 * array to JdbcUtil, which returns the page. Blank filters add nothing, and a missing end time
 * caps results at the current database time.
 */
package com.ai.bss.position.dao;

import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.util.JdbcUtil;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.stereotype.Repository;

/**
 * 实体位置日志dao
 */
@Repository
public class EntityPositionLogDao {
    private static final Logger log = LoggerFactory.getLogger(EntityPositionLogDao.class);

    @Autowired
    JdbcUtil jdbcUtil;

    /**
     * Reads entityId, startTime and endTime from conditionMap; each must be a String or absent,
     * since any other type fails the cast. Placeholders and param entries are appended in the same
     * order. With entityId E1, a startTime and no endTime, the parameters are [E1, startTime] and
     * the SQL ends with CREATE_DATE < NOW().
     */
    public PageBean<Map<String, Object>> queryEntityPositionLogByConditions(Map<String,Object> conditionMap,int page, int size) {
        String entityId = (String)conditionMap.get("entityId");
        String startTime = (String)conditionMap.get("startTime");
        String endTime = (String)conditionMap.get("endTime");
        List<String> param = new ArrayList<>();
        StringBuilder selectStringBuilder = new StringBuilder();
        StringBuilder countStringBuilder = new StringBuilder();
        selectStringBuilder.append("  SELECT ENTITY_ID as entityId, LONGITUDE as longitude, LATITUDE as latitude, HEIGHT as height , ");
        selectStringBuilder.append("  DATE_FORMAT(CREATE_DATE, '%Y-%m-%d %H:%i:%S') as createDate  from po_entity_position_log where 1 = 1 ");

        if (StringUtils.isNotBlank(entityId)) {
            selectStringBuilder.append( " and ENTITY_ID =  ? ");
            param.add(entityId);
        }

        if (StringUtils.isNotBlank(startTime)) {
            // Both time bounds are exclusive and expect text in year-month-day hour:minute:second
            // form so that it matches the STR_TO_DATE pattern.
            selectStringBuilder.append( " and CREATE_DATE > STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
            param.add(startTime);
        }
        if (StringUtils.isNotBlank(endTime)) {
            selectStringBuilder.append( " and CREATE_DATE < STR_TO_DATE(?,'%Y-%m-%d %H:%i:%s') ");
            param.add(endTime);
        } else {
            selectStringBuilder.append( " and CREATE_DATE < NOW() ");
        }
        selectStringBuilder.append("  ORDER BY CREATE_DATE asc ");

        // The count query wraps the complete select, so it keeps the same WHERE clause and
        // placeholder count and can reuse sqlParam unchanged.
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

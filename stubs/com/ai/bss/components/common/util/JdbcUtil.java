/*
 * Stand-in for the maker's com.ai.bss.components.common library (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.bss.components.common.util;

import com.ai.bss.components.common.model.PageBean;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class JdbcUtil {

    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * 先用 countSql 计总数，再取 sql 的第 page 页（从 1 开始），每页 size 条
     */
    public <T> PageBean<T> getCustomerPageDto(String sql, Object[] args, RowMapper<T> rowMapper,
                                              String countSql, Object[] countArgs, int page, int size) {
        Long total = jdbcTemplate.queryForObject(countSql, Long.class, countArgs);
        Object[] pageArgs = new Object[args.length + 2];
        System.arraycopy(args, 0, pageArgs, 0, args.length);
        pageArgs[args.length] = (long) (page - 1) * size;
        pageArgs[args.length + 1] = size;
        List<T> rows = jdbcTemplate.query(sql + " LIMIT ?, ?", rowMapper, pageArgs);
        return new PageBean<>(rows, total == null ? 0 : total, page, size);
    }
}

/*
 * Stand-in for the maker's com.ai.bss.components.common library (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.bss.components.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页查询的一页结果及总条数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageBean<T> {

    private List<T> data;

    private long total;

    private int pageNumber;

    private int pageSize;
}

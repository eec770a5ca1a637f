/*
 * Stand-in for the maker's com.ai.abc component framework (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.abc.api.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 组件请求：业务数据与分页参数（页码从 1 开始）
 */
@Data
@NoArgsConstructor
public class CommonRequest<T> {

    private T data;

    private int pageNumber = 1;

    private int pageSize = 10;

    public CommonRequest(T data) {
        this.data = data;
    }
}

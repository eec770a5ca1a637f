/*
 * Stand-in for the maker's com.ai.abc component framework (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.abc.api.exception;

import com.ai.abc.api.model.CommonResponse;

/**
 * 业务异常：携带失败的响应，交给调用方
 */
public class ComponentBusinessException extends RuntimeException {

    private final CommonResponse response;

    public ComponentBusinessException(CommonResponse response) {
        super(response.getCode() + ": " + response.getMessage());
        this.response = response;
    }

    public CommonResponse getResponse() {
        return response;
    }
}

/*
 * Stand-in for the maker's com.ai.abc component framework (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.abc.api.model;

import lombok.Data;

/**
 * 组件响应：成功时带数据，失败时带错误码和错误信息
 */
@Data
public class CommonResponse<T> {

    private T data;

    private String code;

    private String message;

    private boolean success;

    public static <T> CommonResponse<T> ok(T data) {
        CommonResponse<T> response = new CommonResponse<>();
        response.setData(data);
        response.setSuccess(true);
        return response;
    }

    public static <T> CommonResponse<T> fail(String code, String message) {
        CommonResponse<T> response = new CommonResponse<>();
        response.setCode(code);
        response.setMessage(message);
        response.setSuccess(false);
        return response;
    }
}

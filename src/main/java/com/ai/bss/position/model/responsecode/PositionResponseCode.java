/*
 * Error codes for the position service, where each constant pairs a code string with a Chinese
 * message.
 */
package com.ai.bss.position.model.responsecode;

/**
 * 位置服务的错误码
 */
public enum PositionResponseCode {

    /**
     * Codes run from POSITION-001 to POSITION-006 in declaration order, and nothing here checks
     * that they stay unique.
     */
    UnknownMapAreaType("POSITION-001", "未知的地图区域类型"),
    EntityPositionIdMustAvaliable("POSITION-002", "实体位置id必须有效"),
    InputParamShouldNotBeNull("POSITION-003", "输入参数不能为空"),
    EntityPositionRecordDuplicate("POSITION-004", "实体位置记录重复"),
    MapAreaIdMustAvaliable("POSITION-005", "地图区域id必须有效"),
    MapAreaEntityRelaDuplicate("POSITION-006", "地图区域与实体的关系重复");

    /**
     * Both fields are final and set only by the constructor, so a constant's code and message
     * never change at run time.
     */
    private final String code;

    private final String message;

    PositionResponseCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

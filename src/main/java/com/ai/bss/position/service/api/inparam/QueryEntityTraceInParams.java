package com.ai.bss.position.service.api.inparam;

import lombok.Data;

/**
 * 实体轨迹查询入参（只在 queryEntityTrace 的签名里用到）
 */
@Data
public class QueryEntityTraceInParams {
}

/*
 * Stand-in for the maker's com.ai.bss.components.common library (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.bss.components.common.model;

/**
 * 分页结果类型（位置服务只在 queryEntityTrace 的签名里用到它）
 */
public class PageInfo<T> {
}

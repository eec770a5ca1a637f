/*
 * Stand-in for the maker's com.ai.bss.components.common library (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.bss.components.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtils {

    /**
     * 在 key 下的 JSON 数组里加一个标签（没有数组就建一个，已有的标签不重复加）
     */
    public static void addOneTagToJsonObject(JSONObject jsonObject, String key, String tag, boolean flag) {
        JSONArray tags = jsonObject.getJSONArray(key);
        if (tags == null) {
            tags = new JSONArray();
            jsonObject.put(key, tags);
        }
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    /**
     * 从 key 下的 JSON 数组里删去这些标签
     */
    public static void deleteTagListFromJsonObject(JSONObject jsonObject, String key, List<String> tagList, boolean flag) {
        JSONArray tags = jsonObject.getJSONArray(key);
        if (tags != null) {
            tags.removeAll(tagList);
        }
    }
}

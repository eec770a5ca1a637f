/*
 * Stand-in for the maker's com.ai.bss.components.common library (not served by any registry):
 * only the members that the position service calls, written from those callers.
 */
package com.ai.bss.components.common.util;

import com.ai.abc.core.context.SpringApplicationContext;

import org.springframework.beans.BeanUtils;

public class ComponentReflectionUtils {

    /**
     * 按类的全名取 Spring bean
     */
    public static Object getBeanByClassName(String className) throws ClassNotFoundException {
        return SpringApplicationContext.getBean(Class.forName(className));
    }

    /**
     * 把两个对象都有的属性从 source 复制到 target
     */
    public static void copyAttributeFromParent(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}

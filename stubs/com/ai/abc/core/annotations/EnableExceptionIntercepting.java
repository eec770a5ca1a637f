/*
 * Stand-in for the maker's com.ai.abc component framework (not served by any registry):
 * the marker that the command services carry on their methods.
 */
package com.ai.abc.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableExceptionIntercepting {
}

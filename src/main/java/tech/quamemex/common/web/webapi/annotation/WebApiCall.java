package tech.quamemex.common.web.webapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler for WebApiCallInterceptor. minVersion 0 turns the appVer check off;
 * cacheControl is the max-age in seconds, 0 for no header.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WebApiCall {
    int minVersion() default 0;

    int cacheControl() default 0;
}

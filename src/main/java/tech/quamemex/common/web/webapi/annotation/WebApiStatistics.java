package tech.quamemex.common.web.webapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler for WebApiStatisticsProcessor. An empty apiName takes the name from the request URI.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WebApiStatistics {
    String apiName() default "";
}

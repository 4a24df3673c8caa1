/*
 * The annotation is kept at runtime so it can be read by reflection from service methods. value
 * defaults to true, so a bare @ApiSign means signed.
 */
package com.gartelin.netmodule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * desc   : http 请求是否进行签名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ApiSign {

    boolean value() default true;
}

// Stand-in for the device platform client's request annotation: the mtop API a request object is sent to.
package com.milavan.cabinet.iot.common.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mtop {
    String apiName();

    String apiVersion() default "1.0";

    boolean checkSign() default false;
}

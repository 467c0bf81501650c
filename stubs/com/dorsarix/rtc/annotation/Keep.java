// Stands in for the RTC SDK's keep marker (com.dorsarix.rtc.annotation.Keep): names kept from shrinking.
package com.dorsarix.rtc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}

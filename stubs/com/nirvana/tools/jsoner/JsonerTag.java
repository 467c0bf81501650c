// Stands in for the nirvana jsoner library's key annotation: the JSON key of a field.
package com.nirvana.tools.jsoner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonerTag {
    String keyName();
}

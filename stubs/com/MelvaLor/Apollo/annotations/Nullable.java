// Stands in for the Apollo player SDK's nullness annotation (com.MelvaLor.Apollo.annotations.Nullable).
package com.MelvaLor.Apollo.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}

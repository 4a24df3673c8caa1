/*
 * Source-only marker for int parameters, limiting them to the four cut-out mode codes 0 to 3
 * declared inside.
 */
package com.gartelin.pictorial.ninetwo.views.preview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface CutOutMode {
  int DEFAULT = 0;
  int SHORT_EDGES = 1;
  int NEVER = 2;
  int ALWAYS = 3;
}

/*
 * A marker annotation with no members, kept only in source.
 */
package com.gartelin.pictorial.ninetwo.views.star;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RatingStep {
}

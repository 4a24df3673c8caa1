package com.gartelin.blockinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method of an object registered with BlockInjectManager; it runs after a user
 * was blocked (see BlockInjectManager.getUserIdForBlock()).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BlockAccount {
}

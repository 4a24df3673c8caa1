/*
 * Priority levels for upload tasks, ordered HIGH, MEDIUM, LOW.
 */
package com.gartelin.pictorial.ninetwo.upload;

public enum TaskPriority {
    HIGH,
    MEDIUM,
    LOW
}

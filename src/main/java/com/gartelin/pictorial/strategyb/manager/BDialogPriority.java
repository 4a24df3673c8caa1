/*
 * Immutable integer priority holder, constructible only inside this package.
 */
package com.gartelin.pictorial.strategyb.manager;

public class BDialogPriority {
    final int priority;


    BDialogPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}

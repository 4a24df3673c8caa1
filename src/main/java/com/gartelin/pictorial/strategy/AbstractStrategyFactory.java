/*
 * Factory contract: builds a StrategyController from an Android Context.
 */
package com.gartelin.pictorial.strategy;

import android.content.Context;

public interface AbstractStrategyFactory {
    public StrategyController createStrategyController(Context context);
}

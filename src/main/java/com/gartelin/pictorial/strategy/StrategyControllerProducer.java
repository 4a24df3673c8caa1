/*
 * Static accessor that returns StrategyController.get() while holding this class's lock.
 */
package com.gartelin.pictorial.strategy;

/**
 * Description:创建StrategyController的对象，保证StrategyController为单例。
 */
public class StrategyControllerProducer {
    public static synchronized StrategyController getStrategyController() {
        return StrategyController.get();
    }
}

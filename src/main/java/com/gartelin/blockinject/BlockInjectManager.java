/*
 * Process-wide registry of objects waiting for block and unblock events. invokeAll stores the user
 * id first, then copies the registered targets under the lock. It calls their annotated
 * no-argument methods outside the lock, on the caller's thread.
 */
package com.gartelin.blockinject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screens register themselves with inject(this); after a block or unblock every registered
 * method annotated @BlockAccount or @UnBlockAccount runs. Targets are held weakly.
 */
public class BlockInjectManager {
    private static final BlockInjectManager sInstance = new BlockInjectManager();

    /**
     * Used as a weak set: the Boolean value has no meaning, and a target that is garbage collected
     * drops out without release().
     */
    private final Map<Object, Boolean> mTargets = new WeakHashMap<>();
    /**
     * Volatile so annotated methods running on any thread see the id stored just before they are
     * called.
     */
    private volatile String mUserIdForBlock;

    public static BlockInjectManager getInstance() {
        return sInstance;
    }

    public synchronized void inject(Object target) {
        if (target != null) {
            mTargets.put(target, Boolean.TRUE);
        }
    }

    public synchronized void release(Object target) {
        if (target != null) {
            mTargets.remove(target);
        }
    }

    public String getUserIdForBlock() {
        return mUserIdForBlock;
    }

    public void invokeAllBlockAccount(String userId) {
        invokeAll(userId, BlockAccount.class);
    }

    public void invokeAllUnBlockAccount(String userId) {
        invokeAll(userId, UnBlockAccount.class);
    }

    private void invokeAll(String userId, Class<? extends Annotation> annotation) {
        // Set before any callback runs, because the callbacks take no arguments and read the id
        // through getUserIdForBlock().
        mUserIdForBlock = userId;
        List<Object> targets;
        // The copy lets callbacks call inject or release without a ConcurrentModificationException
        // and without holding the lock while they run.
        synchronized (this) {
            targets = new ArrayList<>(mTargets.keySet());
        }
        for (Object target : targets) {
            // Walks from the runtime class up to, but not including, Object, so annotated methods
            // in superclasses run too, private ones included.
            for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    // For example, if class B overrides A's annotated onBlock(), only B's version
                    // runs. If B's override has no annotation, neither version runs.
                    if (method.isAnnotationPresent(annotation) && method.getParameterTypes().length == 0
                            && !isOverridden(target.getClass(), cls, method)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * True when a subclass below declaringClass declares the same method, so it runs only once.
     */
    private static boolean isOverridden(Class<?> targetClass, Class<?> declaringClass, Method method) {
        // Checks only classes between the runtime class and the declaring class, looking for a
        // no-argument method with the same name.
        for (Class<?> cls = targetClass; cls != declaringClass; cls = cls.getSuperclass()) {
            try {
                cls.getDeclaredMethod(method.getName());
                return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }
}

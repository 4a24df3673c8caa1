/*
 * Plain JUnit tests of BlockInjectManager's registry. Injected objects have their methods marked
 * with @BlockAccount or @UnBlockAccount called by the matching invokeAll method, and release
 * removes the objects. Each called method appends to calls. The expected lists therefore fix both
 * which methods ran and in what order.
 */
package com.gartelin.blockinject;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BlockInjectManagerTest {
    private final List<String> calls = new ArrayList<>();

    class Screen {
        @BlockAccount
        @UnBlockAccount
        public void refresh() {
            // Records the user id the manager holds during the call, e.g. "refresh:7" after
            // invokeAllBlockAccount("7").
            calls.add("refresh:" + BlockInjectManager.getInstance().getUserIdForBlock());
        }
    }

    class DetailScreen extends Screen {
        @UnBlockAccount
        private void clearContent() {
            calls.add("clear");
        }
    }

    class BrokenScreen {
        @BlockAccount
        void fail() {
            throw new IllegalStateException("broken");
        }
    }

    @Test
    public void blockAndUnblockReachTheAnnotatedMethodsOfRegisteredObjects() {
        Screen screen = new Screen();
        BlockInjectManager manager = BlockInjectManager.getInstance();
        manager.inject(screen);

        manager.invokeAllBlockAccount("7");
        manager.invokeAllUnBlockAccount("8");
        manager.release(screen);
        // After release, "9" adds nothing to the list.
        manager.invokeAllBlockAccount("9");

        assertEquals(List.of("refresh:7", "refresh:8"), calls);
    }

    @Test
    public void inheritedAndPrivateMethodsRunOnceAndAFailureStopsNoOther() {
        DetailScreen detail = new DetailScreen();
        BrokenScreen broken = new BrokenScreen();
        BlockInjectManager manager = BlockInjectManager.getInstance();
        manager.inject(broken);
        manager.inject(detail);
        // The second inject of the same object adds no second call.
        manager.inject(detail);

        manager.invokeAllBlockAccount("1");
        manager.invokeAllUnBlockAccount("2");
        manager.release(detail);
        manager.release(detail);
        manager.release(broken);

        // "refresh:1" shows the throwing method did not stop detail's refresh. Unblock with "2"
        // runs the private subclass method and then the inherited one, each once. The extra
        // release calls change nothing.
        assertEquals(List.of("refresh:1", "clear", "refresh:2"), calls);
    }
}

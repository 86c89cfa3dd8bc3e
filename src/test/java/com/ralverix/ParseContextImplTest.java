/*
 * Checks that ParseContextImpl runs state changes and event dispatches made on a worker thread
 * later on the main looper, in the order they were made, and that its saved-state history keeps
 * each saved node oldest first. Every Node logs its entries and handled events into the shared
 * calls list, so one list comparison checks order, timing and thread together.
 */
package com.ralverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import android.os.Looper;
import android.view.View;

import com.taldevio.new_ui.TestPageFragment;

import com.taldevio.ui.event.UiEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParseContextImplTest {

    /** Whether the host page still has its view. */
    private boolean shown = true;
    /**
     * The page hands out a new root view while shown is true and null after that, which is how a
     * test makes the page look closed.
     */
    private final ParseContextImpl context = new ParseContextImpl(new TestPageFragment() {
        @Override
        public View getRootView() {
            return shown ? new View(RuntimeEnvironment.getApplication()) : null;
        }
    });
    private final List<String> calls = new ArrayList<String>();

    private class Node implements StateNode {
        final String name;

        Node(String name) {
            this.name = name;
        }

        @Override
        public void handleResult(ParseContext ctx, UiEvent event) {
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            calls.add(name + " handles " + event.requestCode + (onMain ? " on main" : " off main"));
        }

        @Override
        public void onEnter() {
            // Logging "entered" only when getCurrentState already returns this node proves that
            // setState makes the node current before it calls onEnter.
            calls.add(name + (context.getCurrentState() == this ? " entered" : " entered early"));
        }

        @Override
        public Serializable getSavedState() {
            return null;
        }

        @Override
        public Serializable getState() {
            return null;
        }
    }

    @Test
    public void workerThreadCallsRunOnTheMainLooperInOrder() throws Exception {
        final Node start = new Node("start");
        final Node next = new Node("next");
        // Called on the test thread, which Robolectric runs as the main looper, so start becomes
        // current at once and logs "start entered" first.
        context.setState(start);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                context.setState(next);
                context.dispatchEvent(new UiEvent(2), next);
            }
        });
        worker.start();
        worker.join();
        // Both worker calls were only posted, and the main looper stays paused until it is idled,
        // so the state is still start.
        assertSame(start, context.getCurrentState());

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, context.getCurrentState());
        assertEquals(Arrays.asList("start entered", "next entered", "next handles 2 on main"), calls);

        // an event that arrives after the page's screen was closed is dropped
        shown = false;
        context.dispatchEvent(new UiEvent(3), next);
        assertEquals(3, calls.size());
    }

    @Test
    public void historyKeepsEveryNodeOldestFirst() {
        Node first = new Node("first");
        Node second = new Node("second");
        context.saveState(first);
        // setState adds nothing to the history: only the three saveState calls appear, repeats
        // included.
        context.setState(second);
        context.saveState(second);
        context.saveState(first);

        Iterator<StateNode> states = context.getStates();
        assertSame(first, states.next());
        assertSame(second, states.next());
        assertSame(first, states.next());
        assertFalse(states.hasNext());
    }
}

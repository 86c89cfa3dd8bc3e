package com.ralverix;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.os.Handler;
import android.os.Looper;

import com.taldevio.new_ui.TestPageFragment;
import com.taldevio.ui.event.UiEvent;

/**
 * The state machine of the test page. State changes and events run on the main looper, also
 * when worker threads call in, since each state builds its views in its constructor.
 */
public class ParseContextImpl implements ParseContext {

	private final TestPageFragment host;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StateNode> states = new CopyOnWriteArrayList<StateNode>();
	private volatile StateNode currentState;

	public ParseContextImpl(TestPageFragment host) {
		this.host = host;
	}

	@Override
	public TestPageFragment getHost() {
		return host;
	}

	@Override
	public void setState(final StateNode state) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				currentState = state;
				state.onEnter();
			}
		});
	}

	@Override
	public void saveState(StateNode state) {
		states.add(state);
	}

	@Override
	public void dispatchEvent(final UiEvent event, StateNode sender) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A page whose view is gone (its screen was closed) has nothing to show a result in.
				if (host.getRootView() == null) {
					return;
				}
				currentState.handleResult(ParseContextImpl.this, event);
			}
		});
	}

	@Override
	public Iterator<StateNode> getStates() {
		return states.iterator();
	}

	@Override
	public StateNode getCurrentState() {
		return currentState;
	}

	private void runOnMain(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
	}
}

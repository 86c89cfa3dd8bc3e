package com.ralverix;

import java.io.Serializable;

import com.taldevio.ui.event.UiEvent;

/**
 * One state of the test page's state machine. The ParseContext calls handleResult with each
 * dispatched event while the node is current, and onEnter right after it becomes current.
 */
public interface StateNode {

	void handleResult(ParseContext context, UiEvent event);

	void onEnter();

	/** The main memento that later states read from the history. */
	Serializable getSavedState();

	/** The second memento, null where a state has none. */
	Serializable getState();
}

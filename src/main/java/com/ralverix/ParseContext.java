package com.ralverix;

import java.util.Iterator;

import com.taldevio.new_ui.TestPageFragment;
import com.taldevio.ui.event.UiEvent;

/**
 * The test page's state machine: the current node, the history and the host, the test page of
 * the main screen.
 */
public interface ParseContext {

	TestPageFragment getHost();

	/** Makes the node current, then calls its onEnter. */
	void setState(StateNode state);

	/** Adds the node to the history. */
	void saveState(StateNode state);

	/** Hands the event to the current node's handleResult. */
	void dispatchEvent(UiEvent event, StateNode sender);

	/** The history, oldest first. */
	Iterator<StateNode> getStates();

	StateNode getCurrentState();
}

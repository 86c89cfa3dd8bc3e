/*
 * Lets a state be entered and run again; ProgressState does this by dispatching a fresh event to
 * itself.
 */
package com.ralverix.uistatesImpl;

public interface Restartable {

	public void restart();
}

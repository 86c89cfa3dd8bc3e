package com.taldevio.ui.event;

/** An event for the test page's state machine: a request code and optional data. */
public class UiEvent {

	public int requestCode;
	public Object data;

	public UiEvent() {
	}

	public UiEvent(int requestCode) {
		this.requestCode = requestCode;
	}

	public UiEvent(int requestCode, String data) {
		this.requestCode = requestCode;
		this.data = data;
	}
}

package com.torledor.client.ui.application;

import java.util.EventObject;

/**
 * Carries one connection check result from the worker thread to its observers.
 */
public class ConnectionStatusEvent extends EventObject {

	public enum State {
		CONNECTED,
		DISCONNECTED
	}

	private State state;

	public ConnectionStatusEvent(Object source, State state) {
		super(source);
		this.state = state;
	}

	public State getState() {
		return state;
	}
}

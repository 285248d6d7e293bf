/*
 * Carries the GMode given at construction; there is no setter, so getMode returns that same value.
 */
package com.velnetia.util.components;

import com.velnetia.util.components.text.GMode;

public class ModeChangedEvent {
	
	private GMode mode;
	
	public ModeChangedEvent(GMode mode){
		this.mode = mode;
	}

	public GMode getMode() {
		return mode;
	}

}

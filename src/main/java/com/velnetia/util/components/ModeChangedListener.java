/*
 * Callback interface whose single method, modeValueChanged, receives a ModeChangedEvent.
 */
package com.velnetia.util.components;

import java.util.EventListener;

public interface ModeChangedListener extends EventListener{
	public void modeValueChanged(ModeChangedEvent modeChangedEvent);
}

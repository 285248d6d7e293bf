package com.velnetia.util.components;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Receives the event fired by fieldValueChanged, whose source is the changed NibbleText.
 */
public interface ValueChangedListener extends EventListener
{
	/**
	 * 	Method that is fire when a value is changed
	 */
    public void fieldValueChanged(EventObject event);
}

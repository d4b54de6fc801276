/*
 * Declares a single no-argument callback, onEventListener, for event notification.
 */
package com.obtera.arabic.Interface;

public interface OnEventInterface {

    public void onEventListener();
}

package com.zalvinix.aryasamajmatrimony;

/**
 * Marker interface for application event listeners.
 *
 */
public interface AppEventListener {


}

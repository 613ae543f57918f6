/*
 * Interface for gathering information with a Context and Runnable, supplying default user
 * properties, and saving keyed LocalStore values.
 */
package com.fenviren.handler;

import android.content.Context;

import storage.LocalStore;

import java.util.Map;

public interface UserPropertiesHandler {

    void gatherInformation(Context context, Runnable callback);

    Map<String, Object> getDefaultUserProperties();

    void saveLocal(String key, LocalStore value);
}

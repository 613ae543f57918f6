/*
 * Interface for gathering information with a Context and Runnable, supplying default user
 * properties, and saving String values under LocalStore keys.
 */
package com.fenviren.handler;

import android.content.Context;

import storage.LocalStore;

import java.util.Map;

public interface UserPropertiesHandler {

    void gatherInformation(Context context, Runnable callback);

    Map<String, Object> getDefaultUserProperties();

    void saveLocal(String value, LocalStore key);
}

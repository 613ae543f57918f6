/*
 * Pairs a Context with a namespace string and keeps one static HashMap, shared by the whole
 * process, from string keys to such instances.
 */
package app.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConfigInstance {
    public final Context context;
    public final String namespace;
    public static final Map<String, ConfigInstance> instances = new HashMap<>();

    public ConfigInstance(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
    }
}

/*
 * Runs androidx.startup Initializer components named in application metadata, building each
 * component's dependencies first and caching every result. One shared instance holds the
 * application context, the set of discovered classes and a map from class to created object.
 * discoverAndInit fills the discovered set and then calls initialize for each class; initialize
 * recurses through dependencies() and uses a set of in-progress classes to catch cycles. The lock
 * only guards creation of the instance; the collections themselves are not synchronized.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.elrevio.miriro.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Initializes components listed in the application's metadata.
 */
public final class AppInitializer {

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check also sees a
     * fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sStartupInitLock = new Object();

    public final Context appContext;
    /**
     * Every class found by any discoverAndInit call; it is kept across calls and is never cleared.
     */
    public final HashSet<Class<?>> discovered;
    /**
     * Maps each component class to the object its create returned; a hit skips construction
     * entirely.
     */
    public final HashMap<Class<?>, Object> initialized;

    public AppInitializer(Context context) {
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();
    }

    /**
     * Retrieves an instance of {@link AppInitializer} which is a singleton class.
     */
    public static AppInitializer getInstance(Context context) {
        // Double-checked: the lock is taken only while no instance exists, and the inner check
        // stops two racing threads from each creating one. Once the instance exists, later calls
        // ignore their context argument.
        if (sInstance == null) {
            synchronized (sStartupInitLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers and initializes the components whose metadata value is the startup marker.
     */
    public final void discoverAndInit(Bundle metadata) {
        String startup = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            Set<String> keys = metadata.keySet();
            try {
                HashSet<Class<?>> components = new HashSet<>();
                for (String key : keys) {
                    // Values that are missing or not strings come back null and never match the
                    // marker.
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // A marked class that does not implement Initializer is skipped without
                        // error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // The in-progress set starts empty and stays empty between these calls, because
                // each component that finishes removes itself.
                for (Class<?> initializer : discovered) {
                    initialize(initializer, components);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Initializes the provided {@code component}.
     *
     * @return An instance of the initialized component.
     *
     * @throws IllegalStateException Thrown when a cycle is detected.
     */
    public final Object initialize(Class<?> component, HashSet<Class<?>> initializing) {
        boolean enabled = androidx.tracing.Trace.isEnabled();
        try {
            if (enabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // initializing holds the classes on the current dependency path. With A depending on B
            // and B on A, initialize(A) adds A and recurses into B, and B's call to initialize(A)
            // finds A here. When this exception comes from a nested call, the enclosing catch
            // wraps it, so the caller gets a StartupException.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName()
                );
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Get an instance of the component.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    // The cast fails for a dependency class that is not an Initializer; that
                    // failure, and any failure of construction, a dependency or create, surfaces
                    // as StartupException.
                    Initializer initializer = (Initializer) instance;
                    List<Class<?>> dependencies = initializer.dependencies();

                    // Recursively initialize all components that this component depends on.
                    if (!dependencies.isEmpty()) {
                        for (Class<?> clazz : dependencies) {
                            if (!initialized.containsKey(clazz)) {
                                initialize(clazz, initializing);
                            }
                        }
                    }
                    // Initialize the current component.
                    result = initializer.create(appContext);
                    // The class is removed only after create succeeds, so it counts as in progress
                    // for the whole of its dependency build.
                    initializing.remove(component);
                    // Store it in the cache.
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}

/*
 * Keeps a list of listeners per event name and calls them synchronously on emit. The map and each
 * list are concurrent types, so on, off and emit can be called from different threads.
 */
package com.lorriria.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named events with any number of listeners each; emit calls them in the order they were added,
 * on the emitting thread.
 */
public class Emitter {

    public interface Listener {
        void onEvent(String eventName, Object data, Emitter emitter);
    }

    /**
     * A name's list is made on its first on and is never removed by off, so a name whose listeners
     * were all removed keeps an empty list.
     */
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public Emitter on(String eventName, Listener listener) {
        // computeIfAbsent makes concurrent first registrations for one name share one list; adding
        // the same listener twice adds it twice, and emit then calls it twice.
        listeners.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(listener);
        return this;
    }

    public void off(String eventName, Listener listener) {
        List<Listener> list = listeners.get(eventName);
        if (list != null) {
            // List.remove drops only the first occurrence of a listener that was added more than
            // once.
            list.remove(listener);
        }
    }

    public void emit(String eventName, Object data) {
        List<Listener> list = listeners.get(eventName);
        if (list != null) {
            // CopyOnWriteArrayList iterates a snapshot, so a listener that calls on or off during
            // emit does not change this pass.
            for (Listener listener : list) {
                listener.onEvent(eventName, data, this);
            }
        }
    }
}

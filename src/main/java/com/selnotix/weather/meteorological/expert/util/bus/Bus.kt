/*
 * A process-wide registry of event listeners behind a single instance. CopyOnWriteArrayList lets
 * listeners be added or removed while the list is being iterated. removeListener matches by
 * equals, so it needs the same lambda instance that was added.
 */
package com.selnotix.weather.meteorological.expert.util.bus

import java.util.concurrent.CopyOnWriteArrayList

/** App-wide event bus: a listener answers true for the events it handles. */
class Bus private constructor() {
    private val listeners = CopyOnWriteArrayList<(event: Any) -> Boolean>()

    fun addListener(listener: (event: Any) -> Boolean) {
        listeners.add(listener)
    }

    fun removeListener(listener: (event: Any) -> Boolean) {
        listeners.remove(listener)
    }

    companion object {
        private val instance = Bus()

        @JvmStatic
        fun getInstance(): Bus = instance
    }
}

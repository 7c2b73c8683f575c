/*
 * Records one event as a type, an optional data map and optional error text, stamped with its
 * creation time; error() builds ERROR events.
 */
package com.zaltanex

import java.util.Date

data class ZaltaNexEvent(
    val type: ZaltaNexEventType,
    val data: Map<String, Any>? = null,
    val error: String? = null,
    val timestamp: Date = Date()
) {
    companion object {
        /**
         * The timestamp is the moment this call runs.
         */
        fun error(errorMessage: String, data: Map<String, Any>? = null): ZaltaNexEvent {
            return ZaltaNexEvent(
                type = ZaltaNexEventType.ERROR,
                error = errorMessage,
                data = data
            )
        }
    }
}

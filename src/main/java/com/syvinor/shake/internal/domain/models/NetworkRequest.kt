/*
 * Event holding a request's method, URL and status code; its timestamp defaults to creation time.
 */
package com.syvinor.shake.internal.domain.models

internal class NetworkRequest(
    val method: String,
    val url: String,
    val statusCode: Int,
    timestamp: Long = System.currentTimeMillis()
) : ActivityHistoryEvent(EventType.NETWORK_REQUEST, timestamp)

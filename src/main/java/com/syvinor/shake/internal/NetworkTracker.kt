/*
 * Holds NetworkRequests in a mutable list that callers add to directly.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest

internal class NetworkTracker {
    val networkRequests = mutableListOf<NetworkRequest>()
}

/*
 * Wraps a network request as a list row of view type 18.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest

internal class NetworkTrafficComponent(val networkRequest: NetworkRequest) : ViewItem(-1, 18, "")

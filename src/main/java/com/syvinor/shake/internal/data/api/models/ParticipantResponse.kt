/*
 * A participant as the server sends it; every field may be null.
 */
package com.syvinor.shake.internal.data.api.models

internal data class ParticipantResponse(val id: String?, val name: String?, val role: String?)

/*
 * Keeps the user id in its own preferences file; getUser wraps it in a User, or returns null when
 * none is stored. clearUser empties the whole file.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.domain.models.User

internal class UserRepository(context: Context) {

    private val prefs = context.getSharedPreferences("shake_user", Context.MODE_PRIVATE)

    fun getUser(): User? = prefs.getString(USER_ID, null)?.let { User(it) }

    fun updateUserId(id: String) {
        prefs.edit().putString(USER_ID, id).apply()
    }

    fun clearUser() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val USER_ID = "user_id"
    }
}

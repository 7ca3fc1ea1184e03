/*
 * Sends each SDK log message to two places: the logger from ServiceLocator, when one is available,
 * and Android Logcat under the tag "Shake". Debug output reaches Logcat only through
 * isDebugEnabled(). The overloads that take a Throwable pass the stack trace to the ServiceLocator
 * logger as text.
 */
package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.LogLevel

internal object ShakeLogger {

    private const val TAG = "Shake"

    @JvmStatic
    fun logError(msg: String) {
        // Skipped when ServiceLocator returns no logger; the Logcat write still happens.
        ServiceLocator.getLogger()?.log(LogLevel.ERROR, msg)
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        ServiceLocator.getLogger()?.log(LogLevel.INFO, msg)
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun logWarn(msg: String) {
        ServiceLocator.getLogger()?.log(LogLevel.WARN, msg)
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun logDebug(msg: String) {
        ServiceLocator.getLogger()?.log(LogLevel.DEBUG, msg)
        if (isDebugEnabled()) {
            Log.d(TAG, msg)
        }
    }

    @JvmStatic
    fun logError(msg: String, e: Throwable?) {
        // The message and the stack trace go on separate lines, and trimIndent strips the
        // indentation of the template literal.
        ServiceLocator.getLogger()?.log(
            LogLevel.ERROR,
            """
     $msg
     ${Log.getStackTraceString(e)}
     """.trimIndent()
        )
        Log.e(TAG, msg, e)
    }

    @JvmStatic
    fun logInfo(msg: String, e: Throwable?) {
        // This overload writes only to the ServiceLocator logger.
        ServiceLocator.getLogger()?.log(
            LogLevel.INFO,
            """
     $msg
     ${Log.getStackTraceString(e)}
     """.trimIndent()
        )
    }

    @JvmStatic
    fun logDebug(msg: String, e: Throwable?) {
        ServiceLocator.getLogger()?.log(
            LogLevel.DEBUG,
            """
     $msg
     ${Log.getStackTraceString(e)}
     """.trimIndent()
        )
        if (isDebugEnabled()) {
            Log.d(TAG, msg, e)
        }
    }

    // Debug messages are never written to Logcat.
    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return false
    }
}

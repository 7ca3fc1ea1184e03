/*
 * Severity levels for log entries, declared in order from ERROR to DEBUG.
 */
package com.syvinor.shake

enum class LogLevel { ERROR, WARN, INFO, DEBUG }

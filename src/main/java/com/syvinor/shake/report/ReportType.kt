/*
 * Two report kinds, with companion helpers testing a value against each.
 */
package com.syvinor.shake.report

enum class ReportType {
    FEEDBACK, CRASH;

    companion object {
        fun isFeedbackReport(type: ReportType) = type == FEEDBACK

        fun isCrashReport(type: ReportType) = type == CRASH
    }
}

/*
 * Report body sent to the feedback and crash endpoints; reportType may be null.
 */
package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.report.ReportType

internal data class ShakeReport(val reportType: ReportType?)

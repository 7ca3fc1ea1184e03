/*
 * Wraps a file as a multipart part named "file" that keeps the file's name and sends its raw
 * bytes; the file is read when the request is written.
 */
package com.syvinor.shake.internal

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

internal object MultipartBodyFactory {
    fun createFilePart(file: File): MultipartBody.Part = MultipartBody.Part.createFormData(
        "file", file.name, file.asRequestBody("application/octet-stream".toMediaType())
    )
}

/*
 * Base for a suspendable action; params default to null, so callers may omit them.
 */
package com.syvinor.shake.internal

internal abstract class UseCase<P, R> {
    abstract suspend fun execute(params: P? = null): R
}

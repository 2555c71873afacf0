/*
 * Generic callback that reports either a typed result or a nullable failure status.
 */
package com.belranix.vyrtrack.model.callback

interface ICallback<T> {

    fun onSuccess(result: T)
    fun onFailed(status: String?)
}

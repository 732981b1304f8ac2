/*
 * Callbacks a view receives around a request, with T the success data type.
 */
package com.elnolor.base

interface BaseRequestView<T, Q> : BaseView<Q>{

    fun onRequestStart()

    fun onRequestStop()

    fun onRequestSuccess(data: T)

    fun onRequestError(message: String?)

    fun onCriticalError()
}

package com.elnolor.base

/**
 * Base view for requests whose error callbacks carry an identifier of the failed request.
 */
interface BaseRequestMultiResponseView<Q, Z> : BaseView<Q>{

    fun onRequestStart()

    fun onRequestStop()

    /**
     * id tells which request failed, so one view can serve several requests.
     */
    fun onRequestError(id: Z, message: String?)

    fun onCriticalError(id: Z)
}

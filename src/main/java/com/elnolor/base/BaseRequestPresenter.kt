/*
 * Extends BasePresenter with cancelRequest, so a view can stop a pending request.
 */
package com.elnolor.base

interface BaseRequestPresenter : BasePresenter {

    fun cancelRequest()
}

package com.elnolor.base

import android.content.Context

/**
 * Base interface that any class that wants to act as a presenter in the MVP pattern should
 * implement.
 */
interface BasePresenter {

    /**
     * This is the presenter's entry point, and it receives the Context to work with.
     */
    fun start(context: Context)
}

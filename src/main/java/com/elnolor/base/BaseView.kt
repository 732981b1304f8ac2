package com.elnolor.base

/**
 * Base interface that any class that wants to act as a View in the MVP pattern should implement.
 *
 * @param <T> Presenter type that acts as the Presenter associated with this View.
 */
interface BaseView<in T> {

    /**
     * T is declared in because the presenter is only passed into the view.
     */
    fun setPresenter(presenter: T)
}

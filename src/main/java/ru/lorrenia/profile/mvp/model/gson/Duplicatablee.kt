/*
 * Declares the self-copy contract that the JSON models implement.
 */
package ru.lorrenia.profile.mvp.model.gson

/**
 * The out modifier on T lets a Duplicatablee<CityKtl> be used where a Duplicatablee<Any> is
 * expected.
 */
interface Duplicatablee<out T: Any> {
    fun duplicate(): T
}

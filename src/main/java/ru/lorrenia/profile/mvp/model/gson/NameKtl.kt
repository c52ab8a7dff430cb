/*
 * Holds a person's first, last and patronymic names as nullable strings that Gson maps from the
 * given JSON keys, and can duplicate itself.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class NameKtl(
        @SerializedName("first_name")
        var first_name: String? = null,
        @SerializedName("last_name")
        var last_name: String? = null,
        @SerializedName("patronymic_name")
        var patronymic_name: String? = null) : Duplicatablee<NameKtl> {

    /**
     * Passing the same three values makes this equal to a plain copy(), and because strings are
     * immutable the duplicate is fully independent.
     */
    override fun duplicate(): NameKtl =
            this.copy(first_name = this.first_name,
                    last_name = this.last_name,
                    patronymic_name = this.patronymic_name)

}

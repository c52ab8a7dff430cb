package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

/**
 * The id stays a string and is null when the JSON has none.
 */
data class UserIdKtl(
    @SerializedName("id")
    var id: String? = null) : Duplicatablee<UserIdKtl> {
    /**
     * The only field is an immutable string, so a shallow copy is enough.
     */
    override fun duplicate(): UserIdKtl = copy()
}

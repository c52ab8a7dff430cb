package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

/**
 * The id stays a string. The education form treats an empty id or "0" as no real id.
 */
data class TiIdStringKtl(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null) : Duplicatablee<TiIdStringKtl> {
    /**
     * Both fields are immutable strings, so a shallow copy is already independent of the original.
     */
    override fun duplicate(): TiIdStringKtl = copy()
}

/*
 * Maps a from/to date range, kept as raw JSON strings.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class DateKtl(
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("to")
    var to: String? = null) : Duplicatablee<DateKtl> {
    /**
     * Both fields are strings, so copy() is a full copy.
     */
    override fun duplicate(): DateKtl = copy()
}

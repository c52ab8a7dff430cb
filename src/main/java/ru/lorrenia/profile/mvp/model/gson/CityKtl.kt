/*
 * Maps a JSON city's id and title.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class CityKtl(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null):Duplicatablee<CityKtl> {
    /**
     * copy() is enough here because both fields hold immutable strings.
     */
    override fun duplicate(): CityKtl = copy()
}

/*
 * Describes a photo by id, url and size, all nullable strings mapped by Gson.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class PhotoKtl(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("size")
        var size: String? = null
) : Duplicatablee<PhotoKtl> {
    /**
     * A plain copy() is enough because all three fields are Strings, so no mutable state is
     * shared.
     */
    override fun duplicate() = this.copy()
}

/*
 * Gson model pairing response metadata with a nullable list of profiles.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class GsonProfileKtl(
    @SerializedName("metadata")
    var metadata: MetaDataKtl? = null,
    @SerializedName("profiles")
    var profiles: List<ProfileKtl>? = null
): Duplicatablee<GsonProfileKtl> {
    /**
     * Shallow: the copy shares the same metadata object and profiles list.
     */
    override fun duplicate(): GsonProfileKtl {
        return copy()
    }
}

/*
 * Gson maps each social network link to its JSON key; every field may be null, and duplicate
 * returns a copy.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class SocialNetworksKtl(
    @SerializedName("vk")
    var vk: String? = null,
    @SerializedName("facebook")
    var facebook: String? = null,
    @SerializedName("linkedin")
    var linkedin: String? = null,
    @SerializedName("twitter")
    var twitter: String? = null,
    @SerializedName("moikrug")
    var moikrug: String? = null) : Duplicatablee<SocialNetworksKtl> {
    /**
     * A shallow copy is enough here, because every field is an immutable String.
     */
    override fun duplicate(): SocialNetworksKtl = copy()
}

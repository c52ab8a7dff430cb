/*
 * Maps a JSON contact block with phones, messengers, social networks and email, and can duplicate
 * itself along with its nested objects.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class ContactKtl(
    @SerializedName("phone")
    var phone: PhoneKtl? = null,
    @SerializedName("additional_phone")
    var additional_phone: PhoneKtl? = null,
    @SerializedName("messengers")
    var messengers: MessengersKtl? = null,
    @SerializedName("social_networks")
    var social_networks: SocialNetworksKtl? = null,
    @SerializedName("email")
    var email: String? = null) : Duplicatablee<ContactKtl> {
    /**
     * Phones, messengers and social networks are duplicated, so edits to the copy's nested objects
     * leave the original alone; email is an immutable string, so copy() may share it.
     */
    override fun duplicate(): ContactKtl = copy(phone = phone?.duplicate(),
        additional_phone = additional_phone?.duplicate(),
        messengers = messengers?.duplicate(),
        social_networks = social_networks?.duplicate())
}

/*
 * Holds a phone number with its format and a comment, each a nullable string that Gson maps by
 * key.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class PhoneKtl(
        @SerializedName("number")
        var number: String? = null,
        @SerializedName("format")
        var format: String? = null,
        @SerializedName("comment")
        var comment: String? = null) : Duplicatablee<PhoneKtl> {
    /**
     * A plain copy() suffices because every field is an immutable String.
     */
    override fun duplicate() = this.copy()
}

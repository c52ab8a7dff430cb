/*
 * Gson model of messenger contacts; duplicate builds a new instance with the same skype string.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class MessengersKtl(
    @SerializedName("skype")
    var skype: String? = null
): Duplicatablee<MessengersKtl> {
    override fun duplicate(): MessengersKtl {
        return MessengersKtl(skype)
    }
}

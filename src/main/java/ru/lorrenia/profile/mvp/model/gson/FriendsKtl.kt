/*
 * Holds a friends counter, and the property unread is read from the JSON key "requested".
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class FriendsKtl(@SerializedName("requested") var unread: Int? = 0) :Duplicatablee<FriendsKtl> {
    override fun duplicate(): FriendsKtl {
        return FriendsKtl(unread = unread)
    }
}

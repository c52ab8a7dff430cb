/*
 * Groups the conversation and friend counters read from JSON.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class CountersKtl(
    @SerializedName("conversations")
    var conversations: ConversationsKtl? = null,
    @SerializedName("friends")
    var friends: FriendsKtl? = null) : Duplicatablee<CountersKtl> {
    /**
     * copy() keeps the same conversations and friends objects, so both instances share them.
     */
    override fun duplicate(): CountersKtl = copy()
}

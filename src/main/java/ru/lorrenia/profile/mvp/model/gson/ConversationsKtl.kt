/*
 * Maps the JSON unread-conversation count.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class ConversationsKtl(
    @SerializedName("unread")
    var unread: Int? = 0) : Duplicatablee<ConversationsKtl> {
    override fun duplicate(): ConversationsKtl = copy()
}

/*
 * Gson model of one skill and the users linked to it.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class GsonSkillKtl(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("users")
    var users: MutableList<String>? = mutableListOf()
): Duplicatablee<GsonSkillKtl> {
    /**
     * Copies users into a fresh list so edits to the duplicate's list don't reach the original; a
     * null users list becomes an empty one.
     */
    override fun duplicate(): GsonSkillKtl {
        val users_copy = mutableListOf<String>().apply {
            users?.forEach {
                add(it)
            }
        }
        return copy(users = users_copy)
    }
}

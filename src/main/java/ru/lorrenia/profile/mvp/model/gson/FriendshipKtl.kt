/*
 * Holds one friendship record between two users, with its id, status and timestamps kept as raw
 * JSON strings. duplicate gives the copy its own user_from and user_to by calling their duplicate.
 * The string fields are shared, which is harmless because Kotlin strings are immutable.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class FriendshipKtl(@SerializedName("id") var id: String? = null,
                         @SerializedName("user_from") var user_from: UserIdKtl? = null,
                         @SerializedName("user_to") var user_to: UserIdKtl? = null,
                         @SerializedName("status") var status: String? = null,
                         @SerializedName("approved_at") var approved_at: String? = null,
                         @SerializedName("requested_at") var requested_at: String? = null,
                         @SerializedName("deleted_at") var deleted_at: String? = null,
                         @SerializedName("rejected_at") var rejected_at: String? = null,
                         @SerializedName("banned_at") var banned_at: String? = null) : Duplicatablee<FriendshipKtl> {
    override fun duplicate(): FriendshipKtl {
        // A null user reference stays null in the copy, because the safe call skips duplicate.
        return FriendshipKtl(id= id , user_from= user_from?.duplicate() , user_to= user_to?.duplicate() ,
                status= status , approved_at= approved_at , requested_at = requested_at ,
                deleted_at= deleted_at , rejected_at= rejected_at  , banned_at= banned_at )

    }
}

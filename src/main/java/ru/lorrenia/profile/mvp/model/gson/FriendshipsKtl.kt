/*
 * Holds a list of friendships with its metadata. Both fields stay null until they are set, and
 * this class has no duplicate.
 */
package ru.lorrenia.profile.mvp.model.gson

 class FriendshipsKtl{
    var metadata : MetaDataKtl? = null
    var friends : List<FriendshipKtl>? = null
}

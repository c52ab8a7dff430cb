/*
 * Holds an education level's id and title from JSON, and duplicate copies both values as they are,
 * since there are no nested objects.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class EducationLevelKtl(@SerializedName("id") var id: Int? = 0,
                             @SerializedName("title") var title: String? = null) : Duplicatablee<EducationLevelKtl> {
    override fun duplicate(): EducationLevelKtl {
        return EducationLevelKtl(id = id, title = title)
    }
}

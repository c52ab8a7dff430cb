/*
 * Gson response pairing metadata with the skills list; both properties are read-only.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class GsonSkillsKtl(
    @SerializedName("metadata")
    val metadata: MetaDataKtl,
    @SerializedName("profile_skills")
    val profile_skills: List<GsonSkillKtl>
)

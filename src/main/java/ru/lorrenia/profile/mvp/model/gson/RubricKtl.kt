/*
 * Holds a rubric's id and title from JSON, and duplicate returns a new instance with the same two
 * values.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class RubricKtl(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null
): Duplicatablee<RubricKtl>{

    override fun duplicate(): RubricKtl {
        return RubricKtl().copy(id = this.id, title = this.title)
    }
}

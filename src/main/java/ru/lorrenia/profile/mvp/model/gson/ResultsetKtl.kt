/*
 * Holds the count, limit and offset of a paged result as parsed by Gson, and duplicate copies them
 * into a new instance.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class ResultsetKtl(
    @SerializedName("count") var count: Int? = null,
    @SerializedName("limit") var limit: Int? = null,
    @SerializedName("offset") var offset: Int? = null
): Duplicatablee<ResultsetKtl> {

    override fun duplicate(): ResultsetKtl {
        return ResultsetKtl().copy(count = this.count, limit = this.limit, offset = this.offset )
    }
}

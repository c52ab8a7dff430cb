/*
 * Gson model of one company id, serialized under the id key.
 */
package ru.lorrenia.company.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class GsonCompanyId(
        @SerializedName("id")
        var id: String? = null
)

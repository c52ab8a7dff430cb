/*
 * Gson body that serializes a list of company ids under companies_blacklist.
 */
package ru.lorrenia.company.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class GsonBodyCompaniesBlackList(
        @SerializedName("companies_blacklist")
        var companiesIds: List<GsonCompanyId>? = null
)

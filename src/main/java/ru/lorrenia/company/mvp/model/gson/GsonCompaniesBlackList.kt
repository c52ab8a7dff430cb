/*
 * Gson model holding metadata and company ids mapped to resume_companies_blacklist; the id list
 * starts empty.
 */
package ru.lorrenia.company.mvp.model.gson

import com.google.gson.annotations.SerializedName
import ru.lorrenia.profile.mvp.model.gson.MetaDataKtl

data class GsonCompaniesBlackList(
        @SerializedName("metadata")
        var metadata: MetaDataKtl? = null,
        @SerializedName("resume_companies_blacklist")
        var companiesIds: List<GsonCompanyId>? = ArrayList()

)

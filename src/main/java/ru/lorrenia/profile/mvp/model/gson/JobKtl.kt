/*
 * Gson model of one job entry; nested parts default to empty objects rather than null.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class JobKtl(
  @SerializedName("date")
  var date: DateKtl? = DateKtl(),
  @SerializedName("city")
  var city: CityKtl? = CityKtl(),
  @SerializedName("position")
  var position: String? = null,
  @SerializedName("company")
  var company: TiIdStringKtl? = TiIdStringKtl(),
  @SerializedName("description")
  var description: String? = null,
  @SerializedName("is_still_working")
  var is_still_working: Boolean? = false
) : Duplicatablee<JobKtl> {
  /**
   * Calls duplicate on date, city and company so the copy gets its own nested objects; null parts
   * stay null and the immutable strings are shared.
   */
  override fun duplicate(): JobKtl {
    return JobKtl(
      date?.duplicate(),
      city?.duplicate(),
      position,
      company?.duplicate(),
      description,
      is_still_working
    )
  }
}

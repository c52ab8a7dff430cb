/*
 * Gson model of a response's result set and counters.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class MetaDataKtl(
  @SerializedName("resultset")
  var resultset: ResultsetKtl? = null,
  @SerializedName("counters")
  var counters: CountersKtl? = null
): Duplicatablee<MetaDataKtl> {
  /**
   * Shallow: both nested objects stay shared with the original.
   */
  override fun duplicate(): MetaDataKtl {
    return copy()
  }
}

/*
 * Maps a course entry with its dates, city, title and company from JSON.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class CourseKtl(
    @SerializedName("date")
    var date: DateKtl? = null,
    @SerializedName("city")
    var city: CityKtl? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("company")
    var company: String? = null) : Duplicatablee<CourseKtl> {
    /**
     * Date and city are duplicated so the copy owns them, while the title and company strings are
     * shared.
     */
    override fun duplicate(): CourseKtl = copy(date =  date?.duplicate() , city = city?.duplicate())
}

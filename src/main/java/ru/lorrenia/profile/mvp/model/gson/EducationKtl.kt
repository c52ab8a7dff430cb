/*
 * Holds one education entry that Gson fills from JSON, each key mapped by @SerializedName onto a
 * nullable nested object. Every field starts as a fresh empty instance rather than null. duplicate
 * makes a deep copy by calling duplicate on each nested object.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

data class EducationKtl(@SerializedName("date") var date: DateKtl? = DateKtl(),
                        @SerializedName("city") var city: CityKtl? = CityKtl(),
                        @SerializedName("form") var form: TiIdStringKtl? = TiIdStringKtl(),
                        @SerializedName("institution") var institution: TiIdStringKtl? = TiIdStringKtl(),
                        @SerializedName("faculty") var faculty: TiIdStringKtl? = TiIdStringKtl(),
                        @SerializedName("speciality") var speciality: TiIdStringKtl? = TiIdStringKtl()) :Duplicatablee<EducationKtl>{
    override fun duplicate(): EducationKtl {
        // A field set to null stays null in the copy, because the safe call skips duplicate.
        return EducationKtl(date = date?.duplicate(), city = city?.duplicate(), form = form?.duplicate(),
                institution = institution?.duplicate(), faculty = faculty?.duplicate(), speciality = speciality?.duplicate())
    }
}

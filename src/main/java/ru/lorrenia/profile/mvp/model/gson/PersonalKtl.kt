/*
 * Carries a person's birthday, marital status, gender, child and smoking flags, citizenship, city
 * and district for Gson, and can produce a deep copy of itself.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

/**
 * When built from defaults, city and district start as empty objects and both flags as false,
 * while citizenship starts null.
 */
data class PersonalKtl(
        @SerializedName("birthday")
        var birthday: String? = null,
        @SerializedName("marital_status")
        var marital_status: String? = null,
        @SerializedName("gender")
        var gender: String? = null,
        @SerializedName("has_child")
        var has_child: Boolean? = false,
        @SerializedName("is_smoke")
        var is_smoke: Boolean? = false,
        @SerializedName("citizenship")
        var citizenship: TiIdStringKtl? = null,
        @SerializedName("city")
        var city: CityKtl? = CityKtl(),
        @SerializedName("district")
        var district: TiIdStringKtl? = TiIdStringKtl()) : Duplicatablee<PersonalKtl> {

    /**
     * Nested objects go through their own duplicate(), so the copy shares no mutable citizenship,
     * city or district with the source, and a null one stays null.
     */
    override fun duplicate(): PersonalKtl =
            this.copy(birthday = this.birthday,
                    marital_status = this.marital_status,
                    gender = this.gender,
                    has_child = this.has_child,
                    is_smoke = this.is_smoke,
                    citizenship = this.citizenship?.duplicate(),
                    city = this.city?.duplicate(),
                    district = this.district?.duplicate())
}

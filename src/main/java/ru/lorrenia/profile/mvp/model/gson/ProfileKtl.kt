/*
 * Maps a profile JSON object onto a mutable data class by Gson field names, with each nested
 * object and list held as its own model type. duplicate builds an independent copy: every list and
 * nested object is rebuilt through that type's own duplicate method, so the copy gets its own list
 * and nested object instances.
 */
package ru.lorrenia.profile.mvp.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
 * these defaults for keys missing from the JSON. An explicit JSON null still sets the field to
 * null, and jobs alone defaults to null.
 */
data class ProfileKtl(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("created_at")
    var created_at: String? = null,

    @SerializedName("about")
    var about: String? = null,

    @SerializedName("hidden")
    var hidden: Boolean? = false,

    @SerializedName("is_blocked")
    var is_blocked: Boolean? = false,

    @SerializedName("completeness")
    var completeness: Int? = 0,

    @SerializedName("name")
    var name: NameKtl? = NameKtl(),

    @SerializedName("photo")
    var photo: PhotoKtl? = PhotoKtl(),

    @SerializedName("rubrics")
    var rubrics: MutableList<RubricKtl>? = ArrayList(),

    @SerializedName("education_level")
    var education_level: EducationLevelKtl? = EducationLevelKtl(),

    @SerializedName("jobs")
    var jobs: MutableList<JobKtl>? = null,

    @SerializedName("educations")
    var educations: MutableList<EducationKtl>? = ArrayList(),

    @SerializedName("courses")
    var courses: MutableList<CourseKtl>? = ArrayList(),

    @SerializedName("personal")
    var personal: PersonalKtl? = PersonalKtl(),

    @SerializedName("contact")
    var contact: ContactKtl? = ContactKtl(),

    @SerializedName("skills")
    var skills: MutableList<GsonSkillKtl>? = ArrayList(),

    @SerializedName("friendship")
    var friendship: FriendshipKtl? = FriendshipKtl()
) {

    // Deep copy: nested objects and list elements are duplicated, the remaining fields are kept as they are
    fun duplicate(): ProfileKtl {

        // A null jobs, skills, educations or courses list is read as empty, so the copy holds an
        // empty ArrayList for these four instead of null.
        val jobs = ArrayList<JobKtl>()
        for (job in this.jobs ?: listOf()) {
            jobs.add(job.duplicate())
        }

        val skills = ArrayList<GsonSkillKtl>()
        for (element in this.skills ?: listOf()) {
            skills.add(element.duplicate())
        }

        val educations = ArrayList<EducationKtl>()
        for (education in this.educations ?: listOf()) {
            educations.add(education.duplicate())
        }

        val courses = ArrayList<CourseKtl>()
        for (course in this.courses ?: listOf()) {
            courses.add(course.duplicate())
        }


        // Rubrics and the nested objects go through safe calls, so a null there stays null in the
        // copy. The plain fields are carried over by copy itself.
        return this.copy(
            rubrics = this.rubrics?.mapTo(ArrayList()) { it.duplicate() },
            jobs = ArrayList(jobs),
            skills = ArrayList(skills),
            educations = ArrayList(educations),
            courses = ArrayList(courses),
            personal = this.personal?.duplicate(),
            name = this.name?.duplicate(),
            photo = this.photo?.duplicate(),
            education_level = this.education_level?.duplicate(),
            contact = this.contact?.duplicate(),
            friendship = this.friendship?.duplicate()
        )
    }
}

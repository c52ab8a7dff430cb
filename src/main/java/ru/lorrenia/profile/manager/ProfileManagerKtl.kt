/*
 * Singleton that holds the current profile plus a duplicated snapshot, and validates profile,
 * education and job data. setProfile stores the profile and then rebuilds the snapshot, so both
 * match right after it. Writing the public profile field directly leaves the snapshot stale until
 * createSnapshot runs. The start-screen, course and city checks read the snapshot, while the
 * education and job validators read only their argument.
 */
package ru.lorrenia.profile.manager

import android.text.TextUtils
import android.util.Log
import java.util.Calendar
import kotlin.jvm.JvmField
import ru.lorrenia.profile.mvp.model.gson.CourseKtl
import ru.lorrenia.profile.mvp.model.gson.EducationKtl
import ru.lorrenia.profile.mvp.model.gson.JobKtl
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl
import ru.lorrenia.util.DateUtils

object ProfileManagerKtl {
    @JvmField
    var profile: ProfileKtl? = ProfileKtl()

    fun setProfile(profileKtl: ProfileKtl) {
        this.profile = profileKtl
        createSnapshot()
    }

    /**
     * A null profile yields a new empty ProfileKtl that is not stored.
     */
    fun getProfile(): ProfileKtl? = profile ?: ProfileKtl()

    /**
     * Without a snapshot, this returns a fresh duplicate of profile without storing it, and throws
     * if profile is null.
     */
    fun getSnapshot(): ProfileKtl = snapshot ?: profile!!.duplicate()

    // True unless the snapshot has personal data, full name, a contact and an education level
    fun isNeedStartScreen(): Boolean {
        // A null profile leaves the result true.
        var result = true
        profile?.let {
            // The snapshot is built lazily on first use.
            if (snapshot == null)
                createSnapshot()

            // Contact passes with a non-empty email or a non-empty phone number; TextUtils.isEmpty
            // treats null as empty.
            if (snapshot?.personal != null
                    && !TextUtils.isEmpty(snapshot?.personal?.gender)
                    && snapshot?.personal?.city != null
                    && !TextUtils.isEmpty(snapshot?.personal?.birthday)
                    && snapshot?.name != null
                    && !TextUtils.isEmpty(snapshot?.name?.first_name)
                    && !TextUtils.isEmpty(snapshot?.name?.last_name)
                    && snapshot?.contact != null
                    && (!TextUtils.isEmpty(snapshot?.contact?.email) || snapshot?.contact?.phone != null && !TextUtils.isEmpty(snapshot?.contact?.phone?.number))
                    && snapshot?.education_level != null) {
                result = false
            }
        }

        return result
    }

    @JvmField
    var snapshot: ProfileKtl? = null

    fun createSnapshot() {
        // Throws if profile is null.
        snapshot = profile!!.duplicate()
        Log.d("", "")
    }

    /**
     * Each education validator requires the nested object to be non-null and its named field
     * non-empty.
     */
    fun isValidEducationCity(education: EducationKtl): Boolean = education.city != null && !TextUtils.isEmpty(education.city?.id)

    fun isValidInstitutionCity(education: EducationKtl): Boolean = education.institution != null && !TextUtils.isEmpty(education.institution?.title)

    fun isValidFacultyCity(education: EducationKtl): Boolean = education.faculty != null && !TextUtils.isEmpty(education.faculty?.title)

    fun isValidDateFromCity(education: EducationKtl): Boolean = education.date != null && !TextUtils.isEmpty(education.date?.from)

    fun isValidJobPeriodDate(job: JobKtl): Boolean {
        var isValid = false
        if (job.date?.from?.isNotEmpty() == true) {
            // An empty end date is accepted only when is_still_working is true, and the !! throws
            // if that flag is null in that case.
            if (job.date?.to?.isNullOrEmpty() == false || job.is_still_working!!) {
                val calendar = Calendar.getInstance().apply {
                    time = DateUtils.getDate(job.date?.from)
                }
                val fromTime = calendar.timeInMillis

                calendar.apply {
                    // With no end date, the job is measured up to now: a start a year ago gives
                    // fromTime below toTime, so the period is valid.
                    if (job.date?.to.isNullOrEmpty()) timeInMillis = System.currentTimeMillis()
                    else time = DateUtils.getDate(job.date?.to)
                }
                val toTime = calendar.timeInMillis

                // The comparison is strict, so equal start and end dates are invalid.
                isValid = fromTime < toTime
            }
        }
        return isValid
    }

    fun isValidCity(job: JobKtl): Boolean = job.city != null && !TextUtils.isEmpty(job.city!!.id)

    fun isValidCompany(job: JobKtl): Boolean = job.company != null && !TextUtils.isEmpty(job.company!!.title)

    fun isValidPosition(job: JobKtl): Boolean = !TextUtils.isEmpty(job.position)

    fun isValidCourseTitle(index: Int): Boolean {
        // Throws if the snapshot or its courses are null, or if the index is out of range.
        val course = snapshot!!.courses!![index] as CourseKtl
        return !TextUtils.isEmpty(course.title)
    }

    /**
     * Only a non-empty fullTitle equal to the snapshot's city title returns false; throws if the
     * snapshot or its personal data is null.
     */
    fun isCityChanged(fullTitle: String): Boolean = if (TextUtils.isEmpty(fullTitle) || snapshot!!.personal!!.city == null
            || TextUtils.isEmpty(snapshot?.personal?.city?.title) || fullTitle != snapshot?.personal?.city?.title) {
        true
    } else {
        false
    }

}

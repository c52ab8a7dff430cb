/*
 * Wraps one GsonResumes.Resume record and presents it as a DialogData item whose identifier is the
 * resume id and whose value is its header. Nearly every accessor reads or writes a field of that
 * wrapped record directly, so edits made here change the object returned by getGsonResume. Setters
 * create nested parts such as contact, city, currency and citizenship when they are needed, and
 * getters return null or 0 when those parts are absent. Some methods turn raw records into display
 * types: rubric lines, Job entries, a ResumeContact snapshot and DialogData licence items. copy
 * pulls the user-editable fields of another resume into this one.
 */
package ru.lorrenia.resume.mvp.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.lorrenia.io.gson.GsonPhone;
import ru.lorrenia.io.gson.GsonTiid;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Job;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

public class Resume extends DialogData {

    /**
     * Holds all of this object's state; no value is cached outside it, and setGsonResume replaces
     * it as a whole.
     */
    private GsonResumes.Resume mGsonResume;
    /**
     * Builds a blank resume with one rubric, which has only its id set to the given default, and
     * visibility set to viewAll; contact and other nested parts stay unset until a setter creates
     * them.
     */
    public Resume(int mDefaultRubric) {
        mGsonResume = new GsonResumes.Resume();
        // The list has to exist because addSpeciality, isSpecialityAdded and removeSpeciality
        // iterate rubrics without a null check.
        mGsonResume.rubrics = new ArrayList<>();
        GsonResumes.Resume.Rubric rubric = new GsonResumes.Resume.Rubric();
        rubric.id = mDefaultRubric;
        mGsonResume.rubrics.add(rubric);
        mGsonResume.visibility_type = "viewAll";
    }
    /**
     * Keeps the caller's record itself rather than a copy, so later edits through this wrapper
     * show up in that record.
     */
    public Resume(GsonResumes.Resume gsonResume) {
        this.mGsonResume = gsonResume;
    }

    @Override
    public int getIdentifier() {
        return mGsonResume.id;
    }

    @Override
    public String getValue() {
        return mGsonResume.header;
    }

    public GsonResumes.Resume getGsonResume() {
        return mGsonResume;
    }

    /**
     * Reads is_journey, the same field that setRemoval writes.
     */
    public boolean isRemoval() {
        return mGsonResume.is_journey;
    }

    public int getState() {
        return mGsonResume.state;
    }

    public void setState(int mState) {
        mGsonResume.state = mState;
    }

    /**
     * Gives 0 when no working type is set; copy passes that 0 and a null title to setWorkingType,
     * so this resume still receives a GsonTiid object.
     */
    private int getWorkingTypeId() {
        return mGsonResume.working_type == null ? 0 : mGsonResume.working_type.id;
    }

    private void setWorkingType(int mWorkingTypeId, String title) {
        mGsonResume.working_type = new GsonTiid(mWorkingTypeId, title);
    }

    private int getScheduleId() {
        return mGsonResume.schedule == null ? 0 : mGsonResume.schedule.id;
    }

    private void setSchedule(int scheduleId, String title) {
        mGsonResume.schedule = new GsonTiid(scheduleId, title);
    }

    public String getPhoto() {
        return mGsonResume.photo != null ? mGsonResume.photo.url : null;
    }

    private int getCurrencyId() {
        return mGsonResume.currency == null ? 0 : mGsonResume.currency.id;
    }

    private String getCurrencyAlias() {
        return mGsonResume.currency == null ? null : mGsonResume.currency.alias;
    }

    private String getCurrencyTitle() {
        return mGsonResume.currency == null ? null : mGsonResume.currency.title;
    }

    /**
     * Builds a new currency object instead of editing the existing one, so a currency record held
     * elsewhere is not changed.
     */
    private void setCurrency(int mCurrencyId, String title, String alias) {
        mGsonResume.currency = new GsonResumes.Resume.Currency();
        mGsonResume.currency.id = mCurrencyId;
        mGsonResume.currency.title = title;
        mGsonResume.currency.alias = alias;
    }

    public int getViews() {
        return mGsonResume.views;
    }

    public String getInfo() {
        return mGsonResume.info;
    }

    public String getSkills() {
        return mGsonResume.skills;
    }

    public void setSkills(String mSkills) {
        mGsonResume.skills = mSkills;
    }

    /**
     * Builds a new ResumeContact on each call, so edits to the returned object do not reach the
     * record; the result is null when the record has no contact.
     */
    public ResumeContact getContact() {
        if (mGsonResume.contact == null)
            return null;
        else {
            ResumeContact mContact = new ResumeContact();
            mContact.setFacebook(mGsonResume.contact.facebook);
            mContact.setIcq(mGsonResume.contact.icq);
            mContact.setLinkedin(mGsonResume.contact.linkedin);
            mContact.setMoiKrug(mGsonResume.contact.moi_krug);
            mContact.setSkype(mGsonResume.contact.skype);
            mContact.setTwitter(mGsonResume.contact.twitter);
            mContact.setUrl(mGsonResume.contact.url);
            mContact.setVk(mGsonResume.contact.vk);
            // Only the first phone is carried over, using its comment and formatted text; when
            // phones is null or empty, the snapshot's phone stays null.
            if (mGsonResume.contact.phones!=null&&mGsonResume.contact.phones.size()!=0)
                mContact.setPhone(mGsonResume.contact.phones.get(0).comment, mGsonResume.contact.phones.get(0).formatted);
            return mContact;
        }
    }

    /**
     * Adds the speciality to each rubric with a matching id. If any visited rubric already holds
     * that speciality id, the method returns at once and skips any later rubrics with the same id.
     * A matching rubric needs a non-null specialities list here.
     */
    public void addSpeciality(int rubric_id, GsonTiid speciality) {
        for (GsonResumes.Resume.Rubric rubric: mGsonResume.rubrics) {
            if (rubric.id != rubric_id) {
                continue;
            }

            for (GsonTiid item : rubric.specialities) {
                if (item.id == speciality.id) {
                    return;
                }
            }
            // The caller's GsonTiid instance itself goes into the list.
            rubric.specialities.add(speciality);
        }
    }

    /**
     * Removes only the first speciality with that id across the matching rubrics and then returns.
     * Rubrics with null or empty lists are skipped. Removal goes through the iterator, so the list
     * can change during the loop without a ConcurrentModificationException.
     */
    public void removeSpeciality(int rubric_id, int speciality_id) {
        for (GsonResumes.Resume.Rubric curRubric : mGsonResume.rubrics) {
            if (curRubric.id != rubric_id)
                continue;
            if (curRubric.specialities == null || curRubric.specialities.isEmpty())
                continue;
            Iterator<GsonTiid> specialityIterator = curRubric.specialities.iterator();
            GsonTiid curSpeciality;
            while (specialityIterator.hasNext()) {
                curSpeciality = specialityIterator.next();
                if (curSpeciality.id == speciality_id) {
                    specialityIterator.remove();
                    return;
                }
            }
        }
    }
    /**
     * Stores the given list by reference, so the caller and this record share it.
     */
    public void setRubrics(List<GsonResumes.Resume.Rubric> value) {
        getGsonResume().rubrics = value;
    }
    public List<GsonResumes.Resume.Rubric> getListRubrics() {
        return getGsonResume().rubrics;
    }

    /**
     * Returns true when any rubric with rubric_id holds speciality_id; rubrics with null or empty
     * lists count as holding nothing.
     */
    public boolean isSpecialityAdded(int rubric_id, int speciality_id) {
        for (GsonResumes.Resume.Rubric rubric: mGsonResume.rubrics) {
            if (rubric.id != rubric_id)
                continue;
            if (rubric.specialities == null || rubric.specialities.isEmpty())
                continue;
            for (GsonTiid item : rubric.specialities) {
                if (item.id == speciality_id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Flattens rubrics into display lines. A rubric titled "IT" with specialities "Java" and "QA"
     * yields "IT:", "Java", "QA". Null rubrics and rubrics with null specialities are skipped. The
     * result is null, not an empty list, when there are no rubrics.
     */
    public List<String> getRubrics() {
        List<String> mRubrics;
        if (mGsonResume.rubrics == null || mGsonResume.rubrics.isEmpty())
            mRubrics = null;
        else {
            mRubrics = new ArrayList<>();
            for (GsonResumes.Resume.Rubric rubric : mGsonResume.rubrics) {
                if (rubric == null || rubric.specialities == null)
                    continue;
                // A rubric with an empty speciality list adds its bare title with no colon, even
                // when that title is null.
                if (rubric.specialities.size() == 0) {
                    mRubrics.add(rubric.title);
                    continue;
                }
                if (rubric.title != null)
                    mRubrics.add(rubric.title + ":");
                for (GsonTiid spec: rubric.specialities) {
                    if (spec.title != null)
                        mRubrics.add(spec.title);
                }
            }
        }
        return mRubrics;
    }

    private void setInstitutions(List<GsonResumes.Resume.Institution> institutions) {
        mGsonResume.institutions = institutions;
    }

    /**
     * Returns null for an empty list, so copy writes null rather than an empty list into the
     * target.
     */
    private List<GsonResumes.Resume.Institution> getListInstitutions() {
        return mGsonResume.institutions == null || mGsonResume.institutions.isEmpty() ? null : mGsonResume.institutions;
    }

    public void setJobs(List<GsonResumes.Resume.Job> jobs) {
        mGsonResume.jobs = jobs;
    }

    private List<GsonResumes.Resume.Job> getListJobs() {
        return mGsonResume.jobs == null || mGsonResume.jobs.isEmpty() ? null : mGsonResume.jobs;
    }

    /**
     * Keeps only the company and position titles and only the year of each date bound, and leaves
     * a Job setter uncalled when its source part is missing. Returns null when there are no jobs.
     */
    public List<Job> getJobs() {
        List<Job> mJobs;
        if (mGsonResume.jobs == null || mGsonResume.jobs.isEmpty())
            mJobs = null;
        else {
            mJobs = new ArrayList<>();
            for (GsonResumes.Resume.Job item: mGsonResume.jobs) {
                Job job = new Job();
                if (item.company != null)
                    job.setCompany(item.company.title);
                if (item.position != null)
                    job.setPosition(item.position.title);
                job.setIsStillWorking(item.isStillWorking);
                if (item.date != null) {
                    if (item.date.from != null)
                        job.setDateFrom(item.date.from.year);
                    if (item.date.to != null)
                        job.setDateTo(item.date.to.year);
                }
                job.setDescription(item.description);
                mJobs.add(job);
            }
        }
        return mJobs;
    }

    private String getPersonalQualities() {
        return mGsonResume.personal_qualities;
    }

    private void setPersonalQualities(String mPersonalQualities) {
        mGsonResume.personal_qualities = mPersonalQualities;
    }

    /**
     * Rebuilds the licence list from each item's identifier and value. is_driver follows whether
     * any items were given, so a null or empty argument leaves an empty list and is_driver false.
     */
    private void setDriverLicenses(List<DialogData> items) {
        mGsonResume.driver_licenses = new ArrayList<>();
        if (items != null) {
            for (DialogData item : items) {
                GsonTiid tiid = new GsonTiid(item.getIdentifier(), item.getValue());
                mGsonResume.driver_licenses.add(tiid);
            }
        }
        mGsonResume.is_driver = items != null && !items.isEmpty();
    }

    /**
     * Mirrors setDriverLicenses: each stored id and title becomes a new DialogData, and an empty
     * or missing list gives null.
     */
    private List<DialogData> getListDriverLicenses() {
        List<DialogData> result;
        if (mGsonResume.driver_licenses == null || mGsonResume.driver_licenses.isEmpty())
            result = null;
        else {
            result = new ArrayList<>();
            for (GsonTiid item : mGsonResume.driver_licenses) {
                DialogData data = new DialogData();
                data.setIdentifier(item.id);
                data.setValue(item.title);
                result.add(data);
            }
        }
        return result;
    }

    public String getCitizenship() {
        return mGsonResume.citizenship == null ? null : mGsonResume.citizenship.title;
    }

    private int getCitizenshipId() {
        return mGsonResume.citizenship == null ? 0 : mGsonResume.citizenship.id;
    }

    private String getSchedule() {
        return mGsonResume.schedule == null ? null : mGsonResume.schedule.title;
    }

    private String getWorkingType() {
        return mGsonResume.working_type == null ? null : mGsonResume.working_type.title;
    }

    private String getWantedSalary() {
        return mGsonResume.wanted_salary;
    }

    public void setSalary(String mSalary) {
        mGsonResume.salary = mSalary;
    }

    /**
     * Strips every character except digits and dots before parsing. For example, "50 000 rub"
     * becomes "50000", and "50000.50" keeps its whole part. A value that parses to 0, or a string
     * with no number in it, stores null instead of "0".
     */
    private void  setWantedSalary(String salary) {
        if (salary != null) {
            try {
                // The cast truncates toward zero and clamps values outside the int range, so
                // "99999999999" is stored as 2147483647. The minus sign is stripped, so "-500"
                // becomes 500. A string like "1.2.3" keeps both dots, fails to parse and ends as
                // null.
                Integer salaryValue = (int) Double.parseDouble(salary.
                        replaceAll("[^\\d.]", ""));
                if (salaryValue != 0) {
                    mGsonResume.wanted_salary = String.valueOf(salaryValue);
                    return;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        mGsonResume.wanted_salary = null;
    }

    public String getHeader() {
        return mGsonResume.header;
    }

    public void setHeader(String mHeader) {
        mGsonResume.header = mHeader;
    }

    public String getInstitution() {
        return mGsonResume.institution;
    }

    public void setInstitution(String mInstitution) {
        mGsonResume.institution = mInstitution;
    }

    public void setModDate(String mModDate) {
        mGsonResume.mod_date = mModDate;
    }

    private String getFirstName() {
        return mGsonResume.contact == null ? null : mGsonResume.contact.firstname;
    }

    private void setFirstName(String mFirstName) {
        if (mGsonResume.contact == null)
            mGsonResume.contact = new GsonResumes.Resume.Contact();
        mGsonResume.contact.firstname = mFirstName;
    }

    public String getCurrency() {
        return mGsonResume.currency == null ? null : mGsonResume.currency.title;
    }

    private String getSecondName() {
        return mGsonResume.contact == null ? null : mGsonResume.contact.lastname;
    }

    private void setSecondName(String mLastName) {
        if (mGsonResume.contact == null)
            mGsonResume.contact = new GsonResumes.Resume.Contact();
        mGsonResume.contact.lastname = mLastName;
    }

    private String getMaritalStatus() {
        return mGsonResume.marital_status;
    }

    private void setMaritalStatus(String maritalStatus) {
        mGsonResume.marital_status = maritalStatus;
    }

    public String getCity() {
        // Returns null when either the contact or its city is missing.
        return mGsonResume.contact == null ? null : mGsonResume.contact.city == null ? null : mGsonResume.contact.city.title;
    }

    public int getCityId() {
        // Returns 826 when either the contact or its city is missing, in the same cases where
        // getCity returns null.
        return mGsonResume.contact == null ? 826 : mGsonResume.contact.city == null ? 826 : mGsonResume.contact.city.id;
    }

    private GsonResumes.Resume.City getCityFullInfo() {
        return mGsonResume.contact == null ? null : mGsonResume.contact.city;
    }

    /**
     * Creates the contact and the city only when they are absent, then overwrites the title and id
     * of the existing city object in place.
     */
    public void setCity(String cityName, int cityId) {
        if (mGsonResume.contact == null)
            mGsonResume.contact = new GsonResumes.Resume.Contact();
        if (mGsonResume.contact.city == null)
            mGsonResume.contact.city = new GsonResumes.Resume.City();
        mGsonResume.contact.city.title = cityName;
        mGsonResume.contact.city.id = cityId;
    }

    public String getBirthday() {
        return mGsonResume.birthday;
    }

    public void setBirthday(String date) {
        mGsonResume.birthday = date;
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * default time zone. A null date leaves the stored birthday unchanged, whereas the String
     * overload stores null.
     */
    public void setBirthday(Date date) {
        if (date!= null) {
            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            mGsonResume.birthday = yyyyMMdd.format(date);
        }
    }

    private String getPatronymic() {
        return mGsonResume.contact == null ? null : mGsonResume.contact.patronymic;
    }

    private void setPatronymic(String patronymic) {
        if (mGsonResume.contact == null)
            mGsonResume.contact = new GsonResumes.Resume.Contact();
        mGsonResume.contact.patronymic = patronymic;
    }

    private String getSex() {
        return mGsonResume.sex;
    }

    private void setSex(String sex) {
        mGsonResume.sex = sex;
    }

    private boolean isHideBirthday() {
        return mGsonResume.hide_birthday;
    }

    private void setHideBirthday(boolean mHideBirthday) {
        mGsonResume.hide_birthday = mHideBirthday;
    }

    private boolean isHasChild() {
        return mGsonResume.has_child;
    }

    private void setHasChild(boolean mHasChild) {
        mGsonResume.has_child = mHasChild;
    }

    private boolean isHideLastName() {
        return mGsonResume.surname_hide;
    }

    private void setHideLastName(boolean mHideLastName) {
        mGsonResume.surname_hide = mHideLastName;
    }

    private void setCitizenship(int citizenshipId, String title) {
        mGsonResume.citizenship = new GsonTiid(citizenshipId, title);
    }

    private boolean isSmoke() {
        return mGsonResume.is_smoke;
    }

    private void setSmoke(boolean isSmoke) {
        mGsonResume.is_smoke = isSmoke;
    }

    private void setCityReferences(List<GsonResumes.Resume.CitiesReferences> value) {
        getGsonResume().cities_references = value;
    }
    private List<GsonResumes.Resume.CitiesReferences> getCityReferences() {
        return getGsonResume().cities_references;
    }

    private void setLanguages(List<GsonResumes.Resume.Language> value) {
        getGsonResume().languages = value;
    }
    private List<GsonResumes.Resume.Language> getListLanguages() {
        return getGsonResume().languages;
    }

    private void setRecommendations(List<GsonResumes.Resume.Recommendation> value) {
        getGsonResume().recommendations = value;
    }
    private List<GsonResumes.Resume.Recommendation> getListRecommendations() {
        return getGsonResume().recommendations;
    }

    private void setSecEducations(List<GsonResumes.Resume.GsonSecondaryEducation> value) {
        getGsonResume().secondary_educations = value;
    }
    private List<GsonResumes.Resume.GsonSecondaryEducation> getListSecEducations() {
        return getGsonResume().secondary_educations;
    }

    /**
     * Returns the raw phone field of the first entry, not the formatted text that getContact uses.
     */
    public String getPhone() {
        return mGsonResume != null && mGsonResume.contact != null && mGsonResume.contact.phones != null &&
                !mGsonResume.contact.phones.isEmpty() ? mGsonResume.contact.phones.get(0).phone : null;
    }
    /**
     * Creates a one-entry phone list when none exists; otherwise it overwrites only the first
     * entry's phone and keeps that entry's other fields. The contact must already exist, because
     * this setter does not create it.
     */
    public void setPhone(String phone) {
        if (getGsonResume().contact.phones == null || mGsonResume.contact.phones.isEmpty()) {
            mGsonResume.contact.phones = new ArrayList<>();
            GsonPhone gsonPhone = new GsonPhone();
            gsonPhone.phone = phone;
            mGsonResume.contact.phones.add(gsonPhone);
        }else
            mGsonResume.contact.phones.get(0).phone = phone;
    }

    public void setEmail(String email) {
        if (mGsonResume.contact == null)
            mGsonResume.contact = new GsonResumes.Resume.Contact();
        mGsonResume.contact.email = email;
    }
    public String getEmail() {
        return mGsonResume.contact == null ? null : mGsonResume.contact.email;
    }
    /**
     * Always sets use_messages to true, creating the contact if needed; copy calls it on every
     * run.
     */
    private void setCanReplay() {
        if (mGsonResume.contact == null)
            mGsonResume.contact = new GsonResumes.Resume.Contact();
        mGsonResume.contact.use_messages = true;
    }

    public void setRemoval(boolean isRemoval) {
        mGsonResume.is_journey = isRemoval;
    }

    public void setGsonResume(GsonResumes.Resume mGsonResume) {
        this.mGsonResume = mGsonResume;
    }

    @Override
    public String toString() {
        return getHeader();
    }

    public GsonResumes.Resume.LastLog getLastLog() {
        return mGsonResume.last_log;
    }

    public void setLastLog(GsonResumes.Resume.LastLog lastLog) {
        mGsonResume.last_log = lastLog;
    }

    /**
     * Overwrites this resume's editable fields with those of the given resume and leaves id,
     * state, views, info, skills, salary, photo, last log and modification date as they were.
     * Single-value parts are rebuilt as new objects. The rubric, city-reference, language,
     * recommendation, secondary-education, institution and job lists are assigned by reference, so
     * both resumes then share them.
     */
    public void copy(Resume resume) {
        // The name setters come first because they create the contact that setPhone later writes
        // into.
        setSecondName(resume.getSecondName());
        setFirstName(resume.getFirstName());
        setPatronymic(resume.getPatronymic());
        setHideLastName(resume.isHideLastName());
        setSex(resume.getSex());
        setMaritalStatus(resume.getMaritalStatus());
        setHasChild(resume.isHasChild());

        setRemoval(resume.isRemoval());
        setCitizenship(resume.getCitizenshipId(), resume.getCitizenship());
        setBirthday(resume.getBirthday());
        setHideBirthday(resume.isHideBirthday());
        setPhone(resume.getPhone());
        setEmail(resume.getEmail());
        // Reads the source city id through getCityFullInfo rather than getCityId, so the 826
        // fallback does not apply and the source needs a contact with a city here.
        setCity(resume.getCity(), resume.getCityFullInfo().id);
        setCanReplay();

        setHeader(resume.getHeader());
        setRubrics(resume.getListRubrics());
        setWantedSalary(resume.getWantedSalary());
        // When the source has no currency, working type or schedule, the target still gets a new
        // object with id 0 and a null title, and alias for currency; the same holds for
        // citizenship above.
        setCurrency(resume.getCurrencyId(), resume.getCurrencyTitle(), resume.getCurrencyAlias());
        setWorkingType(resume.getWorkingTypeId(), resume.getWorkingType());
        setCityReferences(resume.getCityReferences());
        setSchedule(resume.getScheduleId(), resume.getSchedule());
        // Education and experience length are copied only when the source has them, so a missing
        // value keeps this resume's current one instead of clearing it. New GsonTiid objects keep
        // the two records separate.
        if (resume.getGsonResume().education != null)
            getGsonResume().education = new GsonTiid(resume.getGsonResume().education.id, resume.getGsonResume().education.title);
        if (resume.getGsonResume().experience_length != null)
            getGsonResume().experience_length = new GsonTiid(resume.getGsonResume().experience_length.id, resume.getGsonResume().experience_length.title);

        // A source without licences gives null here, which leaves an empty licence list and sets
        // is_driver to false.
        setDriverLicenses(resume.getListDriverLicenses());
        setSmoke(resume.isSmoke());
        setPersonalQualities(resume.getPersonalQualities());
        setInstitutions(resume.getListInstitutions());
        setJobs(resume.getListJobs());
        setLanguages(resume.getListLanguages());
        setRecommendations(resume.getListRecommendations());
        setSecEducations(resume.getListSecEducations());
    }
}

/*
 * Wraps one GsonResumesV2.Resume object and exposes its fields to the resume screens as typed
 * getters and setters. When a nested part such as currency, schedule or experience is absent, the
 * getters return 0, null, an empty string or Russian fallback text. Edits go straight into the
 * wrapped object; createSnapshot stores a clone and restore swaps that clone back in, which gives
 * a rollback point for an editing session. Rubrics with their specializations and city references
 * are edited in place by the add and remove methods, and formatted into display lists or
 * comma-joined strings. The company black list and the conversation, vacancy and view counters
 * live only in this wrapper, not in the wrapped resume.
 */
package ru.lorrenia.resume.mvp.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.io.gson.GsonTiid;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.ObjectHelper;
import ru.lorrenia.util.StringUtils;

/**
 * Класс представления резюме.
 */
public class ResumeV2 extends DialogData {
    /**
     * Backing resume object; nearly every getter and setter reads or writes it directly, so it is
     * shared with whoever passed it in or obtained it through getGsonResume.
     */
    private GsonResumesV2.Resume mGsonResume;
    /**
     * Set only by createSnapshot; while it is null, restore does nothing.
     */
    private GsonResumesV2.Resume mSnapshot;  // сохраняем состояние резюме для возможности отката редактирования.

    /**
     * Companies added locally; kept outside the wrapped resume, so createSnapshot and restore do
     * not touch it.
     */
    private ArrayList<GsonCompanyId> mBlackList;

    /**
     * Counters kept only in this object and starting at zero; the conversation count can only
     * grow, through upConversationCount.
     */
    private int mConversationCount;
    private int mVacancyCount;
    private int mViewsCount;

    /**
     * Builds an empty resume for creation: rubrics and city references start as empty lists so the
     * add and remove methods can work on them at once, and visibility defaults to viewAll.
     */
    public ResumeV2(int id) {
        mBlackList = new ArrayList<>();
        mConversationCount = 0;
        mVacancyCount = 0;
        mViewsCount = 0;
        mGsonResume = new GsonResumesV2.Resume();
        mGsonResume.rubrics = new ArrayList<>();
        mGsonResume.visibility_type = "viewAll";
        mGsonResume.cities_references = new ArrayList<>();
    }

    /**
     * Wraps the given object without copying, so edits made here also change the caller's object;
     * its rubric and city lists are used as given.
     */
    public ResumeV2(GsonResumesV2.Resume resume) {
        mBlackList = new ArrayList<>();
        mConversationCount = 0;
        mVacancyCount = 0;
        mViewsCount = 0;
        mGsonResume = resume;
    }

    @Override
    public int getIdentifier() {
        return mGsonResume.id;
    }

    @Override
    public String getValue() {
        return mGsonResume.position;
    }

    public GsonResumesV2.Resume getGsonResume() {
        return mGsonResume;
    }

    public boolean isRemoval() {
        return mGsonResume.is_journey;
    }

    public void setVisibilityType(String visibilityType) {
        mGsonResume.visibility_type = visibilityType;
    }

    // Get/Set - Тип работы ----------

    public int getWorkingTypeId() {
        // 0 stands for no working type chosen; the same 0-when-absent rule holds for the schedule,
        // currency and experience ids below.
        return mGsonResume.working_type == null ? 0 : mGsonResume.working_type.id;
    }

    /**
     * Replaces the nested object rather than editing it, so other holders of the old nested object
     * keep the old value.
     */
    public void setWorkingType(int workingTypeId, String workingTypeTitle) {
        mGsonResume.working_type = new GsonTiid(workingTypeId, workingTypeTitle);
    }

    // Get/Set - График работы ----------

    public int getScheduleId() {
        return mGsonResume.schedule == null ? 0 : mGsonResume.schedule.id;
    }

    public void setSchedule(int mScheduleId, String mScheduleTtile) {
        this.mGsonResume.schedule = new GsonTiid(mScheduleId, mScheduleTtile);
    }

    // Get/Set - Валюта ----------

    public int getCurrencyId() {
        return mGsonResume.currency == null ? 0 : mGsonResume.currency.id;
    }

    public String getCurrencyAlias() {
        return mGsonResume.currency == null ? null : mGsonResume.currency.alias;
    }

    public String getCurrencyTitle() {
        return mGsonResume.currency == null ? null : mGsonResume.currency.title;
    }

    /**
     * Always creates a new Currency, so after any call, even with id 0 and null strings, currency
     * is non-null and getWantedSalaryWithCurrency no longer treats it as absent.
     */
    public void setCurrency(int currencyId, String currencyTitle, String currencyAlias) {
        mGsonResume.currency = new GsonResumesV2.Resume.Currency();
        mGsonResume.currency.id = currencyId;
        mGsonResume.currency.title = currencyTitle;
        mGsonResume.currency.alias = currencyAlias;
    }

    // Get/Set - Специализация ---------------------------------------------------------------

    public void removeSpeciality(int rubric_id, int speciality_id) {
        // The label lets the inner break end both loops, so only the first matching speciality in
        // the first rubric holding it is removed; a rubric left with no specializations stays
        // until removeEmptyRubrics runs.
        ResumeLoop : for (Iterator<GsonResumesV2.Resume.Rubric> it = mGsonResume.rubrics.iterator(); it.hasNext(); ) {
            GsonResumesV2.Resume.Rubric curRubric = it.next();
            // A rubric with the right id but a null or empty list is skipped, and the search goes
            // on to later rubrics.
            if (curRubric.id != rubric_id || curRubric.specializations == null || curRubric.specializations.isEmpty()) continue;
            for (Iterator<GsonTiid> subIt = curRubric.specializations.iterator(); subIt.hasNext(); ) {
                GsonTiid curSpeciality = subIt.next();
                if (curSpeciality.id != speciality_id) continue;
                // Removing through the iterator keeps the ongoing iteration valid.
                subIt.remove();
                break ResumeLoop;
            }
        }
    }

    /**
     * Stores the list reference as given, with no copy; copy() relies on this, so two resumes can
     * end up sharing one rubric list.
     */
    public void setRubrics(List<GsonResumesV2.Resume.Rubric> mRubricsNew) {
        getGsonResume().rubrics = mRubricsNew;
    }

    public List<GsonResumesV2.Resume.Rubric> getListRubrics() {
        return getGsonResume().rubrics;
    }

    /**
     * Removes the first rubric with this id. The break right after remove is required: continuing
     * the for-each after the list changed would make a standard list iterator throw
     * ConcurrentModificationException.
     */
    public void removeRubric(int id) {
        for (GsonResumesV2.Resume.Rubric curRubric : mGsonResume.rubrics) {
            if (curRubric.id != id) continue;
            mGsonResume.rubrics.remove(curRubric);
            break;
        }
    }

    /**
     * Drops every rubric whose specializations are null or empty, for example after
     * removeSpeciality took out its last one.
     */
    public void removeEmptyRubrics() {
        for (Iterator<GsonResumesV2.Resume.Rubric> it = mGsonResume.rubrics.iterator(); it.hasNext(); ) {
            GsonResumesV2.Resume.Rubric curRubric = it.next();
            if (curRubric.specializations == null || curRubric.specializations.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Builds display lines and returns null, not an empty list, when there are no rubrics. A
     * rubric with an empty list adds just its title; a rubric with specializations adds its title
     * with a colon, then each non-null speciality title. A rubric IT with Java and Kotlin gives
     * IT:, Java, Kotlin. Rubrics with null specializations add nothing.
     */
    public List<String> getRubrics() {
        List<String> mRubrics = null;
        if (mGsonResume.rubrics != null && !mGsonResume.rubrics.isEmpty()) {
            mRubrics = new ArrayList<>();
            for (GsonResumesV2.Resume.Rubric curRubric : mGsonResume.rubrics) {
                if (curRubric != null && curRubric.specializations != null) {
                    if (curRubric.specializations.size() == 0) {
                        mRubrics.add(curRubric.title);
                    } else {
                        if (curRubric.title != null)
                            mRubrics.add(curRubric.title + ":");
                        for (GsonTiid curData : curRubric.specializations) {
                            if (curData.title != null)
                                mRubrics.add(curData.title);
                        }
                    }
                }
            }
        }
        return mRubrics;
    }

    /**
     * Joins only rubric titles with a comma and a space, ignoring specializations; returns an
     * empty string when there are no rubrics.
     */
    public String getRubricsString() {
        String mRubrics = "";
        if (mGsonResume.rubrics != null && !mGsonResume.rubrics.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (GsonResumesV2.Resume.Rubric curRubric : mGsonResume.rubrics) {
                if (curRubric != null) {
                    list.add(curRubric.title);
                }
            }
            mRubrics = StringUtils.join(list, ", ");
        }
        return mRubrics;
    }

    // Get/Set - Опыт работы ---------------------------------------------------------------

    public String getExperienceLength() {
        // Returns null when no experience is set. Returns the Russian no-experience text when
        // experience is set but its title is null or empty. Otherwise returns the title.
        return getGsonResume().experience_length == null ? null :
                mGsonResume.experience_length.title != null && !mGsonResume.experience_length.title.isEmpty() ? mGsonResume.experience_length.title : "без опыта";
    }

    public int getExperienceLengthId() {
        return getGsonResume().experience_length == null ? 0 : mGsonResume.experience_length.id;
    }

    public void setExperienceLength(int experience_length_id, String experience_length_title) {
        mGsonResume.experience_length = new GsonTiid(experience_length_id, experience_length_title);
    }

    // Get/Set - График работы ---------------------------------------------------------------

    public String getSchedule() {
        return mGsonResume.schedule == null ? null : mGsonResume.schedule.title;
    }

    public String getWorkingType() {
        return mGsonResume.working_type == null ? null : mGsonResume.working_type.title;
    }

    // Get/Set - Зарплата ---------------------------------------------------------------

    public String getWantedSalary() {
        // Never returns null: a null salary becomes an empty string.
        return !TextUtils.isEmpty(mGsonResume.salary) ? mGsonResume.salary : "";
    }

    /**
     * Falls back to the Russian negotiable text when the salary is empty, equals 0 or has no
     * currency. Otherwise it joins the salary and the currency title with a space, so 50000 with
     * title rub gives 50000 rub.
     */
    public String getWantedSalaryWithCurrency() {
        if (!TextUtils.isEmpty(mGsonResume.salary) && !mGsonResume.salary.equals("0") && mGsonResume.currency != null)
            return mGsonResume.salary + " " + mGsonResume.currency.title;
        else
            return "договорная";
    }

    public void setSalary(String mWantedSalary) {
        mGsonResume.salary = mWantedSalary;
    }

    // Get - Видимость резюме ----------------------------------------------------------------------------------------------------------------------------------

    /**
     * @return Возвращает устанавливаемый тип видимости.
     */
    public String getVisibilityType() {
        return getGsonResume().visibility_type;
    }

    // Методы для вспомогательной работы -------------------------------------------------------------------------------------------------------------------------------

    private GsonResumesV2.Resume createCopy() {
        // Null when there is no resume; otherwise whatever ObjectHelper.clone produces from it.
        GsonResumesV2.Resume mCopy = null;
        if (mGsonResume != null)
            mCopy = ObjectHelper.clone(mGsonResume);
        return mCopy;
    }

    public void createSnapshot() {
        // Call before editing starts; a later call overwrites the previous rollback point.
        mSnapshot = createCopy();
    }

    public void restore() {
        // Afterwards the snapshot object itself is the live resume, so further edits also change
        // mSnapshot; call createSnapshot again before a new edit session if another rollback is
        // needed.
        if (mSnapshot != null) mGsonResume = mSnapshot;
    }

    // Дополнительные методы --------------------------------------------------------------------------------------------------------------------------------

    public void setRemoval(boolean removal) {
        mGsonResume.is_journey = removal;
    }

    @Override
    public String toString() {
        return "";
    }

    public void copy(ResumeV2 resume) {
        // Copies only the journey flag, rubrics, currency, working type and schedule; position,
        // salary, cities, state and counters stay as they are. The rubric list is shared by
        // reference. Currency, working type and schedule are rebuilt as new objects, so a source
        // with no currency still yields a currency with id 0 here.
        setRemoval(resume.isRemoval());
        setRubrics(resume.getListRubrics());
        setCurrency(resume.getCurrencyId(), resume.getCurrencyTitle(), resume.getCurrencyAlias());
        setWorkingType(resume.getWorkingTypeId(), resume.getWorkingType());
        setSchedule(resume.getScheduleId(), resume.getSchedule());
    }

    public void addCityReference(String cityTitle, int cityId){
        // Does not check for an existing id, so isCityReferenceExist can be used first to avoid
        // duplicates.
        GsonResumesV2.Resume.CitiesReferences item = new GsonResumesV2.Resume.CitiesReferences();
        item.geo = new GsonResumesV2.Resume.Geo();
        item.geo.id = cityId;
        item.geo.title = cityTitle;
        // Creates the city list on first use, for resumes whose list came in as null.
        if(mGsonResume.cities_references == null){
            mGsonResume.cities_references = new ArrayList<>();
        }

        getGsonResume().cities_references.add(item);
    }

    public void removeCityById(int city_id) {
        // Removes only the first reference with this geo id; the break right after remove keeps
        // the for-each from advancing after the change. The city list must be non-null here,
        // unlike in isCityReferenceExist.
        for (GsonResumesV2.Resume.CitiesReferences data : mGsonResume.cities_references) {
            if (data.geo.id != city_id) continue;
            mGsonResume.cities_references.remove(data);
            break;
        }
    }

    public String getHeader() {
        return mGsonResume.position;
    }

    public List<GsonResumesV2.Resume.CitiesReferences> getCityReferences(){
        return getGsonResume().cities_references;
    }

    public boolean isCityReferenceExist(int city_id) {
        boolean mResult = false;
        // cities_references can be null for resumes built from server data; then no city exists.
        if (mGsonResume.cities_references != null)
        for(GsonResumesV2.Resume.CitiesReferences ref : mGsonResume.cities_references){
            if(ref.geo.id == city_id){
                mResult = true;
                break;
            }
        }
        return mResult;
    }

    public void setWantedSalary(String salary) {
        // Оставляем только цифры и убираем ведущие нули
        if (salary != null) {
            // The first pass keeps digits and dots, the second drops the dots, so 1 200.50 becomes
            // 120050.
            String mSalary = salary.replaceAll("[^\\d.]", "");
            mSalary = mSalary.replaceAll("[\\D]", "");
            if (!mSalary.isEmpty()) {
                char zero = mSalary.charAt(0);
                // Stops at one character, so 0070 becomes 70 while 000 becomes 0 rather than
                // empty.
                while (zero == '0' && mSalary.length() > 1) {
                    mSalary = mSalary.substring(1);
                    zero = mSalary.charAt(0);
                }
            }
            // Input with no digits leaves the stored salary unchanged instead of clearing it.
            if (!TextUtils.isEmpty(mSalary))
                this.mGsonResume.salary = mSalary;
        }
    }

    public void setHeader(String heading) {
        if (mGsonResume != null) {
            mGsonResume.position = heading;
        }
    }

    public void upConversationCount() {
        ++mConversationCount;
    }

    public int getConversationCount() {
        return mConversationCount;
    }

    public int getVacancyCount() {
        return mVacancyCount;
    }

    public void setVacancyCount(int vacancyCount) {
        mVacancyCount = vacancyCount;
    }

    public void setViewsCount(int viewsCount) {
        mViewsCount = viewsCount;
    }

    public int getViewsCount() {
        return mViewsCount;
    }

    public GsonResumesV2.Resume.CitiesReferences getCityFullInfo(){
        // Returns null when the list is missing or empty.
        return mGsonResume.cities_references == null || mGsonResume.cities_references.isEmpty() ? null :
                mGsonResume.cities_references.get(0);
    }

    public List<GsonResumesV2.Resume.CitiesReferences> getCities() {
        // A missing list yields a fresh empty list that is not stored, so adding to it does not
        // reach the resume; addCityReference is the way to add.
        return mGsonResume.cities_references == null ? new ArrayList<GsonResumesV2.Resume.CitiesReferences>()
                                                     : mGsonResume.cities_references;
    }

    public String getCitiesList() {
        String mCitiesStr;
        List<String> mCities = new ArrayList<>();
        if (mGsonResume.cities_references != null)
            for (GsonResumesV2.Resume.CitiesReferences curCity : mGsonResume.cities_references) {
                mCities.add(curCity.geo.title);
            }
        // Joins the geo titles of all city references with a comma and a space; with no list, the
        // join receives an empty list.
        mCitiesStr = StringUtils.join(mCities, ", ");
        return mCitiesStr;
    }

    public int getState() {
        return mGsonResume.state;
    }

    public void setState(int mStateCode) {
        this.mGsonResume.state = mStateCode;
    }

    public String getUrlPdf() {
        return mGsonResume.url_pdf;
    }

    public String getModDate() {
        return mGsonResume.updated_at;
    }

    public void setModDate(String mDate) {
        this.mGsonResume.updated_at = mDate;
    }

    public String getFullSalary() {
        // Returns the salary text, or the null_salary resource text when the salary is empty or 0;
        // unlike getWantedSalaryWithCurrency, it adds no currency.
        return !TextUtils.isEmpty(mGsonResume.salary) && !mGsonResume.salary.equals("0") ? String.valueOf(mGsonResume.salary)
                                                                                     : App.getAppResources().getString(R.string.null_salary);
    }

    public String getRejectReason(){
        return mGsonResume.reject_reason;
    }

    public boolean getIsJourney(){
        return mGsonResume.is_journey;
    }

    public String getPosition() {
        return mGsonResume.position;
    }

    public void setGsonResume(GsonResumesV2.Resume mGsonResume) {
        // Replaces only the wrapped resume; the black list, counters and any snapshot are kept.
        this.mGsonResume = mGsonResume;
    }

    public void setCurrentModDate() {
        // Stamps updated_at with the current time in this pattern: date, a literal T, time and a
        // zone offset.
        this.mGsonResume.updated_at = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public void addCompanyToBlackList(GsonCompanyId company) {
        mBlackList.add(company);
    }

    public void removeCompanyFromBlackList(GsonCompanyId company) {
        // Removes one element equal to company according to GsonCompanyId.equals, from the local
        // list only.
        mBlackList.remove(company);
    }

    public void setBlackList(List<GsonCompanyId> blackList) {
        // Keeps the list by reference; it must be an ArrayList, or the cast throws
        // ClassCastException.
        mBlackList = (ArrayList<GsonCompanyId>) blackList;
    }

    public boolean isCompanyExist(String company_id) {
        // Starts true, so a null or empty id counts as present; otherwise the id is compared with
        // getId of each black-listed company.
        boolean exist = true;
        if(!TextUtils.isEmpty(company_id)) {
            exist = false;
            for(GsonCompanyId curCompanyId : mBlackList){
                if(curCompanyId.getId().equals(company_id)){
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }

    public ArrayList<GsonCompanyId> getLocalBlackList() {
        // Returns the live list, so changes made through it change this resume's black list.
        return mBlackList;
    }
}

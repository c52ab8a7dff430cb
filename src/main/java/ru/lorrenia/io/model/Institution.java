/*
 * Holds one education entry in public string fields: speciality, start year (mForm), end year,
 * institution and faculty. getPeriod builds the display text from the start and end. setFrom
 * stores into mForm, which getForm returns.
 */
package ru.lorrenia.io.model;

public class Institution {
    public String mSpeciality;
    public String mForm;
    public String mTo;
    public String mInstitution;
    public String mFaculty;

    public String getSpeciality() {
        return mSpeciality;
    }

    public void setSpeciality(String speciality) {
        mSpeciality = speciality;
    }

    public String getForm() {
        return mForm;
    }

    public void setFrom(String from) {
        mForm = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public String getInstitution() {
        return mInstitution;
    }

    public void setInstitution(String Institution) {
        mInstitution = Institution;
    }

    public String getFaculty() {
        return mFaculty;
    }

    public void setFaculty(String Faculty) {
        mFaculty = Faculty;
    }

    /**
     * Traces: start "2010" and end "2014" give "2010-2014". Start "2010" with an end of null, ""
     * or "0" gives "c 2010г.". A null or empty start gives "", whatever the end.
     */
    public String getPeriod() {
        if (mForm != null && !mForm.isEmpty()) {
            if (mTo == null || mTo.isEmpty() || mTo.equals("0")) {
                return "c " + mForm + "г.";
            } else {
                return mForm + "-" + mTo;
            }
        }
        return "";
    }
}

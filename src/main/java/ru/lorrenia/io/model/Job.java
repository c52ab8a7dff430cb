/*
 * Holds one job entry: start and end as text, a still-working flag, position, company and
 * description. getPeriod builds the display range from the two dates.
 */
package ru.lorrenia.io.model;

public class Job {
    public String mDateFrom;
    public String mDateTo;
    public boolean mIsStillWorking;
    public String mPosition;
    public String mCompany;
    public String mDescription;

    public String getDateFrom() {
        return mDateFrom;
    }

    /**
     * Stores the number as text, so 2015 becomes "2015" and 0 becomes "0".
     */
    public void setDateFrom(int from) {
        mDateFrom = String.valueOf(from);
    }

    public String getDateTo() {
        return mDateTo;
    }

    public void setDateTo(int to) {
        // An end of 0 is stored as the word text "настоящее время" rather than "0".
        if (to == 0) {
            mDateTo = "настоящее время";
        } else {
            mDateTo = String.valueOf(to);
        }
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String Position) {
        mPosition = Position;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String Company) {
        mCompany = Company;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String Description) {
        mDescription = Description;
    }

    public boolean isIsStillWorking() {
        return mIsStillWorking;
    }

    public void setIsStillWorking(boolean isStillWorking) {
        mIsStillWorking = isStillWorking;
    }

    /**
     * Traces: "2015" and "2018" give "2015–2018", joined by an en dash. If mDateTo is null, "" or
     * "0", the suffix is "по настоящее время". After setDateTo(0), mDateTo holds "настоящее
     * время", which is none of those, so that text is used as is. A null mDateFrom prints as
     * "null". mIsStillWorking plays no part here.
     */
    public String getPeriod() {
        String to = "по настоящее время";
        if (!(mDateTo == null || mDateTo.isEmpty() || mDateTo.equals("0")))
            to = mDateTo;
        return mDateFrom + "–" + to;
    }
}

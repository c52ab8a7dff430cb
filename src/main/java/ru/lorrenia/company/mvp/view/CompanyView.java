/*
 * Plain callback that shows one detailed employer with a visible column count.
 */
package ru.lorrenia.company.mvp.view;

import ru.lorrenia.company.mvp.model.old.DetailEmployer;

public interface CompanyView {
    void showCompany(DetailEmployer employer,int visibleColumnCount);
}

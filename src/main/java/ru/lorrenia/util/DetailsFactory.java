/*
 * Maps a type code to a DetailsData that pairs the given url with a new parser for that kind:
 * VacancyParser, EmployerParser or ResumeParser. The typed newDetails methods can also be called
 * directly. newDetails returns a raw DetailsData, and null for any code other than VACANCY,
 * EMPLOYER or RESUME.
 */
package ru.lorrenia.util;

import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.mvp.parser.EmployerParser;
import ru.lorrenia.io.model.DetailsData;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.io.parser.VacancyParser;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.parser.ResumeParser;

public class DetailsFactory {

	public static final int VACANCY = 0;

	public static final int EMPLOYER = 1;

	public static final int RESUME = 2;

	public static DetailsData newDetails(int type, final String url) {
		DetailsData data;
		switch (type) {
			case VACANCY:
				data = newDetailsVacancy(url);
				break;
			case EMPLOYER:
				data = newDetailsEmployer(url);
				break;
			case RESUME:
				data = newDetailsResume(url);
				break;
			default:
				data = null;
				break;
		}
		return data;
	}

	public static DetailsData<Vacancy> newDetailsVacancy(String url) {
		return new DetailsData<>(url, new VacancyParser());
	}

	public static DetailsData<DetailEmployer> newDetailsEmployer(String url) {
		return new DetailsData<>(url, new EmployerParser());
	}

	public static DetailsData<Resume> newDetailsResume(String url) {
		return new DetailsData<>(url, new ResumeParser());
	}
}

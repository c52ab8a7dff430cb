/*
 * Converts Gson response objects into the app's model objects. getVacancy is the main path: it
 * copies fields from a parsed vacancy, builds a requirements summary, adds the locally stored
 * reply date and visited flag from RepliesManager and VisitedManager, and uses parsePhone for
 * contact numbers. The other methods are smaller conversions for phones, rubrics, districts,
 * resumes, subway lines and locations, plus a synchronous city lookup over HTTP and a helper that
 * wraps a profile photo URL in a Vacancy.
 */
package ru.lorrenia.util;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonDistricts;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonPhone;
import ru.lorrenia.io.gson.GsonSubwayLines;
import ru.lorrenia.io.gson.GsonTiid;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.io.model.Phone;
import ru.lorrenia.io.model.SubwayLine;
import ru.lorrenia.io.model.Tiid;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.JoinHttpLoader;
import ru.lorrenia.manager.RepliesManager;
import ru.lorrenia.manager.VisitedManager;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.tour.mvp.model.GeoLocation;

public class ParseUtils {

    /**
     * Keeps only entries whose phone text is non-null and not blank after trimming, but builds
     * each Phone from the comment and formatted fields. Three entries with one blank phone give a
     * two-element array, and an empty input gives an empty array.
     */
    public static Phone[] parsePhone(GsonPhone[] phones_gson) {
        ArrayList<Phone> phoneList = new ArrayList<>();
        Phone[] phone;
        for (GsonPhone phone_gson : phones_gson) {
            if (phone_gson.phone != null
                    && !("").equals(phone_gson.phone.trim())) {
                Phone model_phone = new Phone(phone_gson.comment, phone_gson.formatted);
                phoneList.add(model_phone);
            }
        }
        phone = new Phone[phoneList.size()];
        phoneList.toArray(phone);
        return phone;
    }

    /**
     * Maps every rubric one to one into a Tiid of id and title, so the result has the input's
     * length.
     */
    public static Tiid[] parseEmployerRubric(GsonTiid[] tiid_gson) {
        Tiid[] tiid = new Tiid[tiid_gson.length];

        for (int i = 0; i < tiid_gson.length; i++) {
            GsonTiid rubric_detail = tiid_gson[i];
            tiid[i] = new Tiid(rubric_detail.id, rubric_detail.title);
        }
        return tiid;
    }

    public static ru.lorrenia.io.model.District getDistrict(GsonDistricts.District object) {
        ru.lorrenia.io.model.District dis = new ru.lorrenia.io.model.District(object);
        return dis;
    }

    public static Resume getResume(GsonResumes.Resume object) {
        Resume dis = new Resume(object);
        return dis;
    }

    /**
     * An empty input list returns null rather than an empty list, so callers must check for null.
     */
    public static List<SubwayLine> getSubwayLines(List<GsonSubwayLines.Line> object) {
        List<SubwayLine> subwayLines;
        if (object.size() == 0) {
            subwayLines = null;
        } else {
            subwayLines = new ArrayList<>();
            for (GsonSubwayLines.Line line : object) {
                SubwayLine dis = new SubwayLine(line);
                subwayLines.add(dis);
            }
        }
        return subwayLines;
    }

    /**
     * The parent level is copied only when a parent is present, and hasSubways is set only for a
     * non-empty subways array; otherwise those fields keep the GeoLocation defaults.
     */
    public static GeoLocation getLocation(GsonGeo.Geo geo) {
        GeoLocation location = new GeoLocation();
        location.setId(geo.id);
        location.setLevel(geo.level);
        location.setName(geo.name);

        if (geo.parent != null) {
            location.setParentId(geo.parent.id);

            if (geo.parent_level != null) {
                location.setParentLevel(geo.parent_level);
            }
        }
        if (geo.subways != null) {
            if (geo.subways.length != 0) {
                location.setHasSubways(true);
            }
        }
        return location;
    }


    //Парсим вакансию
    public static Vacancy getVacancy(GsonVacancies.Vacancy item) {
        // Turns on the visited check and passes an empty date argument through to
        // DateUtils.dateTranslater.
        return ParseUtils.getVacancy(item, true, "");
    }

    //Парсим вакансию
    public static Vacancy getVacancy(GsonVacancies.Vacancy item, boolean test_vacancy, String dateM) {
        VisitedManager vst = VisitedManager.getInstance();
        RepliesManager repl = RepliesManager.getInstance();
        Vacancy vacancy = new Vacancy();

        String dateReplie_ = repl.getDateReplie(item.id);

        vacancy.setCanAcceptReplies(item.can_accept_replies);
        vacancy.setCanAcceptIm(item.can_accept_im);
        vacancy.setIdentifier(item.id);
        vacancy.setOwner(item.owner_id);
        vacancy.setHeader(item.header);
        // Builds a multi-line summary: each present part adds a line that starts with a dash and
        // has its text passed through UIUtils.firstUpperCase, while remote work appends the
        // localized resource text without the dash.
        String s = "";

        if (!TextUtils.isEmpty(item.requirements_short)) {
            s += " - " + UIUtils.firstUpperCase(item.requirements_short) + "\n";
        }
        if (item.schedule != null) {
            s += " - " + UIUtils.firstUpperCase(item.schedule.title) + "\n";
        }
        if (item.working_type != null) {
            s += " - " + UIUtils.firstUpperCase(item.working_type.title) + "\n";
        }
        if (item.removal) {
            s += App.getAppResources().getString(R.string.remote_work) + "\n";
        }
        vacancy.setRequirements(s);
        vacancy.setFavorite(item.favorite);
        vacancy.setState(item.state);
        vacancy.setAnonymous(item.is_anonymous);
        vacancy.setPremium(item.is_premium);
        if (dateReplie_ != null && !dateReplie_.isEmpty()) {
            vacancy.setReplieDate(dateReplie_);
        }

        if (item.currency != null) {
            String currency = item.currency.title;
        }

        vacancy.setBuildingSalary(item.salary_formatted);
        // This share URL is overwritten further down when the contact block carries its own url,
        // so the contact url wins when both exist.
        if (item.url != null) {
            vacancy.setUrl(LinkHelper.getSiteUrlShare() + item.url);
        }

        // The visited flag is looked up only when test_vacancy is true and the id is non-zero;
        // otherwise it keeps the Vacancy default.
        if (test_vacancy) {
            if (item.id != 0) {
                boolean visited = vst.isVisited(1, item.id);
                vacancy.setVisited(visited);
            }
        }
        vacancy.setDescription(UIUtils.prepareDescription(item.description));
        if (item.mod_date != null) {
            vacancy.setModDate(DateUtils.dateTranslater(item.mod_date, "dd.MM.yyyy", true, dateM));
        }

        if (item.company != null) {
            vacancy.setCompanyIdentifier(item.company.id);
            vacancy.setCompanyTitle(item.company.title);
        }

        vacancy.setState(item.state);
        if (item.contact != null) {
            vacancy.setEmail(item.contact.email);
            vacancy.setAddress(item.contact.address);

            if (item.contact.name != null) {
                vacancy.setName(item.contact.name.trim());
            }

            if (item.contact.subway != null) {
                // The line title is set first and then replaced by the station title prefixed with
                // "ст." when that title is non-empty; the line colour stays either way.
                if (item.contact.subway.line != null) {
                    vacancy.setSubwayTitle(item.contact.subway.line.title);
                    vacancy.setSubwayColor(item.contact.subway.line.color);
                }

                if (!TextUtils.isEmpty(item.contact.subway.title)) {
                    vacancy.setSubwayTitle(String.format("ст. %s", item.contact.subway.title));
                }
            }
            if (item.contact.city != null) {
                vacancy.setCityIdentifier(item.contact.city.id);
                vacancy.setCityTitle(item.contact.city.title);
            }
            if (item.contact.phones != null) {
                Phone[] phome = parsePhone(item.contact.phones);
                vacancy.setPhones(phome);
            }
            if (item.contact.url != null) {
                vacancy.setUrl(item.contact.url);
            }
        }
        return vacancy;
    }


    /**
     * Performs a synchronous GET for the city id through JoinHttpLoader, and IOException
     * propagates to the caller. Returns null when the response lacks either the geo list or the
     * metadata.
     */
    public static GsonGeo getCityAllInfoById(int id) throws IOException {
        String url = LinkHelper.getUrlCityById(id);
        GsonGeo gsonGeo = JoinHttpLoader.requestGet(url, GsonGeo.class);
        List<GsonGeo.Geo> geoList = gsonGeo.getGeo();
        GsonMetaData metadata = gsonGeo.getMetadata();
        if (geoList == null || metadata == null) {
            gsonGeo = null;
        }
        return gsonGeo;
    }


    /**
     * Returns a new Vacancy used only to carry the owner image URL, which is set only when the
     * profile photo and its URL are non-empty.
     */
    public static Vacancy getProfilePhoto(ProfileKtl profile) {
        Vacancy vacancy = new Vacancy();

        if (profile.getPhoto() != null && !TextUtils.isEmpty(profile.getPhoto().getUrl())) {
            vacancy.setOwnerImg(profile.getPhoto().getUrl());
        }
        return vacancy;
    }
}

/*
 * Turns a Search filter object into query parameters for the vacancy list request. It also
 * provides setters that store user choices back into a Search. getSearchParams reads each stored
 * choice by its string key and emits a QueryParameter under the server's key, joining multi-choice
 * identifiers with commas. buildUrl passes that list to LinkHelper, and buildUrlMap flattens any
 * list into a key-value map. The setters and getSearchParams must use the same storage keys, such
 * as "districts" or "rubric"; if one side is renamed, that filter is silently dropped. Building
 * parameters for a search that holds a city also writes that city to the city preferences.
 */
package ru.lorrenia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.tour.mvp.common.LocationHelper;

public class SearchHelper {
    /**
     * Selectors for getParamSingleChoice: IDENTIFIER sends the item's identifier and VALUE sends
     * its display value.
     */
    private static final int IDENTIFIER = 0;
    private static final int VALUE = 1;

    /**
     * Collects each item's identifier as text and joins them with commas under key, so identifiers
     * 3 and 7 become "3,7". It is called even for an empty list.
     */
    private static QueryParameter getParamMultiChoice(String key, List<DialogData> arr) {
        ArrayList<String> ids = new ArrayList<>();
        for (DialogData item : arr) {
            ids.add(String.valueOf(item.getIdentifier()));
        }
        return QueryParameter.newInstance(key, StringUtils.join(ids, ","));
    }

    /**
     * Same comma-joining as getParamMultiChoice, but for Subway items, which are not DialogData.
     */
    public static QueryParameter getParamSubwayChoice(String key, List<Subway> arr) {
        ArrayList<String> ids = new ArrayList<>();
        for (Subway item : arr) {
            ids.add(String.valueOf(item.getIdentifier()));
        }
        return QueryParameter.newInstance(key, StringUtils.join(ids, ","));
    }


    /**
     * Returns null when item is null or when flag matches neither IDENTIFIER nor VALUE, so callers
     * must check the result before adding it.
     */
    private static QueryParameter getParamSingleChoice(String key, DialogData item, int flag) {
        QueryParameter parameter = null;

        if (item == null) {
            parameter = null;
        } else {
            switch (flag) {
                case IDENTIFIER:
                    parameter = QueryParameter.newInstance(key, item.getIdentifier());
                    break;
                case VALUE:
                    parameter = QueryParameter.newInstance(key, item.getValue());
                    break;
            }
        }

        return parameter;
    }

    /**
     * Reads the stored district choice back as integers. It builds the same district_id parameter
     * that getSearchParams sends and splits its value, so "3,7" comes back as [3, 7]. Returns an
     * empty list when no districts are stored. Every piece must be numeric, or Integer.valueOf
     * throws NumberFormatException.
     */
    public static ArrayList<Integer> getDistrictIds(Search search) {
        ArrayList<Integer> result = new ArrayList<>();
        List<QueryParameter> queryParameters = new ArrayList<>();
        List<DialogData> districts = search.getMultiChoice("districts");
        if (districts != null) {
            queryParameters.add(getParamMultiChoice("district_id", districts));
        }

        for (QueryParameter queryParameter : queryParameters) {
            // A null parameter, or one whose joined value is null or empty (as from an empty
            // selection), contributes nothing.
            if (queryParameter == null || TextUtils.isEmpty(queryParameter.getValue())) {
                continue;
            }
            // the value is a comma-separated list of ids
            for (String id : queryParameter.getValue().split(",")) {
                result.add(Integer.valueOf(id));
            }
        }
        return result;
    }

    /**
     * Maps a localized period label, compared against the app's string resources, to the server
     * token; any other label gives null. alias must not be null, since equals is called on it.
     */
    public static String getPeriodValue(String alias) {
        return alias.equals(App.getContext().getString(R.string.month)) ? "month" :
                alias.equals(App.getContext().getString(R.string.week)) ? "week" :
                        alias.equals(App.getContext().getString(R.string.three_day)) ? "three" :
                                alias.equals(App.getContext().getString(R.string.today)) ? "today" : null;
    }

    /**
     * Builds the parameter list in a fixed order; a null search gives an empty list. Single-valued
     * parameters are added only when non-null. Each multi-choice list that is present is added
     * even when empty, and buildUrlMap later skips parameters with empty values.
     */
    public static ArrayList<QueryParameter> getSearchParams(Search search) {
        ArrayList<QueryParameter> queryParameters = new ArrayList<>();

        if (search != null) {
            QueryParameter company = QueryParameter.newInstance("company_id", search.getCompany());
            if (company != null) {
                queryParameters.add(company);
            }

            QueryParameter postOrCompany = QueryParameter.newInstance("q", search.getString("post_or_company"));
            if (postOrCompany != null) {
                queryParameters.add(postOrCompany);
            }

            // A city chosen in this search is also persisted as the last city, with its name, its
            // id and the level "city". That stored id is the fallback used below when the search
            // carries no city, since the key written here is the key read there.
            City city = search.getCity();
            if (city != null) {
                QueryParameter cityParam = QueryParameter.newInstance("geo_id", city.getIdentifier());
                SharedPreferences preferences = App.getContext().getSharedPreferences("ru.lorrenia.setting.city", Context.MODE_PRIVATE);
                preferences.edit().putString("ru.lorrenia.setting.key.city", city.getName())
                        .putInt("ru.lorrenia.settings.key.id.city", city.getIdentifier())
                        .putString("ru.lorrenia.settings.key.level.city", "city").apply();

                if (cityParam != null) {
                    queryParameters.add(cityParam);
                }
            } else {
                // 0 is the default when nothing is stored, and it means no geo_id is sent.
                int cityId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 0, "ru.lorrenia.setting.city");
                if (cityId != 0) {
                    QueryParameter cityParam = QueryParameter.newInstance("geo_id", cityId);
                    if (cityParam != null) {
                        queryParameters.add(cityParam);
                    }
                }
            }

            // besides_hr becomes employer_group=direct, and is_new_only becomes "1"; when either
            // is false, nothing is sent for it.
            if (search.getBoolean("besides_hr")) {
                QueryParameter employerGroup = QueryParameter.newInstance("employer_group", "direct");
                if (employerGroup != null) {
                    queryParameters.add(employerGroup);
                }
            }

            if (search.getBoolean("is_new_only")) {
                QueryParameter isNewOnly = QueryParameter.newInstance("is_new_only", "1");
                if (isNewOnly != null) {
                    queryParameters.add(isNewOnly);
                }
            }

            QueryParameter salary = QueryParameter.newInstance("salary", search.getString("salary"));
            if (salary != null) {
                queryParameters.add(salary);
            }

            DialogData currencyDic = search.getSingleChoice("currency");
            if (currencyDic != null) {
                QueryParameter currency = QueryParameter.newInstance("currency_id", currencyDic.getIdentifier());
                if (currency != null) {
                    queryParameters.add(currency);
                }
            }


            // Unlike besides_hr and is_new_only, these two flags are passed to newInstance as
            // booleans whether true or false.
            QueryParameter removal = QueryParameter.newInstance("is_removal", search.getBoolean("removal"));
            if (removal != null) {
                queryParameters.add(removal);
            }

            QueryParameter isNotEmptySalary = QueryParameter.newInstance("is_notempty_salary", search.getBoolean("is_not_empty_salary"));
            if (isNotEmptySalary != null) {
                queryParameters.add(isNotEmptySalary);
            }

            List<DialogData> specialities = search.getMultiChoice("specialities");
            if (specialities != null) {
                queryParameters.add(getParamMultiChoice("speciality_id", specialities));
            }

            List<DialogData> rubric = search.getMultiChoice("rubric");
            // Rubrics are sent only when no specialities are chosen, so specialities take
            // precedence. A null or empty speciality list lets rubric_id through.
            if (rubric != null && (specialities == null || specialities.isEmpty())) {
                queryParameters.add(getParamMultiChoice("rubric_id", rubric));
            }

            List<DialogData> scheduler = search.getMultiChoice("scheduler");
            if (scheduler != null) {
                queryParameters.add(getParamMultiChoice("schedule_id", scheduler));
            }

            List<DialogData> workingTypes = search.getMultiChoice("working_types");
            if (workingTypes != null) {
                queryParameters.add(getParamMultiChoice("working_type_id", workingTypes));
            }

            List<DialogData> workLength = search.getMultiChoice("work_length");
            if (workLength != null) {
                queryParameters.add(getParamMultiChoice("experience_length_id", workLength));
            }

            List<DialogData> education = search.getMultiChoice("education");
            if (education != null) {
                queryParameters.add(getParamMultiChoice("education_id", education));
            }

            // Sends the identifier, not the label, of the chosen employee count.
            QueryParameter employeesAmount = getParamSingleChoice("employees", search.getSingleChoice("employees_amount"), IDENTIFIER);
            if (employeesAmount != null) {
                queryParameters.add(employeesAmount);
            }

            // The sort is chosen by comparing the displayed label with two fixed literals, giving
            // "salary" or "date". A label matching neither adds no sort parameter. getValue must
            // not return null here.
            if (search.getSingleChoice("order_by") != null) {
                if (search.getSingleChoice("order_by").getValue().equals("По зарплате")) {
                    String orderByString = "salary";
                    QueryParameter orderBy = QueryParameter.newInstance("sort", orderByString);
                    queryParameters.add(orderBy);
                }
                if (search.getSingleChoice("order_by").getValue().equals("По дате")) {
                    String orderByString = "date";
                    QueryParameter orderBy = QueryParameter.newInstance("sort", orderByString);
                    queryParameters.add(orderBy);
                }
            }

            if (search.getSingleChoice("period") != null) {
                // The label is converted through getPeriodValue, which yields null for a label it
                // does not know.
                QueryParameter period = QueryParameter.newInstance("period", getPeriodValue(search.getSingleChoice("period").getValue()));
                if (period != null) {
                    queryParameters.add(period);
                }
            }

            List<DialogData> districts = search.getMultiChoice("districts");
            // Same district_id parameter that getDistrictIds rebuilds and splits.
            if (districts != null) {
                queryParameters.add(getParamMultiChoice("district_id", districts));
            }

            List<Subway> subways = search.getSubwayChoice("subways");
            if (subways != null) {
                queryParameters.add(getParamSubwayChoice("subway_id", subways));
            }
        }

        return queryParameters;
    }

    /**
     * Goes through getSearchParams, so it also saves the search's city to preferences.
     */
    public static String buildUrl(Search search) {
        return LinkHelper.getUrlListVacancies(getSearchParams(search), true);
    }

    /**
     * Skips null parameters and those with null or empty values. When two parameters share a key,
     * the later one replaces the earlier in the map.
     */
    public static Map<String, String> buildUrlMap(List<QueryParameter> queryParameters) {
        Map<String, String> result = new ArrayMap<>();
        for (QueryParameter queryParameter : queryParameters) {
            if (queryParameter == null || TextUtils.isEmpty(queryParameter.getValue())) {
                continue;
            }
            result.put(queryParameter.getKey(), queryParameter.getValue());
        }
        return result;
    }

    /**
     * A null q leaves any earlier text in place.
     */
    public static void setPostOrCompany(Search search, final String q) {
        if (q != null) {
            if (search == null) {
                search = new Search();
            }
            search.putString("post_or_company", q);
        }
    }

    /**
     * Always writes, so passing false clears an earlier true; the same holds for the other boolean
     * setters.
     */
    public static void setBesidesHR(Search search, final boolean besidesHR) {
        if (search == null) {
            search = new Search();
        }
        search.putBoolean("besides_hr", besidesHR);
    }

    /**
     * A null salary leaves any earlier value in place.
     */
    public static void setSalary(Search search, final String salary) {
        if (salary != null) {
            if (search == null) {
                search = new Search();
            }
            search.putString("salary", salary);
        }
    }

    public static void setIsNotEmptySalary(Search search, boolean isNotEmptySalary) {
        if (search == null) {
            search = new Search();
        }
        search.putBoolean("is_not_empty_salary", isNotEmptySalary);
    }

    public static void setOnlyNew(Search search, boolean isOnlyNew) {
        if (search == null) {
            search = new Search();
        }
        search.putBoolean("is_new_only", isOnlyNew);
    }

    /**
     * A null list is stored as an empty list, so getSearchParams still adds a schedule_id
     * parameter for it; the other list setters behave the same way.
     */
    public static void setSchedulers(Search search, List<DialogData> schedulers) {
        if (schedulers == null) {
            schedulers = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("scheduler", schedulers);
    }


    public static void setworkLength(Search search, List<DialogData> workLength) {
        if (workLength == null) {
            workLength = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("work_length", workLength);
    }

    public static void setWorkingTypes(Search search, List<DialogData> workingTypes) {
        if (workingTypes == null) {
            workingTypes = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("working_types", workingTypes);
    }

    public static void setEducation(Search search, List<DialogData> education) {
        if (education == null) {
            education = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("education", education);
    }

    public static void setRubrics(Search search, List<DialogData> rubrics) {
        if (rubrics == null) {
            rubrics = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("rubric", rubrics);
    }

    /**
     * Storing an empty list on null matters here: getSearchParams treats an empty speciality list
     * like none and lets rubrics be sent again.
     */
    public static void setSpecialities(Search search, List<DialogData> specialities) {
        if (specialities == null) {
            specialities = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("specialities", specialities);
    }

    public static void setDistricts(Search search, List<DialogData> districts) {
        if (districts == null) {
            districts = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putMultiChoice("districts", districts);
    }

    public static void setSubways(Search search, List<Subway> subways) {
        if (subways == null) {
            subways = new ArrayList<>();
        }
        if (search == null) {
            search = new Search();
        }
        search.putSubwayChoice("subways", subways);
    }

    /**
     * A null period leaves the earlier choice in place; setOrder does the same for a null order.
     */
    public static void setPeriod(Search search, DialogData period) {
        if (period != null) {
            if (search == null) {
                search = new Search();
            }
            search.putSingleChoice("period", period);
        }
    }

    public static void setOrder(Search search, DialogData orderBy) {
        if (orderBy != null) {
            if (search == null) {
                search = new Search();
            }
            search.putSingleChoice("order_by", orderBy);
        }
    }

    /**
     * search must not be null, since setCity is called on it directly. A missing city, or one
     * whose identifier is 0, is replaced by a default city with identifier 1219 and with neither
     * subways nor districts.
     */
    public static void setCityToSearchAndSave(Search search, City newCity) {
        if (newCity == null || newCity.getIdentifier() == 0) {
            //Установить дефолтное значение для искомого города
            newCity = new City();
            newCity.setIdentifier(1219);
            newCity.setHasSubways(false);
            newCity.setHasDistricts(false);

        }
        search.setCity(newCity);

        // Subway and district choices are reset to empty lists, since they were picked for the
        // previous city.
        setSubways(search, null);
        setDistricts(search, null);

        // Persists the resulting city, including the default one, through LocationHelper.
        LocationHelper.saveCity(newCity);
    }
}

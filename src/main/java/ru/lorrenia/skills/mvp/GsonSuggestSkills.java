/*
 * Holds one suggestion response as parsed: its metadata and the list of suggested skills.
 */
package ru.lorrenia.skills.mvp;

import java.util.List;

import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;

public class GsonSuggestSkills {

    public GsonMetaData metadata;
    public List<GsonSkillKtl> skills;

}

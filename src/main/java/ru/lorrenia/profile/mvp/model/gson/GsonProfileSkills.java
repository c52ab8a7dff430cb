/*
 * Response pairing metadata with a list of skills attached to a profile.
 */
package ru.lorrenia.profile.mvp.model.gson;

import java.util.List;

import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;

public class GsonProfileSkills {
    public GsonMetaData metadata;
    public List<Skill> profile_skills;
}

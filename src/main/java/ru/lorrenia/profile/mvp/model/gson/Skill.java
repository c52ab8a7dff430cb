/*
 * Skill with an id, a title and a list of user strings.
 */
package ru.lorrenia.profile.mvp.model.gson;

import java.util.List;

public class Skill {
    public String id;
    public String title;
    public List<String> users;
}

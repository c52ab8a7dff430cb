/*
 * Response listing stored files by id, title and url, along with errors and metadata; setPhoto in
 * the profile model reads only the first entry.
 */
package ru.lorrenia.profile.mvp.model.gson;

import java.util.List;

import ru.lorrenia.auth.mvp.model.gson.GsonErrors;
import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;

public class GsonFiles {
    public GsonErrors errors;
    public List<File> files;
    public GsonMetaData metadata;

    public class File {
       public String id;
       public String title;
       public String url;

    }
}

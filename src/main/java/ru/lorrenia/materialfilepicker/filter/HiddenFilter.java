package ru.lorrenia.materialfilepicker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * Serializable so the filter can be passed inside an Intent or Bundle.
 */
public class HiddenFilter implements FileFilter, Serializable {
    @Override
    public boolean accept(File file) {
        return !file.isHidden(); // Only accept files that are not hidden
    }
}

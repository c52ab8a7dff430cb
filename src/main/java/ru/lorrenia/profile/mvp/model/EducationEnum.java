/*
 * Three constants naming education list kinds: institution, faculty and speciality.
 */
package ru.lorrenia.profile.mvp.model;

public enum EducationEnum {
    Institution,
    Faculties,
    Specialities
}

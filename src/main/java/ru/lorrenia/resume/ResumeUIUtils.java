/*
 * Turns resume visibility codes into Russian labels and a visible flag; both methods know the same
 * three codes.
 */
package ru.lorrenia.resume;

public class ResumeUIUtils {

  // возвращаем видимость резюме текстом
  public static String getRusVisibilityType(String type) {
    if (type == null) {
      return null;
    } else if (type.equals("viewAll")) {
      return "Видно всем";
    } else if (type.equals("viewNobody")) {
      return "Видно только мне";
    } else if (type.equals("viewRegistered")) {
      return "Видно зарегистрированным работодателям";
    }
    // Unknown codes are returned as they are, so the raw code is shown.
    return type;
  }

  public static boolean getVisibility(String visibility) {
    if (visibility == null) {
      return true;
    } else if (visibility.equals("viewAll")) {
      return true;
    } else if (visibility.equals("viewNobody")) {
      return false;
    } else if (visibility.equals("viewRegistered")) {
      return true;
    }
    // Only viewNobody gives false; null and unknown codes count as visible.
    return true;
  }
}

/*
 * Static helpers for the app's Android screens. They fill TextViews, format salary, rubric and
 * location text, and inflate contact, subway and resume rows. The contact factories build their
 * rows through two private inflating helpers and attach click handlers. Each handler reports
 * analytics or vacancy-stat events through App and PushReceiversManager, then hands off to the
 * intent helpers. Those helpers open the dialer, mail, map or browser app and only log when no app
 * handles the intent. The class keeps no mutable state, so any method can be called on its own.
 */
package ru.lorrenia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.callhistory.mvp.model.Call;
import ru.lorrenia.io.model.Tiid;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.call_history.CallHistoryDB;
import ru.lorrenia.profile.mvp.common.ProfileUtils;

public class UIUtils {
  public static final long SEPARATE_ITERATION = 1000;
  /**
   * Placed between amounts, the dash and the currency in salary text, and used as the digit-group
   * separator, so a salary string does not wrap mid-value.
   */
  static final char NO_BREAK_SPACE = '\u00A0';

  /**
   * Joins the titles with ", ", lower-cases the whole result and upper-cases its first character.
   * For titles "IT" and "Sales" this gives "IT, Sales", then "it, sales", then "It, sales". A null
   * or empty array returns null rather than an empty string.
   */
  public static String getRubricString(@Nullable Tiid[] rubrics) {
    if (rubrics == null || rubrics.length == 0) return null;
    String rubric_title = "";
    for (int i = 0; i < rubrics.length; i++) {
      Tiid tiid = rubrics[i];
      rubric_title += tiid.getTitle();
      if ((rubrics.length - 1) > i) {
        rubric_title += ", ";
      }
    }
    return firstUpperCase(rubric_title.toLowerCase());
  }

  /**
   * Only ever makes the view visible and never hides it. Callers use the returned false (null or
   * empty text, or a null view) to decide whether to hide it themselves.
   */
  public static boolean setText(TextView textView, @Nullable String text) {
    boolean visible = false;
    if ((text != null) && !text.equals("") && (textView != null)) {
      visible = true;
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
    return visible;
  }

  /**
   * Same contract as setText, but the string goes through Html.fromHtml, so tags are rendered
   * instead of shown.
   */
  public static boolean setHtml(TextView textView, @Nullable String html) {
    boolean visible = false;
    if ((html != null) && !html.equals("") && (textView != null)) {
      visible = true;
      textView.setVisibility(View.VISIBLE);
      textView.setText(Html.fromHtml(html));
    }
    return visible;
  }

  /**
   * The replace is a single left-to-right pass over non-overlapping matches, so four breaks in a
   * row become two, not one. Null and empty input both return null.
   */
  public static String prepareDescription(@Nullable String description) {
    if ((description != null) && !description.equals("")) {
      description = description.replace("<br><br>", "<br>");
    } else {
      description = null;
    }
    return description;
  }

  /**
   * Tapping the row logs an analytics event under the companies label with targetId as its value,
   * then opens the dialer. No vacancy stat or conversion event is sent, unlike
   * createVacancyContactPhoneView.
   */
  public static View createContactPhoneView(Activity context, final String phone,
                                            final Integer targetId) {
    View view = createContactView(context, R.drawable.phone_gray, phone);
    view.setOnClickListener(v -> {
      App.sendEventAnalytics("clickVacancyCallPhone", String.valueOf(targetId),
        App.getAppResources().getString(R.string.companies));
      UIUtils.intentDialPhone(context, phone);
    });
    return view;
  }

  /**
   * Uses the blue layout, so the comment line is shown only when comment is non-empty. A tap sends
   * three reports in order (analytics, conversion, vacancy stat with targetId and geo_id) before
   * dialing.
   */
  public static View createVacancyContactPhoneView(Activity context, final String phone,
                                                   final String comment, final Integer targetId,
                                                   final Integer geo_id) {
    View view = createContactBlueView(context, R.drawable.phone_gray, phone, comment);
    view.setOnClickListener(v -> {
      App.sendEventAnalytics("clickVacancyCallPhone", String.valueOf(targetId),
        App.getAppResources().getString(R.string.companies));
      App.sendConversionEvent("CallPhone");

      PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_call),
        App.getAppResources().getString(R.string.app_entity_vacancy), targetId, geo_id);

      UIUtils.intentDialPhone(context, phone);
    });
    return view;
  }

  /**
   * The analytics event is sent on every tap, but the browser is opened only when url is non-null.
   * With a null url the row shows empty text.
   */
  public static View createContactWebView(final Context context, @Nullable final String url) {
    View view = createContactView(context, R.drawable.planet_gray, url);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        App.sendEventAnalytics("clickVacancyUrl", App.getAppResources()
          .getString(R.string.company_name));
        if (url != null) {
          intentWebSite(context, url);
        }
      }
    });
    return view;
  }

  public static View createContactEmailView(Activity context, final String email,
                                            final Integer targetId, final Integer geo_id) {
    // Passing "" as the comment makes createContactBlueView hide the comment block.
    View view = createContactBlueView(context, R.drawable.mail_gray, email, "");
    view.setOnClickListener(v -> {
      App.sendConversionEvent("SendEmail");
      PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_send_email),
        App.getAppResources().getString(R.string.app_entity_vacancy), targetId, geo_id);

      // sendEmail itself logs the clickVacancySendEmail analytics event, so it is not repeated in
      // this handler.
      sendEmail(context, email, targetId);
    });
    return view;
  }

  /**
   * ACTION_SENDTO with a mailto: URI limits the chooser to email apps. When none is installed, the
   * exception is caught and only logged.
   */
  public static void sendEmail(Activity context, final String email,
                               final Integer targetId) {
    App.sendEventAnalytics("clickVacancySendEmail", String.valueOf(targetId),
      App.getAppResources().getString(R.string.companies));
    Uri uri = Uri.parse("mailto:" + email);
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.d("log","Not found email activity");
    }
  }

  public static View createContactAddressView(final Activity context, final String address,
                                              final Integer targetId) {
    View view = createContactView(context, R.drawable.place_gray, address);
    // The click listener goes on the inner contact_container rather than the root view, unlike the
    // other contact rows, so only that area is tappable.
    View container = view.findViewById(R.id.contact_container);
    container.setOnClickListener(v -> {
      App.sendEventAnalytics("clickVacancyShowMap", String.valueOf(targetId),
          App.getAppResources().getString(R.string.companies));
      intentSearchAddress(context, address);
    });
    return view;
  }

  private static View createContactView(Context context, int idDrawable, @Nullable String text) {
    // Inflated with a null parent, so the root's layout params from XML are not applied. The
    // caller sets sizing when it adds the view. A null text is shown as empty.
    View view = LayoutInflater.from(context).inflate(R.layout.view_contact, null, false);
    ImageView iconView = view.findViewById(R.id.contact_image_view);
    iconView.setImageResource(idDrawable);
    ((TextView) view.findViewById(R.id.contact_text_view)).setText(text != null ? text : "");
    return view;
  }

  private static View createContactBlueView(Context context, int idDrawable, @Nullable String text,
                                            @Nullable String comment) {
    View view = LayoutInflater.from(context).inflate(R.layout.view_contact_blue, null, false);
    ImageView iconView = view.findViewById(R.id.contact_image_view);
    iconView.setImageResource(idDrawable);
    ((TextView) view.findViewById(R.id.contact_text_view)).setText(text != null ? text : "");

    // The comment block is set both ways because the layout's default visibility is not relied on.
    // An empty or null comment is hidden with GONE, so it takes no space.
    View viewComment = view.findViewById(R.id.comment_view);
    if (!TextUtils.isEmpty(comment)) {
      viewComment.setVisibility(View.VISIBLE);
      ((TextView) view.findViewById(R.id.comment_text_view)).setText(comment);
    } else {
      viewComment.setVisibility(View.GONE);
    }
    return view;
  }

  public static void addLineSeparator(Context context, ViewGroup viewGroup) {
    if (viewGroup != null) {
      // Passing viewGroup with attachToRoot false lets the separator's XML layout params be
      // resolved against the parent. It is then added explicitly on the next lines. A null
      // viewGroup makes the method do nothing.
      View separatorLineView = LayoutInflater.from(context).inflate(R.layout.view_separator,
        viewGroup, false);
      // A minimum height of 1 px keeps the separator visible even if its layout gives it no
      // height.
      separatorLineView.setMinimumHeight(1);
      viewGroup.addView(separatorLineView);
    }
  }

  public static void addLineMarginSeparator(Context context, ViewGroup viewGroup) {
    if (viewGroup != null) {
      View separatorLineView = LayoutInflater.from(context).inflate(
        R.layout.view_padding_separator, viewGroup, false);
      separatorLineView.setMinimumHeight(1);
      viewGroup.addView(separatorLineView);
    }
  }

  /**
   * ACTION_DIAL only pre-fills the number in the dialer and needs the user to place the call. A
   * missing dialer app is caught and logged.
   */
  public static void intentDialPhone(Context context, String phone) {
    Uri uri = Uri.parse("tel:" + phone);
    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.d("log","Not found phone activity");
    }
  }

  /**
   * Analytics is keyed by the vacancy's company identifier, while the vacancy stat uses the
   * vacancy's own identifier with geo_id. Both are sent before the mail app is opened, even if
   * opening it then fails.
   */
  public static void intentEmail(Context context, String email, Vacancy details, int geo_id) {
    App.sendEventAnalytics("clickVacancySendEmail",
      String.valueOf(details.getCompanyIdentifier()),
      App.getAppResources().getString(R.string.vacancy));

    PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_send_email),
      App.getAppResources().getString(R.string.app_entity_vacancy),
      details.getIdentifier(), geo_id);

    Uri uri = Uri.parse("mailto:" + email);
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.d("log","Not found email activity");
    }
  }

  public static void intentSearchAddress(Context context, String address) {
    // Only spaces are replaced with '+', and other characters go into the query as given. For
    // example "Main St 5" becomes "geo:0,0?q=Main+St+5". Coordinates 0,0 with a q parameter ask
    // the map app to search for the text.
    Uri uri = Uri.parse("geo:0,0?q=" + address.replace(' ', '+'));
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.d("log","Not found map activity");
    }
  }

  public static void intentWebSite(Context context, String url) {
    // The url is parsed as given, so it needs its own scheme, such as http:, for a browser to
    // match the intent.
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.d("log","Not found browser activity");
    }
  }

  public static void setCompanyLogo(Context context, ViewGroup viewGroup,
                                    @Nullable String linkLogo) {
    if (viewGroup != null) {
      // Existing children are cleared first, so repeated calls replace the logo instead of
      // stacking image views. A null link hides the container.
      viewGroup.removeAllViews();
      if (linkLogo == null) {
        viewGroup.setVisibility(View.GONE);
      } else {
        ImageView view = new ImageView(context);
        viewGroup.addView(view);
        viewGroup.setVisibility(View.VISIBLE);
        // Picasso loads asynchronously and scales the image to fit inside a 240 by 60 box while
        // keeping its aspect ratio.
        Picasso.with(context).load(linkLogo).resize(240, 60).centerInside().into(view);
      }
    }
  }

  public static String firstUpperCase(@Nullable String value) {
    String result = null;
    if ((value != null) && !value.equals("")) {
      // Only the first character is upper-cased, and the rest is kept as is: "abc" gives "Abc".
      // Null or empty input returns null.
      result = value.substring(0, 1).toUpperCase() + value.substring(1);
    }
    return result;
  }

  /**
   * With both bounds at or below zero, the result is a fixed text, and currency and bonus are
   * ignored. Otherwise, for 30000, 50000, bonus 10 and currency "rub", the result is "30 000 — 50
   * 000 rub + 10%", with no-break spaces. Equal bounds show one amount, and a from of 0 with to
   * 50000 gives "50 000 rub" with no dash.
   */
  public static String buildSalary(int salary_from, int salary_to, int salary_bonus,
                                   String currency_title) {
    StringBuilder builder = new StringBuilder();
    if ((salary_from <= 0) && (salary_to <= 0)) {
      builder.append("договорная");
    } else {
      if (salary_from > 0) {
        builder.append(formatSalary(salary_from));
      }
      if ((salary_to > 0) && (salary_to != salary_from)) {
        if (salary_from > 0) {
          builder.append(NO_BREAK_SPACE);
          builder.append("— ");
        }
        builder.append(formatSalary(salary_to));
      }
      builder.append(NO_BREAK_SPACE);
      builder.append(currency_title);
      if (salary_bonus > 0) {
        builder.append(" +");
        builder.append(NO_BREAK_SPACE);
        builder.append(salary_bonus);
        builder.append("%");
      }
    }
    return builder.toString();
  }

  public static String formatSalary(int salary) {
    // A default DecimalFormat uses the current locale's pattern. Only the grouping separator and
    // size are overridden, so 1234567 becomes "1 234 567" with no-break spaces between the groups.
    DecimalFormat format = new DecimalFormat();
    DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
    symbols.setGroupingSeparator(UIUtils.NO_BREAK_SPACE);
    format.setGroupingSize(3);
    format.setDecimalFormatSymbols(symbols);
    return format.format(salary);
  }

  /**
   * The cast truncates rather than rounds: at density 1.5, 3 dp gives 4.5 and returns 4. The
   * Context overload below keeps the fraction as a float.
   */
  public static int dpToPx(float dp, Resources resources) {
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
      resources.getDisplayMetrics());
    return (int) px;
  }

  public static View getWrapedView(View view, LayoutInflater layoutInflater) {
    // Inflated without a parent. The given view must not already have a parent, because
    // FrameLayout.addView throws IllegalStateException in that case.
    View view_child = layoutInflater.inflate(R.layout.view_resume_block_item_container, null);
    FrameLayout container = view_child.findViewById(R.id.container);
    container.addView(view);
    return view_child;
  }

  /**
   * A separator is added before every view, including the first, and the list is made visible only
   * on the first call. A null activity makes the method do nothing. Any exception, such as a
   * missing or wrong-typed resume_details_list, ends the method quietly.
   */
  public static void addViewToContentListResume(View parent, View view, boolean isFirstProperty,
                                                @Nullable Activity context_activity) {

    if (context_activity != null) {
      try {
        UIUtils.addLineSeparator(context_activity, ((ViewGroup) parent.findViewById(R.id.resume_details_list)));

        if (isFirstProperty)
          ((View) parent.findViewById(R.id.resume_details_list)).setVisibility(View.VISIBLE);

        ((LinearLayout) parent.findViewById(R.id.resume_details_list)).addView(view);
      } catch (Exception e) {
        return;
      }
    }
  }

  /**
   * The order matters: the event and the stat are reported first, then the call is written to the
   * local history and sent with the phone. Dialing comes last, so the record exists before the app
   * hands over to the dialer.
   */
  public static void makeCall(Activity context, String phone, Vacancy vacancy_details, int geo_id) {
    App.sendEventAnalytics("clickVacancyCallPhone",
      String.valueOf(vacancy_details.getIdentifier()),
      App.getAppResources().getString(R.string.vacancy));

    PushReceiversManager.sendVacancyStat(App.getAppResources().getString(R.string.action_call),
      App.getAppResources().getString(R.string.app_entity_vacancy),
      vacancy_details.getIdentifier(), geo_id);

    // The Call copies header, salary, city and company from the vacancy, so the history entry can
    // be shown without the vacancy.
    Call call = new Call();

    call.setVacancyIdentifier(vacancy_details.getIdentifier());
    call.setPhoneNumber(phone);
    call.setHeader(vacancy_details.getHeader());
    call.setBuildingSalary(vacancy_details.getBuildingSalary());
    call.setCityTitle(vacancy_details.getCityTitle());
    call.setCompanyTitle(vacancy_details.getCompanyTitle());

    CallHistoryDB.saveCall(call);

    PushReceiversManager.sendCallData(call, phone);

    UIUtils.intentDialPhone(context, phone);
  }

  /**
   * The comma is added only when both parts are non-empty. The result is lower-cased and then
   * capitalized, so "North" and "Town" give "North, town". When both are empty, firstUpperCase
   * turns "" into null.
   */
  public static String buildRequirements(String area, String city) {
    StringBuilder builder = new StringBuilder();
    if (area != null && !area.equals("")) {
      builder.append(area);
      if (city != null && !city.equals(""))
        builder.append(", ");
    }

    if (city != null && !city.equals(""))
      builder.append(city);

    String title = builder.toString();

    return UIUtils.firstUpperCase(title.toLowerCase());
  }

  public static float dpToPx(Context context, float dp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    return px;
  }

  /**
   * The action text uses the gold colour resource, resolved through the application context. The
   * message text, found by the support library's snackbar_text id, is set to white.
   */
  public static void setSnackBarColors(Snackbar snackbar){
    snackbar.setActionTextColor(ContextCompat.getColor(App.getContext(), R.color.gold));
    View sbView = snackbar.getView();
    TextView textView = sbView.findViewById(R.id.snackbar_text);
    textView.setTextColor(Color.WHITE);
  }


  /**
   * Returns true only when more than 10 000 ms have passed since startTime. Exactly 10 000 ms
   * still returns false.
   */
  public static boolean isTimeUp(long startTime) {
    long curTime = System.currentTimeMillis();
    return curTime - startTime > 10000;
  }

  /**
   * is_still_working chooses the period format: the start month-year with a fixed open-ended
   * suffix, or the from-to range from ProfileUtils. The company line is filled only when company
   * is non-empty, with area_title appended after a comma.
   */
  public static View createWorkExperienceView(Context context, Boolean is_still_working, @Nullable String date_from,
                                              @Nullable String date_to, @Nullable String position,
                                              @Nullable String company, @Nullable String area_title,
                                              @Nullable String description) {
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_resume_preview_work_experience, null, false);

    if (is_still_working) {
      ((TextView) view.findViewById(R.id.list_item_resume_preview_work_experience_period))
        .setText(String.format("%s - настоящее время", ProfileUtils.getMonthYear(date_from)));
    } else {
      ((TextView) view.findViewById(R.id.list_item_resume_preview_work_experience_period))
        .setText(ProfileUtils.getPeriodInfo(date_from, date_to));
    }

    ((TextView) view.findViewById(R.id.list_item_resume_preview_work_experience_position))
      .setText(TextUtils.isEmpty(position) ? "" : position);

    ((TextView) view.findViewById(R.id.list_item_resume_preview_work_experience_company))
      .setText(!TextUtils.isEmpty(company) ? company + ", " + area_title : "");

    ((TextView) view.findViewById(R.id.list_item_resume_preview_work_experience_description))
      .setText(TextUtils.isEmpty(description) ? "" : description);

    return view;
  }

  public static View createEducationView(Context context,  @Nullable String date_from,
                                         @Nullable String date_to, @Nullable String grade,
                                         @Nullable String special, @Nullable String form,
                                         @Nullable String title_institute) {
    // The period shows the start year alone, or "from - to" when date_to is non-empty. The grade
    // goes into the speciality view, which is hidden with GONE when grade is empty.
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_resume_preview_education, null, false);

    ((TextView) view.findViewById(R.id.list_item_resume_preview_education_period))
      .setText(String.format("%s%s", ProfileUtils.getYear(date_from),
        (!TextUtils.isEmpty(date_to)) ? " - " + ProfileUtils.getYear(date_to) : ""));

    if (!TextUtils.isEmpty(grade)) {
      view.findViewById(R.id.list_item_resume_preview_education_speciality).setVisibility(View.VISIBLE);
      ((TextView) view.findViewById(R.id.list_item_resume_preview_education_speciality))
        .setText(TextUtils.isEmpty(grade) ? "" : grade);
    } else {
      view.findViewById(R.id.list_item_resume_preview_education_speciality).setVisibility(View.GONE);
    }

    ((TextView) view.findViewById(R.id.list_item_resume_preview_education_faculty))
      .setText(!TextUtils.isEmpty(special) ? special + (!TextUtils.isEmpty(form) ? ", " + form : "") : "");

    ((TextView) view.findViewById(R.id.list_item_resume_preview_education_institution))
      .setText(TextUtils.isEmpty(title_institute) ? "" : title_institute);

    return view;
  }
  
  /**
   * The company line shows "speciality, company" or either part alone, and is hidden when both are
   * empty. The period view is hidden when date is empty.
   */
  public static View createCoursesView(Context context, @Nullable String date,
                                       @Nullable String title, @Nullable String speciality,
                                       @Nullable String company) {
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_resume_preview_courses, null, false);

    if (!TextUtils.isEmpty(date)) {
      ((TextView) view.findViewById(R.id.list_item_resume_preview_courses_period))
      .setText(ProfileUtils.getYear(date));
    } else {
      view.findViewById(R.id.list_item_resume_preview_courses_period).setVisibility(View.GONE);
    }

    ((TextView) view.findViewById(R.id.list_item_resume_preview_courses_title))
      .setText(TextUtils.isEmpty(title) ? "" : title);

    if (!TextUtils.isEmpty(speciality)) {
      ((TextView) view.findViewById(R.id.list_item_resume_preview_courses_company))
      .setText(!TextUtils.isEmpty(speciality) ? speciality + (!TextUtils.isEmpty(company) ? ", " + company : "") : "");
    } else if (!TextUtils.isEmpty(company)) {
      ((TextView) view.findViewById(R.id.list_item_resume_preview_courses_company))
        .setText(company);
    } else {
      view.findViewById(R.id.list_item_resume_preview_courses_company).setVisibility(View.GONE);
    }

    return view;
  }

  /**
   * line_hexcolor must be hex digits without a leading '#', or parseInt throws
   * NumberFormatException. For "336699", the value plus 0xFF000000 gives the ARGB int 0xFF336699.
   * When the colour is empty, a built-in default hex string is used.
   */
  public static View createSubwayView(Context context, @Nullable String line_hexcolor,
                                      @Nullable String title, @Nullable String line_title,
                                      final Integer targetId) {
    View view = LayoutInflater.from(context).inflate(R.layout.view_subway, null, false);
    ImageView imageLine = (ImageView) view.findViewById(R.id.line_color_view);

    Drawable icon = ContextCompat.getDrawable(context, R.drawable.subway_line_shape);

    if (icon != null) {
      // hex RGB colour made fully opaque
      icon.setColorFilter( (Integer.parseInt( (TextUtils.isEmpty(line_hexcolor) ? "ED1B35" : line_hexcolor), 16) + 0xFF000000),
        PorterDuff.Mode.SRC_ATOP);

      // setBackground exists only from API 16 (JELLY_BEAN), so the deprecated
      // setBackgroundDrawable is kept for older devices.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        imageLine.setBackgroundDrawable(icon);
      else
        imageLine.setBackground(icon);
    }

    ((TextView) view.findViewById(R.id.contact_text_view)).setText(title != null ? title : "");

    return view;
  }
}

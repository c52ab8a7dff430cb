/*
 * Binds each Call in the list to a row of the list_item_call layout, filling the date, company,
 * city, header and phone text through UIUtils.setHtml. Tapping the phone text, the phone icon or
 * the date runs call(). call() logs an analytics event and passes the call to
 * CallHistoryDB.updateCallDate and PushReceiversManager.sendCallData. It then opens the dialer for
 * the number.
 */
package ru.lorrenia.callhistory.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.callhistory.mvp.model.Call;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.call_history.CallHistoryDB;
import ru.lorrenia.util.UIUtils;

public class CallHistoryListAdapter extends ArrayAdapter<Call> {
    public CallHistoryListAdapter(Context context, List<Call> values) {
        // getView is overridden below and inflates its own layout, so this resource id 0 is not
        // used to build rows.
        super(context, 0, values);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every text, the icon's visibility and all three click
        // listeners are set again below, so nothing from the row's previous Call stays behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_call, parent, false);
        }
        final Call call = getItem(position);
        final String date = call.getCreatedDate();
        TextView vacancyDate = (TextView) convertView.findViewById(R.id.list_item_vacancy_date_text_view);
        UIUtils.setHtml(vacancyDate, date);

        final String company = call.getCompanyTitle();
        TextView vacancyCompany = (TextView) convertView.findViewById(R.id.list_item_vacancy_company_text_view);
        UIUtils.setHtml(vacancyCompany, company);

        final String city = call.getCityTitle();
        TextView vacancyCity = (TextView) convertView.findViewById(R.id.list_item_vacancy_city_text_view);
        UIUtils.setHtml(vacancyCity, city);

        final String title = call.getHeader();
        TextView vacancyTitle = (TextView) convertView.findViewById(R.id.list_item_vacancy_header_text_view);
        UIUtils.setHtml(vacancyTitle, title);

        final String phone = call.getPhoneNumber();
        TextView vacancyPhone = (TextView) convertView.findViewById(R.id.list_item_vacancy_phone_text_view);
        UIUtils.setHtml(vacancyPhone, phone);

        // Each listener captures this row's call and phone, so a tap dials the number bound by the
        // latest getView for this row.
        vacancyPhone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(call, phone);
            }
        });

        ImageView imageView = (ImageView) convertView.findViewById(R.id.ic_phone_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(call, phone);
            }
        });

        vacancyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(call, phone);
            }
        });
        return convertView;
    }

    /**
     * The analytics event and both hand-offs run before the dialer intent, so they are finished
     * before the dialer screen opens.
     */
    private void call(Call call, String phone) {
        App.sendEventAnalytics("clickVacancyCallPhone", String.valueOf(call.getVacancyIdentifier()), App.getAppResources().getString(R.string.my_calls));
        CallHistoryDB.updateCallDate(call);
        PushReceiversManager.sendCallData(call, phone);
        UIUtils.intentDialPhone(getContext(), phone);
    }
}

/*
 * Reports a subscription statistic for the signed-in user: when AuthManager says the user is
 * authenticated, it builds the API and sends the subscription id and date as an asynchronous
 * Retrofit call.
 */
package ru.lorrenia.util;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.gson.GsonOneSignal;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;

public class ParamsHelper {

    public static void sendSubStat(int subsc_id, String date) {
        try {
            boolean test = AuthManager.userIsAuth();
            if (test) {
                API api = APIUtils.createActualAPI();
                Call<GsonOneSignal> call = api.sendSubscriptionStat(subsc_id, date);
                // enqueue returns at once; success and failure are only written to the debug log,
                // and nothing is reported back to the caller.
                call.enqueue(new Callback<GsonOneSignal>() {
                    @Override
                    public void onResponse(Call<GsonOneSignal> call, Response<GsonOneSignal> response) {

                        Log.d("!-----!",response.toString());
                    }

                    @Override
                    public void onFailure(Call<GsonOneSignal> call, Throwable t) {

                        Log.d("!-----!", t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

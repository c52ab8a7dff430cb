/*
 * Turns a server error body into a Throwable message and classifies network failures. The message
 * comes from parsing the body as GsonAuthError with Gson.
 */
package ru.lorrenia.company.app;

import android.text.TextUtils;

import com.google.gson.Gson;

import ru.lorrenia.auth.mvp.model.gson.GsonAuthError;
import ru.lorrenia.auth.mvp.model.gson.GsonErrors;

public class CompanyError extends Throwable {

    public CompanyError() {
        super(CompanyConstants.EMPTY);
    }

    public CompanyError(String response) {
        super(getMessage(response));
    }

    /**
     * Uses each error's data when it is non-empty and otherwise its message, ending each one with
     * a newline. For example, errors with data "a" and then message "b" give "a\nb\n". A null or
     * empty response, or one with no errors list, yields "".
     */
    public static String getMessage(String response) {
        StringBuilder messageBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            GsonAuthError gsonAuthError = gson.fromJson(response, GsonAuthError.class);

            if (gsonAuthError.errors != null) {
                for (GsonErrors authError : gsonAuthError.errors) {
                    if (!TextUtils.isEmpty(authError.getData())) {
                        messageBuilder.append(authError.getData());
                    } else {
                        messageBuilder.append(authError.getMessage());
                    }

                    messageBuilder.append("\n");
                }
            }
        }

        return messageBuilder.toString();
    }

    public static boolean isConnected(Throwable e) {
        // Returns false only when the message mentions an unresolved host or a timeout. A
        // CompanyError() with the message "empty" counts as connected.
        return !(e.getMessage().contains("Unable to resolve host") || e.getMessage().contains("timeout"));
    }
}

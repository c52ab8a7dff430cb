/*
 * A Throwable whose message is built from a JSON error body with an errors list. The no-argument
 * constructor uses AuthConstants.EMPTY as its message instead.
 */
package ru.lorrenia.auth.app;

import android.text.TextUtils;

import com.google.gson.Gson;

import ru.lorrenia.auth.mvp.model.gson.GsonAuthError;
import ru.lorrenia.auth.mvp.model.gson.GsonErrors;

public class AuthError extends Throwable {

    public AuthError(){
        super(AuthConstants.EMPTY);
    }

    public AuthError(String errorMessage) {
        super(getMessage(errorMessage));
    }

    /**
     * Parses the JSON and appends, for each error, its data if non-empty and otherwise its
     * message, followed by a newline. For example, errors with data "a" and with message "b" give
     * "a\nb\n". Empty input or no errors list gives "".
     */
    public static String getMessage(String errorMessage) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(errorMessage)) {
            Gson gson = new Gson();
            GsonAuthError gsonAuthError = gson.fromJson(errorMessage, GsonAuthError.class);
            if (gsonAuthError.errors != null) {
                for (GsonErrors e : gsonAuthError.errors) {
                    if (!TextUtils.isEmpty(e.getData())) {
                        message.append(e.getData());
                    } else {
                        message.append(e.getMessage());
                    }
                    message.append("\n");
                }
            }
        }
        return message.toString();
    }
}

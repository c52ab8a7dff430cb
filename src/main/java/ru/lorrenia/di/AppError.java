/*
 * Turns a JSON error body from the server into readable text and carries it as a Throwable
 * message. The constructor runs getMessage on the body. getMessageClear reads the same list format
 * differently, and getMessageOld reads a body with a single errors object. All three pass each
 * text through changeMessage. isConnected judges a throwable's message by its network-failure
 * wording.
 */
package ru.lorrenia.di;

import android.text.TextUtils;

import com.google.gson.Gson;

import ru.lorrenia.di.model.GsonError;
import ru.lorrenia.di.model.GsonErrorV2;
import ru.lorrenia.di.model.GsonErrorsV2;

public class AppError extends Throwable {
    /**
     * Without a body, the message is the literal "empty".
     */
    public AppError() {
        super("empty");
    }

    public AppError(String message) {
        super(getMessage(message));
    }

    /**
     * Each error in the list adds exactly one line: codes "400", "403", "404" and "500" add their
     * message, and any other code adds its field name when set. Example: a "404" with "Not found"
     * and a "422" with field "email" give "Not found\nemail\n". An empty body gives "", and a body
     * that is not JSON makes Gson throw.
     */
    public static String getMessage(String message) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            GsonErrorsV2 gsonErrors = gson.fromJson(message, GsonErrorsV2.class);
            if (gsonErrors.errors != null)
                for (GsonErrorV2 gsonError : gsonErrors.errors) {
                    switch (gsonError.getCode()) {
                            case "400":
                            case "403":
                            case "404": {
                                stringBuilder.append(changeMessage(gsonError.getMessage()));
                            }
                            break;
                        case "500":
                            stringBuilder.append(changeMessage(gsonError.getMessage()));
                            break;
                        default:
                            if (!TextUtils.isEmpty(gsonError.getField())) {
                                stringBuilder.append(changeMessage(gsonError
                                        .getField()));
                            }
                            break;
                    }
                    stringBuilder.append("\n");
                }
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike getMessage, this ignores codes and fields and adds each error's message, leaving a
     * blank line for an error without one.
     */
    public static String getMessageClear(String message) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            GsonErrorsV2 gsonErrors = gson.fromJson(message, GsonErrorsV2.class);
            if (gsonErrors.errors != null)
                for (GsonErrorV2 gsonError : gsonErrors.errors) {
                    if (!TextUtils.isEmpty(gsonError.getMessage())) {
                        stringBuilder.append(changeMessage(gsonError.getMessage()));
                    }
                    stringBuilder.append("\n");
                }
        }
        return stringBuilder.toString();
    }

    public static String getMessageOld(String message) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            GsonError gsonError = gson.fromJson(message, GsonError.class);
            if (gsonError.errors != null)
                stringBuilder.append(changeMessage(gsonError.errors.message));
        }
        return stringBuilder.toString();
    }

    /**
     * Returns false when the message contains "Unable to resolve host" or "timeout", and true for
     * any other text.
     */
    public static boolean isConnected(Throwable throwable) {
        return (!throwable.getMessage().contains("Unable to resolve host") && !throwable.getMessage().contains("timeout"));
    }

    private static String changeMessage(String message) {
        // An exact-match rewrite of one server text into a friendlier one. Any other message
        // passes through unchanged; an entry without a message adds no text.
        if (message == null)
            return "";
        if (message.equals("birthday (Ограничение по возрасту с 14 до 100)"))
            return "Некорректная дата рождения. Возраст должен быть от 14 до 100 лет.";
        return message;
    }
}

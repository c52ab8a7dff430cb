/*
 * Drives an applicant's replies through Robolectric activities and checks both the screens and the
 * records StubServer keeps. The first test passes each queued Intent to the next activity:
 * chooser, then form, then success screen. Every step reads the intent that the click before it
 * left in the shadow, so the order of clicks and waits matters. The second test opens the replies
 * list, then one reply, sends an answer and follows the two header chevrons. Both tests sign in as
 * the applicant first.
 */
package ru.lorrenia.conversation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.conversation.ui.activity.ConversationActivity;
import ru.lorrenia.conversation.ui.activity.ConversationSuccessActivity;
import ru.lorrenia.conversation.ui.activity.ConversationsActivity;
import ru.lorrenia.conversation.ui.activity.ConversationsFormActivity;
import ru.lorrenia.resume.ui.activity.ChoiceResumeActivity;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.vacancy.VacancyFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replies to vacancies: the reply form from the resume chooser to the success screen,
 * and the replies list with one reply read and answered, against the stand-in server.
 */
public class ConversationsTest extends AppTestCase {

    /**
     * The resume chooser as the vacancy card opens it, the form with the cover letter from the
     * template and its counter, the reply stored on the server, and the success screen that closes
     * the form and the chooser.
     */
    @Test
    public void replyFromResumeChooserReachesTheServerAndClosesTheForms() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The vacancy id is passed as a String extra. The header string is expected back on the
        // success screen at the end of the test.
        Intent fromVacancy = new Intent(RuntimeEnvironment.getApplication(), ChoiceResumeActivity.class)
                .putExtra("ru.ngs.job.extra.details.id", "5010")
                .putExtra("ru.lorrenia.ui.argument.vacancy.header", "Менеджер по логистике");
        Activity chooser = Robolectric.buildActivity(ChoiceResumeActivity.class, fromVacancy).setup().get();
        // The wait needs at least two items and the title on row 1. That way the click below lands
        // on a loaded, bound resume row and not on a partly filled list.
        waitFor("resumes", () -> list(chooser).getAdapter() != null && list(chooser).getAdapter().getItemCount() > 1
                && "Логист".equals(text(row(chooser, 1), R.id.resume_header)));
        // Row 0 is the chooser's "new resume" header.
        row(chooser, 1).findViewById(R.id.resume_item).performClick();
        // The click only queues an intent in the chooser's shadow. start is given that intent and
        // the form class, so the form opens with the vacancy and resume picked here.
        Activity form = start(shadowOf(chooser).getNextStartedActivity(), ConversationsFormActivity.class);

        EditText letter = form.findViewById(R.id.message);
        // The letter is filled from a template after the form opens, so the test waits for the
        // quoted vacancy title before reading it. Reading earlier could capture blank or partial
        // text.
        waitFor("template", () -> letter.getText().toString().contains("«Менеджер по логистике»"));
        String sent = letter.getText().toString();
        // The company name and the chosen resume title fill the template's other slots. sent is
        // the assertion message, so a failure prints the whole letter.
        assertTrue(sent, sent.contains("«Кедровый путь»") && sent.contains("резюме «Логист»"));
        assertEquals("Логист", text(form.findViewById(android.R.id.content), R.id.resume_view));
        // The counter shows the letter's length against a 1000-character limit. For example, a
        // 250-character letter reads "250 / 1000".
        assertEquals(sent.length() + " / 1000", text(form.findViewById(android.R.id.content), R.id.message_count));

        form.findViewById(R.id.save_button).performClick();
        // peekNextStartedActivity only looks at the queued intent and leaves it for
        // getNextStartedActivity further down.
        waitFor("success screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        // last gives the newest conversations record. The reply must link vacancy 5010 from the
        // chooser intent and resume 3001, the resume picked on row 1.
        JsonObject reply = last("conversations");
        assertEquals("reply", reply.get("type").getAsString());
        assertEquals(5010, reply.getAsJsonObject("vacancy").get("id").getAsInt());
        assertEquals(3001, reply.getAsJsonObject("resume").get("id").getAsInt());
        // The letter is stored as a separate message. Its conversation id must equal the reply's
        // id, and both are compared as strings.
        JsonObject letterOnServer = last("conversations_messages");
        assertEquals(reply.get("id").getAsString(), letterOnServer.getAsJsonObject("conversation").get("id").getAsString());
        // The server holds the trimmed letter, so the field's text is trimmed before comparing.
        assertEquals(sent.trim(), letterOnServer.get("message").getAsString());

        Intent toSuccess = shadowOf(form).getNextStartedActivity();
        assertEquals("1002", toSuccess.getStringExtra("ru.lorrenia.conversation.ConversationFormFragment.employer.id"));
        Activity success = start(toSuccess, ConversationSuccessActivity.class);
        assertEquals("Менеджер по логистике", text(success.findViewById(android.R.id.content), R.id.vacancy_header));
        // Opening the success screen finishes both the form and the chooser. The check waits
        // because that may happen after the start itself.
        waitFor("form and chooser closed", () -> form.isFinishing() && chooser.isFinishing());
    }

    /**
     * The replies list, a reply opened (marked read on the server), answered, and its vacancy and
     * resume opened from its header.
     */
    @Test
    public void replyFromTheListIsReadAnsweredAndLeadsToItsVacancyAndResume() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The resume id 0 goes in as an int extra. With it, the list is expected to hold exactly
        // two replies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationsActivity.class)
                .putExtra("ru.lorrenia.conversation.ui.fragment.resume.id", 0);
        Activity replies = Robolectric.buildActivity(ConversationsActivity.class, intent).setup().get();
        // The count must be exactly 2, so an extra or a missing reply fails here, before any row
        // is read.
        waitFor("replies", () -> list(replies).getAdapter() != null && list(replies).getAdapter().getItemCount() == 2);
        View first = row(replies, 0);
        assertEquals("Логист", text(first, R.id.vacancy_title));
        assertEquals("Кедровый путь", text(first, R.id.company_title));

        first.performClick();
        Activity reply = start(shadowOf(replies).getNextStartedActivity(), ConversationActivity.class);
        // Three items: the header at row 0, then the messages, with the employer's invitation at
        // row 2.
        waitFor("messages", () -> list(reply).getAdapter().getItemCount() == 3);
        View header = row(reply, 0);
        assertEquals("Логист", text(header, R.id.vacancy_header));
        assertEquals("Кедровый путь", text(header, R.id.vacancy_info));
        assertEquals("Анна, добрый день! Приглашаем вас на собеседование в четверг в 11:00.",
                text(row(reply, 2), R.id.message_text));
        // Opening the reply must mark it read for recipient 1001. The match is on the raw dumped
        // JSON text, so it depends on the dump's key order and spacing.
        waitFor("read on the server", () -> StubServer.dump("conversations")
                .contains("\"recipients\":[{\"user_id\":1001,\"is_read\":true"));

        ((EditText) reply.findViewById(R.id.create_message_edit_text)).setText("Спасибо, приду!");
        // Sending adds the answer, which takes the list from 3 items to 4 and makes it the newest
        // conversations_messages record.
        reply.findViewById(R.id.send_message_button).performClick();
        waitFor("answer", () -> list(reply).getAdapter().getItemCount() == 4);
        assertEquals("Спасибо, приду!", last("conversations_messages").get("message").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Each getNextStartedActivity call consumes the intent it returns. So the second read gets
        // the resume intent, not the vacancy one again.
        row(reply, 0).findViewById(R.id.vacancy_chevron_header).performClick();
        Intent vacancy = shadowOf(reply).getNextStartedActivity();
        assertEquals(VacancyFragmentActivity.class.getName(), vacancy.getComponent().getClassName());
        // With 0 as the default, a missing or String-typed extra fails the check instead of
        // passing.
        assertEquals(5008, vacancy.getIntExtra("ru.lorrenia.ui.argument.vacancy.id", 0));
        row(reply, 0).findViewById(R.id.resume_chevron_header).performClick();
        Intent resume = shadowOf(reply).getNextStartedActivity();
        assertEquals(EditMVPActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(3001, resume.getIntExtra("ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id", 0));
    }
}

/*
 * Follows the profile gate behind the drawer for two users. An applicant with an incomplete
 * profile gets ProfileFirstScreenFragment, fills it through text fields, touch-opened pickers and
 * a level screen run for real, and reaches ProfileSelfFragment only after saving. An applicant
 * with a complete profile who opens chats gets ChatsListFragment with no first screen. The
 * ProfileTestCase helpers started() and answer() each consume the last activity started for a
 * result, so each must directly follow the touch that started it.
 */
package ru.lorrenia.profile.ui.fragment;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import ru.lorrenia.R;
import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.profile.ProfileTestCase;
import ru.lorrenia.profile.ui.activity.EditProfileLevelEducationActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProfileCheckFragmentTest extends ProfileTestCase {

    @Test
    public void incompleteProfileIsFilledOnTheFirstScreenThenMyProfileOpens() {
        // The new applicant's stored profile is incomplete, so the avatar leads to the first
        // screen instead of My profile.
        tapDrawerAvatar(NEW_APPLICANT_LOGIN, NEW_APPLICANT_PASSWORD);
        waitFor("first screen", () -> find(navigation, ProfileFirstScreenFragment.class) != null
                && find(navigation, ProfileFirstScreenFragment.class).getView() != null);
        ProfileFirstScreenFragment first = find(navigation, ProfileFirstScreenFragment.class);
        android.view.View form = first.getView();

        ((EditText) form.findViewById(R.id.first_name)).setText("Ольга");
        ((EditText) form.findViewById(R.id.last_name)).setText("Лебедева");
        // This click is the only step that could set the gender, which the stored record later
        // shows as female.
        form.findViewById(R.id.right_button_text).performClick();
        ((EditText) form.findViewById(R.id.edit_main_phone)).setText("o.lebedeva@mail.example");
        // City opens GeoSearchActivity on touch. answer() delivers the city straight to navigation
        // without running that screen.
        touch(form.findViewById(R.id.edit_city));
        answer(navigation, GeoSearchActivity.class, city(826, "Новосибирск"));
        touch(form.findViewById(R.id.education_level));
        // The level screen is run for real, so its own save builds the result, and returnResult()
        // hands it to navigation.
        Started<EditProfileLevelEducationActivity> level = started(navigation, EditProfileLevelEducationActivity.class);
        level.activity.findViewById(R.id.profile_special).performClick();
        level.activity.findViewById(R.id.save_button).performClick();
        level.returnResult();
        // The chosen level appears in the field by name; in the stored record it is id 390.
        assertTrue(((TextView) form.findViewById(R.id.education_level)).getText().toString()
                .startsWith("Среднее специальное"));
        touch(form.findViewById(R.id.birthday));
        pickDate(1995, 7, 20);
        // Filling the fields alone does not leave the first screen; My profile appears only after
        // the save below.
        assertNull(find(navigation, ProfileSelfFragment.class));

        form.findViewById(R.id.save_button).performClick();

        waitFor("my profile after the first screen", () -> find(navigation, ProfileSelfFragment.class) != null
                && find(navigation, ProfileSelfFragment.class).getView() != null);
        // One stored record must gather every step: name, gender, level id 390 and the birthday
        // 1995-07-20 picked above.
        String stored = StubServer.dump("profiles");
        assertTrue(stored, stored.contains("\"first_name\":\"Ольга\"") && stored.contains("\"gender\":\"female\"")
                && stored.contains("\"id\":390") && stored.contains("1995-07-20"));
        TextView name = find(navigation, ProfileSelfFragment.class).getView().findViewById(R.id.info_name);
        // The name is filled in once the profile has loaded, so it is polled rather than read at
        // once.
        waitFor("name shown", () -> name.getText().toString().contains("Ольга"));
    }

    @Test
    public void completeProfileGoesStraightToChats() {
        startSignedIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        ListView menu = navigation.findViewById(R.id.menu_list);
        // Menu position 4 is the chats entry here. find() searches child fragments too, so
        // ProfileCheckFragment can be present while ChatsListFragment is found inside it.
        menu.performItemClick(null, 4, 4);
        waitFor("chats", () -> find(navigation, ChatsListFragment.class) != null);
        assertNull(find(navigation, ProfileFirstScreenFragment.class));
        assertNotNull(find(navigation, ProfileCheckFragment.class));
    }
}

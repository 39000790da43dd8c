/*
 * Checks the menu screens that come before drawing: the launcher's language choice, the home menu
 * and its buttons, the item list and the instructions. Each test sets the shared static state,
 * taps a view, then reads the state written or the next activity started. The drawing and gallery
 * tests reuse the static helpers. answer presses a button on the latest alert dialog,
 * assertStarted checks and returns the next started intent, and countButtons counts buttons held
 * in rows.
 */
package com.garvavel.puzzledinosaurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void reset() {
        // Defaults for every test: nothing in progress, category 0, item 0, English.
        AppState.drawing = false;
        AppState.category = 0;
        AppState.item = 0;
        AppState.language = "en";
    }

    @Test
    public void startsFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // The ALLINFO preferences are seeded before launch, and starting the launcher activity
        // copies the in-progress flag, item and category from them into the shared state.
        context.getSharedPreferences("ALLINFO", 0).edit()
                .putBoolean("bDrawing", true).putInt("currentItem", 4).putInt("currentCategory", 0).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launch intent must resolve to the language screen.
        assertEquals(SelectLanguageActivity.class.getName(), launch.getComponent().getClassName());

        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class, launch).setup().get();
        assertTrue(AppState.drawing);
        assertEquals(4, AppState.item);
        assertEquals(0, AppState.category);

        // Choosing French stores the code fr, opens the home menu and closes the language screen.
        activity.findViewById(R.id.btnLangFre).performClick();
        assertEquals("fr", AppState.language);
        assertStarted(activity, CategoryActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToExitOnLauncherAndHomeMenu() {
        assertBackAsksToExit(Robolectric.setupActivity(SelectLanguageActivity.class));
        assertBackAsksToExit(Robolectric.setupActivity(CategoryActivity.class));
    }

    @Test
    public void homeMenuCategoryOpensItsItems() {
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        ImageButton category = activity.findViewById(100);
        // One button per category, spread over the rows of llCategory; id 100 is the first
        // category button.
        assertEquals(AppState.categoryCount, countButtons(activity.findViewById(R.id.llCategory)));
        assertTrue(activity.findViewById(R.id.llCategory).getHeight() > 0);
        assertNotNull(category.getDrawable());

        // Setting category to -1 first proves that the tap itself writes 0.
        AppState.category = -1;
        category.performClick();
        assertEquals(0, AppState.category);
        assertStarted(activity, ItemActivity.class);
    }

    @Test
    public void instructionsShowTheLanguagePictureAndTapGoesBack() {
        AppState.language = "es";
        CategoryActivity home = Robolectric.setupActivity(CategoryActivity.class);
        home.findViewById(R.id.btnInstruction).performClick();
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class, assertStarted(home, InstructionActivity.class)).setup().get();

        LinearLayout layout = activity.findViewById(R.id.llInstruction);
        // Loading a drawable twice gives two objects, so the check compares their shared constant
        // state to prove the Spanish picture is the background.
        assertSame(activity.getDrawable(R.drawable.instructions_spanish).getConstantState(), layout.getBackground().getConstantState());
        layout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemTapOpensTheDrawingScreenOnThatItem() {
        ItemActivity activity = Robolectric.setupActivity(ItemActivity.class);
        assertEquals(AppState.itemCount(0), countButtons(activity.findViewById(R.id.llItem)));
        assertTrue(activity.findViewById(R.id.llItem).getHeight() > 0);

        // Item buttons are looked up as 100 plus the item number, so 105 selects item 5 and 103
        // selects item 3 in the next test.
        activity.findViewById(105).performClick();
        assertEquals(5, AppState.item);
        assertStarted(activity, MainActivity.class);

        // The home button only closes the item list.
        activity.findViewById(R.id.btnHome).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemTapAsksFirstWhenADrawingIsInProgress() {
        AppState.drawing = true;
        ItemActivity activity = Robolectric.setupActivity(ItemActivity.class);
        activity.findViewById(103).performClick();
        // With a drawing in progress the tap asks first: declining starts nothing and keeps the
        // flag, while accepting clears it, sets item 3 and opens the drawing screen.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppState.drawing);

        activity.findViewById(103).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppState.drawing);
        assertEquals(3, AppState.item);
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void blankPageAsksFirstWhenADrawingIsInProgress() {
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        // With nothing in progress the blank page opens at once with category and item set to -1,
        // the same blank-page values the drawing tests set up.
        activity.findViewById(R.id.btnBlank).performClick();
        assertEquals(-1, AppState.category);
        assertEquals(-1, AppState.item);
        assertStarted(activity, MainActivity.class);

        AppState.drawing = true;
        // Category is set back to 0 so the accepted answer is seen writing -1 again.
        AppState.category = 0;
        activity.findViewById(R.id.btnBlank).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btnBlank).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppState.drawing);
        assertEquals(-1, AppState.category);
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void resumeReopensTheDrawingOrOffersABlankPage() {
        AppState.drawing = true;
        AppState.item = 2;
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        // With a drawing in progress, resume reopens it on item 2 without asking.
        activity.findViewById(R.id.btnResume).performClick();
        assertEquals(2, AppState.item);
        assertStarted(activity, MainActivity.class);

        AppState.drawing = false;
        // With nothing in progress, resume offers a blank page instead; accepting sets item -1 and
        // opens the drawing screen.
        activity.findViewById(R.id.btnResume).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btnResume).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(-1, AppState.item);
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void shareTheAppAsksThenSendsText() {
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        activity.findViewById(R.id.btnShare).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btnShare).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // The app is shared as plain text inside a chooser, and that text includes the package
        // name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void storeBannerOpensTheStoreAddress() {
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        activity.findViewById(R.id.btnBanner).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The banner sends a view intent whose data is exactly this store address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.drawingapp", view.getDataString());
    }

    /**
     * Presses one button of the most recent alert dialog, then idles the main looper. The dialog
     * delivers the click through a message on that looper, so its listener runs before the caller
     * asserts.
     */
    static void answer(int which) {
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent the activity started, so repeated calls see later starts in order. It
     * checks the target class and returns the intent so a test can build the started activity from
     * it.
     */
    static Intent assertStarted(Activity from, Class<? extends Activity> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * A back key release must first raise an exit dialog: declining keeps the activity, and
     * accepting finishes it.
     */
    private static void assertBackAsksToExit(Activity activity) {
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts buttons held in rows: each child of the group must itself be a group, and the
     * children of those groups are summed, so rows of 3 and 2 give 5.
     */
    static int countButtons(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            count += ((ViewGroup) group.getChildAt(i)).getChildCount();
        }
        return count;
    }
}

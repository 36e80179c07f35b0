/*
 * Holds the shared steps that the commodity tests drive like a user. Tests first clear the app's
 * static database helper and default EventBus, then log in through home or openFormFromHome to
 * reach the form. Taps go through click, which re-arms butterknife's click guard and then runs the
 * main looper. Started screens are taken from the application's queue with next and opened through
 * AppHost. waitFor polls the backend while advancing the main looper, so the form, category, spec,
 * picture and dialog steps run in the order a user's taps would produce.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.AddCommoditySpecsActivity;
import com.ixvonor.cmssellers.ui.ClassifyActivity;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the commodity jobs as a user takes them, shared by this package's tests. */
final class CommodityEditSteps {
    private CommodityEditSteps() {
    }

    /**
     * DataProvider keeps its database helper in a static field; Robolectric gives each test a new
     * application (and files) in the same class loader, so the helper is dropped before a test.
     */
    static void freshDatabase() throws Exception {
        // Reflection on private static fields; if a field is renamed, getDeclaredField throws and
        // every test using this fails before it starts.
        java.lang.reflect.Field f = com.ixvonor.cmssellers.dao.DataProvider.class.getDeclaredField("dbHelper");
        f.setAccessible(true);
        f.set(null, null);
        // likewise the default EventBus: screens of an earlier test must not hear this test's events
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The next started screen of that class (others started meanwhile, e.g. guides, are skipped). */
    static Intent next(Class<?> cls) {
        Intent i;
        // Each call consumes intents from the application's queue and drops those for other
        // classes, so asking twice for the same screen fails the second time.
        while ((i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /**
     * Waits for answers from the backend while the app's clock moves on, so that its delayed
     * steps (a request posted 100 ms later, say) run as they would on a device.
     */
    static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        return AppHost.waitUntil(() -> {
            // Each poll moves the main looper's clock on by 50 ms and then tests the condition. A
            // request delayed 100 ms therefore runs after two polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.call();
        });
    }

    /**
     * Logs in and opens the home screen the login opens. The role the device used last goes with
     * the login (the sign-in stand-in signs in that role's seeded account): 2 for the buyer.
     */
    static Activity home(String phone, String password) throws Exception {
        // Phone 13800000002 selects role 2, and any other phone selects role 1.
        com.ixvonor.cmssellers.utils.SharedPreferencesHelper.getInstance().putInt("userChooseRole", "13800000002".equals(phone) ? 2 : 1);
        Intent homeIntent = AppHost.login(phone, password);
        // The home class comes from the login's intent. setup() runs the activity through create,
        // start and resume.
        Activity home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup().get();
        AppHost.runStartedServices();
        return home;
    }

    /** Logs in as the guider and opens the form from the home screen's release button. */
    static EditCommodityActivity openFormFromHome(String phone, String password) throws Exception {
        Activity home = home(phone, password);
        // The home screen's centre button starts the form, and next() finds its intent among the
        // started screens.
        click(home.findViewById(R.id.htv_center));
        return AppHost.open(EditCommodityActivity.class, next(EditCommodityActivity.class));
    }

    /** Adds a picture: the add slot, "从相册选择", the picker stand-in, then the crop result. */
    static void addPicture(Activity form) throws Exception {
        File dir = Files.createTempDirectory("gallery").toFile();
        File picture = new File(dir, "shirt.jpg");
        // Writes an 80x80 JPEG into a fresh temp directory, whose path is then put in the
        // cmssellers.gallery.dir system property.
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        System.setProperty("cmssellers.gallery.dir", dir.getPath());

        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.recycle_view_picture);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 1000);
        // The last cell of the picture list is taken as the add slot. The layout call first makes
        // the cells exist.
        click(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.iv_picture));
        android.app.AlertDialog chooser = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent pick = next(MultiImageSelectorActivity.class);
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // Selects the first listed picture, then clicks the sibling at index 1 of the list's
        // parent to confirm the choice.
        list.performItemClick(null, 0, 0);
        ((android.view.ViewGroup) list.getParent()).getChildAt(1).performClick();
        // Hands the picker's result code and intent back to the form, which then starts the crop
        // screen.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent crop = next(com.yalantis.ucrop.UCropActivity.class);
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Copies the picture to the crop's output path before reporting RESULT_OK with that URI,
        // so that the form finds a real file there.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
    }

    /** Clicks a view and lets the main looper run (butterknife's click guard re-arms on it). */
    static void click(View view) {
        // butterknife's guard re-arms through a post on the view tapped last; a list row laid
        // out by hand here may be detached before that post runs, so a user's next tap (which
        // comes later) is modelled with the guard armed
        try {
            java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            // Forces the guard on before every tap so that two taps in a row both reach their
            // listeners.
            guard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // Runs everything the click posted, so that the started screens, dialogs and toasts are in
        // place when the caller looks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view under root showing exactly that text (a dialog's button, say). */
    static View withText(View root, CharSequence text) {
        // Depth-first search that returns the first view whose whole text equals the argument, or
        // null.
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static ListView findList(android.view.View v) {
        // Depth-first search for the first ListView under v, or null when there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Picks 服装 > T恤 > 短袖T恤 on the category screen the form opens; answers the spec screen it opens. */
    static Activity pickCategory(Activity form) throws Exception {
        click(form.findViewById(R.id.ll_category));
        Intent intent = next(ClassifyActivity.class);
        final ClassifyActivity classify = AppHost.open(ClassifyActivity.class, intent);
        final ExpandableListView groups = (ExpandableListView) classify.findViewById(R.id.expand_list_view);
        assertTrue("categories load", waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0
                && groups.getExpandableListAdapter().getChildrenCount(0) > 0));
        View child = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        GridView grid = (GridView) child.findViewById(R.id.gv_child);
        // Taps grid position 0, which the form then shows as 服装>T恤>短袖T恤.
        grid.performItemClick(null, 0, 0);
        return classify;
    }

    /** Types one value into a spec column through its add dialog. */
    static void addSpecValue(Activity specs, int column, String value) {
        android.view.ViewGroup contain = (android.view.ViewGroup) specs.findViewById(R.id.ll_contain);
        GridView grid = (GridView) contain.getChildAt(column).findViewById(R.id.rcv_spec);
        // The last cell of the column's grid is the add cell, built here through the adapter.
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        click(add.findViewById(R.id.tv_add_commodity_spec));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_commodity_spec)).setText(value);
        click(dialog.findViewById(R.id.tv_sure));
        if (dialog.isShowing()) {
            // the value is one of the suggested (standard) values: a second press picks that one
            click(dialog.findViewById(R.id.tv_sure));
        }
    }

    /** Fills the spec screen: sizes M and L, colour 白色, prices 99/79, stock 10; saves. */
    static void fillSpecs(Activity from) throws Exception {
        Intent intent = next(AddCommoditySpecsActivity.class);
        final AddCommoditySpecsActivity specs = AppHost.open(AddCommoditySpecsActivity.class, intent);
        final android.view.ViewGroup contain = (android.view.ViewGroup) specs.findViewById(R.id.ll_contain);
        // Waits for at least two columns with the second one built, because the steps below fill
        // columns 0 and 1.
        assertTrue("spec columns shown", waitFor(() -> contain.getChildCount() >= 2
                && contain.getChildAt(1) instanceof com.ixvonor.cmssellers.view.AddCommoditySpecView));
        addSpecValue(specs, 0, "M");
        addSpecValue(specs, 0, "L");
        addSpecValue(specs, 1, "白色");
        ((EditText) specs.findViewById(R.id.et_commodity_origin_price)).setText("99");
        ((EditText) specs.findViewById(R.id.et_commodity_cru_price)).setText("79");
        ((EditText) specs.findViewById(R.id.et_commodity_stock)).setText("10");
        shadowOf(specs).clickMenuItem(R.id.item_new);
        // After a valid save the spec screen must finish, which leaves the caller back on the
        // form.
        assertTrue(specs.isFinishing());
    }

}

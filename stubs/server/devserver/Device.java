/*
 * The host's part of a start (not app code): sets up the Robolectric device as a phone would have
 * it (permissions granted, a Google account, a radio version, a location, a phone number, a signed
 * package), and drives the app the way Android would: it launches the activities and services that
 * the app starts, runs the main looper while replies from the server stand-in arrive, and saves
 * what the screen shows.
 */
package devserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.fenvitor.tintin.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

public class Device {
    public static final double LATITUDE = 37.5665;
    public static final double LONGITUDE = 126.9780;
    public static final String PHONE = "+821012345678";
    public static final String ACCOUNT = "tester@gmail.com";

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    /** Screens covered by a newer one: paused and stopped until they come back to the front. */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Services a former test's app left running: their timers would act on a later test's app. */
    private static final List<Service> RUNNING = new ArrayList<>();

    /** A phone as a user has it: every permission granted, an account, a radio, a location. */
    public Device setUp() {
        for (Service s : RUNNING) {
            s.onDestroy();
        }
        RUNNING.clear();
        // A fresh process: the session store (a static singleton) opens on this test's Application,
        // not on a former test's, whose SharedPreferences would carry that test's state.
        try {
            java.lang.reflect.Field store = support.ServiceLocator.class.getDeclaredField("session");
            store.setAccessible(true);
            store.set(null, null);
            for (Class<?> db : new Class<?>[] {support.ChatDataStore.class, support.ReportStore.class}) {
                java.lang.reflect.Field helper = db.getDeclaredField("helper"); // the chats and reports on this device
                helper.setAccessible(true);
                helper.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppUtils.session = support.ServiceLocator.getSession();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        ShadowBuild.setRadioVersion("M1.0");
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("3082a1b2c3d4e5f6")};
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return this;
    }

    /** The app's user as a returning user has it: signed up on the server, and the session says so. */
    public ApiServer.User signUp(ApiServer server, String nickname, int gender, int age) {
        ApiServer.User user = server.addUser(nickname, gender, age, LATITUDE, LONGITUDE);
        user.deviceUUId = AppUtils.getDeviceId() + "a";
        user.authPhone = PHONE;
        AppUtils.session.setLoggedIn(true);
        return user;
    }

    /** Taps a view of the current screen. */
    public void click(int id) {
        current().findViewById(id).performClick();
        settle();
    }

    /** Taps a view of the newest dialog. */
    public void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** Picks an item of the newest list dialog. */
    public void pickItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        settle();
    }

    /** Launches an activity as Android would, and lets the app run until it waits for the user. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
        activities.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Runs the main looper, starting what the app starts, until nothing happens for a while: no
     * screen or service started and no request to the server stand-in answered or under way.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end
                && (System.currentTimeMillis() - Math.max(quietSince, ApiServer.lastAnswered) < 800 || ApiServer.inFlight.get() > 0)) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Runs the main looper until the condition holds; false when it does not within 15 s. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean acted = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            startActivity(next);
            acted = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
            acted = true;
        }
        // A finished screen is destroyed, and the one it covered comes back to the front.
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                if (!stopped.remove(c)) {
                    c.pause();
                }
                c.stop().destroy();
                acted = true;
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && stopped.remove(top)) {
            top.restart().resume();
            acted = true;
        }
        if (!acted) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return acted;
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return; // a web page, the store or another app: not this app's screen
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : activities) {
                    if (!c.get().isFinishing()) {
                        c.get().finish();
                    }
                }
            }
            // The screen in front, finishing or not, pauses before the new one resumes, as on Android.
            for (ActivityController<? extends Activity> c : activities) {
                if (!c.get().isDestroyed() && stopped.add(c)) {
                    c.pause().stop();
                }
            }
            activities.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            for (Service s : services) {
                if (s.getClass() == cls) {
                    s.onStartCommand(intent, 0, services.size());
                    return;
                }
            }
            Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            services.add(service);
            RUNNING.add(service);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the user sees: the newest activity that is not finishing. */
    public Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    private ActivityController<? extends Activity> top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Draws the current screen, and a dialog shown over it, into a PNG file. */
    public File screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate(0, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

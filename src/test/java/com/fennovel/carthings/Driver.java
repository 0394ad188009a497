package com.fennovel.carthings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a person would, for the start command and the job tests:
 * starts activities as the app asks, waits for the app's background work and the stand-in
 * server, types, clicks, picks menu items, goes back, and renders the screen as text.
 */
public class Driver {
    private static final String PKG = "com.fennovel.carthings";
    /** Background Rx work in progress: the driver waits for it, as a person waits for a page. */
    private static final AtomicInteger WORKING = new AtomicInteger();

    private final List<Screen> stack = new ArrayList<>();
    private final StubServer server;
    private int toastsSeen;
    /** The latest outside screen the app started for a result (a gallery, a camera): who asked, for what. */
    private Activity outsideFrom;
    private int outsideRequest = -1;
    private Intent outside;

    /** A started activity, with the request code it was started for, or -1. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public Driver(StubServer server) throws IOException {
        this.server = server;
        // A person's phone holds some photos: the gallery the image picker offers (stubs/data/gallery).
        File gallery = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] photos = new File(System.getProperty("stub.data", "stubs/data"), "gallery").listFiles();
        for (File photo : photos == null ? new File[0] : photos) {
            Files.copy(photo.toPath(), new File(gallery, photo.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // A person accepts the permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.CALL_PHONE);
        // The phone has a dialer: a number the app dials opens it (printed as an outside intent).
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "Dialer");
        IntentFilter tel = new IntentFilter(Intent.ACTION_DIAL);
        tel.addCategory(Intent.CATEGORY_DEFAULT);
        tel.addDataScheme("tel");
        pm.addActivityIfNotPresent(dialer);
        pm.addIntentFilterForActivity(dialer, tel);
        // The phone's browser, for the links the app opens to be viewed elsewhere.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        // Timers (code countdowns, polling) run on the app's clock, which wait: advances.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new AppClockScheduler());
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            WORKING.incrementAndGet();
            try {
                task.run();
            } finally {
                WORKING.decrementAndGet();
            }
        });
    }

    /** The main thread, timed by the app's clock: a timer's ticks follow wait:, not the wall clock. */
    private static final class AppClockScheduler extends Scheduler {
        private final Scheduler main = AndroidSchedulers.mainThread();

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            Worker worker = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    return AppClockScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    /** Starts the activity named under com.fennovel.carthings with string extras (key, value, ...). */
    public Driver open(String activity, String... extras) throws Exception {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        intent.setClassName(RuntimeEnvironment.getApplication(), PKG + "." + activity);
        push(intent, -1);
        settle();
        return this;
    }

    /** The latest intent the app sent outside itself (a dialer, a gallery, a browser). */
    public Intent outside() {
        return outside;
    }

    public Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    private void push(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.stop();
        stack.add(new Screen(c, requestCode, intent));
        System.out.println("opened: " + cls.getName().substring(cls.getName().lastIndexOf('.') + 1));
    }

    /** Takes up the activities the app started and drops the ones it finished. */
    private boolean adopt() throws ClassNotFoundException {
        boolean changed = false;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric hands the started intents back newest first: take them up oldest first.
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) started.add(0, i);
        List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
        if (!started.isEmpty()) {
            ShadowActivity parent = shadowOf(top());
            for (ShadowActivity.IntentForResult r; (r = parent.getNextStartedActivityForResult()) != null; ) forResults.add(r);
        }
        for (Intent next : started) {
            changed = true;
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResults) {
                if (r.intent.filterEquals(next)) {
                    requestCode = r.requestCode;
                    forResults.remove(r);
                    break;
                }
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(PKG)) {
                System.out.println("intent: " + next.getAction() + " " + next.getDataString()
                        + (next.getComponent() == null ? "" : " " + next.getComponent().getClassName()));
                outsideFrom = top();
                outsideRequest = requestCode;
                outside = next;
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).activity().getClass().getName().equals(next.getComponent().getClassName())) {
                        for (int j = i; j < stack.size(); j++) stack.get(j).activity().finish();
                        break;
                    }
                }
            }
            push(next, requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing()) continue;
            changed = true;
            stack.remove(i);
            boolean wasTop = i == stack.size();
            s.controller.pause();
            if (wasTop && !stack.isEmpty()) {
                Screen below = stack.get(stack.size() - 1);
                if (s.requestCode >= 0) {
                    ShadowActivity done = shadowOf(s.activity());
                    shadowOf(below.activity()).internalCallDispatchActivityResult(null, s.requestCode,
                            done.getResultCode(), done.getResultIntent());
                }
                below.controller.restart().start().resume();
            }
            s.controller.stop().destroy();
            System.out.println("closed: " + s.activity().getClass().getSimpleName());
        }
        return changed;
    }

    /** Runs the app until the main thread, the background work and the server are quiet. */
    public void settle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 3 && !stack.isEmpty(); round++) {
            long quietSince = System.currentTimeMillis();
            for (int i = 0; i < 1200 && !stack.isEmpty(); i++) {
                looper.idle();
                if (adopt() || server.busy() || WORKING.get() > 0 || !looper.isIdle()) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 250) {
                    break;
                }
                Thread.sleep(20);
            }
            if (stack.isEmpty()) return;
            // Posts due within a second run (a location fix, a short delay); work they start settles too.
            advance(1);
            adopt();
            // Nothing draws here, and drawing is what moves a scroll on (a pager turning to its tab):
            // its time has passed, so each view finishes it.
            for (int i = 0; i < 2; i++) for (View v : shown()) v.computeScroll();
            Thread.sleep(100);
            if (!server.busy() && WORKING.get() == 0) return;
        }
    }

    /**
     * One step as the start command takes it: type:id=text ({sms} in the text: the last SMS code;
     * on a rating bar, its stars),
     * click:x (x@right: its right end), longclick:x (press and hold), enter:id (the keyboard's action
     * key in that field), menu:x, pull:x, pick:file, prompt:message (the shown web page asks
     * window.prompt(message)), push:json (a push notification), back, wait:s.
     */
    public Driver step(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "type": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                // {sms} stands for the code in the last SMS the server sent, as the person reads it
                com.google.gson.JsonArray sms = server.store.all("sms");
                String text = arg.substring(eq + 1).replace("{sms}", sms.size() == 0 ? ""
                        : sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
                if (v instanceof RatingBar) ((RatingBar) v).setRating(Float.parseFloat(text));
                else ((TextView) v).setText(text);
                break;
            }
            case "click":
                if (arg.endsWith("@right")) touchRightEnd(find(arg.substring(0, arg.length() - 6)));
                else click(find(arg));
                break;
            case "longclick": {
                View v = find(arg);
                while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performLongClick();
                break;
            }
            case "enter": {
                TextView v = (TextView) find(arg);
                v.onEditorAction(v.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "menu":
                menu(arg);
                break;
            case "prompt": {
                WebView page = null;
                for (View v : shown()) if (v instanceof WebView) page = (WebView) v;
                if (page == null) throw new IllegalArgumentException("no web page shown");
                shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(), arg, "",
                        new JsPromptResult(result -> { }));
                break;
            }
            case "back": {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.cancel();
                else top().onBackPressed();
                break;
            }
            case "pull": { // the pull-down gesture of a SwipeRefreshLayout: it shows the spinner and reports
                SwipeRefreshLayout layout = (SwipeRefreshLayout) find(arg);
                java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
                break;
            }
            case "pick":
                // the outside screen (e.g. the gallery) answers with the file a person chose there
                shadowOf(outsideFrom).internalCallDispatchActivityResult(null, outsideRequest, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(new java.io.File(arg))));
                break;
            case "push": // the push service hands the app a notification, as its JSON (text, extra)
                com.umeng.message.PushAgent.getInstance(top()).getMessageHandler().dealWithNotificationMessage(top(),
                        new com.umeng.message.entity.UMessage(new org.json.JSONObject(arg)));
                break;
            case "wait":
                advance(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step
                        + " (type:id=text, click:id-or-text[@right], longclick:id-or-text, enter:id, menu:id-or-title,"
                        + " pull:id, pick:file, prompt:message, push:json, back, wait:seconds)");
        }
        settle();
        return this;
    }

    /** Lets time pass for the app: its main thread's delayed work, its RxJava timers with it. */
    private void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    private void click(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int pos = list.getPositionForView(at);
                list.performItemClick(at, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (at.hasOnClickListeners() || at.isClickable()) {
                at.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing to click at " + name(v));
    }

    /** A tap at the view's right end, where a field keeps its button (e.g. a search icon). */
    private static void touchRightEnd(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, v.getWidth() - 1, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void menu(String arg) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(arg, "id", PKG);
        for (View v : shown()) {
            if (v instanceof BottomNavigationView) {
                Menu m = ((BottomNavigationView) v).getMenu();
                for (int i = 0; i < m.size(); i++) {
                    MenuItem item = m.getItem(i);
                    if (item.getItemId() == id || arg.contentEquals(String.valueOf(item.getTitle()))) {
                        ((BottomNavigationView) v).setSelectedItemId(item.getItemId());
                        return;
                    }
                }
            }
        }
        if ("home".equals(arg)) id = android.R.id.home;
        Menu options = shadowOf(top()).getOptionsMenu();
        if (id == 0 && options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (arg.contentEquals(String.valueOf(options.getItem(i).getTitle()))) id = options.getItem(i).getItemId();
            }
        }
        if (!shadowOf(top()).clickMenuItem(id)) throw new IllegalArgumentException("no menu item " + arg);
    }

    /** The shown view with that id name (name#n for the n-th), else the one showing that text. */
    public View find(String what) {
        int hash = what.lastIndexOf('#');
        int nth = hash > 0 ? Integer.parseInt(what.substring(hash + 1)) : 1;
        String key = hash > 0 ? what.substring(0, hash) : what;
        List<View> byId = new ArrayList<>();
        List<View> byText = new ArrayList<>();
        List<View> containing = new ArrayList<>();
        for (View v : shown()) {
            if (key.equals(name(v))) byId.add(v);
            if (v instanceof TextView) {
                String text = String.valueOf(((TextView) v).getText());
                if (text.equals(key)) byText.add(v);
                else if (text.contains(key)) containing.add(v);
            }
        }
        for (List<View> found : new List[]{byId, byText, containing}) {
            // those on screen first (not those on a pager's other pages)
            found.sort((a, b) -> Boolean.compare(!a.getGlobalVisibleRect(new Rect()), !b.getGlobalVisibleRect(new Rect())));
            if (found.size() >= nth) return found.get(nth - 1);
        }
        throw new IllegalArgumentException("no shown view " + what);
    }

    /** The shown views, those of a showing dialog or popup first. */
    public List<View> shown() {
        List<View> views = new ArrayList<>();
        for (View root : roots()) collect(root, views);
        return views;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null) roots.add(p.getContentView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static void collect(View v, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), into);
        }
    }

    private static String name(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The screen as text: a new toast, the top activity and its title, then the shown views. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) return "(the app closed)\n";
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsSeen = toasts;
        Activity a = top();
        CharSequence title = a.getTitle();
        ActionBar bar = a instanceof AppCompatActivity ? ((AppCompatActivity) a).getSupportActionBar() : null;
        // The app's screens show their title, when they set one, in the toolbar's own title view.
        View custom = bar == null ? null : bar.getCustomView();
        if (custom instanceof TextView && ((TextView) custom).length() > 0) title = ((TextView) custom).getText();
        out.append("screen: ").append(a.getClass().getName().replaceFirst("^" + PKG + "\\.", ""))
                .append(" \"").append(title).append("\"\n");
        List<View> roots = roots();
        for (View root : roots) {
            if (root != roots.get(roots.size() - 1)) out.append("over it:\n");
            dump(root, 1, out);
        }
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = new Rect();
        // a WebView here has no size of its own: shown where its parent is
        if (v.getParent() instanceof View && !v.getGlobalVisibleRect(r) && !(v instanceof WebView)) return;
        String id = name(v);
        String text = null;
        if (v instanceof EditText) {
            text = "[" + ((EditText) v).getText() + "]" + (((EditText) v).length() == 0 && ((EditText) v).getHint() != null
                    ? " (" + ((EditText) v).getHint() + ")" : "");
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            text = "\"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"";
        }
        if (v instanceof Checkable) text = (((Checkable) v).isChecked() ? "[x] " : "[ ] ") + (text == null ? "" : text);
        if (v instanceof WebView) text = "<" + shadowOf((WebView) v).getLastLoadedUrl() + ">";
        boolean line = id != null || text != null;
        if (line) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(id == null ? "-" : id).append(" ").append(v.getClass().getSimpleName());
            if (text != null) sb.append(" ").append(text);
            out.append(sb).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), line ? depth + 1 : depth, out);
        }
    }
}

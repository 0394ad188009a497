package com.fennovel.carthings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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

    public Driver(StubServer server) {
        this.server = server;
        // A person accepts the permissions the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.CALL_PHONE);
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            WORKING.incrementAndGet();
            try {
                task.run();
            } finally {
                WORKING.decrementAndGet();
            }
        });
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
        Intent next;
        while ((next = app.getNextStartedActivity()) != null) {
            changed = true;
            int requestCode = -1;
            ShadowActivity parent = shadowOf(top());
            ShadowActivity.IntentForResult forResult = parent.peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) {
                requestCode = parent.getNextStartedActivityForResult().requestCode;
            }
            if (next.getComponent() == null || !next.getComponent().getClassName().startsWith(PKG)) {
                System.out.println("intent: " + next.getAction() + " " + next.getDataString()
                        + (next.getComponent() == null ? "" : " " + next.getComponent().getClassName()));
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
        if (!stack.isEmpty()) {
            looper.idleFor(1, TimeUnit.SECONDS);
            adopt();
            // Nothing draws here: a pager's slide to its new page moves on as each drawn frame would move it.
            for (View v : shown()) {
                if (v instanceof ViewPager) {
                    v.computeScroll();
                    v.computeScroll();
                }
            }
        }
    }

    /** One step as the start command takes it: type:id=text (stars on a rating bar), click:x, menu:x, back, wait:s. */
    public Driver step(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "type": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                if (v instanceof RatingBar) ((RatingBar) v).setRating(Float.parseFloat(arg.substring(eq + 1)));
                else ((TextView) v).setText(arg.substring(eq + 1));
                break;
            }
            case "click":
                click(find(arg));
                break;
            case "menu":
                menu(arg);
                break;
            case "back": {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.cancel();
                else top().onBackPressed();
                break;
            }
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Long.parseLong(arg), TimeUnit.SECONDS);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step
                        + " (type:id=text, click:id-or-text, menu:id-or-title, back, wait:seconds)");
        }
        settle();
        return this;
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
        out.append("screen: ").append(a.getClass().getName().substring(PKG.length() + 1))
                .append(" \"").append(a.getTitle()).append("\"\n");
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
        if (v.getParent() instanceof View && !v.getGlobalVisibleRect(r)) return;
        String id = name(v);
        String text = null;
        if (v instanceof EditText) {
            text = "[" + ((EditText) v).getText() + "]" + (((EditText) v).length() == 0 && ((EditText) v).getHint() != null
                    ? " (" + ((EditText) v).getHint() + ")" : "");
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            text = "\"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"";
        }
        if (v instanceof CompoundButton) text = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + (text == null ? "" : text);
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

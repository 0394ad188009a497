/*
 * Shows the About settings page: the app version text, a new-version mark, a check-version row and
 * an intro row. When the page is first shown it asks the presenter for version info.
 * onVersionInfoAvailable decides whether an update exists and stores the VersionInfo as the mark's
 * view tag, which both click bodies read back. Clicks go through onClick to jump2Intro or
 * updateApp, and each wraps its real work in a closure handed to SingleClickAspect's advice. The
 * body methods run only through that closure, and until a version result arrives both treat the
 * tag as null and toast that the app is current.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.lang.annotation.Annotation;

import magic.annotation.SingleClick;
import magic.core.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AboutFragment extends SettingsModuleFragment {

    private static Annotation sJump2IntroAnnotation;
    private static Annotation sUpdateAppAnnotation;
    /**
     * Static join point parts, filled once by the static initializer so they exist before any
     * click builds a JoinPoint from them.
     */
    private static JoinPoint.StaticPart sJump2IntroPart = null;
    private static JoinPoint.StaticPart sUpdateAppPart = null;
    private Bundle mArgs;
    private View mNewVersionMark;

    static {
        initJoinPoints();
    }

    // Static join point descriptions for the woven @SingleClick advice
    private static void initJoinPoints() {
        Factory factory = new Factory("AboutFragment.java", AboutFragment.class);
        // Each signature describes a no-argument void method, with the empty strings leaving
        // parameter types, names and exceptions blank to match jump2Intro and updateApp.
        sJump2IntroPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jump2Intro", "com.fennovel.carthings.ui.fragment.AboutFragment", "", "", "",
                "void"), 72);
        sUpdateAppPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateApp", "com.fennovel.carthings.ui.fragment.AboutFragment", "", "", "",
                "void"), 86);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_about, container, false);
    }

    @Override
    public void onInitView(View view) {
        mNewVersionMark = Views.find(view, R.id.newVersionMark);
        TextView versionTxt = Views.find(view, R.id.version);
        versionTxt.setText(getString(R.string.version, "3.2.7"));
        Views.find(view, R.id.checkVersionHolder).setOnClickListener(this);
        Views.find(view, R.id.intro).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The parent's click handling runs first; ids other than the two rows fall through the
        // switch untouched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.checkVersionHolder:
                updateApp();
                break;
            case R.id.intro:
                jump2Intro();
                break;
        }
    }

    @SingleClick
    private void jump2Intro() {
        try {
            JoinPoint point = Factory.makeJP(sJump2IntroPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, point};
            // The closure's state is {fragment, join point}; the advice receives it as a
            // ProceedingJoinPoint, and jump2IntroBody runs only when the closure's run is invoked.
            ProceedingJoinPoint proceedingPoint = new AboutFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = sJump2IntroAnnotation;
            // Reflection happens only while the cache is null, so later clicks reuse the stored
            // annotation.
            if (annotation == null) {
                annotation = AboutFragment.class.getDeclaredMethod("jump2Intro").getAnnotation(SingleClick.class);
                sJump2IntroAnnotation = annotation;
            }
            aspect.singleClickAdvice(proceedingPoint, (SingleClick) annotation);
        } catch (Throwable t) {
            // Lets any Throwable from the advice, checked or not, leave a method that declares
            // none.
            throw rethrow(t);
        }
    }

    static final void jump2IntroBody(AboutFragment fragment, JoinPoint point) {
        // The tag is set by onVersionInfoAvailable; null means no version result has arrived yet,
        // which is treated like no update.
        VersionInfo versionInfo = (VersionInfo) fragment.mNewVersionMark.getTag();
        if (versionInfo == null || !versionInfo.canUpdate) {
            Msgs.shortToast(fragment.getContext(), R.string.hint_newest_version);
            return;
        }
        HintDialog dialog = new HintDialog();
        // The update notes and a fixed title go into the fragment's args bundle, which then
        // becomes the dialog's arguments.
        fragment.args.putCharSequence("dialogMsg", versionInfo.content);
        fragment.args.putCharSequence("dialogTitle", "更新内容:");
        dialog.setArguments(fragment.args);
        dialog.show(fragment.getFragmentManager(), null);
    }

    @SingleClick
    private void updateApp() {
        try {
            JoinPoint point = Factory.makeJP(sUpdateAppPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new AboutFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = sUpdateAppAnnotation;
            if (annotation == null) {
                annotation = AboutFragment.class.getDeclaredMethod("updateApp").getAnnotation(SingleClick.class);
                sUpdateAppAnnotation = annotation;
            }
            aspect.singleClickAdvice(proceedingPoint, (SingleClick) annotation);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void updateAppBody(AboutFragment fragment, JoinPoint point) {
        VersionInfo versionInfo = (VersionInfo) fragment.mNewVersionMark.getTag();
        if (versionInfo != null && versionInfo.canUpdate) {
            // Opens downloadurl in whatever app handles ACTION_VIEW; if resolveActivity finds no
            // handler, nothing happens and no toast is shown.
            Uri uri = Uri.parse(versionInfo.downloadurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                fragment.startActivity(intent);
            }
        } else {
            Msgs.shortToast(fragment.getContext(), R.string.hint_newest_version);
        }
    }

    private void checkNewVersion() {
        presenter.checkVersion(AbsPaginationContract.UpdateType.DEFAULT, mArgs);
    }

    @Override
    protected void onFirstShow() {
        checkNewVersion();
    }

    @Override
    public void onVersionInfoAvailable(VersionInfo versionInfo) {
        // A null result leaves the previous tag and mark visibility as they were.
        if (versionInfo == null) return;
        // A version code above 68 counts as newer: 69 sets canUpdate and shows the mark, while 68
        // or less hides it. Any canUpdate from the server is overwritten here.
        boolean canUpdate = versionInfo.newversion > 68;
        versionInfo.canUpdate = canUpdate;
        mNewVersionMark.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
        mNewVersionMark.setTag(versionInfo);
    }

    // Rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. Callers write
        // throw rethrow(t) only so the method has no normal exit, and that outer throw is never
        // reached.
        throw (T) thrown;
    }
}

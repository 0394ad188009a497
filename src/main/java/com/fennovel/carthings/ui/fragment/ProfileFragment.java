/*
 * Profile screen that shows the user's avatar, nickname, signature and phone, and lets each one be
 * edited. onInitView finds the views, wires the click rows and fills them from the serialized
 * "userInfo" argument. A click opens an image picker, an edit-field dialog or the phone-change
 * activity. Edits reach the presenter in argument bundles; its updateUserInfoResult and
 * uploadAvatarResult callbacks refresh the views and post an invalidate-user-info event. A sticky
 * event-bus subscription applies a changed phone number, and the avatar picker goes through a
 * single-click aspect using a join point built once at class load.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.ImagePickDialog;
import com.fennovel.carthings.ui.dialog.UpdateFieldDialog;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import magic.annotation.SingleClick;
import magic.core.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends UserModuleFragment {

    /**
     * Holds the SingleClick annotation of showImgPickerDialog. It is read by reflection on the
     * first call and reused on every later call.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Describes the showImgPickerDialog execution. The static block sets it, so it exists before
     * any instance calls showImgPickerDialog.
     */
    private static JoinPoint.StaticPart showImgPickerDialogPart;

    private static final String TAG = ProfileFragment.class.getSimpleName();

    static {
        initJoinPoints();
    }

    /**
     * Comes from ensureArgs. bindUserInfo reads "userInfo" from it, and the result callbacks later
     * read the picked image and the stored nickname and bio back from it.
     */
    private Bundle mArgs;

    private ImageView mAvatar;
    private TextView mName;
    private TextView mSignature;
    private TextView mPhone;

    // static join point for the woven showImgPickerDialog execution
    private static void initJoinPoints() {
        Factory factory = new Factory("ProfileFragment.java", ProfileFragment.class);
        // The "2" modifier string matches java.lang.reflect.Modifier.PRIVATE, the declared access
        // of showImgPickerDialog. The empty strings mean no parameters, no parameter names and no
        // declared exceptions.
        showImgPickerDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showImgPickerDialog", "com.fennovel.carthings.ui.fragment.ProfileFragment", "",
                        "", "", "void"), 162);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindUserInfo and both result callbacks dereference mArgs, so it must be set before they
        // run.
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_profile, container, false);
    }

    @Override
    public void onInitView(final View view) {
        mAvatar = Views.find(view, R.id.avatar);
        mName = Views.find(view, R.id.nickName);
        mSignature = Views.find(view, R.id.signature);
        mPhone = Views.find(view, R.id.phone);

        // Clicks go to the holder rows, not the inner views; onClick dispatches on these four ids.
        Views.find(view, R.id.avatarHolder).setOnClickListener(this);
        Views.find(view, R.id.nickNameHolder).setOnClickListener(this);
        Views.find(view, R.id.signatureHolder).setOnClickListener(this);
        Views.find(view, R.id.phoneHolder).setOnClickListener(this);
        bindUserInfo();
    }

    @Override
    public void onClick(View view) {
        // The superclass sees each click first; the switch then handles the four holder ids and
        // ignores every other id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.avatarHolder: // 头像
                // This call goes through the single-click advice, not straight to the dialog.
                showImgPickerDialog();
                break;
            case R.id.nickNameHolder: // 点击修改昵称
                showUpdateFieidDialog(R.id.nickName);
                break;
            case R.id.phoneHolder: // 修改手机号
                // This fragment updates mPhone only in onRefreshList, never from an activity
                // result.
                jump(UserModuleActivity.UpdatePhoneActivity.class);
                break;
            case R.id.signatureHolder: // 修改个性签名
                showUpdateFieidDialog(R.id.signature);
                break;

            default:
                break;
        }
    }

    private void bindUserInfo() {
        // A missing or null "userInfo" entry skips binding and leaves the inflated layout as it
        // is.
        UserModule.UserInfo userInfo = (UserModule.UserInfo) mArgs.getSerializable("userInfo");
        if (userInfo != null) {
            Glides.loadAvatarFormUrl(userInfo.avatar, mAvatar);
            mName.setText(userInfo.nickname);
            mPhone.setText(userInfo.mobile);
            mSignature.setText(userInfo.bio);
        }
    }

    /**
     * Sticky, so a PHONE event posted while this fragment was not registered is still delivered
     * when it registers. Other refresh types are ignored here and stay on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.PHONE) {
            String phone = (String) event.data;
            mPhone.setText(phone);
            EventBusManager.postInalidateUserInfoEvent();
            // Removing the sticky event stops it from being delivered again on the next
            // registration.
            EventBusManager.get()
                    .getEventBus()
                    .removeStickyEvent(event);
        }
    }


    private void updateInfoUi() {
        // update name && signature
        String bio = mArgs.getString("bio");
        String nickname = mArgs.getString("nickname");
        // A null or empty value keeps the current text, so only a field that was stored in mArgs
        // changes.
        if (!Strings.isNullOrEmpty(nickname)) mName.setText(nickname);
        if (!Strings.isNullOrEmpty(bio)) mSignature.setText(bio);
    }

    private void uploadAvatar(Image img) {
        // Stored because uploadAvatarResult reads "img" back from mArgs to show the new avatar.
        mArgs.putParcelable("img",img);
        presenter.uploadAvatar(mArgs);
    }

    private void updateInfo(String nickName,String signature) {
        mArgs.putString("nickname",nickName);
        mArgs.putString("",signature);
        presenter.updateUserInfo(mArgs);
    }

    // runs the dialog body through the single-click aspect
    @SingleClick
    private void showImgPickerDialog() {
        try {
            // A new join point is built on each call from the static part, with this fragment as
            // both this and target.
            JoinPoint joinPoint = Factory.makeJP(showImgPickerDialogPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure reads the fragment at index 0 and the join point at index 1, so this
            // order must match ProfileFragment$AjcClosure1.run.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new ProfileFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // The lookup is cached in the static field. Two threads racing here would only
                // repeat the same lookup.
                annotation = ProfileFragment.class.getDeclaredMethod("showImgPickerDialog")
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.singleClickAdvice(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable t) {
            // Every throwable leaves unwrapped, checked ones included.
            throw rethrow(t);
        }
    }

    /**
     * Invoked from ProfileFragment$AjcClosure1.run, so it runs only if the single-click advice
     * proceeds.
     */
    static final void showImgPickerDialogBody(ProfileFragment fragment, JoinPoint joinPoint) {
        ImagePickDialog dialog = new ImagePickDialog();
        Bundle args = new Bundle();
        // The picker is limited to one image, and onActivityResult likewise uploads only the first
        // image returned.
        args.putInt("imgLimit",1);
        dialog.setArguments(args);
        // The static body has no this, so the dialog is attached to the child fragment manager of
        // the fragment passed in, with a null tag.
        dialog.show(fragment.getChildFragmentManager(),null);
    }

    private void showUpdateFieidDialog(int what){
        UpdateFieldDialog updateFieldDialog = new UpdateFieldDialog();
        // On show, the input gets the hint and the current text for the field chosen by what. An
        // empty current value leaves the input blank.
        updateFieldDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EditText input = Views.find(updateFieldDialog.getDialog(), R.id.input);
                String hint = "",val = "";
                if (what == R.id.signature){
                    hint = "个性签名";
                    val = mSignature.getText().toString();
                }else if (what == R.id.nickName){
                    hint = "昵称";
                    val = mName.getText().toString();
                }
                input.setHint(hint);
                if (!Strings.isNullOrEmpty(val)){
                    input.setText(val);
                }
            }
        });
        updateFieldDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                // Only the positive button submits anything.
                if (which == DialogInterface.BUTTON_POSITIVE){
                    EditText input = Views.find(updateFieldDialog.getDialog(), R.id.input);
                    String text = input.getText().toString();
                    // Maps the field id to the request key. The only callers are in onClick, which
                    // pass R.id.signature or R.id.nickName.
                    String key = "";
                    if (what == R.id.signature){
                        key = "bio";
                    }else if (what == R.id.nickName){
                        key = "nickname";
                    }
                    // Empty input sends nothing, so this dialog cannot clear a field.
                    if (!Strings.isNullOrEmpty(text)){
                        // The key and text pair is written into args, not mArgs, before the
                        // presenter call.
                        Datas.argsOf(args, new String[]{key,text});
                        presenter.updateUserInfo(args);
                    }
                }
                return true;
            }
        });
        updateFieldDialog.show(getChildFragmentManager(),null);
    }


    @Override
    public void updateUserInfoResult(boolean ok, String msg) {
        // The message is shown on success and failure alike. Only success refreshes the name and
        // signature and posts the invalidate event.
        Msgs.shortToast(requireContext(), msg);
        if (ok) {
            updateInfoUi();
            EventBusManager.postInalidateUserInfoEvent();
        }

    }

    @Override
    public void uploadAvatarResult(boolean ok, String msg) {

        Msgs.shortToast(requireContext(), msg);
        if (ok) {
            // Relies on uploadAvatar having stored "img" in mArgs before the upload started.
            Image img =mArgs.getParcelable("img");
            Glides.loadFromResource(img.getPath(), mAvatar);
            EventBusManager.postInalidateUserInfoEvent();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 100 || requestCode == 99) {
            if (data != null) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
                // An empty result returns. Otherwise only the first image is uploaded, matching
                // the one-image limit given to the picker.
                if (Preconditions.isNullOrEmpty(images)) return;
               uploadAvatar(images.get(0));
            }

        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The call site infers T as RuntimeException, and the RuntimeException return type lets
        // callers write throw rethrow(t) so the compiler sees that path end.
        throw (T) thrown;
    }

}

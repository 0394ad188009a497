/*
 * Identity-card certification: the screen collects a name, an ID number and three photos (front,
 * back and hand-held). onFirstShow fetches the certification state, which sets mReCert and what is
 * editable, and then loads the uploaded info that prefills the text and the server photo URLs.
 * Tapping a photo holder records its id and calls takePhoto, which passes through
 * RequestPermsAspect for the camera permission. The picker result returns in onActivityResult and
 * is stored under that id. OK either uploads everything or, in re-cert mode, re-uploads only the
 * photos, and both need all three photo slots filled.
 */
package com.fennovel.carthings.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import magic.annotation.RequirePermission;
import magic.core.aspect.permission.RequestPermsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CertIcV2Fragment extends CertModuleFragment {

    private static Annotation ajc$anno$0;

    private static JoinPoint.StaticPart ajc$tjp_0;

    private final static String TAG = CertIcV2Fragment.class.getSimpleName();

    /**
     * Keyed by holder view id (frontHolder, backHolder, handHolder). Retaking a photo replaces the
     * same key, so size() == 3 means all three slots are filled.
     */
    private SparseArray<Image> mIdCardImgs = new SparseArray<>(3);

    private ImageView mFrontImg, mBackImg, mHandImg;

    //注册是否是被标记为重新注册
    private boolean mReCert = false;

    private View mFrontHolder, mBackHolder, mHandHolder;

    private TextView mOkBtn;

    //当前正处在身份证图片拍照中的的动作id
    private int mIdCardActionId;

    private EditText mName, mIdCard;

    private Bundle mArgs;

    static {
        ajc$preClinit();
    }

    //join point descriptor for the permission advice
    private static void ajc$preClinit() {
        Factory factory = new Factory("CertIcV2Fragment.java", CertIcV2Fragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "takePhoto", "com.fennovel.carthings.ui.fragment.CertIcV2Fragment", "", "", "",
                "void"), 123);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cert_ic, parent, false);
    }

    @Override
    public void onInitView(View view) {
        mFrontImg = Views.find(view, R.id.frontImg);
        mBackImg = Views.find(view, R.id.backImg);
        mHandImg = Views.find(view, R.id.handImg);
        mName = Views.find(view, R.id.name);
        mIdCard = Views.find(view, R.id.id_card);
        mFrontHolder = Views.find(view, R.id.frontHolder);
        mBackHolder = Views.find(view, R.id.backHolder);
        mHandHolder = Views.find(view, R.id.handHolder);

        mFrontHolder.setOnClickListener(this);
        mBackHolder.setOnClickListener(this);
        mHandHolder.setOnClickListener(this);

        mOkBtn = Views.find(view, R.id.ok);
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.frontHolder:
            case R.id.backHolder:
            case R.id.handHolder:
                // The id is recorded before takePhoto because the photo comes back later in
                // onActivityResult, which uses it to pick the slot.
                mIdCardActionId = v.getId();
                takePhoto();
                break;
            case R.id.ok:
                // mReCert comes from onCertStateV2Available; in re-cert mode only the photos are
                // sent.
                if(mReCert) reUploadIdCardInfo();
                else uploadIdCardInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstShow() {
        presenter.getCertStateV2(mArgs);
    }

    //the body runs only after RequestPermsAspect has the camera permission
    @RequirePermission(value = Manifest.permission.CAMERA, explain = false)
    private void takePhoto(){
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            RequestPermsAspect aspect = RequestPermsAspect.aspectOf();
            Object[] state = {this, point};
            // The state array {this, point} must match the indexes read by
            // CertIcV2Fragment$AjcClosure1.run.
            ProceedingJoinPoint proceedingPoint = new CertIcV2Fragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            // The RequirePermission annotation is looked up by reflection only on the first call,
            // then kept in the static field for later calls.
            if (annotation == null) {
                annotation = CertIcV2Fragment.class.getDeclaredMethod("takePhoto")
                        .getAnnotation(RequirePermission.class);
                ajc$anno$0 = annotation;
            }
            aspect.onRequest(proceedingPoint, (RequirePermission) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void takePhoto_aroundBody0(CertIcV2Fragment fragment, JoinPoint point) {
        // The picker is set to camera only with a single image, so at most one photo comes back
        // per tap.
        ImagePicker.with(fragment)
                .setFolderMode(true)
                .setMultipleMode(false)
                .setCameraOnly(true)
                .setSavePath(fragment.getString(R.string.app_name))
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result with request code 99 and non-null data is handled; anything else, such
        // as a cancelled capture, leaves the slots unchanged.
        if (resultCode != Activity.RESULT_OK || requestCode != 99 || data == null) return;
        ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
        if (Preconditions.isNullOrEmpty(images)) return;

        // Only the first image is used, which matches single-image mode.
        Image img = images.get(0);
        mIdCardImgs.put(mIdCardActionId, img);
        updateIdCardImgView(img);
    }

    private void updateIdCardImgView(Image img){
        ImageView target = null;
        switch (mIdCardActionId) {
            case R.id.frontHolder:
                target = mFrontImg;
                break;
            case R.id.backHolder:
                target = mBackImg;
                break;
            case R.id.handHolder:
                target = mHandImg;
                break;
        }

        // If the action id is none of the three holders, no view is updated.
        if (target != null) Glides.loadFormUrl(img.getPath(), target);
    }

    private void updateInputUi(Certification.UploadedInfo info){
        if(info == null) return;

        mName.setText(info.real_name);
        mIdCard.setText(info.idno);

        boolean isUploadImg = true;//是否还需要上传图片
        if(!Strings.isNullOrEmpty(info.idno_front)){
            // Server URLs are wrapped as Image entries with id 0 and a fixed name, so photos
            // already uploaded count toward the three-photo check.
            mIdCardImgs.put(R.id.frontHolder, new Image(0, "id_front.jpg", info.idno_front));
            Glides.loadFormUrl(info.idno_front, mFrontImg);
            isUploadImg = false;
        }

        if(!Strings.isNullOrEmpty(info.idno_back)){
            mIdCardImgs.put(R.id.backHolder, new Image(0, "id_back.jpg", info.idno_back));
            Glides.loadFormUrl(info.idno_back, mBackImg);
            isUploadImg = false;
        }

        if(!Strings.isNullOrEmpty(info.idno_hand)){
            mIdCardImgs.put(R.id.handHolder, new Image(0, "id_hand.jpg", info.idno_hand));
            Glides.loadFormUrl(info.idno_hand, mHandImg);
            isUploadImg = false;
        }

        // is_upload_img stays true only if all three URLs are empty; for example, having just the
        // front URL makes it false.
        mArgs.putBoolean("is_upload_img", isUploadImg);
    }

    private void uploadIdCardInfo(){
        SparseArray<Image> heldCertImgs = mIdCardImgs;

        String name = mName.getText().toString();
        String idCard = mIdCard.getText().toString();

        int msg = 0;
        // The checks run in order: photos, then name, then ID number, and only the first failure
        // is shown. For example, two photos and an empty name gives the photo message.
        boolean photoEnough = heldCertImgs.size() == 3;
        boolean isNameValid = !Strings.isNullOrEmpty(name);
        boolean isICNumValid = Apps.checkIdCard(idCard);

        if(!photoEnough) msg = R.string.error_cert_ic_photo;
        else if(!isNameValid) msg = R.string.error_cert_ic_name;
        else if(!isICNumValid) msg = R.string.error_cert_ic_card;
        else {
            // Name and ID go into the shared mArgs along with the photo array, and that bundle is
            // what the presenter uploads.
            Datas.argsOf(mArgs, "name", name, "idCard", idCard);
            mArgs.putSparseParcelableArray("imgs", heldCertImgs);
            presenter.uploadICInfo(mArgs);
            return;
        }
        if(msg != 0) Msgs.shortToast(getContext(), msg);
    }

    private void reUploadIdCardInfo(){
        SparseArray<Image> heldCertImgs = mIdCardImgs;
        boolean photoEnough = heldCertImgs.size() == 3;
        if(!photoEnough) {
            Msgs.shortToast(getContext(), R.string.error_cert_ic_photo);
            return;
        }
        // Re-upload checks only the photo count; it sends cert_type "1" with the photos and leaves
        // the name and number out.
        Datas.argsOf(mArgs, "cert_type", "1");
        mArgs.putSparseParcelableArray("imgs", heldCertImgs);
        presenter.reUploadCertInfo(mArgs);
    }

    private void setUiReactive(boolean picEditable, boolean txtEditable){
        Logger.w(TAG, "setUiReactive picEditable>>"+picEditable+",txtEditable>>"+txtEditable);
        mFrontHolder.setEnabled(picEditable);
        mBackHolder.setEnabled(picEditable);
        mHandHolder.setEnabled(picEditable);
        mName.setEnabled(txtEditable);
        mIdCard.setEnabled(txtEditable);
        // The OK button shows if either the photos or the text can still be edited.
        mOkBtn.setVisibility(picEditable | txtEditable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCertStateV2Available(Certification.CertStateV2 statDetails) {
        // Re-cert mode is on when the abort state is 1.
        mReCert = Apps.getIsAbortStat(Apps.getPackagedCertState(statDetails)) == 1;

        int idCardState = Apps.getIsCerted(Apps.getPackagedCertState(statDetails));
        // For example, an ID state of 1 disables both photos and text and hides OK; with mReCert
        // true and a state of 0, the photos stay editable, the text is locked, and OK is shown.
        boolean editable = !(mReCert || idCardState == 1); //被标记为重新注册或被标记为注册成功的证件都不可编辑
        setUiReactive(idCardState != 1, editable);

        // Uploaded info is requested after the edit state is set, so the prefill lands on fields
        // that are already enabled or disabled.
        presenter.getUploadedInfo(mArgs);
    }

    @Override
    public void onUploadICInfoSuccessful() {
        Logger.w(TAG, "身份证信息全部上传成功");
        Msgs.shortToast(getContext(), "身份证信息全部上传成功");
        getActivity().finish();
    }

    @Override
    public void onUploadedInfoAvailable(Certification.UploadedInfo info) {
        updateInputUi(info);
    }

    @Override
    public void onReUploadCertInfoSuccessful() {
        Logger.w(TAG, "重新上传的身份证信息上传成功");
        getActivity().finish();
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode, @NonNull String[] permissions, @NonNull String[] grantResults) {
        // When permission is granted, takePhoto is called again and goes back through the
        // permission aspect.
        takePhoto();
    }

    //rethrows checked throwables from the advice without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the original throwable, even a checked one, is thrown as it is; the
        // return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}

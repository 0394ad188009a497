/*
 * Collects bank-card certification data: three card photos (front, back, hand-held), bank name,
 * card number, bank address, branch and phone. On first show it asks the presenter for the
 * certification state; that callback sets re-certification mode and which controls are editable,
 * then requests the stored info that prefills fields and photos. Picks from dialogs and activities
 * return through onActivityResult under request codes 8, 9, 10 and 99, while address lists arrive
 * in onAddressAvailable, routed by an "addressType" entry. One shared bundle, mArgs, carries every
 * request's arguments, and the ok button validates and submits either a full upload or a
 * photo-only re-upload.
 */
package com.fennovel.carthings.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.ui.activity.CertModuleActivity;
import com.fennovel.carthings.ui.dialog.AddressSelectorDialog;
import com.fennovel.carthings.ui.dialog.BankSelectorDialog;
import com.fennovel.carthings.ui.dialog.BaseDialog;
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

import java.util.ArrayList;

import magic.annotation.RequireLogin;
import magic.annotation.RequirePermission;
import magic.annotation.SingleClick;

public class CertBcV2Fragment extends CertModuleFragment implements WheelPicker.OnItemSelectedListener {

    private static final String TAG = CertBcV2Fragment.class.getSimpleName();

    private EditText mBankName;
    private EditText mBankCard;
    private EditText mBankAddress;
    private EditText mForkBankName;
    private EditText mPhone;

    private ImageView mFrontImg;
    private ImageView mBackImg;
    private ImageView mHandImg;

    private View mFrontHolder;
    private View mBackHolder;
    private View mHandHolder;

    private TextView mOkBtn;


    private int mBankCardActionId;//当前正在拍照的银行卡信息Id ( 用于拍完成后的回调设置 )
    /**
     * Keyed by holder view id, so a slot that is photographed again is replaced rather than added;
     * a size of 3 therefore means every slot holds a photo.
     */
    private SparseArray<Image> mBankCardImgs = new SparseArray<>(3);

    /**
     * Set either by the branch search result or from stored info's sub_bank_id; its id is sent as
     * forkBankID, and a null value fails the branch check on submit.
     */
    private BankCardInfo mBankCardInfo;

    private View mBankAddressHolder;
    /**
     * One bundle reused as the argument set for every presenter call and as the address dialog's
     * arguments; keys accumulate, so values such as addressType remain from earlier steps.
     */
    Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned once so every later callback writes into the same bundle.
        mArgs = ensureArgs();
    }

    @Override public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cert_bc, container, false);
    }

    /**
     * Chosen from the certification state; it routes the ok button to reUploadBankCardInfo instead
     * of uploadBankCardInfo.
     */
    private boolean mReCert = false;//bank is locked due to  cert aborting, restart cert

    @Override public void onInitView(View view) {
        mFrontImg = (ImageView) Views.find(view, R.id.frontImg);
        mBackImg = (ImageView) Views.find(view, R.id.backImg);
        mHandImg = (ImageView) Views.find(view, R.id.handImg);

        mBankName = (EditText) Views.find(view, R.id.bankName);
        mBankCard = (EditText) Views.find(view, R.id.bank_card);
        mBankAddress = (EditText) Views.find(view, R.id.bankAddress);
        mForkBankName = (EditText) Views.find(view, R.id.forkBankName);
        mPhone = (EditText) Views.find(view, R.id.phone);
        mBankAddressHolder = Views.find(view, R.id.bankAddressHolder);

        // Bank name, branch and address are filled only through selectors opened on click; card
        // number and phone take typed input.
        mForkBankName.setOnClickListener(this);
        mBankAddress.setOnClickListener(this);
        mBankName.setOnClickListener(this);

        mFrontHolder = Views.find(view, R.id.frontHolder);
        mBackHolder = Views.find(view, R.id.backHolder);
        mHandHolder = Views.find(view, R.id.handHolder);
        mFrontHolder.setOnClickListener(this);
        mBackHolder.setOnClickListener(this);
        mHandHolder.setOnClickListener(this);

        mOkBtn = (TextView) Views.find(view, R.id.ok);
        mOkBtn.setOnClickListener(this);
    }

    /**
     * picEnable covers the three photo holders and txtEnable the five text fields. For example, a
     * certified state passes false, false and the button disappears, while re-certification passes
     * true, false and leaves only photos editable.
     */
    private void setUiReactive(boolean picEnable, boolean txtEnable) {
        Logger.w(TAG, "setUiReactive picEditable>>" + picEnable + ",txtEditable>>" + txtEnable);
        mFrontHolder.setEnabled(picEnable);
        mBackHolder.setEnabled(picEnable);
        mHandHolder.setEnabled(picEnable);

        mBankName.setEnabled(txtEnable);
        mBankCard.setEnabled(txtEnable);
        mBankAddress.setEnabled(txtEnable);
        mForkBankName.setEnabled(txtEnable);
        mPhone.setEnabled(txtEnable);

        mOkBtn.setVisibility((picEnable | txtEnable) ? View.VISIBLE : View.GONE);// 只有当照片 , 文本信息都不能编辑的状态下才隐藏确认按钮
    }

    /**
     * 刷新已上传的银行卡信息
     */
    private void updateInputUi(Certification.UploadedInfo info) {
        if (info == null) {
            return;
        }

        mBankName.setText(info.bank_name);
        mBankCard.setText(info.bank_card_no);
        mForkBankName.setText(info.open_bank);
        mPhone.setText(info.yl_mobile);
        mBankAddress.setText(info.bank_address.trim());

        // A fresh object holding only the stored branch id, so the branch check passes and
        // forkBankID is sent without searching for the branch again.
        mBankCardInfo = new BankCardInfo();
        mBankCardInfo.id = info.sub_bank_id;

        // Stays true only when none of the three stored photo URLs is present; any one of them
        // turns the "is_upload_img" flag false.
        boolean needPhotoUpload = true;

        if(!Strings.isNullOrEmpty(info.bank_front)) {
            // Stored photos go in under the same holder ids as new ones, so they count toward the
            // three-photo check on submit.
            mBankCardImgs.put(R.id.frontHolder, new Image(0, "id_front.jpg", info.bank_front));
            Glides.loadFormUrl(info.bank_front, mFrontImg);
            needPhotoUpload = false;
        }

        if(!Strings.isNullOrEmpty(info.bank_back)) {
            mBankCardImgs.put(R.id.backHolder, new Image(0, "id_back.jpg", info.bank_back));
            Glides.loadFormUrl(info.bank_back, mBackImg);
            needPhotoUpload = false;
        }

        if(!Strings.isNullOrEmpty(info.bank_hand)) {
            mBankCardImgs.put(R.id.handHolder, new Image(0, "id_hand.jpg", info.bank_hand));
            Glides.loadFormUrl(info.bank_hand, mHandImg);
            needPhotoUpload = false;
        }

        mArgs.putBoolean("is_upload_img" , needPhotoUpload);
    }

    @Override public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.bankName:
                showBankNameSelector();
                break;

            case R.id.forkBankName:
                searchForkBankInfo();
                break;

            case R.id.bankAddress:
                // A province-type request with an empty parent id asks for the top-level list; the
                // answer comes back in onAddressAvailable, which reads this addressType.
                mArgs.putInt("addressType", R.id.provincePicker);
                mArgs.putString("addressID", "");
                presenter.getAddressList(mArgs);
                break;

            case R.id.frontHolder:
            case R.id.backHolder:
            case R.id.handHolder:
                // Remembers which slot is being photographed so the picker result is stored and
                // shown in that slot.
                mBankCardActionId = view.getId();
                takePhoto();
                break;

            case R.id.ok :
                if(mReCert) {
                    reUploadBankCardInfo();
                } else {
                    uploadBankCardInfo();
                }
                break;
        }
    }
    /**
     * Starts the load chain: certification state, then onCertStateV2Available, then stored info.
     */
    @Override protected void onFirstShow() {
        this.presenter.getCertStateV2(mArgs);
    }

    /**
     * addressType, written before each request, decides where the regions go. A non-empty province
     * list opens the selector, and an empty one does nothing. City and district lists update the
     * selector already shown, found by its tag. An empty city list clears both the city and
     * district columns.
     */
    @Override public void onAddressAvailable(ArrayList<Region> regions) {
        int addressType = mArgs.getInt("addressType");

        if (addressType == R.id.provincePicker && !Preconditions.isNullOrEmpty(regions)) {
            this.showAddressSelector(regions);
        } else if (addressType == R.id.cityPicker || addressType == R.id.districtPicker) {
            AddressSelectorDialog dialog = (AddressSelectorDialog) this.getFragmentManager()
                    .findFragmentByTag(AddressSelectorDialog.class.getSimpleName());
            if (dialog != null) {
                if (addressType == R.id.cityPicker) {
                    if (!Preconditions.isNullOrEmpty(regions)) {
                        dialog.invalidateCity(regions);
                    } else {
                        dialog.invalidateCity(new ArrayList<>());
                        dialog.invalidateDistrict(new ArrayList<>());
                    }
                } else {
                    if (!Preconditions.isNullOrEmpty(regions)) {
                        dialog.invalidateDistrict(regions);
                    } else {
                        dialog.invalidateDistrict(new ArrayList<>());
                    }
                }
            }
        }
    }

    /**
     * Only a province selection triggers a request, for the cities under the chosen region; other
     * wheels are ignored here.
     */
    @Override public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.getId() == R.id.provincePicker) {
            Logger.e(TAG, "onProvinceSelected");
            mArgs.putInt("addressType", R.id.cityPicker);
            mArgs.putString("addressID", ((Region)data).getId());
            this.presenter.getAddressList(mArgs);
        }
    }

    @RequireLogin
    private void searchForkBankInfo() {
        // The branch search needs the bank name, so it is refused until a bank is chosen; the
        // picked branch returns under request code 10.
        String bankName = mBankName.getText().toString();
        if(Strings.isNullOrEmpty(bankName)) {
            Msgs.shortToast(getContext(), "请先选择银行");
            return;
        }

        Intent intent = new Intent(getContext(), CertModuleActivity.BankForkSearchActivity.class);
        intent.putExtra("bankName", bankName);
        this.startActivityForResult(intent, 10);
    }

    // 开始拍照
    @RequirePermission(value = Manifest.permission.CAMERA , explain = false)
    private void takePhoto() {
        // Single-image, camera-only capture; the result is read in onActivityResult as a list of
        // picked images.
        ImagePicker.with(this)
                .setFolderMode(true)
                .setMultipleMode(false)
                .setCameraOnly(true)
                .setSavePath(getString(R.string.app_name))
                .start();
    }

    @SingleClick
    private void showAddressSelector(ArrayList<Region> regions) {
        // The regions travel in mArgs under "address", and that same bundle becomes the dialog's
        // arguments; the dialog answers with request code 8.
        AddressSelectorDialog dialog = new AddressSelectorDialog();
        this.mArgs.putSerializable("address", regions);
        dialog.setArguments(this.mArgs);
        dialog.setTargetFragment(this, 8);
        dialog.show(this.getFragmentManager(), AddressSelectorDialog.class.getSimpleName());
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override public void onShow(DialogInterface dif) {
                // When the dialog shows, it loads the cities of the first province so the city
                // column fills without a user selection; the caller only reaches here with a
                // non-empty list.
                CertBcV2Fragment.this.mArgs.putInt("addressType", R.id.cityPicker);
                CertBcV2Fragment.this.mArgs.putString("addressID", regions.get(0).getId());
                CertBcV2Fragment.this.presenter.getAddressList(mArgs);
            }
        });
    }

    @SingleClick
    private void showBankNameSelector() {
        // Results return under request code 9; no tag is given, so onAddressAvailable-style lookup
        // by tag does not apply to this dialog.
        DialogFragment dialog = new BankSelectorDialog();
        dialog.setTargetFragment(this, 9);
        dialog.show(this.getFragmentManager(), null);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if(requestCode == 99 && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            if(Preconditions.isNullOrEmpty(images)) {
                return;
            }

            // Only the first picked image is used, and it replaces any earlier photo in the active
            // slot.
            final Image image = images.get(0);
            mBankCardImgs.put(mBankCardActionId, image);
            updateBankCardImgView(image);
        } else if(requestCode == 8) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            updateAddressUi(province, city);
        } else if(requestCode == 9) {
            String bankName = data.getStringExtra("bankName");
            updateBankNameUi(bankName);
        } else if(requestCode == 10) {
            // Replaces any branch from stored info; the field shows the branch object's bank_name.
            mBankCardInfo = (BankCardInfo) data.getSerializableExtra("bankInfo");
            updateForkBankUi(mBankCardInfo.bank_name);
        }

    }

    @SuppressLint("SetTextI18n")
    private void updateForkBankUi(String forkBankName) {
        mForkBankName.setText(forkBankName);
    }

    @SuppressLint("SetTextI18n")
    private void updateAddressUi(String province, String city) {
        // A null city becomes empty, so the text is the province followed by a space. For example,
        // province "A" with no city gives "A ", which split(" ") turns into one part, so the
        // two-part address check on submit fails.
        city = Strings.isNullOrEmpty(city) ? "" : city;
        mBankAddress.setText(province + " " + city);
    }

    @SuppressLint("SetTextI18n")
    private void updateBankNameUi(String bankName) {
        mBankName.setText(bankName);
    }

    private void updateBankCardImgView(Image image) {
        ImageView img = null;
        // Unknown action ids leave img null and nothing is loaded.
        switch (mBankCardActionId) {
            case R.id.frontHolder :
                img = mFrontImg;
                break;

            case R.id.backHolder :
                img = mBackImg;
                break;

            case R.id.handHolder :
                img = mHandImg;
                break;
        }

        if(img != null) {
            Glides.loadFormUrl(image.getPath(), img);
        }
    }

    /**
     * Runs six checks in a fixed order and reports only the first failure: three photos, non-empty
     * bank name, Apps.checkBankCard on the number, an address of exactly two space-separated
     * parts, Apps.isChinaPhoneValid on the phone, then a chosen branch. -1 means every check
     * passed.
     */
    private void uploadBankCardInfo() {
        SparseArray<Image> images = mBankCardImgs;
        String bankName = mBankName.getText().toString();
        String bankCard = mBankCard.getText().toString();
        String bankAddress = mBankAddress.getText().toString();
        String phone = mPhone.getText().toString();
        BankCardInfo bankCardInfo = mBankCardInfo;

        // first : check certImage
        final boolean photoOk = images.size() == 3;

        // second : check bankName
        final boolean bankNameOk = !Strings.isNullOrEmpty(bankName);

        // third : check bankCard
        final boolean bankCardOk = Apps.checkBankCard(bankCard);

        // fourth : check bankAddress
        final boolean back_addressOk = !Strings.isNullOrEmpty(bankAddress) && bankAddress.split(" ").length == 2;

        // fifth : check bindPhone
        final boolean phoneOk = Apps.isChinaPhoneValid(phone);

        // sixth : check bankBranch
        final boolean forkBankOk = bankCardInfo != null;

        //checking
        int tipsRes = -1;
        if(!photoOk) {
            tipsRes = R.string.error_cert_bc_photo;
        } else if(!bankNameOk) {
            tipsRes = R.string.error_cert_bc_name;
        } else if(!bankCardOk) {
            tipsRes = R.string.error_cert_bc_card;
        } else if(!back_addressOk) {
            tipsRes = R.string.error_cert_bc_address;
        } else if(!phoneOk) {
            tipsRes = R.string.error_cert_bc_phone;
        } else if(!forkBankOk) {
            tipsRes = R.string.error_cert_bc_fork;
        }

        // submitting
        if(tipsRes != -1) {
            Msgs.shortToast(this.getContext(), tipsRes);
        } else {
            // Every value goes into the shared mArgs, with the photos under "imgs". bankCardInfo
            // is non-null here because the branch check passed.
            Datas.argsOf(mArgs,
                    "bankName", bankName,
                    "bankCard", bankCard,
                    "forkBankID", bankCardInfo.id,
                    "phone", phone,
                    "bankAddress", bankAddress);
            mArgs.putSparseParcelableArray("imgs", images);



            this.presenter.uploadBCInfo(mArgs);
        }
    }

    /**
     * Re-certification checks only the photos, since setUiReactive disables the text fields in
     * that mode; the request carries cert_type "2" alongside the images.
     */
    private void reUploadBankCardInfo() {
        SparseArray<Image> images = mBankCardImgs;

        // first : check certImage
        final boolean photoOk = images.size() == 3;

        //checking
        int tipsRes = -1;
        if(!photoOk) {
            tipsRes = R.string.error_cert_bc_photo;
        }

        // submitting
        if(tipsRes != -1) {
            Msgs.shortToast(this.getContext(), tipsRes);
        } else {
            Datas.argsOf(mArgs,
                    "cert_type", "2");
            mArgs.putSparseParcelableArray("imgs", images);

            this.presenter.reUploadCertInfo(mArgs);
        }
    }

    @Override
    public void onCertStateV2Available(Certification.CertStateV2 certStateV2) {
        // An abort state of 1 means re-certification. A certified state of 1 disables everything
        // and hides the button. Otherwise photos stay editable, and text is editable only outside
        // re-certification. Stored info is requested only after these states are set.
        mReCert = Apps.getIsAbortStat(Apps.getPackagedCertState(certStateV2)) == 1;

        int isCertiVal = Apps.getIsCerted(Apps.getPackagedCertState(certStateV2));
        setUiReactive(isCertiVal != 1, ! mReCert && isCertiVal != 1);
        this.presenter.getUploadedInfo(mArgs);
    }

    @Override public void onUploadBCInfoSuccessful(Certification.BCInfoUploadResult bcInfoUploadResult) {
        Msgs.shortToast(getContext(), "银行卡信息全部上传成功");
        Logger.w(TAG, "银行卡信息全部上传成功");
        getActivity().finish();
    }

    /**
     * Success opens the next certification step; the current activity finishes whether the result
     * is true or false.
     */
    @Override public void onFourthCertResult(boolean result) {
        if (result) {
            Logger.w(TAG, "四要素认证成功");
            jumpRequireLogin(CertModuleActivity.CertMerActivity.class);
        } else {
            Logger.w(TAG, "四要素认证失败");
        }

        getActivity().finish();
    }

    @Override
    public void onUploadedInfoAvailable(Certification.UploadedInfo uploadedInfo) {
        updateInputUi(uploadedInfo);
    }

    @Override
    public void onReUploadCertInfoSuccessful() {
        Logger.w(TAG, "重新上传的银行卡信息上传成功");
        getActivity().finish();
    }

    @Override public void onZMCertMetadataAvailable(Certification.ZMCertMetadata metadata) {
        Logger.w(this.TAG, "芝麻认证 payUrl 请求成功，开始芝麻认证");
    }

    /**
     * permsId is not checked, so any grant reported here restarts photo capture.
     */
    @Override public void onRequestPermissionsGranted(int permsId,  @NonNull String[] grantedPerms,
                                                      @NonNull String[] deniedPerms) {
        takePhoto();
    }
}

/*
 * Collects a vehicle insurance application: plate, frame and engine numbers, a name, a phone and
 * one more text field, plus one photo per required image slot. On first show the presenter is
 * asked for the slots; showImgHolders binds them and then requests any existing policy, whose text
 * and image URLs bindPolicy copies into the form. Tapping a slot stores its position under
 * "pick_pos", shows a sample-image hint and then an image picker, and the picked image returns
 * through onActivityResult into that slot. The ok button checks the form and posts it, and a
 * successful reply forwards the returned InsMenu to the menu screen.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ImgInsAdapter;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.dialog.ImagePickDialog;
import com.fennovel.carthings.ui.dialog.InsImgPickHintDialog;
import com.fennovel.carthings.ui.widget.GridDecor;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import magic.annotation.SingleClick;
import magic.core.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description : 保险表单
 */

public class InsPolicyFormFragment extends InsModuleFragment {
    private final static String TAG = InsPolicyFormFragment.class.getSimpleName();

    // Cached @SingleClick annotation and join point for the advice around showImgPickerDialog()
    private static Annotation showImgPickerDialogAnnotation;
    /**
     * Built once in the static initializer and shared by every instance; makeJP pairs it with the
     * current fragment on each call.
     */
    private static JoinPoint.StaticPart showImgPickerDialogJoinPoint = null;

    private TextView mCarNum;
    private TextView mCarEngineNum;
    private TextView mInsCom;
    private TextView mCarFrameNum;
    private TextView mName;
    private TextView mPhone;
    private TextView mIc;
    private RecyclerView mImgList;
    private ImgInsAdapter mAdapter;
    private ImageView mInsLogo;

    static {
        // Runs when the class loads, so the static join point exists before any call to
        // showImgPickerDialog.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes showImgPickerDialog as a method-execution join point: a method of this class
        // with no arguments that returns void.
        Factory factory = new Factory("InsPolicyFormFragment.java", InsPolicyFormFragment.class);
        showImgPickerDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showImgPickerDialog",
                        "com.fennovel.carthings.ui.fragment.InsPolicyFormFragment", "", "", "", "void"), 129);
    }

    @Override
    public void onInitView(View v) {
        mCarNum = Views.find(v, R.id.carNum);
        mCarFrameNum = Views.find(v, R.id.frameNum);
        mCarEngineNum = Views.find(v, R.id.engineNum);
        mName = Views.find(v, R.id.name);
        mPhone = Views.find(v, R.id.phone);
        mIc = Views.find(v, R.id.ic);
        mInsCom = Views.find(v, R.id.insCom);
        mInsLogo = Views.find(v, R.id.insLogo);
        mImgList = Views.find(v, R.id.imgList);
        mAdapter = new ImgInsAdapter(requireContext()) {};
        mImgList.setAdapter(mAdapter);
        GridDecor decor = new GridDecor(getContext(), 3);
        int spac = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxxs);
        decor.setVerSpacing(spac);
        decor.setHorSpacing(spac);
        mImgList.addItemDecoration(decor);
        // Taps on each slot's R.id.insImgItem view reach onItemClick.
        mAdapter.clickTargets(R.id.insImgItem)
                .listenClickEvent(this);
        Views.find(v, R.id.ok).setOnClickListener(this);
        bind();
    }

    private void bind() {
        // Reads the same insName and insImg keys that InsWebFragment writes before it opens this
        // form.
        String insName = ensureArgs().getString("insName");
        String insImg = ensureArgs().getString("insImg");
        mInsCom.setText(insName);
        Glides.loadFormUrl(insImg, mInsLogo);
    }

    @Override
    protected void onFirstShow() {
        // Starts the load chain: the slots load first, and only after they arrive does bindImgList
        // request the policy, so policy images are matched against slots already in the adapter.
        presenter.getImgHolders(args);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok:
                postCarInsInfo();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView adapterView, View itemView) {
        int position = adapterView.getChildAdapterPosition(adapterView.findContainingItemView(itemView));
        if (position < 0) return;
        // The position is kept in the arguments rather than in a field; the hint dialog and
        // updateImgHolder both read it back, with -1 meaning none.
        ensureArgs().putInt("pick_pos", position);
        showInsImgPickHintDialog();
    }

    @SingleClick
    private void showImgPickerDialog() {
        try {
            // Instead of running the body directly, the call is packed as a join point plus a
            // closure that carries this fragment. SingleClickAspect's advice then decides whether
            // to go on into runShowImgPickerDialog.
            JoinPoint joinPoint = Factory.makeJP(showImgPickerDialogJoinPoint, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // 69648: AspectJ closure linking flags
            ProceedingJoinPoint proceedingJoinPoint =
                    new ShowImgPickerDialogClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = showImgPickerDialogAnnotation;
            // Looks up the @SingleClick annotation by reflection only once and caches it in the
            // static field for later calls.
            if (annotation == null) {
                annotation = InsPolicyFormFragment.class.getDeclaredMethod("showImgPickerDialog")
                        .getAnnotation(SingleClick.class);
                showImgPickerDialogAnnotation = annotation;
            }
            aspect.singleClickAdvice(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable t) {
            // Any failure, checked or not, propagates unchanged instead of being wrapped.
            throw rethrow(t);
        }
    }

    /**
     * Holds the actual dialog code; ShowImgPickerDialogClosure calls it when the advice proceeds.
     * The join point argument is not used.
     */
    static final void runShowImgPickerDialog(InsPolicyFormFragment fragment, JoinPoint joinPoint) {
        ImagePickDialog dialog = new ImagePickDialog();
        Bundle args = new Bundle();
        // Limits the picker to one image; onActivityResult also uses only the first image
        // returned.
        args.putInt("imgLimit", 1);
        dialog.setArguments(args);
        dialog.show(fragment.getChildFragmentManager(), null);
    }

    private void bindPolicy(InsModule.InsPolicy policy) {
        if (policy == null) return;
        mCarNum.setText(policy.vehicle_card);
        // Moves the cursor to the end of the plate text; the cast requires the plate view to be an
        // EditText.
        if (!Strings.isNullOrEmpty(policy.vehicle_card)) {
            ((EditText) mCarNum).setSelection(policy.vehicle_card.length());
        }
        mCarFrameNum.setText(policy.frame_number);
        mCarEngineNum.setText(policy.engine_number);
        mName.setText(policy.user_name);
        mPhone.setText(policy.user_mobile);
        mIc.setText(policy.card_id);
        List<InsModule.InsPolicy.Img> imgs = policy.images;
        List<InsModule.ImgHolder> items =
                mAdapter.getItems();
        if (!Preconditions.isNullOrEmpty(items) &&
                !Preconditions.isNullOrEmpty(imgs)) {
            // Each slot takes the URL of the policy image with the same en_name; if several match,
            // the last one wins, and slots with no match keep their current value.
            for (InsModule.ImgHolder item : items) {
                for (InsModule.InsPolicy.Img img : imgs) {
                    if (item.en_name.equals(img.en_name)) {
                        item.myImgUrl = img.img;
                    }
                }
            }
            // Rebinds with a new list instance that holds the same, now updated, slot objects.
            mAdapter.invalidate(new ArrayList<>(items));
        }
    }

    private void updateImgHolder(Image img) {
        int pos = ensureArgs().getInt("pick_pos", -1);
        // With no stored pick position the picked image is dropped.
        if (pos == -1) return;
        InsModule.ImgHolder item = mAdapter.getItem(pos);
        // Stores the picked image's local path in the slot; change then refreshes only that row.
        item.myImgUrl = img.getPath();
        mAdapter.change(pos, item);
    }

    private String getCarNum() {
        return mCarNum.getText().toString();
    }

    private String getCarFrameNum() {
        return mCarFrameNum.getText().toString();
    }

    private String getCarEngineNum() {
        return mCarEngineNum.getText().toString();
    }

    private String getName() {
        return mName.getText().toString();
    }

    private String getIc() {
        return mIc.getText().toString();
    }

    private String getPhone() {
        return mPhone.getText().toString();
    }

    private void postCarInsInfo() {
        String frameNum = getCarFrameNum();
        String engineNum = getCarEngineNum();
        String carNumNum = getCarNum();
        String name = getName();
        String ic = getIc();
        String phone = getPhone();
        List<InsModule.ImgHolder> items =
                (ArrayList<InsModule.ImgHolder>) mAdapter.getItems();
        boolean imgComplete = true;
        // Every slot must have an image; for example, with three slots and one empty, imgComplete
        // ends up false.
        for (InsModule.ImgHolder item : items) {
            if (Strings.isNullOrEmpty(item.myImgUrl))
                imgComplete = false;
        }
        // Missing images are reported before a missing plate; the other text fields are not
        // checked and may be sent empty.
        if (!imgComplete || Strings.isNullOrEmpty(carNumNum)) {
            if (!imgComplete) {
                Msgs.shortToast(requireContext(), R.string.hint_complete_info_img);
            } else {
                Msgs.shortToast(requireContext(), "请填写车牌号");
            }
            return;
        }
        // Values are written into the fragment's argument bundle, so any keys already in the
        // arguments are sent with the request too.
        Bundle bundle = Datas.argsOf(
                ensureArgs(),
                "vehicle_card", carNumNum,
                "frame_number", frameNum,
                "engine_number", engineNum,
                "user_mobile", phone,
                "user_name", name,
                "card_id", ic
        );
        // The slot objects themselves, each carrying its myImgUrl, are sent under "imgs".
        bundle.putSerializable("imgs", (ArrayList) items);
        presenter.postInsInfo(bundle);
    }

    @Override
    public void showImgHolders(List<InsModule.ImgHolder> imgs) {
        bindImgList(imgs);
    }

    private void bindImgList(List<InsModule.ImgHolder> imgs) {
        mAdapter.invalidate(imgs);
        // The list is also kept as the RecyclerView's tag, where showInsImgPickHintDialog reads
        // it.
        mImgList.setTag(imgs);
        presenter.getInsPolicy(args);
    }

    @Override
    public void showInsPolicy(InsModule.InsPolicy policy) {
        bindPolicy(policy);
    }

    @Override
    public void postInsInfoResult(boolean success, String msg, InsModule.InsMenu insMenu) {
        Msgs.shortToast(App.get(), msg);
        if (success) {
            // Stores the returned InsMenu under "data", the key InsMenuFragment.getData reads,
            // before opening the menu screen and closing this one.
            args.putSerializable("data", insMenu);
            jumpRequireLogin(InsModuleActivity.InsMenuActivity.class);
            requireActivity().finish();
        }
    }

    private void showInsImgPickHintDialog() {
        List<InsModule.ImgHolder> holders = (List<InsModule.ImgHolder>) mImgList.getTag();
        int pos = ensureArgs().getInt("pick_pos", -1);
        // Does nothing until the slots are loaded and a position has been stored.
        if (Preconditions.isNullOrEmpty(holders) || pos == -1) return;
        InsImgPickHintDialog dialog = new InsImgPickHintDialog();
        dialog.setOnClickListener((dlg, view, which) -> {
            // Only the dialog's ok view leads on to the picker.
            if (view.getId() == R.id.ok) showImgPickerDialog();
            return true;
        });
        // Fills the dialog's views only after it is shown, because getDialog() and its content
        // exist only from then on.
        dialog.setOnShowListener(dlg -> {
            Dialog d = dialog.getDialog();
            // Shows the slot's sample image from url and its desc text, not the image the user
            // picked.
            InsModule.ImgHolder imgHolder = holders.get(pos);
            ImageView img = Views.find(d, R.id.img);
            TextView hint = Views.find(dialog.getDialog(), R.id.hint);
            Glides.loadFormUrl(imgHolder.url, img);
            hint.setText(imgHolder.desc);
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the slot unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Both request codes are handled the same way.
            case 100:
            case 99:
                if (data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
                    if (Preconditions.isNullOrEmpty(images)) return;
                    updateImgHolder(images.get(0));
                }
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_ins_form;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}

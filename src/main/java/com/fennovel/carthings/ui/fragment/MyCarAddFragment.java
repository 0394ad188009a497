/*
 * Collects a car's plate, engine and frame numbers plus a brand, model and series chosen step by
 * step, then submits them through the presenter. Typing a brand and tapping the field's right-hand
 * drawable starts a search, whose results appear in a popup; tapping the model field, then the
 * series field, loads choices for the current pick and shows them in single-choice dialogs. Each
 * picked Car is stored as the tag of its TextView, and those tags, not the visible text, are what
 * gets validated and sent. Choosing a new brand clears the model and series, so they must be
 * picked again in brand, model, series order. A successful submit broadcasts a refresh, opens the
 * insurance car form and finishes the host activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.util.Predications;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.Common.Car;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.SingleChoiceDialog;
import com.fennovel.carthings.ui.widget.TextViewDrawableHelper;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.Iterator;
import java.util.List;

/**
 * Each pick below only fires if the one before it has set its tag, so the chain needs no extra
 * state beyond the three view tags and the logo tag.
 */
public class MyCarAddFragment extends MyBoundCarModuleFragment {
    private static final String TAG = "MyCarAddFragment";
    private ImageView mLogo;
    private TextView mCarNumV;
    private TextView mSeriesV;
    private TextView mBrandV;
    private TextView mEnginNumV;
    private TextView mModelV;
    private TextView mFrameNumV;

    @Override
    public void onInitView(@NonNull View v) {
        // Only the brand field is free text with a drawable action; model and series are filled
        // solely through the click handlers registered below.
        mBrandV = Views.find(v, R.id.brandV);
        mModelV = Views.find(v, R.id.model);
        mSeriesV = Views.find(v, R.id.series);
        mCarNumV = Views.find(v, R.id.carNum);
        mEnginNumV = Views.find(v, R.id.engineNum);
        mFrameNumV = Views.find(v, R.id.frameNum);
        mLogo = Views.find(v, R.id.logo);
        mModelV.setOnClickListener(this);
        mSeriesV.setOnClickListener(this);
        Views.find(v, R.id.ok).setOnClickListener(this);
        TextViewDrawableHelper.with(mBrandV).listenDrawableClick(new TextViewDrawableHelper.OnDrawableClickListener() {
            @Override
            public void onClick(TextView v, TextViewDrawableHelper.DrawableType type, Drawable d) {
                // Only the right drawable is an action, so taps on any other drawable of the field
                // are ignored.
                if (type == TextViewDrawableHelper.DrawableType.RIGHT) {
                    searchBrand(getInputBrand());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.model:
                getModelByBrand();
                break;
            case R.id.series:
                getSeriesByModel();
                break;
            case R.id.ok:
                postCarInfo();
                break;
        }
    }

    /**
     * Validates all six inputs together and shows one generic hint if any is missing, so nothing
     * is sent until the form is complete.
     */
    private void postCarInfo() {
        String carNum = getInputCarNum();
        final String engineNum = getInputEnginNum();
        final String frameNum = getInputFrameNum();
        final String logo = getLogo();
        // The tags are null until a choice is made from the popup or dialog, so a null here means
        // the step was skipped or undone by a brand change.
        final Car carBrand = (Car) mBrandV.getTag();
        final Car carModel = (Car) mModelV.getTag();
        final Car carSeries = (Car) mSeriesV.getTag();


        boolean carInfoError = Strings.isNullOrEmpty(carNum) || Strings.isNullOrEmpty(engineNum) || Strings.isNullOrEmpty(frameNum)
                || carBrand == null || carModel == null || carSeries == null;
        if (carInfoError) {
            Msgs.shortToast(requireContext(), R.string.hint_complete_info);
            return;
        }
        // The ids come from the selected Car objects, so the request always carries the ids that
        // match the shown names; the logo URL was stored when the brand was set.
        Datas.argsOf(args,
                "vehicle_brand", carBrand.brand,
                "vehicle_brand_id", carBrand.brandId,
                "vehicle_car_model", carModel.model,
                "vehicle_series", carSeries.series,
                "vehicle_series_id", carSeries.seriesId,
                "vehicle_plate_number", carNum,
                "vehicle_engine_number", engineNum,
                "vehicle_frame_number", frameNum,
                "vehicle_logo", logo
        );
        presenter.postCarInfo(args);
    }

    private String getInputBrand() {
        return mBrandV.getText().toString();
    }

    private String getInputCarNum() {
        return mCarNumV.getText().toString();
    }

    private String getInputEnginNum() {
        return mEnginNumV.getText().toString();
    }

    private String getInputFrameNum() {
        return mFrameNumV.getText().toString();
    }

    /**
     * Reads the URL kept under R.id.img by setBrand, because an ImageView has no readable source
     * URL once it has loaded.
     */
    private String getLogo() {
        return (String) mLogo.getTag(R.id.img);
    }

    /**
     * Resetting model and series here keeps a model or series from an earlier brand from being
     * submitted with the new one.
     */
    private void setBrand(Car b) {
        mBrandV.setText(b.brand);
        mBrandV.setTag(b);
        mModelV.setText(null);
        mModelV.setTag(null);
        mSeriesV.setText(null);
        mSeriesV.setTag(null);
        Glides.loadFormUrl(b.logo, mLogo);
        mLogo.setTag(R.id.img, b.logo);
    }

    private void setModel(Car m) {
        mModelV.setText(m.model);
        mModelV.setTag(m);
    }

    private void setSeries(Car s) {
        mSeriesV.setText(s.series);
        mSeriesV.setTag(s);
    }

    /**
     * An empty keyword is dropped before any request, so tapping the drawable on an empty field
     * does nothing.
     */
    private void searchBrand(String brand) {
        if (Strings.isNullOrEmpty(brand)) {
            return;
        }
        Datas.argsOf(args, "keyword", brand);
        presenter.searchBrand(args, true);
    }

    /**
     * Without a selected brand there is no brand id to query, so the click returns silently rather
     * than loading an unrelated list.
     */
    private void getModelByBrand() {
        final Car b = (Car) mBrandV.getTag();
        if (b == null) {
            return;
        }
        Datas.argsOf(args, "brand_id", b.brandId);
        presenter.getModelByBrand(args);
    }

    private void getSeriesByModel() {
        final Car model = (Car) mModelV.getTag();
        if (model == null) {
            return;
        }
        // The model's modelId is sent under the key "type_id"; this relies on a model being picked
        // first, which the null check enforces.
        Datas.argsOf(args, "type_id", model.modelId);
        presenter.getSeriesByModel(args);
    }

    @Override
    public void showBrandSearchResult(List<Common.Car> brandList) {
        showBrandListPopupWin(brandList);
    }

    @Override
    public void showModels(List<Common.Car> modelList) {
        showModelsChoiceDialog(modelList);
    }

    @Override
    public void showSeries(List<Common.Car> series) {
        showSeriesChoiceDialog(series);
    }

    @Override
    public void postCarInfoResult(boolean ret) {
        if (ret) {
            // Only a true result leaves the screen; on false the form stays as filled so the user
            // can try again.
            EventBusManager.postRefreshEvent(null, null);
            jumpRequireLogin(InsModuleActivity.InsCarFormActivity.class);
            requireActivity().finish();
        }
    }

    /**
     * Builds the dialog's item array in list order, so the index passed back in the click equals
     * the position of the matching Car in cars.
     */
    private void showModelsChoiceDialog(final List<Car> cars) {
        if (Predications.isNullOrEmpty(cars)) {
            return;
        }
        final CharSequence[] models = new CharSequence[cars.size()];
        int i = 0;
        for (Car c : cars) {
            models[i] = c.model;
            i++;
        }
        // The labels travel to the dialog in the same shared args bundle that the requests use.
        args.putCharSequenceArray("items", models);
        SingleChoiceDialog d = SingleChoiceDialog.getInstance(args);
        d.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                // DialogInterface button ids are negative, so only an index of 0 or more is
                // treated as a row choice.
                if (which >= 0) {
                    setModel(cars.get(which));
                }
                return true;
            }
        });
        d.show(getFragmentManager(), null);
    }

    /**
     * Mirrors the model dialog: labels come from each Car's series name, and the chosen index maps
     * straight back into cars.
     */
    private void showSeriesChoiceDialog(final List<Car> cars) {
        if (Predications.isNullOrEmpty(cars)) {
            return;
        }
        final CharSequence[] series = new CharSequence[cars.size()];
        int i = 0;
        for (Car c : cars) {
            series[i] = c.series;
            i++;
        }
        args.putCharSequenceArray("items", series);
        SingleChoiceDialog d = SingleChoiceDialog.getInstance(args);
        d.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                if (which >= 0) {
                    setSeries(cars.get(which));
                }
                return true;
            }
        });
        d.show(getFragmentManager(), null);
    }

    private void showBrandListPopupWin(final List<Car> brandList) {
        if (Predications.isNullOrEmpty(brandList)) {
            return;
        }
        // The popup is anchored under the brand field and is modal, so a tap outside dismisses it
        // instead of reaching the form.
        final ListPopupWindow listPw = new ListPopupWindow(requireContext());
        listPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPw.setAnchorView(mBrandV);
        listPw.setModal(true);
        listPw.setAdapter(new ResultAdapter(requireContext(), brandList));
        listPw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter shows brandList unchanged, so the clicked position indexes it
                // directly; dismissing here closes the popup after one pick.
                final Car car = brandList.get(position);
                MyCarAddFragment.this.setBrand(car);
                listPw.dismiss();
            }
        });
        listPw.show();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_car_add;
    }

    /**
     * Passes 0 as the layout resource because getView inflates its own row layout and fills it
     * with the brand name.
     */
    private class ResultAdapter extends ArrayAdapter<Car> {
        ResultAdapter(@NonNull Context context, List<Car> brands) {
            super(context, 0, brands);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row when the list supplies one, inflating a new row only the first
            // time.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_simple_text, parent, false);
            }
            TextView tv = Views.find(convertView, R.id.item);
            tv.setText(getItem(position).brand);
            return convertView;
        }
    }
}

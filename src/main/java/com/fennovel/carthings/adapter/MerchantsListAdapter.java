/*
 * Lists merchants as rows with avatar, level, phone, registration time and a certification badge,
 * and LoadingMoreAdapter adds its pagination footer below them. The badge text, colour and outline
 * are derived from the merchant's status string.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.util.Glides;

public class MerchantsListAdapter extends LoadingMoreAdapter<BaseViewHolder, MerchantsModule.MerchantsInfo> {
    public MerchantsListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int type) {
        // The type passed in is the item_merchants_cert layout id from getBodyViewType.
        return new BaseViewHolder(getLayoutInflater().inflate(type, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int subPosition) {
        MerchantsModule.MerchantsInfo info = getItem(position);
        Glides.loadFormUrl(info.img, (ImageView) holder.getView(R.id.avatar));
        ((TextView) holder.getView(R.id.typeName)).setText(info.level);
        ((TextView) holder.getView(R.id.phone)).setText(info.mobile);
        ((TextView) holder.getView(R.id.date)).setText(info.regist_time);
        updateCertStateUi((TextView) holder.getView(R.id.certState), info.status);
    }

    /**
     * Starts from an unknown label in gray with a gray outline and overrides these only for
     * recognised statuses. All three properties are set on every call, so a recycled row never
     * keeps another merchant's badge.
     */
    private void updateCertStateUi(TextView tV, String state) {
        String certStateTxt = getContext().getString(R.string.unknown);
        int txtColor = getContext().getResources().getColor(R.color.divider_gray_300);
        int bgtId = R.drawable.bg_gray_oval_stroke;
        if (state != null) {
            switch (state) {
                // Either of these two status labels gives the not-certified text but keeps the
                // gray colour and outline.
                case "未认证":
                case "未实名":
                    certStateTxt = getContext().getString(R.string.cert_state_not_cert);
                    break;
                // Either of these two labels gives the certified text with green text and a green
                // outline.
                case "已认证":
                case "已实名":
                    certStateTxt = getContext().getString(R.string.cert_state_certed);
                    bgtId = R.drawable.bg_green_oval_stroke;
                    txtColor = getContext().getResources().getColor(R.color.green);
                    break;
                default:
                    break;
            }
        }
        tV.setText(certStateTxt);
        tV.setTextColor(txtColor);
        tV.setBackgroundResource(bgtId);
    }

    @Override public int getBodyViewType(int position, int subPosition) {
        return R.layout.item_merchants_cert;
    }
}

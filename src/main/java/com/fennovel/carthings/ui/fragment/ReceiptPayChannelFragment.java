/*
 * Lists the payment channels for the order made on the previous screen and opens the matching
 * receipt screen for the one tapped. The list is fetched on first show, using the args bundle that
 * already holds "payType" and the order. The presenter answers through onPayChannelsAvailable,
 * which replaces the adapter's contents. A tap stores the chosen channel in the same args and
 * jumps to the screen chosen by getReceiptActivity.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.PayChannelAdapter;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.activity.MyMerModuleActivity;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * 支付通道：按收款方式 ("payType") 列出通道，点选后带着 "orderInfo" 和 "payChannelInfo" 进入收款页
 */
public class ReceiptPayChannelFragment extends MerModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = ReceiptPayChannelFragment.class.getSimpleName();

    private PayChannelAdapter mAdapter;

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View root) {
        RecyclerView list = Views.find(root, R.id.list);
        mAdapter = new PayChannelAdapter(getContext());
        list.setAdapter(mAdapter);
        mAdapter.clickTargets(R.id.channelItem).listenClickEvent(this);
    }

    @Override
    protected void onFirstShow() {
        // Runs only on the first show, so coming back to this screen keeps the list loaded
        // earlier.
        presenter.getPayChannels(args);
    }

    @Override
    public void onPayChannelsAvailable(List<MerchantsModule.PayChannel> payChannels) {
        // Replaces the whole list rather than appending to it.
        mAdapter.invalidate(payChannels);
    }

    @Override
    public void onItemClick(RecyclerView parent, View v) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(v));
        // A negative position means the row is not bound to an adapter item, so the tap is
        // dropped.
        if (pos < 0) return;
        MerchantsModule.PayChannel channel = mAdapter.getItem(pos);
        args.putSerializable("payChannelInfo", channel);
        jump(getReceiptActivity(channel));
    }

    /**
     * 银联刷卡按通道填卡：卡友填完整卡信息，米刷、融合只填卡号，其余填手机号和卡号；其它收款方式扫码付款
     */
    private Class<?> getReceiptActivity(MerchantsModule.PayChannel channel) {
        // The pay type is read back from args, where ReceiptPreFragment stored the tag of the
        // checked option. For any type other than YL, every channel goes to the same third-party
        // screen.
        if (Constants.PayType.getPayType(args.getString("payType")) != Constants.PayType.YL) {
            return MyMerModuleActivity.ReceiptThirrdActivity.class;
        }
        // channel.id decides the form, and an id that matches none of the listed cases falls to
        // the default screen.
        switch (Constants.PayChannelType.getChannel(channel.id)) {
            case KY:
                return MyMerModuleActivity.ReceiptUnion3Activity.class;
            case MS:
            case RH:
                return MyMerModuleActivity.ReceiptUnion2Activity.class;
            default:
                return MyMerModuleActivity.ReceiptUnionActivity.class;
        }
    }
}

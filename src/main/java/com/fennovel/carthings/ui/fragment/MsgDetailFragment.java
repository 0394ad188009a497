/*
 * Shows one message's title, introduction and creation time. On first show it asks the presenter
 * to mark the message read and then to fetch its detail, which comes back through showMsgDetail.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.util.Views;

public class MsgDetailFragment extends MsgModuleFragment {
    
    private TextView mTitle;
    private TextView mContent;
    private TextView mDate;
    
    @Override
    public void onInitView(View root) {
        mTitle = Views.find(root, R.id.title);
        mContent = Views.find(root, R.id.content);
        mDate  = Views.find(root, R.id.date);
    }
    
    @Override
    public int getContentView() {
        return R.layout.frag_msg_detail;
    }
    
    @Override
    protected void onFirstShow() {
        presenter.markReadStatus(args);//标记消息详情为已读
        presenter.getMsgDetail(args);
    }
    
    @Override
    public void showMsgDetail(Msg msg) {
        mTitle.setText(msg.title);
        mContent.setText(msg.introduction);
        mDate.setText(msg.create_time);
    }
}

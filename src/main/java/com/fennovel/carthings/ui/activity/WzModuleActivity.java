/*
 * Groups the traffic-violation query screens. WzInputActivity collects a plate number, an engine
 * number and a frame number, and will not continue while any of them is empty. It then opens
 * WzListActivity with them under the keys "hphm", "frame_num" and "engine_num". WzListActivity
 * hands those extras to a WzListFragment and pairs it with a new WzPresenter through the shared
 * WzModuleActivity base, which also sets up the back navigation.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.WzPresenter;
import com.fennovel.carthings.ui.fragment.WzListFragment;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

public abstract class WzModuleActivity extends AppMvpActivity<WzListFragment, WzPresenter>{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    @NonNull
    @Override
    public WzPresenter mvpPresenter() {
        // A new presenter is created on every call; nothing here caches it.
        return new WzPresenter();
    }

    public static class WzListActivity extends WzModuleActivity{

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("违章查询");
        }

        @NonNull
        @Override
        public WzListFragment mvpView() {
            WzListFragment fragment = new WzListFragment();
            // The extras sent by WzInputActivity, including its three query keys, become the
            // fragment's arguments unchanged, so the fragment reads the query from there.
            fragment.setArguments( getIntent().getExtras() );
            return fragment;
        }
    }

    public static class WzInputActivity extends AppActivity{

        @Override
        protected int getContentView() {
            return R.layout.acti_wz_input;
        }

        private EditText mCarNum;
        private EditText mEngineNum;
        private EditText mFrameNum;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("违章查询");
            mCarNum     = Views.find(this, R.id.carNum);
            mEngineNum  = Views.find(this, R.id.engineNum);
            mFrameNum   = Views.find(this, R.id.frameNum);
            Views.find(this, R.id.ok).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String carNum   = mCarNum.getText().toString();
                    String engine   = mEngineNum.getText().toString();
                    String frame    = mFrameNum.getText().toString();
                    // If any of the three fields is empty, a hint toast is shown and the handler
                    // returns without opening the list screen.
                    if(Strings.hasNullOrEmpty( carNum, engine, frame )){
                        Msgs.shortToast(WzInputActivity.this, R.string.hint_complete_info);
                        return;
                    }

                    // Arguments are given as alternating key and value. The plate number travels
                    // under "hphm".
                    Bundle args = Datas.argsOf(
                            "hphm",         carNum,
                            "frame_num",    frame,
                            "engine_num",   engine
                    );
                    Apps.jump(WzInputActivity.this, WzListActivity.class, args);
                }
            });
        }

        @Override
        protected Fragment onCreateFragment() {
            // Returns null; this screen's fields and ok button all come from the acti_wz_input
            // layout named in getContentView.
            return null;
        }
    }
}

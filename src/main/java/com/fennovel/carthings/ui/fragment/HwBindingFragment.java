/*
 * Binds hardware from a scanned code. The bind button calls scanHw, which hands a closure to
 * LoginAspect's advice; its body opens ScanActivity with request code 3. onActivityResult splits
 * the returned text into din and sn for the presenter, and onBindHwResult shows the result message
 * and, on success, returns to MainActivity.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.HwBindingContract;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.ui.activity.ScanActivity;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HwBindingFragment extends AppFragment<HwBindingContract.IPresenter> implements HwBindingContract.IView {
  private ImageView mGuideImg;

  @Override
  public int getContentView() {
    return R.layout.frag_hw_binding_pre;
  }

  @Override
  public void onInitView(View v) {
    mGuideImg = (ImageView) Views.find(v, R.id.img);
    Glides.loadFromResource(R.drawable.img_scan_box, mGuideImg);
    Views.find(v, R.id.bind).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.bind:
        scanHw();
        break;
    }
  }

  @RequireLogin
  private void scanHw() {
    // the body runs inside LoginAspect's around advice
    try {
      // The state array (fragment, join point) must keep the order
      // HwBindingFragment$AjcClosure1.run reads.
      JoinPoint joinPoint = Factory.makeJP(scanHwJp, this, this);
      LoginAspect aspect = LoginAspect.aspectOf();
      Object[] state = {this, joinPoint};
      aspect.loginAdvice(new HwBindingFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void onBindHwResult(boolean success, String msg) {
    if (success) {
      Intent intent = new Intent(getContext(), MainActivity.class);
      // CLEAR_TOP closes any activities stacked above an existing MainActivity in the task.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
    // The application context keeps the toast independent of this fragment, which may be going
    // away after success.
    Msgs.shortToast(App.get(), msg);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) return;
    // 3 is the request code scanHwBody starts ScanActivity with.
    if (requestCode == 3) {
      String res = data.getStringExtra("scanResult");
      if (res.length() < 5) return;
      // The last five characters become sn and the rest become din. For example, "ABCDE12345"
      // gives din "ABCDE" and sn "12345", and a five-character result gives an empty din.
      String din = res.substring(0, res.length() - 5);
      String sn = res.substring(res.length() - 5, res.length());
      Datas.argsOf(args, "din", din, "sn", sn);
      presenter.bindHw(args);
    }
  }

  /**
   * AspectJ
   */
  private static JoinPoint.StaticPart scanHwJp;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("HwBindingFragment.java", HwBindingFragment.class);
    scanHwJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "scanHw", "com.fennovel.carthings.ui.fragment.HwBindingFragment", "", "", "", "void"), 71);
  }

  static final void scanHwBody(HwBindingFragment fragment, JoinPoint joinPoint) {
    fragment.startActivityForResult(new Intent(fragment.getContext(), ScanActivity.class), 3);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

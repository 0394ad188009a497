/*
 * DialogFragment base that passes click, show, cancel and dismiss events from the dialog to
 * optional listeners set on the fragment. View clicks registered through registerClickEvent and
 * DialogInterface button or item clicks both go through dispatchOnClick. View clicks pass which as
 * -1, and button clicks pass a null view. Subclasses read arguments through ensureArgs and call
 * super.onShow so that a show listener is notified.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fennovel.carthings.util.Views;

public class BaseDialog extends DialogFragment
        implements
            DialogInterface.OnShowListener,
            View.OnClickListener,
            DialogInterface.OnClickListener{

    /**
     * Cached by ensureArgs and never null after its first call.
     */
    private Bundle mArgs;
    private BaseDialog.OnClickListener mClickListener;
    private BaseDialog.OnShowListener          mShowListener;
    private DialogInterface.OnCancelListener   mCancelListener;
    private DialogInterface.OnDismissListener  mDismissListener;

    /**
     * Falls back to an empty Bundle when no arguments were set, so callers can read keys without a
     * null check. Because the Bundle is cached, later setArguments calls are not seen.
     */
    protected Bundle ensureArgs(){
        if(mArgs == null){
            mArgs = getArguments();
            if(mArgs == null){
                mArgs = new Bundle();
            }
        }
        return mArgs;
    }

    public void setOnClickListener(BaseDialog.OnClickListener listener){ 
    	mClickListener = listener; 
    }
    
    public void setOnShowListener(BaseDialog.OnShowListener listener){ mShowListener = listener; }
    public void setCancelListener(DialogInterface.OnCancelListener listener){ mCancelListener = listener; }
    public void setDismissListener(DialogInterface.OnDismissListener listener){ mDismissListener = listener; }

    /**
     * The dialog must exist and its content must be inflated, which is why subclasses call this
     * from onShow. Earlier, getDialog returns null or the ids are not found, and nothing is wired.
     */
    public void registerClickEvent(int... ids){
        Dialog dialog = getDialog();
        if(dialog == null){ return; }
        for(int id : ids){
            View view = Views.find(dialog, id);
            if(view != null){
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // -1 marks a click on a custom view rather than on a dialog button.
        dispatchOnClick(getDialog(), v, -1);
    }

    // 监听事件统一分发

    @Override
    public void onShow(DialogInterface dialog) {
        if(mShowListener != null){ mShowListener.onShow(dialog); }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(mCancelListener != null){ mCancelListener.onCancel(dialog); }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mDismissListener != null){ mDismissListener.onDismiss(dialog); }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dispatchOnClick(dialog, null, which);
    }

    private void dispatchOnClick(DialogInterface dialog, View view, int which){
        // Dismissing is the default: with no listener, every click closes the dialog. A listener
        // returns false to keep it open.
        boolean interrupt = true;
        if(mClickListener != null){
            interrupt = mClickListener.onClick(dialog, view, which);
        }
        if(interrupt){
            // Uses dismissAllowingStateLoss so that dismissing after the host has saved its state
            // does not throw IllegalStateException.
            dismissAllowingStateLoss(); //点击后dismiss了Dialog!
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from the fragment transaction, for example after the activity
        // has saved its state, is swallowed, and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        }catch (IllegalStateException ignored){
        }
    }

    /**
     * Return true to let the dialog dismiss after the click, or false to keep it open.
     */
    public interface OnClickListener{
        boolean onClick(DialogInterface dialog, View view, int which);
    }
    public interface OnShowListener{
        void onShow(DialogInterface dialog);
    }
}

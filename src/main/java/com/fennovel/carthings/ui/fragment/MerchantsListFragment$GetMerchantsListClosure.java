/*
 * An AspectJ around-closure that carries one getMerchantsList call. run unpacks the state as
 * fragment, boxed page, update type and join point, then calls getMerchantsListBody and returns
 * null.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MerchantsListFragment$GetMerchantsListClosure extends AroundClosure{
public MerchantsListFragment$GetMerchantsListClosure(Object[] state){
super(state);
}
@Override
public Object run(Object[] args){

// These indexes must match the order of closureState built in getMerchantsList.
MerchantsListFragment.getMerchantsListBody(
(MerchantsListFragment)this.state[0],
Conversions.intValue(this.state[1]),
(AbsPaginationContract.UpdateType)this.state[2],
(JoinPoint)this.state[3]);
return null;
}
}

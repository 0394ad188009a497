/*
 * Replays a getRankingList call for LoginAspect. run ignores its own args and reads the state
 * array in the fixed order fragment, boxed page, update type, join point, then passes them to
 * getRankingListBody. A different order throws ClassCastException.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RankingListClosure extends AroundClosure {
	public RankingListClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OilRankingFragment.getRankingListBody((OilRankingFragment)state[0],Conversions.intValue(state[1]),(AbsPaginationContract.UpdateType)state[2],(JoinPoint)state[3]);
		return null;
	}
}

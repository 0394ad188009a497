/*
 * Checks that a failed page load keeps PatchedSwipeRefreshLayout's paging: after one good page, a
 * failure leaves the page number at 1, and the next success moves it to 2.
 */
package com.fennovel.carthings.ui.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatchedSwipeRefreshLayoutTest {

    @Test
    public void aFailedPageKeepsThePagesLoadedBeforeIt() {
        PatchedSwipeRefreshLayout refresh = new PatchedSwipeRefreshLayout(RuntimeEnvironment.getApplication());
        refresh.updatePageState(true, true, false);
        refresh.updatePageState(false, false, false);
        assertEquals(1, refresh.getPageNum());
        refresh.updatePageState(true, true, false);
        assertEquals(2, refresh.getPageNum());
    }
}

/*
 * Checks VersionInfo.canUpdate against its enforce and newversion fields, after confirming that
 * the app's own string resources load under Robolectric. With enforce 1, newversion 69 prompts and
 * 68 does not. With enforce 0, the higher 70 gets no prompt either.
 */
package com.fennovel.carthings.data.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionInfoTest {

    private static VersionInfo version(int enforce, int newversion) {
        VersionInfo info = new VersionInfo();
        info.enforce = enforce;
        info.newversion = newversion;
        return info;
    }

    @Test
    public void updatePromptOnlyForAnEnforcedNewerVersion() {
        assertEquals("车物联", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertTrue(version(1, 69).canUpdate());
        assertFalse(version(1, 68).canUpdate());
        assertFalse(version(0, 70).canUpdate());
    }
}

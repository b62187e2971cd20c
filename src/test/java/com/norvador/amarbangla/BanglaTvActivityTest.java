/*
 * Checks under Robolectric that launching the app's launcher activity leaves both pager fragments
 * added to its fragment manager, the channel list first and sports news second.
 */
package com.norvador.amarbangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.norvador.amarbangla.activity.BanglaTvActivity;
import com.norvador.amarbangla.fragment.AllChannelFragment;
import com.norvador.amarbangla.fragment.SportsNewsFragment;

import host.Start;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BanglaTvActivityTest {

    @Test
    public void launcherStartsWithBothLists() throws Exception {
        BanglaTvActivity activity = (BanglaTvActivity) Start.launch();
        // Both fragments exist right after setup because the ViewPager's default offscreen limit
        // of one page also creates page 0's neighbour.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        assertTrue(fragments.get(0) instanceof AllChannelFragment && fragments.get(0).isAdded());
        assertTrue(fragments.get(1) instanceof SportsNewsFragment && fragments.get(1).isAdded());
    }
}

/*
 * Gets ActivityRecentlyViewBinding in two ways: by inflating it directly, and by binding a tree of
 * activity_recently_view that is already inflated. For each, it asserts that all four view fields
 * are set and that each is the same view found under its id in the root.
 */
package com.ralnetor.smaterr.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ralnetor.smaterr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inflate and bind give the views of activity_recently_view. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecentlyViewBindingTest {

    @Test
    public void inflateAndBindGiveTheLayoutsViews() {
        // The inflater is themed with AppTheme so that theme attributes used by the layout can
        // resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        check(ActivityRecentlyViewBinding.inflate(inflater));
        check(ActivityRecentlyViewBinding.bind(inflater.inflate(R.layout.activity_recently_view, null)));
    }

    private static void check(ActivityRecentlyViewBinding b) {
        View root = b.getRoot();
        // The two arrays are paired by index, so each id and its field must sit at the same
        // position.
        int[] ids = {R.id.appBarLayout, R.id.recentlyViewToolbar, R.id.swipeRecent, R.id.recentlyViewRV};
        View[] views = {b.appBarLayout, b.recentlyViewToolbar, b.swipeRecent, b.recentlyViewRV};
        for (int i = 0; i < ids.length; i++) {
            assertNotNull(views[i]);
            assertSame(root.findViewById(ids[i]), views[i]);
        }
    }
}

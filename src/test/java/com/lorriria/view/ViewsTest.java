/*
 * Exercises two library views. ReactView hosts a ReactRootView for a component with err and res
 * properties, and passes pause and resume on to the app's ReactInstanceManager only while it holds
 * a root. ModoLoadingBarView reads start progress, bar height and whether to show the percentage
 * from its XML attributes.
 */
package com.lorriria.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravotix.MainActivity;
import com.bravotix.MainApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.lorriria.modolibrary.R;
import com.lorriria.view.widget.ModoLoadingBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void reactViewStartsItsComponentAndForwardsLifecycleOnlyWhileAttached() {
        // MainActivity is launched first so the app's instance manager exists, has a React context
        // and is RESUMED.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ReactInstanceManager manager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        Bundle bundle = new Bundle();
        ReactView view = new ReactView(activity, bundle);
        // updateEquipment writes a JSON string into the bundle under "equipment", including
        // screenWidth.
        view.updateEquipment();
        assertTrue(bundle.getString("equipment").contains("\"screenWidth\":"));

        // Without a componentName in the bundle, the root runs moac_rn, with err and res as app
        // properties.
        view.addReactView("e1", "r1");
        ReactRootView inner = (ReactRootView) view.getChildAt(0);
        assertEquals("moac_rn", inner.getJSModuleName());
        assertEquals("e1", inner.getAppProperties().getString("err"));
        assertEquals("r1", inner.getAppProperties().getString("res"));
        // The state is still RESUMED from the activity's own resume.
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        view.onPause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());

        // Removing the root destroys the host state, and from then on onResume leaves the manager
        // at BEFORE_CREATE.
        view.removeReactView();
        assertEquals(0, view.getChildCount());
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
        view.onResume();
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());

        // A componentName in the bundle picks the component; after addReactView("", null), err
        // still holds "e1".
        bundle.putString("componentName", "wallet");
        view.addReactView("", null);
        assertEquals("wallet", ((ReactRootView) view.getChildAt(0)).getJSModuleName());
        assertEquals("e1", bundle.getString("err"));
    }

    @Test
    public void loadingBarReadsItsAttributesAndWritesItsPercentageOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attributes are given as strings: startFromProgress 20, height 12px, which becomes a
        // layout height of 12 pixels, and showProgressText false.
        ModoLoadingBarView quiet = new ModoLoadingBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.startFromProgress, "20")
                .addAttribute(R.attr.height, "12px")
                .addAttribute(R.attr.showProgressText, "false").build());
        TextView quietNum = quiet.findViewById(R.id.tv_progress_num);
        assertEquals(20, quiet.getProgress());
        assertEquals(12, quiet.findViewById(R.id.progress_bar).getLayoutParams().height);
        // With the text turned off, the number stays INVISIBLE and setProgress leaves it empty.
        assertEquals(View.INVISIBLE, quietNum.getVisibility());
        quiet.setProgress(50);
        assertEquals(50, quiet.getProgress());
        assertEquals("", quietNum.getText().toString());

        // With no attributes, the percentage is shown, and the setters return the view so they
        // chain.
        ModoLoadingBarView shown = new ModoLoadingBarView(activity, Robolectric.buildAttributeSet().build());
        shown.setProgress(40).setProgressSummary("Downloading");
        assertEquals("40%", ((TextView) shown.findViewById(R.id.tv_progress_num)).getText().toString());
        assertEquals("Downloading", ((TextView) shown.findViewById(R.id.tv_progress_summary)).getText().toString());

        // The code-only constructor also shows the percentage.
        ModoLoadingBarView inCode = new ModoLoadingBarView(activity).setProgress(60).setProgressSummary("Unzipping");
        assertEquals("60%", ((TextView) inCode.findViewById(R.id.tv_progress_num)).getText().toString());
    }
}

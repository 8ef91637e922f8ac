package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.taobao.hotfix.HotFixManager;
import com.taobao.hotfix.PatchLoadStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The hot-fix SDK reports how a patch loaded; code 12 asks for a restart. */
@RunWith(RobolectricTestRunner.class)
public class HotFixRestartTest {

    /** The listener MyApplication registered, as the SDK holds it. */
    static PatchLoadStatusListener listener() {
        return ReflectionHelpers.getField(HotFixManager.getInstance(), "patchLoadStatusListener");
    }

    @Test
    public void aPatchThatNeedsARestartAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        // a patch loaded without needing a restart: nothing is shown
        listener().onload(0, 1, "patch loaded", 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        listener().onload(0, 12, "patch needs restart", 2);
        Intent started = shadowOf(app).peekNextStartedActivity();
        assertEquals(RestartAppDialogActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity dialog = Screens.start(shadowOf(app).getNextStartedActivity());
        assertEquals("系统修复已成功，请重启应用", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        TextView restart = (TextView) dialog.findViewById(R.id.buttonDefaultNegative);
        assertEquals("确定", restart.getText().toString());

        // back does not close it: only the button does, ending the process to restart it
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        ShadowProcess.clearKilledProcesses();
        Screens.click(restart);
        assertTrue(dialog.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

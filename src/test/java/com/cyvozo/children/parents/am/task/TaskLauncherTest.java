package com.cyvozo.children.parents.am.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvozo.children.parents.launch.PushTask;
import com.cyvozo.children.parents.launch.SpTask;
import com.cyvozo.children.parents.task.base.BaseTask;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Application-time tasks (S11): a task runs after the tasks it depends on; PushTask keeps the device token. */
@RunWith(RobolectricTestRunner.class)
public class TaskLauncherTest {

    @Test
    public void dependentTaskRunsAfterPushTaskAndReadsTheDeviceToken() {
        TaskLauncher.init(RuntimeEnvironment.getApplication(), false);
        SpHelper.getInstance().remove("deviceToken");
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // like RequestHeaderTask: waits for PushTask and SpTask, then reads the token for its header
        BaseTask headers = new BaseTask() {
            @Override
            public void run() {
                seen.add(SpHelper.getInstance().getString("deviceToken"));
            }

            @Override
            public List<Class<? extends BaseTask>> getDependencies() {
                return Arrays.asList(PushTask.class, SpTask.class);
            }
        };
        PushTask push = new PushTask();

        new TaskLauncher().addTask(headers).addTask(push).addTask(new SpTask()).start().await();

        assertTrue(push.isFinished());
        assertTrue(headers.isFinished());
        assertEquals(1, seen.size());
        assertFalse(seen.get(0) == null || seen.get(0).isEmpty());
        assertEquals(SpHelper.getInstance().getString("deviceToken"), seen.get(0));
    }
}

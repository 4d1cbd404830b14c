/*
 * Builds a toolbar for one recorded GET request and checks that it has its heading and URI, with
 * the same data also bound to the current thread.
 */
package org.velriren.ee.devtool;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.velriren.ee.commons.devtool.DevtoolData;
import org.velriren.ee.commons.devtool.DevtoolDataHolder;

/** Runs on the compiled classes, whose package has no manifest version (DevtoolIT runs on the jar). */
public class DevtoolTest {

    @Test
    public void toolbarWithoutManifestVersion() {
        DevtoolData data = new DevtoolData();
        data.setMethod("GET");
        data.setUri("/app/list");
        data.setInitialRequestDate(new Date(0));
        data.setEndRequestDate(new Date(5));
        // The data stays bound only for the toolbar call; the finally resets it to null so a
        // failed assertion leaves nothing for later tests on this thread.
        DevtoolDataHolder.setThreadLocalDevtoolData(data);
        try {
            String toolbar = new Devtool(Collections.singletonList(data), "/app", false).generateToolbar();
            // The assertion message is the whole toolbar, so a failure shows what was generated.
            assertTrue(toolbar, toolbar.contains("Developer toolbar</b> \n") && toolbar.contains("/app/list"));
        } finally {
            DevtoolDataHolder.setThreadLocalDevtoolData(null);
        }
    }
}

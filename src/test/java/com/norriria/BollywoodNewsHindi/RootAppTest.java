/*
 * Starts the app against canned replies and checks that it saves a Parse installation, waiting for
 * the saved objectId before searching the recorded requests.
 */
package com.norriria.BollywoodNewsHindi;

import static org.junit.Assert.assertTrue;

import com.parse.ParseInstallation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootAppTest extends AppTest {

    @BeforeClass
    public static void answerInstallationSave() {
        // Only the installation POST gets a reply, and its objectId is what the test waits for;
        // every other request gets null.
        answer = request -> request.startsWith("POST /1/classes/_Installation ")
                ? "{\"objectId\":\"inst42\",\"createdAt\":\"2026-12-15T00:00:00.000Z\"}" : null;
    }

    @Test
    public void startSavesTheInstallationToParse() throws Exception {
        start();
        waitFor(() -> "inst42".equals(ParseInstallation.getCurrentInstallation().getObjectId()));
        assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.matches(
                "POST /1/classes/_Installation YOUR_PARSE_APPLICATION_ID \\{.*\"installationId\":\"[-0-9a-f]{36}\".*")));
    }
}

/*
 * Result types copied through JSON; CallResult's data parsed.
 */
package com.evvivan.sdk.result;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class ResultJsonTest {

    @Test
    public void resultsCopyThroughJsonAndDataParses() {
        RoleInfo role = new RoleInfo();
        role.roleName = "hero";
        // Equal toString text before and after copy means roleName came through.
        assertEquals(role.toString(), role.copy(RoleInfo.class).toString());

        CallResult result = new CallResult(2, "err");
        // data holds the role as JSON text, and after copying, fromJson parses it back into a
        // RoleInfo whose name is still "hero".
        result.data = role.toString();
        CallResult copy = result.copy();
        assertEquals(result.toString(), copy.toString());
        assertEquals("hero", copy.fromJson(RoleInfo.class).roleName);

        EventData event = new EventData();
        // A map value has to survive the copy as the string "3".
        event.eventContent = Collections.<String, Object>singletonMap("level", "3");
        assertEquals("3", event.copy(EventData.class).eventContent.get("level"));
    }
}

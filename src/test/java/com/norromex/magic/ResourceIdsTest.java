/*
 * Compares every field of R with the id that the packed resources give for the same type and name.
 * A mismatch fails with type/name as the message.
 */
package com.norromex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.norromex.host.Device;

import org.junit.Test;

import java.lang.reflect.Field;

public class ResourceIdsTest extends AppTest {

    /** The packed resources keep the ids of the committed R.java, which the code uses. */
    @Test
    public void everyPackedResourceHasTheIdOfTheCommittedR() throws Exception {
        Resources res = Device.app().getResources();
        int packed = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds attribute arrays and indexes into them, not resource ids, so there
            // is nothing in it to look up.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getFields()) {
                // R.java writes a style's dots as underscores.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                int id = res.getIdentifier(name, type.getSimpleName(), "com.norromex.magic");
                // getIdentifier gives 0 for a name it cannot find, so such fields are skipped
                // rather than failed.
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                    packed++;
                }
            }
        }
        // Stops the test from passing with nothing compared, as it would if every lookup gave 0.
        assertTrue(packed > 200);
    }
}

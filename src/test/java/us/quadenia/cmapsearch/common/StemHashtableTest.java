/*
 * Checks that String keys are stored under their stem, so inflected forms share one entry, while a
 * non-String key is stored as given.
 */
package us.quadenia.cmapsearch.common;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Test;

import us.quadenia.text.LangUtils;

public class StemHashtableTest {

    @Test
    public void inflectedFormsShareOneEntryAndOtherKeysStayUnchanged() {
        StemHashtable ht = new StemHashtable(new LangUtils(new Locale("en")));
        ht.put("running", "first");
        // Both words stem to run, so this put replaces first, and keys() then holds only run and
        // 7.
        ht.put("runs", "second");
        ht.put(Integer.valueOf(7), "seven");

        assertEquals("second", ht.get("RUN"));
        assertTrue(ht.containsKey("Running"));
        assertFalse(ht.containsKey("walk"));
        assertEquals("seven", ht.get(Integer.valueOf(7)));
        assertEquals(new HashSet(Arrays.asList("run", Integer.valueOf(7))),
                new HashSet(Collections.list(ht.keys())));

        // getNoTransformKey looks up the key as given, so the stem hits and running misses.
        assertEquals("second", ht.getNoTransformKey("run"));
        assertNull(ht.getNoTransformKey("running"));
    }
}

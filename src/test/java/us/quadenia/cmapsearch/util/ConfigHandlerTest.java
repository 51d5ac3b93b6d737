/*
 * Tests how ConfigHandler layers its settings: defaults from getDefaultProperties, then the
 * entries in the file, then Java system properties of the same name. It also tests how the typed
 * getters answer when a value is missing or unusable.
 */
package us.quadenia.cmapsearch.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigHandlerTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    /**
     * Supplies the defaults layer by overriding getDefaultProperties; flag has no default.
     */
    static class TestConfig extends ConfigHandler {
        TestConfig(String configFilename) {
            super(configFilename);
        }

        public Properties getDefaultProperties() {
            Properties props = new Properties();
            props.setProperty("cfgtest.host", "default-host");
            props.setProperty("cfgtest.port", "25");
            props.setProperty("cfgtest.user", "default-user");
            return props;
        }
    }

    /**
     * System properties are shared by the whole JVM, so the one set by the test is cleared to keep
     * it out of later tests.
     */
    @After
    public void clearSystemProperty() {
        System.clearProperty("cfgtest.user");
    }

    @Test
    public void fileOverridesDefaultsAndSystemPropertyWinsOverBoth() throws Exception {
        File file = _tmp.newFile("test.properties");
        Files.writeString(file.toPath(),
                "cfgtest.host=file-host\ncfgtest.user=file-user\ncfgtest.port=abc\ncfgtest.flag=yes\n");
        System.setProperty("cfgtest.user", "system-user");
        ConfigHandler config = new TestConfig(file.getPath());

        assertEquals("file-host", config.getString("cfgtest.host"));
        assertEquals("system-user", config.getString("cfgtest.user"));
        // The file sets port to abc, which replaces the default 25; as abc is not a number, the
        // given 99 comes back.
        assertEquals(99, config.getInt("cfgtest.port", 99));
        assertEquals(8, config.getInt("cfgtest.missing", 8));
        // The file's yes reads as false, not as the default true; only a missing key gives the
        // default.
        assertFalse(config.getBoolean("cfgtest.flag", true));
        assertTrue(config.getBoolean("cfgtest.missing", true));
    }

    @Test
    public void missingFileLeavesOnlyTheDefaults() {
        // The file is never created, so the defaults alone answer and flag reads as null.
        ConfigHandler config = new TestConfig(new File(_tmp.getRoot(), "none.properties").getPath());

        assertEquals("default-host", config.getString("cfgtest.host"));
        assertEquals(25, config.getInt("cfgtest.port", 0));
        assertNull(config.getString("cfgtest.flag"));
    }
}

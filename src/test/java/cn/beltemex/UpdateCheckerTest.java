/*
 * Checks isNewer: parts compare as numbers, a missing part counts as zero, and an equal or older
 * latest version gives false.
 */
package cn.beltemex;

import static cn.beltemex.utils.UpdateChecker.isNewer;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UpdateCheckerTest {
    @Test
    void comparesDottedVersionsAsNumbers() {
        assertTrue(isNewer("1.9", "1.10"));
        assertTrue(isNewer("1.0.0", "1.0.1"));
        assertFalse(isNewer("1.10", "1.9"));
        assertFalse(isNewer("1.0", "1.0.0"));
        assertFalse(isNewer("1.0.0", "1.0"));
        assertFalse(isNewer("2.0", "1.9.9"));
    }
}

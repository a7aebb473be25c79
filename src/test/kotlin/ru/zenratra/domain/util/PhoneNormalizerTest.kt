/*
 * Checks that PhoneNormalizer maps differently written Russian numbers to one +7 form and rejects
 * input with letters or too few digits.
 */
package ru.zenratra.domain.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneNormalizerTest {
    @Test
    fun spellingsOfOneNumberNormalizeEqual() {
        val spellings = listOf("+7 912 345-67-89", "8 (912) 345 67 89", "+79123456789")
        // The 8 trunk prefix also becomes +7.
        assertEquals(setOf("+79123456789"), spellings.map(PhoneNormalizer::normalize).toSet())
        assertTrue(spellings.all(PhoneNormalizer::isValid))
    }

    @Test
    fun lettersAndTooFewDigitsAreInvalid() {
        assertFalse(PhoneNormalizer.isValid("8 912 abc 67 89"))
        assertFalse(PhoneNormalizer.isValid("+7 912 345"))
    }
}

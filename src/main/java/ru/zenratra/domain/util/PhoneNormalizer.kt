package ru.zenratra.domain.util

/**
 * Brings the spellings of one number to one form: "+7 912 345-67-89", "8 (912) 345 67 89",
 * "79123456789" and "9123456789" all give "+79123456789".
 */
object PhoneNormalizer {

    // Digits, spaces, dashes and parentheses, with an optional leading plus.
    private val allowed = Regex("""\+?[0-9 ()\-]+""")

    /**
     * Valid when only allowed characters are used and there are 10 to 15 digits (a full Russian
     * number has 10 without its prefix; E.164 allows at most 15).
     */
    fun isValid(raw: String): Boolean {
        val text = raw.trim()
        return allowed.matches(text) && text.count { it in '0'..'9' } in 10..15
    }

    /**
     * Never throws: call-log numbers of any shape come through here. An international number
     * with a leading plus keeps its digits as they are.
     */
    fun normalize(raw: String): String {
        val text = raw.trim()
        val digits = text.filter { it in '0'..'9' }
        return when {
            text.startsWith("+") -> "+$digits"
            digits.length == 11 && (digits[0] == '8' || digits[0] == '7') -> "+7" + digits.drop(1)
            digits.length == 10 -> "+7$digits"
            else -> digits
        }
    }
}

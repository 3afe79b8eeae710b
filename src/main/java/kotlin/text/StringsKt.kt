/*
 * Provides string and character-sequence helpers whose default parameters are filled in here and
 * then forwarded unchanged to static methods on helper classes; ignoreCase defaults to false
 * wherever it has a default, so matching is case-sensitive unless the caller asks otherwise.
 */
package kotlin.text

import java.io.IOException

public fun CharSequence.contains(char: Char, ignoreCase: Boolean = false): Boolean {
    return StringsKt__StringsKt.contains(this, char, ignoreCase)
}

public fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean {
    return StringsKt__StringsJVMKt.startsWith(this, prefix, ignoreCase)
}

public fun String.replace(oldValue: String, newValue: String, ignoreCase: Boolean = false): String {
    return StringsKt__StringsJVMKt.replace(this, oldValue, newValue, ignoreCase)
}

/**
 * IOException is declared because Appendable.append may throw it, which makes it a checked
 * exception for Java callers.
 */
@Throws(IOException::class)
public fun <T> Appendable.appendElement(element: T, transform: Function1<T, CharSequence>): Unit {
    StringsKt__StringBuilderKt.appendElement(this, element, transform)
}

public fun CharSequence.isBlank(): Boolean {
    return StringsKt__StringsJVMKt.isBlank(this)
}

/**
 * Returns -1 when absent; for example "abcab".indexOf("ab", 1) skips the first match and returns
 * 3.
 */
public fun CharSequence.indexOf(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): Int {
    return StringsKt__StringsKt.indexOf(this, string, startIndex, ignoreCase)
}

public fun String.replace(oldChar: Char, newChar: Char, ignoreCase: Boolean = false): String {
    return StringsKt__StringsJVMKt.replace(this, oldChar, newChar, ignoreCase)
}

public fun String.endsWith(suffix: String, ignoreCase: Boolean = false): Boolean {
    return StringsKt__StringsJVMKt.endsWith(this, suffix, ignoreCase)
}

/**
 * Both sides may be null, and two nulls compare equal.
 */
public fun String?.equals(other: String?, ignoreCase: Boolean): Boolean {
    return StringsKt__StringsJVMKt.equals(this, other, ignoreCase)
}

public fun CharSequence.contains(other: CharSequence, ignoreCase: Boolean = false): Boolean {
    return StringsKt__StringsKt.contains(this, other, ignoreCase)
}

public fun CharSequence.indexOf(char: Char, startIndex: Int = 0, ignoreCase: Boolean = false): Int {
    return StringsKt__StringsKt.indexOf(this, char, startIndex, ignoreCase)
}

/**
 * Searches backward from the end by default, so "abcab".lastIndexOf("ab") returns 3.
 */
public fun CharSequence.lastIndexOf(string: String, startIndex: Int = this.lastIndex, ignoreCase: Boolean = false): Int {
    return StringsKt__StringsKt.lastIndexOf(this, string, startIndex, ignoreCase)
}

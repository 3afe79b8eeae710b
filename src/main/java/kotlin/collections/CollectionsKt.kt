/*
 * Exposes collection helpers as top-level and extension functions that each pass the receiver and
 * arguments straight to a static method on a helper class, so call sites keep extension syntax
 * while the behavior lives in those classes; nothing here holds state.
 */
package kotlin.collections

import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

public val Collection<*>.indices: IntRange
    get() = CollectionsKt__CollectionsKt.getIndices(this)

public fun <T> listOf(element: T): List<T> {
    return CollectionsKt__CollectionsJVMKt.listOf(element)
}

public fun <T> mutableListOf(vararg elements: T): MutableList<T> {
    return CollectionsKt__CollectionsKt.mutableListOf(*elements)
}

public fun <T> Iterable<T>.asSequence(): Sequence<T> {
    return CollectionsKt___CollectionsKt.asSequence(this)
}

public fun <T> Iterable<T>.toList(): List<T> {
    return CollectionsKt___CollectionsKt.toList(this)
}

public fun <T> Iterable<T>.retainAll(predicate: Function1<T, Boolean>): Boolean {
    return CollectionsKt__MutableCollectionsKt.retainAll(this, predicate)
}

/**
 * Passing the Random in lets a seeded generator give repeatable picks; an empty collection throws
 * NoSuchElementException.
 */
public fun <T> Collection<T>.random(random: Random): T {
    return CollectionsKt___CollectionsKt.random(this, random)
}

/**
 * Throws unless the receiver holds exactly one element.
 */
public fun <T> Iterable<T>.single(): T {
    return CollectionsKt___CollectionsKt.single(this)
}

public fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>): Unit {
    CollectionsKt__MutableCollectionsJVMKt.sortWith(this, comparator)
}

public fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int {
    return CollectionsKt__IterablesKt.collectionSizeOrDefault(this, default)
}

public fun <T : Comparable<T>> MutableList<T>.sort(): Unit {
    CollectionsKt__MutableCollectionsJVMKt.sort(this)
}

public fun <T> Iterable<T>.take(n: Int): List<T> {
    return CollectionsKt___CollectionsKt.take(this, n)
}

public fun <T> emptyList(): List<T> {
    return CollectionsKt__CollectionsKt.emptyList()
}

public fun <T> List<T?>.indexOf(element: T?): Int {
    return CollectionsKt___CollectionsKt.indexOf(this, element)
}

/**
 * The list must be sorted ascending for the result to be meaningful; the defaults span the whole
 * list, so for 5 elements the search runs from index 0 up to but not including 5.
 */
public fun <T : Comparable<T>> List<T?>.binarySearch(element: T?, fromIndex: Int = 0, toIndex: Int = this.size): Int {
    return CollectionsKt__CollectionsKt.binarySearch(this, element, fromIndex, toIndex)
}

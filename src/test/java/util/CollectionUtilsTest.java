/*
 * Checks CollectionUtils.toList on Kotlin sequences: an empty one must give the EmptyList
 * singleton itself, by identity, and one or more items must come back in order.
 */
package util;

import static org.junit.Assert.*;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.sequences.SequencesKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionUtilsTest {
    @Test
    public void toListKeepsItemsInOrder() {
        assertSame(EmptyList.INSTANCE, CollectionUtils.toList(SequencesKt.sequenceOf()));
        assertEquals(List.of("a"), CollectionUtils.toList(SequencesKt.sequenceOf("a")));
        assertEquals(List.of("a", "b", "c"), CollectionUtils.toList(SequencesKt.sequenceOf("a", "b", "c")));
    }
}

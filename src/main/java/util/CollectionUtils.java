package util;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils extends UtilBase {
  /**
   * Drains the sequence once into a list. Zero items yield the shared EmptyList.INSTANCE and one
   * item an immutable singletonList, so the result may not be modifiable.
   */
  public static final List toList(Sequence sequence) {
    Collection destination = new ArrayList();
    Iterator iterator = sequence.iterator();

    while(iterator.hasNext()) {
      Object item = iterator.next();
      destination.add(item);
    }

    Object result;
    switch(destination.size()) {
    case 0:
      result = EmptyList.INSTANCE;
      break;
    case 1:
      List singleItem = Collections.singletonList(((List)destination).get(0));
      result = singleItem;
      Intrinsics.checkExpressionValueIsNotNull(singleItem, "singletonList(element)");
      break;
    default:
      result = destination;
    }

    return (List)result;
  }
}

/*
 * Builds unmodifiable sets from one, three, five or any number of elements, every form going
 * through ofArray.
 */
package com.valtero.customer.utils;

import java.util.Collections;
import java.util.Objects;

import java.util.HashSet;
import java.util.Set;

public final class SetUtils
{
  public static Set ofOne(Object e0)
  {
    return SetUtils.ofArray(new Object[] { e0 });
  }

  public static Set ofThree(
    Object e0,
    Object e1,
    Object e2)
  {
    return ofArray(new Object[] { e0, e1, e2 });
  }

  public static Set ofFive(
    Object e0,
    Object e1,
    Object e2,
    Object e3,
    Object e4)
  {
    return ofArray(new Object[] { e0, e1, e2, e3, e4 });
  }

  public static Set ofArray(
    Object[] elements)
  {
    HashSet<Object> set = new HashSet<>(elements.length);
    for (Object e : elements)
    {
      // requireNonNull rejects a null element with NullPointerException, and add returns false
      // when an equal element is already present, so ofThree(a, b, a) throws.
      if (!set.add(Objects.requireNonNull(e)))
      {
        throw new IllegalArgumentException("duplicate element: " + e);
      }
    }
    return Collections.unmodifiableSet(set);
  }
}

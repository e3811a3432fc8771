/*
 * Adapts a plain array to ResourceBundle lookup, including fallback to a parent bundle for absent
 * entries.
 */
package com.borland.primetime.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.stream.IntStream;

/**
 * A resource bundle whose strings are looked up by position: the key is the index as text.
 * Subclasses fill the array.
 */
public abstract class StringArrayResourceBundle extends ResourceBundle {
  protected String[] strings;

  protected Object handleGetObject(String key) {
    int index = Integer.parseInt(key);
    // Past the end returns null, which ResourceBundle treats as absent and tries the parent: with
    // 10 strings, key "10" is not found here.
    return index < this.strings.length ? this.strings[index] : null;
  }

  public Enumeration<String> getKeys() {
    return Collections.enumeration(IntStream.range(0, this.strings.length).mapToObj(String::valueOf).toList());
  }
}

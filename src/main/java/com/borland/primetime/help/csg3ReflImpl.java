package com.borland.primetime.help;

/**
 * Reflection helper: creates components by class name.
 */
public class csg3ReflImpl {
  /**
   * Loads the named class through the given loader and returns a new instance made with its
   * no-argument constructor.
   */
  public static Object instantiate(ClassLoader loader, String className) throws Exception {
    return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
  }
}

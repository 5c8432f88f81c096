/* Stand-in for the IDE's JavaPackage: a package, one per dotted name. */
package oracle.javatools.parser.java.v2.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Java package; the default package is named "".
 */
public final class JavaPackage implements JavaHasName
{
  private static final Map<String, JavaPackage> s_packages = new ConcurrentHashMap<>();

  private final String m_name;

  private JavaPackage(String name)
  {
    m_name = name;
  }

  static JavaPackage get(String name)
  {
    return s_packages.computeIfAbsent(name, JavaPackage::new);
  }

  /**
   * @return the full dotted name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return the full dotted name
   */
  public String getQualifiedName()
  {
    return m_name;
  }

  /**
   * @return the package named by this name less its last segment, null for the default package
   */
  public JavaPackage getOwningPackage()
  {
    return m_name.isEmpty() ? null : get(m_name.substring(0, Math.max(0, m_name.lastIndexOf('.'))));
  }

  /** {@inheritDoc} */
  public boolean isSynthetic()
  {
    return false;
  }

  /** {@inheritDoc} */
  public boolean isSourceElement()
  {
    return false;
  }
}

/* Stand-in for the IDE's PropertyConstant: the constant naming a metaclass property. */
package oracle.mof.cmof;

import java.util.function.Supplier;

/**
 * A property of a metaclass: its UML name, owning metaclass, type (a metaclass or a data kind),
 * upper bound, and whether it is composite or derived, with its opposite. It is its own
 * CMOFProperty. Types and opposites are named lazily, as metaclasses refer to each other.
 */
public final class PropertyConstant implements CMOFProperty
{
  /** Flag: many-valued (upper bound unlimited). */
  public static final int MANY = 1;
  /** Flag: the values are owned by the holder. */
  public static final int COMPOSITE = 2;
  /** Flag: the value is computed, never stored. */
  public static final int DERIVED = 4;

  private final ClassConstant m_owner;
  private final String m_name;
  private final String m_dataKind;
  private final Supplier<ClassConstant> m_type;
  private final int m_flags;
  private final Supplier<PropertyConstant> m_oppositeSupplier;
  private PropertyConstant m_opposite;

  /**
   * A data property.
   * @param owner the owning metaclass, or null
   * @param name the UML name
   * @param dataKind the data type (Boolean, String, ...)
   * @param flags MANY, DERIVED
   */
  public PropertyConstant(ClassConstant owner, String name, String dataKind, int flags)
  {
    this(owner, name, dataKind, null, flags, null);
  }

  /**
   * A reference property.
   * @param owner the owning metaclass
   * @param name the UML name
   * @param type gives the metaclass of the values
   * @param flags MANY, COMPOSITE, DERIVED
   * @param opposite gives the opposite property, or null
   */
  public PropertyConstant(ClassConstant owner, String name, Supplier<ClassConstant> type,
    int flags, Supplier<PropertyConstant> opposite)
  {
    this(owner, name, null, type, flags, opposite);
  }

  private PropertyConstant(ClassConstant owner, String name, String dataKind,
    Supplier<ClassConstant> type, int flags, Supplier<PropertyConstant> opposite)
  {
    m_owner = owner;
    m_name = name;
    m_dataKind = dataKind;
    m_type = type;
    m_flags = flags;
    m_oppositeSupplier = opposite;
    if (owner != null)
    {
      owner.addProperty(this);
    }
  }

  /**
   * @return the UML name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return the data kind (Boolean, String ...), or null for a reference
   */
  public String getDataKind()
  {
    return m_dataKind;
  }

  /** {@inheritDoc} */
  public ClassConstant getType()
  {
    return (m_type == null) ? null : m_type.get();
  }

  /** {@inheritDoc} */
  public int getUpper()
  {
    return ((m_flags & MANY) != 0) ? Integer.MAX_VALUE : 1;
  }

  /**
   * @return whether the values are owned by the holder
   */
  public boolean isComposite()
  {
    return (m_flags & COMPOSITE) != 0;
  }

  /**
   * @return whether the value is computed
   */
  public boolean isDerived()
  {
    return (m_flags & DERIVED) != 0;
  }

  /** {@inheritDoc} */
  public synchronized PropertyConstant getOpposite()
  {
    if ((m_opposite == null) && (m_oppositeSupplier != null))
    {
      m_opposite = m_oppositeSupplier.get();
    }
    return m_opposite;
  }

  @Override
  public String toString()
  {
    return ((m_owner == null) ? "" : m_owner.getName() + ".") + m_name;
  }
}

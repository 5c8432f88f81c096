/* Stand-in for the IDE's JCMUMLPropertyAdapter: a Java field seen as a UML property. */
package oracle.bm.jcm.jot;

import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * A field as a UML property: type, multiplicity (an array is many-valued), aggregation and
 * attribute-or-association-end. The last two are kept in the field's Javadoc block tags
 * {@code @aggregation shared|composite} and {@code @association}. Each change runs the updater's
 * prepare() before and commit() after; without an updater nothing changes.
 */
public class JCMUMLPropertyAdapter
{
  private static final String AGGREGATION = "aggregation";
  private static final String ASSOCIATION = "association";

  private final JavaField m_field;
  private final JCMJotUpdater m_updater;

  /**
   * @param field the field
   * @param updater brackets changes; null for a field that may not change
   */
  public JCMUMLPropertyAdapter(JavaField field, JCMJotUpdater updater)
  {
    m_field = field;
    m_updater = updater;
  }

  /**
   * @param referenceType 2 for a many-valued reference
   * @return the type name used for that reference: java.util.Collection for 2, else null
   */
  public static String getTypeNameforReference(int referenceType)
  {
    return referenceType == 2 ? "java.util.Collection" : null;
  }

  private void change(Runnable change)
  {
    if (m_updater == null)
      return;
    m_updater.prepare();
    change.run();
    m_updater.commit();
  }

  private String getTag(String name)
  {
    SourceDocComment doc = m_field instanceof SourceFieldVariable ?
      ((SourceFieldVariable) m_field).getDocComment() : null;
    return doc == null ? null : doc.getBlockTag(name);
  }

  private void setTag(String name, String text)
  {
    SourceFieldVariable field = (SourceFieldVariable) m_field;
    SourceDocComment doc = field.getDocComment();
    if (doc == null && text == null)
      return;
    if (doc == null)
    {
      doc = field.getOwningSourceFile().getFactory().createDocComment();
      field.setDocComment(doc);
    }
    doc.setBlockTag(name, text);
  }

  /**
   * @return the element type of the field
   */
  public JCMJavaType getType()
  {
    return new JCMJavaType(m_field);
  }

  /**
   * @param qualifiedName the new element type; the array dimensions are kept
   */
  public void setType(String qualifiedName)
  {
    int dimensions = getType().getDimensions();
    change(() -> setWrittenType(JCMJavaType.appendDimensions(qualifiedName, dimensions)));
  }

  private void setWrittenType(String text)
  {
    SourceFieldVariable field = (SourceFieldVariable) m_field;
    field.setSourceType(field.getOwningSourceFile().getFactory().createType(text));
  }

  /**
   * @return "*" for an array field, else "1"
   */
  public String getUpperBound()
  {
    return getType().getDimensions() > 0 ? "*" : "1";
  }

  /**
   * @param bound "1" makes the field a non-array, anything else an array
   */
  public void setUpperBound(String bound)
  {
    boolean many = !"1".equals(bound);
    if (many == getType().getDimensions() > 0)
      return;
    change(() ->
    {
      String text = ((SourceFieldVariable) m_field).getSourceType().toString();
      setWrittenType(many ? text + "[]" : text.replaceAll("(\\s*\\[\\s*\\])+$", ""));
    });
  }

  /**
   * @return 0 none, 1 shared, 2 composite
   */
  public int getAggregation()
  {
    String tag = getTag(AGGREGATION);
    return "shared".equals(tag) ? 1 : "composite".equals(tag) ? 2 : 0;
  }

  /**
   * @param aggregation 0 none, 1 shared, 2 composite
   */
  public void setAggregation(int aggregation)
  {
    change(() -> setTag(AGGREGATION, aggregation == 1 ? "shared" : aggregation == 2 ? "composite" : null));
  }

  /**
   * @return whether the field is an attribute (not an association end)
   */
  public boolean isAttribute()
  {
    return getTag(ASSOCIATION) == null;
  }

  /**
   * @param attribute true for an attribute, false for an association end
   */
  public void setAttribute(boolean attribute)
  {
    change(() -> setTag(ASSOCIATION, attribute ? null : ""));
  }
}

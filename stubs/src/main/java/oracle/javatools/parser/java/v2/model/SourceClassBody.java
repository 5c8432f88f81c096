/* Stand-in for the IDE's SourceClassBody: the body of a class, to which members are added. */
package oracle.javatools.parser.java.v2.model;

/**
 * The body of a source class.
 */
public final class SourceClassBody
{
  final SourceClass m_class;

  SourceClassBody(SourceClass sourceClass)
  {
    m_class = sourceClass;
  }
}

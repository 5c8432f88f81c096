/* Part of the stand-in for the IDE's Java source model: the base of the syntax node wrappers. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.Node;

/**
 * The wrapper of one syntax node; a node has one wrapper, which may move to a replacing node.
 */
abstract class SourceNode<N extends Node>
{
  N m_node;

  SourceNode(N node)
  {
    m_node = node;
  }

  /**
   * @return false: source elements are written
   */
  public boolean isSynthetic()
  {
    return false;
  }

  /**
   * @return true
   */
  public boolean isSourceElement()
  {
    return true;
  }
}

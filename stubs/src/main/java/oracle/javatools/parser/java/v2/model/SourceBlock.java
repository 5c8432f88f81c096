/* Stand-in for the IDE's SourceBlock: a block of statements, such as a method body. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.stmt.BlockStmt;

/**
 * A block of statements.
 */
public final class SourceBlock
{
  final BlockStmt m_node;

  SourceBlock(BlockStmt node)
  {
    m_node = node;
  }
}

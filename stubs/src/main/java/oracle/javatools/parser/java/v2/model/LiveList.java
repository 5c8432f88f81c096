/* Part of the stand-in for the IDE's Java source model: a list whose changes change the syntax tree. */
package oracle.javatools.parser.java.v2.model;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The wrappers of the nodes of a node list (those of one kind); adding and removing wrappers adds
 * and removes their nodes.
 */
final class LiveList extends AbstractList<Object>
{
  private final Supplier<NodeList<? extends Node>> m_nodes;
  private final Class<?> m_kind;

  LiveList(Supplier<NodeList<? extends Node>> nodes, Class<?> kind)
  {
    m_nodes = nodes;
    m_kind = kind;
  }

  private List<Node> view()
  {
    List<Node> view = new ArrayList<>();
    for (Node n : m_nodes.get())
      if (m_kind.isInstance(n))
        view.add(n);
    return view;
  }

  @Override
  public Object get(int index)
  {
    return Syntax.wrap(view().get(index));
  }

  @Override
  public int size()
  {
    return view().size();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void add(int index, Object element)
  {
    NodeList<Node> nodes = (NodeList<Node>) m_nodes.get();
    List<Node> view = view();
    int at = index < view.size() ? Syntax.indexOf(nodes, view.get(index)) : nodes.size();
    nodes.add(at, ((SourceNode<?>) element).m_node);
  }

  @Override
  public Object remove(int index)
  {
    Node n = view().get(index);
    NodeList<? extends Node> nodes = m_nodes.get();
    nodes.remove(Syntax.indexOf(nodes, n));
    return Syntax.wrap(n);
  }
}

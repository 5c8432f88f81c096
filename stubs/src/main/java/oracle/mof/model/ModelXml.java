/* Part of the stand-in for the IDE's model repository: reads and writes model.xml. */
package oracle.mof.model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.PropertyConstant;

/**
 * model.xml: the document element <code>model</code> holds the roots; each object is an XML
 * element named after the property that holds it, with its metaclass, its id, and one attribute
 * per set single-valued property (data as text, references as ids, many-valued references as ids
 * separated by spaces). Derived properties are not written.
 */
final class ModelXml
{
  private ModelXml()
  {
  }

  static void load(Facility facility, File file) throws IOException
  {
    if (!file.exists())
    {
      return;
    }
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
        .getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException(file + ": " + e.getMessage(), e);
    }
    Map<ModelObject, Element> read = new LinkedHashMap<ModelObject, Element>();
    readChildren(facility, root, null, read);
    for (Map.Entry<ModelObject, Element> e : read.entrySet())
    {
      ModelObject o = e.getKey();
      NamedNodeMap attributes = e.getValue().getAttributes();
      for (int i = 0; i < attributes.getLength(); i++)
      {
        Attr a = (Attr) attributes.item(i);
        if (a.getName().equals("metaclass") || a.getName().equals("id"))
        {
          continue;
        }
        PropertyConstant p = property(o.getMetaClass(), a.getName());
        String text = a.getValue();
        if (p.getType() == null)
        {
          o.set(p, "Boolean".equals(p.getDataKind()) ? Boolean.valueOf(text) : text);
        }
        else if (p.getUpper() > 1)
        {
          for (String id : text.trim().split("\\s+"))
          {
            o.insert(p, o.list(p).size(), object(facility, id));
          }
        }
        else
        {
          o.set(p, object(facility, text.trim()));
        }
      }
    }
  }

  private static void readChildren(Facility facility, Element xml, ModelObject owner,
    Map<ModelObject, Element> read) throws IOException
  {
    for (Node n = xml.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element))
      {
        continue;
      }
      Element child = (Element) n;
      ClassConstant metaclass = Facility.metaclass(child.getAttribute("metaclass"));
      if (metaclass == null)
      {
        throw new IOException("model.xml: unknown metaclass \"" +
          child.getAttribute("metaclass") + "\"");
      }
      ModelObject o = new ModelObject(facility, metaclass);
      if (child.hasAttribute("id"))
      {
        facility.register(o, child.getAttribute("id"));
      }
      if (owner == null)
      {
        facility.addRoot(o);
      }
      else
      {
        PropertyConstant p = property(owner.getMetaClass(), child.getTagName());
        if (p.getUpper() > 1)
        {
          owner.insert(p, owner.list(p).size(), o);
        }
        else
        {
          owner.set(p, o);
        }
      }
      read.put(o, child);
      readChildren(facility, child, o, read);
    }
  }

  private static PropertyConstant property(ClassConstant metaclass, String name)
    throws IOException
  {
    PropertyConstant p = metaclass.getProperty(name);
    if ((p == null) || p.isDerived())
    {
      throw new IOException("model.xml: " + metaclass.getName() + " has no property \"" +
        name + "\"");
    }
    return p;
  }

  private static ModelObject object(Facility facility, String id) throws IOException
  {
    ModelObject o = facility.byId(id);
    if (o == null)
    {
      throw new IOException("model.xml: no element has the id \"" + id + "\"");
    }
    return o;
  }

  static void save(Facility facility, File file) throws IOException
  {
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<model>\n");
    for (ModelObject o : facility.roots())
    {
      write(facility, sb, o, "packagedElement", "  ");
    }
    sb.append("</model>\n");
    Files.writeString(file.toPath(), sb, StandardCharsets.UTF_8);
  }

  private static void write(Facility facility, StringBuilder sb, ModelObject o, String tag,
    String indent)
  {
    sb.append(indent).append('<').append(tag).append(" metaclass=\"")
      .append(o.getMetaClass().getName()).append("\" id=\"")
      .append(escape(facility.id(o))).append('"');
    for (PropertyConstant p : o.getMetaClass().getProperties())
    {
      Object v = o.value(p);
      if (p.isDerived() || p.isComposite() || (v == null))
      {
        continue;
      }
      StringBuilder text = new StringBuilder();
      for (Object r : (v instanceof List) ? (List<?>) v : List.of(v))
      {
        if (p.getType() == null)
        {
          text.append(r);
        }
        else if ((r instanceof ModelObject) && ((ModelObject) r).inModel())
        {
          text.append((text.length() == 0) ? "" : " ").append(facility.id((ModelObject) r));
        }
      }
      if ((p.getType() == null) || (text.length() > 0))
      {
        sb.append(' ').append(p.getName()).append("=\"").append(escape(text.toString()))
          .append('"');
      }
    }
    List<ModelObject> owned = o.ownedElements();
    if (owned.isEmpty())
    {
      sb.append("/>\n");
      return;
    }
    sb.append(">\n");
    for (ModelObject child : owned)
    {
      write(facility, sb, child, child.getOwnerProperty().getName(), indent + "  ");
    }
    sb.append(indent).append("</").append(tag).append(">\n");
  }

  private static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;").replace("\n", "&#10;").replace("\r", "&#13;")
      .replace("\t", "&#9;");
  }
}

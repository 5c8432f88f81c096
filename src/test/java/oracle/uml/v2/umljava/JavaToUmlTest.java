/*
 * Checks the Java-to-UML transformer, the one registered for "class_diagram". It turns a small
 * shop package of Java sources into UML elements and reads them back by qualified name. One test
 * checks how classes, interfaces, enums, fields, association ends and operations map, then runs
 * again to show that nothing is added twice. The other tests make runs that must fail: generic
 * classes, a class in no package, and a run cancelled after its first phase. Each must throw
 * TransformationException and leave the saved model text unchanged. Every test builds its own
 * TestProject, so no model state passes between tests.
 */
package oracle.uml.v2.umljava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationResult;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.mof.naming.QualifiedNameBuilder;
import oracle.uml.v2.metamodel.Association;
import oracle.uml.v2.metamodel.Classifier;
import oracle.uml.v2.metamodel.Comment;
import oracle.uml.v2.metamodel.Element;
import oracle.uml.v2.metamodel.Enumeration;
import oracle.uml.v2.metamodel.Generalization;
import oracle.uml.v2.metamodel.InterfaceRealization;
import oracle.uml.v2.metamodel.Interface;
import oracle.uml.v2.metamodel.NamedElement;
import oracle.uml.v2.metamodel.Operation;
import oracle.uml.v2.metamodel.Parameter;
import oracle.uml.v2.metamodel.Property;
import oracle.uml.v2.metamodel.UMLClass;
import oracle.uml.v2.modeler.model.util.ValueSpecTextBuilder;
import oracle.uml.v2.umljava.res.UMLJavaResources;

import org.junit.Test;

/**
 * Java to UML, and cancelling it on the UML model.
 */
public class JavaToUmlTest
{
  /**
   * The model starts with only the int and double data types, and later asserts use assertSame to
   * require that Java int and double resolve to these existing elements.
   */
  private static final String MODEL = "<model><packagedElement metaclass=\"DataType\" name=\"int\"/>"
    + "<packagedElement metaclass=\"DataType\" name=\"double\"/></model>";

  private static TestProject shop() throws Exception
  {
    return new TestProject("model.xml", MODEL,
      "src/shop/Item.java", "package shop; public abstract class Item {"
        + " protected double price; public abstract double total(); }",
      "src/shop/Priced.java", "package shop; public interface Priced { double total(); }",
      "src/shop/Status.java", "package shop; public enum Status { NEW, PAID }",
      "src/shop/Customer.java", "package shop; public class Customer {}",
      "src/shop/Order.java", "package shop;\n/** An order of items. */\n"
        + "public class Order extends Item implements Priced {\n"
        + "  private int count = 3;\n  private Item[] items;\n"
        + "  public static final String CURRENCY = \"EUR\";\n"
        + "  /** @association @aggregation composite */ private Customer customer;\n"
        + "  private Status status;\n  public Order(int count) {}\n"
        + "  public synchronized void pay(double amount) {}\n"
        + "  public static Order create() { return null; }\n"
        + "  public void ship(int days, double cost) {}\n"
        + "  public double total() { return 0; }\n"
        + "  public class Line {}\n}\n");
  }

  /**
   * Customer is not selected, so each run has exactly these four sources; assertRefused passes
   * only index 1, which is Item, together with the source under test.
   */
  private static Object[] selection(TestProject project)
  {
    return new Object[] { project.java("shop.Order"), project.java("shop.Item"),
                          project.java("shop.Priced"), project.java("shop.Status") };
  }

  /**
   * Returns the first element whose name equals the given name, or null when none does, so a
   * missing element shows up as a NullPointerException at the caller's next get.
   */
  private static FacilityObject named(Object list, String name)
  {
    for (Object o : (List<?>) list)
    {
      if (name.equals(((FacilityObject) o).get(NamedElement.NAME)))
        return (FacilityObject) o;
    }
    return null;
  }

  /**
   * Renders a value specification as text; for example, the initializer 3 reads back as "3", and
   * an array's upper bound reads back as "*".
   */
  private static String text(Object valueSpecification)
  {
    return new ValueSpecTextBuilder().getText((FacilityObject) valueSpecification);
  }

  @Test
  public void javaClassesBecomeUmlElements() throws Exception
  {
    TestProject project = shop();
    // The run uses a fresh ProgressMonitor that never cancels.
    TransformationResult result =
      project.run("class_diagram", new ProgressMonitor(), selection(project));
    List<String> targets = new ArrayList<String>();
    for (Object target : result.getTargets())
      targets.add(new QualifiedNameBuilder().getName((FacilityObject) target));
    // Exactly one target per selected class; the nested Line does not count as a target of its
    // own.
    assertEquals(4, targets.size());
    assertTrue(targets.contains("shop::Order"));

    FacilityObject order = project.uml("shop::Order");
    FacilityObject item = project.uml("shop::Item");
    FacilityObject priced = project.uml("shop::Priced");
    // The Javadoc text becomes the body of Order's first owned comment, without the comment
    // delimiters.
    assertEquals("An order of items.", ((FacilityObject) ((List<?>)
      order.get(Element.OWNED_COMMENT)).get(0)).get(Comment.BODY));
    // assertSame requires that the generalization point at the shop::Item element itself, not at
    // an equal copy.
    assertSame(item, ((FacilityObject) ((List<?>) order.get(Classifier.GENERALIZATION)).get(0))
      .get(Generalization.GENERAL));
    assertSame(priced, ((FacilityObject) ((List<?>) order.get(UMLClass.INTERFACE_REALIZATION))
      .get(0)).get(InterfaceRealization.CONTRACT));
    assertNotNull(named(order.get(UMLClass.NESTED_CLASSIFIER), "Line"));
    // isTypeOf requires the metaclass to be exactly Interface, not a subtype of it.
    assertTrue(((DynamicClass) priced.get(MOFObject.META_CLASS)).isTypeOf(Interface.ELEMENT$));
    assertEquals(Boolean.TRUE, item.get(Classifier.IS_ABSTRACT));
    assertEquals(Boolean.TRUE, named(item.get(UMLClass.OWNED_OPERATION), "total")
      .get(Operation.IS_ABSTRACT));
    // The enum Status becomes an Enumeration with one literal each for NEW and PAID.
    List<?> literals = (List<?>) project.uml("shop::Status").get(Enumeration.OWNED_LITERAL);
    assertEquals(2, literals.size());

    Object attributes = order.get(UMLClass.OWNED_ATTRIBUTE);
    FacilityObject count = named(attributes, "count");
    assertSame(project.uml("int"), count.get(Property.TYPE));
    // The default value comes from the initializer "= 3".
    assertEquals("3", text(count.get(Property.DEFAULT_VALUE)));
    FacilityObject items = named(attributes, "items");
    assertSame(item, items.get(Property.TYPE));
    // The array dimension of Item[] turns into an upper bound of "*", and the property's type is
    // the element type Item.
    assertEquals("*", text(items.get(Property.UPPER_VALUE)));
    FacilityObject currency = named(attributes, "CURRENCY");
    assertEquals(Boolean.TRUE, currency.get(Property.IS_STATIC));
    assertEquals(Boolean.TRUE, currency.get(Property.IS_READ_ONLY));
    // The String default keeps its quotes, so the text is "EUR" in quotes, not EUR alone.
    assertEquals("\"EUR\"", text(currency.get(Property.DEFAULT_VALUE)));
    assertEquals("public", currency.get(Property.VISIBILITY));
    assertSame(project.uml("shop::Status"), named(attributes, "status").get(Property.TYPE));

    // The @association tag makes customer an end of a new association, named Association1 in
    // package shop, rather than an owned attribute of Order.
    FacilityObject association = project.uml("shop::Association1");
    List<?> ends = (List<?>) association.get(Association.OWNED_END);
    FacilityObject customer = named(ends, "customer");
    // This assumes the first end is the one typed by Order. The composite tag written on the
    // customer field lands on this opposite end, while customer itself stays at "none".
    FacilityObject orderEnd = (FacilityObject) ends.get(0);
    assertSame(order, orderEnd.get(Property.TYPE));
    assertEquals("composite", orderEnd.get(Property.AGGREGATION));
    assertEquals("none", customer.get(Property.AGGREGATION));
    assertTrue(((List<?>) association.get(Association.NAVIGABLE_OWNED_END)).contains(customer));

    Object operations = order.get(UMLClass.OWNED_OPERATION);
    assertEquals("concurrent", named(operations, "pay").get(Operation.CONCURRENCY));
    FacilityObject create = named(operations, "create");
    assertEquals(Boolean.TRUE, create.get(Operation.IS_STATIC));
    // A return type becomes the first owned parameter, with direction "return".
    FacilityObject returned = (FacilityObject) ((List<?>) create.get(Operation.OWNED_PARAMETER)).get(0);
    assertEquals("return", returned.get(Parameter.DIRECTION));
    assertSame(order, returned.get(Parameter.TYPE));
    // ship is void, so it has just its two declared parameters, and the second one, cost, is typed
    // by the model's double.
    List<?> ship = (List<?>) named(operations, "ship").get(Operation.OWNED_PARAMETER);
    assertEquals(2, ship.size());
    assertSame(project.uml("double"), ((FacilityObject) ship.get(1)).get(Parameter.TYPE));
    // The constructor appears as an operation named Order with its one parameter.
    assertEquals(1, ((List<?>) named(operations, "Order").get(Operation.OWNED_PARAMETER)).size());

    // A second run adds no second attribute, operation or parameter, and moves no aggregation.
    project.run("class_diagram", new ProgressMonitor(), selection(project));
    assertEquals("composite", orderEnd.get(Property.AGGREGATION));
    assertEquals("none", customer.get(Property.AGGREGATION));
    // Five operations: Order, pay, create, ship and total. Four attributes: count, items, CURRENCY
    // and status, because customer lives in the association instead.
    assertEquals(5, ((List<?>) order.get(UMLClass.OWNED_OPERATION)).size());
    assertEquals(4, ((List<?>) order.get(UMLClass.OWNED_ATTRIBUTE)).size());
    assertEquals(2, ((List<?>) named(order.get(UMLClass.OWNED_OPERATION), "ship")
      .get(Operation.OWNED_PARAMETER)).size());
  }

  /**
   * Snapshots the saved model, runs on Item plus the given source, and requires a
   * TransformationException with the given title. The title is null for a cancel. The model must
   * then match the snapshot, so even Item must not be half converted.
   */
  private static void assertRefused(TestProject project, ProgressMonitor monitor, String title,
                                    Object source) throws Exception
  {
    // model() saves before reading, so in-memory changes that have not been saved also show up in
    // the comparison.
    String before = project.model();
    try
    {
      project.run("class_diagram", monitor, selection(project)[1], source);
      // fail() throws AssertionError, which the catch below does not take, so a run that succeeds
      // fails the test.
      fail();
    }
    catch (TransformationException e)
    {
      assertEquals(title, e.getTitle());
    }
    assertEquals(before, project.model());
  }

  @Test
  public void genericsAndOwnerlessClassesChangeNothing() throws Exception
  {
    TestProject project = shop();
    // Box declares a type parameter of its own, while Bag only extends a parameterized library
    // type; both must be refused.
    project.write("src/shop/Box.java", "package shop; public class Box<T> {}");
    project.write("src/shop/Bag.java", "package shop; public class Bag extends java.util.ArrayList<String> {}");
    // Loose is in no package.
    project.write("src/Loose.java", "public class Loose { int size; }");
    String generics = "Generics Not Supported";
    assertRefused(project, new ProgressMonitor(), generics, project.java("shop.Box"));
    assertRefused(project, new ProgressMonitor(), generics, project.java("shop.Bag"));
    assertRefused(project, new ProgressMonitor(), "Validation Failed", project.java("Loose"));
    // No shop package exists afterwards, so not even Item from the same run reached the model.
    assertNull(project.uml("shop"));
  }

  @Test
  public void cancellingUndoesTheFirstPass() throws Exception
  {
    TestProject project = shop();
    // Cancels as soon as any phase other than the first begins; the phase is compared with the
    // bundle's text, not a literal, so the first pass runs to its end before the cancel.
    ProgressMonitor monitor = new ProgressMonitor()
    {
      @Override
      public void setPhase(String phase)
      {
        if (!phase.equals(UMLJavaResources.get(UMLJavaResources.UMLJAVATRANSFORM_PHASE1)))
          cancel();
      }
    };
    assertRefused(project, monitor, null, project.java("shop.Order"));
    // The first pass's work must be undone: the shop package is gone.
    assertNull(project.uml("shop"));
  }
}

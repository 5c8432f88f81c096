package oracle.uml.v2.umljava.transformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.transform.TransformationElement;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationModel;
import oracle.bm.transform.TransformationResult;
import oracle.bm.util.progress.ProgressMonitor;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPage;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.ResourcePicker;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.model.TransactionObject;
import oracle.uml.v2.metamodel.Association;
import oracle.uml.v2.metamodel.Classifier;
import oracle.uml.v2.metamodel.DataType;
import oracle.uml.v2.metamodel.Element;
import oracle.uml.v2.metamodel.Enumeration;
import oracle.uml.v2.metamodel.Generalization;
import oracle.uml.v2.metamodel.Interface;
import oracle.uml.v2.metamodel.InterfaceRealization;
import oracle.uml.v2.metamodel.Operation;
import oracle.uml.v2.metamodel.Parameter;
import oracle.uml.v2.metamodel.Property;
import oracle.uml.v2.metamodel.Type;
import oracle.uml.v2.metamodel.UMLClass;

/**
 * Maps a UML source model onto a parallel target model in two crawls of the same tree, both inside
 * one target transaction. The first crawl only creates target elements. The second finds those
 * elements again, copies property values and collects the classifier targets.
 */
public class UMLJavaTransform {
    private ProgressMonitor m_monitor;
    private ElementDescriptor m_descriptor = new ElementDescriptor();
    private ResourcePicker m_resources;
    private TransformationModel m_sourceModel;
    private TransformationModel m_targetModel;
    /**
     * Holds target domain objects for classifiers. It is filled only during the second crawl, so
     * each classifier appears once even though the tree is walked twice.
     */
    private ArrayList m_classifierTargets = new ArrayList();
    /** Indicates whether we are in the second pass. */
    private boolean m_secondPass;
    /** The skipped sources whose invalid name has been logged. */
    private HashSet m_loggedSources = new HashSet();

    /**
     * Construct the transform with models and receiving monitor.
     * 
     * @param monitor ProgressMonitor
     * @param sourceModel TransformationModel
     * @param targetModel TransformationModel
     */
    public UMLJavaTransform(
            ProgressMonitor monitor,
            TransformationModel sourceModel,
            TransformationModel targetModel) {
        m_resources = new ResourcePicker(
                BundleLoader.getBundle("oracle.uml.v2.umljava.res.UMLJavaResources"));
        m_monitor = monitor;
        m_sourceModel = sourceModel;
        m_targetModel = targetModel;
    }

    /**
     * A single instance is reused for every element, so the monitor's note always reflects the
     * most recently visited element. getNote fails if called before setElement.
     */
    private static class ElementDescriptor implements ProgressMonitor.Descriptor {

        @Override
        public String getNote() {
            return m_element.getQualifiedName();
        }

        public void setElement(TransformationElement element) {
            m_element = element;
        }
        private TransformationElement m_element;
    }

    /**
     * Interface to the transform process.
     * 
     * @return the transformation result holding the transformed classifiers
     * @throws TransformationException if the transform is cancelled or fails
     */
    public TransformationResult transform() throws TransformationException {
        m_monitor.start();
        // First pass, create type elements
        m_targetModel.openTransaction();
        try {
            m_monitor.setPhase(m_resources.getString("UMLJavaTransform.phase1"));
            // The order of the passes matters. copyProperties does nothing until m_secondPass is
            // true, so values are copied only after the first crawl has created every target
            // element.
            m_secondPass = false;
            transform(m_sourceModel.getRoot(), m_targetModel.getRoot());
            m_monitor.setPhase(m_resources.getString("UMLJavaTransform.phase2"));
            m_secondPass = true;
            transform(m_sourceModel.getRoot(), m_targetModel.getRoot());
            m_monitor.setPhase(m_resources.getString("UMLJavaTransform.phase3"));
            return new TransformationResult(m_classifierTargets,
                    m_targetModel.closeTransaction()) {

                @Override
                public Collection getTargets() {
                    // The closed transaction yields TransactionObject wrappers. Callers get the
                    // wrapped base objects instead, and other objects pass through unchanged.
                    Collection targets = super.getTargets();
                    // Return the base objects rather than the TransactionObjects wrapping them.
                    LinkedList targetList = new LinkedList();
                    Iterator i = targets.iterator();
                    Object target;
                    while (i.hasNext()) {
                        target = i.next();
                        if (target instanceof TransactionObject) {
                            target = ((TransactionObject) target).getBaseObject();
                        }
                        targetList.add(target);
                    }
                    return targetList;
                }
            };
        } catch (TransformationException e) {
            // A failing abort is only printed, so the original exception still reaches the caller.
            try {
                m_targetModel.abortTransaction();
            } catch (RuntimeException rte) {
                rte.printStackTrace();
            }
            // Cancellation lands here too and is rethrown as is. Any other exception is wrapped at
            // the next catch.
            throw e;
        } catch (Exception e) {
            try {
                m_targetModel.abortTransaction();
            } catch (RuntimeException rte) {
                rte.printStackTrace();
            }
            throw new TransformationException(e);
        }
    }

    /**
     * Tree crawl used by each pass of the transform, testing for cancellation along the way.
     * Each element of the source model is dispatched by its type into the parallel target model.
     * 
     * @param source The source TransformationElement.
     * @param target The target TransformationElement.
     * @throws Exception 
     */
    private void transform(TransformationElement source, TransformationElement target)
            throws Exception {
        // Cancellation is checked once per visited element and throws a TransformationException
        // with no cause.
        if (m_monitor.isCancelled()) {
            throw new TransformationException();
        }
        m_descriptor.setElement(source);
        m_monitor.setNote(m_descriptor);

        // An element matches a branch if its type equals the metaclass or, for a DynamicClass, is
        // a subtype of it. The first matching branch wins, so an element that passes several tests
        // takes the earlier one.
        Object sourceType = source.getType();
        DynamicClass sourceTypeClass =
                sourceType instanceof DynamicClass ? (DynamicClass) source.getType() : null;
        if (UMLClass.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(UMLClass.ELEMENT$)) {
            transformClass(source, target);
        } else if (Interface.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Interface.ELEMENT$)) {
            transformInterface(source, target);
        } else if (Enumeration.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Enumeration.ELEMENT$)) {
            transformEnumeration(source, target);
        } else if (DataType.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(DataType.ELEMENT$)) {
            transformDataType(source, target);
        } else if (Property.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Property.ELEMENT$)) {
            transformAttribute(source, target);
        } else if (Operation.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Operation.ELEMENT$)) {
            transformOperation(source, target);
        } else if (Parameter.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Parameter.ELEMENT$)) {
            transformParameter(source, target);
        } else if (Generalization.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Generalization.ELEMENT$)) {
            transformGeneralization(source, target);
        } else if (InterfaceRealization.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(InterfaceRealization.ELEMENT$)) {
            transformRealization(source, target);
        } else if (Association.ELEMENT$.equals(sourceType)
                || sourceTypeClass != null && sourceTypeClass.isTypeOf(Association.ELEMENT$)) {
            // Do nothing with Association2's
        } else {
            // Any type not listed, such as a package, creates nothing of its own here. It only
            // recurses into its owned elements.
            transformNamespace(source, target);
        }
    }

    private void transformGeneralization(TransformationElement source,
            TransformationElement target) throws Exception {
        // Phase 3, copy associations
        Object[] properties = new Object[] {
            Element.OWNED_COMMENT, Generalization.GENERAL, };
        copyProperties(properties, source, target);
    }

    private void transformRealization(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 3, copy associations
        Object[] properties = new Object[] {
            Element.OWNED_COMMENT, InterfaceRealization.CONTRACT, };
        copyProperties(properties, source, target);
    }

    private void transformClass(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 1, create the type
        transformClassifier(source, target);

        // Phase 2, recursively create/update all properties into the contained types
        transformChildren(source, UMLClass.NESTED_CLASSIFIER, target);
        transformChildren(source, UMLClass.OWNED_ATTRIBUTE, target);
        transformChildren(source, UMLClass.OWNED_OPERATION, target);
        transformChildren(source, UMLClass.INTERFACE_REALIZATION, target);
    }

    private void transformEnumeration(TransformationElement source, TransformationElement target)
            throws Exception {
        // An enumeration is handled as a data type first, then its literals are added.
        transformDataType(source, target);

        // Phase 2, create contained literals
        transformChildren(source, Enumeration.OWNED_LITERAL, target);
    }

    private void transformDataType(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 1, create the type
        transformClassifier(source, target);

        // Phase 2, recursively create/update all properties into the contained types
        transformChildren(source, DataType.OWNED_ATTRIBUTE, target);
        transformChildren(source, DataType.OWNED_OPERATION, target);
    }

    private void transformInterface(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 1, create the type
        transformClassifier(source, target);

        // Phase 2, recursively create/update all properties into the contained types
        transformChildren(source, Interface.NESTED_CLASSIFIER, target);
        transformChildren(source, Interface.OWNED_ATTRIBUTE, target);
        transformChildren(source, Interface.OWNED_OPERATION, target);
    }

    private void transformNamespace(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 2, recursively create/update all properties into the contained types
        transformChildren(source, Element.OWNED_ELEMENT, target);
    }

    private void transformClassifier(TransformationElement source, TransformationElement target)
            throws Exception {
        // Only original source elements are reported as results, and only once, in the second
        // pass.
        if (m_secondPass && source.isOriginalSourceElement()) {
            m_classifierTargets.add(target.getDomainObject());
        }
        transformNamespace(source, target);

        // Phase 2, recursively create generalizations
        transformChildren(source, Classifier.GENERALIZATION, target);

        // Phase 3, copy remaining non-association properties
        Object[] properties = new Object[] {
            Element.OWNED_COMMENT,
            Classifier.IS_ABSTRACT, Classifier.IS_LEAF,
            Type.VISIBILITY };
        copyProperties(properties, source, target);
    }

    private void transformAttribute(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 3, copy associations
        Object[] properties = new Object[] {
            Property.ASSOCIATION,
            Element.OWNED_COMMENT,
            Property.VISIBILITY, Property.AGGREGATION, Property.IS_STATIC,
            Property.IS_READ_ONLY, Property.TYPE, Property.UPPER_VALUE,
            Property.DEFAULT_VALUE, };
        copyProperties(properties, source, target);
    }

    private void transformOperation(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 2, recursively create all parameters
        transformChildren(source, Operation.OWNED_PARAMETER, target);

        // Phase 3, copy remaining non-association properties
        Object[] properties = new Object[] {
            Element.OWNED_COMMENT,
            Operation.VISIBILITY, Operation.IS_STATIC, Operation.IS_ABSTRACT,
            Operation.IS_LEAF, Operation.CONCURRENCY };
        copyProperties(properties, source, target);
    }

    private void transformParameter(TransformationElement source, TransformationElement target)
            throws Exception {
        // Phase 3, copy associations
        Object[] properties = new Object[] {
            Element.OWNED_COMMENT,
            Parameter.DIRECTION, Parameter.UPPER_VALUE, Parameter.TYPE };
        copyProperties(properties, source, target);
    }

    private void transformChildren(
            TransformationElement sourceParent,
            Object owningProperty,
            TransformationElement targetParent)
            throws Exception {
        // This assumes every owning property yields a List. A null value fails with a
        // NullPointerException, which is wrapped in a TransformationException and aborts the
        // transaction.
        List sources = (List) sourceParent.getValue(owningProperty);

        for (Iterator iter = sources.iterator(); iter.hasNext(); ) {
            TransformationElement source = (TransformationElement) iter.next();
            Object sourceType = source.getType();
            DynamicClass sourceTypeClass =
                    sourceType instanceof DynamicClass ? (DynamicClass) sourceType : null;
            boolean isGeneralization = Generalization.ELEMENT$.equals(sourceType)
                    || sourceTypeClass != null && sourceTypeClass.isTypeOf(Generalization.ELEMENT$);
            boolean isRealization = InterfaceRealization.ELEMENT$.equals(sourceType)
                    || sourceTypeClass != null
                            && sourceTypeClass.isTypeOf(InterfaceRealization.ELEMENT$);
            boolean isParameter = Parameter.ELEMENT$.equals(sourceType)
                    || sourceTypeClass != null && sourceTypeClass.isTypeOf(Parameter.ELEMENT$);

            boolean isAssociation = Association.ELEMENT$.equals(sourceType)
                    || sourceTypeClass != null && sourceTypeClass.isTypeOf(Association.ELEMENT$);

            String sourceName = source.getName();
            // A null or empty name, or one containing a space, skips the element and its whole
            // subtree. Generalizations, realizations and parameters are exempt because they may be
            // unnamed.
            if ((sourceName == null || sourceName.indexOf(' ') != -1 || "".equals(sourceName))
                    && !isGeneralization
                    && !isRealization
                    && !isParameter) {
                // Elements without a usable name are skipped and reported once, in the second pass
                if (m_secondPass && m_loggedSources.add(source)) {
                    // The skip is logged only in the second pass and only the first time the
                    // element is reached, so each skipped element is reported once, though a
                    // classifier's features are reached through two owning properties.
                    LogPage page = LogManager.getLogManager().getMsgPage();
                    page.log(m_resources.getString("UMLJavaTransform.InvalidSourceName.message",
                            source.getQualifiedName()));
                    page.log("\n");
                }
            } else {
                // Associations never get a target element. An attribute still copies its
                // Property.ASSOCIATION value in transformAttribute.
                if (!isAssociation) {
                    // The second pass depends on this returning the element created in the first
                    // pass for the same source. Otherwise each crawl would add its own target.
                    transform(source,
                            targetParent.findOrCreate(owningProperty,
                                    source.getType(), source));
                }
            }
        }
    }

    private void copyProperties(
            Object[] properties,
            TransformationElement source,
            TransformationElement target)
            throws Exception {
        // This does nothing in the first pass. In the second, properties are set from the last
        // listed to the first. For example, transformAttribute sets DEFAULT_VALUE first and
        // ASSOCIATION last, so keep this order in mind when reordering a list.
        if (m_secondPass) {
            for (int i = properties.length - 1; i >= 0; i-- ) {
                Object property = properties[i];
                target.setValue(property, source.getValue(property));
            }
        }
    }
}

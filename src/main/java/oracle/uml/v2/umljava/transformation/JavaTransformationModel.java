package oracle.uml.v2.umljava.transformation;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import oracle.bm.jcm.jot.JCMJavaType;
import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.bm.jcm.jot.JCMUMLPropertyAdapter;
import oracle.bm.transform.TransformationElement;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.ReadOnlyException;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaIsGeneric;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.ResourcePicker;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.FacilityObject;
import oracle.uml.v2.metamodel.Classifier;
import oracle.uml.v2.metamodel.DataType;
import oracle.uml.v2.metamodel.Element;
import oracle.uml.v2.metamodel.Enumeration;
import oracle.uml.v2.metamodel.EnumerationLiteral;
import oracle.uml.v2.metamodel.Feature;
import oracle.uml.v2.metamodel.Generalization;
import oracle.uml.v2.metamodel.Interface;
import oracle.uml.v2.metamodel.InterfaceRealization;
import oracle.uml.v2.metamodel.NamedElement;
import oracle.uml.v2.metamodel.Namespace;
import oracle.uml.v2.metamodel.Operation;
import oracle.uml.v2.metamodel.Parameter;
import oracle.uml.v2.metamodel.Property;
import oracle.uml.v2.metamodel.Type;
import oracle.uml.v2.metamodel.UMLClass;
import oracle.uml.v2.metamodel.UMLPackage;
import oracle.uml.v2.metamodel.ValueSpecification;
import oracle.uml.v2.modeler.model.util.ValueSpecTextBuilder;

/** Transformation model implementation for Java elements within a context
 */
public class JavaTransformationModel implements TransformationModel
{
    /** The source path from which new files are created */
    private URL                                   m_sourcepath;

    /** The Java manager used for finding classes and creating files */
    private JavaManager                           m_manager;

    /** The collection of mappings of Java elements to their corresponding
     * Java Transformation Elements **/
    private HashMap<JavaElement, JavaTransformationElement> m_elements   =
        new HashMap<JavaElement, JavaTransformationElement>( 100 );

    /** The collection of mappings of the transformation target (a model
     * element) to its corresponding transformation element */
    private HashMap<TransformationElement, TransformationElement> m_targets      =
        new HashMap<TransformationElement, TransformationElement>( 100 );

    /** The transactions to commit or abort */
    private ArrayList<SourceTransaction>                    m_transactions =
        new ArrayList<SourceTransaction>();
    
    /** The list of files that will need to be saved to disk if committing,
     * or removed if aborting */
    private ArrayList<SourceFile>                           m_createdFiles =
        new ArrayList<SourceFile>();

    /** The list of undoables collected after committing the transactions */
    private ArrayList<UndoableEdit>                         m_undos        =
        new ArrayList<UndoableEdit>();

    /** The root package that serves as the container for all actual packages */
    private JavaTransformationElement         m_root         =
        new JavaTransformationPackage( "" );

    /** Creates a new transformation model against the project associated
     * with the specified source. Project is obtained from the context.
     * @param context the context against which the transformation is to
     * be persisted. The file containing the selected class, as well as any
     * new classes or packages will be created relative to this project.
     * @exception TransformationException if there are issues locating the
     * source path, or constructing any necessary data structures. */
    public JavaTransformationModel( Context context ) throws TransformationException
    {
        Project project = context.getProject();
        // Only the first project source path entry is used; new source files are created under it.
        m_sourcepath = PathsConfiguration.getInstance( project )
            .getProjectSourcePath().getEntries()[0];
        m_manager = JavaManager.getJavaManager( project );
    }

    /** Creates a Java transformation model that will transform the
     * specified sources.
     * @param context the context to which the transformation is to be
     * persisted. This is usually the project containing the sources.
     * @param sources the sources to be transformed.
     * @exception TransformationException if a problem occurs while computing
     * the source entities */
    public JavaTransformationModel( Context context, Object[] sources )
        throws TransformationException
    {
        // Each source is flagged as original. A null source or the default package resolves to the
        // root, which is then flagged as well.
        this( context );
        // Add the source items in last to first order.
        for ( int i = sources.length - 1; i >= 0; i-- )
            addSource( (JavaElement)sources[i] ).setOriginalSourceElement( true );
    }

    /** Iteratively creates the necessary transformation elements for all of
     * the parents of the specified source element and adds them as children
     * of the appropriate root element. Links between source and targets are
     * established when the transformation is actually performed. */
    private JavaTransformationElement addSource( JavaElement source )
        throws TransformationException
    {
        if ( source != null )
        {
            // Memoized, so each Java element is wrapped and attached to its parent at most once,
            // even when many sources share parents.
            JavaTransformationElement jte = m_elements.get( source );
            if ( jte == null )
            {
                JavaTransformationElement parent = m_root;
                jte = findOrWrap( source );
                if ( source instanceof JavaClass )
                {
                    // ensure the parent is at least the immediate owning class.
                    JavaClass jc = (JavaClass)source;
                    // A nested class hangs under its owning class, and a top-level class under its
                    // package; the recursion climbs until a package without an owner.
                    JavaClass owningClass = jc.getOwningClass();
                    if ( owningClass != null )
                        parent = addSource( owningClass );
                    else
                        parent = addSource( jc.getPackage() );
                }
                else if ( source instanceof JavaPackage )
                {
                    JavaPackage jp = (JavaPackage)source;
                    if ( "".equals( jp.getName() ) )
                    {
                        // findOrWrap has already cached a package wrapper for the default package;
                        // overwriting the entry maps it to the root, so later lookups of the
                        // default package resolve to m_root.
                        m_elements.put( source, m_root );
                        return m_root;
                    }
                    // A package with no owning package gets null here, which resolves to the root.
                    parent = addSource( jp.getOwningPackage() );
                }
                // Only package wrappers record children; addChild does nothing on other kinds.
                parent.addChild( jte );
            }
            return jte;
        }
        // A null source ends the recursion at the root.
        return m_root;
    }

    /** Opens a transaction */
    public void openTransaction()
    {
        // transactions are opened when elements are created, and only closed
        // when committing or aborting.
    }

    /** Closes and commits the transactions associated with this model */
    public UndoableEdit closeTransaction()
    {
        // Transactions are committed newest first. Each commit's undoable edit is kept in m_undos,
        // while the caller receives null.
        for ( int i = m_transactions.size() - 1; i >= 0; i-- )
        {
            SourceTransaction transaction = m_transactions.get( i );
            m_undos.add(transaction.commit());
        }
        for ( int i = m_createdFiles.size() - 1; i >= 0; i-- )
        {
            try
            {
                // Only files that have an IDE node are saved. A save failure is ignored so that
                // the remaining files are still saved.
                Node n = NodeFactory.find( m_createdFiles.get( i ).getURL() );
                if ( n != null )
                    n.save();
            }
            catch ( IOException ioe )
            {
                // ignore save failures
            }
        }
        return null;
    }

    /** Aborts the transactions associated with this model. */
    public void abortTransaction()
    {
        for ( int i = m_transactions.size() - 1; i >= 0; i-- )
        {
            SourceTransaction transaction = m_transactions.get( i );
            transaction.abort();
        }
        for ( int i = m_createdFiles.size() - 1; i >= 0; i-- )
        {
            // Only files this model created are in the list, so aborting deletes just those from
            // disk.
            URLFileSystem.delete( m_createdFiles.get( i ).getURL() );
        }
    }

    /** Returns the root element of the model */
    public TransformationElement getRoot() { return m_root; }

    /** Ensures the transaction in the specified file associated with this
     * model is open. A transaction associated with this model will not be opened
     * if one is already open. If a read only file is encountered, an exception
     * is thrown.
     * @param file the file whose transaction should be opened. Must not be
     * null.
     * @exception TransformationException if the file is read-only */
    private void ensureTransactionOpen( SourceFile file )
        throws TransformationException
    {
        // A file whose transaction is already open is not added again, so each transaction in
        // m_transactions is committed or aborted once.
        SourceTransaction transaction = file.getTransaction();
        if ( transaction == null )
        {
            try
            {
                m_transactions.add( file.beginTransaction() );
            }
            catch ( ReadOnlyException roe )
            {
                // A read-only file fails before any edit is made to it, and the message names the
                // file URL.
                throw new TransformationException(
                    getResource( "UMLJavaTransform.TransformationFailed.title" ),
                    getResource( "JavaTransformationModel.FileReadOnly.message", 
                        new Object[] { file.getURL() } ),
                    null );
            }
        }
    }

    /** Attempts to locate the transformation element associated with the
     * specified JavaElement. If not found, a new matching element is
     * constructed and added to the global collection. */
    private JavaTransformationElement findOrWrap( JavaElement element )
        throws TransformationException
    {
        // The first matching instanceof test picks the wrapper kind; anything unmatched gets the
        // plain base wrapper. A generic element throws from the constructor and is not cached.
        JavaTransformationElement jte = m_elements.get( element );
        if ( jte == null )
        {
            if ( element instanceof JavaPackage )
                jte = new JavaTransformationPackage( (JavaPackage)element );
            else if ( element instanceof JavaClass )
                jte = new JavaTransformationClass( (JavaClass)element );
            else if ( element instanceof JavaField )
                jte = new JavaTransformationAttribute( (JavaField)element );
            else if ( element instanceof JavaMethod )				
                jte = new JavaTransformationOperation( (JavaMethod)element );
            else if ( element instanceof JavaVariable )					   
                jte = new JavaTransformationParameter( (JavaVariable)element );
            else
                jte = new JavaTransformationElement( element );
            // Caching keeps one wrapper per Java element, which the identity-keyed m_targets and
            // the parent links rely on.
            m_elements.put( element, jte );
        }
        return jte;
    }

    /** Loads the string associated with key from the associated
     * resource bundle */
    private String getResource( String key )
    {
        return getPicker().getString( key );
    }

    /** Loads the string associated with key from the associated resource
     * bundle, formatting the message with the specified parameters
     * @param key the key in the resource bundle to locate
     * @param params the parameters to insert into the resulting string */
    private String getResource( String key, Object[] params )
    {
        return getPicker().getString( key, params );
    }

    /** Returns the resource picker which should be used to load messages and
     * labels. */
    private ResourcePicker getPicker()
    {
        // A new picker is built on every call, with the bundle loaded through this class's class
        // loader.
        return new ResourcePicker(
            BundleLoader.getBundle( "oracle.uml.v2.umljava.res.UMLJavaResources",
            this.getClass().getClassLoader() ) );
    }

    /** Removes the superclass and superinterfaces clause of the specified 
     * source class. If the source class extends only java.lang.Object, then
     * the source code clause is not removed. */
    private static void stripSuperClause( SourceClass sc )
    {
        // An unresolved superclass is removed even if written as Object; a resolved
        // java.lang.Object clause is kept. The interface list is always emptied, so a reused class
        // is rebuilt only from the supertypes set afterwards.
        SourceTypeReference superclass = sc.getSourceSuperclass();
        if ( superclass != null )
        {
            JavaType rt = superclass.getResolvedType();
            if ( rt == null || !"java.lang.Object".equals( rt.getQualifiedName() ) )
                superclass.removeSelf();
        }
        sc.getSourceInterfaces().clear();
    }

    /** A Java variation of the TransformationElement implementation. An
     * instance of this is created for every Java element known to the model. */
    private class JavaTransformationElement implements TransformationElement
    {
        /** flag indicating whether this element was created from an existing
         * source element in the model. */
        private boolean m_originalSourceElement;
        
        /** The Java element linked to this transformation element */
        private JavaElement m_element;

        /** The collection of lists containing children owned by a specific
         * containment reference. */
        protected HashMap m_ownedChildren = new HashMap(10);

        /** Creates a new transformation element for the specified
         * java element.
         * @param element the element to wrap.
         * @exception TransformationException if an unsupported generic
         * element is detected (Generics are not supported) */
        public JavaTransformationElement( JavaElement element )
            throws TransformationException
        {
            // check for generics, not supported
            if ( element instanceof JavaIsGeneric )
            {
                // A null element, as used by the root package and by generalizations of temporary
                // types, skips this check.
                JavaIsGeneric gs = (JavaIsGeneric)element;
                if ( gs.hasActualTypeArguments() ||
                     gs.hasTypeParameters() )
                {
                    throw new TransformationException(
                        getResource( "JavaTransformationModel.GenericsNotSupported.title" ),
                        getResource( "JavaTransformationModel.GenericsNotSupported.message" ),
                        null );
                }
            }
            m_element = element;
        }

        /** Indicates whether this element represents an original element
         * of the source. */
        public boolean isOriginalSourceElement() { return m_originalSourceElement; }
        
        /** Sets/unsets the flag indicating whether this element is an original
         * source element. */
        public void setOriginalSourceElement( boolean originalSourceElement )
        {
            m_originalSourceElement = originalSourceElement;
        }

        /** Get the type of this element, or null if not appropriate. */
        public Object getType() { return null; }

        /** Locates or constructs a target element in a given containment
         * reference like the owned elements.
         * @param owningProperty the containment reference of the element in
         * question
         * @param type the type of the element to locate or construct
         * @param source the source element that is being transformed
         * @return an existing reference if possible, or a new element of
         * the requested type and containment.
         * @exception TransformationException if the target cannot be located
         * or created. */
        public final TransformationElement findOrCreate( Object owningProperty, Object type,
            TransformationElement source )
            throws TransformationException
        {
            // Targets are cached per source element only, so the same source always yields the
            // same target whatever owningProperty or type is passed. A null result is stored but
            // looks like a miss, so it is computed again next time.
            TransformationElement target = m_targets.get( source );
            if ( target != null )
                return target;

            target = findOrCreateImpl( owningProperty, type, source );
            m_targets.put( source, target );
            return target;
        }

        /** Actual implementation of the find or create operation. Caller
         * takes care of matching up the source and target for future use. */
        protected TransformationElement findOrCreateImpl( Object owningProperty,
            Object type, TransformationElement source )
            throws TransformationException
        {
            return null;
        }

        /** Gets the property specified in this element. If the property
         * is a containment reference, the collection returned is a detached collection,
         * in that adding/removing items has no direct effect on the structure. Thus,
         * setValue should be used to modify the collections. */
        public Object getValue( Object property )
            throws TransformationException
        {
            // Containment references are compared by identity. Only these return a cached child
            // list; every other property goes to getSimpleProperty.
            if ( property == Element.OWNED_ELEMENT ||
                 property == Classifier.GENERALIZATION ||
                 property == UMLClass.NESTED_CLASSIFIER ||
                 property == UMLClass.OWNED_ATTRIBUTE ||
                 property == UMLClass.OWNED_OPERATION ||
                 property == UMLClass.INTERFACE_REALIZATION ||
                 property == Operation.OWNED_PARAMETER 
                 ||
                 property == Interface.NESTED_CLASSIFIER ||
                 property == Interface.OWNED_ATTRIBUTE ||
                 property == Interface.OWNED_OPERATION
                 ||
                 property == Enumeration.OWNED_LITERAL ||
                 property == Enumeration.OWNED_ATTRIBUTE ||
                 property == Enumeration.OWNED_OPERATION )
            {
                return getOwnedChildren( (PropertyConstant)property );
            }
            // A property that is not a PropertyConstant fails this cast.
            return getSimpleProperty( (PropertyConstant)property );
        }

        /** Caches and returns the list of children associated with the
         * containment reference */
        private Object getOwnedChildren( PropertyConstant property )
            throws TransformationException
        {
            // since the returned list is a detached list from the actual model,
            // it is a cloned list to prevent modifications against the list
            // from effecting anything.
            ArrayList ownedChildren = (ArrayList)m_ownedChildren.get( property );
            // Children are queried once per property and cached. Later changes to the Java source
            // are not reflected, and callers get a shallow copy.
            if ( ownedChildren == null )
            {
                ownedChildren = queryChildren( property );
                m_ownedChildren.put( property, ownedChildren );
            }
            return ownedChildren.clone();
        }

        /** Constructs the list of children associated with the property.
         * Subclasses implement this to obtain their specific children */
        protected ArrayList<TransformationElement> queryChildren( PropertyConstant property )
            throws TransformationException
        {
            return new ArrayList<TransformationElement>( 0 );
        }

        /** Wraps the specified collection of java elements in the collection
         * of transformation elements */
        protected ArrayList<TransformationElement> wrapChildren( Collection children )
            throws TransformationException
        {
            ArrayList<TransformationElement> wrappedChildren = new ArrayList<TransformationElement>( children.size() );
            Iterator iter = children.iterator();
            while ( iter.hasNext() )
            {
                JavaElement child = (JavaElement)iter.next();
                // Synthetic members are skipped. A generic child throws while wrapping and aborts
                // the whole list.
                if ( !child.isSynthetic() )
                    wrappedChildren.add( findOrWrap( child ) );
            }
            return wrappedChildren;
        }

        /** Returns the value associated with the specified property.
         * @param property The property whose value is requested. */
        protected Object getSimpleProperty( PropertyConstant property )
        {
            // A source member without a doc comment or description yields the empty string; other
            // elements yield null.
            if ( Element.OWNED_COMMENT == property &&
                 m_element instanceof SourceMember )
            {
                SourceMember member = (SourceMember)m_element;
                SourceDocComment comment = member.getDocComment();
                if ( comment != null )
                {
                    SourceDocDescription desc = comment.getDescription();
                    if ( desc != null )
                        return desc.getDocText();
                }
                return "";
            }
            return null;
        }

        /** Gets the visibility of the underlying java element as a string */
        protected Object getVisibility()
        {
            // The element must be a JavaMember. Anything not private, package-private or protected
            // reports as "public".
            JavaMember jm = (JavaMember)m_element;
            if ( jm.isPrivate() )
                return "private";
            else if ( jm.isPackagePrivate() )
                return "package";
            else if ( jm.isProtected() )
                return "protected";
            return "public";
        }

        /** Sets the visibility on the underlying java element from the
         * specified visibility string. */
        protected void setVisibility( Object visibility )
        {
            SourceHasModifiers shm = (SourceHasModifiers)m_element;
            // All three access bits are cleared before at most one is set, so "package" or an
            // unknown string leaves the member package-private. For example, modifiers 0x9
            // (PUBLIC|STATIC) with "private" become 0xA (STATIC|PRIVATE).
            int modifiers = Modifier.PUBLIC | Modifier.PROTECTED |
                Modifier.PRIVATE;
            modifiers = shm.getModifiers() & ~modifiers;
            if ( "private".equals( visibility ) )
                modifiers |= Modifier.PRIVATE;
            if ( "protected".equals( visibility ) )
                modifiers |= Modifier.PROTECTED;
            if ( "public".equals( visibility ) )
                modifiers |= Modifier.PUBLIC;
            try
            {
                // Elements that do not support modifiers are left unchanged.
                shm.setModifiers( modifiers );
            }
            catch ( UnsupportedOperationException uoe )
            {
            }
        }

        /** Adds/removes the specified Java modifier */
        protected void setModifier( int modifier, Object trueValue,
            Object value )
        {
            // A null value never equals trueValue, so it removes the modifier.
            setModifier( modifier, trueValue.equals( value ) );
        }
        
        /** Adds/removes the specified Java modifier */        
        protected void setModifier( int modifier, boolean set )
        {
            SourceHasModifiers jhm = (SourceHasModifiers)getJavaElement();
            try
            {
                if ( set )
                    jhm.addModifiers( modifier );
                else
                    jhm.removeModifiers( modifier );
            }
            catch ( UnsupportedOperationException uoe )
            {
            }
        }

        /** Sets the value of the specified property, where applicable. */
        public void setValue( Object property, Object value )
            throws TransformationException
        {
            // Only the owned comment is handled here; other properties are ignored at this level.
            if ( Element.OWNED_COMMENT == property &&
                 m_element instanceof SourceMember )
            {
                SourceMember member = (SourceMember)m_element;                
                SourceFactory factory = member.getOwningSourceFile().getFactory();
                SourceDocComment comment = member.getDocComment();
                if ( comment == null )
                {
                    // Don't add a comment if the string is null or empty
                    if ( value == null || ((String)value).trim().length() == 0 )
                        return;
                    comment = factory.createDocComment();
                    member.setDocComment( comment );
                }
                // Any old description is always removed. A blank value therefore leaves an
                // existing doc comment empty rather than deleting it.
                SourceDocDescription desc = comment.getDescription();
                if ( desc != null )
                    desc.removeSelf();
                if ( value != null && ((String)value).trim().length() > 0 )
                {
                    factory.createDocDescription( factory.createDocTextFragment(
                        value == null ? "" : (String)value ) ).addSelf( comment );
                }
            }
        }

        /** Gets the simple name of the JavaElement */
        public String getName() { return ((JavaHasName)m_element).getName(); }

        /** Gets the qualified name of the JavaElement */
        public String getQualifiedName() { return getName(); }

        /** Gets the element this transformation element wraps */
        public JavaElement getJavaElement() { return m_element; }

        /** Adds the child to this element, where applicable */
        public void addChild( JavaTransformationElement jte ) {}

        /** Gets the domain object being wrapped. */
        public Object getDomainObject() { return m_element; }
    }

    /** Java transformation element specific to classes */
    private class JavaTransformationClass extends JavaTransformationElement
    {
        /** flag indicating whether this object needs to be forced abstract */
        private boolean m_forceAbstract;

        /** Creates a new instance of the specified java class */
        public JavaTransformationClass( JavaClass jc )
            throws TransformationException
        {
            super( jc );
        }
        
        /** Makes the java class abstract and keeps it abstract on later updates. */
        public void forceAbstract()
        {
            // Once forced, setValue ignores IS_ABSTRACT on this class. A later model update
            // therefore cannot make the class concrete while it holds an abstract method.
            m_forceAbstract = true;
            setModifier( Modifier.ABSTRACT, true );
        }

        protected TransformationElement findOrCreateImpl( Object owningProperty,
            Object type, TransformationElement source )
            throws TransformationException
        {
            SourceClass sc = getSourceClass();
            SourceFactory factory = sc.getOwningSourceFile().getFactory();
            // This test runs first, and interfaces and enumerations are classifiers too, so every
            // nested type kind is handled here.
            if ( ((DynamicClass)type).isTypeOf( Classifier.ELEMENT$ ) )
            {
                String innerName = source.getName();
                Collection innerClasses = sc.getSourceClasses();
                SourceClass innerClass = null;
                Iterator iter = innerClasses.iterator();
                while ( iter.hasNext() )
                {
                    SourceClass ic = (SourceClass)iter.next();
                    // There is no break, so if several nested classes share the name, the last one
                    // wins.
                    if ( innerName.equals( ic.getName() ) )
                        innerClass = ic;
                }
                // type kind: 0 class, 1 interface, 2 enum
                int kind = 0;
                if ( ((DynamicClass)type).isTypeOf( Interface.ELEMENT$ ) )
                    kind = 1;
                else if ( ((DynamicClass)type).isTypeOf( Enumeration.ELEMENT$ ) )
                    kind = 2;

                // An existing nested type is reused and its kind switched; otherwise a new one is
                // appended to the class.
                if ( innerClass == null )
                {
                    innerClass = factory.createClass( kind, innerName );
                    innerClasses.add( innerClass );
                }
                else
                    innerClass.setTypeKind( kind );
                // The supertypes are stripped so that only generalizations and realizations set
                // later by the transformation remain.
                stripSuperClause( innerClass );
                return findOrWrap( innerClass );
            }
            else if ( ((DynamicClass)type).isTypeOf( Generalization.ELEMENT$ ) )
            {
                return new JavaTransformationGeneralOrRealization( true, 
                    getJavaElement() );
            }
            else if ( ((DynamicClass)type).isTypeOf( InterfaceRealization.ELEMENT$ ) )
            {
                return new JavaTransformationGeneralOrRealization( false,
                    getJavaElement() );
            }
            else if ( ((DynamicClass)type).isTypeOf( EnumerationLiteral.ELEMENT$ ) )
            {
                // Enum literals are matched by name among the existing constants. A missing one is
                // appended with no arguments and no body.
                String name = (String)source.getValue( NamedElement.NAME );
                List enums = sc.getSourceEnumConstants();
                for ( Object obj : enums )
                {
                    SourceEnumConstant ec = (SourceEnumConstant)obj;
                    TransformationElement te = findOrWrap(ec);
                    if (te.getName().equals(name))
                        return te;
                }
                SourceEnumConstant enumConst =
                    (SourceEnumConstant)factory.createEnumConstant(name, null, null);
                enums.add(enumConst);
                return findOrWrap(enumConst);
            }
            else if ( ((DynamicClass)type).isTypeOf( Property.ELEMENT$ ) )
            {
                // A field is matched by name alone. A new field is typed java.lang.Object until
                // its TYPE is set.
                SourceFieldVariable field = sc.getSourceFieldVariable(
                    source.getName() );
                if ( field == null )
                {
                    field = (SourceFieldVariable)factory.createFieldVariable(
                        factory.createType("java.lang.Object"),
                        source.getName() );
                    factory.createFieldDeclaration(field).addSelf(
                        sc.getSourceBody() );
                }
                JavaTransformationAttribute jta = (JavaTransformationAttribute)
                    findOrWrap(field);
                // A source with no association becomes a plain attribute; otherwise it becomes an
                // association end. This mirrors ASSOCIATION in
                // JavaTransformationAttribute.getSimpleProperty.
                jta.setAttribute( source.getValue(Property.ASSOCIATION) == null );
                return jta;
            }
            else if ( ((DynamicClass)type).isTypeOf( Operation.ELEMENT$ ) )
            {
                // An operation named like this class is treated as a constructor; this matches
                // JavaTransformationOperation.getName, which reports constructors by the owning
                // class name. Overloads are matched by parameter count and then by the qualified
                // type name at each position. The return pseudo-parameter is part of both lists,
                // so the return type also takes part in matching.
                boolean isConstructor = source.getName().equals( getName() );
                Collection methods = isConstructor ? sc.getSourceConstructors() :
                    sc.getSourceMethods( source.getName() );
                TransformationElement target = null;
                List sps = (List)source.getValue(Operation.OWNED_PARAMETER);
                Iterator miter = methods.iterator();
                while ( miter.hasNext() )
                {
                    target = findOrWrap( (SourceMethod)miter.next() );
                    List tps = (List)target.getValue( Operation.OWNED_PARAMETER);
                    if ( sps.size() != tps.size() )
                    {
                        continue;
                    }
                    Iterator spiter = sps.iterator();				
                    Iterator tpiter = tps.iterator();
                    while ( spiter.hasNext() )
                    {
                        TransformationElement sp = (TransformationElement)spiter.next();
                        TransformationElement sptype =
                            (TransformationElement)sp.getValue( Parameter.TYPE );
                        // A missing parameter type compares as the empty string.
                        String stqname = sptype == null ? "" :
                            sptype.getQualifiedName().replaceAll( "::", "." );
                        
                        Object value = sp.getValue(Parameter.UPPER_VALUE);
                        // if this is a multiplicity value change the type name
                        if ( value != null && value instanceof FacilityObject )
                        {
                            String bound = new ValueSpecTextBuilder().getText(
                                (FacilityObject)value);
                            // Any upper bound other than the text "1" counts as a collection, and
                            // the type name becomes the adapter's collection name rather than the
                            // element type. Both sides are normalized the same way, so an "int"
                            // parameter with bound "*" and a collection-typed parameter compare
                            // equal.
                            int referenceType = "1".equals( bound ) ? 0 : 2;
                            if ( referenceType >= 2 )
                                stqname = JCMUMLPropertyAdapter.getTypeNameforReference(
                                    referenceType);
                        }
                        TransformationElement tp = (TransformationElement)tpiter.next();
                        TransformationElement tptype =
                            (TransformationElement)tp.getValue( Parameter.TYPE );
                        String ttqname = tptype == null ? "" :
                            tptype.getQualifiedName();
                        value = tp.getValue(Parameter.UPPER_VALUE);
                        // if this is a multiplicity value change the type name
                        if ( value != null && value instanceof FacilityObject )
                        {
                            String bound = new ValueSpecTextBuilder().getText(
                                (FacilityObject)value);
                            int referenceType = "1".equals( bound ) ? 0 : 2;
                            if ( referenceType >= 2 )
                                ttqname = JCMUMLPropertyAdapter.getTypeNameforReference(
                                    referenceType);
                        }
                        // The first differing position rejects this candidate.
                        if ( !stqname.equals( ttqname ) )
                        {
                            target = null;
                            break;
                        }
                    }
                    // The parameter types matched, so each source parameter's name is copied onto
                    // its target. The pair is also recorded in m_targets, so a later findOrCreate
                    // for those parameters returns the existing Java parameters instead of
                    // appending new ones.
                    if ( target != null )
                    {
                        // Since we have a match in parameter types, create explicit
                        // relationships between the parameters.
                        spiter = sps.iterator(); 				
                        tpiter = tps.iterator();
                        while ( spiter.hasNext() )
                        {
                            TransformationElement sp = (TransformationElement)spiter.next();
                            TransformationElement tp = (TransformationElement)tpiter.next();
                            tp.setValue( NamedElement.NAME, sp.getName() );
                            m_targets.put( sp, tp );
                        }
                        return target;
                    }
                }
                // If no overload matched, a bare method or constructor is added. Its return type
                // and parameters come later through JavaTransformationOperation.findOrCreateImpl.
                SourceMethod method = isConstructor ?
                    factory.createConstructor( null, null, null ) :
                    factory.createMethod( null, source.getName(),
                        null, null, null );
                method.addSelf(sc.getSourceBody());
                return findOrWrap(method);
            }
            // The operation is unsupported
            return null;
        }

        /** Returns the metaclass type of the associated class. Qualifies the
         * type as either Class, Interface, or Enumeration */
        public Object getType()
        {
            Object type = UMLClass.ELEMENT$;
            if ( getJavaClass().isInterface() )
                type = Interface.ELEMENT$;
            else if ( getJavaClass().isEnum() )
                type = Enumeration.ELEMENT$;
            return type;
        }

        /** Get the qualified name of this class */
        public String getQualifiedName() { return getJavaClass().getRawName(); }

        /** Get the java class represented by this element */
        private JavaClass getJavaClass() { return (JavaClass)getJavaElement(); }

        /** Get the source element wrapped by this element, if any */
        private SourceClass getSourceClass()
        {
            return (SourceClass)getJavaElement();
        }

        /** Creates the list of children for the specified containment reference */
        public ArrayList<TransformationElement> queryChildren(
            PropertyConstant owningReference )
            throws TransformationException
        {
            JavaClass jc = getJavaClass();
            // Handle nested classes
            if ( UMLClass.NESTED_CLASSIFIER == owningReference ||
                 Interface.NESTED_CLASSIFIER == owningReference )
            {
                return wrapChildren( jc.getDeclaredClasses() );
            }
            else if ( Classifier.GENERALIZATION == owningReference )
            {
                // For interfaces and enums, the generalizations are the types in their interfaces
                // clause.
                if ( jc.isInterface() || jc.isEnum() )
                    return createGenOrReal( true );
                // The superclass may not be resolvable yet, so fall back to
                // the name in the source, leaving behind a temporary entity
                // if necessary.
                String unresolvedName = null;
                SourceTypeReference superclassref = getSourceClass().getSourceSuperclass();
                if ( superclassref != null )
                    unresolvedName = superclassref.getName();

                ArrayList<TransformationElement> superclasses = 
                    new ArrayList<TransformationElement>(1);
                JavaType superclass = jc.getSuperclass();
                // The resolved superclass is preferred, and java.lang.Object is never reported.
                if ( superclass != null &&
                     !"java.lang.Object".equals( superclass.getRawName() ) )
                {
                    superclasses.add( new JavaTransformationGeneralOrRealization( true, superclass ) );
                }
                // This falls back to the superclass name as written in the source. An unqualified
                // name is assumed to be in this class's package; for example, a.b.C extending Base
                // gives "a.b.Base". In the default package the simple name is kept.
                if ( superclasses.isEmpty() &&
                     unresolvedName != null && 
                     !"java.lang.Object".equals( unresolvedName ) )
                {
                    String name = unresolvedName;
                    int index = unresolvedName.lastIndexOf( "." );
                    if ( index == -1 )
                    {
                        // not qualified
                        String classQualifiedName = getQualifiedName();
                        index = classQualifiedName.lastIndexOf( "." );
                        if ( index != -1 )
                            unresolvedName = classQualifiedName.substring( 0, index + 1 ) + name;
                    }
                    else
                        name = unresolvedName.substring( index + 1 );
                    TemporaryTransformationType tmp = new TemporaryTransformationType(
                        UMLClass.ELEMENT$, name, unresolvedName);
                    superclasses.add( new JavaTransformationGeneralOrRealization( true, tmp ) );
                }
                return superclasses;
            }
            else if ( UMLClass.INTERFACE_REALIZATION == owningReference )
                return createGenOrReal( false );
            else if ( Enumeration.OWNED_LITERAL == owningReference )
            {
                // enum constants are fields that require special parsing support.
                Collection fields = jc.getDeclaredFields();
                LinkedList enums = new LinkedList();
                for (Object obj : fields)
                {
                    JavaField field = (JavaField)obj;
                    if (field.isEnumConstant())
                        enums.add(obj);
                }
                return wrapChildren( enums );
            }
            // fields need to be filtered to remove enum constants
            else if ( UMLClass.OWNED_ATTRIBUTE == owningReference ||
                      Interface.OWNED_ATTRIBUTE == owningReference ||
                      DataType.OWNED_ATTRIBUTE == owningReference ||
                      Enumeration.OWNED_ATTRIBUTE == owningReference )
            {
                Collection fields = jc.getDeclaredFields();
                LinkedList attrs = new LinkedList();
                for (Object obj : fields)
                {
                    JavaField field = (JavaField)obj;
                    if ( !field.isEnumConstant() )
                        attrs.add( obj );
                }
                return wrapChildren( attrs );
            }
            else if ( ( UMLClass.OWNED_OPERATION == owningReference )
                      ||
                      Interface.OWNED_OPERATION == owningReference
                      ||
                      DataType.OWNED_OPERATION == owningReference ||
                      Enumeration.OWNED_OPERATION == owningReference )
            {
                // Methods come first and constructors are appended after them.
                ArrayList<TransformationElement> constructors = wrapChildren( jc.getDeclaredConstructors() );			
                ArrayList<TransformationElement> methods = wrapChildren( jc.getDeclaredMethods() );
                methods.addAll( constructors );
                return methods;
            }
            else
                return new ArrayList<TransformationElement>( 0 );
        }

        /** Helper method for wrapping an interface realization or generalization. */
        private ArrayList<TransformationElement> createGenOrReal( boolean isGeneralization )
            throws TransformationException
        {
            Collection c = getJavaClass().getInterfaces();
            ArrayList<TransformationElement> genOrReal = new ArrayList<TransformationElement>( c.size() );
            Iterator iter = c.iterator();
            while ( iter.hasNext() )
            {
                // Each interface gets its own wrapper, and the wrapper caches the interface
                // element through findOrWrap.
                genOrReal.add( new JavaTransformationGeneralOrRealization( isGeneralization,
                    (JavaElement)iter.next() ) );
            }
            return genOrReal;
        }

        protected Object getSimpleProperty( PropertyConstant property )
        {
            JavaClass jc = getJavaClass();
            if ( Classifier.IS_ABSTRACT == property )
                return jc.isAbstract() ? Boolean.TRUE : Boolean.FALSE;
            else if ( Classifier.IS_LEAF == property )
                return jc.isFinal() ? Boolean.TRUE : Boolean.FALSE;
            else if ( Type.VISIBILITY == property )
                return getVisibility();
            return super.getSimpleProperty( property );
        }

        public void setValue( Object property, Object value )
            throws TransformationException
        {
            if ( Classifier.IS_ABSTRACT == property )
            {
                if ( !m_forceAbstract )
                    setModifier( Modifier.ABSTRACT, Boolean.TRUE, value );
            }
            else if ( Classifier.IS_LEAF == property )
                setModifier( Modifier.FINAL, Boolean.TRUE, value );
            else if ( Type.VISIBILITY == property )
                setVisibility( value );
            else
                super.setValue( property, value );
        }
    }

    /** Java transformation element specific to fields. */
    private class JavaTransformationAttribute extends JavaTransformationElement
    {
        /** The java multiplicity adapter (or a hack like it) to use when
         * setting/getting property information */
        private JCMUMLPropertyAdapter m_adapter;
        private boolean _isEnumConstant;

        /** Creates a new java element wrapper for the specified javafield.
         * @exception TransformationException if a problem occurs while wrapping
         * the specified elements */
        public JavaTransformationAttribute( JavaField field )
            throws TransformationException
        {
            super( field );
            _isEnumConstant = field.isEnumConstant();

            // updater that does no preparation and always reports a successful commit
            class Updater extends JCMJotUpdater
            {
                public Updater( SourceClass srcClass )
                {
                    super( srcClass );
                }

                public void prepare()
                {
                }

                public boolean commit()
                {
                    return true;
                }
            }

            // Only source fields get an updater; a compiled field gets a null one.
            m_adapter = new JCMUMLPropertyAdapter( field, 
                field instanceof SourceFieldVariable ?
                new Updater( ((SourceFieldVariable)field).getEnclosingClass() ) :
                null );
        }

        /** Returns the enumeration literal type for enum constants, otherwise
         * the property type */
        public Object getType() { return _isEnumConstant ? EnumerationLiteral.ELEMENT$ : Property.ELEMENT$; }

        /** Returns the qualified name of this property, based on the raw name
         * of the owning class */
        public String getQualifiedName()
        {
            return getJavaField().getOwningClass().getRawName() + "." + getName();
        }

        /** Retrieves the java field associated with this element */
        protected JavaField getJavaField() { return (JavaField)getJavaElement(); }

        /** Gets the source field associated with this element, if any. */
        protected SourceFieldVariable getSourceField()
        {
            return (SourceFieldVariable)getJavaElement();
        }

        /** Returns the property for the specified feature. */
        protected Object getSimpleProperty( PropertyConstant property )
        {
            if ( Feature.VISIBILITY == property )
                return getVisibility();
            else if ( Property.AGGREGATION == property )
            {
                // The codes are 1 for shared and 2 for composite, with anything else as none. This
                // matches the mapping used in setValue.
                int agg = m_adapter.getAggregation();
                switch ( agg )
                {
                    case 1:
                        return "shared";
                    case 2:
                        return "composite";
                    default:
                        return "none";
                }
            }
            else if ( Feature.IS_STATIC == property )
                return getJavaField().isStatic() ? Boolean.TRUE : Boolean.FALSE;
            else if ( Property.IS_READ_ONLY == property )
                return getJavaField().isFinal() ? Boolean.TRUE : Boolean.FALSE;
            else if ( Property.UPPER_VALUE == property )
                return m_adapter.getUpperBound();
            else if ( Property.TYPE == property )
                return new TemporaryTransformationType( m_adapter.getType(), false );
            else if ( Property.DEFAULT_VALUE == property &&
                      getJavaElement().isSourceElement() )
            {
                // A field without an initializer falls through to the base class and yields null.
                SourceExpression expr = getSourceField().getInitializer();
                if ( expr != null )
                    return expr.getText();
            }
            else if ( Property.ASSOCIATION == property )
            {
                // This returns null exactly when the field is an attribute, which is what
                // findOrCreate tests to choose setAttribute.
                return m_adapter.isAttribute() ? null :
                    new TemporaryTransformationType( m_adapter.getType(), false );
            }
            return super.getSimpleProperty( property );
        }

        /** Sets the value associated with the specified property on this
         * transformation element */
        public void setValue( Object property, Object value )
            throws TransformationException
        {
            if ( Feature.VISIBILITY == property )
                setVisibility( value );
            else if ( Property.AGGREGATION == property )
            {
                // aggregation: 0 none, 1 shared, 2 composite
                if ( "shared".equals( value ) )
                    m_adapter.setAggregation( 1 );
                else if ( "composite".equals( value ) )
                    m_adapter.setAggregation( 2 );
                else
                    m_adapter.setAggregation( 0 );
            }
            else if ( Property.IS_STATIC == property )
                setModifier( Modifier.STATIC, Boolean.TRUE, value );
            else if ( Property.IS_READ_ONLY == property )
                setModifier( Modifier.FINAL, Boolean.TRUE, value );
            else if ( Property.UPPER_VALUE == property )
            {
                ValueSpecTextBuilder vspecBuilder = new ValueSpecTextBuilder();
                // A missing upper bound is treated as "ONE". Text ending in "1", or equal to
                // "MAYBE_ONE" or "ONE", maps to "1"; everything else maps to "*". For example,
                // "0..1" gives "1" and "0..*" gives "*".
                String m = value == null ? "ONE" : vspecBuilder.getText((FacilityObject) value);
                boolean one = m != null && (m.endsWith("1")
                        || "MAYBE_ONE".equals(m) || "ONE".equals(m));
                m_adapter.setUpperBound( one ? "1" : "*" );
            }
            else if ( Property.TYPE == property )
            {
                // A null or blank type becomes java.lang.Object.
                String typeName = "java.lang.Object";
                if ( value != null )
                {
                    String qname = ((TransformationElement)value).getQualifiedName();
                    if ( qname != null && qname.trim().length() > 0 )
                        typeName = qname.trim();
                }
                // UML separators become Java ones; for example, "pkg::sub::Type" becomes
                // "pkg.sub.Type".
                typeName = typeName.replaceAll( "::", "." );
                m_adapter.setType( typeName );
            }
            else if ( Property.DEFAULT_VALUE == property )
            {
                // simpler to handle SourceExpressions through the source element directly
                SourceFieldVariable sfv = getSourceField();
                // A non-empty value sets the initializer from a string or the text of a
                // ValueSpecification. A null or empty value removes any initializer.
                if ( (value != null) && (!"".equals(value)) )
                {
                    //the value of defaultExpression can be a string or a DynamicInstance.
                    //make a valueStr of type String.
                    String valueStr = null;
                    if ( value instanceof String )
                        valueStr = (String)value;
                    else if ( (value instanceof FacilityObject) && (value != null) &&
                        (((DynamicClass)((FacilityObject)value).get(MOFObject.META_CLASS)).isTypeOf( ValueSpecification.ELEMENT$ )) )
                    {
                        valueStr = new ValueSpecTextBuilder().getText(
                            (FacilityObject)value);
                    }
                    sfv.setInitializer( sfv.getOwningSourceFile().getFactory().
                        createExpressionFromText(valueStr) );
                }
                else
                {
                    SourceExpression expr = sfv.getInitializer();
                    if ( expr != null )
                        expr.removeSelf();
                }
            }
            else
                super.setValue( property, value );
        }

        /** Sets whether the java field represented by this field is to be considered
         * an UML2.0 attribute or an association end.
         * @param isAttribute the value to set true for attribute, or false
         * for association end. */
        public void setAttribute( boolean isAttribute )
        {
            m_adapter.setAttribute( isAttribute );
        }
    }

    /** Java transformation element specific to operations */
    private class JavaTransformationOperation extends JavaTransformationElement
    {
        /** Creates a new java operation wrapper for the specified java method
         * @exception TransformationException If a problem occurs wrapping the
         * specified java method. */
        public JavaTransformationOperation( JavaMethod method )
            throws TransformationException
        {
            super( method );
        }

        /** Always returns Operation.ELEMENT$ as the type */
        public Object getType() { return Operation.ELEMENT$; }

        /** Gets the java method associated with this element. */
        public JavaMethod getJavaMethod() { return (JavaMethod)getJavaElement(); }

        /** The javamethod name for constructors is the name of the owning
         * class. */
        public String getName()
        {
            JavaMethod jm = getJavaMethod();
            return jm.isConstructor() ? jm.getOwningClass().getName() :
                jm.getName();
        }

        /** Gets the qualified name of the operation, based on the raw name
         * of the owning class */
        public String getQualifiedName()
        {
            return getJavaMethod().getOwningClass().getRawName() +
                "." + getName();
        }

        /** Gets the source method associated with this java method */
        public SourceMethod getSourceMethod()
        {
            return (SourceMethod)getJavaElement();
        }

        protected TransformationElement findOrCreateImpl(
            Object owningProperty, Object type, TransformationElement source )
            throws TransformationException
        {
            // Operation supports parameter creation sensitive to parameter
            // type and multiplicity.
            SourceFactory factory = getSourceMethod().getOwningSourceFile().getFactory();
            // A missing type becomes java.lang.Object.
            TransformationElement st = 
                (TransformationElement)source.getValue( Parameter.TYPE );
            String stname = st == null ? "java.lang.Object" : st.getQualifiedName();
            stname = stname.replaceAll( "::", "." );
            Object value = source.getValue(Parameter.UPPER_VALUE);
            String bound = value == null ? "1" : new ValueSpecTextBuilder().getText((FacilityObject) value);
            // A missing bound counts as "1". Only the exact text "1" keeps the element type;
            // anything else replaces it with the adapter's collection type name.
            int referenceType = "1".equals( bound ) ? 0 : 2;
            if ( referenceType >= 2 )
                stname = JCMUMLPropertyAdapter.getTypeNameforReference( referenceType );
            else
            {
                int dimensions = referenceType == 0 ? 0 : 1;
                stname = JCMJavaType.appendDimensions( stname, dimensions );
            }

            SourceTypeReference typeRef = factory.createType( stname );
            Object direction = source.getValue( Parameter.DIRECTION );
            // The "return" direction sets the method's return type instead of adding a parameter.
            if ( "return".equals( direction ) )
            {
                getSourceMethod().setSourceReturnType( typeRef );
                return findOrWrap( typeRef );
            }
            SourceLocalVariable variable = factory.createLocalVariable(typeRef,
                source.getName());
            // New parameters are appended, so the parameter order follows the order of
            // findOrCreate calls.
            getSourceMethod().getSourceParameters().add(variable);
            return findOrWrap(variable);
        }

        public ArrayList<TransformationElement> queryChildren(
            PropertyConstant owningReference )
            throws TransformationException
        {
            if ( Operation.OWNED_PARAMETER == owningReference )
            {
                ArrayList<TransformationElement> parameters = wrapChildren( getJavaMethod().getParameters() );
                JavaMethod jm = getJavaMethod();
                // if this is a constructor for a class nested within another,
                // the implicit parameter that is represented as the first
                // parameter in the collection of parameters has to be removed.
                if ( !jm.isSourceElement() && jm.isConstructor() )
                {
                    JavaClass owningClass = jm.getOwningClass();
                    if ( !owningClass.isStatic() &&
                         owningClass.getOwningClass() != null )
                    {
                        parameters.remove(0);                            
                    }
                }
                // The return type is appended last as a "return" pseudo-parameter. Constructors
                // never get one.
                if ( !jm.isConstructor() )
                {
                    JavaType rt = jm.getReturnType();
                    if ( rt != null )
                        parameters.add( new JavaTransformationParameter( jm ) );
                }
                return parameters;
            }
            else
                return new ArrayList<TransformationElement>( 0 );
        }

        protected Object getSimpleProperty( PropertyConstant property )
        {
            JavaMethod jm = getJavaMethod();
            boolean isConstructor = jm.isConstructor();
            // Constructors always report static, abstract and leaf as FALSE.
            if ( Operation.VISIBILITY == property )
                return getVisibility();
            else if ( Operation.IS_STATIC == property )
                return ( !isConstructor && jm.isStatic() ) ? Boolean.TRUE : Boolean.FALSE;
            else if ( Operation.IS_ABSTRACT == property )
                return ( !isConstructor && jm.isAbstract() ) ? Boolean.TRUE : Boolean.FALSE;
            else if ( Operation.IS_LEAF == property )
                return ( !isConstructor && jm.isFinal() ) ? Boolean.TRUE : Boolean.FALSE;
            else if ( Operation.CONCURRENCY == property )
                return ((jm.getModifiers() & Modifier.SYNCHRONIZED) != 0) ?
                    "concurrent" : "sequential";
            else
                return super.getSimpleProperty( property );
        }

        public void setValue( Object property, Object value )
            throws TransformationException
        {
            // These checks are independent ifs, not an else chain. Every property, including the
            // owned comment, also reaches the base setValue at the end.
            if ( Operation.VISIBILITY == property )
                setVisibility( value );
            // users should not be able to toggle these flags on constructors
            if ( !getSourceMethod().isConstructor() )
            {
                if ( Operation.IS_STATIC == property )
                    setModifier( Modifier.STATIC, Boolean.TRUE, value );
                if ( Operation.IS_ABSTRACT == property )
                {
                    setModifier( Modifier.ABSTRACT, Boolean.TRUE, value );
                    SourceMethod sm = getSourceMethod();
                    // Clearing abstract gives the method an empty block when it has none. Setting
                    // it forces the enclosing class abstract for the rest of this model's life.
                    if ( Boolean.FALSE.equals( value ) )
                    {
                        // make sure the method has a body to transform to...
                        if ( sm.getBlock() == null )
                            sm.setBlock( sm.getOwningSourceFile().getFactory().createBlock() );
                    }
                    else
                    {
                        // need to ensure the class is abstract when done.
                        JavaTransformationClass jtc = (JavaTransformationClass)
                            findOrWrap(sm.getEnclosingClass());
                        jtc.forceAbstract();
                    }
                }
                if ( Operation.IS_LEAF == property )
                    setModifier( Modifier.FINAL, Boolean.TRUE, value );
            }
            // This lies outside the constructor guard, so constructors can be made synchronized;
            // "concurrent" adds the modifier and anything else removes it.
            if ( Operation.CONCURRENCY == property )
                setModifier( Modifier.SYNCHRONIZED, "concurrent", value );
            super.setValue( property, value );
        }
    }

    /** Java transformation element specific to java variables */
    private class JavaTransformationParameter extends JavaTransformationElement
    {
        private String _direction; // in or return

        public JavaTransformationParameter( JavaVariable v )
            throws TransformationException 
        {
            super(v);
            _direction = "in";
        }

        public JavaTransformationParameter( JavaMethod method )
            throws TransformationException 
        {
            super(method);
            _direction = "return";
        }

        /** Element is marked as a parameter in the UML2.0 domain */
        public Object getType() { return Parameter.ELEMENT$; }

        /** Return parameters have an empty name. */
        public String getName()
        {
            // The identity comparison holds because _direction is only ever assigned the two
            // literals.
            return _direction == "return" ? "" : super.getName();
        }

        /** Retrieves the value for the specified property, constructed from
         * the JavaHasType interface */
        protected Object getSimpleProperty( PropertyConstant property )
        {
            if ( Parameter.TYPE == property )
                return new TemporaryTransformationType( (JavaHasType)getJavaElement(), true );
            else if (Parameter.DIRECTION == property )
                return _direction;
            else if ( NamedElement.NAME == property )
                return _direction == "return" ? null :
                    super.getSimpleProperty( property );
            else if ( Parameter.UPPER_VALUE == property )
            {
                // return multiple only for arrays, otherwise 1
                // reference type: 0 single, 1 array, 2 has type arguments
                int refType = 0;
                // An unresolved variable type falls back to the source type syntax. Only arrays
                // yield "*"; types with type arguments still yield "1".
                JavaType rt = getJavaElement() instanceof JavaMethod ?
                    ((JavaMethod)getJavaElement()).getReturnType() :
                    ((SourceVariable)getJavaElement()).getResolvedType();
                
                if ( rt == null && getJavaElement() instanceof SourceVariable )
                {
                    SourceVariable var = (SourceVariable)getJavaElement();
                    SourceTypeReference st = var.getSourceType();
                    if ( st.isArray() )
                        refType = 1;
                    else if ( st.getTypeArguments().size() > 0 )
                        refType = 2;
                }
                else
                {
                    if ( rt.isArray() )
                        refType = 1;
                    else if ( rt.hasActualTypeArguments() )
                        refType = 2;
                }                    
                return refType == 1 ? "*" : "1";
            }
            return super.getSimpleProperty( property );
        }

        public void setValue( Object property, Object value )
        {
            // Only renaming a source variable is supported. Every other property, including the
            // owned comment, is ignored here.
            if ( NamedElement.NAME == property &&
                 getJavaElement() instanceof SourceVariable)
            {
                ((SourceVariable)getJavaElement()).setName((String)value);
            }
        }
    }


    /** Java transformation element specific to java packages */
    private class JavaTransformationPackage extends JavaTransformationElement
    {
        /**
         * This list hides the inherited map of the same name. addChild and getValue in this class
         * use only the list.
         */
        private ArrayList<JavaTransformationElement> m_ownedChildren =
            new ArrayList<JavaTransformationElement>();
        private String m_targetPackage;
        
        public JavaTransformationPackage( JavaPackage pck )
            throws TransformationException
        {
            super( pck );
        }

        public JavaTransformationPackage( String targetPackage )
            throws TransformationException
        {
            // The root passes the empty string here, so files created under it get no package
            // statement.
            super( null );
            m_targetPackage = targetPackage;
        }

        /** Returns an existing or constructs a new package or class within the
         * scope of this element. Classes are located by qualified name, or
         * created in a new source file under the project source path. */
        protected TransformationElement findOrCreateImpl( Object owningProperty, Object type, TransformationElement source )
            throws TransformationException
        {
            // upcast the type to dynamic instance once
            DynamicClass dynamicClassType = (DynamicClass)type;
            // use the qualified name to identify the containing package if more
            // than one exists
            String qualifiedName = source.getQualifiedName();
            
            // A nested package gets a fresh wrapper with a dotted name; it wraps no Java package
            // and is not cached in m_elements.
            if ( dynamicClassType.isTypeOf( UMLPackage.ELEMENT$ ) )
                return new JavaTransformationPackage( qualifiedName.replaceAll( "::", "." ) );
            SourceFile file = null;
            JavaClass jc = m_manager.getClass( qualifiedName.replaceAll( "::", "." ) );
            if ( jc != null )
            {
                // Classes that exist only as library classes cannot be edited, so the
                // transformation fails.
                if ( !jc.isSourceElement() )
                {
                    throw new TransformationException(
                        getResource( "UMLJavaTransform.TransformationFailed.title" ),
                        getResource( "JavaTransformationModel.LibraryClass.message",
                            new Object[] { qualifiedName } ),
                        null );
                }
                file = jc.getSourceElement().getOwningSourceFile();
            }
            if ( file == null )
            {
                // The file path comes from the UML qualified name; for example, "a::b::C" maps to
                // a/b/C.java under the source path.
                URL sourceURL = URLFactory.newURL( m_sourcepath,
                    qualifiedName.replaceAll( "::", "/" ) + ".java" );
                // An existing file at that path is reused before a new one is created. Only newly
                // created files are tracked for saving or deletion.
                file = m_manager.getSourceFile( sourceURL );
                if ( file == null )
                {
                    try
                    {
                        file = m_manager.createSourceFile( sourceURL );
                        m_createdFiles.add( file );
                    }
                    catch ( IOException ioe )
                    {
                        throw new TransformationException(
                            getResource( "UMLJavaTransform.TransformationFailed.title" ),
                            getResource( "JavaTransformationModel.FileNotCreated.message",
                                new Object[] { sourceURL } ),
                            null );
                    }
                }
            }
            // The transaction is opened before the first edit, so every change below is covered by
            // commit and abort.
            ensureTransactionOpen( file );
            
            SourceFactory factory = file.getFactory();

            if ( m_targetPackage != null && !"".equals( m_targetPackage ) )
                file.setPackageName( m_targetPackage );

            // reuse the primary class of the file if there is one.
            SourceClass sc = file.getSourcePrimaryClass();
            // type kind: 0 class, 1 interface, 2 enum
            int kind = 0;
            if ( dynamicClassType.isTypeOf( Interface.ELEMENT$ ) )
                kind = 1;
            else if ( dynamicClassType.isTypeOf( Enumeration.ELEMENT$ ) )
                kind = 2;
            
            if ( sc == null )
            {
                sc = factory.createClass( kind, source.getName() );
                file.getSourceClasses().add( sc );
            }
            else
                sc.setTypeKind( kind );

            stripSuperClause(sc);
            return findOrWrap( sc );
        }

        public Object getType()
        {
            // Only the root wraps no package and reports as a Namespace.
            return  getJavaPackage() == null ? Namespace.ELEMENT$ : UMLPackage.ELEMENT$;
        }

        public String getName()
        {
            JavaPackage pck = getJavaPackage();
            String name = pck != null ? pck.getName() : "";
            int lastDot = name.lastIndexOf( '.' );
            if ( lastDot != -1 )
                return name.substring( lastDot + 1 );
            return name;
        }

        public String getQualifiedName()
        {
            JavaPackage pck = getJavaPackage();
            return pck != null ? pck.getQualifiedName() : "";
        }

        /** Overridden to support only the owned element property, which
         * returns a copy of the children added to this package. */
        public Object getValue( Object property )
        {
            // Only OWNED_ELEMENT is supported, returned as a copy; this bypasses the inherited
            // child cache.
            if ( property == Element.OWNED_ELEMENT )
                return m_ownedChildren.clone();
            return null;
        }

        /** Returns the java package represented by this element */
        private JavaPackage getJavaPackage() { return (JavaPackage)getJavaElement(); }

        /** Adds the child to this package in memory. */
        public void addChild(JavaTransformationElement jte)
        {
            m_ownedChildren.add(jte);
        }
        
    }

    /** Java transformation element that represents either a generalization or
     * interface realization */
    private class JavaTransformationGeneralOrRealization extends JavaTransformationElement
    {
        /** The transformation element for the referenced class */
        private TransformationElement m_referencedElement;

        /** indicates whether this is for generalization or realization */
        private boolean m_isGeneralization;

        /** Creates a new transformation element for the specified java element and
         * generalization or interface realization kind.
         * @param isGeneralization pass true to indicate that the java element
         * should be considered a generalization, or false to indicate it
         * represents an interface realization
         * @param element the java element to wrap/decorate. Note that constructing
         * the super decorates this entity as well.
         * @exception TransformationException if the inherited constructor fails. */
        public JavaTransformationGeneralOrRealization( boolean isGeneralization,
            JavaElement element )
                throws TransformationException
        {
            // The base constructor rejects a generic supertype reference. When the element is
            // null, findOrWrap caches a plain base wrapper under the null key, and the
            // two-argument constructor below then replaces the reference.
            super( element );
            m_isGeneralization = isGeneralization;
            m_referencedElement = findOrWrap( element );
        }

        /** Constructs and forces a new generalization or realization for the
         * specified transformation element. */
        public JavaTransformationGeneralOrRealization( boolean isGeneralization,
            TransformationElement referencedElement )
            throws TransformationException
        {
            this( isGeneralization, (JavaElement)null );
            m_referencedElement = referencedElement;
        }

        /** When this wraps a generalization where the actual referenced element
         * hasn't been created, the true name of the superclass or superinterface
         * is returned. */
        public String getName()
        {
            // With no wrapped element, as for an unresolved superclass, the name comes from the
            // referenced element.
            return getJavaElement() == null ?
                m_referencedElement.getName() : super.getName();
        }
        
        /** Returns the type based on the isGeneralization flag */
        public Object getType()
        {
            return m_isGeneralization ? Generalization.ELEMENT$ :
                InterfaceRealization.ELEMENT$;
        }

        /** Returns the generalized or realized classifier reference */
        public Object getSimpleProperty( PropertyConstant property )
        {
            // The referenced classifier is returned for every property.
            return m_referencedElement;
        }

        /** Sets the generalized or realized classifier reference. Note that if
         * the specified element is already in the set of superinterfaces,
         * it is not added and no exception is raised. */
        public void setValue( Object property, Object value )
        {
            if ( property == Element.OWNED_COMMENT )
            {
                // Java has no comment on a supertype clause, and the wrapped element is the owning
                // class, whose own comment must not be replaced by this one.
                return;
            }
            // The wrapped element is the class whose clauses are edited. For wrappers made by
            // JavaTransformationClass.findOrCreateImpl this is the owning class itself, so the new
            // supertype lands on that class.
            SourceClass sc = (SourceClass)getJavaElement();
            SourceFactory factory = sc.getOwningSourceFile().getFactory();
            String qualifiedName =
                ((TransformationElement)value).getQualifiedName();
            qualifiedName = qualifiedName.replaceAll( "::", "." );            
            SourceTypeReference type = factory.createType( qualifiedName );
            // interfaces list their supertypes in the interfaces clause.
            if ( sc.isInterface() || InterfaceRealization.CONTRACT == property )
            {
                // Ensure this interface isn't implemented already.
                boolean isImplemented = false;
                // Duplicates are detected by the exact text of the reference name. An existing
                // "Runnable" entry therefore does not match "java.lang.Runnable", and that name is
                // added again.
                List interfaces = sc.getSourceInterfaces();
                for (Object obj : interfaces)
                {
                    SourceTypeReference i = (SourceTypeReference)obj;
                    String name = i.getName();
                    if ( qualifiedName.equals( name ) )
                    {
                        isImplemented = true;
                        break;
                    }
                }
                if ( !isImplemented )
                    interfaces.add(type);
            }
            else
                sc.setSourceSuperclass( type );
        }
    }

    /** Transformation element used to decorate java elements containing
     * type information. These elements are stored temporarily in the model,
     * only to support actual targets, and should not be stored in the
     * collection of collected targets. */
    private class TemporaryTransformationType implements TransformationElement
    {
        private ClassConstant m_type;
        private String      m_name;
        private String      m_qualifiedName;

        /** Creates a new temporary element that decorate a java element that
         * has a type.
         * @param jht the java element with the associated type
         * @param useMultiplicity indicates whether array dimensions should be
         * appended to the names. */
        public TemporaryTransformationType( JavaHasType jht, boolean useMultiplicity )
        {
            this( new JCMJavaType( jht ), useMultiplicity );
        }
        
        /** Creates a new TemporaryTransformationType for the specified Java type.
         * @param jt the java type containing the type information.
         * @param useMultiplicity indicates whether array dimensions should be
         * appended to the names. */
        public TemporaryTransformationType( JCMJavaType jt, boolean useMultiplicity )
        {
            // Primitives map to DataType; interface is tested before enum, and anything else is
            // treated as a class.
            if ( jt.isPrimitive() )
                m_type = DataType.ELEMENT$;
            else if ( jt.isInterface() )
                m_type = Interface.ELEMENT$;
            else if ( jt.isEnum() )
                m_type = Enumeration.ELEMENT$;
            else
                m_type = UMLClass.ELEMENT$;
            m_name = jt.getName();
            m_qualifiedName = jt.getQualifiedName();
            if ( m_qualifiedName != null )
            {
                // if the qualified name contains a '<', remove everything
                // between the < through the immediately following >
                int sindex = m_qualifiedName.lastIndexOf( "<" );
                for ( ; sindex != -1; sindex = m_qualifiedName.lastIndexOf( "<" ) )
                {
                    int eindex = m_qualifiedName.indexOf( ">", sindex );
                    String newname = m_qualifiedName.substring(0, sindex);
                    if ( eindex < m_qualifiedName.length() - 1 )
                        newname += m_qualifiedName.substring( eindex + 1 );
                    m_qualifiedName = newname;
                }
            }
            // Array dimensions are appended to both names; for example, int[][] gives two
            // dimensions.
            if ( useMultiplicity )
            {
                int d = jt.getDimensions();
                m_name = JCMJavaType.appendDimensions(m_name, d);
                m_qualifiedName = JCMJavaType.appendDimensions(m_qualifiedName, d);
            }
        }

        /** Creates a new transformation type */
        public TemporaryTransformationType( ClassConstant type, String name,
            String qualifiedName )
        {
            // Used for superclasses known only by their source name.
            m_type = type;
            m_name = name;
            m_qualifiedName = qualifiedName;
        }

        /** This element is always a temporary entity and therefore doesn't
         * represent an original source element */
        public boolean isOriginalSourceElement() { return false; }
        
        /** Returns the type */
        public Object getType() { return m_type; }

        /** Temporary elements cannot be target elements. */
        public TransformationElement findOrCreate( Object owningProperty, Object type,
            TransformationElement source )
        {
            // Temporary types are never transformation targets, so this always throws.
            throw new UnsupportedOperationException( "Temporary cannot be target" );
        }

        /** Returns the value for certain properties */
        public Object getValue( Object feature )
        {
            if ( feature == NamedElement.NAME )
                return m_name;
            else if ( feature == Element.OWNED_ELEMENT ||
                      feature == Classifier.GENERALIZATION ||
                      feature == UMLClass.NESTED_CLASSIFIER ||
                      feature == UMLClass.OWNED_ATTRIBUTE ||
                      feature == UMLClass.OWNED_OPERATION ||
                      feature == Interface.NESTED_CLASSIFIER ||
                      feature == Interface.OWNED_ATTRIBUTE ||
                      feature == Interface.OWNED_OPERATION ||
                      feature == Enumeration.OWNED_ATTRIBUTE ||
                      feature == Enumeration.OWNED_OPERATION ||
                      feature == DataType.OWNED_ATTRIBUTE ||
                      feature == DataType.OWNED_OPERATION ||
                      feature == UMLClass.INTERFACE_REALIZATION ||
                      feature == Operation.OWNED_PARAMETER || 
                      feature == Element.OWNED_COMMENT     )
            {
                // A new empty list is returned on each call, so temporary types never expose
                // children.
                return new ArrayList<TransformationElement>( 0 );
            }
            else if ( feature == Classifier.IS_ABSTRACT ||
                      feature == Classifier.IS_LEAF )
                return Boolean.FALSE;
            else if ( feature == Type.VISIBILITY )
                return "public";
            return null;
        }

        /** Temporary elements cannot have values set. */
        public void setValue( Object property, Object value )
        {
            throw new UnsupportedOperationException( "Temporary cannot have values set" );
        }

        /** Returns the name of the type */
        public String getName() { return m_name; }

        public String getQualifiedName() { return m_qualifiedName; }

        public Object getDomainObject()
        {
            throw new UnsupportedOperationException( "Temporary has no domain object" );
        }
    }
}

package oracle.uml.v2.umljava.transformation;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.undo.UndoableEdit;

import oracle.bm.transform.TransformationElement;
import oracle.bm.transform.TransformationException;
import oracle.bm.transform.TransformationModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.util.BundleLoader;
import oracle.mof.cmof.CMOFClass;
import oracle.mof.cmof.CMOFProperty;
import oracle.mof.cmof.ClassConstant;
import oracle.mof.cmof.DynamicClass;
import oracle.mof.cmof.PropertyConstant;
import oracle.mof.ide.addin.MOFHook;
import oracle.mof.metamodel.MOFObject;
import oracle.mof.model.Facility;
import oracle.mof.model.FacilityObject;
import oracle.mof.model.ListSet;
import oracle.mof.model.Transaction;
import oracle.mof.model.TransactionObject;
import oracle.mof.model.ValidationException;
import oracle.mof.naming.QualifiedNameBuilder;
import oracle.uml.v2.metamodel.Association;
import oracle.uml.v2.metamodel.Classifier;
import oracle.uml.v2.metamodel.Comment;
import oracle.uml.v2.metamodel.DataType;
import oracle.uml.v2.metamodel.Element;
import oracle.uml.v2.metamodel.Enumeration;
import oracle.uml.v2.metamodel.Generalization;
import oracle.uml.v2.metamodel.Interface;
import oracle.uml.v2.metamodel.InterfaceRealization;
import oracle.uml.v2.metamodel.LiteralInteger;
import oracle.uml.v2.metamodel.LiteralString;
import oracle.uml.v2.metamodel.LiteralUnlimitedNatural;
import oracle.uml.v2.metamodel.NamedElement;
import oracle.uml.v2.metamodel.Operation;
import oracle.uml.v2.metamodel.Parameter;
import oracle.uml.v2.metamodel.Property;
import oracle.uml.v2.metamodel.UMLClass;
import oracle.uml.v2.metamodel.UMLPackage;
import oracle.uml.v2.metamodel.ValueSpecification;
import oracle.uml.v2.modeler.model.util.ValueSpecTextBuilder;
import oracle.uml.v2.naming.UniqueNameCreator;

/**
 * This class provides the UML specific implementation of the
 * TransformationModel interface
 * 
 * This class creates TransformationElement instances wrapping the underlying
 * Facility objects. Changes to the target model are made inside a transaction
 * opened by openTransaction and committed by closeTransaction.
 */
public class UMLTransformationModel implements TransformationModel
{

	/**
	 * Constructor that creates the model for the given context.
	 * 
	 * @param context
	 *            the current IDE context
	 */
	public UMLTransformationModel(Context context)
	{
		Project project = context.getProject();
		// Exit gracefully if this is no project context
		if (project == null)
		{
			// Without a project, m_facility and m_root stay null.
			return;
		}

		m_facility = MOFHook.getHook().getFacilityManager().getFacility(project);
		// The root wraps no facility object. Its type reports as Element, its name and qualified
		// name are empty, and its children are the facility roots, or only the roots of the given
		// sources when there are any.
		m_root = new UMLTransformationPackage(null);

		return;
	}

	/**
	 * Constructor that creates a set of TransformationElements indexed for the
	 * given context and initialized with a set of elements as the starting set
	 * for transformation.
	 * 
	 * @param context
	 *            the current IDE context
	 * @param sources
	 *            out of the window context that will be initial set for
	 *            transformation
	 */
	public UMLTransformationModel(Context context, Object[] sources)
	{
		// Bootstrap construction can be done in base construction
		this(context);

		/*
		 * Each given source, together with its owners, is added to the model
		 * and marked as an original source element.
		 */
		for (int i = sources.length - 1; i >= 0; i--)
		{
			// Each source must be a FacilityObject. Owners are added too, but only the given
			// sources are flagged as original.
			addSource((FacilityObject) sources[i]).
				setOriginalSourceElement(true);
		}

		return;
	}	

	/**
	 * Add the source node into the index if it is not already present in the
	 * model
	 * 
	 * @param source
	 *            project element to be added to tree
	 * @return the newly created or last understood element in the model for the
	 *         corresponding project element
	 */
	private UMLTransformationElement addSource(FacilityObject source)
	{
		try
		{
			// Each FacilityObject is wrapped once, and a cached wrapper is returned without
			// revisiting its owners.
			UMLTransformationElement ute = (UMLTransformationElement) m_elements
					.get(source);
			if (ute == null)
			{
				// Process the owner
				FacilityObject parentFO = (FacilityObject) source.get(Element.OWNER);
				UMLTransformationElement parent = null;
				if (parentFO != null)
				{
					// Owners are added first, so the parent wrapper exists when the child is
					// attached to it.
					parent = addSource(parentFO);
				}

				// Create a new element, ensuring it's proper type
				if (((DynamicClass) source.get(MOFObject.META_CLASS))
						.isTypeOf(UMLPackage.ELEMENT$))
				{
					// Packages get a wrapper whose addChild records children under OWNED_ELEMENT.
					// addChild on other elements does nothing.
					ute = new UMLTransformationPackage(source);
				}
				else
				{
					ute = new UMLTransformationElement(source);
				}

				(parentFO != null ? parent : m_root).addChild(ute);
				m_elements.put(source, ute);
			}

			return ute;
		}
		catch (Throwable t)
		{
			// Any failure is printed and null is returned.
			System.out.println(t);
		}

		return null;
	}
        	
	// execution methods for transaction control
	/* (non-Javadoc)
	 * @see oracle.bm.transform.TransformationModel#openTransaction()
	 */
	public void openTransaction()
	{
		// Start a transaction
		m_transaction = m_facility.startTransaction();
		
		// openTransaction must run before findOrCreate or setValue, which create and change
		// objects through m_transaction.
		return;
	}

	/* (non-Javadoc)
	 * @see oracle.bm.transform.TransformationModel#closeTransaction()
	 */
	public UndoableEdit closeTransaction()
		throws TransformationException
	{
		try
		{
			m_transaction.commit();
		}
		catch (Exception e)
		{
			if (e instanceof ValidationException)
			{
				
			}
			// Any commit failure, whether validation or other, is reported as a
			// TransformationException carrying the original message.
			throw new TransformationException(
				ResourceBundle.getBundle("oracle.uml.v2.umljava.res.UMLJavaResources").
				getString("UMLTransformationModel.ValidationFailed.title"),
					e.getMessage(), null);
		}
				
		// No undoable edit is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.bm.transform.TransformationModel#abortTransaction()
	 */
	public void abortTransaction()
	{
		try
		{
			m_transaction.rollback();
		}
		catch (Exception e)
		{
			// A failed rollback is printed, not rethrown.
			e.printStackTrace();
		}
				
		return;
	}	

	// iteration methods
	/* (non-Javadoc)
	 * @see oracle.bm.transform.TransformationModel#getRoot()
	 */
	public TransformationElement getRoot()
	{
		return m_root;
	}	

	// Private implementation
	/**
	 * Method to convert a pseudo qualified name (that is a '.' seperator list
	 * of each package and ending with the final element) into a URI for the
	 * element.
	 * 
	 * @param qName
	 *            the pseudo qualified name
	 * @param delim
	 *            the delimiter used if '.' is not used
	 * @param lastElementType
	 *            the type of the last element in the list
	 * @return the converted URI for qualified name
	 * @throws URISyntaxException
	 *             If the qName does not contain a syntactically valid URI.
	 */
	private static URI createURIFromQName(String qName, String delim,
		String lastElementType) throws URISyntaxException
	{
		// For example, "a.b.C" with type "Class" gives
		// "mof:/a:uml:NamedElement/b:uml:NamedElement/C:uml:Class". Every segment but the last is
		// typed NamedElement. Empty tokens are skipped, so "a..b" gives the same URI as "a.b".
		StringBuilder sb = new StringBuilder("mof:");

		StringTokenizer sToken = new StringTokenizer(qName, delim, false);
		while (sToken.hasMoreTokens())
		{
			String name = sToken.nextToken();
			sb.append("/");
			sb.append(name);
			if (sToken.hasMoreTokens())
			{
				sb.append(":uml:NamedElement");
			}
			else
			{
				sb.append(":uml:" + lastElementType);
			}
		}

		return new URI(sb.toString());
	}
	
	private class UMLTransformationElement implements TransformationElement
	{
		/*
		 * Variable on whether the actual transformation model provided this
		 * source element, or is was implied by another element that is a
		 * selected element
		 */
		private boolean m_originalSourceElement;
		
		/*
		 * The Facility object from the middle tier model 
		 */
		private FacilityObject m_fo;			
		
		/*
		 * The set of owned children objects for each link to the set of
		 * elements that are owned, cached for performance
		 */
		protected HashMap
			<PropertyConstant, ArrayList<TransformationElement>> m_ownedChildren =
			new HashMap<PropertyConstant, ArrayList<TransformationElement>>(10);

		
		public UMLTransformationElement(FacilityObject fo)
		{
			m_fo = fo;						
		
			return;
		}
		
		// model independent implementation

		public boolean isOriginalSourceElement() {
			return m_originalSourceElement;
		}
		
		public void setOriginalSourceElement(boolean originalSourceElement) {
			m_originalSourceElement = originalSourceElement;
		}
		
		/* 
		 * Get the meta class of the element.
		 * 
		 * @return UML specific value that represents the MetaClass of the
		 *         element
		 */
		public Object getType()
		{
			// Without a wrapped object, as for the root, the type is the Element metaclass.
			return (m_fo == null) ? m_facility.getManager().getDynamicClass(
					new ClassConstant [] {UMLPackage.ELEMENT$}) :
				(DynamicClass) m_fo.get(MOFObject.META_CLASS);
		}
		
		/**
		 * This method determines if the supplied source element already has a
		 * matching target model element and if not then creates one.
		 * 
		 * @param owningProperty
		 *            UML specific value that provides for the link in creating
		 *            the model, for a Package element must be
		 *            Element.OWNED_ELEMENT
		 * @param type
		 *            UML specific value that represents the MetaClass of the
		 *            element
		 * @param source
		 *            source transformation element requesting target be created 
		 *            
		 * @return the corresponding target TransformationElement ready for
		 *         setting values, construct as necessary
		 * @throws TransformationException
		 *             If an error occurs while creating new model elements
		 */
		public TransformationElement findOrCreate(Object owningProperty,
			Object type, TransformationElement source)
			throws TransformationException
		{
			// See if we have already found a match
			TransformationElement target = m_targets.get(source);
			// A source maps to one target for the life of this model. Repeated calls return the
			// same target without searching again.
			if (target != null)
			{
				return target;
			}
			
			try
			{
				PropertyConstant owningReference =
					(PropertyConstant) owningProperty;
				ArrayList<TransformationElement> ownedChildren =
					getOwnedChildren(owningReference);

				// Determine the target for this element
				FacilityObject de = null;
				// For owners that are not packages, an existing child is matched by name in the
				// cached list for owningProperty. Packages are instead searched by qualified name
				// in the whole facility.
				if (!((DynamicClass) getType()).isTypeOf(UMLPackage.ELEMENT$))
				{
					// Is a child owned within the element, so find owned with
					// same name
					String name = source.getName();
					Iterator iter = ownedChildren.iterator();
					while (iter.hasNext())
					{
						UMLTransformationElement child = (UMLTransformationElement)
							iter.next();
						if (name != null && name.equals(child.getName()))
						{
							/*
							 * For an operation the name could match but the
							 * parameters may not
							 */
							boolean isOperation =
								Operation.ELEMENT$.equals(type) ||
								((type instanceof DynamicClass) &&
								((DynamicClass) type).isTypeOf(
								Operation.ELEMENT$));							
							if (isOperation)
							{
								List sps = (List) source.getValue(
									Operation.OWNED_PARAMETER);
								List tps = (List) child.getValue(
									Operation.OWNED_PARAMETER);
								// Parameter lists of different lengths never match.
								if (sps.size() == tps.size())
								{
									// Is the parameter types the same
									Iterator spiter = sps.iterator();
									Iterator tpiter = tps.iterator();
									while (spiter.hasNext())
									{
										TransformationElement sp =
											(TransformationElement) spiter.next();
										TransformationElement sptype =
											(TransformationElement) sp.getValue(
												Parameter.TYPE);
										
										String stqname = (sptype == null) ? "" :
											sptype.getQualifiedName();
										/*
										 * If this is an array then remove any
										 * "[...]" before matching
										 */
										int sindex = stqname.lastIndexOf("[");
										// Every bracket group is stripped from the right:
										// "a.T[][]" becomes "a.T[]" and then "a.T", so an array
										// type matches its element type.
										while (sindex != -1)
										{
											int eindex = stqname.indexOf("]", sindex);
											String newname = stqname.substring(0, sindex);
											if (eindex < (stqname.length() - 1))
											{
												newname = newname + stqname.substring(eindex + 1);
											}
											stqname = newname;
											sindex = stqname.lastIndexOf("[");
										}
										String sturi = "";
										try
										{	
											String qName = stqname;
											URI uri = null;
											if (!qName.startsWith("mof:"))
											{
												// UML names use "::". For example,
												// "java::lang::String" becomes
												// "mof:/java:uml:NamedElement/lang:uml:NamedElement/String:uml:Type".
												// Names already in mof: form are used as URIs
												// unchanged.
												qName = qName.replace("::", ".");
												uri = UMLTransformationModel.
													createURIFromQName(qName, ".", "Type");
											}
											else
											{
												//perhaps on same model
												uri = new URI(qName);
											}
											sturi = uri.toString();
										}
										catch (URISyntaxException use)
										{
											// A name that cannot form a URI is compared by its dotted name.
											sturi = stqname.replace("::", ".");
										}
										
										TransformationElement tp =
											(TransformationElement) tpiter.next();
										TransformationElement tptype =
											(TransformationElement) tp.getValue(
												Parameter.TYPE);
										String ttqname = (tptype == null) ? "" :
											tptype.getQualifiedName();
											
										/*
										 * If this is an array then remove any
										 * "[...]" before matching
										 */
										sindex = ttqname.lastIndexOf("[");
										while (sindex != -1)
										{
											int eindex = ttqname.indexOf("]", sindex);
											String newname = ttqname.substring(0, sindex);
											if (eindex < (ttqname.length() - 1))
											{
												newname = newname + ttqname.substring(eindex + 1);
											}
											ttqname = newname;
											sindex = ttqname.lastIndexOf("[");
										}
										String tturi = "";
										try
										{	
											String qName = ttqname;
											URI uri = null;
											if (!qName.startsWith("mof:"))
											{
												qName = qName.replace("::", ".");
												uri = UMLTransformationModel.
													createURIFromQName(qName, ".", "Type");
											}
											else
											{
												uri = new URI(qName);
											}
											tturi = uri.toString();
										}
										catch (URISyntaxException use)
										{
											tturi = ttqname.replace("::", ".");
										}
											
										// One mismatched parameter type rejects this candidate.
										// The search then continues with later children of the
										// same name.
										if (!sturi.equals(tturi))
										{
											// One parameter mismatched
											child = null;
											break;
										}
									}
									
									if (child != null)
									{
										/*
										 * As it is tied to the name of the
										 * operation, should be changed to fit
										 * the case of the operation and then
										 * matched with these values
										 */
										spiter = sps.iterator();
										tpiter = tps.iterator();
										while (spiter.hasNext())
										{
											TransformationElement sp =
												(TransformationElement) spiter.next();
											TransformationElement tp =
												(TransformationElement) tpiter.next();
									
											// Target parameters take the source parameter names.
											// Each source parameter is mapped to its target, so a
											// later findOrCreate for that parameter returns it
											// from m_targets.
											tp.setValue(NamedElement.NAME,
												sp.getName());
										
											m_targets.put(sp, tp);
										}
									}
								}
								else
								{
									child = null;
								}
							}
							
							if (child != null)
							{
								de = child.m_fo;
								target = child;
								break;
							}
						}
					}
				}
				else
				{
					// Find from the root if the element exists
					String fullName = source.getQualifiedName();
					// The qualified name is first tried directly as a URI. A name that cannot form
					// a URI ends in a TransformationException.
					de = m_facility.findObject(new URI(fullName), false);
					if (de == null)
					{
						// See if we can work out the type
						String uriType = "Package"; // default
						// The first matching branch sets the URI type, so a metaclass that matches
						// several branches takes the earliest one. Anything unmatched is looked up
						// as a Package.
						Object sourceType = source.getType();
						DynamicClass sourceTypeClass =
							(sourceType instanceof DynamicClass) ?
							(DynamicClass) source.getType() :
							null;
						if (UMLClass.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(UMLClass.ELEMENT$)))
						{
							uriType = "Class";
						}
						else if (Interface.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Interface.ELEMENT$)))
						{
							uriType = "Interface";
						}
						else if (Property.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Property.ELEMENT$)))
						{
							uriType = "Property";
						}
						else if (Operation.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Operation.ELEMENT$)))
						{
							uriType = "Operation";
						}
						else if (Parameter.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Parameter.ELEMENT$)))
						{
							uriType = "Parameter";
						}
						else if (Generalization.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Generalization.ELEMENT$)))
						{
							uriType = "Generalization";
						}
						else if (InterfaceRealization.ELEMENT$.
							equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(InterfaceRealization.
							ELEMENT$)))
						{
							uriType = "InterfaceRealization";
						}
						else if (Association.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Association.ELEMENT$)))
						{
							uriType = "Association";
						}
						else if (DataType.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(DataType.ELEMENT$)))
						{
							uriType = "DataType";
						}
						else if (Enumeration.ELEMENT$.equals(sourceType) ||
							((sourceTypeClass != null) &&
							sourceTypeClass.isTypeOf(Enumeration.ELEMENT$)))
						{
							uriType = "Enumeration";
						}
						
						String qName = fullName.replace("::", ".");
						URI uri = createURIFromQName(qName, ".", uriType);
						de = m_facility.findObject(uri, false);
					}
				}

				// If target not found create new element from type
				if (de == null)
				{
					// type may be a DynamicClass or a ClassConstant. Both paths yield the
					// metaclass used for the default name.
					DynamicClass metaClass = (type instanceof DynamicClass) ?
							(DynamicClass) type :
							m_facility.getManager().getDynamicClass(
							new ClassConstant [] {(ClassConstant) type});

					de = (type instanceof DynamicClass) ?
						m_transaction.createInstance(metaClass) :
						m_transaction.createInstance((ClassConstant) type);
					TransactionObject to = m_transaction.
						getTransactionObject(de);
					/*
					 * Make sure our parent knows about us through this new
					 * reference
					 */
					if (m_fo != null)
					{
						TransactionObject mfoTO =
							m_transaction.getTransactionObject(m_fo);
						
						if (Element.OWNED_ELEMENT.equals(owningReference))
						{
							/*
							 * Only when the parent is a package is the new
							 * element added as a packaged element
							 */
							if (((DynamicClass) m_fo.get(MOFObject.META_CLASS))
									.isTypeOf(UMLPackage.ELEMENT$))
							{
								((ListSet) mfoTO.get(UMLPackage.
									PACKAGED_ELEMENT)).add(to);
							}
						}
						else if (Operation.OWNED_PARAMETER.
							equals(owningReference) &&
							!((DynamicClass) to.get(MOFObject.META_CLASS))
								.isTypeOf(Parameter.ELEMENT$))
						{
							/*
							 * A non parameter element for the owned parameters
							 * is the return type, so a new return parameter
							 * is created for it.
							 */
							TransactionObject paramTO = 
								m_transaction.createInstance(
								Parameter.ELEMENT$);
							// The return parameter carries the new element as its type.
							paramTO.set(Parameter.DIRECTION, "return");
							paramTO.set(Parameter.TYPE, to);
							((List) mfoTO.get(owningReference)).add(paramTO);
						}
						else
						{
							CMOFProperty cmofProperty = (CMOFProperty) m_facility.
								getManager().getElement(owningReference);
							// Multi-valued properties (upper bound above 1) get the element
							// appended, while single-valued ones are replaced.
							if (cmofProperty.getUpper() > 1)
							{
								((List) mfoTO.get(owningReference)).add(to);
							}
							else
							{
								mfoTO.set(owningReference, to);
							}
						}
					}
					
					String name = source.getName();
					if (((name == null) || ("".equals(name))) &&
						!Parameter.ELEMENT$.equals(source.getType()))
					{
						// An unnamed element that is not a parameter gets its metaclass name plus
						// the next child number. For example, it becomes "Property3" when two
						// children already exist under this property.
						name = metaClass.getName() + (ownedChildren.size() + 1);
					}
					
					if ((((DynamicClass) to.get(MOFObject.META_CLASS)).
						isTypeOf(NamedElement.ELEMENT$)))
					{
						to.set(NamedElement.NAME, name);
					}
				}

				// A matched child is already in the cache. A found or created element is wrapped
				// once, reused from m_elements, and appended to the cached children so that later
				// calls in the same run can match it by name.
				if (target == null)
				{
					target = m_elements.get(de);
					if (target == null)
					{
						target = new UMLTransformationElement(de);
						m_elements.put(de, target);
					}
					// Add to the owned children
					ownedChildren.add(target);
				}
				
				m_targets.put(source, target);
				
				return target;
			}
			catch (URISyntaxException use)
			{
				throw new TransformationException(
					BundleLoader.getBundle("oracle.uml.v2.umljava.res.UMLJavaResources",
					this.getClass().getClassLoader()).getString("UMLJavaTransform.TransformationFailed.title"), use.getMessage(), null);
			}
		}
		
		/**
		 * Get the value for the corresponding property.
		 * 
		 * @param property
		 *            UML specific value for the given value such as
		 *            NamedElement.NAME, Classifier.ATTRIBUTE, or
		 *            UMLClass.EXTENSION
		 * @return UML specific value of the given type
		 */
		public Object getValue(Object property)
		{
			if (property instanceof PropertyConstant)
			{
				PropertyConstant pc = (PropertyConstant) property;
				if (pc == Element.OWNED_COMMENT)
				{
					// Comment bodies are joined with a leading newline and a newline after each,
					// and an empty body becomes a space. Two comments "a" and "" give "\na\n \n",
					// and no comments give "\n".
					StringBuilder sb = new StringBuilder("\n");
					
					ListSet<? extends FacilityObject> comments = (ListSet)
						m_fo.get(Element.OWNED_COMMENT);
					for (FacilityObject comment : comments)
					{
						String text = (String) comment.get(Comment.BODY);
						if ((text == null) || (text.length() == 0))
						{
							text = " ";
						}
						sb.append(text);
						sb.append("\n");
					}
					return sb.toString();
				}
				else
				{
					CMOFProperty cmofProperty = (CMOFProperty) m_facility.
						getManager().getElement(pc);
					// Multi-valued properties and OWNED_ELEMENT return a copy of the cached child
					// list, so callers can change the list without altering the cache.
					if ((pc == Element.OWNED_ELEMENT) ||
						(cmofProperty.getUpper() > 1))
					{
						return getOwnedChildren(pc).clone();
					}
					else
					{
						Object value = m_fo.get(pc);
						
						/*
						 * Operations of an interface and interfaces
						 * themselves are always reported as abstract
						 */
						if (((Operation.IS_ABSTRACT.equals(pc)) &&
								(m_fo.get(Operation.INTERFACE) != null)) ||
							((Classifier.IS_ABSTRACT.equals(pc)) &&
								((DynamicClass) m_fo.get(MOFObject.
								META_CLASS)).isTypeOf(Interface.ELEMENT$)))
						{
							value = Boolean.TRUE;
						}
						
						// References to model objects other than ValueSpecifications are returned
						// wrapped as transformation elements. Value specifications stay as raw
						// facility objects.
						if ((value != null) && (value instanceof FacilityObject) && 
							(!((DynamicClass) ((FacilityObject) value).get(MOFObject.META_CLASS)).
							isTypeOf(ValueSpecification.ELEMENT$)))
						{
							TransformationElement tmpTE = m_elements.get(value);
							if (tmpTE == null)
							{
								// The wrapper is also registered under the element's UUID and,
								// when the facility resolves that UUID to an object, under that
								// object's UUID. Lookups by id then find the same wrapper.
								URI id = (URI) ((FacilityObject) value).get(Element.UUID);
								tmpTE = m_elements.get(id);
								if (tmpTE == null)
								{
									// See if already exists
									FacilityObject tmpFO = m_facility.
										findObject(id, false);
									URI resId = id;
									if (tmpFO != null)
									{
										resId = (URI) tmpFO.get(Element.UUID);
									}
									
									tmpTE = new UMLTransformationElement(
										(FacilityObject) value);
									/*
									 * Add entries with the ids to find it 
									 * quickly later
									 */
									m_elements.put(id, tmpTE);
									m_elements.put(resId, tmpTE);
								}
							}
						
							// Map to the domain object so that we can map it back
							m_elements.put(value, tmpTE);
						
							value = tmpTE;
						}
						return value;
					}
				}
			}
			return null;
		}
		
		private ArrayList<TransformationElement> getOwnedChildren(
			PropertyConstant owningReference)
		{
			/*
			 * The children are built once per owning property and cached
			 */
			ArrayList<TransformationElement> ownedChildren =
				m_ownedChildren.get(owningReference);
			if (ownedChildren == null)
			{
				// The root wraps no object, so its children are the facility roots, whatever the
				// owning property.
				if (m_fo == null)
				{
					Collection<? extends FacilityObject> roots =
						m_facility.getRoots();
					ownedChildren =
						new ArrayList<TransformationElement>(roots.size());
					// The list is cached before it is filled.
					m_ownedChildren.put(owningReference, ownedChildren);
					
					Iterator<? extends FacilityObject> i = roots.iterator();
					while (i.hasNext())
					{
						FacilityObject child = i.next();
						TransformationElement childTE = m_elements.get(child);
						if (childTE == null)
						{
							childTE = new UMLTransformationElement(child);
							m_elements.put(child, childTE);
						}
						ownedChildren.add(childTE);
					}
				}
				else
				{
					ListSet<? extends FacilityObject> children = (ListSet)
						m_fo.get(owningReference);
					ownedChildren =
						new ArrayList<TransformationElement>(children.size());
					m_ownedChildren.put(owningReference, ownedChildren);
				
					for (FacilityObject child : children)
					{
						TransformationElement childTE = m_elements.get(child);
						if (childTE == null)
						{
							childTE = new UMLTransformationElement(child);
							m_elements.put(child, childTE);
						}
						ownedChildren.add(childTE);
					}
					
					/*
					 * If this path for properties on classifiers, we also need
					 * to pull in any associations that do not have attributes
					 * on them so that associations can be represented
					 */
					if ((owningReference == UMLClass.OWNED_ATTRIBUTE) ||
						(owningReference == Interface.OWNED_ATTRIBUTE) ||
						(owningReference == DataType.OWNED_ATTRIBUTE) ||
						(owningReference == Enumeration.OWNED_ATTRIBUTE))
					{
						// Get the property in MOF Package that points to properties opposite to type
						CMOFProperty cmofProperty = (CMOFProperty) m_facility.
							getManager().getElement(Property.TYPE);
						// The opposite of Property.TYPE lists the elements whose type is this
						// classifier. Only the properties among them that belong to an association
						// are considered.
						cmofProperty = cmofProperty.getOpposite();
						ListSet<? extends FacilityObject> folist = (ListSet)
							m_fo.get(cmofProperty);
						for (FacilityObject fo : folist)
						{
							if (((DynamicClass) fo.get(MOFObject.META_CLASS)).
								isTypeOf(Property.ELEMENT$) &&
								(fo.get(Property.ASSOCIATION) != null))
							{
								FacilityObject association = (FacilityObject)
									fo.get(Property.ASSOCIATION);
								
								ListSet<? extends FacilityObject> ends =
									(ListSet) association.get(Association.MEMBER_END);
								
								// Find the property that is not the one we
								// are looking at
								FacilityObject pseudoAttr = null;
								FacilityObject otherEnd = null;
								int endCount = ends.size();
								// Ends are taken in pairs (0,1), (2,3) and so on. With two ends
								// only the pair (0,1) is checked, and with an odd count the last
								// end is paired with null. The end that is not fo becomes the
								// pseudo attribute, and fo, whose type is this classifier, is kept
								// as its opposite end.
								for (int i=0;i<endCount;i+=2)
								{
									FacilityObject end1 = (FacilityObject)
										ends.get(i);
									FacilityObject end2 = (i + 1 < endCount) ?
										(FacilityObject) ends.get(i + 1) :
										null;
									
									if (fo.equals(end1))
									{
										pseudoAttr = end2;
										otherEnd = end1;
									}
									else if (fo.equals(end2))
									{
										pseudoAttr = end1;
										otherEnd = end2;
									}
								}
								
								// If pseudo attribute is navigable then include it
								if (pseudoAttr != null)
								{
									// Only ends listed as navigable owned ends of the association
									// are shown as attributes. They are wrapped as
									// UMLAssociationEnd, so their aggregation is read from and
									// written to the opposite end.
									if (((ListSet) association.get(Association.NAVIGABLE_OWNED_END)).
											contains(pseudoAttr))
									{
										TransformationElement childTE =
											m_elements.get(pseudoAttr);
										if (childTE == null)
										{
											childTE = new UMLAssociationEnd(pseudoAttr, otherEnd);
											m_elements.put(pseudoAttr, childTE);
										}
										ownedChildren.add(childTE);
									}
								}
							}
						}
					}
				}
			}
			
			return ownedChildren;
		}
		
		/**
		 * Set the value for the corresponding property.
		 * 
		 * @param property
		 *            UML specific value for the given value such as
		 *            NamedElement.NAME, Classifier.ATTRIBUTE, or
		 *            UMLClass.EXTENSION
		 * @param value
		 *            UML specific value of the given type
		 */
		public void setValue(Object property, Object value)
		{
			// A TransformationElement value is replaced by the target it maps to: a facility
			// object, the URI of a temporary element, or null when nothing matches.
			if ((value != null) && (value instanceof TransformationElement))
			{
				// Map the source transformation element to the target one
				TransformationElement source = (TransformationElement) value;
				TransformationElement target = m_targets.get(source);
				if (target == null)
				{
					String fullName = source.getQualifiedName();
					
					/*
					 * Array path that has [number]s in it that need to be
					 * removed before finding object
					 */
					if ((fullName != null) && (Parameter.TYPE == property))
					{
						// Bracket groups are stripped only for Parameter.TYPE, so a parameter
						// typed "T[]" is matched to T.
						int sindex = fullName.lastIndexOf("[");
						while (sindex != -1)
						{
							int eindex = fullName.indexOf("]", sindex);
							String newname = fullName.substring(0, sindex);
							if (eindex < (fullName.length() - 1))
							{
								newname = newname + fullName.substring(eindex + 1);
							}
							fullName = newname;
							sindex = fullName.lastIndexOf("[");
						}
					}
					
					FacilityObject fo = null;
					try
					{
						fo = m_transaction.
							findObject(new URI(fullName), false);
					}
					catch (URISyntaxException use)
					{
						System.out.println(use);
					}
					if (fo == null)
					{
						try
						{
							// Lookup order is the name as a URI, then as a DataType, then as a
							// Type. Only after that is findObject called with its second argument
							// true, first as a UMLClass and then, unless an association is being
							// set, as a Classifier.
							String qName = fullName.replace("::", ".");

							/*
							 * Try as a DataType first, then as any Type
							 */
							URI uri = createURIFromQName(qName, ".", "DataType");
							fo = m_transaction.findObject(uri, false);
							if (fo == null)
							{
								uri = createURIFromQName(qName, ".", "Type");
								fo = m_transaction.findObject(uri, false);
							}
							if (fo == null)
							{
								CMOFProperty cmofProperty =
									(CMOFProperty) m_facility.getManager().
										getElement((PropertyConstant) property);
								CMOFClass cmofPropertyType =
									(CMOFClass) cmofProperty.getType();
								if (cmofPropertyType.isTypeOf(
									Classifier.ELEMENT$))
								{
									/*
									 * Try a UMLClass before the Classifier as
									 * often this is more specific and also
									 * causes an attempt to create the element
									 * rather than return null that will occur
									 * if it is a Classifier.
									 */
									uri = createURIFromQName(qName, ".",
										"UMLClass");
									fo = m_transaction.findObject(uri, true);
									if ((fo == null) &&
										(property != Property.ASSOCIATION))
									{
										uri = createURIFromQName(qName, ".",
											"Classifier");
										fo = m_transaction.findObject(uri, true);
									}
								}
								else
								{
									// For a property whose type is not a Classifier, the Type URI
									// is retried with the second argument true.
									fo = m_transaction.findObject(uri, true);
								}
							}
						}
						catch (URISyntaxException use)
						{
							System.out.println(use);
						}
					}
					if (fo != null)
					{
						target = m_elements.get(fo);
						if (target == null)
						{
							// This wrapper is not added to m_elements.
							target = new UMLTransformationElement(fo);
						}
					}
					else
					{
						target = null;//no corresponding UML element
					}
					
					// The mapping is stored even when the target is null.
					m_targets.put(source, target);
				}
				if (target instanceof TemporaryTransformationElement)
				{
					value = ((TemporaryTransformationElement) target).getId();
				}
				else if (target != null)
				{
					value = ((UMLTransformationElement) target).m_fo;
				}
				else if (target == null)
				{
					value = null;
				}
			}
			
			// Now store the property value
			PropertyConstant pc = (PropertyConstant) property;
			TransactionObject to = m_transaction.getTransactionObject(m_fo);
			if (pc == Element.OWNED_COMMENT)
			{
				/*
				 * The existing comments are replaced by a single comment
				 * holding the given text
				 */
				List<TransactionObject> comments = (List<TransactionObject>)
					to.get(Element.OWNED_COMMENT);
				
				/*
				 * Remove the existing comments
				 */
				for (TransactionObject comment : comments)
				{
					// Existing comments are deleted and the list is cleared before the new one is
					// added, so at most one comment remains.
					comment.delete();
				}
				comments.clear();
				// Text that is not a String, or is only whitespace, leaves the element with no
				// comments.
				if ((value != null) && (value instanceof String) &&
					(((String) value).trim().length() > 0))
				{
					TransactionObject commentTO = m_transaction.
						createInstance(Comment.ELEMENT$);
					commentTO.set(Comment.BODY, (String) value);
					comments.add(commentTO);
				}
			}
			else if ((pc == Property.UPPER_VALUE) && (value instanceof String))
			{
				// Only replace the upper value when it changes
				Object currentValue = getValue(pc);
				ValueSpecTextBuilder vspecBuilder = new ValueSpecTextBuilder();
				String m = (currentValue == null) ? "" :
					vspecBuilder.getText((FacilityObject) currentValue);
				if (!m.equals(value))
				{
					TransactionObject highVal = m_transaction.
						createInstance(LiteralUnlimitedNatural.ELEMENT$);
					highVal.set(LiteralUnlimitedNatural.VALUE, (String) value);
					to.set(Property.UPPER_VALUE, highVal);		
				}
				
				/*
				 * The lower value follows the upper value: 0 for "*",
				 * otherwise 1. It is only replaced when it differs.
				 */
				String lowValString = "*".equals(value) ?
					"0" : "1";
				// For "*" the multiplicity becomes 0..*, and for "5" it becomes 1..5.
				Object currentLowValue = to.get(Property.LOWER_VALUE);
				String mlow = (currentLowValue == null) ? "" :
					vspecBuilder.getText((FacilityObject) currentLowValue);
				if (!mlow.equals(lowValString))
				{	
					TransactionObject lowVal = m_transaction.
						createInstance(LiteralInteger.ELEMENT$);
					lowVal.set(LiteralInteger.VALUE, lowValString);
					to.set(Property.LOWER_VALUE, lowVal);
				}
			}
			else if (pc == Property.ASSOCIATION && (value instanceof FacilityObject)) 
			{
				// create a association between two UMLTransformationElement objects
				FacilityObject classFO = (FacilityObject)m_fo.get(Element.OWNER);
				TransactionObject assoTO = null;
				// reuse the current association if there is one
				Object currentValue = getValue(pc);
				if (currentValue != null && currentValue instanceof UMLTransformationElement) 
				{
					Object domainObject = ((UMLTransformationElement)currentValue).getDomainObject();
					if (domainObject != null && domainObject instanceof FacilityObject)
					{
						assoTO = m_transaction.getTransactionObject((FacilityObject)domainObject);
					} // end of if ()
				} // end of if ()
				
				if (assoTO == null)
				{
					// create the association
					assoTO = m_transaction.createInstance(Association.ELEMENT$);
					// get the model we need to add it to
					FacilityObject packFO = (FacilityObject)classFO.get(Element.OWNER);
					TransactionObject transPack = m_transaction.getTransactionObject(packFO);					
					List<TransactionObject> ownedMembers = 
						(List<TransactionObject>)transPack.get(UMLPackage.PACKAGED_ELEMENT);
					ownedMembers.add(assoTO);
					// get a unique name for it					
					UniqueNameCreator nameCreator =
						new UniqueNameCreator(UMLPackage.PACKAGED_ELEMENT, "Association");
					String uniqueName = nameCreator.create(transPack);
					assoTO.set(NamedElement.NAME, uniqueName);

				} // end of if ()				
				// find the other end of the association
				TransactionObject otherEnd = null;
				List<TransactionObject> ownedEnds = 
					(List<TransactionObject>)assoTO.get(Association.OWNED_END);
					// All owned ends are drained, and the last one that is not this property is
					// kept as the other end. The list is then rebuilt as the other end followed by
					// this property, so any further ends are not put back.
					while (!ownedEnds.isEmpty())
					{
						TransactionObject tmpEnd = ownedEnds.remove(0);
						if (!tmpEnd.equals(to))
						{
							otherEnd = tmpEnd;
						} // end of if ()
					} // end of while ()
					
				// When no other end exists, a new end is created, typed by the owning class, with
				// multiplicity 1..1. This end's aggregation moves to it, where UMLAssociationEnd
				// reads and writes it.
				if (otherEnd == null)
				{
					otherEnd = m_transaction.
						createInstance(Property.ELEMENT$);
					// set the class of the end
					otherEnd.set(Property.TYPE, m_transaction.getTransactionObject(classFO));
					otherEnd.set(Property.AGGREGATION, to.get(Property.AGGREGATION));
					to.set(Property.AGGREGATION, "none");
					// set the multiplicity to be 1..1	
					TransactionObject lowVal = m_transaction.
						createInstance(LiteralInteger.ELEMENT$);
					lowVal.set(LiteralInteger.VALUE, "1");
					otherEnd.set(Property.LOWER_VALUE, lowVal);				
					TransactionObject highVal = m_transaction.
						createInstance(LiteralUnlimitedNatural.ELEMENT$);
					highVal.set(LiteralUnlimitedNatural.VALUE, "1");
					otherEnd.set(Property.UPPER_VALUE, highVal);			
				} // end of if ()
				

				ownedEnds.add(otherEnd);
				// add this object to the owned ends
				ownedEnds.add(to);
				// attach this property to the navigable owned ends
				List<TransactionObject> navigableOwnedEnds = 
					(List<TransactionObject>)assoTO.get(Association.NAVIGABLE_OWNED_END);
				// This property is made navigable, not the other end.
				navigableOwnedEnds.add(to);
				// link the property and association together
				to.set(Property.ASSOCIATION, assoTO);
				// link the property of the other end and link it together
				otherEnd.set(Property.ASSOCIATION, assoTO);
			}
			/*
			 * The actual default value is represented by LiteralString which
			 * must be created
			 */
			else if ((pc == Property.DEFAULT_VALUE) && (value instanceof
				String))
			{
				// A new LiteralString is created on every call, even when the text is unchanged.
				TransactionObject defaultVal = m_transaction.
					createInstance(LiteralString.ELEMENT$);
				defaultVal.set(LiteralString.VALUE, (String) value);
				to.set(Property.DEFAULT_VALUE, defaultVal);
			}
			else if (to.get(pc) != value)
			{
				to.set(pc, value);
			}
		}
				
		/**
		 * Get the name of the element
		 * 
		 * @return the short name of the element
		 */
		public String getName()
		{
			// The root and elements that are not NamedElements report an empty name.
			return ((m_fo == null) || !(((DynamicClass) getType()).
				isTypeOf(NamedElement.ELEMENT$)))? "" :
				((String) m_fo.get(NamedElement.NAME));
		}
		
		/**
		 * Get the fully qualified name of the element that does not contain the
		 * owned namespace elements such as classes.
		 * 
		 * @return fully qualified name of element
		 */
		public String getQualifiedName()
		{
			return (m_fo == null) ? "" :
				(new QualifiedNameBuilder().getName(m_fo));
		}
		
		/**
		 * Add the provided child element to this element
		 * 
		 * @param child
		 *            the element to be included as a child of this element
		 */
		public void addChild(
			UMLTransformationElement child)
		{
			// Only packages keep children added here. Other elements build their children from the
			// model in getOwnedChildren.
			return;
		}
		
		/**
		 * Get the domain specific object being wrapped by this element
		 * 
		 * @return the domain object
		 */
		public Object getDomainObject()
		{
			return m_fo;
		}
	}
	
	/**
	 * UML Package specific implementation of
	 * oracle.bm.transform.TransformationElement
	 */
	private class UMLTransformationPackage extends UMLTransformationElement
	{	
		public UMLTransformationPackage(FacilityObject fo)
		{
			super(fo);
			
			return;
		}	
	
		/**
		 * Values cannot be set on packages.
		 */
		public void setValue(Object property, Object value)
		{
			throw new UnsupportedOperationException("Cannot set value on package");
		}	
	
		/**
		 * Add the provided child element to this element
		 * 
		 * @param child
		 *            the element to be included as a child of this element
		 */
		public void addChild(
			UMLTransformationElement child)
		{
			ArrayList<TransformationElement> ownedChildren =
				m_ownedChildren.get(Element.OWNED_ELEMENT);
			if (ownedChildren == null)
			{
				ownedChildren =
					new ArrayList<TransformationElement>(20);
				m_ownedChildren.put(Element.OWNED_ELEMENT, ownedChildren);
			}
			
			ownedChildren.add(child);
			
			return;
		}			
	}
	/**
	 * UML Association End specific implementation of
	 * oracle.bm.transform.TransformationElement to handle pseudo
	 * attributes for associations.
	 */
	private class UMLAssociationEnd extends UMLTransformationElement
	{
		private FacilityObject m_otherEnd;
	
		public UMLAssociationEnd(FacilityObject end, FacilityObject otherEnd)
		{
			super(end);
			m_otherEnd = otherEnd;
		}
		
		public Object getValue(Object property)
		{	
			// Aggregation is read from the opposite end, and all other properties come from this
			// end.
			return (Property.AGGREGATION == property) ?
				m_otherEnd.get((PropertyConstant) property) :
				super.getValue(property);
		}
		
		public void setValue(Object property, Object value)
		{
			if (Property.AGGREGATION == property)
			{	
				m_transaction.getTransactionObject(m_otherEnd).set(
					(PropertyConstant) property, value);	
			}
			else
			{
				super.setValue(property, value);
			}
		}
	}	
	
	/**
	 * UML specific implementation of
	 * oracle.bm.transform.TransformationElement to handle back references
	 * across the transformation, where the elements have not been transformed
	 * at the time of reference. By definition there is only id, name and
	 * qualified name.
	 */
	private class TemporaryTransformationElement
		implements TransformationElement
	{
		private URI m_id;
		private String m_name;
		private String m_qualifiedName;
		
		/**
		 * Constructor that takes the generated element id for the constructed
		 * temporary model object element
		 * 
		 * @param id
		 *            the element key as a URI used for constructing the
		 *            corresponding Facility/Middle tier object
		 */
		public TemporaryTransformationElement(URI id)
		{
			m_id = id;
		}
		
		/**
		 * Get the element id that is a URI used for constructing the
		 * corresponding Facility/Middle tier object
		 * 
		 * @return the element id
		 */
		public URI getId()
		{
			return m_id;
		}
		
		/*
		 * Private implementation that is unused or throws
		 * UnsupportedOperationException as TemporaryTransformationElements can
		 * not be valid targets and have no representation in the model.
		 */
		public boolean isOriginalSourceElement() {
			return false;
		}
		
		public Object getType()
		{
			// This is a plain string, not a metaclass.
			return "UML";
		}
		
		public TransformationElement findOrCreate(Object owningProperty,
			Object type, TransformationElement source)
		{
			throw new UnsupportedOperationException(
				"Temporary cannot be target");
		}
		
		public Object getValue(Object property)
		{
			// Only NAME has a value.
			return (property == NamedElement.NAME) ? m_name : null;
		}
		
		public void setValue(Object property, Object value)
		{
			throw new UnsupportedOperationException(
				"Temporary cannot have values set");
		}
		
		public TransformationElement getParent()
		{
			throw new UnsupportedOperationException(
				"Temporary cannot have parent");
		}
		
		public String getName()
		{
			return m_name;
		}
		
		public String getQualifiedName()
		{
			return m_qualifiedName;
		}
		
		public Object getDomainObject()
		{
			throw new UnsupportedOperationException(
				"Temporary has no domain object");
		}
	}
	
	/**
	 * The Facility that is being scanned at the moment
	 */
	private Facility m_facility;
	
	/**
	 * The Transaction that contains the changes to the model at the moment
	 */
	private Transaction m_transaction;	
		
	/**
	 * The map of FacilityObject to the corresponding transformation element
	 */
	private HashMap
		<Object, TransformationElement> m_elements =
		new HashMap<Object, TransformationElement>(100);
	
	/**
	 * The map of source transformation element to the target transformation
	 * element
	 */
	private HashMap
		<TransformationElement, TransformationElement> m_targets =
		new HashMap<TransformationElement, TransformationElement>(100);
	
	/**
	 * The root element of the model
	 */
	private UMLTransformationElement m_root;
}

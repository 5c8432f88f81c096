/*
 * Japanese counterpart of UMLJavaResources, holding the same fifteen keys with translated text. It
 * extends ListResourceBundle directly rather than UMLJavaResources, so it carries no static
 * helpers. ResourceBundle.getBundle selects it for a Japanese locale and links the base
 * UMLJavaResources bundle as its parent. Any key missing here is therefore served in English
 * instead of failing.
 */
package oracle.uml.v2.umljava.res;

import java.util.ListResourceBundle;

public class UMLJavaResources_ja extends ListResourceBundle
{
  /**
   * Returns the static table; ListResourceBundle builds its lookup from it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must match the base bundle exactly, and the {0} placeholders must stay in the message
   * entries so that UMLJavaResources.format fills them the same way in both languages.
   */
  static final Object[][] contents = {
    { "JavatoUML.title", "Java\u304bらUML" },
    { "JavatoUML.description", "Javaクラスごとに、UMLクラスを同じ名前で作成または更新します。更新は通常は付加的で、たとえば属性が追加されることはあっても削除されることはありません。ただし、修飾子、タイプおよび拡張子はJavaに一致するように更新されます。Javaインタフェースについても同様です。" },
    { "UMLtoJava.title", "UMLからJava" },
    { "UMLtoJava.description", "UMLクラスごとに、Javaクラスを同じ名前で作成または更新します。更新は通常は付加的で、たとえば属性が追加されることはあっても削除されることはありません。ただし、修飾子、タイプおよび拡張子はUMLに一致するように更新されます。UMLインタフェースについても同様です。" },
    { "UMLJavaTransform.phase1", "構造の作成中" },
    { "UMLJavaTransform.phase2", "プロパティの移入中" },
    { "UMLJavaTransform.phase3", "検証中" },
    { "UMLJavaTransform.TransformationFailed.title", "変換失敗" },
    { "UMLJavaTransform.InvalidSourceName.message", "{0}は変換に対する名前が無効なため、無視されました " },
    { "UMLTransformationModel.ValidationFailed.title", "検証失敗" },
    { "JavaTransformationModel.GenericsNotSupported.title", "汎用はサポートされていません" },
    { "JavaTransformationModel.GenericsNotSupported.message", "変換は現在、汎用をサポートしていません。汎用を使用するクラスを削除するか、汎用を使用するクラスへ選択からマップしてください。" },
    { "JavaTransformationModel.FileNotCreated.message", "変換は{0}を作成できませんでした。" },
    { "JavaTransformationModel.LibraryClass.message", "{0}はライブラリ・クラスであり、変換のターゲットにはできません。" },
    { "JavaTransformationModel.FileReadOnly.message", "{0}は読取り専用であり更新できません。"}
  };
    
  /**
   * These constants duplicate those in UMLJavaResources, which are the ones the addin refers to;
   * keep both sets identical to the keys in contents.
   */
  public static final String JAVATOUML_TITLE = "JavatoUML.title";
  public static final String JAVATOUML_DESCRIPTION = "JavatoUML.description";
  public static final String UMLTOJAVA_TITLE = "UMLtoJava.title";
  public static final String UMLTOJAVA_DESCRIPTION = "UMLtoJava.description";
  public static final String UMLJAVATRANSFORM_PHASE1 = "UMLJavaTransform.phase1";
  public static final String UMLJAVATRANSFORM_PHASE2 = "UMLJavaTransform.phase2";
  public static final String UMLJAVATRANSFORM_PHASE3 = "UMLJavaTransform.phase3";
  public static final String UMLJAVATRANSFORM_TRANSFORMATIONFAILED_TITLE = "UMLJavaTransform.TransformationFailed.title";
  public static final String UMLJAVATRANSFORM_INVALIDSOURCENAME_MESSAGE = "UMLJavaTransform.InvalidSourceName.message";
  public static final String UMLTRANSFORMATIONMODEL_VALIDATIONFAILED_TITLE = "UMLTransformationModel.ValidationFailed.title";
  public static final String JAVATRANSFORMATIONMODEL_GENERICSNOTSUPPORTED_TITLE = "JavaTransformationModel.GenericsNotSupported.title";
  public static final String JAVATRANSFORMATIONMODEL_GENERICSNOTSUPPORTED_MESSAGE = "JavaTransformationModel.GenericsNotSupported.message";
  public static final String JAVATRANSFORMATIONMODEL_FILENOTCREATED_MESSAGE = "JavaTransformationModel.FileNotCreated.message";
  public static final String JAVATRANSFORMATIONMODEL_LIBRARYCLASS_MESSAGE = "JavaTransformationModel.LibraryClass.message";
  public static final String JAVATRANSFORMATIONMODEL_FILEREADONLY_MESSAGE = "JavaTransformationModel.FileReadOnly.message";
}

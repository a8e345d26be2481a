/*
 * Reads the package attribute from the root of the source directory's AndroidManifest.xml.
 */
package agile.android

import java.io.File

object Android {
  def findPackageName(sourceDirectory: File) =
    (scala.xml.XML.loadFile(new File(sourceDirectory, "AndroidManifest.xml")) \ "@package").text
}

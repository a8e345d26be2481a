/*
 * Writes a minimal manifest and Swagger JSON into a temporary directory, runs the generator on
 * them, and checks the generated API source.
 */
package agile.android

import java.io.File
import sbt.IO
import SwaggerAPIGenerator._

class SwaggerAPIGeneratorTest {
  def testGeneratesAPI(): Unit = {
    val dir = IO.createTemporaryDirectory
    IO.write(new File(dir, "AndroidManifest.xml"), """<manifest package="a.b"/>""")
    val json = new File(dir, "p.json")
    IO.write(json, """{"basePath":"http://h","resourcePath":"/pet","apis":[{"path":"/p/{id}","operations":[{"method":"GET","nickname":"get","parameters":[{"name":"id","paramType":"path"}]}]}]}""")
    generateAPI(sbt.Logger.Null, dir, getSwaggerSchema(getSwaggerJson(json.toURI.toString)))
    // Expects the output under the manifest's a.b package path, with {id} written as Scala string
    // interpolation.
    assert(IO.read(new File(dir, "scala/a/b/PetAPI.scala")).contains("""URL(s"http://h/p/${id}?")"""))
  }
}

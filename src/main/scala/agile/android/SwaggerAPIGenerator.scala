/*
 * Downloads a JSON description of an HTTP API, maps it onto the case classes below with Gson, and
 * writes a Scala source file from it. The generated file has one case class per model and one
 * method per operation, and each method performs the request and returns the response body as a
 * string. Callers chain getSwaggerJson, then getSwaggerSchema, then generateAPI.
 */
package agile.android

import java.io.File

import scala.io.Source
import scala.annotation.meta.field
import scala.collection.JavaConverters._

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson

object SwaggerAPIGenerator {
       
  /**
   * Applying SerializedName to the field maps the JSON key "type" onto tipe, because type is a
   * Scala keyword.
   */
  case class ModelProperties(@(SerializedName @field)("type") tipe:String, format: String, items: java.util.Map[String,String])
  case class ModelSchema(id: String, required: Array[String], properties: java.util.Map[String, ModelProperties])
  
  case class OperationParametersSchema(name: String, @(SerializedName @field)("type") tipe: String,
      paramType:String, allowMultiple: Boolean)
  case class OperationSchema(method: String, @(SerializedName @field)("type") tipe: String,
      nickname:String, parameters:Array[OperationParametersSchema])
      
  case class MethodCallSchema(path:String, operations:Array[OperationSchema])
      
  case class SwaggerSchema(apiVersion:String, swaggerVersion:String, basePath:String, 
      resourcePath:String, produces:Array[String], apis:Array[MethodCallSchema], 
      models:java.util.Map[String, ModelSchema])
  
      
      
  def getSwaggerJson(url: String):String = {
    
    Source.fromURL(url).mkString
    
  }
  
  /**
   * Gson fills fields by reflection, so keys absent from the JSON leave those fields null instead
   * of failing.
   */
  def getSwaggerSchema(json: String):SwaggerSchema = {
    
	(new Gson).fromJson(json, classOf[SwaggerSchema])
    
  }
  
  def generateAPI(sbtLogger: sbt.Logger, sourceDirectory: File, schema:SwaggerSchema) {
    val packageName = Android.findPackageName(sourceDirectory)
    // For example, a resourcePath of "/pets" loses its leading slash and becomes "PetsAPI".
    val api = schema.resourcePath.drop(1).capitalize + "API"
    val file = new File(sourceDirectory, s"scala/${packageName.replace('.', '/')}/$api.scala")
    // Option guards against a null models map when the JSON has no models key, and every property
    // becomes a String field whatever its declared type.
    val models = for (m <- Option(schema.models).toSeq.flatMap(_.values.asScala))
      yield s"case class ${m.id}(${m.properties.keySet.asScala.toSeq.map(_ + ": String").mkString(", ")})\n"
    val calls = for (a <- schema.apis; o <- a.operations) yield {
      def named(paramType: String) = o.parameters.filter(_.paramType == paramType).map(_.name)
      // Each path parameter's placeholder becomes an interpolation, so "/pets/{id}" turns into
      // "/pets/${id}" in the generated code.
      val path = named("path").foldLeft(a.path)((p, n) => p.replace(s"{$n}", "${" + n + "}"))
      // Every parameter is typed String, and query parameters are joined as name=${name} with "&",
      // so the URL ends in "?" even when there are none.
      s"""  def ${o.nickname}(${o.parameters.map(_.name + ": String").mkString(", ")}) = {
    val c = new java.net.URL(s"${schema.basePath}$path?${named("query").map(n => n + "=${" + n + "}").mkString("&")}").openConnection.asInstanceOf[java.net.HttpURLConnection]
    c.setRequestMethod("${o.method}")
    io.Source.fromInputStream(c.getInputStream).mkString
  }
"""
    }
    sbt.IO.write(file, s"package $packageName\n${models.mkString}object $api {\n${calls.mkString}}\n")
    sbtLogger.info(s"Wrote $file")
    
    
  }

}

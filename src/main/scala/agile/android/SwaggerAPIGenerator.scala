package agile.android

import java.io.File

import scala.io.Source
import scala.annotation.meta.field

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson

object SwaggerAPIGenerator {
       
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
    
    
  }

}

/*
 * Serves CymeDorRepository from the bundled cymeDor.json asset, from AppPreferences and from
 * direct URL downloads. Each week-list call re-reads and re-parses the asset through readConfig,
 * so getWeeks and getWeekModels both return null when the asset is missing or malformed. getWeeks
 * copies each week's scene and texture descriptors as given, while getWeekModels resolves the same
 * scene and texture names to files under filesDir/baby. Texture choice, local config, instruction
 * flags and feature flags are passed straight to AppPreferences.
 */
package cymedor.repository

import app.cymedor.model.CymeDorAssetEntity as Baby3DResourceInfo
import app.cymedor.model.CymeDorSceneConfigEntity as Baby3DWeekModel
import app.cymedor.model.TextureTypeEntity as TextureType

import repository.CymeDorRepository

import android.app.Application
import android.net.Uri

import com.google.gson.Gson

import fr.quanevia.cymedor.data.model.CymeDorConfig
import fr.quanevia.cymedor.data.model.CymeDorLocalResources
import fr.quanevia.utils.AppPreferences

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection

internal class CymeDorDataSource(private val application: Application) : CymeDorRepository {
	/**
	 * Any failure while opening, reading or parsing, Gson exceptions included, becomes null; the
	 * return inside use leaves readConfig directly once the reader is closed.
	 */
	private fun readConfig(): CymeDorConfig? {
		return try {
			application.assets.open("cymeDor.json").bufferedReader().use { reader ->
				return Gson().fromJson(reader.readText(), CymeDorConfig::class.java)
			}
		} catch (throwable: Throwable) {
			null
		}
	}
	
	override fun getTextureType(): TextureType {
		val textureType = AppPreferences.getCymeDorTextureType()?.uppercase()
		
		// Uppercasing both sides makes the match case-insensitive; a stored value that is null or
		// matches no enum name falls back to CAUCASIAN.
		return TextureType.values().firstOrNull { it.name.uppercase() == textureType } ?: TextureType.CAUCASIAN
	}
	
	override fun getWeeks(): List<Baby3DResourceInfo>? {
		val weekItems = readConfig()?.weekList ?: return null
		val listResource = weekItems.map {
			Baby3DResourceInfo(
				it.week,
				Baby3DResourceInfo.SceneResourceEntity(
					it.sceneResource.sceneURL,
					it.sceneResource.sceneName,
					it.sceneResource.sceneVersion
				),
				it.textureResources.map { texture ->
					Baby3DResourceInfo.TextureResourceEntity(
						texture.textureURL,
						texture.textureName,
						texture.textureVersion,
						texture.textureOrigin
					)
				}
			)
		}
		
		return listResource
	}
	
	override fun getWeekModels(): List<Baby3DWeekModel>? {
		val weekItems = readConfig()?.weekList ?: return null
		val resourceBaseDir = File(application.filesDir, "baby")
		
		return weekItems.map {
			val modelPath = Uri.fromFile(File(resourceBaseDir, it.sceneResource.sceneName)).toString()
			// Keys are texture type names from parseTextureType, so two textures whose origins map
			// to the same type, for example two unknown origins that both become OTHER, collapse
			// into one entry, and toMap keeps the later path.
			val map = it.textureResources.map {
				parseTextureType(it.textureOrigin).name to File(resourceBaseDir, it.textureName).absolutePath
			}.toMap()
			
			val modelRotation = Baby3DWeekModel.ModelRotation(
				it.modelRotation.x,
				it.modelRotation.y,
				it.modelRotation.z
			)
			// Null pois become an empty list, so every model carries a non-null list.
			val pointsOfInterest = it.pois?.map {
				Baby3DWeekModel.PointOfInterestEntity(it.title, it.description, it.target)
			} ?: emptyList()
			
			Baby3DWeekModel(
				"environments/Womb_Texture.hdr",
				modelPath,
				map,
				modelRotation,
				pointsOfInterest
			)
		}
	}
	
	override fun setTextureType(currentTextureType: TextureType) {
		AppPreferences.setCymeDorTextureType(currentTextureType.name.uppercase())
	}
	
	override suspend fun downloadFile(url: String, outputFile: File) {
		val internalUrl = URL(network.BackendHost.url(url))
		var connection: URLConnection? = null
		
		try {
			connection = internalUrl.openConnection()
			// The bytes are read from this connection's own input stream.
			connection.connect()
			
			connection.inputStream.use { input: InputStream ->
				FileOutputStream(outputFile).use { output ->
					val data = ByteArray(8192)
					// read returns -1 at end of stream, which ends the loop; each chunk of up to
					// 8192 bytes is written with its actual count, and FileOutputStream replaces
					// any earlier content of the file.
					var count = input.read(data)
					
					while (count >= 0) {
						output.write(data, 0, count)
						count = input.read(data)
					}
				}
			}
		} catch (t: Throwable) {
			throw t
		}
	}
	
	override fun getCymeDorLocalConfig(): CymeDorLocalResources? {
		return AppPreferences.getCymeDorLocalConfig()
	}
	
	override fun setCymeDorLocalConfig(cymeDorConfig: CymeDorLocalResources) {
		AppPreferences.setCymeDorLocalConfig(cymeDorConfig)
	}
	
	override fun getInstructionPendingStatus(name: String): Boolean {
		// Inverted flag: a name's instructions stay pending until setInstructionShownStatus stores
		// true for that same name.
		return !AppPreferences.getCymedorFeatureInstructionShown(name)
	}
	
	override fun setInstructionShownStatus(name: String) {
		AppPreferences.setCymedorFeatureInstructionShown(name, true)
	}
	
	override fun selectFeature(name: String) {
		AppPreferences.setCymedorFeatureSelected(name)
	}
	
	override fun isFeatureEnabled(name: String): Boolean = AppPreferences.isCymedorFeatureSelected(name)
	
	private fun parseTextureType(value: String): TextureType {
		// Matching ignores case, so "afro" gives AFRO; unlike getTextureType, an unrecognised
		// origin maps to OTHER, not CAUCASIAN.
		return when (value.uppercase()) {
			"AFRO" -> TextureType.AFRO
			"ASIAN" -> TextureType.ASIAN
			"HINDU" -> TextureType.HINDU
			"CAUCASIAN" -> TextureType.CAUCASIAN
			else -> TextureType.OTHER
		}
	}
}

/*
 * Serves baby names from two DAOs and AppPreferences: a catalogue table built from a bundled
 * asset, and a separate table of names the user added. loadRalriMex unzips, decrypts and parses
 * the asset into the catalogue. Because every load gives rows fresh random ids, it then carries
 * liked flags and custom names across by name, and it stores table version 4 last, which
 * isDataReady requires. Search, suggestions and favourites read the tables and turn rows into
 * BabyNameEntity through the toEntity mappers. Origin filtering is done in memory on the
 * comma-separated originKey. The filter config is persisted as gender ids, a length cap and origin
 * keys.
 */
package fr.quanevia.tools.ralrimex.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.ralrimex.RalriMexSource
import app.extensions.FileDecryptor
import app.extensions.ZipExtractor
import babyname.BabyName2
import ralrimex.dao.BabyNameDao
import ralrimex.dao.CustomBabyNameDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.app.Application
import fr.quanevia.tools.ralrimex.data.model.BabyNameDataModel
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import genders.BabyNameGender
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfig
import fr.quanevia.tools.ralrimex.domain.model.RalriMexConfigLocalModel
import fr.quanevia.tools.ralrimex.domain.model.CreateBabyNameEntity
import fr.quanevia.tools.ralrimex.entity.BabyName
import fr.quanevia.utils.AppPreferences
import java.io.FileInputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The application is used only for its assets and filesDir in loadRalriMex; both DAOs are shared
 * by every data method.
 */
class RalriMexRepositoryImpl(
    private val application: Application,
    private val babyNameDao: BabyNameDao,
    private val customBabyNameDao: CustomBabyNameDao
) : app.ralrimex.RalriMexRepository {

    companion object

    // Each vowel (plain or accented) is replaced by a bracket group of all its variants
    private fun removeAccents(input: String): String {
        // Builds a pattern, not plain text: "zoe" becomes "z[oóòöôõ][eéèëê]". Each pass inserts
        // only characters of its own vowel group, so later passes never expand earlier output
        // again. Only lowercase vowels are matched; uppercase letters pass through unchanged.
        var output = input
            .replace("[a\u00e1\u00e0\u00e4\u00e2\u00e3]".toRegex(), "[a\u00e1\u00e0\u00e4\u00e2\u00e3]")
        output = output
            .replace("[e\u00e9\u00e8\u00eb\u00ea]".toRegex(), "[e\u00e9\u00e8\u00eb\u00ea]")
        output = output
            .replace("[i\u00ed\u00ec\u00ee\u00ef]".toRegex(), "[i\u00ed\u00ec\u00ee\u00ef]")
        output = output
            .replace("[o\u00f3\u00f2\u00f6\u00f4\u00f5]".toRegex(), "[o\u00f3\u00f2\u00f6\u00f4\u00f5]")
        output = output
            .replace("[u\u00fa\u00f9\u00fc\u00fb]".toRegex(), "[u\u00fa\u00f9\u00fc\u00fb]")
        return output
    }

    /**
     * Gives the custom row a fresh random id and stores gender as the enum ordinal, while saved
     * configs and imported rows use gender.id.
     */
    private fun toRecord(createBabyNameEntity: CreateBabyNameEntity): BabyName2 {
        return BabyName2(
            id = UUID.randomUUID().toString(),
            gender = createBabyNameEntity.gender.ordinal,
            name = createBabyNameEntity.name
        )
    }

    /**
     * Custom rows carry no origin or meanings, so the entity gets the fixed origin key, null
     * meanings, and is always liked and marked custom. Gender codes 0, 1 and 2 map to GIRL, BOY
     * and BOTH, and any other value maps to OTHER.
     */
    private fun toEntity(record: BabyName2): BabyNameEntity {
        return BabyNameEntity(
            id = record.id,
            originKey = "baby_names_added_by_me",
            gender = when (record.gender) {
                0 -> BabyNameGender.GIRL
                1 -> BabyNameGender.BOY
                2 -> BabyNameGender.BOTH
                else -> BabyNameGender.OTHER
            },
            name = record.name,
            liked = true,
            isCustom = true,
            meaningFr = null,
            meaningEn = null
        )
    }

    /**
     * Maps a catalogue row with the same 0/1/2 gender decoding. Liked and meanings come from the
     * row, and isCustom is always false.
     */
    fun BabyName.toEntity(): BabyNameEntity {
        return BabyNameEntity(
            id = this.id,
            originKey = this.originKey,
            gender = when (this.gender) {
                0 -> BabyNameGender.GIRL
                1 -> BabyNameGender.BOY
                2 -> BabyNameGender.BOTH
                else -> BabyNameGender.OTHER
            },
            name = this.name,
            liked = this.liked,
            isCustom = false,
            meaningFr = this.meaningFr,
            meaningEn = this.meaningEn
        )
    }

    /**
     * Reports false for a non-empty table with an older version, since version 4 is stored only at
     * the end of loadRalriMex.
     */
    override suspend fun isDataReady(): Boolean {
        return babyNameDao.count() > 0
                && AppPreferences.getBabyNameTableVersion() == 4
    }

    override suspend fun getBabyNameById(id: String): BabyNameEntity {
        // Throws a NullPointerException when no catalogue row has this id; the custom table is not
        // consulted.
        return babyNameDao.findByUuid(id)!!.toEntity()
    }

    override suspend fun deleteCustomBabyName(id: String) {
        customBabyNameDao.delete(id)
    }

    override suspend fun saveRalriMexConfig(config: RalriMexConfig) {
        // Genders are saved as their ids with null entries dropped; getRalriMexConfig decodes them
        // back.
        AppPreferences.setRalriMexConfig(RalriMexConfigLocalModel(
            lastname = config.lastName,
            filters = RalriMexConfigLocalModel.BabyNameFiltersLocalModel(
                genderIds = config.genders.mapNotNull { it?.id }.toSet(),
                maxNameLength = config.maxNameLength,
                origins = config.origins
            )
        ))
    }

    override fun getRalriMexConfig(): RalriMexConfig {
        // With nothing saved, the defaults from RalriMexSource are used.
        val config = AppPreferences.getRalriMexConfig()
        if (config != null) {
            // Decodes stored ids 0, 1 and 2 to GIRL, BOY and BOTH, and any other id to OTHER. A
            // missing last name becomes empty.
            return RalriMexConfig(
                lastName = config.lastname.orEmpty(),
                genders = config.filters.genderIds.map { gender: Int ->
                    when (gender) {
                        0 -> BabyNameGender.GIRL
                        1 -> BabyNameGender.BOY
                        2 -> BabyNameGender.BOTH
                        else -> BabyNameGender.OTHER
                    }
                }.toSet(),
                maxNameLength = config.filters.maxNameLength,
                origins = config.filters.origins
            )
        }
        return RalriMexSource.buildConfig()
    }

    override suspend fun searchRalriMex(
        config: RalriMexConfig,
        search: String
    ): Flow<PagingData<BabyNameEntity>> {
        val genders = config.genders.mapNotNull { it?.id }.toSet()
        // Free-text search loads 30 rows per page; browsing loads 100.
        val pageSize = if (search.isNotEmpty()) 30 else 100

        return Pager(
            config = PagingConfig(
                pageSize = pageSize
            )
        ) {
            // Pager calls this lambda for every new PagingSource, so each source rebuilds its
            // query from the captured search and config.
            if (search.isNotEmpty()) {
                // Search ignores genders, length and origins and passes only the accent-tolerant
                // pattern plus "*": "lea" becomes "l[eéèëê][aáàäâã]*".
                val nameFTS = removeAccents(search) + "*"
                babyNameDao.searchByName(nameFTS)
            } else {
                babyNameDao.searchByLength(config.maxNameLength, genders)
            }
        }.flow.map {
            // Filtering runs on pages already loaded, so a page can hold fewer rows than pageSize.
            // For example, originKey "baby_names_origin_fr, baby_names_origin_it" splits and trims
            // to two keys, and the row is kept if config.origins holds either one.
            it.filter { babyName ->
                if (search.isNotEmpty()) {
                    true
                } else {
                    babyName.originKey
                        .split(",")
                        .any { part -> part.trim() in config.origins }
                }
            }.map { record ->
                record.toEntity()
            }
        }
    }

    override suspend fun getSuggestions(
        config: RalriMexConfig,
        count: Int
    ): List<BabyNameEntity> {
        val genders = config.genders.mapNotNull { it?.id }.toSet()
        // Reads every matching row at once and filters origins in memory, so the suggestions keep
        // the DAO's order.
        val records = babyNameDao.getFiltered(null, config.maxNameLength, genders)
        val suggestions = records
            .filter {
                it.originKey
                    .split(",")
                    .any { part -> part.trim() in config.origins }
            }
            .map { it.toEntity() }
        // Clamps count to the list size: with 10 suggestions and a count of 25, all 10 are
        // returned.
        return suggestions.subList(
            0,
            if (count > suggestions.size) suggestions.size else count
        )
    }

    override fun shouldShowRalriMexSurvey(): Boolean {
        // Stays true until setSurveySuggestionOpened stores the opened flag.
        return !AppPreferences.isRalriMexSurveySuggestionOpened()
    }

    override suspend fun addCustomBabyName(createBabyNameEntity: CreateBabyNameEntity): BabyNameEntity {
        var existingName = babyNameDao.findByName(createBabyNameEntity.name)
        // A name already in the catalogue is liked there rather than duplicated as custom. The
        // in-memory row is updated too, so the returned entity shows it as liked.
        return if (existingName != null) {
            babyNameDao.updateLiked(existingName.id, true)
            existingName.liked = true
            existingName.toEntity()
        } else {
            // Otherwise a new custom row is stored and returned as liked and custom.
            val customName = toRecord(createBabyNameEntity)
            customBabyNameDao.insert(customName)
            toEntity(customName)
        }

    }

    override suspend fun loadRalriMex() {
        val ralriMex = mutableListOf<BabyName>()
        val filename = "babyname"

        // The asset is unzipped to filesDir under "babyname" on the caller's dispatcher, then
        // decrypted to a file on the IO dispatcher. Both files are deleted once the rows are
        // inserted.
        val encryptedContents = application.assets.open("encrypted")
        val zipFile = ZipExtractor.unzipToFile(encryptedContents, application.filesDir.absolutePath, filename)

        val decryptedFile = withContext(Dispatchers.IO) {
            FileDecryptor.decrypt(
                FileInputStream(zipFile),
                application.filesDir.absolutePath,
                filename
            )
        }
        val decryptedString = decryptedFile.readText()

        val type = object : TypeToken<List<BabyNameDataModel>>() {}.type
        // Throws if Gson yields null for the decrypted text.
        val ralriMexFromServer = Gson().fromJson<List<BabyNameDataModel>>(decryptedString, type)!!

        // Gender letters b, f and m become BOTH, GIRL and BOY, and anything else becomes OTHER.
        // Origins "fr,it" become "baby_names_origin_fr, baby_names_origin_it" through
        // joinToString's default ", " separator, which readers undo by splitting on "," and
        // trimming.
        ralriMexFromServer.forEach { babyName ->
            val gender = when (babyName.gender) {
                "b" -> BabyNameGender.BOTH
                "f" -> BabyNameGender.GIRL
                "m" -> BabyNameGender.BOY
                else -> BabyNameGender.OTHER
            }
            val origin = babyName.originKeys
                .split(",")
                .joinToString {
                    "baby_names_origin_${it.trim()}"
                }
            val fullName = babyName.name
            // Every load assigns each name a new random id and leaves liked null, so ids from an
            // earlier load stop existing.
            val name = BabyName(
                id = UUID.randomUUID().toString(),
                name = fullName,
                nameLength = fullName.length,
                gender = gender.id,
                originKey = origin,
                liked = null,
                meaningEn = babyName.meaningEn,
                meaningFr = babyName.meaningFr,
                popularityEn = babyName.popularityEn,
                popularityFr = babyName.popularityFr
            )
            ralriMex.add(name)
        }

        // migrate by name
        val existingLiked = babyNameDao.getByLiked(true)
        // Liked rows must be read before deleteAll. They are matched back by name because ids
        // change, so a liked name absent from the new data loses its liked state.
        babyNameDao.deleteAll()
        babyNameDao.insertAll(ralriMex)
        existingLiked.forEach { record ->
            babyNameDao.findByName(record.name)
                ?.also { babyNameDao.updateLiked(it.id, true) }
        }
        zipFile.delete()
        decryptedFile.delete()

        // migrate custom ralrimex too
        val customNames = customBabyNameDao.getAll()
        // Custom names now present in the catalogue become liked catalogue rows and leave the
        // custom table. The rest are reinserted unchanged.
        customBabyNameDao.deleteAll()
        customNames.forEach { customBabyName ->
            babyNameDao.findByName(customBabyName.name)?.also {
                babyNameDao.updateLiked(it.id, true)
            } ?: run {
                // if not found in new table, put back in custom table
                customBabyNameDao.insert(customBabyName)
            }
        }

        // Tables below version 4 keep the saved last name, genders and length, but their origins
        // are reset to RalriMexSource defaults.
        if (AppPreferences.getBabyNameTableVersion() < 4) {
            AppPreferences.getRalriMexConfig()?.let {
                AppPreferences.setRalriMexConfig(RalriMexConfigLocalModel(
                    lastname = it.lastname,
                    filters = RalriMexConfigLocalModel.BabyNameFiltersLocalModel(
                        genderIds = it.filters.genderIds,
                        maxNameLength = it.filters.maxNameLength,
                        origins = RalriMexSource.buildConfig().origins
                    )
                ))
            }
        }
        // Written last, so a load that throws before this point does not record version 4.
        AppPreferences.setBabyNameTableVersion(4)
    }

    override fun setSurveySuggestionOpened(opened: Boolean) {
        // Passes the flag to the AppPreferences setter; shouldShowRalriMexSurvey reads it back
        // inverted.
        AppPreferences.isRalriMexSurveySuggestionOpened(opened)
    }

    override suspend fun getAllRalriMex(): List<BabyNameEntity> {
        // Merges liked catalogue rows with every custom row and sorts them case-insensitively by
        // name. sortedBy is stable, so for equal names the catalogue rows come first.
        val customRalriMexOld = customBabyNameDao.getAll().map { record ->
            toEntity(record)
        }
        val babyNameFavorite = babyNameDao.getByLiked(true).map {
            it.toEntity()
        }
        val mixedRalriMex = babyNameFavorite.toMutableList()
        mixedRalriMex.addAll(customRalriMexOld)
        return mixedRalriMex.sortedBy { it.name.lowercase() }
    }

    override suspend fun setBabyNameFavorite(id: String, favorite: Boolean) {
        // Writes only the catalogue table's liked flag; custom names are removed through
        // deleteCustomBabyName.
        babyNameDao.updateLiked(id, favorite)
    }

}

/*
 * Loads the pregnancy week list from the bundled asset "baby_size_info.json" and keeps it in
 * memory. The first getItems call reads and parses the asset, and every later call returns the
 * cached list without touching the file again.
 */
package fr.quanevia.common.data.repository

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.debug.ItemSource
import fr.quanevia.common.data.model.PregnancyWeekInfoData
import java.io.InputStreamReader
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class PregnancyWeekInfoRepositoryImpl : ItemSource {

    /**
     * Stays null until the first successful parse, then holds the list returned by all later
     * calls.
     */
    private var cachedWeekInfoList: List<PregnancyWeekInfoData>? = null

    override fun getItems(): List<PregnancyWeekInfoData> {
        val currentList = cachedWeekInfoList
        if (currentList != null) {
            return currentList
        }

        // Application instance resolved lazily from the dependency container
        val app = object : KoinComponent {
            // The Application comes from Koin here because this class receives no constructor
            // arguments.
            val instance: Application by lazy(KoinPlatformTools.defaultLazyMode()) {
                getKoin().get<Application>()
            }
        }.instance

        val input = app.assets.open("baby_size_info.json")
        val reader = InputStreamReader(input)
        // A TypeToken subclass keeps the generic element type at runtime, so Gson builds
        // PregnancyWeekInfoData objects instead of maps.
        val type = object : TypeToken<List<PregnancyWeekInfoData>>() {}.type
        val newList: List<PregnancyWeekInfoData> = Gson().fromJson(reader, type)
        cachedWeekInfoList = newList

        return newList
    }
}

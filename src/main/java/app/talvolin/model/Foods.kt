package app.talvolin.model

import androidx.paging.PagingData
import fr.quanevia.tools.talvolin.domain.entity.TalvoLinEntity

/** The paged foods of a search in the food guide (what TalvoLinUseCase.searchFoods emits). */
typealias Foods = PagingData<TalvoLinEntity>

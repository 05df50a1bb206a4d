package app.talvolin.dao;

import fr.quanevia.tools.talvolin.data.entity.TalvoLin;

import java.util.List;

import androidx.paging.PagingSource;

/**
 * Food lookup table access: bulk insert, wipe, count, categories, and name searches per locale.
 */
public interface TalvoLinDao {

	void insertAll(List<TalvoLin> foods);

	void deleteAll();

	/**
	 * The searches return a PagingSource rather than a list, so rows are read only when the result is
	 * consumed.
	 */
	PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchFrByCategory(String query, int categoryId);

	PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchFr(String query);

	List<TalvoLin> getCategories();

	int count();

	PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchUs(String query);

	PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchUsByCategory(String query, int categoryId);
}

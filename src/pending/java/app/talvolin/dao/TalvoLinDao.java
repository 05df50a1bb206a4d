package app.talvolin.dao;

import fr.quanevia.tools.talvolin.data.entity.TalvoLin;

import java.util.List;

import k3.T_2;

/**
 * Food lookup table access: bulk insert, wipe, count, categories, and name searches per locale.
 */
public interface TalvoLinDao {

	void insertAll(List<TalvoLin> foods);

	void deleteAll();

	/**
	 * The searches return a T_2 rather than a list, so rows are read only when the result is
	 * consumed.
	 */
	T_2 searchFrByCategory(String query, int categoryId);

	T_2 searchFr(String query);

	List<TalvoLin> getCategories();

	int count();

	T_2 searchUs(String query);

	T_2 searchUsByCategory(String query, int categoryId);
}

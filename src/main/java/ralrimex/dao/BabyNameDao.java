/*
 * Room data-access contract for BabyName rows: bulk insert, clear, count, liked updates, lookups
 * by name or uuid, and filtered or paged searches. BabyNameDaoImpl implements each method with
 * SQL.
 */
package ralrimex.dao;

import fr.quanevia.tools.ralrimex.entity.BabyName;

import java.util.List;
import java.util.Set;

import androidx.paging.PagingSource;

public interface BabyNameDao {

    void insertAll(List<BabyName> names);

    void deleteAll();

    List<BabyName> getByLiked(Boolean liked);

    /**
     * Results come back through PagingSource rather than as a list.
     */
    PagingSource<Integer, fr.quanevia.tools.ralrimex.entity.BabyName> searchByName(String searchTerm);

    /**
     * In the implementation, length is an inclusive maximum name length, and only the listed
     * genders are kept.
     */
    PagingSource<Integer, fr.quanevia.tools.ralrimex.entity.BabyName> searchByLength(int length, Set<Integer> genders);

    int count();

    void updateLiked(String uuid, Boolean liked);

    List<BabyName> getFiltered(Boolean liked, int length, Set<Integer> genders);

    BabyName findByName(String name);

    BabyName findByUuid(String uuid);
}
